package us.zoom.proguard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.PhoneProtos

/** A row of the greeting list that shows one voice (greeting). */
abstract class BindableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(voice: PhoneProtos.Voice.Builder)
}
