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
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(title, fontWeight = FontWeight.Bold)
        if (message != null) {
            Text(message, Modifier.padding(top = 8.dp))
        }
        // A null state hides the delete-assets option.
        if (checkboxChecked != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = checkboxChecked, onCheckedChange = { onToggle() })
                Text(stringResource(R.string.zm_delete_transcription_assets_rest11))
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancel) { Text(cancelText) }
            TextButton(onClick = onConfirm) { Text(confirmText) }
        }
    }
}

/** The host's or co-host's confirmation to stop the transcription. */
object StopTranscriptionContent {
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
}

/** A participant's confirmation to ask the host to stop the transcription. */
@Composable
fun TranscriptionConfirmButtons(onAskHostToStop: () -> Unit, onCancel: () -> Unit) = TranscriptionDialog(
    stringResource(R.string.zm_ask_host_to_stop_transcription_1121770),
    stringResource(R.string.zm_ask_host_stop_transcription_msg_rest11),
    null, {},
    stringResource(R.string.zm_btn_cancel), onCancel,
    stringResource(R.string.zm_ask_host_to_stop_transcription_1121770), onAskHostToStop,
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
) = TranscriptionDialog(
    if (requesterName.isEmpty()) stringResource(R.string.zm_stop_transcription_request_title_anonymous_rest11)
    else stringResource(R.string.zm_stop_transcription_request_title_rest11, requesterName),
    null,
    if (isDeleteAssetsHidden) null else isDeleteAssetsChecked,
    onToggle,
    stringResource(R.string.zm_btn_decline_rest11), onDecline,
    stringResource(R.string.zm_stop_transcription_btn_1121770), onAccept,
)
