/*
 * Renders the transcription controller's UI state as a page: a header row with a back button and a
 * title, a note when there are no messages yet, then a lazy list of caption rows. Each row asks
 * its message whether to show the sender, given the message before it.
 */
package us.zoom.component.features.captions.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.features.captions.controller.ZmFullTranscriptionController
import us.zoom.videomeetings.R

/** The meeting's whole transcript so far, newest last, with back to the caption settings. */
@Composable
fun ZmFullTranscriptionUI(controller: ZmFullTranscriptionController, modifier: Modifier = Modifier) {
    // Collected with the lifecycle, so state stops arriving while the owner is below started, and
    // the page recomposes when collection resumes.
    val state by controller.uiState.collectAsStateWithLifecycle()
    Column(modifier) {
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            TextButton(onClick = { controller.navigateBack() }) { Text(stringResource(R.string.zm_caption_f6_back)) }
            Text(stringResource(R.string.zm_caption_f6_full_transcript), Modifier.padding(8.dp))
        }
        if (state.messages.isEmpty()) {
            Text(stringResource(R.string.zm_caption_f6_no_captions), Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(state.messages.size) { i ->
                val msg = state.messages[i]
                // For the first row, getOrNull(-1) gives null, so the first message is compared
                // with no earlier one.
                CaptionMessageItem(msg, msg.shouldShowSender(state.messages.getOrNull(i - 1)), Modifier.padding(8.dp))
            }
        }
    }
}
