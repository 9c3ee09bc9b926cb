package us.zoom.proguard

import com.belrozo.videobox.confapp.meeting.ConfParams
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's topic and polls, as the engine keeps them for the conference the user is in. */
object ConfMeetingHelper {
    private fun confInstType(): Int = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType

    /** The meeting's topic; with none, the default title. */
    @JvmStatic
    fun getMeetingTopbarTitle(confParams: ConfParams?): String =
        nativeGetMeetingTopic(confInstType())?.takeIf { it.isNotEmpty() } ?: MeetingTitleProvider.getDefaultTitle()

    /** The meeting's polls, or null when polling is off in it. */
    @JvmStatic
    fun getPollMgr(): PollMgr? = if (nativeIsPollingEnabled(confInstType())) PollMgr(confInstType()) else null

    /** The meeting's number (what an invitation names). */
    @JvmStatic
    fun getMeetingNumber(): Long = nativeGetMeetingNumber(confInstType())

    /** The meeting's passcode, if it has one. */
    @JvmStatic
    fun getMeetingPassword(): String? = nativeGetMeetingPassword(confInstType())

    /** The link that invites others to the meeting. */
    @JvmStatic
    fun getJoinMeetingUrl(): String? = nativeGetJoinMeetingUrl(confInstType())

    @JvmStatic
    private external fun nativeGetMeetingPassword(confInstType: Int): String?

    @JvmStatic
    private external fun nativeGetJoinMeetingUrl(confInstType: Int): String?

    @JvmStatic
    private external fun nativeGetMeetingTopic(confInstType: Int): String?

    @JvmStatic
    private external fun nativeGetMeetingNumber(confInstType: Int): Long

    @JvmStatic
    private external fun nativeIsPollingEnabled(confInstType: Int): Boolean
}

/** The polls of one conference. */
class PollMgr(private val confInstType: Int) {
    fun isPollStarted(): Boolean = nativeIsPollStarted(confInstType)

    fun isPollShared(): Boolean = nativeIsPollShared(confInstType)

    private external fun nativeIsPollStarted(confInstType: Int): Boolean

    private external fun nativeIsPollShared(confInstType: Int): Boolean
}
