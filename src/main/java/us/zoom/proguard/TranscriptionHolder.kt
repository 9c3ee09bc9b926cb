package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.features.transcription.business.TranscriptionSinkDispatcher
import us.zoom.component.features.transcription.data.StopTranscriptionUIState
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** What the host app tells the transcription module: the state of the ask-host-to-stop button. */
interface TranscriptionApi {
    val status: TranscriptionStatus?
}

/** Why the ask-host-to-stop button can't be clicked (null: it can). */
data class TranscriptionStatus(val reason: ConfAppProtos.AskStopTranscriptButtonNotClickableReason?)

/** The transcription page's state: whether the transcription is paused, whether the page is shown. */
data class TranscriptionPageState(val isPaused: Boolean = false, val isDismissed: Boolean = false)

private fun currentConf(): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

/** The transcription page: pauses and starts (or resumes) the meeting's transcription in the engine. */
class TranscriptionPageController {
    private val state = MutableStateFlow(TranscriptionPageState())
    val uiState: StateFlow<TranscriptionPageState> = state

    fun start() {
        TranscriptionFeatureMgr.startTranscription(currentConf())
        state.value = state.value.copy(isPaused = false)
    }

    fun pause() {
        TranscriptionFeatureMgr.pauseTranscription(currentConf())
        state.value = state.value.copy(isPaused = true)
    }

    /** A host or co-host stops the transcription itself (others ask the host). */
    fun canAskStop(): Boolean = ConfInstances.isHostOrCoHost(currentConf())
}

/** Stops the meeting's transcription, keeping what was transcribed. */
class TranscriptionStopController {
    fun stop() {
        TranscriptionFeatureMgr.stopTranscription(currentConf(), false, 0L, false)
    }
}

/** The stop dialogs' state (which dialog, the delete-assets checkbox, the requester) and their actions. */
class StopTranscriptionUiController(private val page: TranscriptionPageController) {
    private val state = MutableStateFlow(StopTranscriptionUIState.EMPTY)
    val uiState: StateFlow<StopTranscriptionUIState> = state

    private fun show(type: StopTranscriptionUIState.StopDialogType, requesterId: Long = 0L, requesterName: String = "") {
        requester = requesterId
        state.value = StopTranscriptionUIState(
            isVisible = true, dialogType = type, requesterName = requesterName,
            isDeleteAssetsHidden = TranscriptionFeatureMgr.getTranscriptPageInfo(currentConf())?.isDeleteAssetsHidden == true,
        )
    }

    private var requester = 0L

    private fun hide() {
        state.value = StopTranscriptionUIState.EMPTY
    }

    fun showAskStopDialog() = show(StopTranscriptionUIState.StopDialogType.STOP_CONFIRM)

    fun askHost() = show(StopTranscriptionUIState.StopDialogType.ASK_HOST)

    /** A participant's request to stop reaches the host. */
    fun showRequest(requesterId: Long, requesterName: String) =
        show(StopTranscriptionUIState.StopDialogType.REQUEST_RECEIVED, requesterId, requesterName)

    /** The delete-assets checkbox changes. */
    fun sendStop() {
        state.value = state.value.copy(isCheckboxChecked = !state.value.isCheckboxChecked)
    }

    /** Stop confirmed (deleting the assets if checked and not hidden), or the host asked to stop. */
    fun confirm() {
        val s = state.value
        when (s.dialogType) {
            StopTranscriptionUIState.StopDialogType.STOP_CONFIRM -> TranscriptionFeatureMgr.stopTranscription(
                currentConf(), false, 0L, s.isCheckboxChecked && !s.isDeleteAssetsHidden)
            StopTranscriptionUIState.StopDialogType.ASK_HOST -> TranscriptionFeatureMgr.requestHostStop(currentConf())
            else -> {}
        }
        hide()
    }

    /** The stop dialog is cancelled: the transcription paused by the stop click goes on. */
    fun resume() {
        hide()
        page.start()
    }

    fun start() = resume()

    /** The host accepts the request to stop. */
    fun stop() {
        val s = state.value
        TranscriptionFeatureMgr.acceptStop(currentConf(), true, requester, s.isCheckboxChecked && !s.isDeleteAssetsHidden)
        hide()
    }

    /** The host declines the request to stop. */
    fun dismiss() {
        TranscriptionFeatureMgr.declineStop(currentConf(), requester)
        hide()
    }
}

/** The transcription module's objects: its scope, page and dialog controllers, and its sink dispatcher. */
class TranscriptionHolder {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val sinkDispatcher = TranscriptionSinkDispatcher(scope)
    val controller = TranscriptionPageController()
    val stopController = TranscriptionStopController()
    val uiController = StopTranscriptionUiController(controller)

    /** Hands the host-status changes it hears to the sink's observers (the transcription sheet). */
    val service: HostStatusListener = object : HostStatusListener {
        override fun onHostStatusChanged(isHostCoHost: Boolean) =
            sinkDispatcher.dispatchToObservers { onHostStatusChanged(isHostCoHost) }
    }
}
