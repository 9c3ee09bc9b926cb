package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.jni.aicplus.ZmAICPlusNative

/** The user's role and the meeting's AI companion modes in the conference the user is in, as the engine reports them. */
object AicConfHelper {
    private val native = ZmAICPlusNative()

    private fun confInst(): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    fun isWebinar(): Boolean = ConfUtils.isWebinar()

    /** The account hides who asked (the "anonymous" titles are shown). */
    fun isWorkplaceHiddenModeEnabled(): Boolean = nativeIsWorkplaceHiddenMode(confInst().confInstType)

    fun isAnonymousMode(): Boolean = isWorkplaceHiddenModeEnabled()

    /** The host or a co-host may turn the AI companion's features on and answer requests. */
    fun canManageAic(): Boolean = CaptionsUtil.isHostOrCoHost()

    fun canEnableAic(): Boolean = canManageAic()

    fun isOriginalHost(): Boolean = nativeIsOriginalHost(confInst().confInstType)

    /** Only AI questions can be started (the companion's other features are limited). */
    fun isLimitedMode(): Boolean = nativeIsLimitedMode(confInst().confInstType, false)

    /** Only the summary can be started. */
    fun isLimitedForSummary(): Boolean = nativeIsLimitedMode(confInst().confInstType, true)

    fun isInWebinarMode(): Boolean = AicWebinarUtils.isInWebinarMode(confInst())

    /** Sets who may use AI questions to the setting the request asked for. */
    fun applyExpectSetting(setting: Int) = native.changeMeetingQueryStatus(confInst(), setting)

    /** Sets who may use AI questions to the setting the engine recommends with a start request. */
    fun applyRecommendedQuerySetting(settingId: Int) = native.changeMeetingQueryStatus(confInst(), settingId)

    /** Answers a request to start the AI companion; [deny] refuses it. */
    fun replyToStartRequest(requestId: String?, sendId: Long, deny: Boolean) =
        AicController.respondToStartRequest(confInst(), StringUtils.safeString(requestId), sendId, !deny)

    fun hasPracticeSessionInfo(): Boolean = !StringUtils.isEmptyOrNull(getPracticeSessionInfo())

    /** The webinar's practice-session text (who may join it), empty when it has none. */
    fun getPracticeSessionInfo(): String = nativeGetPracticeSessionInfo(confInst().confInstType) ?: ""

    private external fun nativeIsWorkplaceHiddenMode(confInstType: Int): Boolean
    private external fun nativeIsOriginalHost(confInstType: Int): Boolean
    private external fun nativeIsLimitedMode(confInstType: Int, forSummary: Boolean): Boolean
    private external fun nativeGetPracticeSessionInfo(confInstType: Int): String?
}
