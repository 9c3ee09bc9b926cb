package us.zoom.proguard

import android.view.View
import android.view.ViewGroup

/**
 * Draws a badge over its anchor view (in the overlay of the anchor's parent), at the place [position] gives
 * from the anchor's top-right corner (x, y), both in the anchor's coordinates.
 */
object BadgeBinder {
    @JvmStatic
    fun attach(badge: View, anchor: View, position: (Int, Int) -> IntArray) {
        val parent = anchor.parent as? ViewGroup ?: return
        val place = {
            badge.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val at = position(anchor.width, 0)
            val x = anchor.left + at[0]
            val y = anchor.top + at[1]
            badge.layout(x, y, x + badge.measuredWidth, y + badge.measuredHeight)
        }
        parent.overlay.add(badge)
        anchor.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> place() }
        place()
    }
}
