/*
 * Turns the native AI companion's callbacks about call summaries into listener calls. Callbacks
 * that carry protobuf bytes are parsed here first, and each matching registered listener then gets
 * the parsed objects. There are two tiers of listener. The detail and status events go to every
 * registered listener as an AICompanionListener. The answers to rate, edit, delete,
 * create-document and restore-document requests go only to SimpleEventListener subclasses, which
 * also receive the detail event through onRequestCallSummaryDetail. The sink is a lazily created
 * singleton bound to a native handle through nativeInit and nativeUninit.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * Sink of the engine's AI companion: a call summary's detail arrived, or a summary's status changed
 * (result 0: ok).
 */
class ISIPAICompanionEventSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "ISIPAICompanionEventSinkUI"
        private val INSTANCE: ISIPAICompanionEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ISIPAICompanionEventSinkUI() }

        @JvmStatic
        fun getInstance(): ISIPAICompanionEventSinkUI = INSTANCE
    }

    interface AICompanionListener : ZpnsListener {
        fun onCallSummaryDetail(result: Int, reqId: String?, detail: PhoneProtos.CallSummaryDetailProto?)

        fun onCallSummaryStatusChanged(result: Int, reqId: String?, callSummaryId: String?)
    }

    /**
     * Empty defaults, so a listener overrides only the events it needs.
     */
    open class SimpleListener : AICompanionListener {
        override fun onCallSummaryDetail(result: Int, reqId: String?, detail: PhoneProtos.CallSummaryDetailProto?) {}

        override fun onCallSummaryStatusChanged(result: Int, reqId: String?, callSummaryId: String?) {}
    }

    /** A listener of the answers to the requests about one summary (rate, edit, delete, detail, its document). */
    open class SimpleEventListener : SimpleListener() {
        /**
         * This is final, so a subclass cannot intercept the detail event here; it must override
         * onRequestCallSummaryDetail, which brings detail answers to the same place as the other
         * request answers.
         */
        final override fun onCallSummaryDetail(result: Int, reqId: String?, detail: PhoneProtos.CallSummaryDetailProto?) {
            onRequestCallSummaryDetail(result, reqId, detail)
        }

        open fun onRequestCallSummaryDetail(result: Int, reqId: String?, detail: PhoneProtos.CallSummaryDetailProto?) {}

        open fun onRequestRateCallSummary(result: Int, reqId: String?, summaryId: String?) {}

        open fun onRequestEditCallSummary(result: Int, reqId: String?, summaryId: String?) {}

        open fun onRequestDeleteCallSummary(result: Int, reqId: String?, summaryId: String?) {}

        open fun onRequestCreateSummaryDoc(
            result: Int,
            reqId: String?,
            param: PhoneProtos.CreateSummaryDocParamProto?,
            resp: PhoneProtos.CreateSummaryDocResponseProto?
        ) {}

        open fun onRequestRestoreSummaryDoc(result: Int, reqId: String?, id: String, resp: PhoneProtos.RestoreSummaryDocResponseProto?) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /** data: a CallSummaryDetailProto, or null when the request failed. */
    protected fun OnCallSummaryDetail(result: Int, reqId: String?, data: ByteArray?) {
        Logger2.info(TAG, "OnCallSummaryDetail result=%d", result)
        // Null data skips parsing; bytes that fail to parse are logged and become null, so
        // listeners are still called with the result code.
        val detail = data?.let {
            try {
                PhoneProtos.CallSummaryDetailProto.parseFrom(it)
            } catch (e: Exception) {
                Logger2.error(TAG, "OnCallSummaryDetail bad data", e)
                null
            }
        }
        // The hard cast requires every registered listener to implement AICompanionListener; any
        // other type throws ClassCastException before the remaining listeners are called.
        for (listener in mListenerList.getAll()) {
            (listener as AICompanionListener).onCallSummaryDetail(result, reqId, detail)
        }
    }

    protected fun OnCallSummaryStatusChanged(result: Int, reqId: String?, callSummaryId: String?) {
        Logger2.info(TAG, "OnCallSummaryStatusChanged result=%d", result)
        for (listener in mListenerList.getAll()) {
            (listener as AICompanionListener).onCallSummaryStatusChanged(result, reqId, callSummaryId)
        }
    }

    /**
     * Filters to SimpleEventListener, so the request answers below reach only that tier, and other
     * listeners are skipped without error.
     */
    private fun eventListeners() = mListenerList.getAll().filterIsInstance<SimpleEventListener>()

    protected fun OnRequestRateCallSummary(result: Int, reqId: String?, summaryId: String?) {
        for (listener in eventListeners()) listener.onRequestRateCallSummary(result, reqId, summaryId)
    }

    protected fun OnRequestEditCallSummary(result: Int, reqId: String?, summaryId: String?) {
        for (listener in eventListeners()) listener.onRequestEditCallSummary(result, reqId, summaryId)
    }

    protected fun OnRequestDeleteCallSummary(result: Int, reqId: String?, summaryId: String?) {
        for (listener in eventListeners()) listener.onRequestDeleteCallSummary(result, reqId, summaryId)
    }

    /** param: a CreateSummaryDocParamProto, resp: a CreateSummaryDocResponseProto (null when it failed). */
    protected fun OnRequestCreateSummaryDoc(result: Int, reqId: String?, param: ByteArray?, resp: ByteArray?) {
        // Each byte array is parsed only when it is non-null; a parse error is not caught here, so
        // it leaves this method before any listener is notified.
        val paramProto = param?.let { PhoneProtos.CreateSummaryDocParamProto.parseFrom(it) }
        val respProto = resp?.let { PhoneProtos.CreateSummaryDocResponseProto.parseFrom(it) }
        for (listener in eventListeners()) listener.onRequestCreateSummaryDoc(result, reqId, paramProto, respProto)
    }

    protected fun OnRequestRestoreSummaryDoc(result: Int, reqId: String?, id: String, resp: ByteArray?) {
        // A null resp reaches listeners as null, together with result and reqId.
        val respProto = resp?.let { PhoneProtos.RestoreSummaryDocResponseProto.parseFrom(it) }
        for (listener in eventListeners()) listener.onRequestRestoreSummaryDoc(result, reqId, id, respProto)
    }
}
