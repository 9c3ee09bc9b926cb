/*
 * A lazily created singleton that receives a status integer through a protected entry point and
 * passes it to every registered IPTZDMServiceObListener, reporting any exception to the default
 * uncaught handler instead of letting it escape. It also owns a native handle created by
 * nativeInit and released by nativeUninit.
 */
package com.belrozo.videobox.sip.jni

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IPTZDMServiceOb private constructor() : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "IPTZDMServiceOb"

        @JvmStatic
        val instance: IPTZDMServiceOb by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPTZDMServiceOb() }
    }

    interface IPTZDMServiceObListener: ZpnsListener {
        fun onZDMStatusUpdated(status: Int)
    }

    open class SimpleIPTZDMServiceObListener : IPTZDMServiceObListener {
        override fun onZDMStatusUpdated(status: Int) {
            // do nothing
        }
    }

    private fun zdmStatusUpdatedImpl(status: Int) {
        Logger2.log(TAG, "zdmStatusUpdatedImpl begin, status: $status")

        // Dispatch runs while holding the monitor of mListenerList, so other code that
        // synchronizes on it waits until every listener returns.
        synchronized(mListenerList) {
            val listeners = mListenerList.all
            for (listener in listeners) {
                if (listener is IPTZDMServiceObListener) {
                    listener.onZDMStatusUpdated(status)
                }
            }
        }

        Logger2.log(TAG, "zdmStatusUpdatedImpl end")
    }

    @Suppress("unused")
    protected fun ZDMStatusUpdated(status: Int) {
        try {
            zdmStatusUpdatedImpl(status)
        } catch (ex: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), ex)
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    private external fun nativeInitImpl(): Long

    /**
     * Skips release when not initialized; after release the handle is reset to 0.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeUninitImpl(nativeHandle: Long)
}
