/*
 * Reserves space under each row of a vertical list except the last, and paints the divider
 * drawable there. getItemOffsets and onDraw both use hasDivider, so the reserved space and the
 * drawing cover the same rows. With no drawable set, neither one does anything.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [dividerDrawable] between the rows of a vertical list ([orientation] VERTICAL), starting [startInsetDp] in from the
 * list's start edge; the last row gets none.
 */
class DividerItemDecoration2(context: Context, private val orientation: Int, startInsetDp: Float) :
    RecyclerView.ItemDecoration() {
    /**
     * The dp value is converted to pixels and truncated: 10dp at density 2.75 gives 27.5, stored
     * as 27.
     */
    private val startInset = (startInsetDp * context.resources.displayMetrics.density).toInt()
    private var dividerDrawable: Drawable? = null

    fun setDividerDrawable(drawable: Drawable?) {
        dividerDrawable = drawable
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0 to 3 get a divider and position 4 does not. A view reporting
        // NO_POSITION gets none, and horizontal lists never get one.
        return orientation == RecyclerView.VERTICAL && position != RecyclerView.NO_POSITION && position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = dividerDrawable ?: return
        // The height is at least 1px, so a drawable with no intrinsic height (a plain
        // ColorDrawable reports -1) still shows a line.
        if (hasDivider(view, parent)) outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(1))
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = dividerDrawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            val top = child.bottom
            // The divider spans from the padded left edge plus the inset to the padded right edge,
            // starting at the child's bottom.
            divider.setBounds(parent.paddingLeft + startInset, top, parent.width - parent.paddingRight,
                top + divider.intrinsicHeight.coerceAtLeast(1))
            divider.draw(c)
        }
    }
}
