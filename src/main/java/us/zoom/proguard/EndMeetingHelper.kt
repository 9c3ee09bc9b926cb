package us.zoom.proguard

/** Whether I may end the meeting for everyone (the host may), or only leave it. */
object EndMeetingHelper {

    @JvmStatic
    fun canEndMeeting(): Boolean = nativeIsHost()

    @JvmStatic
    private external fun nativeIsHost(): Boolean
}
