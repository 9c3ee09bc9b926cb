/*
 * Drags a view by changing its margins. handleTouch stores the raw touch point and the margins at
 * ACTION_DOWN, then claims the gesture once a move passes the touch slop in a direction the list
 * cannot scroll. From then on it moves the view by the total offset, clamped to the limit. On
 * release it snaps the view to an edge and reports its centre. config carries the drag state out
 * through isTouchIntercepted.
 */
package us.zoom.proguard

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Lets the annotation toolbar be dragged inside its limit (the callback's rect, else the parent)
 * and sticks it to the nearest edge when let go: a left or right edge makes it vertical, a top or
 * bottom edge horizontal.
 */
class StickyHelper(private val config: FloatConfig) {

    class FloatConfig {
        /**
         * Reset on every ACTION_DOWN and set once a move claims the gesture. From then on it stays
         * true until the next down.
         */
        internal var intercepted = false

        /** Whether the current gesture is a drag of the toolbar (and not a tap or a scroll). */
        fun isTouchIntercepted(): Boolean = intercepted
    }

    interface Callback {
        /**
         * A null rect makes the limit the parent's own bounds.
         */
        fun getShowLimitRect(): Rect?
        fun onMoved(centerX: Float, centerY: Float)
        /**
         * Receives RecyclerView.VERTICAL or HORIZONTAL for the new edge, with the view's half
         * width and half height before it turns.
         */
        fun onOritationChange(oritation: Int?, x: Float, y: Float)
    }

    private var callback: Callback? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * Moves are applied as start margin plus total offset since the down, not step by step, so
     * rounding does not add up over many moves.
     */
    private var startLeft = 0
    private var startTop = 0

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun handleTouch(view: View, ev: MotionEvent, canScrollVertically: Boolean, canScrollHorizontally: Boolean) {
        // Only a view with margin params can be moved; any other view ignores the whole gesture.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                config.intercepted = false
                downX = ev.rawX
                downY = ev.rawY
                startLeft = params.leftMargin
                startTop = params.topMargin
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                if (!config.intercepted) {
                    // For example, with a slop of 8 a move of dx 5, dy 6 is still a tap and
                    // nothing moves.
                    val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                    if (abs(dx) <= slop && abs(dy) <= slop) return
                    // a move along a direction the list can scroll is the list's
                    if (canScrollVertically && abs(dy) >= abs(dx)) return
                    // Ties go to vertical scrolling. With canScrollVertically, dx 20 and dy 20
                    // leave the move to the list.
                    if (canScrollHorizontally && abs(dx) > abs(dy)) return
                    config.intercepted = true
                }
                // Without a limit the view stays put, though the gesture remains claimed.
                val limit = limitOf(view) ?: return
                // The maxOf keeps the range valid when the view is wider than the limit, pinning
                // it to limit.left. For example, limit 0..1000, width 200, start 700 and dx 250
                // give 950, clamped to 800.
                params.leftMargin = (startLeft + dx.toInt()).coerceIn(limit.left, maxOf(limit.left, limit.right - view.width))
                params.topMargin = (startTop + dy.toInt()).coerceIn(limit.top, maxOf(limit.top, limit.bottom - view.height))
                view.layoutParams = params
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (config.intercepted) {
                    stickToEdge(view)
                    // When stickToEdge posted its snap, these margins are still the ones from
                    // before the snap.
                    callback?.onMoved(params.leftMargin + view.width / 2f, params.topMargin + view.height / 2f)
                }
            }
        }
    }

    /** Moves [view] onto the nearest edge of its limit, turning it to suit that edge. */
    fun stickToEdge(view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val limit = limitOf(view) ?: return
        val left = params.leftMargin
        val top = params.topMargin
        // The distances are signed and compared by absolute value, so a view past an edge still
        // counts. For example, limit 0,0,1000,2000 with a 200×100 view at 50,900 gives LEFT 50,
        // RIGHT 750, TOP 900, BOTTOM 1000, so LEFT wins.
        val distances = mapOf(
            Edge.LEFT to left - limit.left,
            Edge.RIGHT to limit.right - (left + view.width),
            Edge.TOP to top - limit.top,
            Edge.BOTTOM to limit.bottom - (top + view.height),
        )
        // mapOf keeps insertion order, so ties go to LEFT, then RIGHT, TOP, BOTTOM.
        val edge = distances.minByOrNull { abs(it.value) }?.key ?: return
        val orientation = if (edge == Edge.LEFT || edge == Edge.RIGHT) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
        val isVertical = view.height >= view.width
        // A square view never turns. Otherwise the snap is posted so that it reads the view's size
        // after the callback has turned it.
        if ((orientation == RecyclerView.VERTICAL) != isVertical && view.width != view.height) {
            callback?.onOritationChange(orientation, view.width / 2f, view.height / 2f)
            view.post { snap(view, edge) }
        } else {
            snap(view, edge)
        }
    }

    /** Keeps [view] inside its limit after its size or its limit changed. */
    fun recalculatePosition(view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val limit = limitOf(view) ?: return
        // The same clamping as during a drag, applied to both axes.
        params.leftMargin = params.leftMargin.coerceIn(limit.left, maxOf(limit.left, limit.right - view.width))
        params.topMargin = params.topMargin.coerceIn(limit.top, maxOf(limit.top, limit.bottom - view.height))
        view.layoutParams = params
    }

    private fun snap(view: View, edge: Edge) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val limit = limitOf(view) ?: return
        when (edge) {
            Edge.LEFT -> params.leftMargin = limit.left
            // maxOf keeps a view wider than the limit at limit.left rather than left of it.
            Edge.RIGHT -> params.leftMargin = maxOf(limit.left, limit.right - view.width)
            Edge.TOP -> params.topMargin = limit.top
            Edge.BOTTOM -> params.topMargin = maxOf(limit.top, limit.bottom - view.height)
        }
        view.layoutParams = params
        // Clamps the other axis too, which the snap alone leaves untouched.
        recalculatePosition(view)
    }

    private fun limitOf(view: View): Rect? {
        // The callback's rect takes priority over the parent's bounds.
        callback?.getShowLimitRect()?.let { return it }
        val parent = view.parent as? View ?: return null
        return Rect(0, 0, parent.width, parent.height)
    }

    private enum class Edge { LEFT, TOP, RIGHT, BOTTOM }
}
