/*
 * Hosts the caption feature's Compose page and swaps its body among the settings, detail, speaking
 * and translation language selector, full transcription and host setting screens, following the
 * mode flow of ZmCaptionPageController. User actions in those screens become calls on that
 * controller, which emits new modes, state and navigation events that the page collects back. The
 * selector, transcription and host setting screens each get their own controller from
 * CaptionControllerHolder's provider, created lazily during composition and held in fields of the
 * page. A single long-lived effect listens for navigation events and opens separate language
 * selector pages through CaptionControllerHolder, passing this page as parent.
 */
package us.zoom.component.features.captions.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.captions.controller.CaptionUIMode
import us.zoom.component.features.captions.controller.LanguageSelectionMode
import us.zoom.component.features.captions.controller.NavigateState
import us.zoom.component.features.captions.controller.ZmCaptionPageController
import us.zoom.component.features.captions.controller.ZmFullTranscriptionController
import us.zoom.component.features.captions.controller.ZmHostSettingController
import us.zoom.component.features.captions.controller.ZmSetCaptionLanguageController
import us.zoom.component.features.captions.data.LanguageType
import us.zoom.component.features.captions.ui.ZmFullTranscriptionUI
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.CaptionSettingsContent
import us.zoom.proguard.CaptionSettingsScreen
import us.zoom.proguard.DetailScreen
import us.zoom.proguard.HostSettingsScreen
import us.zoom.proguard.LanguageItem
import us.zoom.proguard.LanguageSelectorScreen
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost

/**
 * host is handed to every child controller and to each CaptionControllerHolder navigation call,
 * parent goes only to the base class, and uiMode is used only as the starting mode pushed in
 * onPageShown.
 */
class ZmCaptionPage(
    private val controller: ZmCaptionPageController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?,
    private val uiMode: CaptionUIMode
) : ZmAbsComposePage(controller,host,parent) {

    companion object {
        /**
         * Tag for every Logger2 call in this class.
         */
        private const val TAG = "ZmCaptionSettingsPage"
    }

    /**
     * Created on the first composition of the speaking selector branch and cleared whenever the
     * translation selector branch composes, so the next visit to the speaking selector builds and
     * initializes a fresh controller.
     */
    private var speakingLanguageController: ZmSetCaptionLanguageController? = null
    /**
     * Mirror of the speaking field: cleared whenever the speaking selector branch composes.
     */
    private var translationLanguageController: ZmSetCaptionLanguageController? = null
    /**
     * Nothing in this class clears this or the host setting controller, so once created, the same
     * instance is reused on every later visit to its mode.
     */
    private var fullTranscriptionController: ZmFullTranscriptionController? = null
    private var hostSettingController: ZmHostSettingController? = null

    /**
     * The base behavior runs first. Then the constructor's mode is pushed into the controller,
     * which is the only way it reaches the uiMode flow that MainPage switches on.
     */
    override fun onPageShown() {
        super.onPageShown()
        controller.navigateTo(uiMode)
    }

    @Composable
    override fun MainPage() {
        super.MainPage()

        // settings needs no initial value here, since only a StateFlow can be collected without
        // one. All these collections pause while the lifecycle is below STARTED.
        val uiState by controller.settings.collectAsStateWithLifecycle()
        // These flows start from the given initial values (null or false) until their first
        // emission.
        val showLanguageSelector by controller.languageFlow.collectAsStateWithLifecycle(initialValue = null)
        val closeCaptionDialog by controller.booleanFlow.collectAsStateWithLifecycle(initialValue = false)
        val showHostSettings by controller.hostSettingFlow.collectAsStateWithLifecycle(initialValue = false)
        val showViewFullTranscript by controller.fullTranscriptFlow.collectAsStateWithLifecycle(initialValue = false)
        // This local shadows the constructor's uiMode, so inside MainPage every check reads the
        // controller's current mode.
        val uiMode by controller.uiMode.collectAsStateWithLifecycle()
        val controllerState by controller.controllerStateFlow.collectAsStateWithLifecycle()


        // Logged on every recomposition, not just on changes.
        Logger2.info(TAG, "MainPage - UI State: $uiState, UI Mode: $uiMode")


        when (uiMode) {
            CaptionUIMode.SETTINGS -> {
                // Regular Main Content
               CaptionSettingsScreen(
                   uiState = uiState,
                   onCloseClick = { onCloseClick() },
                   onModeSelected = { onLanguageTypeSelected(it) },
                   onCaptionToggled = { onToggleCaption(it) },
                   onViewFullTranscript = { onFullTranscriptClick() },
                   onHostSettingToggled = { onHostSettingToggled(it) },
                   onBackPressed = { onBackPressed() },
                   onDoneClick = { onDoneClick() }
               )
            }

            //detail

            CaptionUIMode.DETAIL->{
                // Unlike the other modes, this controller is looked up from the provider on every
                // composition of the branch instead of being kept in a field.
                DetailScreen(
                    viewModel = CaptionControllerHolder.getControllerProvider().getCaptionDetailController()
                )
            }

            // Language Selector Screen
            CaptionUIMode.SPEAKING_LANGUAGE_SELECTOR -> {
                // Initialize controller if needed
                if (speakingLanguageController == null) {
                    // Order matters: the host is set before initializeLanguageSelection, and the
                    // null check keeps recompositions from repeating the setup.
                    speakingLanguageController = CaptionControllerHolder.getControllerProvider().getSetCaptionLanguageController()
                    speakingLanguageController?.setHost(host)
                    speakingLanguageController?.initializeLanguageSelection(LanguageSelectionMode.SPEAKING)
                }

                // Observe UI state from controller
                speakingLanguageController?.let { controller ->
                    val ui by controller.uiState.collectAsStateWithLifecycle()

                    // Back returns to settings without saving. Save first stores the selection and
                    // then switches, so the controller sees the save before the mode changes.
                    LanguageSelectorScreen(
                        languageSelectionUi = ui,
                        onBackPressed = {
                            this@ZmCaptionPage.controller.switchToSettingsPage()
                        },
                        onItemSelected = { item ->
                            // Handle selection through controller
                            onSpeakingItemSelected(item)
                        },
                        onSaveClicked = {
                            // Handle save click through controller
                            speakingLanguageController?.saveSelectedLanguage()
                            // Navigate back to settings
                            this@ZmCaptionPage.controller.switchToSettingsPage()
                        }
                    )
                }
                // Release the translation selector's controller
                translationLanguageController = null
            }

            // Same setup as the speaking selector, but in TRANSLATION mode and with its own
            // controller field.
            CaptionUIMode.TRANSLATION_LANGUAGE_SELECTOR -> {
                // Initialize controller if needed
                if (translationLanguageController == null) {
                    translationLanguageController = CaptionControllerHolder.getControllerProvider().getSetCaptionLanguageController()
                    translationLanguageController?.setHost(host)
                    translationLanguageController?.initializeLanguageSelection(LanguageSelectionMode.TRANSLATION)
                }

                // Observe UI state from controller
                translationLanguageController?.let { controller ->
                    val ui by controller.uiState.collectAsStateWithLifecycle()

                    LanguageSelectorScreen(
                        languageSelectionUi = ui,
                        onBackPressed = {
                            this@ZmCaptionPage.controller.switchToSettingsPage()
                        },
                        onItemSelected = { item ->
                            // Handle selection through controller
                            onTranslationItemSelected(item)
                        },
                        onSaveClicked = {
                            // Handle save click through controller
                            translationLanguageController?.saveSelectedLanguage()
                            // Navigate back to settings
                            this@ZmCaptionPage.controller.switchToSettingsPage()
                        }
                    )
                }
                // Release the speaking selector's controller
                speakingLanguageController = null
            }

            // Full Transcription Screen
            CaptionUIMode.FULL_TRANSCRIPTION -> {
                // Initialize controller if needed
                if (fullTranscriptionController == null) {
                    // Unlike the others, this controller takes its host through setCaptionHost
                    // before initializeTranscription.
                    fullTranscriptionController = CaptionControllerHolder.getControllerProvider().getFullTranscriptionController()
                    fullTranscriptionController?.setCaptionHost(host)
                    fullTranscriptionController?.initializeTranscription()
                }

                // Use the UI file to show content
                fullTranscriptionController?.let { controller ->
                    ZmFullTranscriptionUI(
                        controller = controller,
                        modifier =  Modifier.fillMaxSize()
                    )
                }
            }

            CaptionUIMode.HOST_SETTING -> {
                // Initialize controller if needed
                if (hostSettingController == null) {
                    // Set up once, on the first composition of this mode, with the host set before
                    // initialization.
                    hostSettingController = CaptionControllerHolder.getControllerProvider().getHostSettingController()
                    hostSettingController?.setHost(host)
                    hostSettingController?.initializeHostSettings()

                }

                // Use the UI file to show content
                hostSettingController?.let { controller ->
                    HostSettingsScreen(
                        controller = controller,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

        }

        // Handle navigation events from the controller
        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, this collection starts with the first composition and is not
            // restarted by recomposition. It runs until MainPage leaves composition.
            controller.navigationFlow.collect { navigateState ->
                when(navigateState) {
                    is NavigateState.NavigateToMode -> {
                        // Only the two language selector modes lead to navigation here. Every
                        // other mode is only logged.
                        Logger2.info(TAG, "Navigate to mode: ${navigateState.mode}")
                        // Open the matching language selector page
                        when(navigateState.mode) {
                            // Both selector modes open a separate page through
                            // CaptionControllerHolder with this page as parent, rather than
                            // switching the in-page when branch.
                            CaptionUIMode.SPEAKING_LANGUAGE_SELECTOR -> navigateToLanguageSelector(LanguageSelectionMode.SPEAKING)
                            CaptionUIMode.TRANSLATION_LANGUAGE_SELECTOR -> navigateToLanguageSelector(
                                LanguageSelectionMode.TRANSLATION)
                            else -> {
                                // Other navigation modes can be handled here if needed
                            }
                        }
                    }
                    is NavigateState.Back -> {
                        // Back and Close events are only logged here, with no state change.
                        Logger2.info(TAG, "Navigate to host settings")
                    }

                    is NavigateState.Close -> {
                        Logger2.info(TAG, "Navigate to view full transcript")
                    }
                }
            }
        }

        // Each of these logging effects restarts when its key changes and logs only for a non-null
        // or true value.
        LaunchedEffect(showLanguageSelector) {
            if (showLanguageSelector != null) {
                Logger2.info(TAG, "Show language selector: $showLanguageSelector")
            }
        }

        // Keyed on the boolean, so cancel fires once per change to false. For example, true to
        // false calls onCancelClick, false to true does nothing, and a first composition with
        // false cancels right away.
        LaunchedEffect(uiState.isShowing()) {
            if (!uiState.isShowing()) {
                controller.onCancelClick()
            }
        }

        LaunchedEffect(closeCaptionDialog) {
            if (closeCaptionDialog) {
                Logger2.info(TAG, "Close caption dialog")
            }
        }

        LaunchedEffect(showHostSettings) {
            if (showHostSettings) {
                Logger2.info(TAG, "Show host settings")
            }
        }

        LaunchedEffect(showViewFullTranscript) {
            if (showViewFullTranscript) {
                Logger2.info(TAG, "Show view full transcript")
            }
        }

        // Composed in addition to the mode screen above, not instead of it, whenever the
        // controller state reports itself visible.
        if(controllerState.isVisible()){
            CaptionSettingsContent(
                canShow = controllerState.getTitle(),
                isCallMeHost = controllerState.getContent(),
                privilege = controllerState.getPrivilege(),
                onDoNotAsk = { onCaptionsPanelToggle(it) },
                transcript = controllerState.getTranscript(),
                onSaveTranscript = { onTranscriptToggled(it) }
            )

        }

    }

    /**
     * Each handler below only forwards a screen callback to one controller method and keeps no
     * state of its own.
     */
    private fun onCloseClick() {
        controller.backToParent()
    }

    private fun onFullTranscriptClick() {
        controller.enableTranslation()
    }

    private fun onBackPressed() {
        controller.showViewFullTranscript()
    }

    private fun onDoneClick() {
        controller.showHostSettings()
    }

    private fun onHostSettingToggled(enabled: Boolean) {
        controller.enableOriginalAndTranslation(enabled)
    }

    private fun onTranscriptToggled(enabled: Boolean) {
        controller.onSaveClick(enabled)
    }

    private fun onToggleCaption(enabled: Boolean) {
        controller.enableCaptions(enabled)
    }

    /**
     * Receives the checkbox value from CaptionSettingsContent's onDoNotAsk callback.
     */
    private fun onCaptionsPanelToggle(doNotShowAgain: Boolean) {
        controller.applyDoNotAskAgain(doNotShowAgain)
    }


    /**
     * Only records the chosen language id. Nothing is stored until the save callback calls
     * saveSelectedLanguage. If the controller has already been cleared, the call is skipped.
     */
    private fun onSpeakingItemSelected(item: LanguageItem) {
        // Use the speaking language controller
        speakingLanguageController?.selectLanguage(item.getLanguageId())
    }

    /**
     * Same as the speaking handler but acts on the translation controller, so each selector
     * changes only its own selection.
     */
    private fun onTranslationItemSelected(item: LanguageItem) {
        // Use the translation language controller
        translationLanguageController?.selectLanguage(item.getLanguageId())
    }

    /**
     * Only SPEAKING and TRANSLATION ask the controller for a selector. Any other LanguageType is
     * ignored.
     */
    private fun onLanguageTypeSelected(type: LanguageType) {
        when (type) {
            LanguageType.SPEAKING -> {
                controller.showSpeakingLanguageSelector()
            }

            LanguageType.TRANSLATION -> {
                controller.showTranslationLanguageSelector()
            }

            else -> {
                // Handle other types if needed
            }
        }

    }


    /**
     * Navigate to language selector page based on mode
     */
    private fun navigateToLanguageSelector(mode: LanguageSelectionMode) {
        // Any exception from the navigation calls is caught and logged with its message only, so a
        // failed navigation leaves the page in its current mode.
        try {
            when (mode) {
                LanguageSelectionMode.SPEAKING -> {
                    CaptionControllerHolder.navigateToSpeakingLanguage(this.host,this)
                }
                // LID_SPEAKING opens the same speaking language page as SPEAKING.
                LanguageSelectionMode.LID_SPEAKING -> {
                    CaptionControllerHolder.navigateToSpeakingLanguage(this.host,this)
                }
                LanguageSelectionMode.TRANSLATION -> {
                    CaptionControllerHolder.navigateToTranslationLanguage(this.host,this)
                }
                // Caption mode uses a separate caption language page. The navigation flow handler
                // above never passes this mode.
                LanguageSelectionMode.Caption -> {
                    CaptionControllerHolder.navigateToCaptionLanguage(this.host,this)
                }
            }
        } catch (e: Exception) {
            Logger2.error(
                TAG,
                "Error navigating to language selector: ${e.message}"
            )
        }
    }
}
