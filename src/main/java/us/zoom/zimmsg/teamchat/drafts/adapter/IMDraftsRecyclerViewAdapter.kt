/*
 * Keeps the rows in `drafts` and the checked rows as a set of draft ids in `selected`, so a
 * checked row stays checked when the list is reordered or reloaded. `setDrafts`, `addDraft` and
 * `updateDraft` change the rows, and `setMode` turns the check boxes on and off. Every change to
 * the selection goes out through `notifySelection` as a count of checked rows out of all rows.
 * Both listener kinds end up stored as an `ItemListener`.
 */
package us.zoom.zimmsg.teamchat.drafts.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.DraftItem
import us.zoom.videomeetings.R

/**
 * The rows of the drafts or the scheduled-messages list: the chat's title, the text and the time (a draft's last
 * edit, a scheduled message's send time). In Edit mode each row has a check box; a click then selects the row.
 */
class IMDraftsRecyclerViewAdapter(private val type: DraftsAdapterType) :
    RecyclerView.Adapter<IMDraftsRecyclerViewAdapter.DraftViewHolder>() {

    enum class DraftsAdapterType { Draft, Schedule }

    enum class Mode { Normal, Edit }

    /** The drafts page's listener: clicks, long clicks and the selection count in Edit mode. */
    interface ItemListener {
        fun onItemClick(data: DraftItem?)
        fun onItemLongClick(view: View?, data: DraftItem?): Boolean
        fun onSelectionChanged(selectedCount: Int, totalCount: Int)
    }

    /** The scheduled page's listener. */
    interface OnDraftItemListener {
        fun onItemLongClick(view: View, data: DraftItem?): Boolean
        fun onItemClick(data: DraftItem?)
        fun onCountChanged(count: Int, total: Int)
    }

    private val drafts = ArrayList<DraftItem>()
    /**
     * Holds draft ids, not row positions; a row whose `draftId` is null can never be in it.
     * Insertion order is the order `getSelectedDraftIds` returns.
     */
    private val selected = LinkedHashSet<String>()
    private var mode = Mode.Normal
    private var listener: ItemListener? = null

    fun setListener(listener: ItemListener?) {
        this.listener = listener
    }

    fun setListener(listener: OnDraftItemListener) {
        // Adapts the scheduled page's listener to `ItemListener`. A long click with a null view is
        // not passed on and returns false.
        this.listener = object : ItemListener {
            override fun onItemClick(data: DraftItem?) = listener.onItemClick(data)
            override fun onItemLongClick(view: View?, data: DraftItem?): Boolean =
                view != null && listener.onItemLongClick(view, data)
            override fun onSelectionChanged(selectedCount: Int, totalCount: Int) =
                listener.onCountChanged(selectedCount, totalCount)
        }
    }

    fun setDrafts(items: List<DraftItem>?) {
        drafts.clear()
        items?.let { drafts.addAll(it) }
        // Drops the ids of rows that are gone, so the reported count never goes above the total.
        // Example: selected {a, b} and new rows a, c leave {a}, reported as 1 of 2.
        selected.retainAll(drafts.mapNotNull { it.draftId }.toSet())
        notifyDataSetChanged()
        notifySelection()
    }

    fun addDraft(item: DraftItem) {
        // A draft whose id is already listed is ignored. A new one goes to the top.
        if (drafts.any { it.draftId == item.draftId }) {
            return
        }
        drafts.add(0, item)
        notifyItemInserted(0)
    }

    fun updateDraft(item: DraftItem) {
        val index = drafts.indexOfFirst { it.draftId == item.draftId }
        // An id that is not in the list changes nothing.
        if (index >= 0) {
            drafts[index] = item
            notifyItemChanged(index)
        }
    }

    fun getMode(): Mode = mode

    fun setMode(mode: Mode) {
        this.mode = mode
        // Leaving Edit mode forgets the checks. Entering it keeps any set earlier by
        // `selectDraft`.
        if (mode == Mode.Normal) {
            selected.clear()
        }
        notifyDataSetChanged()
        notifySelection()
    }

    fun getSelectedDraftIds(): List<String> = selected.toList()

    fun selectDraft(draftId: String?) {
        // A null id or an id of no listed row selects nothing and sends no update.
        if (draftId != null && drafts.any { it.draftId == draftId }) {
            selected.add(draftId)
            notifyDataSetChanged()
            notifySelection()
        }
    }

    /** Selects every row, or none when some are selected already. */
    fun toggleSelectAll() {
        // Example: with 1 of 5 rows checked, a call clears to 0 of 5 rather than checking all 5.
        if (selected.isEmpty()) {
            selected.addAll(drafts.mapNotNull { it.draftId })
        } else {
            selected.clear()
        }
        notifyDataSetChanged()
        notifySelection()
    }

    private fun notifySelection() {
        listener?.onSelectionChanged(selected.size, drafts.size)
    }

    override fun getItemCount(): Int = drafts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder =
        DraftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.zm_im_draft_item, parent, false))

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val item = drafts[position]
        holder.title.text = item.sessionName
        holder.content.text = item.draft
        // A time of 0 or less shows no text. Scheduled rows put the formatted time inside the
        // "scheduled for" string.
        holder.time.text = if (item.time > 0) {
            val time = DateUtils.formatDateTime(holder.itemView.context, item.time,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH)
            if (type == DraftsAdapterType.Schedule) {
                holder.itemView.context.getString(R.string.zm_draft_scheduled_for_d14, time)
            } else {
                time
            }
        } else {
            ""
        }
        holder.check.visibility = if (mode == Mode.Edit) View.VISIBLE else View.GONE
        holder.check.isChecked = item.draftId != null && item.draftId in selected
        holder.itemView.setOnClickListener {
            if (mode == Mode.Edit) {
                // In Edit mode a row without an id does nothing when clicked.
                val id = item.draftId ?: return@setOnClickListener
                // `remove` returns false when the id was not there, so this flips the check either
                // way.
                if (!selected.remove(id)) {
                    selected.add(id)
                }
                // Uses the holder's current position, not the `position` captured at bind time,
                // because `addDraft` can shift rows after binding.
                notifyItemChanged(holder.bindingAdapterPosition)
                notifySelection()
            } else {
                listener?.onItemClick(item)
            }
        }
        // The long click is consumed only in Normal mode and only when the listener returns true.
        holder.itemView.setOnLongClickListener { view ->
            mode == Mode.Normal && listener?.onItemLongClick(view, item) == true
        }
    }

    class DraftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txtDraftSessionName)
        val content: TextView = view.findViewById(R.id.txtDraftContent)
        val time: TextView = view.findViewById(R.id.txtDraftTime)
        val check: CheckBox = view.findViewById(R.id.checkDraftSelect)
    }
}
