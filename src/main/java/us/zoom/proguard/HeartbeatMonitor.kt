package us.zoom.proguard

import android.os.Handler
import android.os.Looper
import us.zoom.unify.webview.UnifyWebViewController

/**
 * Watches that the page answers: every interval a beat is due; a beat not answered (onHeartbeat)
 * within the timeout counts as missed, and after maxRetryTimes missed beats in a row the controller
 * shows its error page.
 */
class HeartbeatMonitor(private val controller: UnifyWebViewController) {
    private val handler = Handler(Looper.getMainLooper())
    private var interval = 0L
    private var timeout = 0L
    private var maxRetryTimes = 0
    private var missed = 0
    private var answered = true
    private var running = false

    private val beat: Runnable = object : Runnable {
        override fun run() {
            if (!running) return
            answered = false
            handler.postDelayed(check, timeout)
        }
    }

    private val check: Runnable = Runnable {
        if (!running) return@Runnable
        if (!answered && ++missed >= maxRetryTimes) {
            Logger2.warn(TAG, "page stopped answering, inst=%s", controller.getInstName())
            stop()
            controller.showErrorPage(null, null, null)
            return@Runnable
        }
        handler.postDelayed(beat, (interval - timeout).coerceAtLeast(0))
    }

    fun start(heartbeatInterval: Int, timeout: Int, maxRetryTimes: Int) {
        stop()
        interval = heartbeatInterval.toLong()
        this.timeout = timeout.toLong()
        this.maxRetryTimes = maxRetryTimes
        missed = 0
        answered = true
        running = true
        handler.postDelayed(beat, interval)
    }

    /** The page answered the last beat. */
    fun onHeartbeat() {
        answered = true
        missed = 0
    }

    fun stop() {
        running = false
        handler.removeCallbacks(beat)
        handler.removeCallbacks(check)
    }

    fun isRunning(): Boolean = running

    companion object {
        private const val TAG = "HeartbeatMonitor"
    }
}
