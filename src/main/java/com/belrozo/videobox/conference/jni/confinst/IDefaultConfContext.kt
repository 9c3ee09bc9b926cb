package com.belrozo.videobox.conference.jni.confinst

/** The default conference's context: the preview prompts it needs, as the engine keeps them. */
class IDefaultConfContext(private val confInstType: Int) {

    fun needPromptOnZoomSummitPreview(): Boolean = nativeNeedPromptOnZoomSummitPreview(confInstType)

    fun needPromptBrandingPreview(): Boolean = nativeNeedPromptBrandingPreview(confInstType)

    /** The disclaimer a guest accepts before joining an internal meeting, or null when it has none. */
    fun getInternalMMRModeDisclaimer(): com.belrozo.videobox.confapp.ConfAppProtos.DisclaimerPrivacy? =
        nativeGetInternalMMRModeDisclaimer(confInstType)?.let { com.belrozo.videobox.confapp.ConfAppProtos.DisclaimerPrivacy.parseFrom(it) }

    /** The smart summary's disclaimer (title and description) the host set, or null for the default one. */
    fun getSmartSummaryDisclaimerInfo(): com.belrozo.videobox.confapp.ConfAppProtos.RecordingReminderInfo? =
        nativeGetSmartSummaryDisclaimerInfo(confInstType)?.let { com.belrozo.videobox.confapp.ConfAppProtos.RecordingReminderInfo.parseFrom(it) }

    /** The host turned Q&A off for the meeting. */
    fun isQANDAOFF(): Boolean = nativeIsQANDAOFF(confInstType)

    fun isWebinar(): Boolean = nativeIsWebinar(confInstType)

    fun isAllowParticipantStartCMR(): Boolean = nativeIsAllowParticipantStartCMR(confInstType)

    fun isLiveTranscriptionFeatureOn(): Boolean = nativeIsLiveTranscriptionFeatureOn(confInstType)

    private external fun nativeIsAllowParticipantStartCMR(confInstType: Int): Boolean
    private external fun nativeIsLiveTranscriptionFeatureOn(confInstType: Int): Boolean

    /** The account id I joined the meeting with, or null for a guest. */
    fun getConfUserAccountId(): String? = nativeGetConfUserAccountId(confInstType)

    private external fun nativeGetConfUserAccountId(confInstType: Int): String?

    private external fun nativeIsQANDAOFF(confInstType: Int): Boolean
    private external fun nativeIsWebinar(confInstType: Int): Boolean
    private external fun nativeGetSmartSummaryDisclaimerInfo(confInstType: Int): ByteArray?
    private external fun nativeGetInternalMMRModeDisclaimer(confInstType: Int): ByteArray?
    private external fun nativeNeedPromptOnZoomSummitPreview(confInstType: Int): Boolean
    private external fun nativeNeedPromptBrandingPreview(confInstType: Int): Boolean
}
