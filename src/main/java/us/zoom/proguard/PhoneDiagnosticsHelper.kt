package us.zoom.proguard

import us.zoom.zphone.zpbx.diagnostics.bean.CallBeanFrom

/**
 * The call a problem report is about, set by the page that opens the report (in a call, after a
 * drop, from the call logs) and read by the report pages.
 */
object PhoneDiagnosticsHelper {
    private var from: CallBeanFrom? = null
    private var callId: String? = null
    private var callUuid: String? = null
    private var createTime: Long = 0

    @JvmStatic
    fun setCallInfo(from: CallBeanFrom, callId: String?, callUuid: String?, createTime: Long) {
        this.from = from
        this.callId = callId
        this.callUuid = callUuid
        this.createTime = createTime
    }

    @JvmStatic
    fun getFrom(): CallBeanFrom? = from

    @JvmStatic
    fun getCallId(): String? = callId

    @JvmStatic
    fun getCallUuid(): String? = callUuid

    @JvmStatic
    fun getCreateTime(): Long = createTime

    /** Forgets the call once its report is sent or dropped. */
    @JvmStatic
    fun clear() {
        from = null
        callId = null
        callUuid = null
        createTime = 0
    }
}
