/*
 * Decides whether direct share is allowed, tracks how far a share has progressed, and publishes
 * both to the UI state. IDirectShareHost is delegated to the given host, which supplies uiState,
 * notification and lifecycleScope. Conference events set directShareShown and then recompute
 * validity, which updates visibility and posts a notification when the result is true.
 * startDirectShare, onDirectShareStarted and stopDirectShare move a three-state status, and each
 * change publishes a matching WaitingAndSharingUiState. resetState restores all initial values.
 */
package us.zoom.component.businessline.meeting.feature.share.direct.usecase

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.feature.share.direct.base.IDirectShareHost
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.DirectShareStatusDataSource
import us.zoom.proguard.DirectShareStatusHost
import us.zoom.proguard.Logger
import us.zoom.proguard.WaitingAndSharingUiState

class DirectShareStatusWithUiUseCaseImpl(
    host: IDirectShareHost,
    private val statusDataSource: DirectShareStatusDataSource,
) : IDirectShareHost by host,
    DirectShareStatusHost {

    companion object {

        private const val TAG = "DirectShareStatusWithUiUseCaseImpl"

    }

    /**
     * NotStart → Processing on startDirectShare, Processing → Started on onDirectShareStarted, and
     * any state → NotStart on stopDirectShare or resetState.
     */
    private sealed interface DirectShareState {

        data object NotStart : DirectShareState

        data object Processing : DirectShareState

        data object Started : DirectShareState

    }

    /**
     * Set to true only by a show event while this is a direct-share client, and to false by any
     * hide event. isDirectShareValidate reads it only inside NewBo or GR conferences.
     */
    private var directShareShown: Boolean = false

    private var status: DirectShareState = DirectShareState.NotStart

    /**
     * Hides the UI, shows the waiting view, clears the flag and returns to NotStart. It posts no
     * notification.
     */
    fun resetState() {
        Logger.info(TAG, "[release]")
        uiState.updateDirectShareViewVisibility(false)
        uiState.updateWaitingAndSharingViewUiState(
            WaitingAndSharingUiState(
                showWaitingView = true,
            )
        )
        directShareShown = false
        status = DirectShareState.NotStart

    }

    override fun isDirectShareClient(): Boolean {
        return statusDataSource.isDirectShareClient()
    }

    override fun isDirectShareValidate(): Boolean {
        // The branches are checked in order. A non-client or a view-only meeting is false, a
        // normal meeting or webinar is true, and NewBo or GR falls back to directShareShown.
        // Example: a client in a GR conference is true only after onGrConfReady or another show
        // event and before any hide event.
        return when {
            !isDirectShareClient() -> false.also {
                Logger.info(TAG, "[isDirectShareValidate] false, not direct share client.")
            }

            AppPreferences.isViewOnlyMeeting() -> false.also {
                Logger.info(TAG, "[isDirectShareValidate] false, in view only meeting.")
            }

            !statusDataSource.isInNewBoConf() && !statusDataSource.isInGrConf() -> true.also {
                Logger.info(TAG, "[isDirectShareValidate] true, in normal meeting or normal webinar.")
            }

            else -> (directShareShown).also {
                Logger.info(
                    TAG,
                    "[isDirectShareValidate] result:$it, in NewBo or GR."
                )
            }
        }
    }

    override fun onNewBoConfReady() {
        Logger.info(TAG, "[syncDirectShareUiStatusWhenNewBoConfReady]")
        updateDirectShareVisibility(true)
    }

    override fun onGrConfLeave() {
        Logger.info(TAG, "[syncDirectShareUiStatusWhenGRConfLeave]")
        updateDirectShareVisibility(false)
    }

    override fun onGrConfReady() {
        Logger.info(TAG, "[syncDirectShareUiStatusWhenGRConfReady]")
        updateDirectShareVisibility(true)
    }

    override fun onConfSessionReady() {
        Logger.info(TAG, "[syncShowDirectShareUiStatusOnConfSessionReady]")
        updateDirectShareVisibility(true)
    }

    private fun syncDirectShareUiState() {
        val isDirectShareValidate = isDirectShareValidate()

        Logger.info(
            TAG,
            "[syncDirectShareUiState] isDirectShareValidate:$isDirectShareValidate"
        )

        uiState.updateDirectShareViewVisibility(isDirectShareValidate)

        // The notification is posted only when the result is valid and a lifecycleScope exists; a
        // null scope skips it without error.
        lifecycleScope?.takeIf { isDirectShareValidate }?.launch {
            notification.postNotification()
        }

    }

    private fun updateDirectShareVisibility(shouldShow: Boolean) {

        // A show request from a non-client leaves the flag unchanged, but the UI is still
        // resynced.
        if (shouldShow && isDirectShareClient()) {
            directShareShown = true
        } else if (!shouldShow) {
            directShareShown = false
        }
        syncDirectShareUiState()

    }

    override fun startDirectShare() {
        // Guards run in order: the status must be NotStart, the conference must be ready, and no
        // share may already be sending. Each failure only logs and returns.
        if (!isNotStarted()) {
            Logger.warn(
                TAG, "[startDirectShare] failed, current status:$status"
            )
            return
        }
        if (!statusDataSource.isConfReady()) {
            Logger.warn(
                TAG, "[startDirectShare] failed, conf not ready"
            )
            return
        }
        if (statusDataSource.isSendingShare()) {
            Logger.warn(
                TAG, "[startDirectShare] failed, is sending share"
            )
            return
        }
        if (AppPreferences.isInWebinar()) {
            // In a webinar the share is started after a 2 second wait
            Logger.info(TAG, "[startDirectShare] in webinar, prepare")
            // The status becomes Processing right away, before the delayed startShare runs, so a
            // second call during the 2000 ms wait fails the NotStart guard.
            lifecycleScope?.launch {
                delay(2000)
                Logger.info(TAG, "[startDirectShare] in webinar, ready")
                statusDataSource.startShare()
            }
        } else {
            Logger.info(TAG, "[startDirectShare] ready")
            statusDataSource.startShare()
        }
        updateDirectShareStatus(DirectShareState.Processing)
    }

    override fun stopDirectShare() {
        Logger.info(TAG, "[stopDirectShare]")
        // This only resets status and UI; statusDataSource is not called.
        updateDirectShareStatus(DirectShareState.NotStart)
    }

    override fun onDirectShareStarted() {
        Logger.info(TAG, "[onDirectShareStarted]")
        // For a non-client, the started event is ignored and the status stays unchanged.
        isDirectShareClient().takeIf { it }?.let {
            updateDirectShareStatus(DirectShareState.Started)
        }
    }

    private fun updateDirectShareStatus(targetStatus: DirectShareState) {
        Logger.info(
            TAG, "[updateDirectShareStatus] current:$status -> target:$targetStatus"
        )
        // The transition is not checked against the current state, so any target overwrites it.
        status = targetStatus

        // NotStart shows the waiting view, Processing shows the waiting view plus tips text, and
        // Started replaces them with the leave and stop-share buttons.
        val waitingAndSharingUiState = when (targetStatus) {
            is DirectShareState.NotStart -> {
                WaitingAndSharingUiState(
                    showWaitingView = true,
                )
            }

            is DirectShareState.Processing -> {
                WaitingAndSharingUiState(
                    showWaitingView = true,
                    showTipsText = true,
                )
            }

            is DirectShareState.Started -> {
                WaitingAndSharingUiState(
                    showLeaveButton = true,
                    showStopShareButton = true,
                )
            }
        }
        uiState.updateWaitingAndSharingViewUiState(waitingAndSharingUiState)

    }

    override fun isNotStarted(): Boolean {
        return status is DirectShareState.NotStart
    }

    override fun isStarted(): Boolean {
        return status is DirectShareState.Started
    }

}
