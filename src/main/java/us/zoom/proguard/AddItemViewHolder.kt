package us.zoom.proguard

import android.view.View
import android.widget.TextView
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.videomeetings.R

/** The greeting list's last row, which adds a greeting; it shows the adapter's label for it. */
class AddItemViewHolder(itemView: View) : BindableViewHolder(itemView) {
    private val label: TextView = itemView.findViewById(R.id.greetingAddLabel)

    override fun bind(voice: PhoneProtos.Voice.Builder) {
        label.text = voice.label
    }
}
