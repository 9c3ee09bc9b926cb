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
}
