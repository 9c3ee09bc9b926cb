package us.zoom.proguard

import android.view.View
import android.widget.RadioButton
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.videomeetings.R

/** A greeting of the list: its label, checked when it is the greeting in use. */
class ItemViewHolder(itemView: View) : BindableViewHolder(itemView) {
    private val label: RadioButton = itemView.findViewById(R.id.greetingLabel)

    override fun bind(voice: PhoneProtos.Voice.Builder) {
        label.text = voice.label
        label.isChecked = voice.current
    }
}
