/*
 * A singleton facade for meeting transcription that forwards start, pause and stop to the
 * controllers inside a TranscriptionHolder and exposes two Compose screens wired to those
 * controllers. Shared state is the isInitialized flag, the current holder, the application context
 * and an optional TranscriptionApi. setAppContext must run before anything reads context.
 * initialize only sets the flag and creates nothing. release cancels the holder's coroutine scope
 * and swaps in a fresh holder, so a later initialize starts from a new, uncancelled scope.
 */
package us.zoom.component.features.transcription

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.belrozo.videobox.confapp.ConfAppProtos

import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

import us.zoom.component.features.transcription.business.TranscriptionSinkDispatcher
import us.zoom.component.features.transcription.data.StopTranscriptionUIState
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.TranscriptionApi
import us.zoom.proguard.TranscriptionConfirmButtons
import us.zoom.proguard.TranscriptionHolder
import us.zoom.proguard.TranscriptionSheetContent
import us.zoom.proguard.Logger
import us.zoom.proguard.HostStatusListener
import us.zoom.proguard.StopTranscriptionContent
import us.zoom.proguard.RequestDialogContent
import us.zoom.videomeetings.R

object TranscriptionMgr {
    private const val TAG = "TranscriptionMgr"

    var isInitialized = false
        private set

    private lateinit var appContext: Context
    private var api: TranscriptionApi? = null
    /**
     * Created eagerly, so it exists even before initialize. It is replaced only in release, which
     * means callers should re-read it rather than cache it.
     */
    var holder = TranscriptionHolder()
        private set

    /**
     * Reading this before setAppContext throws UninitializedPropertyAccessException, because
     * appContext is lateinit.
     */
    val context: Context
        get() = appContext

    val transcriptionApi: TranscriptionApi?
        get() = api

    /**
     * Returns null until initialize runs and again after release, even though holder itself is
     * never null.
     */
    val service: HostStatusListener?
        get() = if (isInitialized) holder.service else null

    val sinkDispatcher: TranscriptionSinkDispatcher?
        get() = if (isInitialized) holder.sinkDispatcher else null

    /**
     * Like start and stop below, this silently does nothing while uninitialized.
     */
    fun pauseTranscription() {
        if (!isInitialized) return

        holder.controller.pause()
    }

    fun stopTranscription() {
        if (!isInitialized) return

        holder.stopController.stop()
    }

    fun startTranscription() {
        if (!isInitialized) return

        holder.controller.start()
    }

    /**
     * Marks the transcription module as initialized.
     */
    fun initialize() {
        // Repeated calls are no-ops, so only the first call logs.
        if (isInitialized) {
            return
        }

        isInitialized = true

        Logger.i(TAG, "Transcription module initialized")
    }

    fun release() {
        if (!isInitialized) return

        holder.scope.coroutineContext.cancelChildren()

        holder.scope.cancel()

        holder = TranscriptionHolder()

        isInitialized = false

        Logger.i(TAG, "Transcription module released")
    }

    fun setAppContext(context: Context) {
        // Stores the application context rather than the given one, so the singleton does not keep
        // a shorter-lived context such as an Activity.
        appContext = context.applicationContext
    }

    fun setApi(api: TranscriptionApi) {
        this.api = api
    }

    @Composable
    fun createTranscriptionDetailPage(onDismiss: () -> Unit) {
        val controller = holder.controller

        val uiState by controller.uiState.collectAsStateWithLifecycle()

        // Keyed on Unit, so start runs once when the page enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            controller.start()
        }

        // Re-runs whenever isDismissed changes, but calls onDismiss only on the change to true.
        LaunchedEffect(uiState.isDismissed) {
            if (uiState.isDismissed) {
                onDismiss()
            }
        }

        // Whichever branch a stop click takes, controller.pause() runs after it.
        TranscriptionSheetContent(
            state = uiState,
            onPauseOrResumeClick = { controller.pause() },
            onStopClick = {
                if (controller.canAskStop()) {
                    holder.uiController.showAskStopDialog()
                } else {
                    val status = api?.status
                    // If api, its status or the reason is null, this falls back to the clickable
                    // value. For example, a null api reaches the else branch and calls askHost.
                    val reason = status?.reason
                        ?: ConfAppProtos.AskStopTranscriptButtonNotClickableReason.ASK_STOP_TRANSCRIPT_BUTTON_CLICKABLE

                    // Only the two not-clickable reasons show a toast. Every other reason asks the
                    // host.
                    when (reason) {
                        ConfAppProtos.AskStopTranscriptButtonNotClickableReason.ASK_STOP_TRANSCRIPT_BUTTON_NOT_CLICKABLE_NO_HOST_IN_MEETING -> {
                            ZMPrismToast.create(
                                context,
                                context.getString(R.string.zm_ask_stop_transcript_no_host_1121770)
                            ).setToastSentiment(2).show()
                        }

                        ConfAppProtos.AskStopTranscriptButtonNotClickableReason.ASK_STOP_TRANSCRIPT_BUTTON_NOT_CLICKABLE_NO_SUPPORTED_HOST_IN_MEETING -> {
                            ZMPrismToast.create(
                                context,
                                context.getString(R.string.zm_ask_stop_transcript_host_not_supported_1121770)
                            ).setToastSentiment(2).show()
                        }

                        else -> {
                            holder.uiController.askHost()
                        }
                    }
                }

                controller.pause()
            })
    }

    /**
     * Shows the stop-transcription dialog that matches the current dialog type.
     */
    @Composable
    fun createStopTranscriptionDialog(onDismiss: () -> Unit) {
        val uiController = holder.uiController

        val uiState by uiController.uiState.collectAsStateWithLifecycle()

        // For any other dialog type, nothing is rendered.
        when (uiState.dialogType) {
            StopTranscriptionUIState.StopDialogType.STOP_CONFIRM -> {
                val isChecked = uiState.isCheckboxChecked
                // Cancel resumes the controller. Confirm calls confirm and then onDismiss.
                // Toggling the checkbox calls sendStop.
                StopTranscriptionContent(
                    isCheckboxChecked = isChecked,
                    isHideDeleteCheckbox = uiState.isDeleteAssetsHidden,
                    onCancel = { uiController.resume() },
                    onConfirm = {
                        uiController.confirm()

                        onDismiss()
                    },
                    onCheckboxChanged = { uiController.sendStop() }
                )
            }

            StopTranscriptionUIState.StopDialogType.ASK_HOST -> {
                // Here cancel calls start rather than resume.
                TranscriptionConfirmButtons(
                    onCancel = { uiController.start() },
                    onConfirm = {
                        uiController.confirm()

                        onDismiss()
                    }
                )
            }

            StopTranscriptionUIState.StopDialogType.REQUEST_RECEIVED -> {
                val requesterName = uiState.requesterName
                val isChecked = uiState.isCheckboxChecked

                // Decline dismisses the controller and then calls onDismiss. Confirm only calls
                // stop and does not call onDismiss here.
                RequestDialogContent(
                    showPromptName = requesterName,
                    isDeleteAssetsHintVisible = isChecked,
                    onDecline = {
                        uiController.dismiss()

                        onDismiss()
                    },
                    onConfirm = { uiController.stop() },
                    onCheckboxChanged = { uiController.sendStop() },
                    isWebinar = uiState.isWebinar
                )
            }

            else -> {}
        }
    }

    enum class UIArchType {
        VIDEOBOX, BUSINESS_LINE
    }
}
