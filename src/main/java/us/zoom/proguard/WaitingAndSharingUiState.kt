package us.zoom.proguard

/**
 * The direct-share view's parts: the waiting view (with its "connecting" tips while a share starts),
 * or, once sharing, the leave and stop-share buttons.
 */
data class WaitingAndSharingUiState(
    val showWaitingView: Boolean = false,
    val showTipsText: Boolean = false,
    val showLeaveButton: Boolean = false,
    val showStopShareButton: Boolean = false,
)
