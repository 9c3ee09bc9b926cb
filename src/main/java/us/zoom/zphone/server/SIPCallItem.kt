package us.zoom.zphone.server

/**
 * One phone call as the call manager keeps it: its id and the meeting it is being moved to, if any.
 */
class SIPCallItem(private val callID: String) {
    var meetingNum: Long = 0L
    var meetingPmiLink: String? = null
    var meetingPwd: String? = null
    var meetingRequestType: Int = 0
    var isMeetingJoined: Boolean = false

    fun getCallID(): String = callID

    /** The calls merged into this one (a conference); the engine keeps them. */
    fun getMemberCallCount(): Int = memberCallIds().size

    fun getMemberCallId(index: Int): String? = memberCallIds().getOrNull(index)

    fun isConference(): Boolean = getMemberCallCount() > 0

    /** The engine's handle of the call's path (queues, transfers); 0 when it has none. */
    fun getCallPathInfoHandle(): Long = getCallPathInfoHandleImpl(callID)

    private fun memberCallIds(): Array<String> = getMemberCallIdsImpl(callID) ?: emptyArray()

    companion object {
        @JvmStatic
        private external fun getMemberCallIdsImpl(callId: String): Array<String>?

        @JvmStatic
        private external fun getCallPathInfoHandleImpl(callId: String): Long

        /** The engine keeps [callId] out of merges (an emergency or a parked call). */
        @JvmStatic
        fun isExcludedFromMerge(callId: String?): Boolean = !callId.isNullOrEmpty() && isExcludedFromMergeImpl(callId)

        @JvmStatic
        private external fun isExcludedFromMergeImpl(callId: String): Boolean
    }
}
