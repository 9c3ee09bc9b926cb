/*
 * Keeps the meeting status bar's encryption label and timer in Compose state, filled by
 * MeetingStatusUiUseCase, which reads the meeting SDK. initialize() creates a coroutine scope,
 * clears both states and starts copying the use case's timer flow into timerUiState; release()
 * clears everything and sets the scope back to null. Encryption state is filled only while
 * monitoring is on: enabling it takes a snapshot and subscribes to conference status events, and
 * later refreshes run through a RefreshRateLimiter. The use case reads lifecycleScope back from
 * this object, so its timer coroutine runs in the scope made here.
 */
package us.zoom.component.businessline.meeting.feature.meeting_status.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import us.zoom.component.blbase.blcore.tool.RefreshRateLimiter
import us.zoom.component.businessline.meeting.feature.meeting_status.usecase.MeetingStatusUiUseCase
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EncryptionUiState
import us.zoom.proguard.LifecycleScope
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingStatusController
import us.zoom.proguard.MeetingStatusHost
import us.zoom.proguard.TimerState

/**
 * control layer for meeting status UI.
 */
class MeetingStatusControllerImpl : MeetingStatusController, MeetingStatusHost {
    companion object {
        private const val TAG = "MeetingStatusControllerImpl"

        /**
         * Command value checked in confStatusListener; no other command triggers an encryption
         * refresh.
         */
        private const val CMD_CONF_READY = 8
    }

    private var scope: LifecycleScope? = null


    /**
     * Created on first use. Each run of its callback replaces encryptionStateStore with a fresh
     * snapshot from the use case; refreshEncryptionLabel's add() is the only request path.
     */
    private val refreshLimiter: RefreshRateLimiter<Unit> by lazy(LazyThreadSafetyMode.NONE) {
        RefreshRateLimiter("refreshEncryption", 800L) {
            encryptionStateStore.value = useCase.getEncryptionUiState()
        }
    }

    /**
     * The use case takes this object as its host, so its lifecycleScope is the scope below: null
     * before initialize() and after release().
     */
    private val useCase: MeetingStatusUiUseCase by lazy(LazyThreadSafetyMode.NONE) {
        MeetingStatusUiUseCase(this)
    }

    /**
     * Guards initialize() and release(), so a repeated call only logs a warning.
     */
    private var initialized = false


    private val encryptionStateStore = mutableStateOf<EncryptionUiState?>(null)
    private val timerStateStore = mutableStateOf<TimerState?>(null)

    private val confStatusListener = object : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            // The encryption state may not be available yet earlier, so refresh it once the conference is ready.
            if (cmd == CMD_CONF_READY) {
                Logger2.info(TAG, "[CMD_CONF_READY]")
                refreshEncryptionLabel()
            }
        }
    }

    /**
     * These are the same state objects as the stores, so writes from the limiter, the collector
     * and the monitoring code show through them.
     */
    override val encryptionUiState: MutableState<EncryptionUiState?> = encryptionStateStore
    override val timerUiState: MutableState<TimerState?> = timerStateStore

    private var monitoringEncryption = false
    override val lifecycleScope: LifecycleScope? get() = scope

    override fun refreshMeetingConnectedTimer() {
        Logger2.info(TAG, "[refreshMeetingConnectedTimer]")
        useCase.refreshMeetingConnectedTimer()
    }

    override fun initialize() {
        if (!initialized) {
            Logger2.info(TAG, "[initialize]")
            initialized = true
            // SupervisorJob keeps one failing child coroutine from cancelling its siblings;
            // Main.immediate runs a launch at once when the caller is already on the main thread.
            scope = LifecycleScope(SupervisorJob() + Dispatchers.Main.immediate)
            encryptionStateStore.value = null
            timerStateStore.value = null
            // Has no effect unless monitoring was left on, because setMonitoringEncryption acts
            // only on a change.
            setMonitoringEncryption(false)
            startCollecting()
        } else Logger2.warn(TAG, "[initialize] already initialized")
    }

    override fun release() {
        if (initialized) {
            Logger2.info(TAG, "[release]")
            initialized = false
            refreshLimiter.cancel()
            setMonitoringEncryption(false)
            timerStateStore.value = null
            encryptionStateStore.value = null

            scope?.close()
            // After this, lifecycleScope reads null, so the use case's timer launches nothing
            // until initialize() runs again.
            scope = null

            useCase.release()
        } else Logger2.warn(TAG, "[release] already released")
    }

    override fun stopMeetingConnectedTimer() {
        Logger2.info(TAG, "[stopMeetingConnectedTimer]")
        useCase.stopMeetingConnectedTimer()
    }

    override fun monitorEncryptionState(enable: Boolean) {
        Logger2.info(TAG, "[monitorEncryptionState] enable:${enable}")
        setMonitoringEncryption(enable)
    }

    override fun refreshEncryptionLabel() {
        Logger2.info(TAG, "[refreshEncryptionLabel] isMonitoringEncryptionState:${monitoringEncryption}")
        // Requests are dropped while monitoring is off, so nothing recomputes encryption state
        // outside a monitoring period.
        if (monitoringEncryption) {
            refreshLimiter.add(Unit)
        }
    }

    override fun stopRemainingTimer() {
        Logger2.info(TAG, "[stopRemainingTimer]")
        useCase.stopRemainingTimer()
    }

    override fun updateRemainingTimer(time: String) {
        Logger2.info(TAG, "[updateRemainingTimer] time:${time}")
        useCase.updateRemainingTimer(time)
    }

    private fun setMonitoringEncryption(value: Boolean) {
        // Acting only on a change keeps the listener from being observed twice or unobserved when
        // it was never added.
        if (monitoringEncryption != value) {
            monitoringEncryption = value
            if (value) {
                // The snapshot is taken before subscribing, so encryptionUiState has a value
                // before any conference status event arrives.
                encryptionStateStore.value = useCase.getEncryptionUiState()

                with(ZmMeetingSDKMgr.getSdkEvents().getConfStatusEvent()) {
                    observe(confStatusListener)
                }

            } else {
                with(ZmMeetingSDKMgr.getSdkEvents().getConfStatusEvent()) {
                    unobserve(confStatusListener)
                }

                refreshLimiter.cancel()
                // Outside monitoring, encryptionUiState stays null.
                encryptionStateStore.value = null
            }
        }
    }

    private fun startCollecting() {
        Logger2.info(TAG, "[startCollect]")
        // With no scope the launch is skipped; otherwise every value of the timer flow, null
        // included, is copied into timerStateStore.
        lifecycleScope?.launch {
            useCase.timerStateFlow.collect {
                timerStateStore.value = it
            }
        }
    }
}
