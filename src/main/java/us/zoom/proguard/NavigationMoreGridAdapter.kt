package us.zoom.proguard

import android.content.ClipData
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.zoom.prism.button.ZMPrismButton

/**
 * The grid of the reorder page: the items that stay in the more sheet. While an item is dragged
 * over the grid a gap (placeholder) shows where it would land. With draggable set, a long press
 * starts dragging an item.
 */
class NavigationMoreGridAdapter(
    private val items: MutableList<ZmNavigationItem>,
    private val draggable: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var placeholder: Int = RecyclerView.NO_POSITION
    private var released = false

    fun getItems(): List<ZmNavigationItem> = items

    override fun getItemCount(): Int = items.size + if (placeholder == RecyclerView.NO_POSITION) 0 else 1

    /** Shows the gap for item at position (it leaves its old place). */
    fun showPlaceholder(item: ZmNavigationItem, position: Int) {
        items.remove(item)
        placeholder = position.coerceIn(0, items.size)
        notifyDataSetChanged()
    }

    fun clearPlaceholder() {
        if (placeholder != RecyclerView.NO_POSITION) {
            placeholder = RecyclerView.NO_POSITION
            notifyDataSetChanged()
        }
    }

    fun insertItem(item: ZmNavigationItem, position: Int) {
        items.remove(item)
        items.add(position.coerceIn(0, items.size), item)
        notifyDataSetChanged()
    }

    /** Puts back an item whose drag ended nowhere, at the end. */
    fun restoreItem(item: ZmNavigationItem) {
        if (!items.contains(item)) {
            items.add(item)
            notifyDataSetChanged()
        }
    }

    /** Stops dragging; the page is closing. */
    fun release() {
        released = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val button = ZMPrismButton(parent.context)
        button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(button) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val button = holder.itemView as ZMPrismButton
        if (position == placeholder) {
            button.text = ""
            button.visibility = View.INVISIBLE
            button.setOnLongClickListener(null)
            return
        }
        val index = if (placeholder != RecyclerView.NO_POSITION && position > placeholder) position - 1 else position
        val item = items[index]
        button.visibility = View.VISIBLE
        button.text = button.context.getString(item.getNameResId())
        button.setOnLongClickListener { v ->
            if (!draggable || released) return@setOnLongClickListener false
            v.startDragAndDrop(ClipData.newPlainText("", ""), View.DragShadowBuilder(v), item, 0)
        }
    }
}
