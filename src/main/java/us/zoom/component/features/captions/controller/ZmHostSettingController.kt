/*
 * Keeps a StateFlow of the host's caption settings in step with the caption API, and writes two of
 * those settings back. On init it marks the state as loading and reads every flag into one state
 * copy. It then registers with the dispatcher, so each caption UI-state change re-reads the flags;
 * onClear unregisters it. The two toggles send the flipped flag to the API and mirror it in the
 * state only when the API reports success. Any read that finds the user is not host asks the
 * shared navigator to go back.
 */
package us.zoom.component.features.captions.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.CaptionDispatcher
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.HostSettingsUiState
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost

/**
 * Host Setting Controller - Manages host-specific caption settings
 */
internal class ZmHostSettingController(private val appContext: Context, private val captionApi: CaptionApi?, private val dispatcher: CaptionDispatcher) :
    ZmAbsComposePageController(), CaptionListener {

    companion object {
        private const val TAG = "ZmHostSettingController"
    }

    private var host: PageHost? = null

    // UI State Management
    private val _uiState = MutableStateFlow(HostSettingsUiState())
    /**
     * Read-only view of _uiState; every write goes through copy(), so fields not named in a call
     * keep their previous values.
     */
    val uiState: StateFlow<HostSettingsUiState> = _uiState.asStateFlow()

    override fun onInit() {
        super.onInit()
        // The read is launched on scope before the controller registers with the dispatcher.
        initializeHostSettings()
        dispatcher.register(this)
    }

    /**
     * Initialize host settings
     */
    fun initializeHostSettings() {
        Logger2.i(TAG, "initializeHostSettings")
        scope.launch {
            // Loading is set first; refreshHostSettings clears it on both its success and its
            // exception path.
            _uiState.value = _uiState.value.copy(isLoading = true)
            refreshHostSettings()
        }
    }

    /**
     * Refresh host settings from caption API
     */
    private fun refreshHostSettings() {
        try {
            // With a null captionApi every flag falls back to false, so isHost is false and the
            // page navigates back.
            val isHost = captionApi?.isHost() ?: false
            val isCoHost = captionApi?.isCoHost() ?: false
            val allowCaptions = captionApi?.isCaptionAllowed() ?: false
            val lockLanguage = captionApi?.isLanguageLocked() ?: false
            val captionState = captionApi?.getCaptionState()
            val isTranslationOn = captionState?.isTranslationOn ?: false
            val isSpeakingLanguageLocked = captionApi?.isSpeakingLanguageLocked() ?: false
            // Unlike the other flags, this one defaults to true when the API or its answer is
            // null.
            val showCaptions = captionApi?.isCaptionEnabled() ?: true
            val languageSelectable = captionApi?.isLanguageSelectable() ?: false

            // A successful read also clears any error left by an earlier failed toggle or load.
            _uiState.value = _uiState.value.copy(
                isHost = isHost,
                isCoHost = isCoHost,
                allowCaptions = allowCaptions,
                showCaptions = showCaptions,
                lockLanguage = lockLanguage,
                isTranslationOn = isTranslationOn,
                isSpeakingLanguageLocked = isSpeakingLanguageLocked,
                languageSelectable = languageSelectable,
                isLoading = false,
                errorMessage = null,
            )

            // Navigate back if user is no longer a host
            if (!isHost) {
                // This runs on every refresh where isHost is false, including for a co-host,
                // because isCoHost is not checked here.
                navigateBack()
            }

            Logger2.i(
                TAG,
                "Host settings updated: isHost=$isHost, isCoHost=$isCoHost, allowCaptions=$allowCaptions, " +
                    "lockLanguage=$lockLanguage, isTranslationON=$isTranslationOn, isSpeakingLanguageLocked=$isSpeakingLanguageLocked",
            )
        } catch (e: Exception) {
            Logger2.e(TAG, "Error updating host settings: ${e.message}")
            // Only loading and error change here; the previously shown flag values stay as they
            // were.
            _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = "Failed to load host settings")
        }
    }

    fun navigateBack() {
        Logger2.i(TAG, "navigateBack")
        // Navigation goes through the shared CaptionControllerHolder navigator, not through the
        // stored host.
        CaptionControllerHolder.getInstance().getNavigator().navigateBack()
    }

    /**
     * Toggle allow captions setting
     */
    fun toggleAllowCaptions() {
        Logger2.i(TAG, "toggleAllowCaptions")

        scope.launch {
            // The requested value comes from the UI state, not the API. For example, a stored
            // false sends true, and the state becomes true only if the API returns true.
            val currentState = _uiState.value.allowCaptions
            try {
                // A null API counts as failure: the state is unchanged and no error message is
                // set, only a log line.
                val success = captionApi?.setAllowCaptions(!currentState) ?: false
                if (success) {
                    _uiState.value = _uiState.value.copy(allowCaptions = !currentState)
                    Logger2.i(TAG, "Allow captions toggled to: ${!currentState}")
                } else {
                    Logger2.e(TAG, "Failed to toggle allow captions")
                }
            } catch (e: Exception) {
                Logger2.e(TAG, "Error toggling allow captions: ${e.message}")
                // On an exception the flag is left unchanged and the error stays until the next
                // successful refresh clears it.
                _uiState.value = _uiState.value.copy(errorMessage = "Failed to update allow captions setting")
            }
        }
    }

    /**
     * Toggle lock caption language setting
     */
    fun toggleLockCaptionLanguage() {
        Logger2.i(TAG, "toggleLockCaptionLanguage")

        scope.launch {
            val currentState = _uiState.value.lockLanguage
            try {
                // Follows the same rules as toggleAllowCaptions: the value is derived from state,
                // updated only on success, and a null API counts as failure.
                val success = captionApi?.setLanguageLock(!currentState) ?: false
                if (success) {
                    _uiState.value = _uiState.value.copy(lockLanguage = !currentState)
                    Logger2.i(TAG, "Lock caption language toggled to: ${!currentState}")
                } else {
                    Logger2.e(TAG, "Failed to toggle lock caption language")
                }
            } catch (e: Exception) {
                Logger2.e(TAG, "Error toggling lock caption language: ${e.message}")
                _uiState.value = _uiState.value.copy(errorMessage = "Failed to update lock caption language setting")
            }
        }
    }

    fun setHost(host: PageHost) {
        this.host = host
    }

    override fun onClear() {
        Logger2.i(TAG, "onClear called")
        // Unregistering first means onCaptionUIStateChanged no longer reaches this controller once
        // it is cleared.
        dispatcher.unregister(this)
        super.onClear()
    }

    // CaptionListener implementation methods
    override fun getContext(): Context = appContext

    override fun onCaptionMessage(msg: CaptionMessage) {
        // Host setting controller doesn't need to handle individual caption messages
    }

    override fun onCaptionCacheUpdated(cache: List<CaptionMessage>) {
        // Host setting controller doesn't need to handle cache updates
    }

    override fun onCaptionUIStateChanged() {
        Logger2.i(TAG, "onCaptionUIStateChanged: ")
        // Called directly rather than through scope.launch, so the API read runs on whatever
        // thread delivers the callback.
        refreshHostSettings()
    }
}
