/*
 * Declares the share engine's events about received shares, each keyed by instance type and mostly
 * by share source id. The share sink hands them on in this shape.
 */
package us.zoom.proguard

/** The share engine's events about received shares, as the share sink hands them on. */
interface ShareSinkCallback {
    fun onFirstFrameReceived(confInstType: Int, shareSourceId: Long)
    fun onShareContentSizeChanged(confInstType: Int, shareSourceId: Long)
    /**
     * paused tells which way the source's send status turned.
     */
    fun onShareSourceSendStatusChanged(confInstType: Int, shareSourceId: Long, paused: Boolean)
    fun onShareContentFlashDetected(confInstType: Int, shareSourceId: Long)
    fun onShareSourceClosed(confInstType: Int, shareSourceId: Long)
    fun onStartReceivingShareContent(confInstType: Int, shareSourceId: Long)
    fun onSharerScreensParamUpdated(confInstType: Int, shareSourceId: Long)
    /**
     * Sending is keyed by a string port id. Stop carries only that id, with no source id.
     */
    fun onStartSendShare(confInstType: Int, sharePortId: String, shareSourceId: Long)
    fun onStopSendShare(confInstType: Int, sharePortId: String)
    fun onBarrierChanged(confInstType: Int, ret: Long)
    fun onStartViewPureComputerAudio(confInstType: Int, shareSourceId: Long)
    fun onStopViewPureComputerAudio(confInstType: Int, shareSourceId: Long)
    fun onShareSpotlightChanged(confInstType: Int, shareSourceId: Long)
    fun onShareSettingTypeChanged(confInstType: Int, type: Int)
    fun onShareSourceAnnotationSupportPropertyChanged(confInstType: Int, shareSourceId: Long, supportAnnotation: Boolean)
    fun onNewShareSourceViewable(confInstType: Int, shareSourceId: Long)
    /**
     * Fires for the instance as a whole, with no source.
     */
    fun onShareSessionCompleted(confInstType: Int)
    fun onRequestedToStartShareDesktopForProctoringMode()
}
