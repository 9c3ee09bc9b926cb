/*
 * Answers each toolbar question from live state at the moment of the call; nothing is cached, so a
 * caller must ask again after the meeting changes. Most checks combine the conference instance
 * type, read fresh from the SDK service and passed to a native query, with my role from
 * CaptionsUtil and local flags from AppPreferences and AudioManager. Some answers build on others,
 * such as video effects and the 3D avatar needing isVideoVisible, so changing one check moves
 * every check that calls it.
 */
package us.zoom.proguard

import android.content.Context

/**
 * Which buttons of the meeting's bottom toolbar show, from the meeting's state as the conference
 * engine reports it. The meeting's own buttons (video, chat, participants, share, reactions, the
 * meeting's info and settings) show unless the meeting turns them off; audio buttons follow my
 * audio; host buttons need the host (or co-host) role; the other features show when the engine
 * offers them in this meeting.
 */
class ItemVisibility(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val context: Context,
) {
    /**
     * Read again on every call, so each native check sees the conference instance current at that
     * moment rather than the one from construction.
     */
    private fun confType(): Int = sdk.service().getCurrentConfInstInfo().confInstType

    /** A feature that the engine offers in the current conference instance. */
    private fun offered(feature: Int): Boolean = nativeIsFeatureOffered(confType(), feature)

    /**
     * True for a co-host too; every host-gated check goes through here.
     */
    private fun isHost(): Boolean = CaptionsUtil.isHostOrCoHost()

    private fun viewOnly(): Boolean = AppPreferences.isViewOnlyMeeting()

    /**
     * With the next two checks, at most one of join, unhold and audio is true: join needs audio
     * not connected, unhold needs it connected and on hold, and audio needs it connected and not
     * on hold. All three are false when audio is off and the meeting is view-only.
     */
    fun isJoinAudioVisible(): Boolean = !viewOnly() && !AudioManager.isAudioConnected()

    fun isUnholdAudioVisible(): Boolean = AudioManager.isAudioConnected() && AudioManager.isOnHold()

    fun isAudioVisible(): Boolean = AudioManager.isAudioConnected() && !AudioManager.isOnHold()

    fun isLeaveAudioVisible(): Boolean = AudioManager.isAudioConnected()

    fun isAudioSettingVisible(): Boolean = AudioManager.isAudioConnected()

    /**
     * Either the local view-only flag or the engine's video switch alone is enough to hide the
     * button.
     */
    fun isVideoVisible(): Boolean = !viewOnly() && !nativeIsVideoDisabled(confType())

    fun isVideoEffectsVisible(): Boolean = isVideoVisible() && offered(FEATURE_VIDEO_EFFECTS)

    fun isChatVisible(): Boolean = !nativeIsChatDisabled(confType())

    fun isPListVisible(): Boolean = !viewOnly()

    /**
     * Not a visibility check: the share state's value at the moment of the call, with no
     * subscription to later changes.
     */
    fun isSharing(): Boolean = ShareStateHub.states.stateFlow.value

    fun isShareVisible(): Boolean = !viewOnly() && !nativeIsShareDisabled(confType())

    fun isReactionVisible(): Boolean = !nativeIsReactionDisabled(confType())

    fun isHandVisible(): Boolean = !viewOnly()

    fun isFloatReactionVisible(): Boolean = isReactionVisible() && offered(FEATURE_FLOAT_REACTION)

    fun isMeetingInfoVisible(): Boolean = true

    fun isMeetingSettingsVisible(): Boolean = true

    fun isHostToolsVisible(): Boolean = isHost()

    /**
     * Unlike the other host-gated checks this one is an or: a host sees recording even where the
     * engine doesn't offer it, and anyone sees it where the engine does.
     */
    fun isRecordingVisible(): Boolean = isHost() || offered(FEATURE_RECORDING)

    fun isClinicalNoteVisible(): Boolean = offered(FEATURE_CLINICAL_NOTE)

    /**
     * A host sees captions even when CaptionPermission disallows them; isCcOptionVisible follows
     * this answer exactly.
     */
    fun isCcVisible(): Boolean = CaptionPermission.isCaptionsAllowed() || isHost()

    fun isCcOptionVisible(): Boolean = isCcVisible()

    fun isNotesVisible(): Boolean = offered(FEATURE_NOTES)

    fun isDocsVisible(): Boolean = offered(FEATURE_DOCS)

    fun isAiInterpreterVisible(): Boolean = offered(FEATURE_AI_INTERPRETER)

    fun isAicVisible(): Boolean = AicSessionMgr.getInstance().isAicAvailable(sdk.service().getCurrentConfInstInfo())

    fun isLanguageInterpretationVisible(): Boolean = offered(FEATURE_INTERPRETATION)

    /**
     * Needs both a webinar and the engine's offer, so in a regular meeting Q&A stays hidden even
     * when offered.
     */
    fun isQaVisible(): Boolean = AppPreferences.isWebinar() && offered(FEATURE_QA)

    fun isPollingVisible(): Boolean = offered(FEATURE_POLLING)

    fun isBoVisible(): Boolean = isHost() && offered(FEATURE_BO)

    fun isEndAllBoVisible(): Boolean = isHost() && nativeIsBoStarted(confType())

    fun isZappVisible(): Boolean = offered(FEATURE_ZAPP)

    fun is3DAvatarVisible(): Boolean = isVideoVisible() && offered(FEATURE_3D_AVATAR)

    fun isZrcVisible(): Boolean = offered(FEATURE_ZRC)

    /**
     * Kotlin's infix and binds tighter than !=, so this masks the companion action with 0xB0 and
     * tests the result for nonzero. With no host SDK API the elvis gives 0, which hides the
     * button. Example: an action of 0x30 gives 0x30 and 0xB0 = 0x30, so it shows; 0x40 gives 0, so
     * it hides.
     */
    fun isTransferRoomVisible(): Boolean =
        (ConfAppHub.instance.getHostSdkApi()?.commonAPI?.getCompanionMeetingAction() ?: 0) and 0xB0 != 0

    /**
     * The stream button and isAvSettingVisible ask about the same feature, so they always show and
     * hide together.
     */
    fun isStreamVisible(): Boolean = offered(FEATURE_COMPANION_STREAM)

    fun isAvSettingVisible(): Boolean = offered(FEATURE_COMPANION_STREAM)

    fun isLiveStreamYoutubeVisible(): Boolean = isHost() && offered(FEATURE_LIVE_STREAM_YOUTUBE)

    fun isLiveStreamKvsVisible(): Boolean = isHost() && offered(FEATURE_LIVE_STREAM_KVS)

    fun isLiveStreamFacebookVisible(): Boolean = isHost() && offered(FEATURE_LIVE_STREAM_FACEBOOK)

    fun isLiveStreamWorkplaceVisible(): Boolean = isHost() && offered(FEATURE_LIVE_STREAM_WORKPLACE)

    fun isLiveStreamCustomVisible(): Boolean = isHost() && offered(FEATURE_LIVE_STREAM_CUSTOM)

    fun isLiveStreamZoomEventVisible(): Boolean = isHost() && offered(FEATURE_LIVE_STREAM_EVENT)

    fun isStopLiveStreamVisible(): Boolean = isHost() && nativeIsLiveStreaming(confType())

    fun isExtendMeetingVisible(): Boolean = isHost() && offered(FEATURE_EXTEND_MEETING)

    fun isMeetingExtendedVisible(): Boolean = nativeIsMeetingExtended(confType())

    /**
     * Uses the same native state as isMeetingExtendedVisible but adds the host gate, so a non-host
     * sees the extended state without the cancel button.
     */
    fun isCancelMeetingVisible(): Boolean = isHost() && nativeIsMeetingExtended(confType())

    fun isRealTimeMediaStreamVisible(): Boolean = isHost() && offered(FEATURE_REAL_TIME_MEDIA_STREAM)

    fun isWebWhiteboardVisible(): Boolean = offered(FEATURE_WEB_WHITEBOARD)

    fun isSidecarResourceVisible(): Boolean = offered(FEATURE_SIDECAR)

    fun isUnifyWebViewVisible(): Boolean = offered(FEATURE_UNIFY_WEBVIEW)

    /**
     * This check and isEnterGrVisible split a webinar by the backstage state: inside backstage
     * anyone gets enter webinar, and outside it only a host gets enter GR. Outside a webinar both
     * are false.
     */
    fun isEnterWebinarVisible(): Boolean = AppPreferences.isWebinar() && nativeIsInBackstage(confType())

    fun isEnterGrVisible(): Boolean = AppPreferences.isWebinar() && isHost() && !nativeIsInBackstage(confType())

    fun isEnhanceMultishareModeVisible(): Boolean = isHost() && offered(FEATURE_ENHANCED_MULTI_SHARE)

    fun isFocusModeVisible(): Boolean = isHost() && offered(FEATURE_FOCUS_MODE)

    /**
     * Needs the original host without the current role, so an original host who is already host or
     * co-host doesn't see it.
     */
    fun isClaimHostVisible(): Boolean = nativeIsOriginalHost(confType()) && !isHost()

    fun isClaimHostRoleVisible(): Boolean = !isHost() && offered(FEATURE_CLAIM_HOST_ROLE)

    fun isLoginAsHostVisible(): Boolean = !isHost() && offered(FEATURE_LOGIN_AS_HOST)

    companion object {
        // The engine's feature numbers (what nativeIsFeatureOffered asks about).
        const val FEATURE_VIDEO_EFFECTS = 1
        const val FEATURE_FLOAT_REACTION = 2
        const val FEATURE_RECORDING = 3
        const val FEATURE_CLINICAL_NOTE = 4
        const val FEATURE_NOTES = 5
        const val FEATURE_DOCS = 6
        const val FEATURE_AI_INTERPRETER = 7
        const val FEATURE_INTERPRETATION = 8
        const val FEATURE_QA = 9
        const val FEATURE_POLLING = 10
        const val FEATURE_BO = 11
        const val FEATURE_ZAPP = 12
        const val FEATURE_3D_AVATAR = 13
        const val FEATURE_ZRC = 14
        const val FEATURE_COMPANION_STREAM = 15
        const val FEATURE_LIVE_STREAM_YOUTUBE = 16
        const val FEATURE_LIVE_STREAM_KVS = 17
        const val FEATURE_LIVE_STREAM_FACEBOOK = 18
        const val FEATURE_LIVE_STREAM_WORKPLACE = 19
        const val FEATURE_LIVE_STREAM_CUSTOM = 20
        const val FEATURE_LIVE_STREAM_EVENT = 21
        const val FEATURE_EXTEND_MEETING = 22
        const val FEATURE_REAL_TIME_MEDIA_STREAM = 23
        const val FEATURE_WEB_WHITEBOARD = 24
        const val FEATURE_SIDECAR = 25
        const val FEATURE_UNIFY_WEBVIEW = 26
        const val FEATURE_ENHANCED_MULTI_SHARE = 27
        const val FEATURE_FOCUS_MODE = 28
        const val FEATURE_CLAIM_HOST_ROLE = 29
        const val FEATURE_LOGIN_AS_HOST = 30

        /** Whether the engine offers the feature in the conference instance of the given type. */
        @JvmStatic
        fun isFeatureOffered(confInstType: Int, feature: Int): Boolean = nativeIsFeatureOffered(confInstType, feature)

        // Each external function is implemented in a native library; calling any check that
        // reaches one before that library is loaded throws UnsatisfiedLinkError.
        @JvmStatic
        private external fun nativeIsFeatureOffered(confInstType: Int, feature: Int): Boolean

        @JvmStatic
        private external fun nativeIsVideoDisabled(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsChatDisabled(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsShareDisabled(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsReactionDisabled(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsBoStarted(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsLiveStreaming(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsMeetingExtended(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsInBackstage(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeIsOriginalHost(confInstType: Int): Boolean
    }
}
