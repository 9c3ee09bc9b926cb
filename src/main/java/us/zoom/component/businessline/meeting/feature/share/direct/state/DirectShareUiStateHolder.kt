/*
 * Keeps the two direct-share UI states in state flows that the use cases set through the update
 * methods and the UI observes read-only; each update replaces the whole value.
 */
package us.zoom.component.businessline.meeting.feature.share.direct.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.ShowDirectShareUiState
import us.zoom.proguard.WaitingAndSharingUiState

/** Holds the direct-share UI state; the use cases update it, the UI reads it as [IDirectShareUiStateClient]. */
class DirectShareUiStateHolder : IDirectShareUiStateClient {
    private val show = MutableStateFlow(ShowDirectShareUiState())
    /**
     * The waiting view shows until a use case replaces this state.
     */
    private val waitingAndSharing = MutableStateFlow(WaitingAndSharingUiState(showWaitingView = true))

    /**
     * Exposed as StateFlow so readers cannot set them.
     */
    override val showDirectShareUi: StateFlow<ShowDirectShareUiState> = show
    override val waitingAndSharingViewUiState: StateFlow<WaitingAndSharingUiState> = waitingAndSharing

    fun updateDirectShareViewVisibility(visible: Boolean) {
        show.value = ShowDirectShareUiState(visible)
    }

    fun updateWaitingAndSharingViewUiState(state: WaitingAndSharingUiState) {
        waitingAndSharing.value = state
    }
}
