package us.zoom.component.features.captions.controller

import android.content.Context

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.features.captions.data.LanguageType
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.CaptionDispatcher
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.CaptionUiState
import us.zoom.proguard.HostSettingsState
import us.zoom.proguard.Logger2

/**
 * Caption page controller that manages caption UI state using StateFlow for event handling.
 */
class ZmCaptionPageController(
    private val captionApi: CaptionApi?,
    private val appContext: Context,
    private val dispatcher: CaptionDispatcher
) : ZmAbsComposePageController(), CaptionListener {

    companion object {
        private const val LOG_TAG = "ZmCaptionPageController"
    }

    // UI mode
    private val _uiMode = MutableStateFlow(CaptionUIMode.SETTINGS)
    /**
     * Only switchToSettingsPage sets this, to the mode shown before SETTINGS. backToParent reads
     * it to decide between returning to DETAIL and leaving the page. Every other path resets it to
     * null.
     */
    private var previousUIMode: CaptionUIMode? = null // Track previous mode for navigation

    /**
     * Runs during construction, before onPrepare registers the listener. onPrepare loads the state
     * again, so this value only covers the time before that.
     */
    private val _settings = MutableStateFlow(loadLatestCaptionSettingUIState())
    val settings: StateFlow<CaptionUiState> = _settings.asStateFlow()

    // Event flows
    private val booleanEvents = MutableSharedFlow<Boolean>()
    val booleanFlow: SharedFlow<Boolean> = booleanEvents.asSharedFlow()

    val uiMode: StateFlow<CaptionUIMode> = _uiMode.asStateFlow()

    private val navigationEvents = MutableSharedFlow<NavigateState>()
    val navigationFlow: SharedFlow<NavigateState> = navigationEvents.asSharedFlow()

    // Host setting events
    private val hostSettingEvents = MutableSharedFlow<Boolean>()
    val hostSettingFlow: SharedFlow<Boolean> = hostSettingEvents.asSharedFlow()

    // Language selection events
    private val languageSelectEvents = MutableSharedFlow<LanguageType>()
    val languageFlow: SharedFlow<LanguageType> = languageSelectEvents.asSharedFlow()

    // Controller state management
    private val _controllerState = MutableStateFlow(HostSettingsState.createDefault())
    val controllerStateFlow: StateFlow<HostSettingsState> = _controllerState

    // full transcript events
    private val fullTranscriptEvents = MutableSharedFlow<Boolean>()
    val fullTranscriptFlow: SharedFlow<Boolean> = fullTranscriptEvents.asSharedFlow()

    fun enableCaptions(enable: Boolean) {
        Logger2.info(LOG_TAG, "enableCaptions: $enable")
        captionApi?.enableCaptions(enable, false)
        updateSettingsStateFromAPI()
    }

    /**
     * Handles switching to full transcript page
     */
    private fun switchToFullTranscriptionPage() {
        Logger2.info(LOG_TAG, "switchToFullTranscriptionPage - switching to FULL_TRANSCRIPTION mode")
        
        // Clear previous UI mode if navigating from SETTINGS
        if (_uiMode.value == CaptionUIMode.SETTINGS) {
            previousUIMode = null
            Logger2.info(LOG_TAG, "switchToFullTranscriptionPage: cleared previousUIMode")
        }
        
        _uiMode.value = CaptionUIMode.FULL_TRANSCRIPTION
    }

    /**
     * Handles switching to host setting page
     */
    private fun switchToHostSettingPage() {
        Logger2.info(LOG_TAG, "switchToHostSettingPage - switching to HOST_SETTING mode")
        
        // Clear previous UI mode if navigating from SETTINGS
        if (_uiMode.value == CaptionUIMode.SETTINGS) {
            previousUIMode = null
            Logger2.info(LOG_TAG, "switchToHostSettingPage: cleared previousUIMode")
        }
        
        _uiMode.value = CaptionUIMode.HOST_SETTING
    }

    fun enableOriginalAndTranslation(enable: Boolean) {
        Logger2.info(LOG_TAG, "enableOriginalAndTranslation: $enable")
        captionApi?.enableOriginalAndTranslation(enable)
        updateSettingsStateFromAPI()
        // Runs after the local settings refresh, so the caption controller refreshes against the
        // new option.
        CaptionControllerHolder.getControllers().getCaptionController().refresh()
    }

    /**
     * Loads the latest caption setting state from the CaptionApi.
     * If the CaptionApi is not available or encounters errors, it falls back to default values.
     */
    private fun loadLatestCaptionSettingUIState(): CaptionUiState {
        return try {
            // Get the latest caption state from CaptionApi if available
            val currentState = captionApi?.getCaptionSettingState()
            val baseState = currentState ?: CaptionUiState.createDefault()
            
            // Check if captions are currently locked by host
            val isLocked = captionApi?.isCaptionLocked() ?: false
            
            // Update the base state with the current lock status from API
            val updatedState = baseState.copy(
                isCaptionLocked = isLocked
            )
            
            Logger2.info(LOG_TAG, "getLatestCaptionSettingUIState: isLocked=${isLocked}, state=${updatedState}")
            updatedState
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "Error getting caption setting state: ${e.message}")
            CaptionUiState.createDefault()
        }
    }

    fun navigateTo(mode: CaptionUIMode) {
        // Each CaptionUIMode needs its own branch here. SETTINGS and DETAIL use the public switch
        // methods, which also track the previous mode or set up the detail controller.
        when (mode) {
            CaptionUIMode.SETTINGS -> switchToSettingsPage()
            CaptionUIMode.DETAIL -> switchToDetailPage()
            CaptionUIMode.FULL_TRANSCRIPTION -> switchToFullTranscriptionPage() // Handle full transcript navigation
            CaptionUIMode.SPEAKING_LANGUAGE_SELECTOR -> switchToSpeakingLanguageSelector()
            CaptionUIMode.TRANSLATION_LANGUAGE_SELECTOR -> switchToTranslationLanguageSelector()
            CaptionUIMode.HOST_SETTING -> switchToHostSettingPage()
        }
    }

    /**
     * Returns to DETAIL only when SETTINGS was opened from DETAIL. Any other previous mode, or
     * none, hands the back action to captionApi. The tracking value is cleared either way, so a
     * second back always goes to captionApi.
     */
    fun backToParent() {
        Logger2.info(LOG_TAG, "backToParent: previousUIMode=$previousUIMode")
        
        // Navigate back to the previous UI mode instead of exiting
        val previousMode = previousUIMode
        if (previousMode != null && previousMode == CaptionUIMode.DETAIL) {
            Logger2.info(LOG_TAG, "backToParent: returning to Detail from Settings")
            previousUIMode = null // Clear the tracking variable after use
            switchToDetailPage()
        } else {
            Logger2.info(LOG_TAG, "backToParent: returning to parent page")
            previousUIMode = null // Clear the tracking variable
            captionApi?.backToParent()
        }
    }

    /**
     * Records whatever mode is current, including SETTINGS itself if this is called twice in a
     * row. In that case backToParent would exit instead of returning to DETAIL.
     */
    fun switchToSettingsPage() {
        Logger2.info(LOG_TAG, "switchToSettingsPage - switching to SETTINGS mode")
        // Save the current UI mode before switching to settings
        previousUIMode = _uiMode.value
        Logger2.info(LOG_TAG, "switchToSettingsPage: previousUIMode=$previousUIMode")
        _uiMode.value = CaptionUIMode.SETTINGS
    }

    fun switchToDetailPage() {
        Logger2.info(LOG_TAG, "switchToDetailPage - switching to DETAIL mode")
        // Set before the detail controller is initialised so that work done during initialisation
        // already sees DETAIL.
        _uiMode.value = CaptionUIMode.DETAIL
        
        // Initialize the detail page controller with proper callback
        CaptionControllerHolder.getControllers().getDetailController().apply {
            // The detail page opens settings through this page's own method. That records DETAIL
            // as the previous mode, and back then returns to the detail page.
            setNavigateToSettings {
                switchToSettingsPage()
            }
            initializeDetailPage()
        }
        // If initializeDetailPage goes to settings through the callback, this puts the mode back
        // to DETAIL.
        _uiMode.value = CaptionUIMode.DETAIL
    }

    /**
     * Handles switching to speaking language selector page
     */
    private fun switchToSpeakingLanguageSelector() {
        Logger2.info(
            LOG_TAG,
            "switchToSpeakingLanguageSelector - switching to SPEAKING_LANGUAGE_SELECTOR mode"
        )
        
        // Clear previous UI mode if navigating from SETTINGS
        if (_uiMode.value == CaptionUIMode.SETTINGS) {
            previousUIMode = null
            Logger2.info(LOG_TAG, "switchToSpeakingLanguageSelector: cleared previousUIMode")
        }
        
        _uiMode.value = CaptionUIMode.SPEAKING_LANGUAGE_SELECTOR
    }

    /**
     * Handles switching to translation language selector page
     */
    private fun switchToTranslationLanguageSelector() {
        Logger2.info(
            LOG_TAG,
            "switchToTranslationLanguageSelector - switching to TRANSLATION_LANGUAGE_SELECTOR mode"
        )
        
        // Clear previous UI mode if navigating from SETTINGS
        if (_uiMode.value == CaptionUIMode.SETTINGS) {
            previousUIMode = null
            Logger2.info(LOG_TAG, "switchToTranslationLanguageSelector: cleared previousUIMode")
        }
        
        _uiMode.value = CaptionUIMode.TRANSLATION_LANGUAGE_SELECTOR
    }

    fun onCancelClick() {
        captionApi?.cancel()
    }

    private fun updateSettingsStateFromAPI() {
        val state = loadLatestCaptionSettingUIState()
        _settings.value = state
    }

    override fun onClear() {
        Logger2.info(LOG_TAG, "onClear called")
        // Removed first so that no dispatcher callback updates state while the mode is being
        // reset.
        dispatcher.removeListener(this)
        previousUIMode = null // Clear the tracking variable
        _uiMode.value = CaptionUIMode.SETTINGS // Reset to settings mode
        super.onClear()
    }

    private fun clearPendingState() {
        // Only hostShowed is reset. Other fields of the controller state are kept.
        _controllerState.value = _controllerState.value.copy(
            hostShowed = false
        )
    }

    /**
     * Initializes the controller state by gathering data from the CaptionApi.
     */
    private fun initializeController() {
        Logger2.info(LOG_TAG, "initializeController called")
        
        // Check if CaptionApi is available
        if (captionApi != null) {
            try {
                // Initialize settings state from the service
                updateSettingsStateFromAPI()
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "Error initializing controller: ${e.message}")
            }
        }
    }

    /**
     * Save do not ask me again checkbox
     */
    private fun saveDoNotAskMeChecked2(doNotAskAgainChecked: Boolean) {
        Logger2.info(
            LOG_TAG,
            "saveDoNotAskMeChecked() called with: doNotAskAgainChecked = ${doNotAskAgainChecked}",
        )
        // Save don't ask me again preference using PreferenceUtil
        PreferenceUtil.saveBooleanValue("ZM_DONT_SHOW_SELECT_MY_CAPTION_LANG_DIALOG", doNotAskAgainChecked)
    }

    override fun getContext(): Context {
        return appContext
    }

    override fun onMessagesUpdated(cache: List<CaptionMessage>) {
        Logger2.info(LOG_TAG, "onMessageUpdated: received ${cache.size} messages")
    }

    override fun onMessage(msg: CaptionMessage) {

    }

    override fun onCaptionUIStateChanged() {
        Logger2.info(LOG_TAG, "onCaptionUIStateChanged: ")
        updateSettingsStateFromAPI()
    }

    override fun onPrepare() {
        Logger2.info(LOG_TAG, "onPrepare: ")
        super.onPrepare()
        previousUIMode = null // Clear the tracking variable when preparing
        initializeController()
        // Added after the initial load so that onCaptionUIStateChanged cannot race the first state
        // update.
        dispatcher.addListener(this)

    }

    /**
     * Shows host settings
     */
    fun showHostSettings() {
        Logger2.info(LOG_TAG, "showHostSettings")
        // These flows have no replay or buffer, so emit waits for every current collector. A value
        // emitted while nothing collects is lost. The mode switch below does not wait for
        // delivery.
        getCoroutineScope().launch {
            hostSettingEvents.emit(true)
            // The host setting event is emitted before the navigation event, so collectors of both
            // see them in that order.
            navigationEvents.emit(NavigateState.Back)
        }
        switchToHostSettingPage()
    }

    /**
     * Shows speaking language selector
     */
    fun showSpeakingLanguageSelector() {
        Logger2.info(LOG_TAG, "showSpeakingLanguageSelector")
        getCoroutineScope().launch {
            languageSelectEvents.emit(LanguageType.SPEAKING)
            navigationEvents.emit(NavigateState.NavigateToMode(CaptionUIMode.SPEAKING_LANGUAGE_SELECTOR))
        }
        switchToSpeakingLanguageSelector()
    }

    /**
     * Shows translation language selector
     */
    fun showTranslationLanguageSelector() {
        Logger2.info(LOG_TAG, "showTranslationLanguageSelector")
        getCoroutineScope().launch {
            languageSelectEvents.emit(LanguageType.TRANSLATION)
            navigationEvents.emit(NavigateState.NavigateToMode(CaptionUIMode.TRANSLATION_LANGUAGE_SELECTOR))
        }
        switchToTranslationLanguageSelector()
    }

    /**
     * Shows view full transcript
     */
    fun showViewFullTranscript() {
        Logger2.info(LOG_TAG, "showViewFullTranscript")
        getCoroutineScope().launch {
            fullTranscriptEvents.emit(true)
            navigationEvents.emit(NavigateState.Close)
        }
        switchToFullTranscriptionPage()
    }

    /**
     * Handles save button click with don't ask again preference
     */
    fun onSaveClick(doNotAskAgainChecked: Boolean) {
        Logger2.info(LOG_TAG, "onSaveClick: ")
        // Settings are saved before the pending flag is cleared and the preference is written.
        // applyDoNotAskAgain performs the last two steps without saving.
        captionApi?.saveSettings()
        clearPendingState()
        saveDoNotAskMeChecked2(doNotAskAgainChecked)
    }

    /**
     * Applies don't ask again checkbox state
     */
    fun applyDoNotAskAgain(doNotAskAgainChecked: Boolean) {
        clearPendingState()
        saveDoNotAskMeChecked2(doNotAskAgainChecked)
    }

    fun enableTranslation() {
        Logger2.info(LOG_TAG, "enableTranslation")
        captionApi?.enableTranslation()
        updateSettingsStateFromAPI()
    }
}
