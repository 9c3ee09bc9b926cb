/*
 * Holds its own copy of the channel beans, binds each row's text to a bean's display name, and
 * reports a tap with the bean bound to that row.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/** The channel page's channel list (its drop-down): a row per channel; a tapped row is picked. */
class ChannelListAdapter(private val onChannelClick: (PttChannelBean) -> Unit) :
    RecyclerView.Adapter<ChannelListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val channels = ArrayList<PttChannelBean>()

    fun setChannels(list: List<PttChannelBean>) {
        /**
         * Clearing before adding copies the list, so later changes to the caller's list don't
         * reach the adapter until setChannels runs again.
         */
        channels.clear()
        channels.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.zm_ptt_channel_detail_drop_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = channels[position]
        (holder.itemView as TextView).text = channel.getDisplayName()
        // The listener is replaced on every bind, so a recycled row reports only the bean it shows
        // now.
        holder.itemView.setOnClickListener { onChannelClick(channel) }
    }

    override fun getItemCount() = channels.size
}
