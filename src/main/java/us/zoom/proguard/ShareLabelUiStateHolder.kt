package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The share label panel's state: the waiting and paused messages, the sharer's title (null: none
 * shows) and whether the meeting's toolbar shows. The label repository writes the texts; the
 * panel view follows the flows.
 */
class ShareLabelUiStateHolder {
    private val waiting = MutableStateFlow<String?>(null)
    private val paused = MutableStateFlow<String?>(null)
    private val title = MutableStateFlow<String?>(null)
    private val toolbarVisible = MutableStateFlow(true)

    var waitingInfo: String?
        get() = waiting.value
        set(value) {
            waiting.value = value
        }

    var pausedInfo: String?
        get() = paused.value
        set(value) {
            paused.value = value
        }

    var sharedUserInfoContent: String?
        get() = title.value
        set(value) {
            title.value = value
        }

    /** Whether the waiting message shows now. */
    val isShowingWaitingInfo: Boolean
        get() = waiting.value != null

    fun waitingShareMessage(): StateFlow<String?> = waiting

    fun pausedShareMessage(): StateFlow<String?> = paused

    fun sharingTitle(): StateFlow<String?> = title

    fun toolbarVisibility(): StateFlow<Boolean> = toolbarVisible
}
