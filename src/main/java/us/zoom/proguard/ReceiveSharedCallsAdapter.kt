/*
 * Binds ReceiveSharedCallsItem rows into the receive-shared-calls list and passes row clicks and
 * long clicks to the adapter's listener. Each row's check shows the item's isChecked, and the
 * single-choice flag together with the item's allowTurnOff decides whether it can be changed.
 * update swaps in a new item for a row with the same id.
 */
package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.uicommon.widget.view.ZMCheckedTextView
import us.zoom.videomeetings.R

/**
 * The rows of the receive-shared-calls page: name (and extension) with its receive-calls check,
 * which can be changed only while single choice is on.
 */
class ReceiveSharedCallsAdapter(context: Context) : BaseRecyclerViewAdapter<ReceiveSharedCallsItem>(context) {

    /**
     * Starts true, so a row's check is enabled from the start when its item has allowTurnOff.
     */
    private var singleChoice = true

    fun setSingleChoice(singleChoice: Boolean) {
        this.singleChoice = singleChoice
        // Every row's enabled state reads this flag, so the whole list is redrawn, not just one
        // row.
        notifyDataSetChanged()
    }

    /** Redraws the row of item's id with item. */
    fun update(item: ReceiveSharedCallsItem) {
        // Takes a snapshot of the current rows; positions where getItem returns null are dropped.
        val rows = (0 until itemCount).mapNotNull { getItem(it) }
        // An id that is not in the list leaves the data as it is.
        if (rows.none { it.id == item.id }) return
        setData(rows.map { if (it.id == item.id) item else it })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.zm_item_receive_shared_calls, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.txtReceiveSharedCallsName).text =
            if (item.extensionNumber.isEmpty()) item.name else "${item.name} (${item.extensionNumber})"
        view.findViewById<ZMCheckedTextView>(R.id.chkReceiveCallsFromSpecificCallQueue).apply {
            isChecked = item.isChecked
            isEnabled = singleChoice && item.allowTurnOff
        }
        // The position is read when the click happens, so a row that has moved since binding
        // reports where it is now.
        view.setOnClickListener { recyclerViewListener?.onItemClick(it, holder.bindingAdapterPosition) }
        // With no listener set, the long click returns false and is not consumed.
        view.setOnLongClickListener { recyclerViewListener?.onItemLongClick(it, holder.bindingAdapterPosition) ?: false }
    }
}
