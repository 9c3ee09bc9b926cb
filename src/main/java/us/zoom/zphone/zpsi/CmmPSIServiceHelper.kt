package us.zoom.zphone.zpsi

import android.os.Handler
import android.os.Looper

/**
 * The phone pages' way to the third-party PBX integration (PSI) services of the engine: its call
 * history and the work its pages hand to the main thread.
 */
class CmmPSIServiceHelper private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmPSIServiceHelper() }

        @JvmStatic
        fun getInstance(): CmmPSIServiceHelper = INSTANCE
    }

    private val handler = Handler(Looper.getMainLooper())

    /** Runs [action] on the main thread after [delayMillis]. */
    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMillis)
    }
}
