package us.zoom.proguard

/**
 * The meeting's session actions that the toolbar offers: end or leave the meeting (the engine ends
 * or leaves the conference and the meeting screen closes), reclaim the host role, and the
 * enhanced multi-share mode.
 */
object BoSettingsHelper {

    /** Ends the meeting for everyone. */
    @JvmStatic
    fun endMeeting() {
        nativeEndConference()
        closeMeetingScreen()
    }

    /** Leaves the meeting; it goes on for the others. */
    @JvmStatic
    fun leaveMeeting() {
        nativeLeaveConference()
        closeMeetingScreen()
    }

    val instance: BoSettingsHelper
        get() = this

    /** Whether the current meeting is in focus mode. */
    @JvmStatic
    fun isFocusModeOn(): Boolean =
        VideoManager.isFocusModeOn(us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo())

    /** Leaves the meeting where no meeting screen asks for it (the join flow's pages). */
    @JvmStatic
    fun requestLeave() = leaveMeeting()

    @JvmStatic
    fun claimHost() {
        nativeClaimHost()
    }

    /** Whether several participants may share at once in the enhanced mode. */
    @JvmStatic
    fun isEnhancedMultiShareOn(): Boolean = nativeIsEnhancedMultiShareOn()

    /** Whether the meeting offers breakout rooms. */
    @JvmStatic
    fun isEnabled(): Boolean = nativeIsBoEnabled()

    @JvmStatic
    private external fun nativeIsBoEnabled(): Boolean

    private fun closeMeetingScreen() {
        ConfActivityHolder.currentActivity()?.let { MeetingLeaveHelper.leaveMeeting(it) }
    }

    @JvmStatic
    private external fun nativeEndConference()

    @JvmStatic
    private external fun nativeLeaveConference()

    @JvmStatic
    private external fun nativeClaimHost()

    @JvmStatic
    private external fun nativeIsEnhancedMultiShareOn(): Boolean
}
