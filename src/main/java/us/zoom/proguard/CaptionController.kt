package us.zoom.proguard

/**
 * My caption languages in the meeting: the language I speak and the one my captions are shown in. The
 * engine hears each change, and the caption pages refresh.
 */
object CaptionController {
    private var speakingLanguage = 0
    private var translationLanguage = 0

    fun getSpeakingLanguage(): Int = speakingLanguage

    fun getTranslationLanguage(): Int = translationLanguage

    fun setSpeakingLanguage(id: Int) {
        speakingLanguage = id
        CaptionsUtil.getDefaultConfInst()?.let { nativeSetSpeakingLanguage(it.confInstType, id) }
        refresh()
    }

    fun setTranslationLanguage(id: Int) {
        translationLanguage = id
        refresh()
    }

    /** My caption language goes to the engine. */
    fun applyCaptionLanguage() {
        CaptionsUtil.getDefaultConfInst()?.let { nativeSetCaptionLanguage(it.confInstType, translationLanguage) }
    }

    /** The caption pages hear that a language changed. */
    fun notifyLanguageChanged() = refresh()

    fun refresh() {
        CaptionControllerHolder.getCaptionApi().dispatcher.refreshState()
    }

    fun getAvailableSpeakingLanguages(): List<Int>? = LanguageHelper.getLanguageIds()

    val availableTranslationLanguages: List<Int>? get() = LanguageHelper.getLanguageIds()

    fun getLanguageName(id: Int): String = LanguageHelper.getLanguageName(id)

    fun isLanguageAvailable(id: Int): Boolean = id in LanguageHelper.getLanguageIds()

    @JvmStatic
    private external fun nativeSetSpeakingLanguage(confInstType: Int, language: Int)

    @JvmStatic
    private external fun nativeSetCaptionLanguage(confInstType: Int, language: Int)
}
