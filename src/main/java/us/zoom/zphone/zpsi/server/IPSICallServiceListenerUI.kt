package us.zoom.zphone.zpsi.server

import us.zoom.proguard.Logger2
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * Receives the call-service events of a PBX integration module (call and service state, message
 * waiting) and hands them to its PSIServiceListener listeners. An integration's own sink (Avaya)
 * builds its native counterpart on this one's.
 */
open class IPSICallServiceListenerUI protected constructor() : ISIPBaseListenerUI() {

    companion object {
        private const val TAG = "IPSICallServiceListenerUI"

        private val INSTANCE: IPSICallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPSICallServiceListenerUI()
        }

        @JvmStatic
        fun getInstance(): IPSICallServiceListenerUI = INSTANCE
    }

    interface PSIServiceListener : us.zoom.proguard.ZpnsListener {
        fun onCallStateChanged() {}

        fun onServiceStateChanged() {}

        fun onPSIServiceStatusChanged() {}

        fun onWMIActive(active_or_not: Boolean) {}

        fun onWMIMessageCountChanged(oldMsgCount: Int, newMsgCount: Int, hasMessage: Boolean) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    /** Frees the native counterpart; a subclass that built on it resets the handle itself. */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(handle: Long)

    private fun dispatch(event: String, call: (PSIServiceListener) -> Unit) {
        try {
            Logger2.info(TAG, "$event begin")
            mListenerList.getAll().filterIsInstance<PSIServiceListener>().forEach(call)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnCallStateChanged() = dispatch("OnCallStateChanged") { it.onCallStateChanged() }

    protected fun OnServiceStateChanged() = dispatch("OnServiceStateChanged") { it.onServiceStateChanged() }

    protected fun OnPSIServiceStatusChanged() =
        dispatch("OnPSIServiceStatusChanged") { it.onPSIServiceStatusChanged() }

    protected fun OnWMIActive(active: Boolean) = dispatch("OnWMIActive") { it.onWMIActive(active) }

    protected fun OnWMIMessageCountChanged(oldCount: Int, newCount: Int, hasMessage: Boolean) =
        dispatch("OnWMIMessageCountChanged") { it.onWMIMessageCountChanged(oldCount, newCount, hasMessage) }
}
