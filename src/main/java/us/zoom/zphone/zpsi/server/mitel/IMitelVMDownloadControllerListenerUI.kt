/*
 * Receives voicemail download progress and completion callbacks from native code and relays them
 * to each registered DownloadListener. Unlike the location and module listener UIs, this class is
 * not a singleton: each download controller builds its own. nativeInit creates the native side and
 * nativeUninit releases it.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IMitelVMDownloadControllerListenerUI : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "IMitelVMDownloadControllerListenerUI"
    }

    interface DownloadListener : ZpnsListener {
        /**
         * Both callbacks have empty default bodies, so a listener overrides only the ones it
         * needs.
         */
        fun onDownloadProgress(total: Double, complete: Double) {}
        fun onDownloadFinished(retCode: Int, reqId: String, local_path_with_ext: String) {}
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

    @Keep
    @Suppress("UNUSED")
    protected fun OnDownloadFinished(retCode: Int, reqId: String, local_path_with_ext: String) {
        // Throwables from dispatch go to the default uncaught-exception handler rather than back
        // into the native caller. If no handler is set, they are dropped.
        try {
            OnDownloadFinishedImpl(retCode, reqId, local_path_with_ext)
        } catch (e: Throwable) {
            val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    @Keep
    @Suppress("UNUSED")
    protected fun OnDownloadProgress(total: Double, complete: Double) {
        // Uses the same guard as OnDownloadFinished, so a failing progress listener cannot throw
        // into native code.
        try {
            OnDownloadProgressImpl(total, complete)
        } catch (e: Throwable) {
            val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    private fun OnDownloadFinishedImpl(retCode: Int, reqId: String, local_path_with_ext: String) {
        Logger2.e(IMitelLocationServiceListenerUI.TAG, "OnDownloadFinishedImpl begin %d %s", retCode, local_path_with_ext)
        // Entries in the shared list that are not DownloadListener are skipped.
        for (listener in mListenerList.getAll()) {
            if (listener is DownloadListener) {
                listener.onDownloadFinished(retCode, reqId, local_path_with_ext)
            }
        }
        Logger2.e(IMitelLocationServiceListenerUI.TAG, "OnDownloadFinishedImpl end")
    }

    private fun OnDownloadProgressImpl(total: Double, complete: Double) {
        // For example, a total of 2048.0 and a complete of 512.0 are logged as 2048.00 and 512.00,
        // with two decimals.
        Logger2.e(IMitelLocationServiceListenerUI.TAG, "OnDownloadProgressImpl begin %.2f %.2f", total, complete)
        for (listener in mListenerList.getAll()) {
            if (listener is DownloadListener) {
                listener.onDownloadProgress(total, complete)
            }
        }
        Logger2.e(IMitelLocationServiceListenerUI.TAG, "OnDownloadProgressImpl end")
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
