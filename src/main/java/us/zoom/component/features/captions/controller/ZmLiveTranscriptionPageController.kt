/*
 * Keeps the live-caption page's UI state in step with caption callbacks and the current caption
 * settings. The controller registers itself with the dispatcher when prepared and unregisters when
 * cleared. Each live message is routed into the state's content slot, translation slot or both,
 * depending on whether translation is enabled and whether original and translated text are shown
 * together. Settings are fetched asynchronously into a shared field that the message-routing and
 * pruning coroutines read when they run. Compose UI observes the read-only state flow.
 */
package us.zoom.component.features.captions.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionDispatcher
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionSettings
import us.zoom.proguard.CaptionUiState
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.PageHost
import us.zoom.proguard.Logger

class ZmLiveTranscriptionPageController(
    private val appCtx: Context,
    private val captionApi: CaptionApi?,
    private val dispatcher: CaptionDispatcher
) : ZmAbsComposePageController(), CaptionListener {

    companion object {
        private const val TAG = "ZmLiveTranscriptionPageController"
    }

    private var host: PageHost? = null
    /**
     * Shared by the routing and pruning coroutines to choose which slot a message fills. It is
     * replaced only by updateCaptionState and resetCaptionState, so until the first fetch
     * finishes, messages are routed with default settings.
     */
    private var captionSettings: CaptionSettings = CaptionSettings.createDefault()

    /**
     * Holds the only copy of the UI state. Each writer reads the current value and publishes a
     * copy, so each update keeps the fields it doesn't change.
     */
    private val mutableState = MutableStateFlow(CaptionUiState())
    val state: StateFlow<CaptionUiState> = mutableState.asStateFlow()

    /**
     * Settings are fetched in a launched coroutine, so live messages that arrive before the fetch
     * ends are routed with default settings.
     */
    override fun onPrepare() {
        super.onPrepare()
        Logger.debug(TAG, "onPrepare: registering observer")
        dispatcher.addListener(this)
        initializeCaptionState()
    }

    /**
     * The listener is removed before the reset so that new dispatcher callbacks can't refill the
     * state after it has been cleared.
     */
    override fun onClear() {
        Logger.debug(TAG, "onClear: unregistering observer")
        dispatcher.removeListener(this)
        resetCaptionState()
        super.onClear()
    }

    fun setHost(host: PageHost) {
        this.host = host
    }

    fun navigateToDetail() {
        Logger.debug(TAG, "navigateToDetail")
        // When no API was supplied, this call does nothing.
        captionApi?.openTranscriptDetail()
    }

    fun navigateBack() {
        Logger.debug(TAG, "navigateBack")
    }

    override fun getContext(): Context {
        return appCtx
    }

    override fun onLiveMessageUpdated(message: CaptionMessage) {
        Logger.debug(
            TAG,
            "onLiveMessageUpdated: message from ${message.senderName}, " +
                "hasContent=${message.contentText?.isNotEmpty() == true}, " +
                "hasTranslation=${message.translationText?.isNotEmpty() == true}"
        )

        updateLiveMessage(message)
    }

    /**
     * Both steps launch separate coroutines, so pruning uses whatever captionSettings holds when
     * its coroutine runs.
     */
    override fun onCaptionUIStateChanged() {
        Logger.debug(TAG, "onCaptionUIStateChanged")
        updateCaptionState()
        clearMessagesBasedOnState()
    }

    /**
     * Only logs the size. The list is not stored, so the state changes only through
     * onLiveMessageUpdated.
     */
    override fun onMessageUpdated(cache: List<CaptionMessage>) {
        Logger.debug(TAG, "onMessageUpdated: received ${cache.size} messages")
    }

    // Drops the message that the current translation settings no longer display.
    private fun clearMessagesBasedOnState() {
        pageScope().launch {
            val currentState = mutableState.value
            val currentSettings = captionSettings
            var updatedState = currentState

            // When translation is on and both texts are shown, neither branch matches and both
            // slots are kept.
            when {
                !currentSettings.isTranslationEnabled -> {
                    if (currentState.translation != null) {
                        Logger.debug(
                            TAG,
                            "clearMessagesBasedOnState: Translation Off - " +
                                "clearing translation message"
                        )
                        updatedState = updatedState.copy(translation = null)
                    }
                }

                currentSettings.isTranslationEnabled && !currentSettings.showOriginalAndTranslated -> {
                    if (currentState.content != null) {
                        Logger.debug(
                            TAG,
                            "clearMessagesBasedOnState: Translation On, " +
                                "ShowOriginalAndTranslated Off - " +
                                "clearing content message"
                        )
                        updatedState = updatedState.copy(content = null)
                    }
                }
            }

            // The flow gets a new value only when a slot was actually cleared.
            if (updatedState != currentState) {
                mutableState.value = updatedState
            }
        }
    }

    /**
     * Runs in the page scope and picks a slot from the cached settings. Every branch sets
     * isUpdating to false, including the branches that keep the existing messages.
     */
    private fun updateLiveMessage(message: CaptionMessage) {
        pageScope().launch {
            val currentState = mutableState.value
            val currentSettings = captionSettings

            Logger.debug(
                TAG,
                "updateLiveMessage: " +
                    "isTranslationEnabled=${currentSettings.isTranslationEnabled}, " +
                    "showOriginalAndTranslated=${currentSettings.showOriginalAndTranslated}"
            )

            val hasContent = !message.contentText.isNullOrEmpty()
            val hasTranslation = !message.translationText.isNullOrEmpty()

            Logger.debug(
                TAG,
                "updateLiveMessage: message hasContent=$hasContent, " +
                    "hasTranslation=$hasTranslation"
            )

            mutableState.value = when {
                !currentSettings.isTranslationEnabled -> {
                    // For example, with translation off, a message that carries only translation
                    // text leaves content and translation as they were.
                    if (message.contentText.isNullOrEmpty()) {
                        Logger.debug(
                            TAG,
                            "Case 1: Translation Off - " +
                                "message has no content, skipping"
                        )
                        currentState.copy(isUpdating = false)
                    } else {
                        Logger.debug(
                            TAG,
                            "Case 1: Translation Off - " +
                                "updating content message only"
                        )
                        // The translation slot is cleared here, so a translation left over from an
                        // earlier mode doesn't stay on screen next to new content.
                        currentState.copy(
                            content = message,
                            translation = null,
                            isUpdating = false
                        )
                    }
                }

                currentSettings.isTranslationEnabled && !currentSettings.showOriginalAndTranslated -> {
                    // This mirrors case 1. A message with only original text is ignored, because
                    // only the translated line is shown in this mode.
                    if (message.translationText.isNullOrEmpty()) {
                        Logger.debug(
                            TAG,
                            "Case 2: Translation On, ShowOriginalAndTranslated Off - " +
                                "message has no translation, skipping"
                        )
                        currentState.copy(isUpdating = false)
                    } else {
                        Logger.debug(
                            TAG,
                            "Case 2: Translation On, ShowOriginalAndTranslated Off - " +
                                "updating translation message only"
                        )
                        currentState.copy(
                            content = null,
                            translation = message,
                            isUpdating = false
                        )
                    }
                }

                else -> {
                    // In this mode each slot is updated on its own. For example, with content = A
                    // and translation = B, a message M that has content text but empty translation
                    // text gives content = M and translation = B. A message with both texts fills
                    // both slots with M.
                    val updatedContent = if (!message.contentText.isNullOrEmpty()) {
                        message
                    } else {
                        currentState.content
                    }

                    val updatedTranslation = if (!message.translationText.isNullOrEmpty()) {
                        message
                    } else {
                        currentState.translation
                    }

                    Logger.debug(
                        TAG,
                        "Case 3: Translation On, ShowOriginalAndTranslated On - " +
                            "updating both messages"
                    )
                    currentState.copy(
                        content = updatedContent,
                        translation = updatedTranslation,
                        isUpdating = false
                    )
                }
            }
        }
    }

    /**
     * Fetches the settings when the page is prepared. updateCaptionState launches its own
     * coroutine, so this outer launch only returns after queueing that work.
     */
    private fun initializeCaptionState() {
        pageScope().launch {
            updateCaptionState()
        }
    }

    /**
     * Runs synchronously on clear, unlike the launched updates. It restores both the state and the
     * settings to their defaults, so a later onPrepare starts fresh.
     */
    private fun resetCaptionState() {
        mutableState.value = CaptionUiState()
        captionSettings = CaptionSettings.createDefault()
    }

    private fun updateCaptionState() {
        pageScope().launch {
            try {
                // If no API was supplied, the default settings are used in place of fetched ones.
                val newSettings = captionApi?.fetchCaptionSettings() ?: CaptionSettings.createDefault()
                val oldSettings = captionSettings

                // The field is updated before anything is compared, so messages routed after this
                // point use the new mode.
                captionSettings = newSettings

                Logger.debug(
                    TAG,
                    "updateCaptionState: isTranslationEnabled=${newSettings.isTranslationEnabled}, " +
                        "showOriginalAndTranslated=${newSettings.showOriginalAndTranslated}"
                )

                // The comparison only logs. Stale slots are cleared by clearMessagesBasedOnState,
                // which onCaptionUIStateChanged calls after this method.
                if (oldSettings.isTranslationEnabled != newSettings.isTranslationEnabled ||
                    oldSettings.showOriginalAndTranslated != newSettings.showOriginalAndTranslated
                ) {
                    Logger.debug(TAG, "Caption state changed, will clear messages if needed")
                }
            } catch (e: Exception) {
                Logger.error(TAG, "Error updating caption state: ${e.message}")
                // If the fetch fails, the settings fall back to the same defaults used when the
                // API is absent, rather than keeping the previous settings.
                captionSettings = CaptionSettings.createDefault()
            }
        }
    }
}
