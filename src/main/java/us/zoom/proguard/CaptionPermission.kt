package us.zoom.proguard

/** Who may use captions in the meeting, as the conference engine keeps it. */
object CaptionPermission {

    /** Whether the host allows participants to use captions. */
    @JvmStatic
    fun isCaptionsAllowed(): Boolean = nativeIsCaptionsAllowed()

    /** Whether the host allows captions in the given conference instance; the engine tells the others. */
    @JvmStatic
    fun setAllowCaptions(confInstInfo: ConfInstInfo, allow: Boolean) {
        nativeSetAllowCaptions(confInstInfo.confInstType, allow)
    }

    /** Whether participants' caption (or speaking) language is locked by the host. */
    @JvmStatic
    fun isCaptionLanguageLocked(confInstInfo: ConfInstInfo): Boolean =
        nativeIsCaptionLanguageLocked(confInstInfo.confInstType)

    @JvmStatic
    fun setCaptionLanguageLocked(confInstInfo: ConfInstInfo, locked: Boolean) {
        nativeSetCaptionLanguageLocked(confInstInfo.confInstType, locked)
    }

    /** The name of the toolbar's caption options button: the host's caption settings, or my own. */
    @JvmStatic
    fun optionNameRes(): Int =
        if (CaptionsUtil.isHostOrCoHost()) us.zoom.videomeetings.R.string.zm_btn_host_caption_settings_toolbar else us.zoom.videomeetings.R.string.zm_btn_caption_settings_toolbar

    /** My speaking language's name, or null when none is set. */
    fun getSpeakingLanguageName(): String? = nativeGetSpeakingLanguageName()

    /** The name of the instance's speaking language. */
    fun getSpeakingLanguageName(confInstInfo: ConfInstInfo): String? =
        getLanguageName(confInstInfo.confInstType, getSpeakingLanguage(confInstInfo.confInstType))

    /** Whether the user has captions switched on. */
    fun isCaptionEnabled(): Boolean = CaptionSettings.isCaptionEnabled()

    fun isSupportedSpeakingLanguage(language: Int): Boolean = nativeIsSupportedSpeakingLanguage(language)

    fun getSpeakingLanguage(confInstType: Int): Int = nativeGetSpeakingLanguage(confInstType)

    fun setSpeakingLanguage(confInstType: Int, language: Int) {
        nativeSetSpeakingLanguage(confInstType, language)
    }

    fun getLanguageName(confInstType: Int, language: Int): String? = nativeGetLanguageName(confInstType, language)

    @JvmStatic
    private external fun nativeGetSpeakingLanguageName(): String?

    @JvmStatic
    private external fun nativeIsSupportedSpeakingLanguage(language: Int): Boolean

    @JvmStatic
    private external fun nativeGetSpeakingLanguage(confInstType: Int): Int

    @JvmStatic
    private external fun nativeSetSpeakingLanguage(confInstType: Int, language: Int)

    @JvmStatic
    private external fun nativeGetLanguageName(confInstType: Int, language: Int): String?

    @JvmStatic
    private external fun nativeIsCaptionsAllowed(): Boolean

    @JvmStatic
    private external fun nativeSetAllowCaptions(confInstType: Int, allow: Boolean)

    @JvmStatic
    private external fun nativeIsCaptionLanguageLocked(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeSetCaptionLanguageLocked(confInstType: Int, locked: Boolean)
}
