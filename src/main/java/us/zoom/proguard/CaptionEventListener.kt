package us.zoom.proguard

/**
 * Listener of ZmLTTTextSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface CaptionEventListener {
    fun OnASRIdentifiedSpeakingLanguage(confInstInfo: ConfInstInfo, speakingLanguage: Int) {
    }

    fun OnEventSpeakingLanguageIncorrect(confInstInfo: ConfInstInfo, configuredLanguage: Int, potentialLanguage: Int) {
    }

    fun OnLTTTextMessageReceived(confInstInfo: ConfInstInfo, contentArray: ByteArray, op: Int) {
    }

    fun OnMeetingSpeakingLanguageUpdated(confInstInfo: ConfInstInfo, newLanguage: Int, oldLanguage: Int) {
    }

    fun OnMeetingSpeakingLanguageUpdatedByRoster(confInstInfo: ConfInstInfo, newLanguage: Int) {
    }

    fun OnMeetingSpeakingLanguageUpdatedByUser(confInstInfo: ConfInstInfo, newLanguage: Int) {
    }

    fun OnStartLTTRequestApproved(confInstInfo: ConfInstInfo) {
    }

    fun OnStartLTTRequestReceived(confInstInfo: ConfInstInfo, userFrom: Long, enableTranslation: Boolean) {
    }

    fun OnStatusUpdated(confInstInfo: ConfInstInfo, status: Int) {
        onCaptionStatusUpdated(confInstInfo, status)
    }

    fun onCaptionStatusUpdated(confInstInfo: ConfInstInfo, status: Int) {
    }

    fun SinkSub(confInstInfo: ConfInstInfo, language: Int, source: Int, success: Boolean) {
    }
}
