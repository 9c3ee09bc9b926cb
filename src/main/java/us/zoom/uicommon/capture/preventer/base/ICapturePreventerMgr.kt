/*
 * Declares a capture-prevention manager that is initialized with an API factory, exposes the
 * nullable api, di and read-only state, and can be released.
 */
package us.zoom.uicommon.capture.preventer.base

import us.zoom.proguard.CapturePreventerApi
import us.zoom.proguard.CapturePreventerDi
import us.zoom.uicommon.capture.preventer.state.ICapturePreventerStateClient

interface ICapturePreventerMgr {

    val di: CapturePreventerDi

    fun initialize(
        apiGenerator: () -> CapturePreventerApi
    )

    val api: CapturePreventerApi?

    val state: ICapturePreventerStateClient

    fun release()
}
