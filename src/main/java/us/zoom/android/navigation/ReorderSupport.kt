package us.zoom.android.navigation

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.ZmNavigationItem
import us.zoom.videomeetings.R

/** The reorder page's first order: as the items came, enabled ones first. */
internal class ItemOrderComparator : Comparator<ZmNavigationItem> {
    override fun compare(a: ZmNavigationItem, b: ZmNavigationItem): Int =
        b.isEnabled().compareTo(a.isEnabled())
}

/** Higher priority first. */
internal class ItemPriorityComparator : Comparator<ZmNavigationItem> {
    override fun compare(a: ZmNavigationItem, b: ZmNavigationItem): Int = b.getPriority().compareTo(a.getPriority())
}

/** Even gaps between the grid's cells. */
internal class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = AppContextHolder4.dpToPx(4)
        outRect.set(gap, gap, gap, gap)
    }
}

/**
 * Once the reorder page is laid out, gives its grid the height left over by the done button and
 * the tab bar dock, then stops listening.
 */
internal class NavigationLayoutChangeListener(
    private val fragment: Fragment,
    private val reorderButton: View,
    private val navigationParent: View,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        v.removeOnLayoutChangeListener(this)
        if (!fragment.isAdded) return
        val grid = v.findViewById<RecyclerView>(R.id.rvContent) ?: return
        grid.minimumHeight = (v.height - outerHeight(reorderButton) - outerHeight(navigationParent)).coerceAtLeast(0)
    }

    private fun outerHeight(view: View): Int {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        return view.height + params.topMargin + params.bottomMargin
    }
}
