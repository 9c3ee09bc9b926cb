/*
 * Wraps one native voicemail download controller. Kotlin listeners are collected in this
 * controller's own listener UI, which attachListener binds to the native controller. download,
 * stop and progress queries pass straight through. A zero handle turns the native-facing calls
 * into no-ops that return null, 0.0 or nothing.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep

class IMitelVMDownloadController @Keep @Suppress("UNUSED") constructor(nativeHandle: Long) {
    companion object {
        private const val TAG = "IMitelVMDownloadController"
    }

    private val mNativeHandle = nativeHandle
    /**
     * Each controller gets its own listener UI, created on first access and not shared with other
     * controllers.
     */
    private val mListenerUI by lazy {
        IMitelVMDownloadControllerListenerUI()
    }

    fun getNativeHandle(): Long {
        return mNativeHandle
    }

    private fun getListenerUI(): IMitelVMDownloadControllerListenerUI {
        return mListenerUI
    }

    /**
     * Only adds the listener to the Kotlin-side list. Callbacks arrive once attachListener has
     * bound the listener UI natively.
     */
    fun addListener4(listener: IMitelVMDownloadControllerListenerUI.DownloadListener) {
        getListenerUI().addListener(listener)
    }

    fun removeListener4(listener: IMitelVMDownloadControllerListenerUI.DownloadListener) {
        getListenerUI().removeListener(listener)
    }

    fun attachListener() {
        if (mNativeHandle == 0L) return
        if (!getListenerUI().initialized() && (0L == getListenerUI().init())) return
        setListenerImpl(mNativeHandle, getListenerUI().mNativeHandler)
    }

    fun clearListener2() {
        if (mNativeHandle == 0L) return
        if (!getListenerUI().initialized()) return
        // Kotlin listeners are cleared before the native binding is removed. When the listener UI
        // was never initialized, neither step runs.
        getListenerUI().clearListener()
        removeListenerImpl(mNativeHandle, getListenerUI().mNativeHandler)
    }

    fun download(): String? {
        if (mNativeHandle == 0L) return null

        return downloadImpl(mNativeHandle)
    }

    fun stop(reqId: String) {
        if (mNativeHandle == 0L) return

        stopImpl(mNativeHandle, reqId)
    }

    fun getDownloadProgress(reqId: String): Double {
        // A zero handle also returns 0.0, the same value as a download that has made no progress.
        if (mNativeHandle == 0L) return 0.0

        return getDownloadProgressImpl(mNativeHandle, reqId)
    }

    private external fun setListenerImpl(nativeHandle: Long, listener: Long)
    private external fun removeListenerImpl(nativeHandle: Long, listener: Long)
    private external fun downloadImpl(nativeHandle: Long): String?
    private external fun stopImpl(nativeHandle: Long, reqId: String)
    private external fun getDownloadProgressImpl(nativeHandle: Long, reqId: String): Double
}
