package us.zoom.proguard

/** The caption detail page: the lines said since it opened, and how the list scrolls. */
data class CaptionDetailState(
    val messages: List<CaptionMessage> = emptyList(),
    val messageCount: Int = 0,
    val lastMessageId: String? = null,
    val isCaptionEnabled: Boolean = false,
    val isTranslationEnabled: Boolean = false,
    val isTranslating: Boolean = false,
    val isSummaryEnabled: Boolean = false,
    val isCaptionMode: Boolean = false,
    val isExpanded: Boolean = true,
    val isLoadingMore: Boolean = false,
    val isNearBottom: Boolean = true,
    val shouldAutoScroll: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun empty(): CaptionDetailState = CaptionDetailState()
    }
}

/** The detail page's header: its title and which buttons it shows. */
data class CaptionHeaderState(
    val title: String,
    val showSettings: Boolean,
    val showSave: Boolean,
    val showCollapse: Boolean,
    val showClose: Boolean,
    val showBack: Boolean,
    val showMore: Boolean,
)

/** The detail page's summary of the lines. */
data class CaptionSummaryState(
    val messages: List<CaptionMessage>,
    val isExpanded: Boolean,
    val isCaptionMode: Boolean,
    val isTranslating: Boolean,
    val lastMessageTimestamp: Long,
    val isSummaryEnabled: Boolean,
    val isSummaryVisible: Boolean,
)

/** What the detail page asks of its controller. */
sealed class CaptionAction {
    object CloseClicked : CaptionAction()
    object DismissRequested : CaptionAction()
    object BackClicked : CaptionAction()
    object SaveClicked : CaptionAction()
    object ScrollToBottomClicked : CaptionAction()
    data class NearBottomChanged(val isNearBottom: Boolean) : CaptionAction()
    data class LoadMore(val fromIndex: Int) : CaptionAction()
    object Refresh : CaptionAction()
    object SettingsToggled : CaptionAction()
    object EnableCaptionMode : CaptionAction()
    object DisableCaptionMode : CaptionAction()
    object ToggleExpanded : CaptionAction()
    object HideOverlays : CaptionAction()
}

/** What the detail controller tells its page once. */
sealed class CaptionEvent {
    object ShowSettingsPanel : CaptionEvent()
    object HideSettingsPanel : CaptionEvent()
    object RequestSaveWithDestination : CaptionEvent()
    object ScrollToBottom : CaptionEvent()
}
