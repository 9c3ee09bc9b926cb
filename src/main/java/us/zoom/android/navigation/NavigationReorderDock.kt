/*
 * A horizontal row of equal-width buttons mirroring an ordered item list; rebuild recreates every
 * button from the list after each change. A long press on a button starts a drag that carries the
 * item as local state and takes it out of the list. While a drag is over the row, the position
 * listener gets the slot under the pointer. A drop reinserts the item at that slot and reports it
 * to the drop listener.
 */
package us.zoom.android.navigation

import android.content.ClipData
import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import android.widget.LinearLayout
import us.zoom.prism.button.ZMPrismButton
import us.zoom.proguard.ZmNavigationItem

/**
 * The tab bar on the reorder page: the items that go on the bar, in order. An item is dragged off
 * it by a long press; an item dropped on it is inserted where it lands.
 */
class NavigationReorderDock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val items = ArrayList<ZmNavigationItem>()
    private var onItemPosition: ((Int) -> Unit)? = null
    private var onItemDropped: ((ZmNavigationItem, Int) -> Unit)? = null

    /** The items on the bar, in order. */
    val data: List<ZmNavigationItem>
        get() = items

    init {
        setOnDragListener { _, event ->
            when (event.action) {
                // Only drags carrying an item are accepted; returning false for the others means
                // this view gets no further events for those drags.
                DragEvent.ACTION_DRAG_STARTED -> event.localState is ZmNavigationItem
                DragEvent.ACTION_DRAG_LOCATION -> {
                    onItemPosition?.invoke(insertPositionAt(event.x))
                    true
                }
                DragEvent.ACTION_DROP -> {
                    // A drop whose local state is not an item is refused with false.
                    val item = event.localState as? ZmNavigationItem ?: return@setOnDragListener false
                    val position = insertPositionAt(event.x)
                    items.remove(item)
                    // The position was counted among the children before the item was removed from
                    // the list. For example, with two items and x past the last button, the
                    // position is 2. If the dropped item was still in the list, one item remains,
                    // and coerceAtMost inserts at 1 instead of throwing.
                    items.add(position.coerceAtMost(items.size), item)
                    rebuild()
                    // The listener receives the position before it was coerced.
                    onItemDropped?.invoke(item, position)
                    true
                }
                else -> true
            }
        }
    }

    fun setOnItemPosition(listener: (Int) -> Unit) {
        onItemPosition = listener
    }

    fun setOnItemDropped(listener: (ZmNavigationItem, Int) -> Unit) {
        onItemDropped = listener
    }

    fun addItem(item: ZmNavigationItem) {
        items.add(item)
        rebuild()
    }

    /** Drops the listeners; the page is closing. */
    fun release() {
        onItemPosition = null
        onItemDropped = null
    }

    /**
     * Returns the index of the first child whose horizontal midpoint lies right of x, else
     * childCount. With buttons spanning 0–100 and 100–200, x = 40 gives 0, x = 60 gives 1 and x =
     * 170 gives 2.
     */
    private fun insertPositionAt(x: Float): Int {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x < child.x + child.width / 2f) return i
        }
        return childCount
    }

    private fun rebuild() {
        removeAllViews()
        items.forEach { item ->
            val button = ZMPrismButton(context)
            button.text = context.getString(item.getNameResId())
            button.setOnLongClickListener { v ->
                val started = v.startDragAndDrop(ClipData.newPlainText("", ""), View.DragShadowBuilder(v), item, 0)
                if (started) {
                    // The item leaves the list as soon as the drag starts. It comes back only
                    // through a drop on this dock.
                    items.remove(item)
                    rebuild()
                }
                started
            }
            // Width 0 with weight 1 splits the row equally among the buttons.
            addView(button, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
