/*
 * Presents a Compose language picker for captions, with its state and actions held in the
 * controller. The page reads the controller's state flow and renders it through the selector
 * screen. It logs back, save and language taps, then routes each one to the matching controller
 * call.
 */
package us.zoom.component.features.captions.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.captions.controller.LanguageSelectionMode
import us.zoom.component.features.captions.controller.ZmSetCaptionLanguageController
import us.zoom.proguard.LanguageItem
import us.zoom.proguard.LanguageListState
import us.zoom.proguard.LanguageSelectorScreen
import us.zoom.proguard.ZmLogger
import us.zoom.proguard.PageHost

class ZmSetCaptionLanguagePage(
    private val controller: ZmSetCaptionLanguageController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?,
    private val uiMode: LanguageSelectionMode
) : ZmAbsComposePage(controller, host, parent) {
    companion object {
        private const val LOG_TAG = "ZmSetCaptionLanguagePage"
    }

    override fun onBind() {
        super.onBind()
        // The host is set first, so the controller already has it when initializeLanguageSelection
        // runs with the given mode.
        controller.setHost(host)
        controller.initializeLanguageSelection(uiMode)
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // Collection pauses when the lifecycle drops below started, and each new state value
        // recomposes this page.
        val state = controller.uiState.collectAsStateWithLifecycle()

        ZmLogger.log(LOG_TAG, "MainPage - UI State: ${state.value}")

        LanguageSelectorScreen(
            uiState = state.value,
            onBackClick = ::onBackClick,
            onLanguageClick = ::onLanguageClick,
            onSaveClick = ::onSaveClick
        )

        // Log state changes for debugging
        LaunchedEffect(state.value.selectionMode) {
            // This is keyed on the selection mode, so it runs on first composition and again only
            // when the mode changes, not on every state update.
            ZmLogger.log(LOG_TAG, "Language selection mode changed: ${state.value.selectionMode}")
        }
    }

    private fun onBackClick() {
        ZmLogger.log(LOG_TAG, "onBackClick")
        controller.navigateBack()
    }

    private fun onSaveClick() {
        ZmLogger.log(LOG_TAG, "onSaveClick")
        controller.saveSelectedLanguage()
    }

    private fun onLanguageClick(languageItem: LanguageItem) {
        ZmLogger.log(LOG_TAG, "onLanguageClick: ${languageItem.title}")
        // Only the item's id reaches the controller; the title is used just for the log line.
        controller.selectLanguage(languageItem.id)
    }
}
