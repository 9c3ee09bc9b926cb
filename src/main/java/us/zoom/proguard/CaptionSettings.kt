package us.zoom.proguard

/**
 * The meeting's caption settings, as the conference engine reports them; an instance holds my own
 * choices: captions shown, translated, and whether the original shows beside the translation.
 */
class CaptionSettings(
    val isEnabled: Boolean = false,
    val isTranslationEnabled: Boolean = false,
    val showOriginalAndTranslated: Boolean = false,
) {

    companion object {

        @JvmStatic
        fun createDefault(): CaptionSettings = CaptionSettings()

        val instance: Companion
            get() = this

        /** Whether the user has captions switched on. */
        fun isCaptionEnabled(): Boolean = nativeIsCaptionEnabled()

        private external fun nativeIsCaptionEnabled(): Boolean

        /** Whether a speaking language is set up for captions (rather than caption languages only). */
        fun isSpeakingLanguageEnabled(): Boolean = nativeIsSpeakingLanguageEnabled()

        /** Whether the meeting lets the host lock participants' caption language. */
        fun isLanguageLockSupported(): Boolean = nativeIsLanguageLockSupported()

        /** The toolbar's captions button: its icon and name follow whether captions show now. */
        fun ccIconRes(): Int =
            if (CaptionsUtil.isActive()) us.zoom.videomeetings.R.drawable.icon_toolbar_cc_on else us.zoom.videomeetings.R.drawable.icon_toolbar_cc

        fun ccNameRes(): Int =
            if (CaptionsUtil.isActive()) us.zoom.videomeetings.R.string.zm_btn_hide_captions_toolbar else us.zoom.videomeetings.R.string.zm_btn_show_captions_toolbar

        private external fun nativeIsSpeakingLanguageEnabled(): Boolean

        private external fun nativeIsLanguageLockSupported(): Boolean
    }
}
