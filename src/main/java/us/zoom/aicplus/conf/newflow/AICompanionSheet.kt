/*
 * Builds the sheet as a title over a start page or a stop page. Each page remembers its own
 * controller and keeps it subscribed only while the page is composed. Each page turns its
 * controller's uiState flow into rows and a shared button block. Start-page choices are held
 * locally and saved on each change, while stop-page switches call the controller directly.
 */
package us.zoom.aicplus.conf.newflow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.videomeetings.R

/**
 * The AI Companion sheet's page: the start page (pick questions, summary and transcript, then start
 * or ask the host) or the stop page (the features running, stop or ask the host). Each page's
 * controller follows the engine while the page shows; [onDismiss] closes the sheet.
 */
@Composable
fun AICompanionSheet(sheetType: AICompanionSheetType, onDismiss: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.zm_aic_plus_sheet_title_rest14))
        // Changing the sheet type swaps the page, which disposes the old page's controller
        // subscription.
        when (sheetType) {
            AICompanionSheetType.START -> StartPage(onDismiss)
            AICompanionSheetType.STOP -> StopPage(onDismiss)
        }
    }
}

@Composable
private fun StartPage(onDismiss: () -> Unit) {
    // remember keeps one controller across recompositions, bound to the first onDismiss it was
    // given.
    val controller = remember { StartAICompanionController(onDismiss) }
    // Keyed on the controller, so startObserving runs once when the page enters composition, and
    // stopObserving runs when it leaves.
    DisposableEffect(controller) {
        controller.startObserving()
        onDispose { controller.stopObserving() }
    }
    val state by controller.uiState.collectAsState()
    // The local choices are seeded again whenever uiState emits an unequal value, so an update
    // from the engine replaces taps made on this page.
    var questions by remember(state) { mutableStateOf(state.queryState.isChecked) }
    var summary by remember(state) { mutableStateOf(state.summaryState.isChecked) }
    var transcript by remember(state) { mutableStateOf(state.summaryState.newTranscript.isChecked) }
    // All three current choices are saved together, so a tap on one row also writes the other two.
    val save = { controller.saveLocalPromptSettings(questions, summary, transcript) }
    if (state.queryState.isVisible) {
        // The row sets its local value before save(), and save() reads the delegated variables, so
        // the new value is saved.
        CheckRow(stringResource(state.queryState.titleResId), questions, state.queryState.isClickable) { questions = it; save() }
    }
    if (state.summaryState.isVisible) {
        CheckRow(stringResource(state.summaryState.titleResId), summary, state.summaryState.isClickable) { summary = it; save() }
    }
    if (state.summaryState.newTranscript.isVisible) {
        CheckRow(stringResource(R.string.zm_aic_plus_transcript_rest14), transcript, state.summaryState.newTranscript.isClickable) {
            transcript = it
            save()
        }
    }
    val panel = state.panelState
    // A clickable button sends the local choices; otherwise the not-clickable handler gets the
    // reason. Learn more runs its callback only when promptItem is not null.
    PanelButtons(
        buttonText = panel.buttonTextResId,
        visible = panel.isButtonVisible,
        settingsVisible = panel.isSettingButtonVisible,
        learnMore = panel.learnMorePrompt,
        onClick = {
            if (panel.isButtonClickable) panel.onButtonClicked(questions, summary, transcript)
            else panel.onButtonNotClickable(panel.askButtonNotClickableReason)
        },
        onSettings = panel.onSettingsClicked,
        onLearnMore = { panel.promptItem?.let(panel.morePageCallback) },
    )
}

@Composable
private fun StopPage(onDismiss: () -> Unit) {
    // The controller is remembered and tied to the page's time in composition in the same way,
    // through onStart and onStop.
    val controller = remember { StopAICompanionController(onDismiss) }
    DisposableEffect(controller) {
        controller.onStart()
        onDispose { controller.onStop() }
    }
    val state by controller.uiState.collectAsState()
    val query = state.queryState
    // A title resource of 0 hides the row.
    if (query.titleResId != 0) {
        SwitchRow(stringResource(query.titleResId), query.isFeatureChecked, query.isFeatureClickable) {
            // If the feature already runs, or the user is host or co-host, the change goes to the
            // controller. Otherwise any toggle, on or off, asks to start the companion.
            if (query.isFeatureStarted || state.isHostCoHost) controller.onQueryCheckedChanged(it) else controller.requestStartAiCompanion()
        }
    }
    val summary = state.summaryState
    if (summary.titleResId != 0) {
        SwitchRow(stringResource(summary.titleResId), summary.isFeatureChecked, summary.isFeatureClickable) {
            if (summary.isFeatureStarted || state.isHostCoHost) controller.onSummaryCheckedChanged(it) else controller.requestStartAiCompanion()
        }
        val transcript = summary.newTranscriptState
        // The transcript button is shown only while the transcript is checked but not yet started.
        if (transcript.isFeatureChecked && !transcript.isFeatureStarted) {
            TextButton(onClick = controller::startNewTranscript, enabled = transcript.isFeatureClickable) {
                Text(stringResource(R.string.zm_aic_plus_transcript_rest14))
            }
        }
    }
    val button = state.buttonState
    PanelButtons(
        buttonText = button.tipTextResId,
        visible = button.isButtonVisible,
        settingsVisible = button.isSettingButtonVisible,
        learnMore = button.learnMorePrompt,
        onClick = {
            if (button.isButtonClickable) button.onStartButtonClicked(query.isFeatureChecked, summary.isFeatureChecked, summary.newTranscriptState.isFeatureChecked)
            else button.onStopButtonNotClickableReason(button.askButtonNotClickableReason)
        },
        onSettings = button.onSettingsClicked,
        onLearnMore = { button.promptItem?.let(button.onLearnMorePageClicked) },
    )
}

@Composable
private fun CheckRow(title: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    // The checkbox has no handler (onCheckedChange is null), so the row takes the tap and sends
    // the opposite value: checked true sends false. A disabled row ignores taps.
    Row(Modifier.fillMaxWidth().clickable(enabled = enabled) { onChange(!checked) }, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
        Text(title)
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f))
        // Only the switch reacts to taps; the title is not clickable.
        Switch(checked = checked, onCheckedChange = onChange, enabled = enabled)
    }
}

@Composable
private fun PanelButtons(
    buttonText: Int,
    visible: Boolean,
    settingsVisible: Boolean,
    learnMore: String,
    onClick: () -> Unit,
    onSettings: () -> Unit,
    onLearnMore: () -> Unit,
) {
    // Learn more is shown whenever its text is non-empty, whether or not the main button shows.
    if (learnMore.isNotEmpty()) {
        TextButton(onClick = onLearnMore) { Text(learnMore) }
    }
    // The button needs both visible and a string resource other than 0, since 0 cannot be
    // resolved.
    if (visible && buttonText != 0) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(buttonText)) }
    }
    // The settings link depends only on its own flag.
    if (settingsVisible) {
        TextButton(onClick = onSettings) { Text(stringResource(R.string.zm_aic_plus_settings_rest14)) }
    }
}
