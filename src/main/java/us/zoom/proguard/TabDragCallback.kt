/*
 * Item-touch callback for the reorder list. Only tab rows get drag flags, and none get swipe
 * flags. Each step of a drag goes to TabReorderAdapter.moveItem, and its result decides whether
 * the move counts. The start of a drag and the end of the interaction reach the adapter's
 * onActionOpListener as selected and deselected.
 */
package us.zoom.proguard

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Drags the tabs of the tab reorder list up and down; headers stay. */
class TabDragCallback : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.itemViewType == TabReorderAdapter.TYPE_TAB) {
            // Swipe directions are 0, so no row can be swiped away.
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else {
            0
        }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter as? TabReorderAdapter ?: return false
        // moveItem refuses row 0 or a header as the source, then re-marks each tab by the header
        // above it; false leaves the row in place.
        return adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the start of a drag notifies; release and idle states do not.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder?.bindingAdapter as? TabReorderAdapter)?.onActionOpListener?.onActionSelected()
        }
    }

    /**
     * Runs once the dragged row has settled, so deselected follows every drag.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (recyclerView.adapter as? TabReorderAdapter)?.onActionOpListener?.onActionDeselected()
    }
}
