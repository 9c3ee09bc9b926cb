/*
 * Lets the owner supply a predicate that decides whether the refresh layout may intercept each
 * touch event.
 */
package us.zoom.zapp.onzoom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * [SwipeRefreshLayout] that only intercepts touch events while [canSwipeRefresh] returns true.
 */
class FixedSwipeRefreshLayout : SwipeRefreshLayout {

    var canSwipeRefresh: () -> Boolean = { true }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The check short-circuits, so a false predicate skips the base class's interception logic
        // entirely.
        return canSwipeRefresh() && super.onInterceptTouchEvent(ev)
    }
}
