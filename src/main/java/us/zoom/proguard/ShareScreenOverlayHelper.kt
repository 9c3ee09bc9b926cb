package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * The floating bar's window while I draw: it may take focus then (the text tool types into it), and
 * gives it back when drawing ends.
 */
class ShareScreenOverlayHelper(private val context: Context, private val windowManager: WindowManager) {
    private var bar: View? = null

    fun attach(bar: View) {
        this.bar = bar
    }

    fun setShowing(showing: Boolean) {
        val view = bar ?: return
        val params = view.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = if (showing) {
            params.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
        } else {
            params.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        if (view.isAttachedToWindow) windowManager.updateViewLayout(view, params)
    }

    fun dismiss() {
        bar = null
    }
}
