/*
 * Lets the owner turn off scrolling per axis. A false flag makes the matching canScroll method
 * report false, which RecyclerView reads as no scrolling on that axis. A true flag defers to
 * LinearLayoutManager, which allows scrolling only along its orientation.
 */
package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A [LinearLayoutManager] whose scrolling can be turned off per direction (both on at first). */
class NonScrollableLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var verticalScrollEnabled = true
    private var horizontalScrollEnabled = true

    fun setVerticalScrollEnabled(enabled: Boolean) {
        verticalScrollEnabled = enabled
    }

    fun setHorizontalScrollEnabled(enabled: Boolean) {
        horizontalScrollEnabled = enabled
    }

    override fun canScrollVertically(): Boolean = verticalScrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = horizontalScrollEnabled && super.canScrollHorizontally()
}
