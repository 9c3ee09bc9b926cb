package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/**
 * The AI companion's state in the meeting now joined, as the conference engine reports it: which
 * features (AI questions, summary) are on, whether a customized disclaimer or the notice is due,
 * and what this user may do to stop them.
 */
object AicPlusConfState {

    private fun confInstType(): Int = ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

    /** Whether the meeting summary is on. */
    @JvmStatic
    fun isSummaryEnabled(): Boolean = nativeIsSummaryEnabled(confInstType())

    /** Whether the AI companion (its questions) is on. */
    @JvmStatic
    fun isAiEnabled(): Boolean = AicSessionMgr.getInstance().isAicEnabled(ZmMeetingSDKMgr.service().getCurrentConfInstInfo())

    /** Whether the account shows its own (customized) disclaimer in place of the engine's action. */
    @JvmStatic
    fun isCustomizedDisclaimerEnabled(): Boolean = nativeIsCustomizedDisclaimerEnabled(confInstType())

    /** Whether the notice of the AI features that run should show (rather than the tip). */
    @JvmStatic
    fun shouldShowNotice(): Boolean = nativeShouldShowNotice(confInstType())

    /** Whether any AI feature runs in the meeting. */
    @JvmStatic
    fun isAiFeatureOn(): Boolean = isAiEnabled() || isSummaryEnabled()

    @JvmStatic
    fun isStopButtonEnabled(): Boolean = nativeIsStopButtonEnabled(confInstType())

    /** Whether I may stop the AI features myself (host or co-host). */
    @JvmStatic
    fun canStopDirectly(): Boolean = nativeCanStopDirectly(confInstType())

    /** Whether I may ask the host to stop them. */
    @JvmStatic
    fun canAskHostToStop(): Boolean = nativeCanAskHostToStop(confInstType())

    /** Whether my request to stop them waits for the host. */
    @JvmStatic
    fun isStopRequestPending(): Boolean = nativeIsStopRequestPending(confInstType())

    @JvmStatic
    private external fun nativeIsSummaryEnabled(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeIsCustomizedDisclaimerEnabled(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeShouldShowNotice(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeIsStopButtonEnabled(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeCanStopDirectly(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeCanAskHostToStop(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeIsStopRequestPending(confInstType: Int): Boolean
}
