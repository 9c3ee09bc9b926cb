/*
 * Shows search results as checkable rows while keeping the picked recipients in a separate list,
 * so picks survive each new setData. A recipient is matched by jid. Each row's tick is stored in
 * its SelectedRecipient.isSelected flag: setData recomputes it against the picked list, and toggle
 * and removeSelectedItem change it. Changes made by a tap or by removeSelectedItem are reported to
 * the listener; setSelectedItems replaces the picks without reporting. The view-more row only runs
 * the callback from setOnClickViewMore.
 */
package us.zoom.zphone.zpbx.ui.voicemail.forward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.SelectedRecipient
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/**
 * The people a voicemail can be shared with: one checkable row each, at most [setMaxCount] picked, and a
 * "view more" row at the end while the search has more.
 */
class PBXVoicemailForwardSelectListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface OnSelectionChangedListener {
        fun onItemSelectionChanged(item: ZmBuddyMetaInfo, isSelected: Boolean)
    }

    /**
     * Unbounded until setMaxCount lowers it.
     */
    private var maxCount = Int.MAX_VALUE
    private var items: List<SelectedRecipient> = emptyList()
    private val selected = ArrayList<SelectedRecipient>()
    private var showMore = false
    private var listener: OnSelectionChangedListener? = null
    private var onClickViewMore: (() -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
    }

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun setSelectionListener(listener: OnSelectionChangedListener?) {
        this.listener = listener
    }

    fun setOnClickViewMore(action: () -> Unit) {
        onClickViewMore = action
    }

    fun setSelectedItems(recipients: List<SelectedRecipient>) {
        selected.clear()
        selected.addAll(recipients)
        adapter?.notifyDataSetChanged()
    }

    /**
     * A copy, so callers cannot change the picks behind the view.
     */
    fun getSelectedItems(): List<SelectedRecipient> = ArrayList(selected)

    /** Shows the search's results, ticking those already picked. */
    fun setData(results: List<SelectedRecipient>) {
        items = results
        items.forEach { it.isSelected = indexOfSelected(it.getBuddy()) >= 0 }
        adapter?.notifyDataSetChanged()
    }

    fun removeSelectedItem(buddy: ZmBuddyMetaInfo) {
        val index = indexOfSelected(buddy)
        // A person who is not picked changes nothing, and the listener is not called.
        if (index < 0) return
        selected.removeAt(index)
        // Unticks every shown row with that jid, since a row can hold a different object for the
        // same person than the stored pick.
        items.filter { it.getBuddy().jid == buddy.jid }.forEach { it.isSelected = false }
        adapter?.notifyDataSetChanged()
        listener?.onItemSelectionChanged(buddy, false)
    }

    fun showViewMore() {
        showMore = true
        adapter?.notifyDataSetChanged()
    }

    fun hideViewMore() {
        showMore = false
        adapter?.notifyDataSetChanged()
    }

    /** Reads the people shown again (names may have changed). */
    fun refresh() {
        val repository = ZimMsgModule.getInstance().getBuddyRepository()
        // Each row is rebuilt from the repository's current buddy and keeps its extra and its
        // tick; a jid the repository does not return keeps its old row. Picked entries are left as
        // they were and still match by jid.
        items = items.map { item ->
            repository.getBuddyByJid(item.getBuddy().jid)?.let { SelectedRecipient(it, item.getExtra(), item.isSelected) } ?: item
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * A buddy with a null jid never matches, so it is never found among the picks.
     */
    private fun indexOfSelected(buddy: ZmBuddyMetaInfo): Int =
        selected.indexOfFirst { buddy.jid != null && it.getBuddy().jid == buddy.jid }

    private fun toggle(item: SelectedRecipient) {
        val index = indexOfSelected(item.getBuddy())
        if (index >= 0) {
            selected.removeAt(index)
            item.isSelected = false
        } else {
            // At the limit a new pick is ignored without notice: with maxCount 3 and 3 picked,
            // tapping a fourth row changes nothing and calls no listener.
            if (selected.size >= maxCount) return
            selected.add(item)
            item.isSelected = true
        }
        adapter?.notifyDataSetChanged()
        listener?.onItemSelectionChanged(item.getBuddy(), item.isSelected)
    }

    private inner class RowAdapter : Adapter<ViewHolder>() {
        /**
         * Example: 4 results with showMore set give 5 rows; position 4 is view type 1, the
         * view-more row.
         */
        override fun getItemCount(): Int = items.size + if (showMore) 1 else 0

        override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
            if (viewType == 1) {
                // The view-more row reuses the checkable layout with its check mark removed; its
                // text is set once here because binding leaves it alone.
                view.checkMarkDrawable = null
                view.setText(R.string.zm_pbx_voicemail_forward_view_more_cmail14)
            }
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView as CheckedTextView
            if (position >= items.size) {
                view.setOnClickListener { onClickViewMore?.invoke() }
                return
            }
            val item = items[position]
            // Falls back to the jid when the buddy has no screen name.
            view.text = item.getBuddy().screenName ?: item.getBuddy().jid
            view.isChecked = item.isSelected
            view.setOnClickListener { toggle(item) }
        }
    }
}
