package us.zoom.proguard

/** The meeting's caption status, as the conference engine reports it: language identification (LID). */
object ConfCaptionStatus {
    fun captionInfo(): ConfCaptionStatus = this

    fun lidInfo(): ConfCaptionStatus = this

    /** Whether the engine has identified my speaking language. */
    fun isLidFetched(): Boolean = nativeIsLidFetched()

    /** Whether I choose my speaking language from the list rather than confirm the identified one. */
    fun shouldSelectSpeakingLanguage(): Boolean = nativeShouldSelectSpeakingLanguage()

    @JvmStatic
    private external fun nativeIsLidFetched(): Boolean

    @JvmStatic
    private external fun nativeShouldSelectSpeakingLanguage(): Boolean
}
