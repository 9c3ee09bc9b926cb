package us.zoom.proguard

/**
 * What the caption pages show: whether captions are on and running, translation, the host's lock, and
 * whether the settings pane is open. [isShowing] is false once the user has closed captions.
 */
data class CaptionUiState(
    val isCaptionsEnabled: Boolean = false,
    val isCaptionsRunning: Boolean = false,
    val isTranslationEnabled: Boolean = false,
    val showOriginalAndTranslated: Boolean = false,
    val isCaptionLocked: Boolean = false,
    val isSettingsShown: Boolean = false,
    val speakingLanguage: String = "",
    val translationLanguage: String = "",
    val isHost: Boolean = false,
    val showing: Boolean = true,
    val hideMultitask: Boolean = false,
    /** The live transcription's latest line and its translation, while one is shown. */
    val content: CaptionMessage? = null,
    val translation: CaptionMessage? = null,
    val isUpdating: Boolean = false,
) {
    val isTranslationOn: Boolean get() = isTranslationEnabled

    fun isShowing(): Boolean = showing

    fun shouldHideMultitask(): Boolean = hideMultitask

    companion object {
        @JvmStatic
        fun createDefault(): CaptionUiState = CaptionUiState()
    }
}
