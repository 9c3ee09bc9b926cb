package us.zoom.proguard

/**
 * Listener of ZmLTTTextSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface CaptionEventListener {
    fun OnASRIdentifiedSpeakingLanguage(confInstInfo: ConfInstInfo, speakingLanguage: Int) {
    }

    fun OnEventSpeakingLanguageIncorrect(confInstInfo: ConfInstInfo, configuredLanguage: Int, potentialLanguage: Int) {
        onPotentialLanguageDetected(confInstInfo, configuredLanguage, potentialLanguage)
    }

    fun onPotentialLanguageDetected(confInstInfo: ConfInstInfo, configuredLanguage: Int, potentialLanguage: Int) {
    }

    fun OnLTTTextMessageReceived(confInstInfo: ConfInstInfo, contentArray: ByteArray, op: Int) {
    }

    fun OnMeetingSpeakingLanguageUpdated(confInstInfo: ConfInstInfo, newLanguage: Int, oldLanguage: Int) {
        onSpeakingLanguageChanged(confInstInfo, newLanguage)
    }

    fun onSpeakingLanguageChanged(confInstInfo: ConfInstInfo, newLanguage: Int) {
    }

    /** My translation language changed (no engine callback pairs with it: the caption settings tell it). */
    fun onTranslationLanguageChanged(confInstInfo: ConfInstInfo, newLanguage: Int, oldLanguage: Int) {
    }

    fun OnMeetingSpeakingLanguageUpdatedByRoster(confInstInfo: ConfInstInfo, newLanguage: Int) {
    }

    fun OnMeetingSpeakingLanguageUpdatedByUser(confInstInfo: ConfInstInfo, newLanguage: Int) {
    }

    fun OnStartLTTRequestApproved(confInstInfo: ConfInstInfo) {
    }

    fun OnStartLTTRequestReceived(confInstInfo: ConfInstInfo, userFrom: Long, enableTranslation: Boolean) {
        onCaptionRequestReceived(confInstInfo, userFrom, enableTranslation)
    }

    fun onCaptionRequestReceived(confInstInfo: ConfInstInfo, userFrom: Long, enableTranslation: Boolean) {
    }

    fun OnStatusUpdated(confInstInfo: ConfInstInfo, status: Int) {
        onCaptionStatusUpdated(confInstInfo, status)
    }

    fun onCaptionStatusUpdated(confInstInfo: ConfInstInfo, status: Int) {
        onCaptionStatusChanged(confInstInfo)
    }

    fun onCaptionStatusChanged(confInstInfo: ConfInstInfo) {
    }

    fun SinkSub(confInstInfo: ConfInstInfo, language: Int, source: Int, success: Boolean) {
        onLanguageSetResult(confInstInfo, language, source, success)
    }

    fun onLanguageSetResult(confInstInfo: ConfInstInfo, language: Int, source: Int, success: Boolean) {
    }
}
