/*
 * Holds the state behind an AI interpreter settings screen as two observable flows: a settings
 * snapshot mapped from the native layer's raw settings, and the page currently shown. Each native
 * call gets a freshly built session handle made from the meeting SDK's conference context and a
 * stored default index. Setters push a value to the native layer and copy it into the settings
 * flow. Start and stop re-query the native translating flag instead of trusting their own result.
 */
package us.zoom.ai.interpreter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.ai.interpreter.data.SETTINGS_UI_STATE
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AiInterpreterNative
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSession
import us.zoom.proguard.SettingsMapper
import us.zoom.proguard.SettingsState
import us.zoom.proguard.SettingsViewState

class ZmAiInterpreterSettingsViewModel(
    val defaultConfCallback: ZmConfDefaultCallback,
    val aiInterpreterNative: AiInterpreterNative
) : ViewModel() {

    companion object {
        private const val TAG = "ZmAIInterpreterSettingsViewModel"
    }

    /**
     * Ignores modelClass and always builds this view model from the two captured dependencies, so
     * the unchecked cast holds only when this class is requested.
     */
    class ViewModelFactory(
        private val defaultConfCallback: ZmConfDefaultCallback,
        private val aiInterpreterNative: AiInterpreterNative
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ZmAiInterpreterSettingsViewModel(defaultConfCallback, aiInterpreterNative) as T
        }
    }

    /**
     * Seeded by a native settings read while the view model is being constructed, which happens
     * before initAiInterpretation runs.
     */
    private val mutableSettingsState = MutableStateFlow(loadSettings())
    val settingsState: StateFlow<SettingsState> = mutableSettingsState.asStateFlow()


    private val mutableUiState = MutableStateFlow(defaultUiState())
    val uiState: StateFlow<SettingsViewState> = mutableUiState.asStateFlow()

    /**
     * After the native init, the whole settings snapshot is replaced by a fresh read so that it
     * reflects whatever the init changed.
     */
    fun initAiInterpretation() {
        viewModelScope.launch {

            aiInterpreterNative.init(
                sdkFlow()
            )

            mutableSettingsState.update {
                loadSettings()
            }
        }

    }

    /**
     * Reaches the same page as showDefaultPage, but the update runs inside a coroutine rather than
     * on the calling thread.
     */
    fun onBackPressedToSettings() {
        viewModelScope.launch {
            mutableUiState.update {
                it.withState(SETTINGS_UI_STATE.DEFAULT)
            }
        }
    }

    fun showDefaultPage() {
        mutableUiState.update {
            it.withState(SETTINGS_UI_STATE.DEFAULT)
        }
    }

    fun showLanguageOptions() {
        mutableUiState.update {
            it.withState(SETTINGS_UI_STATE.LANGUAGE_OPTIONS)
        }
    }

    fun showSpeakingLanguageOptions() {
        mutableUiState.update {
            it.withState(SETTINGS_UI_STATE.SPEAKING_LANGUAGE_OPTIONS)
        }
    }

    /**
     * isTranslating is taken from a new native query, not from isStarted, so a start that fails
     * leaves the flag as the native layer reports it.
     */
    fun startTranslations() {
        val isStarted = aiInterpreterNative.startTranslation(sdkFlow())

        mutableSettingsState.update {
            it.copy(
                isTranslating = aiInterpreterNative.isTranslating(
                    sdkFlow()
                )
            )
        }
        Logger2.log(TAG, "Start AI Translations, success:%s", isStarted)
    }

    fun stopTranslations() {
        val isStopped = aiInterpreterNative.stopTranslation(sdkFlow())
        Logger2.log(TAG, "Stop AI Translations, stoppedSuccess:%s", isStopped)

        mutableSettingsState.update {
            it.copy(
                isTranslating = aiInterpreterNative.isTranslating(
                    sdkFlow()
                )
            )
        }
    }

    fun showVoiceOptions() {
        mutableUiState.update {
            it.withState(SETTINGS_UI_STATE.VOICE_OPTIONS)
        }
    }

    /**
     * The logged snapshot comes from its own native read, and the stored one comes from a second
     * read, so the two can differ.
     */
    fun updateDataModel() {

        Logger2.log(
            TAG,
            "jdoe* data model: %s",
            loadSettings().toString()
        )

        viewModelScope.launch {
            mutableSettingsState.update {
                loadSettings()
            }
        }
    }

    /**
     * Makes no cached read: every call fetches raw settings through a new session handle and maps
     * them again.
     */
    private fun loadSettings() = SettingsMapper.map(aiInterpreterNative.getRawSettings(sdkFlow()))
    private fun defaultUiState() = SettingsViewState(SETTINGS_UI_STATE.DEFAULT)
    /**
     * Read on every sdkFlow call, so a changed stored index applies to the next native call.
     */
    private fun defaultIndex() = AppPreferences.getDefaultIndex()

    // Session handle passed to every native interpreter call
    private fun sdkFlow() = MeetingSession.create(ZmMeetingSDKMgr.getMeetingSdk().getConfContext(), defaultIndex())

    /**
     * The native setter's result is not checked, so the state takes the new index either way; for
     * example, updateVoiceTone(2) leaves voiceTone at 2.
     */
    fun updateVoiceTone(index: Int) {
        viewModelScope.launch {
            aiInterpreterNative.setVoiceTone(sdkFlow(), index)
            mutableSettingsState.update {
                it.copy(
                    voiceTone = index,
                )
            }
        }
    }

    fun updateLanguage(index: Int) {
        viewModelScope.launch {
            aiInterpreterNative.setLanguage(sdkFlow(), index)
            mutableSettingsState.update {
                it.copy(
                    interpreterLanguage = index,
                )
            }
        }
    }

    fun updateSpeakingLanguage(index: Int) {
        viewModelScope.launch {
            aiInterpreterNative.setSpeakingLanguage(sdkFlow(), index)
            mutableSettingsState.update {
                it.copy(
                    speakingLanguage = index,
                )
            }
        }
    }

    /**
     * Unlike the other setters, this updates the state before the native call, so observers see
     * the new volume first.
     */
    fun updateVolume(volume: Float) {
        viewModelScope.launch {
            mutableSettingsState.update {
                it.copy(
                    volume = volume,
                )
            }
            aiInterpreterNative.setVolume(sdkFlow(), volume)

        }
    }
}
