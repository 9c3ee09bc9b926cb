package us.zoom.libtools.helper

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gesture detection that tolerates null events and tells its listener when a gesture ends
 * (up or cancel), which the platform detector does not.
 */
class ZmGestureDetector(context: Context) {

    /** A gesture listener that also hears the end of each gesture. */
    interface OnGestureListener : GestureDetector.OnGestureListener {
        fun onUp(e: MotionEvent) {}
    }

    private var listener: OnGestureListener? = null
    private var detector: GestureDetector? = null
    private val appContext = context

    fun setOnGestureListener(listener: OnGestureListener?) {
        this.listener = listener
        detector = listener?.let { GestureDetector(appContext, it) }
    }

    fun onTouchEvent(event: MotionEvent?): Boolean {
        val e = event ?: return false
        val handled = detector?.onTouchEvent(e) ?: false
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
            listener?.onUp(e)
        }
        return handled
    }
}
