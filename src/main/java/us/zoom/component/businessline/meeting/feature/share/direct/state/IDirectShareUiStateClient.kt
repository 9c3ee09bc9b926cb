/*
 * Read-only direct-share UI state as two StateFlows: one controls whether the direct-share UI is
 * shown, the other controls the waiting-and-sharing view. Collectors get the current value and
 * every later one.
 */
package us.zoom.component.businessline.meeting.feature.share.direct.state

import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.ShowDirectShareUiState
import us.zoom.proguard.WaitingAndSharingUiState

interface IDirectShareUiStateClient {

    val showDirectShareUi: StateFlow<ShowDirectShareUiState>

    val waitingAndSharingViewUiState: StateFlow<WaitingAndSharingUiState>

}
