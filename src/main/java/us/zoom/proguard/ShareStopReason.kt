/*
 * Reasons passed to setStopReason or updateShareSource; several come in pairs, one for a feature's
 * start or enabling and one for its stop or disabling.
 */
package us.zoom.proguard

/** Why the shown share source changes. */
enum class ShareStopReason {
    ShareSourceClosed,
    NewShareSourceViewable,
    ShareSessionCompleted,
    ShowShareManually,
    ShowShareManuallyDefault,
    NormalShareSourceSelected,
    ViewPresentingInGreenRoomStarted,
    ViewPresentingInGreenRoomStopped,
    ZoomDocsEnabled,
    ZoomDocsDisabled,
    WhiteboardEnabled,
    WhiteboardDisabled,
    BindActivityResumed,
}
