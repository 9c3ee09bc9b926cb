package us.zoom.proguard

import android.os.Handler
import android.os.Looper

/** Runs a block on the main thread after a delay. */
object ZmUiDelay {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }
}
