/*
 * Receives location-request results from native code and passes them on to registered listeners
 * through one process-wide instance. nativeInit sets up the native side and nativeUninit tears it
 * down. In between, native code calls OnRequestLocation, which relays the result to each
 * registered RequestLocationListener.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IMitelLocationServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "IMitelLocationServiceListenerUI"

        /**
         * The instance is created on first use under a lock, so concurrent first calls to
         * getInstance all get the same object.
         */
        private val INSTANCE: IMitelLocationServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMitelLocationServiceListenerUI()
        }

        @JvmStatic
        fun getInstance(): IMitelLocationServiceListenerUI {
            return INSTANCE
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    interface RequestLocationListener : ZpnsListener {
        fun onLocationRequestResult(success: Boolean, errorMsg: String) {}
    }

    @Keep
    @Suppress("UNUSED")
    protected fun OnRequestLocation(success: Boolean, errorMsg: String) {
        // Any throwable from dispatch goes to the thread's default uncaught-exception handler
        // instead of propagating back to the native caller. If no handler is set, the throwable is
        // dropped.
        try {
            OnRequestLocationImpl(success, errorMsg)
        } catch (e: Throwable) {
            val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    private fun OnRequestLocationImpl(success: Boolean, errorMsg: String) {
        Logger2.e(TAG, "OnRequestLocationImpl begin %b %s", success, errorMsg)
        // Listeners of other ZpnsListener types in the shared list are skipped, because only
        // RequestLocationListener has the callback.
        for (listener in mListenerList.getAll()) {
            if (listener is RequestLocationListener) {
                listener.onLocationRequestResult(success, errorMsg)
            }
        }
        Logger2.e(TAG, "OnRequestLocationImpl end")
    }
}
