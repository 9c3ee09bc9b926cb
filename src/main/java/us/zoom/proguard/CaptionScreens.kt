/*
 * Compose screens of the caption page: my caption settings, the list of caption lines, a language
 * picker, the host's settings and a prompt. DetailScreen and HostSettingsScreen read their
 * controller's state flows and send actions back to it. The other screens draw only the state they
 * are given and report each tap to a callback, so what they show changes only when the caller
 * passes new state. Three private helpers give the screens the same header, switch and link rows.
 */
package us.zoom.proguard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.features.captions.controller.ZmCaptionDetailController
import us.zoom.component.features.captions.controller.ZmHostSettingController
import us.zoom.component.features.captions.data.LanguageType
import us.zoom.component.features.captions.ui.CaptionMessageItem
import us.zoom.videomeetings.R

/** A title row: the title, and a button on its right. */
@Composable
private fun CaptionHeader(title: String, action: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the title take all the width the button leaves, which pushes the button
        // to the right edge.
        Text(title, Modifier.weight(1f), fontWeight = FontWeight.Bold)
        TextButton(onClick = onAction) { Text(action) }
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, enabled: Boolean = true, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f))
        // onCheckedChange receives the new value. The switch only moves when the caller passes a
        // new checked value. With enabled false it ignores taps.
        Switch(checked = checked, enabled = enabled, onCheckedChange = onChange)
    }
}

@Composable
private fun LinkRow(title: String, value: String = "", onClick: () -> Unit) {
    // clickable comes before padding, so taps on the padded area also count.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(title, Modifier.weight(1f))
        // value defaults to an empty string, so a row given no value shows only its title.
        Text(value)
    }
}

/**
 * My caption settings: captions on or off, my speaking and caption languages, translation, and for the
 * host the host settings. Each row reports to the callback of its name.
 */
@Composable
fun CaptionSettingsScreen(
    uiState: CaptionUiState,
    onCloseClick: () -> Unit,
    onModeSelected: (LanguageType) -> Unit,
    onCaptionToggled: (Boolean) -> Unit,
    onViewFullTranscript: () -> Unit,
    onHostSettingToggled: (Boolean) -> Unit,
    onBackPressed: () -> Unit,
    onDoneClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        CaptionHeader(stringResource(R.string.zm_caption_setting_478812), stringResource(R.string.zm_caption_f6_close), onCloseClick)
        // The switch shows uiState.isCaptionsEnabled and hands the new value to onCaptionToggled;
        // it stays put until uiState changes.
        SwitchRow(stringResource(R.string.zm_caption_f6_show_captions), uiState.isCaptionsEnabled, onChange = onCaptionToggled)
        // The row shows the current speaking language as text, and tapping it asks for the
        // SPEAKING language page.
        LinkRow(stringResource(R.string.zm_multi_my_speaking_language_478812), uiState.speakingLanguage) {
            onModeSelected(LanguageType.SPEAKING)
        }
        LinkRow(stringResource(R.string.zm_cc_item_my_caption_language_561470), uiState.translationLanguage) {
            onModeSelected(LanguageType.TRANSLATION)
        }
        // With translation off this row is a plain link; with it on it becomes a switch bound to
        // showOriginalAndTranslated.
        if (!uiState.isTranslationEnabled) {
            LinkRow(stringResource(R.string.zm_caption_f6_translate), onClick = onViewFullTranscript)
        } else {
            SwitchRow(stringResource(R.string.zm_caption_f6_original_and_translated), uiState.showOriginalAndTranslated,
                onChange = onHostSettingToggled)
        }
        LinkRow(stringResource(R.string.zm_caption_f6_full_transcript), onClick = onBackPressed)
        // Only a host sees the host settings row.
        if (uiState.isHost) {
            LinkRow(stringResource(R.string.zm_caption_f6_host_settings), onClick = onDoneClick)
        }
    }
}

/** The captions said since the detail page opened, newest last. */
@Composable
fun DetailScreen(viewModel: ZmCaptionDetailController) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val header by viewModel.headerState.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize()) {
        // The settings button does not navigate by itself: it sends SettingsToggled to the
        // controller, which decides what happens.
        CaptionHeader(header.title, stringResource(R.string.zm_caption_f6_settings)) {
            viewModel.handleAction(CaptionAction.SettingsToggled)
        }
        MessageList(state.messages)
    }
}

@Composable
private fun MessageList(messages: List<CaptionMessage>) {
    // An empty list shows a placeholder text and returns early, so no LazyColumn is built.
    if (messages.isEmpty()) {
        Text(stringResource(R.string.zm_caption_f6_no_captions), Modifier.padding(16.dp))
        return
    }
    LazyColumn(Modifier.fillMaxWidth()) {
        items(messages.size) { i ->
            CaptionMessageItem(messages[i], messages[i].shouldShowSender(messages.getOrNull(i - 1)), Modifier.padding(8.dp))
        }
    }
}

/** A list of languages to choose one from, with back and save. */
@Composable
fun LanguageSelectorScreen(
    languageSelectionUi: LanguageListState,
    onBackPressed: () -> Unit,
    onItemSelected: (LanguageItem) -> Unit,
    onSaveClicked: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackPressed) { Text(stringResource(R.string.zm_caption_f6_back)) }
            Text(languageSelectionUi.title, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // Save stays disabled while selectedLanguageId is -1.
            TextButton(onClick = onSaveClicked, enabled = languageSelectionUi.selectedLanguageId != -1) {
                Text(stringResource(R.string.zm_caption_f6_save))
            }
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            // No key is given, so rows are tracked by their position in the list.
            items(languageSelectionUi.languages) { item ->
                Row(Modifier.fillMaxWidth().clickable { onItemSelected(item) }.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(item.title, Modifier.weight(1f))
                    // The row and its radio button both call onItemSelected. The mark comes only
                    // from item.isSelected, so it moves only when the caller passes an updated
                    // list.
                    RadioButton(selected = item.isSelected, onClick = { onItemSelected(item) })
                }
            }
        }
    }
}

/** The language list of a language page: as above, under the page's names. */
@Composable
fun LanguageSelectorScreen(
    uiState: LanguageListState,
    onBackClick: () -> Unit,
    onLanguageClick: (LanguageItem) -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
) = LanguageSelectorScreen(languageSelectionUi = uiState, onBackPressed = onBackClick, onItemSelected = onLanguageClick,
    onSaveClicked = onSaveClick)

/** The host's caption settings: allow participants captions, lock the speaking language. */
@Composable
internal fun HostSettingsScreen(controller: ZmHostSettingController, modifier: Modifier = Modifier) {
    // The screen recomposes with each new uiState, so both switches follow the controller and not
    // local state.
    val state by controller.uiState.collectAsStateWithLifecycle()
    Column(modifier) {
        CaptionHeader(stringResource(R.string.zm_caption_f6_host_settings), stringResource(R.string.zm_caption_f6_back)) {
            controller.navigateBack()
        }
        // The new value is ignored: toggleAllowCaptions flips the setting in the controller, and
        // the switch follows uiState.
        SwitchRow(stringResource(R.string.zm_caption_f6_allow), state.allowCaptions) { controller.toggleAllowCaptions() }
        // The lock switch still shows state.lockLanguage but takes no taps while
        // languageSelectable is false.
        SwitchRow(stringResource(R.string.zm_caption_f6_lock), state.lockLanguage, enabled = state.languageSelectable) {
            controller.toggleLockCaptionLanguage()
        }
    }
}

/** A prompt over the caption page: its title and text, "don't ask again", and saving the transcript. */
@Composable
fun CaptionSettingsContent(
    canShow: String,
    isCallMeHost: String,
    privilege: Boolean,
    onDoNotAsk: (Boolean) -> Unit,
    transcript: Boolean,
    onSaveTranscript: (Boolean) -> Unit,
) {
    // remember keeps the checkbox value across recompositions. It starts false each time the
    // prompt enters composition.
    var doNotAsk by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(canShow, fontWeight = FontWeight.Bold)
        Text(isCallMeHost)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The tap updates the local value first, so the box redraws, and then reports the new
            // value to onDoNotAsk.
            Checkbox(checked = doNotAsk, onCheckedChange = { doNotAsk = it; onDoNotAsk(it) })
            Text(stringResource(R.string.zm_caption_f6_dont_ask))
        }
        // The save button appears only when privilege is true.
        if (privilege) {
            // Save passes the current checkbox value to onSaveTranscript.
            TextButton(onClick = { onSaveTranscript(doNotAsk) }) { Text(stringResource(R.string.zm_caption_f6_save)) }
        }
    }
}
