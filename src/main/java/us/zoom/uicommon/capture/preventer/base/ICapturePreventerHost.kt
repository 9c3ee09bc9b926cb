package us.zoom.uicommon.capture.preventer.base

import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.CapturePreventerApi
import us.zoom.uicommon.capture.preventer.state.ICapturePreventerStateHost

/** What the capture preventer runs on: its scope, the engine's answers and the shared state. */
interface ICapturePreventerHost {
    val lifecycleScope: CoroutineScope?

    val api: CapturePreventerApi?

    val state: ICapturePreventerStateHost
}
