package us.zoom.zphone.server

import kotlin.jvm.JvmStatic
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener

/**
 * Receives the events of PBXMediaDiagnosticService and dispatches them to listeners
 */
class PBXMediaDiagnosticServiceListenerUI : ISIPBaseListenerUI() {

    companion object {
        const val TAG = "PBXMediaDiagnosticServiceListenerUI"

        /**
         * The SYNCHRONIZED lazy guarantees a single instance across threads.
         */
        private val instance: Lazy<PBXMediaDiagnosticServiceListenerUI> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                PBXMediaDiagnosticServiceListenerUI()
            }

        @JvmStatic
        val Instance: PBXMediaDiagnosticServiceListenerUI
            get() = instance.value
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * The implementation of onSubmitNpsFeedbackDone
     * @param reqId Request ID
     * @param res Result code
     * @param errMsg Error message
     */
    private fun onSubmitNpsFeedbackDoneImpl(reqId: String?, res: Int, errMsg: String?) {
        Logger2.d(TAG, "onSubmitNpsFeedbackDoneImpl - reqId: $reqId, res: $res, errMsg: $errMsg")
        val listeners = mListenerList.all
        // Listeners not implementing PBXMediaDiagnosticServiceListener are skipped rather than
        // cast, so a mixed listener list cannot throw here.
        listeners.forEach { listener ->
            if (listener is PBXMediaDiagnosticServiceListener) {
                listener.onSubmitNpsFeedbackDone(reqId, res, errMsg)
            }
        }
    }

    /**
     * This function is called when submit NPS feedback done.
     * @param reqId The request ID of result is associated with.
     * @param res Result code.
     * @param errMsg Error message.
     */
    protected fun onSubmitNpsFeedbackDone(reqId: String?, res: Int, errMsg: String?) {
        // Any Throwable from dispatch goes to the default uncaught handler instead of propagating,
        // and is dropped if no handler is set.
        try {
            onSubmitNpsFeedbackDoneImpl(reqId, res, errMsg)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            // Zeroing the handle after release keeps a later call from passing the freed handle
            // again.
            mNativeHandler = 0
        }
    }


    interface PBXMediaDiagnosticServiceListener : ZpnsListener {
        /**
         * This function is called when submit NPS feedback done.
         * @param reqId The request ID of result is associated with.
         * @param res Result code.
         * @param errMsg Error message.
         */
        fun onSubmitNpsFeedbackDone(reqId: String?, res: Int, errMsg: String?)
    }

    open class PBXMediaDiagnosticServiceListenerAdapter : PBXMediaDiagnosticServiceListener {
        override fun onSubmitNpsFeedbackDone(reqId: String?, res: Int, errMsg: String?) {
            // do nothing by default
        }
    }
}
