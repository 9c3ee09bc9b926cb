/*
 * Turns gesture callbacks into window moves. onDown records the window's position, each onScroll
 * adds the finger's total offset from the first touch to that start, and onUp ends the drag.
 * updatePosition clamps every position; during a drag it passes the position to the callback,
 * which must move the window, while a call without notify writes the layout params itself.
 */
package us.zoom.proguard

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import us.zoom.libtools.helper.ZmGestureDetector

/**
 * Drags a floating window: scrolls on it move the window's x and y (kept on screen) and the
 * callback is told each new position.
 */
class FloatingWindowHelper(
    private val context: Context,
    private val view: View,
    private val params: WindowManager.LayoutParams,
    private val windowManager: WindowManager
) : ZmGestureDetector.OnGestureListener {

    /** Told where the window moved. */
    interface FloatingWindowCallback {
        fun onPositionChanged(x: Int, y: Int)

        fun onDragStart() {}

        fun onDragEnd() {}
    }

    private var callback: FloatingWindowCallback? = null
    private var enabled = true
    private var dragging = false
    private var startX = 0
    private var startY = 0

    fun setFloatingWindowCallbackEvent(callback: FloatingWindowCallback?) {
        this.callback = callback
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) dragging = false
    }

    fun isDragging(): Boolean = dragging

    /** Moves the window to [x], [y] kept on screen; with [notify] the callback hears of it. */
    fun updatePosition(x: Int, y: Int, notify: Boolean) {
        val metrics = context.resources.displayMetrics
        // The range is screen size minus view size, floored at 0: a 1080 px wide screen and a 200
        // px wide view allow x from 0 to 880, so 950 becomes 880.
        val maxX = (metrics.widthPixels - view.width).coerceAtLeast(0)
        val maxY = (metrics.heightPixels - view.height).coerceAtLeast(0)
        val newX = x.coerceIn(0, maxX)
        val newY = y.coerceIn(0, maxY)
        if (notify) {
            callback?.onPositionChanged(newX, newY)
        } else {
            params.x = newX
            params.y = newY
            // Only an attached view is relaid out; otherwise only the params change.
            if (view.isAttachedToWindow) {
                windowManager.updateViewLayout(view, params)
            }
        }
    }

    /** Ends any drag in progress. */
    fun reset() {
        dragging = false
    }

    override fun onDown(e: MotionEvent): Boolean {
        startX = params.x
        startY = params.y
        return enabled
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!enabled || e1 == null) return false
        if (!dragging) callback?.onDragStart()
        dragging = true
        // Offsets come from raw positions relative to the first touch rather than per-step
        // distances, so rounding does not add up: a finger 35.7 px right of e1 gives startX + 35.
        updatePosition(startX + (e2.rawX - e1.rawX).toInt(), startY + (e2.rawY - e1.rawY).toInt(), true)
        return true
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false

    override fun onUp(e: MotionEvent) {
        if (dragging) callback?.onDragEnd()
        dragging = false
    }
}
