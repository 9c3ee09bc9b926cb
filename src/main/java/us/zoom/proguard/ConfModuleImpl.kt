/*
 * The interface's default getters, getConfInstType and getConfInstInfo, read ZmMeetingSDKMgr,
 * while confInstInfo() reads the injected service. Every other query sends the instance type to a
 * native method.
 */
package us.zoom.proguard

/**
 * The conference module over the conference engine: each answer is the engine's for the instance's
 * type; the current instance comes from the SDK's service.
 */
class ConfModuleImpl(private val service: MeetingSdkService) : ConfModule, ConfSession, ConfMeetingState,
    ConfFeatures, ConfWaitingRoomState, ConfSettingsModule, ConfPolicy {

    /**
     * A single object plays every sub-interface, so each accessor returns this and all of them
     * share one service.
     */
    override fun session(): ConfSession = this

    override fun settingsModule(): ConfSettingsModule = this

    /**
     * The service is asked on every call; nothing is cached here.
     */
    override fun confInstInfo(): ConfInstInfo = service.getCurrentConfInstInfo()

    override fun meetingState(): ConfMeetingState = this

    override fun features(): ConfFeatures = this

    override fun waitingRoomState(): ConfWaitingRoomState = this

    override fun policy(): ConfPolicy = this

    override fun isMeetingLocked(confInstInfo: ConfInstInfo): Boolean =
        nativeIsMeetingLocked(confInstInfo.confInstType)

    /**
     * The engine reports whether pictures are hidden, so the result is inverted: an engine true
     * gives false here.
     */
    override fun isProfilePicturesShown(confInstInfo: ConfInstInfo): Boolean =
        !nativeIsProfilePicturesHidden(confInstInfo.confInstType)

    override fun isWaitingRoomAvailable(confInstInfo: ConfInstInfo): Boolean =
        nativeIsWaitingRoomAvailable(confInstInfo.confInstType)

    /**
     * This is inverted as well. It returns true exactly when the engine says hiding profile
     * pictures is not supported.
     */
    override fun isHideProfilePicturesUnsupported(confInstInfo: ConfInstInfo): Boolean =
        !nativeIsHideProfilePicturesSupported(confInstInfo.confInstType)

    override fun canChangeWaitingRoom(confInstInfo: ConfInstInfo): Boolean =
        nativeCanChangeWaitingRoom(confInstInfo.confInstType)

    override fun isWaitingRoomEnabled(confInstInfo: ConfInstInfo): Boolean =
        nativeIsWaitingRoomEnabled(confInstInfo.confInstType)

    override fun isHideProfilePicturesRestricted(confInstInfo: ConfInstInfo): Boolean =
        nativeIsHideProfilePicturesRestricted(confInstInfo.confInstType)

    private external fun nativeIsMeetingLocked(confInstType: Int): Boolean

    private external fun nativeIsProfilePicturesHidden(confInstType: Int): Boolean

    private external fun nativeIsWaitingRoomAvailable(confInstType: Int): Boolean

    private external fun nativeIsHideProfilePicturesSupported(confInstType: Int): Boolean

    private external fun nativeCanChangeWaitingRoom(confInstType: Int): Boolean

    private external fun nativeIsWaitingRoomEnabled(confInstType: Int): Boolean

    private external fun nativeIsHideProfilePicturesRestricted(confInstType: Int): Boolean
}
