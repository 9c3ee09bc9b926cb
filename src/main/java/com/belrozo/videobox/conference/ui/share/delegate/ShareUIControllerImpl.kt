/*
 * Relays conference status events and several share-related flows to a request host and a status
 * listener that drive the screen-sharing UI. onCreate registers this object with the conference
 * status observable, and onDestroy unregisters it, stops a running share session and releases the
 * share status. initShareRelativeData takes a FragmentActivity and starts one coroutine per flow
 * in that activity's lifecycleScope, each wrapped in repeatOnLifecycle(STARTED). Collection
 * therefore stops when the activity falls below STARTED and resubscribes when it returns. The only
 * mutable state is sharingActive, which suppresses repeated sharing-state values.
 */
package com.belrozo.videobox.conference.ui.share.delegate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.libtools.ZmBaseApplication
import us.zoom.meeting.remotecontrol.RemoteControlViewModel
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.DirectShareHub
import us.zoom.proguard.ExternalExecution
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ShareSessionManager
import us.zoom.proguard.ShareStateHub
import us.zoom.proguard.ShareUIController
import us.zoom.proguard.ShareUIRelativeRequestHost
import us.zoom.proguard.ShareUIStatusChangeListener
import us.zoom.proguard.Logger2

class ShareUIControllerImpl(
    private val shareUIStatusChangeListener: ShareUIStatusChangeListener,
    private val shareUIRelativeRequestHost: ShareUIRelativeRequestHost,
) : ShareUIController, ConfStatusListener {
    companion object {
        private const val TAG = "ShareUIControllerImpl"
    }

    /**
     * Starts false, so a first emitted false is not forwarded to the host; only a change to true
     * is.
     */
    private var sharingActive = false

    /**
     * Receives callbacks only between onCreate's observe and onDestroy's unobserve; ret is not
     * read, and every command other than the two below is ignored.
     */
    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
        // Only these two conference commands concern the share UI.
        when (cmd) {
            251 -> {
                ScreenShareStatusManager.instance.di.shareStatus().syncShareStatus()

                // The host is told only after syncShareStatus has returned.
                shareUIRelativeRequestHost.onShareStatusSynced()
            }

            235 -> {
                // Unlike command 251, a refresh does not notify the host.
                ScreenShareStatusManager.instance.di.shareStatus().refreshShareStatus()
            }

            else -> Unit
        }
    }

    override fun onCreate() {
        Logger2.e(TAG, "[onCreate]")
        shareUIRelativeRequestHost.onControllerCreate()

        // Must be paired with the unobserve in onDestroy, otherwise the observable keeps calling
        // this controller after it is destroyed.
        ZmMeetingSDKMgr.getInstance().confStatusObservable().observe(this)
    }

    override fun onDestroy() {
        Logger2.e(TAG, "[onDestroy]")
        // A share session is stopped only when it is running and an application context is
        // available; with a null context the stop is skipped without any log.
        if (ShareSessionManager.getInstance().isRunning()) {
            ZmBaseApplication.getAppContext()?.let {
                ShareSessionManager.getInstance().stop(it)
            }
        }

        // The share status is released before this controller stops observing conference status.
        ScreenShareStatusManager.instance.di.shareStatus().release()

        ZmMeetingSDKMgr.getInstance().confStatusObservable().unobserve(this)
    }

    private fun initDirectShareData(attachedActivity: FragmentActivity) {
        Logger2.e(TAG, "[initDirectShareData]")
        // Because of repeatOnLifecycle, each return to STARTED begins a fresh collection of the
        // notification flow.
        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                DirectShareHub.instance.notification.directShareUiNotification().collect {
                    Logger2.e(TAG, "[showDirectShareUiNotification] show:$it")
                    // Only true shows the notification; false is logged, and nothing here hides a
                    // notification already shown.
                    if (it) {
                        shareUIRelativeRequestHost.showDirectShareUiNotification()
                    }
                }
            }
        }
    }

    private fun initRemoteControlViewModel(attachedActivity: FragmentActivity) {
        Logger2.e(TAG, "[initRemoteControlViewModel]")
        // When obtain returns null, initialize is skipped.
        RemoteControlViewModel.Companion.obtain(attachedActivity)?.initialize(attachedActivity)
    }

    private fun initSharePresenterData(attachedActivity: FragmentActivity) {
        Logger2.e(TAG, "[initSharePresenterData]")
        // Each flow gets its own launch because collect suspends until its flow completes, so a
        // second collect placed after it in the same block would not start while the first flow
        // stays open.
        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ScreenShareStatusManager.instance.notifications.presenterNotifications().collect {
                    shareUIRelativeRequestHost.onPresenterNotification(it)
                }
            }
        }

        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ScreenShareStatusManager.instance.notifications.externalExecutions().collect {
                    handleExternalExecution(shareUIRelativeRequestHost, it)
                }
            }
        }

        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ScreenShareStatusManager.instance.uiState.presenterVisibility().collect {
                    shareUIRelativeRequestHost.onPresenterVisibilityChanged(it)
                }
            }
        }

        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Routed through updateSharingState so the host sees only changes, not every
                // emission.
                ScreenShareStatusManager.instance.uiState.sharingActive().collect {
                    updateSharingState(it)
                }
            }
        }

        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ScreenShareStatusManager.instance.uiState.presenterInfo().collect {
                    shareUIRelativeRequestHost.onPresenterInfoChanged(it)
                }
            }
        }

        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ScreenShareStatusManager.instance.uiState.presenterLayout().collect {
                    shareUIRelativeRequestHost.onPresenterLayoutChanged(it)
                }
            }
        }
    }

    private fun listenShareSource(attachedActivity: FragmentActivity) {
        Logger2.e(TAG, "[listenShareSource]")
        attachedActivity.lifecycleScope.launch {
            attachedActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShareStateHub.instance.states.shareSource().collect {
                    shareUIStatusChangeListener.onShareSourceChanged(it)
                }
            }
        }
    }

    /**
     * Example: emissions false, true, true, false produce host calls true, then false. The host is
     * called before the flag is updated.
     */
    private fun updateSharingState(value: Boolean) {
        if (sharingActive != value) {
            shareUIRelativeRequestHost.onSharingStateChanged(value)
            sharingActive = value
        }
    }

    /**
     * Each call launches a new set of collectors, so calling it twice for the same activity
     * delivers every value twice; it is meant to be called once per attached activity.
     */
    override fun initShareRelativeData(attachedActivity: FragmentActivity) {
        Logger2.e(TAG, "[initShareRelativeData]")
        listenShareSource(attachedActivity)

        initSharePresenterData(attachedActivity)

        initDirectShareData(attachedActivity)

        initRemoteControlViewModel(attachedActivity)
    }

    /**
     * Maps each ExternalExecution subtype to the host method of matching name; only ExecutionData
     * and ExecutionValue pass a payload on, taken from data() and value().
     */
    private fun handleExternalExecution(
        requestHost: ShareUIRelativeRequestHost,
        externalExecution: ExternalExecution,
    ) {
        when (externalExecution) {
            is ExternalExecution.ExecutionAbort -> {
                requestHost.onExecutionAbort()
            }

            is ExternalExecution.ExecutionBegin -> {
                requestHost.onExecutionBegin()
            }

            is ExternalExecution.ExecutionData -> {
                requestHost.onExecutionData(externalExecution.data())
            }

            is ExternalExecution.ExecutionDone -> {
                requestHost.onExecutionDone()
            }

            is ExternalExecution.ExecutionEnd -> {
                requestHost.onExecutionEnd()
            }

            is ExternalExecution.ExecutionHold -> {
                requestHost.onExecutionHold()
            }

            is ExternalExecution.ExecutionIdle -> {
                requestHost.onExecutionIdle()
            }

            is ExternalExecution.ExecutionPending -> {
                requestHost.onExecutionPending()
            }

            is ExternalExecution.ExecutionRelease -> {
                requestHost.onExecutionRelease()
            }

            is ExternalExecution.ExecutionReset -> {
                requestHost.onExecutionReset()
            }

            is ExternalExecution.ExecutionSkip -> {
                requestHost.onExecutionSkip()
            }

            is ExternalExecution.ExecutionValue -> {
                requestHost.onExecutionValue(externalExecution.value())
            }

            is ExternalExecution.ExecutionWait -> {
                requestHost.onExecutionWait()
            }
        }
    }
}
