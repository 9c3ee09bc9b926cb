package us.zoom.proguard

import us.zoom.videomeetings.R

/** The user's own role in the current meeting and the captions' state, as the conference engine reports them. */
object CaptionsUtil {

    /** Whether I am the meeting's host or a co-host. */
    @JvmStatic
    fun isHostOrCoHost(): Boolean = nativeIsHostOrCoHost()

    /** Whether live captions are on in the meeting. */
    @JvmStatic
    fun isActive(): Boolean = nativeIsActive()

    /** The name a participant is shown by. */
    @JvmStatic
    fun getDisplayName(user: ParticipantInfo): String = user.displayName

    /** The participant with that user id in the instance, or null when the engine knows none. */
    @JvmStatic
    fun getUser(confInstInfo: ConfInstInfo, userID: Long): ParticipantInfo? =
        nativeGetUserName(confInstInfo.confInstType, userID)?.let { ParticipantInfo(userID, it) }

    /** The dialog that tells me the host asks me to start my video; its positive button starts it. */
    @JvmStatic
    fun createStartVideoRequestDialog(myself: ParticipantInfo): CommonDialogParam =
        CommonDialogParam(
            R.string.zm_title_host_ask_start_video, R.string.zm_msg_host_ask_start_video,
            R.string.zm_btn_start_video, { VideoStatusMgr.switchVideo(true) }, R.string.zm_btn_later)

    /** The conference instance the user is in now. */
    fun getDefaultConfInst(): ConfInstInfo? =
        us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    @JvmStatic
    private external fun nativeGetUserName(confInstType: Int, userID: Long): String?

    @JvmStatic
    private external fun nativeIsHostOrCoHost(): Boolean

    /** Whether I moderate the breakout rooms. */
    @JvmStatic
    fun isBoModerator(): Boolean = nativeIsBoModerator()

    /** Whether I only watch the meeting (no audio, video or share of mine). */
    @JvmStatic
    fun isInWatchOnlyMode(): Boolean = nativeIsInWatchOnlyMode()

    @JvmStatic
    private external fun nativeIsBoModerator(): Boolean

    @JvmStatic
    private external fun nativeIsInWatchOnlyMode(): Boolean

    @JvmStatic
    private external fun nativeIsActive(): Boolean
}
