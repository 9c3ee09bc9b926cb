package us.zoom.proguard

/** Whether the direct-share (share to a room) view is shown. */
data class ShowDirectShareUiState(val isVisible: Boolean = false)
