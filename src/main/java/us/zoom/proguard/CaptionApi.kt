package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import us.zoom.captions.CaptionSettingsRepository

/**
 * The caption pages' view of the meeting's captions: my own caption choices (shown, translated, the
 * settings pane open), the host's permissions as the engine keeps them, and the lines said so far. Each
 * change of my choices is told to the pages through [dispatcher].
 */
class CaptionApi(
    val snapshot: CaptionSnapshot,
    val dispatcher: CaptionDispatcher,
    private val repository: CaptionSettingsRepository,
) {
    private val state = MutableStateFlow(CaptionUiState())
    val uiState: StateFlow<CaptionUiState> = state.asStateFlow()

    private fun update(block: (CaptionUiState) -> CaptionUiState) {
        state.value = block(state.value)
        dispatcher.refreshState()
    }

    private fun confInst(): ConfInstInfo? = CaptionsUtil.getDefaultConfInst()

    /** My choices, with whether captions run in the meeting now and whether I am the host. */
    fun getCaptionSettingState(): CaptionUiState =
        state.value.copy(isCaptionsRunning = CaptionsUtil.isActive(), isHost = CaptionsUtil.isHostOrCoHost())

    fun getCaptionState(): CaptionUiState = getCaptionSettingState()

    fun getSettings(): CaptionSettings = state.value.let {
        CaptionSettings(it.isCaptionsEnabled, it.isTranslationEnabled, it.showOriginalAndTranslated)
    }

    fun fetchCaptionSettings(): CaptionSettings = getSettings()

    val isTranslationActive: Boolean get() = state.value.isTranslationEnabled && state.value.isCaptionsEnabled

    fun enableCaptions(enable: Boolean, fromHost: Boolean) = update { it.copy(isCaptionsEnabled = enable) }

    fun enableTranslation() {
        repository.isTranslationEnabled = true
        update { it.copy(isTranslationEnabled = true) }
    }

    fun enableOriginalAndTranslation(enable: Boolean) = update { it.copy(showOriginalAndTranslated = enable) }

    /** My translation choice is kept for the meeting's other caption pages. */
    fun saveSettings() {
        repository.isTranslationEnabled = state.value.isTranslationEnabled
    }

    fun isCaptionEnabled(): Boolean = state.value.isCaptionsEnabled

    fun isCaptionLocked(): Boolean = isLanguageLocked()

    fun isLanguageLocked(): Boolean = confInst()?.let { CaptionPermission.isCaptionLanguageLocked(it) } ?: false

    fun isSpeakingLanguageLocked(): Boolean = isLanguageLocked()

    /** The host's lock binds everyone but the host. */
    fun isSpeakingLanguageLockedByHost(): Boolean = isLanguageLocked() && !isHost()

    fun isLanguageSelectable(): Boolean = CaptionSettings.isSpeakingLanguageEnabled()

    fun isCaptionAllowed(): Boolean = CaptionPermission.isCaptionsAllowed()

    fun isCaptionsDisabled(): Boolean = !isCaptionAllowed()

    fun isHost(): Boolean = CaptionsUtil.isHostOrCoHost()

    /** The engine tells host and co-host apart only as one role. */
    fun isCoHost(): Boolean = false

    fun setAllowCaptions(allow: Boolean): Boolean {
        val inst = confInst() ?: return false
        CaptionPermission.setAllowCaptions(inst, allow)
        dispatcher.refreshState()
        return true
    }

    fun setLanguageLock(lock: Boolean): Boolean {
        val inst = confInst() ?: return false
        CaptionPermission.setCaptionLanguageLocked(inst, lock)
        dispatcher.refreshState()
        return true
    }

    fun showSettings() = update { it.copy(isSettingsShown = true, showing = true, hideMultitask = false) }

    /** Back from a settings screen, a language list or the detail page: the settings pane closes. */
    fun backToParent() = update { it.copy(isSettingsShown = false) }

    fun back() = backToParent()

    fun backFromLanguageSelection() = CaptionControllerHolder.navigateBack()

    fun backFromCaptionLanguage() = CaptionControllerHolder.navigateBack()

    fun backFromLidSpeakingLanguage() = CaptionControllerHolder.navigateBack()

    /** Captions close: the pane and the sheet go. */
    fun close() = update { it.copy(isSettingsShown = false, showing = false, hideMultitask = true) }

    fun cancel() = update { it.copy(hideMultitask = true) }

    /** The sheet has gone; the next one opens afresh. */
    fun onMultitaskHidden() {
        state.value = state.value.copy(showing = true, hideMultitask = false)
    }

    /** The caption page shows the lines said since now. */
    fun openTranscriptDetail() = CaptionControllerHolder.openDetail()

    fun getTotalCount(): Int = snapshot.size()

    fun getMessages(start: Int, end: Int): List<CaptionMessage> = snapshot.range(start, end)
}
