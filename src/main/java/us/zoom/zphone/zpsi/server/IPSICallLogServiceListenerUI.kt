/*
 * Receives call-log events through one lazily created instance and forwards them to every
 * registered CallLogListener. The upper-case event methods take raw bytes and parse them into
 * protos before dispatch. nativeInit creates the native counterpart, and IPSICallLogService
 * registers its handle, mNativeHandler, with the engine.
 */
package us.zoom.zphone.zpsi.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Native sink of a third-party PBX module's call log. */
class IPSICallLogServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        @JvmStatic
        val instance: IPSICallLogServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPSICallLogServiceListenerUI() }
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /** The call log's events: reloaded, an entry added or changed, a request's or a delete's result. */
    interface CallLogListener : ZpnsListener {
        // The empty default bodies let a listener override only the events it needs.
        fun onCallLogsRefreshed() {}
        fun onCallHistoryAdded(callHistoryProto: PhoneProtos.CallHistoryProto?) {}
        fun onCallHistoryUpdated(callHistoryProto: PhoneProtos.CallHistoryProto?) {}
        fun onRequestResult(result: Int) {}
        fun onDeleteCallHistoryResult(result: Int, inputList: List<PhoneProtos.DeleteCallHistoryInput>?) {}
    }

    private fun dispatch(call: (CallLogListener) -> Unit) {
        // Entries that are not CallLogListener are skipped.
        mListenerList.getAll().filterIsInstance<CallLogListener>().forEach(call)
    }

    /**
     * Bytes that fail to parse become null, so listeners receive a null proto instead of an
     * exception.
     */
    private fun history(data: ByteArray?): PhoneProtos.CallHistoryProto? =
        data?.let { runCatching { PhoneProtos.CallHistoryProto.parseFrom(it) }.getOrNull() }

    protected fun OnCallLogsRefreshed() = dispatch { it.onCallLogsRefreshed() }

    protected fun OnCallHistoryAdded(data: ByteArray?) = history(data).let { h -> dispatch { it.onCallHistoryAdded(h) } }

    protected fun OnCallHistoryUpdated(data: ByteArray?) = history(data).let { h -> dispatch { it.onCallHistoryUpdated(h) } }

    protected fun OnRequestResult(result: Int) = dispatch { it.onRequestResult(result) }

    protected fun OnDeleteCallHistoryResult(result: Int, inputs: Array<ByteArray>?) {
        // Inputs that fail to parse are dropped, so three inputs with one bad one give a list of
        // two. A null array gives a null list.
        val list = inputs?.mapNotNull { runCatching { PhoneProtos.DeleteCallHistoryInput.parseFrom(it) }.getOrNull() }
        dispatch { it.onDeleteCallHistoryResult(result, list) }
    }
}
