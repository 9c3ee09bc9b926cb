/*
 * The toolbar body: a FrameLayout that lets a callback see each touch before normal dispatch and
 * tells that callback about size changes. AnnoToolbarContainer installs the callback, using it to
 * drag the bar and to recompute margins and scroll limits.
 */
package us.zoom.feature.annotate.toolbar.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

class AnnoReallyToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ToolbarCallback {
        fun onToolbarSizeChanged(newWidth: Int, newHeight: Int)

        fun dispatchTouchEvent(ev: MotionEvent?): Boolean
    }

    var callback: ToolbarCallback? = null

    /**
     * A callback that returns true consumes the event. If it returns false, or if there is no
     * callback, the event goes through normal FrameLayout dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return callback?.dispatchTouchEvent(ev) == true || super.dispatchTouchEvent(ev)
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)

        // Size changes of less than 5 px on both axes are ignored; for example, 100x400 to 102x403
        // is skipped. Larger changes are posted, so the callback runs after the current layout
        // pass.
        if (abs(newWidth - oldWidth) < 5 && abs(newHeight - oldHeight) < 5) {
            return
        }

        post {
            callback?.onToolbarSizeChanged(newWidth, newHeight)
        }
    }

}
