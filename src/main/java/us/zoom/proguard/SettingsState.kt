package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import us.zoom.ai.interpreter.data.SETTINGS_UI_STATE

/** The AI interpreter settings: whether translating, the chosen voice, languages (by index) and volume. */
data class SettingsState(
    val isTranslating: Boolean = false,
    val voiceTone: Int = 0,
    val interpreterLanguage: Int = 0,
    val speakingLanguage: Int = 0,
    val volume: Float = 1f,
    val languageNames: List<String> = emptyList(),
    val speakingLanguageNames: List<String> = emptyList(),
) {
    /** The languages the meeting can be heard in. */
    fun languages(): List<String> = languageNames

    fun selectedLanguage(): Int = interpreterLanguage

    /** The languages the user can say they speak. */
    fun speakingLanguages(): List<String> = speakingLanguageNames

    fun selectedSpeakingLanguage(): Int = speakingLanguage
}

/** Which settings page shows: the settings or one of the option lists. */
data class SettingsViewState(val uiState: SETTINGS_UI_STATE) {
    fun withState(state: SETTINGS_UI_STATE): SettingsViewState = copy(uiState = state)
}

/** The engine's interpreter data model as settings; no model (engine not ready) gives the defaults. */
object SettingsMapper {
    fun map(model: ConfAppProtos.AIInterpretationDataModel?): SettingsState {
        if (model == null) return SettingsState()
        return SettingsState(
            isTranslating = model.isStarted,
            voiceTone = model.voiceIndex,
            interpreterLanguage = model.languageIndex,
            speakingLanguage = model.speakingLanguageIndex,
            volume = if (model.hasVolume()) model.volume else 1f,
            languageNames = model.languagesList.map { it.name },
            speakingLanguageNames = model.speakingLanguagesList.map { it.name },
        )
    }
}
