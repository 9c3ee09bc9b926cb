package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.jni.aicplus.ZmAICPlusNative

/*
 * The meeting engine's modules as the AI companion dialogs reach them: ZmMeetingSDKMgr.core() (MeetingCore's
 * conf, aicApi, participantComponent, featureComponent) and ZmMeetingSDKMgr.getApi() (getAicModule,
 * getConfModule, getUserModule, getFeatureModule). Both lead to the same engine objects below.
 */
object AicApi {
    fun requestApi(): AicController = AicController

    fun getAicController(): AicController = AicController
}

/** The AI companion's requests and settings in a conference instance, as the engine runs them. */
object AicController {
    private val native = ZmAICPlusNative()

    /** How the AI companion can be turned on: 1 here in the app, 2 on the web settings page; 0 and 3 not at all. */
    fun getStrategy(confInst: ConfInstInfo): Int = native.getAIEnableStrategy(confInst)

    /** The same for AI questions. */
    fun getWebStrategy(confInst: ConfInstInfo): Int = native.getQueryEnableStrategy(confInst)

    /** The same for the meeting summary. */
    fun getSummaryEnableMode(confInst: ConfInstInfo): Int = native.getAIEnableStrategy(confInst)

    /** The web settings pages: questions, summary and the whole AI companion. */
    fun getQuestionsText(confInst: ConfInstInfo): String? = native.getQuerySettingUrl(confInst)

    fun getSummaryText(confInst: ConfInstInfo): String? = native.getSummarySettingUrl(confInst)

    fun getSummarySettingUrl(confInst: ConfInstInfo): String? = native.getSummarySettingUrl(confInst)

    fun getAllText(confInst: ConfInstInfo): String? = native.getEnableAICompanionSettingUrl(confInst)

    fun getFreeTrialInfo(confInst: ConfInstInfo): ConfAppProtos.AIFreeTrialInfo? = native.getSummaryFreeTrialInfo(confInst)

    fun getRequestToStartDialogInfo(confInst: ConfInstInfo): ConfAppProtos.RequestToStartAICompanionConfirmDialogInfo? =
        native.getReqToStartAICConfirmDialogInfo(confInst)

    /** Whether the host's account hides the request's description. */
    fun isDescriptionHidden(confInst: ConfInstInfo): Boolean = nativeIsDescriptionHidden(confInst.confInstType)

    /** Whether attendees may ask to access AI questions / to start the AI companion. */
    fun setAccessAllowed(confInst: ConfInstInfo, allowed: Boolean) = nativeSetAllowAttendeeRequestQueryAccess(confInst.confInstType, allowed)

    fun setStartRequestsAllowed(confInst: ConfInstInfo, allowed: Boolean) = native.setAllowAttendeeRequestAICompanion(confInst, allowed)

    /** The host's answer to a request to access AI questions; [deny] refuses it. */
    fun answerAccessRequest(confInst: ConfInstInfo, reqId: String, sendId: Long, deny: Boolean) =
        native.respondToChangeQueryPrivilegeSetting(confInst, reqId, sendId, !deny)

    /** The host's answer to a request to start the AI companion. */
    fun respondToStartRequest(confInst: ConfInstInfo, reqId: String, sendId: Long, start: Boolean) =
        native.respondToStartQueryRequest(confInst, reqId, sendId, start)

    /** "Not now" to a participant's request to enable features (the mask of features, 96 for all). */
    fun enableFeatures(confInst: ConfInstInfo, sendId: Long, features: Long) =
        nativeDeclineEnableRequest(confInst.confInstType, sendId, features)

    /** "Not now" to a request for AI questions. */
    fun enableFeature(confInst: ConfInstInfo, sendId: Long) = nativeDeclineEnableRequest(confInst.confInstType, sendId, 64L)

    /** "Not now" to a request for the summary. */
    fun disableFeature(confInst: ConfInstInfo, sendId: Long) = nativeDeclineEnableRequest(confInst.confInstType, sendId, 32L)

    fun declineEnableRequest(confInst: ConfInstInfo, sendId: Long) = disableFeature(confInst, sendId)

    private external fun nativeIsDescriptionHidden(confInstType: Int): Boolean
    private external fun nativeSetAllowAttendeeRequestQueryAccess(confInstType: Int, allowed: Boolean)
    private external fun nativeDeclineEnableRequest(confInstType: Int, sendId: Long, features: Long)
}

/** The conference the user is in and its checks. */
object AicConfModule {
    fun getConfInfo(): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    fun getScope(): ConfInstInfo = getConfInfo()

    fun getCurrentConfInfo(): ConfInstInfo = getConfInfo()

    fun getConfInstance(): AicConfModule = this

    fun getConfContext(): ConfContextImpl = ConfContextImpl(getConfInfo())

    fun permission(): AicConfModule = this

    fun getConfChecker(): AicConfModule = this

    fun practiceService(): AicConfModule = this

    fun promptService(): AicConfModule = this

    /** Whether I am a regulated user (my account keeps AI features off) in the instance. */
    fun isRegulatedUser(confInst: ConfInstInfo): Boolean = nativeIsRegulatedUser(confInst.confInstType)

    /** Whether regulated users are in the instance. */
    fun hasRegulatedUsers(confInst: ConfInstInfo): Boolean = nativeHasRegulatedUsers(confInst.confInstType)

    /** Starts the webinar's practice session (reason is the engine's start source). */
    fun startPractice(confInst: ConfInstInfo, reason: Int): Boolean = nativeStartPractice(confInst.confInstType, reason)

    /** The engine's prompt for the instance, read from its bytes (an empty item when it has none). */
    fun buildPromptItem(confInst: ConfInstInfo): ConfAppProtos.MeetingPromptItem =
        nativeGetPromptItem(confInst.confInstType)?.let { ConfAppProtos.MeetingPromptItem.parseFrom(it) }
            ?: ConfAppProtos.MeetingPromptItem.getDefaultInstance()

    private external fun nativeIsRegulatedUser(confInstType: Int): Boolean
    private external fun nativeHasRegulatedUsers(confInstType: Int): Boolean
    private external fun nativeStartPractice(confInstType: Int, reason: Int): Boolean
    private external fun nativeGetPromptItem(confInstType: Int): ByteArray?
}

/** The participants of a conference instance and their names. */
object AicUserModule {
    fun participantService(): AicUserModule = this

    fun nameService(): AicUserModule = this

    fun getUserRepository(): AicUserModule = this

    fun getUserNameHelper(): AicUserModule = this

    fun findParticipant(confInst: ConfInstInfo, userId: Long): ParticipantInfo? = CaptionsUtil.getUser(confInst, userId)

    fun getUserById(confInst: ConfInstInfo, userId: Long): ParticipantInfo? = CaptionsUtil.getUser(confInst, userId)

    fun getDisplayName(user: ParticipantInfo): String = CaptionsUtil.getDisplayName(user)
}

/** Turns meeting features (1 summary, 2 AI questions, 3 both) on for the instance. */
object AicFeatureModule {
    fun featureService(): AicFeatureModule = this

    fun getFeatureController(): AicFeatureModule = this

    fun setFeatures(confInst: ConfInstInfo, features: List<Int>) = enableFeatures(confInst, features)

    fun enableAicFeatures(confInst: ConfInstInfo, features: List<Int>) = enableFeatures(confInst, features)

    fun enableFeatures(confInst: ConfInstInfo, features: List<Int>) =
        nativeEnableFeatures(confInst.confInstType, features.toIntArray())

    private external fun nativeEnableFeatures(confInstType: Int, features: IntArray)
}

/** The meeting's beans as the regulated-meeting dialog reaches them: the AI companion's features. */
object ConfBeanProvider {
    fun getAicFeatureController(): AicFeatureModule = AicFeatureModule
}

/** The meeting screen's engine parts: its live transcript. */
object MeetingUiProvider {
    fun getTranscriptController(): TranscriptController = TranscriptController
}

/** Turns the meeting's live transcript on (1) or off (0) in the instance. */
object TranscriptController {
    fun updateTranscriptStatus(confInst: ConfInstInfo, status: Int) = nativeUpdateTranscriptStatus(confInst.confInstType, status)

    private external fun nativeUpdateTranscriptStatus(confInstType: Int, status: Int)
}
