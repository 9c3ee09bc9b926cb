/*
 * Receives share-sink callbacks for a conference instance and routes each one to
 * shareSourceRepository, shareSourceTrackRepository, or the host's api and notifications.
 * Callbacks about received content first check states.isDisplayShareSource and launch a coroutine
 * in lifecycleScope to notify only for the displayed source. When lifecycleScope is null, no
 * notification is posted. Several events record a ShareStopReason in the repository before any
 * further repository call, so that later handling can read the reason. Spotlight changes are
 * applied only when the repository reports the session as ready; otherwise they are dropped.
 */
package us.zoom.component.businessline.meeting.feature.share.source.usecase

import kotlinx.coroutines.launch

import us.zoom.component.businessline.meeting.feature.share.source.base.IShareSourceMgrHost
import us.zoom.proguard.ShareContentSize
import us.zoom.proguard.ShareNotificationEvent
import us.zoom.proguard.ShareSinkCallback
import us.zoom.proguard.ShareSinkUseCase
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceRepository
import us.zoom.proguard.ShareSourceRequest
import us.zoom.proguard.ShareSourceTrackRepository
import us.zoom.proguard.ShareStopReason
import us.zoom.proguard.Logger
import us.zoom.proguard.ServiceLocator

/**
 * Implements both the use case and the sink callback. The IShareSourceMgrHost members are
 * forwarded to host by delegation. Apart from the three constructor references, the class keeps no
 * state of its own.
 */
class ShareSinkUseCaseImpl(
    private val shareSourceRepository: ShareSourceRepository,
    private val shareSourceTrackRepository: ShareSourceTrackRepository,
    private val host: IShareSourceMgrHost,
) : ShareSinkUseCase, ShareSinkCallback, IShareSourceMgrHost by host {

    companion object {
        /**
         * Used as the logger tag for every entry written by this class.
         */
        private const val TAG = "ShareSinkUseCaseImpl"
    }

    /**
     * Runs only when this source is the one being displayed. The size is read inside the launched
     * coroutine rather than on the caller's thread.
     */
    override fun onFirstFrameReceived(confInstType: Int, shareSourceId: Long) {
        val isVisible = states.isDisplayShareSource(confInstType, shareSourceId)
        if (isVisible) {
            // Because of the safe call, a null lifecycleScope skips the launch silently, so
            // listeners never receive the first-frame size.
            lifecycleScope?.launch {
                // The provider reports the content size as a (width, height) pair.
                val shareContentSize = ServiceLocator.di.shareSourceProvider()
                    .getShareContentSize(confInstType, shareSourceId).let { (w, h) ->
                        ShareContentSize(
                            confInstType,
                            shareSourceId,
                            w,
                            h
                        )
                    }
                // Emits the same kind of ShareContentSize notification as
                // onShareContentSizeChanged, so a receiver cannot tell a first frame from a
                // resize.
                notifications.notifyShareContentSize(shareContentSize)
            }
        }
    }

    /**
     * Same flow as onFirstFrameReceived: check visibility, read the size from the provider, wrap
     * it and notify.
     */
    override fun onShareContentSizeChanged(confInstType: Int, shareSourceId: Long) {
        val isVisible = states.isDisplayShareSource(confInstType, shareSourceId)
        if (isVisible) {
            lifecycleScope?.launch {
                val shareContentSize = ServiceLocator.di.shareSourceProvider()
                    .getShareContentSize(confInstType, shareSourceId).let { (w, h) ->
                        ShareContentSize(
                            confInstType,
                            shareSourceId,
                            w,
                            h
                        )
                    }
                notifications.notifyShareContentSize(shareContentSize)
            }
        }
    }

    /**
     * Sends its notification only for the displayed source.
     */
    override fun onShareSourceSendStatusChanged(
        confInstType: Int,
        shareSourceId: Long,
        paused: Boolean
    ) {
        if (states.isDisplayShareSource(confInstType, shareSourceId)) {
            lifecycleScope?.launch {
                // The notification carries no arguments, so receivers must query the current state
                // themselves.
                notifications.notifyShareSourceSendStatusChanged()
            }
        }
    }

    override fun onShareContentFlashDetected(confInstType: Int, shareSourceId: Long) {
        Logger.info(TAG, "[onShareContentFlashDetected] confInstType:$confInstType, shareSourceId:${shareSourceId}")
        // Unlike the size callbacks, this is forwarded for every source, whether displayed or not.
        api?.onShareContentFlashDetected(confInstType, shareSourceId)
    }

    override fun isSessionReady(instanceType: Int): Boolean {
        return shareSourceRepository.isSessionReady(instanceType)
    }

    override fun setStopReason(reason: ShareStopReason) {
        shareSourceRepository.setStopReason(reason)
    }

    override fun onShareSourceClosed(confInstType: Int, shareSourceId: Long) {
        // Visibility is read before any state changes so that api learns whether the closed source
        // was the one on screen.
        val isDisplayShareSource = states.isDisplayShareSource(confInstType, shareSourceId)
        Logger.info(
            TAG,
            "[OnShareSourceClosed] confInstType:$confInstType, shareSourceId:${shareSourceId}, isDisplayShareSource:$isDisplayShareSource"
        )
        api?.onShareSourceClosed(confInstType, shareSourceId, isDisplayShareSource)
        // The stop reason is stored before handleShareSourceClosed runs, so that handling can see
        // ShareSourceClosed. Swapping these two calls would let it see an older reason.
        shareSourceRepository.setStopReason(ShareStopReason.ShareSourceClosed)
        shareSourceRepository.handleShareSourceClosed()
    }

    override fun onStartReceivingShareContent(confInstType: Int, shareSourceId: Long) {
        val isVisible = states.isDisplayShareSource(confInstType, shareSourceId)
        // api is informed for every source, together with the visibility flag. The notification
        // below is posted only for the displayed source.
        api?.onStartReceivingShareContent(confInstType, shareSourceId, isVisible)
        if (isVisible) {
            lifecycleScope?.launch {
                notifications.notifyStartReceivingShareContent()
            }
        }
    }

    /**
     * A null newInfo is passed through unchanged; the repository decides what null means.
     */
    override fun setShareSourceInfo(newInfo: ShareNotificationEvent?) {
        shareSourceRepository.setShareSourceInfo(newInfo)
    }

    override fun getShareSourceInfo(
        confInstType: Int,
        shareSourceId: Long
    ): ShareNotificationEvent? {
        return shareSourceRepository.getShareSourceInfo(confInstType, shareSourceId)
    }

    override fun removeShareSourceInfo(info: ShareNotificationEvent) {
        shareSourceRepository.removeShareSourceInfo(info)
    }

    /**
     * Same pattern as the other info accessors: a pass-through with no checks of its own.
     */
    override fun getCurrentInfo(): ShareNotificationEvent? {
        return shareSourceRepository.getCurrentInfo()
    }

    override fun setCurrentInfo(newInfo: ShareNotificationEvent?) {
        shareSourceRepository.setCurrentInfo(newInfo)
    }

    override fun clearShareSource() {
        shareSourceRepository.clearShareSource()
    }

    override fun onSharerScreensParamUpdated(confInstType: Int, shareSourceId: Long) {
        Logger.info(
            TAG,
            "[onSharerScreensParamUpdated] confInstType:$confInstType, shareSourceId:${shareSourceId}"
        )
        api?.onSharerScreensParamUpdated(confInstType, shareSourceId)
    }

    override fun onStartSendShare(confInstType: Int, sharePortId: String, shareSourceId: Long) {
        Logger.info(
            TAG,
            "[onStartSendShare] confInstType:$confInstType, sharePortId:$sharePortId, shareSourceId:${shareSourceId}"
        )
        // api receives no arguments. Because of the safe call, the tracking below still runs when
        // api is null.
        api?.onStartSendShare()
        shareSourceTrackRepository.trackStartSendShare(confInstType, shareSourceId)
    }

    override fun onStopSendShare(confInstType: Int, sharePortId: String) {
        Logger.info(
            TAG,
            "[onStopSendShare] confInstType:$confInstType, sharePortId:$sharePortId"
        )
        api?.onStopSendShare()
    }

    /**
     * The raw ret value is interpreted only by the repository.
     */
    override fun onBarrierChanged(confInstType: Int, ret: Long) {
        val shouldDisableShareToBarriers = shareSourceRepository.shouldDisableShareByBarrier(ret)
        Logger.info(
            TAG,
            "[handleBarrierChanged] confInstType:$confInstType, ret:$ret, shouldDisableShareByBarrier:$shouldDisableShareToBarriers"
        )
        // This path can only disable sharing. A barrier change that would allow sharing again does
        // nothing here.
        if (shouldDisableShareToBarriers) {
            shareSourceRepository.disableShare()
        }
    }

    override fun onStartViewPureComputerAudio(confInstType: Int, shareSourceId: Long) {
        Logger.info(
            TAG,
            "[onStartViewPureComputerAudio] confInstType:$confInstType, shareSourceId:$shareSourceId"
        )
        // Only shareSourceId is forwarded, so api cannot tell which conference instance the audio
        // belongs to.
        api?.onStartViewPureComputerAudio(shareSourceId)
    }

    override fun onStopViewPureComputerAudio(confInstType: Int, shareSourceId: Long) {
        Logger.info(
            TAG,
            "[onStopViewPureComputerAudio] confInstType:$confInstType, shareSourceId:$shareSourceId"
        )
        api?.onStopViewPureComputerAudio(shareSourceId)
    }

    override fun isInfoValid(info: ShareNotificationEvent): Boolean {
        return shareSourceRepository.isInfoValid(info)
    }

    override fun onShareSpotlightChanged(confInstType: Int, shareSourceId: Long) {
        Logger.info(
            TAG,
            "[OnShareSpotlightChanged] confInstType:$confInstType, shareSourceId:$shareSourceId"
        )
        // If the session is not ready, the spotlight change is logged and dropped. It is not
        // queued for later.
        runOnSessionReady(confInstType) {
            shareSourceRepository.handleSpotlightChanged(shareSourceId)
        }
    }

    override fun onShareSettingTypeChanged(confInstType: Int, type: Int) {
        Logger.info(TAG, "[onShareSettingTypeChanged] confInstType:$confInstType, type:$type")
        api?.onShareSettingTypeChanged(confInstType)
    }

    override fun onShareSourceAnnotationSupportPropertyChanged(
        confInstType: Int,
        shareSourceId: Long,
        supportAnnotation: Boolean
    ) {
        Logger.info(
            TAG,
            "[onShareSourceAnnotationSupportPropertyChanged] confInstType:$confInstType, shareSourceId:$shareSourceId, supportAnnotation:$supportAnnotation"
        )
        // Two guards run in order, and each one returns early after a warning. A source that is
        // not subscribed is rejected before the edit-mode check is ever made.
        if (!shareSourceRepository.isSubscribed(confInstType, shareSourceId)) {
            Logger.warn(
                TAG,
                "[onShareSourceAnnotationSupportPropertyChanged] not subscribed user"
            )
            return
        }
        // Annotation support changes are ignored while this client is sending share in edit mode.
        if (shareSourceRepository.isSendingShareInEditMode()) {
            Logger.warn(
                TAG,
                "[onShareSourceAnnotationSupportPropertyChanged] is sending share and in edit mode"
            )
            return
        }
        api?.onShareSourceAnnotationSupportPropertyChanged(supportAnnotation)
    }

    override fun onNewShareSourceViewable(confInstType: Int, shareSourceId: Long) {
        Logger.info(
            TAG,
            "[OnNewShareSourceViewable] confInstType:$confInstType, shareSourceId:$shareSourceId"
        )
        // Order: api is told first, then the stop reason becomes NewShareSourceViewable, then a
        // View request is posted, so the repository holds that reason when it processes the
        // request.
        api?.onNewShareSourceViewable(confInstType, shareSourceId)
        shareSourceRepository.setStopReason(ShareStopReason.NewShareSourceViewable)
        shareSourceRepository.postRequest(
            ShareSourceRequest.View(
                confInstType,
                shareSourceId
            )
        )
    }

    override fun onShareSessionCompleted(confInstType: Int) {
        Logger.info(TAG, "[OnShareSessionCompleted] confInstType:$confInstType")
        // This callback only records the reason. Nothing else is notified or cleared here.
        shareSourceRepository.setStopReason(ShareStopReason.ShareSessionCompleted)
    }

    override fun onRequestedToStartShareDesktopForProctoringMode() {
        Logger.info(TAG, "[onRequestedToStartShareDesktopForProctoringMode]")
        api?.onRequestedToStartShareDesktopForProctoringMode()
    }

    /**
     * Listener storage and duplicate handling belong to the repository.
     */
    override fun addListener(listener: ShareSourceListener) {
        shareSourceRepository.addListener(listener)
    }

    override fun removeListener(listener: ShareSourceListener) {
        shareSourceRepository.removeListener(listener)
    }

    /**
     * Runs the block synchronously on the caller's thread when ready. Otherwise it only logs a
     * warning, so a callback that arrives before the session is ready is lost.
     */
    private fun runOnSessionReady(confInstType: Int, block: () -> Unit) {
        if (isSessionReady(confInstType)) {
            block.invoke()
        } else {
            Logger.warn(TAG, "[runOnSessionReady] share session no ready, confInstType:$confInstType")
        }
    }
}
