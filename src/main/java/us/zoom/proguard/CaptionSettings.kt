package us.zoom.proguard

/** The meeting's caption settings, as the conference engine reports them. */
class CaptionSettings {

    companion object {

        /** Whether a speaking language is set up for captions (rather than caption languages only). */
        fun isSpeakingLanguageEnabled(): Boolean = nativeIsSpeakingLanguageEnabled()

        /** Whether the meeting lets the host lock participants' caption language. */
        fun isLanguageLockSupported(): Boolean = nativeIsLanguageLockSupported()

        private external fun nativeIsSpeakingLanguageEnabled(): Boolean

        private external fun nativeIsLanguageLockSupported(): Boolean
    }
}
