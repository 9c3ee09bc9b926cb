/*
 * Builds the Compose content of the transcription dialogs and sheets, keeping no state of its own.
 * Every dialog goes through the private TranscriptionDialog, which stacks a bold title, an
 * optional message, an optional delete-assets checkbox row and a right-aligned cancel and confirm
 * pair. The public entry points only pick strings and map their flags onto its nullable checkbox
 * state, where a hidden option becomes null. Each checked value comes from the caller and each
 * click goes back through the caller's lambdas, so the caller must flip its own state for the
 * checkbox to change. The two TranscriptionSheetContent overloads lay out their own columns
 * instead.
 */
package us.zoom.proguard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import us.zoom.videomeetings.R

/** The transcription dialogs' Compose content: a title, a message, the delete-assets checkbox and two buttons. */
@Composable
private fun TranscriptionDialog(
    title: String,
    message: String?,
    checkboxChecked: Boolean?,
    onToggle: () -> Unit,
    cancelText: String,
    onCancel: () -> Unit,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    // The title is always shown; the message and the checkbox row are shown only when their inputs
    // are non-null.
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(title, fontWeight = FontWeight.Bold)
        // A null message drops both the text and its 8dp top gap, as RequestDialogContent does by
        // passing null.
        if (message != null) {
            Text(message, Modifier.padding(top = 8.dp))
        }
        // A null state hides the delete-assets option.
        if (checkboxChecked != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox ignores the new value it is given and just calls onToggle, so it
                // keeps showing checkboxChecked until the caller recomposes with the flipped
                // value.
                Checkbox(checked = checkboxChecked, onCheckedChange = { onToggle() })
                Text(stringResource(R.string.zm_delete_transcription_assets_rest11))
            }
        }
        // Arrangement.End pushes both buttons to the right, with cancel placed before confirm.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancel) { Text(cancelText) }
            TextButton(onClick = onConfirm) { Text(confirmText) }
        }
    }
}

/** The host's or co-host's confirmation to stop the transcription. */
object StopTranscriptionContent {
    /**
     * A true isDeleteAssetsHidden becomes a null checkbox state whatever the checked flag is:
     * (checked true, hidden true) shows no option, while (true, false) shows it checked.
     */
    @Composable
    fun Screen(
        isDeleteAssetsChecked: Boolean,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onToggleDeleteAssets: () -> Unit,
        isDeleteAssetsHidden: Boolean,
    ) = TranscriptionDialog(
        stringResource(R.string.zm_stop_transcription_title_rest11),
        stringResource(R.string.zm_stop_transcription_msg_rest11),
        if (isDeleteAssetsHidden) null else isDeleteAssetsChecked,
        onToggleDeleteAssets,
        stringResource(R.string.zm_btn_cancel), onCancel,
        stringResource(R.string.zm_stop_transcription_btn_1121770), onConfirm,
    )

    /** The same confirmation as the transcription page shows it. */
    @Composable
    operator fun invoke(
        isCheckboxChecked: Boolean,
        isHideDeleteCheckbox: Boolean,
        onCancel: () -> Unit,
        onConfirm: () -> Unit,
        onCheckboxChanged: () -> Unit,
    ) = Screen(isCheckboxChecked, onConfirm, onCancel, onCheckboxChanged, isHideDeleteCheckbox)
}

/** A participant's confirmation to ask the host to stop the transcription. */
@Composable
fun TranscriptionConfirmButtons(onAskHostToStop: () -> Unit, onCancel: () -> Unit) =
    TranscriptionConfirmButtons(onCancel = onCancel, onConfirm = onAskHostToStop, confirmText = R.string.zm_ask_host_to_stop_transcription_1121770)

/**
 * This passes a null checkbox state and a no-op toggle, so this dialog never offers the
 * delete-assets option. confirmText changes only the confirm button's label; the title and message
 * stay fixed.
 */
@Composable
fun TranscriptionConfirmButtons(onCancel: () -> Unit, onConfirm: () -> Unit, confirmText: Int = R.string.zm_ask_host_to_stop_transcription_1121770) =
    TranscriptionDialog(
        stringResource(R.string.zm_ask_host_to_stop_transcription_1121770),
        stringResource(R.string.zm_ask_host_stop_transcription_msg_rest11),
        null, {},
        stringResource(R.string.zm_btn_cancel), onCancel,
        stringResource(confirmText), onConfirm,
    )

/** The host's answer to a participant's request to stop the transcription (an empty name: unknown requester). */
@Composable
fun RequestDialogContent(
    requesterName: String,
    isDeleteAssetsChecked: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onToggle: () -> Unit,
    isDeleteAssetsHidden: Boolean,
    isWebinar: Boolean = false,
) = TranscriptionDialog(
    if (requesterName.isEmpty()) stringResource(R.string.zm_stop_transcription_request_title_anonymous_rest11)
    else stringResource(R.string.zm_stop_transcription_request_title_rest11, requesterName),
    null,
    if (isDeleteAssetsHidden) null else isDeleteAssetsChecked,
    onToggle,
    stringResource(R.string.zm_btn_decline_rest11), onDecline,
    stringResource(R.string.zm_stop_transcription_btn_1121770), onAccept,
)

/** The same request as the transcription page shows it (the checkbox as checked). */
@Composable
fun RequestDialogContent(
    showPromptName: String,
    isDeleteAssetsHintVisible: Boolean,
    onDecline: () -> Unit,
    onConfirm: () -> Unit,
    onCheckboxChanged: () -> Unit,
    isWebinar: Boolean,
) = RequestDialogContent(
    requesterName = showPromptName, isDeleteAssetsChecked = isDeleteAssetsHintVisible, onAccept = onConfirm,
    onDecline = onDecline, onToggle = onCheckboxChanged, isDeleteAssetsHidden = false, isWebinar = isWebinar,
)

/** The transcription page: pause or resume, and stop. */
@Composable
fun TranscriptionSheetContent(state: TranscriptionPageState, onPauseOrResumeClick: () -> Unit, onStopClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(stringResource(R.string.zm_transcription_title_rest11), fontWeight = FontWeight.Bold)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onPauseOrResumeClick) {
                // Only isPaused is read. It shows Resume when paused and Pause otherwise, and the
                // same onPauseOrResumeClick fires in both cases, so the caller decides which
                // action to run.
                Text(stringResource(if (state.isPaused) R.string.zm_btn_resume_rest11 else R.string.zm_btn_pause_rest11))
            }
            TextButton(onClick = onStopClick) { Text(stringResource(R.string.zm_stop_transcription_btn_1121770)) }
        }
    }
}

/** The transcription sheet: its lines so far, a close button and the stop (or ask-host) button. */
@Composable
fun TranscriptionSheetContent(uiState: TranscriptionUiState, onCloseClick: () -> Unit, onStopClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the free width, so the close button ends up at the
            // right edge.
            Text(stringResource(R.string.zm_transcription_title_rest11), Modifier.weight(1f), fontWeight = FontWeight.Bold)
            TextButton(onClick = onCloseClick) { Text(stringResource(R.string.zm_btn_close)) }
        }
        // Each message becomes one line, with the sender and the text joined by ": ".
        // listOfNotNull drops a null part, so (null, "Hi") shows "Hi" and ("S", "Hi") shows "S:
        // Hi".
        uiState.messages.forEach { message ->
            Text(listOfNotNull(message.senderName, message.contentText).joinToString(": "), Modifier.padding(vertical = 4.dp))
        }
        // The full-width button takes its label from uiState.buttonText, so the caller decides
        // whether it reads as stop or as ask-host.
        TextButton(onClick = onStopClick, modifier = Modifier.fillMaxWidth()) { Text(uiState.buttonText) }
    }
}
