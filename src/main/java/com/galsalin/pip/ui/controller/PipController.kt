/*
 * Drives a picture-in-picture overlay by keeping a few Boolean flags, rebuilding two UI state
 * objects from them and publishing those through StateFlows for the UI to collect. Button clicks
 * restart a five-second main-thread timer that hides the action panel, and audio or video clicks
 * ask pipUseCase to flip the state read from pipDataSource. The audio and video flags change only
 * when the PipStatusListener callbacks report the result, and each flag change is published
 * through refreshUiState(). A replaying SharedFlow separately reports whether drawing overlays is
 * permitted.
 */
package com.galsalin.pip.ui.controller

import android.os.Handler
import android.os.Looper

import com.galsalin.pip.utils.WindowRatioEnum

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import us.zoom.proguard.ActionPanelUiState
import us.zoom.proguard.GlobalLayerUiState
import us.zoom.proguard.Logger2
import us.zoom.proguard.PipComponent
import us.zoom.proguard.PipDataSource
import us.zoom.proguard.PipStatusListener
import us.zoom.proguard.PipUseCase
import us.zoom.proguard.PipUtils

class PipController(
    private val pipUseCase: PipUseCase,
    private val pipDataSource: PipDataSource,
    private val pipUtils: PipUtils
    ) : PipStatusListener {

    companion object {
        private const val TAG = "PipController"
        /**
         * 5 * 1000L gives 5000 ms, the time the action panel stays visible after the last timer
         * restart.
         */
        private const val ACTION_PANEL_HIDE_DELAY_MS = 5 * 1000L
    }

    /**
     * These flags are the only input to both UI state builders, so any change to one must be
     * followed by refreshUiState() to reach collectors.
     */
    private var showCloseButton = true
    private var showActionPanel = true
    private var isScreenSharing = false
    private var showLeaveButton = true
    private var showSwitchButton = true
    private var isAudioOn = false
    private var isVideoOn = false

    /**
     * Property initializers run in declaration order, so the flags above already hold their
     * initial values when this first state is built.
     */
    private val mutableGlobalLayerUiState = MutableStateFlow(createGlobalLayerUiState())
    val globalLayerUiState: StateFlow<GlobalLayerUiState> = mutableGlobalLayerUiState

    private val mutableActionPanelUiState = MutableStateFlow(createActionPanelUiState())
    val actionPanelUiState: StateFlow<ActionPanelUiState> =
        mutableActionPanelUiState

    /**
     * With replay = 1, tryEmit succeeds even with no collectors, so every new collector first
     * receives false until a later emit replaces it.
     */
    private val mutableDrawOverlaysPermissionResult = MutableSharedFlow<Boolean>(replay = 1).apply {
        tryEmit(false)
    }
    val drawOverlaysPermissionResult: SharedFlow<Boolean> =
        mutableDrawOverlaysPermissionResult

    /**
     * Bound to the main looper, so the hide runnable always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun isPortrait(): Boolean {
        return pipDataSource.getWindowRatio() == WindowRatioEnum.PORTRAIT
    }

    /**
     * Emits only true, and only when the permission is granted; otherwise nothing is emitted and
     * the last replayed value stays.
     */
    fun handleDrawOverlaysPermissionResult() {
        if (pipUtils.canDrawOverlays()) {
            PipComponent.getInstance().getCoroutineScope().launch {
                mutableDrawOverlaysPermissionResult.emit(true)
            }
        }
    }

    /**
     * Closing only cancels a pending hide timer through release().
     */
    fun clickCloseBtn() {
        Logger2.debug(TAG, "clickCloseBtn() called")
        release()
    }

    /**
     * The timer is restarted before the toggle, so the panel stays up for five seconds after each
     * click.
     */
    fun clickVideoBtn() {
        Logger2.debug(TAG, "clickVideoBtn() called")
        startActionPanelHiddenTimer()
        switchVideoStatus()
    }

    fun clickAudioBtn() {
        Logger2.debug(TAG, "clickAudioBtn() called")
        startActionPanelHiddenTimer()
        switchAudioStatus()
    }

    fun clickLeaveBtn() {
        Logger2.debug(TAG, "clickLeaveBtn() called")
    }

    /**
     * Removing the pending runnable stops a hide from firing after the controller is released.
     */
    fun release() {
        Logger2.debug(TAG, "release() called")
        handler.removeCallbacks(hideActionPanelRunnable)
    }

    /**
     * Removing before posting keeps at most one hide pending; clicks at 0 s and 3 s hide the panel
     * at 8 s, not at 5 s.
     */
    fun startActionPanelHiddenTimer() {
        Logger2.debug(TAG, "startActionPanelHiddenTimer() called")
        handler.removeCallbacks(hideActionPanelRunnable)
        handler.postDelayed(hideActionPanelRunnable, ACTION_PANEL_HIDE_DELAY_MS)
    }

    /**
     * Flips the flag without touching the timer, so a pending hide can still close a panel that
     * was just shown.
     */
    fun toggleActionPanelVisibility() {
        showActionPanel = !showActionPanel
        refreshUiState()
        Logger2.debug(
            TAG,
            "toggleActionPanelVisibility() called, stateShowActionPanel=$showActionPanel"
        )
    }

    /**
     * Changes no flag; it only republishes state built from the current flags.
     */
    override fun onMyVideoStatusChanged() {
        Logger2.debug(TAG, "onMyVideoStatusChanged() called")
        refreshUiState()
    }

    /**
     * Audio and video flags are set only by these callbacks, not by the click handlers.
     */
    override fun onAudioOn() {
        Logger2.debug(TAG, "onAudioOn() called")
        isAudioOn = true
        refreshUiState()
    }

    override fun onVideoOn() {
        Logger2.debug(TAG, "onVideoOn() called")
        isVideoOn = true
        refreshUiState()
    }

    override fun onAudioOff() {
        Logger2.debug(TAG, "onAudioOff() called")
        isAudioOn = false
        refreshUiState()
    }

    override fun onVideoOff() {
        Logger2.debug(TAG, "onVideoOff() called")
        isVideoOn = false
        refreshUiState()
    }

    private val hideActionPanelRunnable = Runnable {
        // Fired by the hide timer: hides the action panel
        hideActionPanel()
    }

    /**
     * Sets false instead of toggling, so firing while the panel is already hidden keeps it hidden.
     */
    private fun hideActionPanel() {
        showActionPanel = false
        refreshUiState()
        Logger2.debug(TAG, "dismissActionPanel() called, stateShowActionPanel=$showActionPanel")
    }

    private fun createActionPanelUiState() = ActionPanelUiState(
        isShowLeaveMeetingBtn = showLeaveButton,
        isShowVideoBtn = showSwitchButton,
        isAudioOn = isAudioOn,
        isVideoOn = isVideoOn,
    )

    /**
     * showContent is fixed to true; the other fields mirror the flags.
     */
    private fun createGlobalLayerUiState() = GlobalLayerUiState(
        showContent = true,
        showCloseBtn = showCloseButton,
        showActionPanel = showActionPanel,
        isScreenSharing = isScreenSharing
    )

    /**
     * StateFlow skips an emission when the new value equals the current one, so collectors see a
     * change only when a field actually differs.
     */
    private fun refreshUiState() {
        mutableGlobalLayerUiState.value = createGlobalLayerUiState()
        mutableActionPanelUiState.value = createActionPanelUiState()
        val globalLayerUiStateValue = mutableGlobalLayerUiState.value
        val actionPanelUiStateValue = mutableActionPanelUiState.value
        Logger2.debug(
            TAG, "refreshUIState() called, _globalLayerUIState.value=${globalLayerUiStateValue}," +
                " _actionPanelUiStateFlow.value=${actionPanelUiStateValue}"
        )
    }

    /**
     * Decides from pipDataSource rather than isAudioOn; isAudioOn catches up only when onAudioOn()
     * or onAudioOff() is called.
     */
    private fun switchAudioStatus() {
        Logger2.debug(TAG, "switchAudioStatus() called")
        val isMute = pipDataSource.isAudioMuted()
        if (isMute) {
            pipUseCase.unmuteAudio()
        } else {
            pipUseCase.muteAudio()
        }
    }

    /**
     * Decides from pipDataSource rather than isVideoOn, which changes only through onVideoOn() or
     * onVideoOff().
     */
    private fun switchVideoStatus() {
        Logger2.debug(TAG, "switchVideoStatus() called")
        val isOnVideo = pipDataSource.isVideoOn()
        if (isOnVideo) {
            pipUseCase.stopVideo()
        } else {
            pipUseCase.startVideo()
        }
    }
}
