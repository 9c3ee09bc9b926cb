/*
 * Binds CallHistoryItem rows to view holders. The list comes whole from setData, and the checkbox
 * state is read from the view model each time a row binds. A tap in select mode and any long press
 * are routed to the view model. A tap outside select mode goes to the listener set through
 * setOnItemClickListener.
 */
package us.zoom.zphone.zpbx.ui.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.PhonePBXHistoryItemViewHolder
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.history.CallHistoryItem

/**
 * The call-history rows. A tap goes to the page (or toggles the row in select mode); a long press
 * asks the view model for the row's menu.
 */
class PhonePBXHistoryNewAdapter(
    private val context: Context,
    private val viewModel: PhonePBXHistoryNewViewModel
) : RecyclerView.Adapter<PhonePBXHistoryItemViewHolder>() {
    fun interface OnItemClickListener {
        fun onItemClick(v: View, position: Int, item: CallHistoryItem)
    }

    /**
     * Replaced as a whole by setData, which redraws every row.
     */
    private var items: List<CallHistoryItem> = emptyList()
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Stored for readers of getTrashRetentionDays; onBindViewHolder does not use it.
     */
    private var trashRetentionDays = 0

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setData(items: List<CallHistoryItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Days a deleted call stays in the trash, as trash rows tell. */
    fun setTrashRetentionDays(days: Int) {
        trashRetentionDays = days
    }

    fun getTrashRetentionDays(): Int = trashRetentionDays

    fun getHistoryItem(position: Int): CallHistoryItem? = items.getOrNull(position)

    /**
     * Returns -1 for a null id or when no row has that id.
     */
    fun getPositionByCallLogId(callLogId: String?): Int =
        if (callLogId == null) -1 else items.indexOfFirst { it.getCallLogId() == callLogId }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhonePBXHistoryItemViewHolder =
        PhonePBXHistoryItemViewHolder(LayoutInflater.from(context).inflate(R.layout.zm_pbx_history_item, parent, false))

    override fun onBindViewHolder(holder: PhonePBXHistoryItemViewHolder, position: Int) {
        val item = items[position]
        // Select mode and the checked state are read from the view model at bind time, so a change
        // there shows only after the row binds again.
        holder.bind(item, viewModel.isSelectMode(), viewModel.isSelected(item))
        holder.itemView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            val current = getHistoryItem(pos) ?: return@setOnClickListener
            if (viewModel.isSelectMode()) {
                viewModel.toggleSelected(pos)
            } else {
                onItemClickListener?.onItemClick(v, pos, current)
            }
        }
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press. The view model ignores positions it has no
            // row for.
            viewModel.onItemLongClick(holder.bindingAdapterPosition)
            true
        }
    }
}
