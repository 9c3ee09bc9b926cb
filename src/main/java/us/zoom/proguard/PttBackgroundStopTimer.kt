package us.zoom.proguard

import android.os.Handler
import android.os.Looper
import us.zoom.zphone.zpbx.ptt.CmmPttManager

/**
 * In the background a started channel is kept for the PTT settings' keep-alive interval (seconds),
 * then [onTimeout] runs; start again restarts the count.
 */
class PttBackgroundStopTimer(private val onTimeout: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { onTimeout() }

    fun start() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, CmmPttManager.getKeepAppInForegroundInterval() * 1000L)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
