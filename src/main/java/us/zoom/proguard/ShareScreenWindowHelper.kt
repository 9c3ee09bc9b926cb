/*
 * Watches display changes through the display service and passes real screen-size changes to the
 * floating bar's event source. prepare records the starting size and registers on the main looper.
 * destroy unregisters the listener.
 */
package us.zoom.proguard

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.WindowManager

/** Follows the display the floating bar shows on: a change of its size (the screen turned) goes to the bar. */
class ShareScreenWindowHelper(private val context: Context, private val windowManager: WindowManager) {
    private var lastSize: Size? = null

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayRemoved(displayId: Int) {}

        override fun onDisplayChanged(displayId: Int) {
            val size = currentSize()
            // The listener fires for any display and for any kind of change, but it reads only the
            // default display's real size. So only a new size is sent: turning the screen from
            // 1080x2400 to 2400x1080 sends one event.
            if (size != lastSize) {
                lastSize = size
                // If no event source is bound, the event is dropped, yet lastSize has already
                // moved on.
                ShareScreenBridge.getEventSource()?.screenSizeEvent()?.setValue(size)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun currentSize(): Size {
        val metrics = android.util.DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Recording the size first means the first callback that brings no size change sends nothing.
     */
    fun prepare() {
        lastSize = currentSize()
        (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)
            ?.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
    }

    fun destroy() {
        (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)?.unregisterDisplayListener(displayListener)
    }
}
