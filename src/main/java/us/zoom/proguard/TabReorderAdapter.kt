package us.zoom.proguard

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import us.zoom.zimmsg.teamchat.tabreorder.model.CustomizeTabItem

/**
 * The rows of the tab reorder page: the tab bar's header and tabs, then the More header and tabs. A tab is
 * dragged (a touch on it starts the drag); a tab dropped under the More header leaves the tab bar and back.
 */
class TabReorderAdapter(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val itemTouchHelper: ItemTouchHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<TabItem> = mutableListOf()
    private var submitted: List<Pair<String, Boolean>> = emptyList()

    var onActionOpListener: OnActionOpListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitTabs(tabs: List<TabItem>) {
        items.clear()
        items.addAll(tabs)
        submitted = state()
        notifyDataSetChanged()
    }

    fun getItems(): List<TabItem> = items

    /** Whether the order or a tab's place (tab bar or More) differs from what was submitted. */
    fun hasChanges(): Boolean = state() != submitted

    private fun state(): List<Pair<String, Boolean>> =
        items.filterIsInstance<CustomizeTabItem>().map { it.key to it.pinType.isPinned }

    /** Moves the tab at [from] to [to]; the first row (the tab bar's header) stays first. */
    fun moveItem(from: Int, to: Int): Boolean {
        if (from !in items.indices || to !in items.indices || to == 0 || items[from] !is CustomizeTabItem) return false
        items.add(to, items.removeAt(from))
        notifyItemMoved(from, to)
        var pinned = true
        items.forEach { item ->
            if (item is TabHeaderType) pinned = item.pinned
            if (item is CustomizeTabItem) item.pinType = CustomizeTabItem.PinType(if (pinned) 1 else 0)
        }
        return true
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is CustomizeTabItem) TYPE_TAB else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            minHeight = (48 * resources.displayMetrics.density).toInt()
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        when (val item = items[position]) {
            is TabHeaderType -> {
                view.setText(item.titleRes)
                view.setOnTouchListener(null)
            }
            is CustomizeTabItem -> {
                view.setText(item.title)
                view.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) itemTouchHelper.startDrag(holder)
                    false
                }
            }
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TAB = 1
    }
}
