/*
 * Declares the received-share events that the meeting's share views handle. Unlike the engine
 * callback, close and start-of-receiving here carry whether the source is the displayed one. The
 * send and audio-view events come without the instance type.
 */
package us.zoom.proguard

/** The received share's events, as the meeting's share views take them. */
interface ShareSinkApi {
    fun onShareContentFlashDetected(confInstType: Int, shareSourceId: Long)
    fun onShareSourceClosed(confInstType: Int, shareSourceId: Long, isDisplayShareSource: Boolean)
    fun onStartReceivingShareContent(confInstType: Int, shareSourceId: Long, isDisplayShareSource: Boolean)
    fun onSharerScreensParamUpdated(confInstType: Int, shareSourceId: Long)
    fun onStartSendShare()
    fun onStopSendShare()
    fun onStartViewPureComputerAudio(shareSourceId: Long)
    fun onStopViewPureComputerAudio(shareSourceId: Long)
    fun onShareSettingTypeChanged(confInstType: Int)
    /**
     * Only the flag comes through, with no instance or source.
     */
    fun onShareSourceAnnotationSupportPropertyChanged(supportAnnotation: Boolean)
    fun onNewShareSourceViewable(confInstType: Int, shareSourceId: Long)
    fun onRequestedToStartShareDesktopForProctoringMode()
}
