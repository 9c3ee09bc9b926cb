package us.zoom.proguard

/** The picture-in-picture action panel: which buttons show and my audio and video. */
data class ActionPanelUiState(
    val isShowLeaveMeetingBtn: Boolean,
    val isShowVideoBtn: Boolean,
    val isAudioOn: Boolean,
    val isVideoOn: Boolean,
)

/** The picture-in-picture window's layers: content, close button, action panel, screen share. */
data class GlobalLayerUiState(
    val showContent: Boolean,
    val showCloseBtn: Boolean,
    val showActionPanel: Boolean,
    val isScreenSharing: Boolean,
)
