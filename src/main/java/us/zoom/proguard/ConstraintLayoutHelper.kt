package us.zoom.proguard

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/** Adds, places and spaces the children of a ConstraintLayout. */
object ConstraintLayoutHelper {
    /** Lays the layout out again with its current constraints. */
    @JvmStatic
    fun applyLayout(layout: ConstraintLayout) {
        layout.requestLayout()
        layout.invalidate()
    }

    /** Adds [view] as the last child, unless it already is a child. */
    @JvmStatic
    fun attachView(layout: ConstraintLayout, view: View) {
        if (view.parent === layout) return
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view)
    }

    /** Adds [view] at [index] (-1: last), moving it there if it is already a child. */
    @JvmStatic
    fun insertView(layout: ConstraintLayout, view: View, index: Int) {
        (view.parent as? ViewGroup)?.removeView(view)
        if (index < 0 || index > layout.childCount) layout.addView(view) else layout.addView(view, index)
    }

    /** The layout's own margins in its parent (none while it has no margin params). */
    @JvmStatic
    fun setMargins(layout: ConstraintLayout, left: Int, top: Int, right: Int, bottom: Int) {
        val params = layout.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        layout.layoutParams = params
    }

    @JvmStatic
    fun setViewMargins(layout: ConstraintLayout, view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.parent !== layout) return
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }
}
