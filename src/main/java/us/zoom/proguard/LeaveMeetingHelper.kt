package us.zoom.proguard

/** Leaves the meeting from the screen that hosts it. */
object LeaveMeetingHelper {
    @JvmStatic
    fun leaveMeetingFromHost(host: LeaveMeetingCapable) {
        MeetingLeaveHelper.leaveMeeting(host)
    }
}
