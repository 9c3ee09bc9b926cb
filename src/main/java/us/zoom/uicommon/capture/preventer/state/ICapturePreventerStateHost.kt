/*
 * Owner side of capture-preventer state: exposes the StateFlow plus a suspending update.
 */
package us.zoom.uicommon.capture.preventer.state

import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.CapturePreventerState

interface ICapturePreventerStateHost {
    val capturePreventerState: StateFlow<CapturePreventerState>

    suspend fun updateCapturePreventerState(capturePreventerState: CapturePreventerState)
}
