package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The prompt the caption page lays over its screen for the host: its title, text, and the transcript choice. */
data class HostSettingsState(
    val hostShowed: Boolean = false,
    private val titleText: String = "",
    private val contentText: String = "",
    private val hasPrivilege: Boolean = false,
    private val saveTranscript: Boolean = false,
) {
    fun isVisible(): Boolean = hostShowed
    fun getTitle(): String = titleText
    fun getContent(): String = contentText
    fun getPrivilege(): Boolean = hasPrivilege
    fun getTranscript(): Boolean = saveTranscript

    companion object {
        @JvmStatic
        fun createDefault(): HostSettingsState = HostSettingsState()
    }
}

/** The host's caption settings page: allow captions, lock the language, and the host's role. */
data class HostSettingsUiState(
    val isHost: Boolean = false,
    val isCoHost: Boolean = false,
    val allowCaptions: Boolean = false,
    val showCaptions: Boolean = true,
    val lockLanguage: Boolean = false,
    val isTranslationOn: Boolean = false,
    val isSpeakingLanguageLocked: Boolean = false,
    val languageSelectable: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)

/**
 * The full transcript page: the lines loaded, paging, and whether it follows the newest line; the
 * transcription sheet's stop button text.
 */
@Parcelize
data class TranscriptionUiState(
    val messages: List<CaptionMessage> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMore: Boolean = false,
    val messageCount: Int = 0,
    val errorMessage: String? = null,
    val autoScrollEnabled: Boolean = true,
    val isUserScrolling: Boolean = false,
    val isNearBottom: Boolean = true,
    val shouldAutoScroll: Boolean = false,
    val lastMessageId: String? = null,
    val showScrollButton: Boolean = false,
    val hasDismissedIndicator: Boolean = false,
    val buttonText: String = "",
) : Parcelable {
    companion object {
        fun createDefault(): TranscriptionUiState = TranscriptionUiState()
    }
}

/** One language in a language list. */
data class LanguageItem(val id: Int, val title: String, val isSelected: Boolean = false) {
    fun getLanguageId(): Int = id
}

/** A language list page: its title, the languages, and the one chosen (-1 for none). */
data class LanguageListState(
    val title: String = "",
    val languages: List<LanguageItem> = emptyList(),
    val selectedLanguageId: Int = -1,
    val isLoading: Boolean = false,
    val mode: us.zoom.component.features.captions.controller.LanguageSelectionMode =
        us.zoom.component.features.captions.controller.LanguageSelectionMode.SPEAKING,
) {
    val selectionMode get() = mode
}
