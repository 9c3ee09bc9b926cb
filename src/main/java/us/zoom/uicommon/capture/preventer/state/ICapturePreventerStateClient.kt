/*
 * Read-only view of capture-preventer state, exposed as an observable StateFlow.
 */
package us.zoom.uicommon.capture.preventer.state

import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.CapturePreventerState

interface ICapturePreventerStateClient {
    val capturePreventerState: StateFlow<CapturePreventerState>
}
