/*
 * Every callback gets the ConfInstInfo of the conference instance it came from. Most add a
 * shareSourceId naming the source. The capture, send-failure and stop-send callbacks carry a
 * sharePortId string instead.
 */
package us.zoom.proguard

/**
 * Listener of ZmShareUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ShareUIObserver {
    fun onCaptureShareFailed(c: ConfInstInfo, sharePortId: String) {
    }

    fun onDeclineRemoteControlResponseReceived(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onEnterRemoteControllingStatus(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onFirstFrameReceived(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onGotRemoteControlPrivilege(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onLeaveRemoteControllingStatus(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onLostRemoteControlPrivilege(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onNewShareSourceViewable(c: ConfInstInfo, shareSourceId: Long) {
    }

    /**
     * The only callback with neither a port nor a source id; fromDeepLink marks an app share
     * started from a deep link.
     */
    fun onPTStartAppShare(c: ConfInstInfo, app: String, vendor: String, previewUrl: String, fromDeepLink: Boolean) {
    }

    fun onPresenterLayoutChanged(c: ConfInstInfo, shareSourceId: Long) {
    }

    /**
     * Reports the user now holding the privilege as newControlUserId.
     */
    fun onRemoteControlPrivilegeChanged(c: ConfInstInfo, shareSourceId: Long, newControlUserId: Long) {
    }

    /**
     * requestuserId is the user asking to control this source.
     */
    fun onRemoteControlRequestReceived(c: ConfInstInfo, shareSourceId: Long, requestuserId: Long) {
    }

    fun onRemoteControllingStatusChanged(c: ConfInstInfo, shareSourceId: Long, newControlUserId: Long) {
    }

    /**
     * senderId identifies who asked for the desktop share.
     */
    fun onRequestedToStartShareDesktopForProctoringMode(c: ConfInstInfo, senderId: Long) {
    }

    /**
     * msg, reason and dwData arrive as plain Int codes with no enum wrapping.
     */
    fun onShareCapturerStatusChanged(c: ConfInstInfo, sharePortId: String, msg: Int, reason: Int, dwData: Int) {
    }

    fun onShareContentFlashDetected(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onShareContentSizeChanged(c: ConfInstInfo, shareSourceId: Long) {
    }

    /**
     * Carries no source id, since it concerns the instance's share session as a whole.
     */
    fun onShareSessionCompleted(c: ConfInstInfo) {
    }

    fun onShareSettingTypeChanged(c: ConfInstInfo, type: Int) {
    }

    /**
     * The new property value arrives as the Boolean, so a listener need not query it again.
     */
    fun onShareSourceAnnotationSupportPropertyChanged(c: ConfInstInfo, shareSourceId: Long, supportAnnotate: Boolean) {
    }

    fun onShareSourceAudioSharingPropertyChanged(c: ConfInstInfo, shareSourceId: Long, audioMuted: Boolean) {
    }

    /**
     * Spelled with a capital O, like OnShareSourceSendStatusChanged and
     * OnStartReceivingShareContent. An override must match this exact case, or Kotlin rejects it
     * as overriding nothing.
     */
    fun OnShareSourceClosed(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onShareSourceContentTypeChanged(c: ConfInstInfo, shareSourceId: Long, contentType: Int) {
    }

    fun onShareSourceRemoteControlSupportPropertyChanged(c: ConfInstInfo, shareSourceId: Long, supportRemoteContorl: Boolean) {
    }

    /**
     * paused is true when the sharer paused the source and false when it resumed.
     */
    fun OnShareSourceSendStatusChanged(c: ConfInstInfo, shareSourceId: Long, paused: Boolean) {
    }

    fun onShareSourceToBORoomsStatusChanged(c: ConfInstInfo, shareSourceId: Long, toBoRooms: Boolean) {
    }

    fun onShareSourceVideoSharingPropertyChanged(c: ConfInstInfo, shareSourceId: Long, enableVideoSharing: Boolean) {
    }

    fun onShareSpotlightChanged(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onShareToBORoomsAvailableStatusChanged(c: ConfInstInfo, avaliable: Boolean) {
    }

    fun onShareWatermarkEnableStatusChanged(c: ConfInstInfo, shareSourceId: Long, enabled: Boolean) {
    }

    fun onSharerScreensParamUpdated(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun OnStartReceivingShareContent(c: ConfInstInfo, shareSourceId: Long) {
    }

    /** The source's content starts to arrive (paired with OnStartReceivingShareContent): a viewer takes it again. */
    fun onShareSourceUpdated(c: ConfInstInfo, shareSourceId: Long) {
    }

    /**
     * The only send callback carrying both a sharePortId and a shareSourceId, so it is where a
     * port can be matched to its source.
     */
    fun onStartSendShare(c: ConfInstInfo, sharePortId: String, shareSourceId: Long) {
    }

    fun onStartSendShareFailed(c: ConfInstInfo, sharePortId: String) {
    }

    fun onStartViewPureComputerAudio(c: ConfInstInfo, shareSourceId: Long) {
    }

    fun onStopSendShare(c: ConfInstInfo, sharePortId: String) {
    }

    fun onStopViewPureComputerAudio(c: ConfInstInfo, shareSourceId: Long) {
    }
}
