/*
 * Process-wide singleton that receives dialog-id updates from native code and passes them on to
 * registered Java listeners. Native code calls OnUpdateDialogId, which forwards to
 * OnUpdateDialogIdImpl and hands any Throwable to the thread's default uncaught-exception handler,
 * so the exception does not propagate back into native code. Listeners in mListenerList that do
 * not implement CallServiceListener are skipped by the safe cast. nativeInit builds on the base
 * class: nativeInitImpl wraps the handle from super.nativeInit, and a zero base handle yields 0L
 * without that call.
 */
package us.zoom.zphone.zpsi.server.avaya

import kotlin.LazyThreadSafetyMode
import us.zoom.proguard.Logger2
import us.zoom.zphone.zpsi.server.IPSICallServiceListenerUI

open class IAvayaCallServiceListenerUI internal constructor() : IPSICallServiceListenerUI() {
    companion object {
        const val TAG = "IAvayaCallServiceListenerUI"

        @JvmStatic
        val instance: IAvayaCallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaCallServiceListenerUI()
        }
    }

    // Called from native code.
    protected fun OnUpdateDialogId(callID: String, dialogID: String) {
        try {
            OnUpdateDialogIdImpl(callID, dialogID)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            // If no default handler is installed, the throwable is dropped without any log entry.
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    private fun OnUpdateDialogIdImpl(callID: String, dialogID: String) {
        Logger2.info(TAG, "OnUpdateDialogIdImpl begin,%s, %s", callID, dialogID)

        for (listener in mListenerList.getAll()) {
            (listener as? CallServiceListener)?.onDialogIdUpdated(callID, dialogID)
        }

        Logger2.info(TAG, "OnUpdateDialogIdImpl end")
    }

    override fun nativeInit(): Long {
        var handler = super.nativeInit()
        if (handler == 0L) {
            return 0L
        }

        handler = this.nativeInitImpl(handler)
        return handler
    }

    override fun nativeUninit() {
        super.nativeUninit()
        if (!initialized()) {
            return
        }

        this.nativeUninitImpl(mNativeHandler)
        mNativeHandler = 0L
    }

    private external fun nativeInitImpl(baseListener: Long): Long
    private external fun nativeUninitImpl(handle: Long)

    interface CallServiceListener : IPSICallServiceListenerUI.PSIServiceListener {
        fun onDialogIdUpdated(callID: String, dialogID: String) {
        }
    }
}
