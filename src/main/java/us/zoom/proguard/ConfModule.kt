package us.zoom.proguard

/** The meeting SDK's conference module: the session's state and the meeting's settings. */
interface ConfModule {

    fun session(): ConfSession

    fun settingsModule(): ConfSettingsModule

    /** The conference instance's own state (its emoji reactions). */
    fun getConfInst(): ConfInstStatus = ConfInstStatus

    /** The conference instance's type (the instance the user is in now). */
    fun getConfInstType(): Int = us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

    /** The conference's kind (voice recorder ...), as the engine reports it. */
    fun getConfStatusApi(): ConfStatusApi = ConfStatusApi

    /** The conference's state as the caption pages read it (whether avatars show). */
    fun confStatus(): ConfAvatarStatus = ConfAvatarStatus

    /** The AI companion's engine side (its notice). */
    fun getAicPlusApi(): AicPlusApi = AicPlusApi

    /** The conference instance the user is in now (the in-person meeting page's). */
    fun getConfInstInfo(): ConfInstInfo = us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    /** The speakers' tags of the in-person meeting's transcript. */
    fun getSpeakerTagApi(): us.zoom.meeting.inperson.ZmSpeakerTagApi = us.zoom.meeting.inperson.ZmSpeakerTagApi

    /** What I may do in the meeting (edit it). */
    fun getUserApi(): us.zoom.meeting.inperson.ZmMeetingUserApi = us.zoom.meeting.inperson.ZmMeetingUserApi
}

/** The conference session the user is in. */
interface ConfSession {

    /** The conference instance the user is in now. */
    fun confInstInfo(): ConfInstInfo

    fun meetingState(): ConfMeetingState

    fun features(): ConfFeatures

    fun waitingRoomState(): ConfWaitingRoomState
}

/** The meeting's state that the host can change. */
interface ConfMeetingState {

    fun isMeetingLocked(confInstInfo: ConfInstInfo): Boolean

    fun isProfilePicturesShown(confInstInfo: ConfInstInfo): Boolean
}

/** What the meeting offers. */
interface ConfFeatures {

    fun isWaitingRoomAvailable(confInstInfo: ConfInstInfo): Boolean

    fun isHideProfilePicturesUnsupported(confInstInfo: ConfInstInfo): Boolean
}

/** The meeting's waiting room. */
interface ConfWaitingRoomState {

    fun canChangeWaitingRoom(confInstInfo: ConfInstInfo): Boolean

    fun isWaitingRoomEnabled(confInstInfo: ConfInstInfo): Boolean
}

/** The meeting's settings. */
interface ConfSettingsModule {

    fun policy(): ConfPolicy
}

/** What the account's policy restricts. */
interface ConfPolicy {

    fun isHideProfilePicturesRestricted(confInstInfo: ConfInstInfo): Boolean

    /** The Q&A policy of the conference the user is in, as the top toolbar reads it. */
    companion object {
        @JvmStatic
        fun isQAEnabled(): Boolean = ConfPolicyNatives.isQAEnabled()

        /** The Q&A button may show on the bar. */
        @JvmStatic
        fun isQAButtonAllowed(): Boolean = ConfPolicyNatives.isQAButtonAllowed()
    }
}

/** Whether the conference shows participants' avatars (a meeting may hide them). */
object ConfAvatarStatus {
    fun canShowAvatar(confInstInfo: ConfInstInfo): Boolean = nativeCanShowAvatar(confInstInfo.confInstType)

    @JvmStatic
    private external fun nativeCanShowAvatar(confInstType: Int): Boolean
}
