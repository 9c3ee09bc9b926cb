package us.zoom.proguard

import us.zoom.zphone.zpbx.history.CallHistoryItem

/** The call whose billing details are being edited, as the history page hands it on. */
object CallBillingInfoHolder {
    class CallInfo(
        val callId: String?,
        val contact: CallHistoryItem.PeerContact?,
        val isLocalMatchedContact: Boolean,
        val screenName: String?,
        val displayName: String?,
        val createTime: Long,
        val durationMs: Long,
        val callLogId: String?
    )

    private var callInfo: CallInfo? = null

    @JvmStatic
    fun setCallInfo(
        callId: String?, contact: CallHistoryItem.PeerContact?, isLocalMatchedContact: Boolean, screenName: String?,
        displayName: String?, createTime: Long, durationMs: Long, callLogId: String?
    ) {
        callInfo = CallInfo(callId, contact, isLocalMatchedContact, screenName, displayName, createTime, durationMs, callLogId)
    }

    /** The call set last, if it is [callId]. */
    @JvmStatic
    fun getCallInfo(callId: String?): CallInfo? = callInfo?.takeIf { it.callId == callId }
}
