/*
 * Drives a caption language picker: it loads the speaking or translation language list from the
 * shared caption controller into a StateFlow, tracks the user's pick, and writes it back.
 * onPrepare registers with the dispatcher and loads speaking mode, and a caller may rerun
 * initializeLanguageSelection with another mode. selectLanguage changes only local state.
 * saveSelectedLanguage applies the pick for the current mode and then leaves through that mode's
 * CaptionApi back callback. While registered, a caption UI state change can close the page the
 * same way when captions are disabled.
 */
package us.zoom.component.features.captions.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.features.captions.data.LanguageType
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.CaptionDispatcher
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.LanguageItem
import us.zoom.proguard.LanguageListState
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.videomeetings.R

/**
 * Controller for caption language selection page
 * 
 * @param appCtx Application context
 * @param captionApi Caption API interface for navigation callbacks
 * @param dispatcher Caption message dispatcher
 */
class ZmSetCaptionLanguageController(
    appCtx: Context,
    private val captionApi: CaptionApi?,
    private val dispatcher: CaptionDispatcher,
) : ZmAbsComposePageController(), CaptionListener {

    companion object {
        private const val TAG = "ZmSetCaptionLanguageController"
    }

    /**
     * Returned by getContext, which supplies the title strings in initializeLanguageSelection.
     */
    private val appContext: Context = appCtx
    
    // Host set by the page
    private var host: PageHost? = null

    /**
     * Single source of page state; its mode chooses the back callback in navigateBack and
     * onCaptionUIStateChanged and the language type in saveSelectedLanguage, and every update
     * replaces the whole value through copy.
     */
    private val mutableState = MutableStateFlow(LanguageListState())
    val uiState: StateFlow<LanguageListState> = mutableState.asStateFlow()

    /**
     * Set the page host
     */
    fun setHost(host: PageHost) {
        this.host = host
    }

    /**
     * Navigate back to previous page
     */
    fun navigateBack() {
        Logger2.info(TAG, "navigateBack")
        // Each mode has its back callback, as in onCaptionUIStateChanged.
        when (mutableState.value.mode) {
            LanguageSelectionMode.Caption -> {
                captionApi?.backFromCaptionLanguage()
            }
            LanguageSelectionMode.LID_SPEAKING -> {
                captionApi?.backFromLidSpeakingLanguage()
            }
            // SPEAKING and TRANSLATION share one generic back callback, while Caption and
            // LID_SPEAKING each have their own.
            LanguageSelectionMode.SPEAKING,
            LanguageSelectionMode.TRANSLATION -> {
                captionApi?.backFromLanguageSelection()
            }
        }
    }

    /**
     * Initialize language selection page
     * @param mode The language selection mode
     */
    fun initializeLanguageSelection(mode: LanguageSelectionMode = LanguageSelectionMode.SPEAKING) {
        Logger2.info(TAG, "initializeLanguageSelection: mode = $mode")
        
        // The first write sets the new mode together with isLoading before the lists are built, so
        // a back press during loading already uses the new mode's callback.
        getPageScope().launch {
            mutableState.value = mutableState.value.copy(
                isLoading = true,
                mode = mode
            )
            
            // Modes pair up: SPEAKING and LID_SPEAKING both get the speaking list and title, and
            // TRANSLATION and Caption both get the translation list and the caption language
            // title.
            val (title, languages, selectedId) = when (mode) {
                LanguageSelectionMode.SPEAKING,
                LanguageSelectionMode.LID_SPEAKING -> {
                    val langs = buildSpeakingLanguages()
                    // Gives -1 when no caption controller exists, and saveSelectedLanguage treats
                    // -1 as nothing selected.
                    val selectedId = getCurrentSpeakingId()
                    Triple(
                        getContext().getString(R.string.zm_multi_my_speaking_language_478812),
                        langs,
                        selectedId
                    )
                }
                LanguageSelectionMode.TRANSLATION,
                LanguageSelectionMode.Caption -> {
                    val langs = buildTranslationLanguages()
                    val selectedId = getCurrentTranslationId()
                    Triple(
                        getContext().getString(R.string.zm_cc_item_my_caption_language_561470),
                        langs,
                        selectedId
                    )
                }
            }
            
            mutableState.value = mutableState.value.copy(
                title = title,
                languages = languages,
                selectedLanguageId = selectedId,
                isLoading = false
            )
        }
    }

    /**
     * Select a language
     * @param languageId The language ID to select
     */
    fun selectLanguage(languageId: Int) {
        Logger2.info(TAG, "selectLanguage: languageId = $languageId")
        
        getPageScope().launch {
            // Only the matching id is marked, so for ids 1, 2, 3 and languageId 2 only item 2 is
            // selected; an id not in the list leaves none marked but is still stored as
            // selectedLanguageId.
            val updatedLanguages = mutableState.value.languages.map { language ->
                language.copy(isSelected = language.id == languageId)
            }
            
            mutableState.value = mutableState.value.copy(
                languages = updatedLanguages,
                selectedLanguageId = languageId
            )
        }
    }

    /**
     * Save selected language
     */
    fun saveSelectedLanguage() {
        // The snapshot is read before launching, so the coroutine saves the selection and mode as
        // they were at call time.
        val currentState = mutableState.value
        val selectedId = currentState.selectedLanguageId
        if (selectedId == -1) {
            Logger2.warn(TAG, "saveSelectedLanguage: No language selected")
            return
        }
        
        Logger2.info(TAG, "saveSelectedLanguage: languageId = $selectedId, mode = ${currentState.mode}")
        
        getPageScope().launch {
            val mode = currentState.mode
            val langType = when (mode) {
                LanguageSelectionMode.SPEAKING -> LanguageType.SPEAKING
                LanguageSelectionMode.TRANSLATION -> LanguageType.TRANSLATION
                LanguageSelectionMode.Caption -> LanguageType.CAPTION
                LanguageSelectionMode.LID_SPEAKING -> LanguageType.LID_SPEAKING
            }
            
            // Check if speaking language is locked by host
            if ((langType == LanguageType.SPEAKING || langType == LanguageType.LID_SPEAKING) && 
                captionApi?.isSpeakingLanguageLockedByHost() == true) {
                Logger2.warn(TAG, "saveSelectedLanguage: Speaking language is locked by host, cannot change")
                // Returning here skips navigateBack, so a locked speaking language leaves the page
                // open and nothing is saved.
                return@launch
            }
            
            // With no caption controller nothing is written, but navigateBack below still runs.
            val controller = CaptionControllerHolder.Companion.getCaptionController()
            controller?.let {
                when (langType) {
                    LanguageType.SPEAKING -> {
                        it.setSpeakingLanguage(selectedId)
                    }
                    
                    // LID_SPEAKING stores through the same setter as SPEAKING; it differs only in
                    // the notification and the back callback.
                    LanguageType.LID_SPEAKING -> {
                        it.setSpeakingLanguage(selectedId)
                    }
                    
                    LanguageType.TRANSLATION -> {
                        it.setTranslationLanguage(selectedId)
                    }
                    
                    // The caption language is stored through the translation setter and then
                    // applied.
                    LanguageType.CAPTION -> {
                        Logger2.info(TAG, "saveSelectedLanguage: LanguageType.CAPTION")
                        it.setTranslationLanguage(selectedId)
                        it.applyCaptionLanguage()
                    }
                }
                // Only CAPTION and LID_SPEAKING send a language change notification; SPEAKING and
                // TRANSLATION do not.
                when(langType) {
                    LanguageType.CAPTION -> {
                        it.notifyLanguageChanged()
                    }
                    LanguageType.LID_SPEAKING -> {
                        it.notifyLanguageChanged()
                    }
                    else -> {}
                }
            }

            
            // Navigate back
            navigateBack()
        }
    }

    /**
     * Get current speaking language ID
     */
    private fun getCurrentSpeakingId(): Int {
        return CaptionControllerHolder.Companion.getCaptionController()?.getSpeakingLanguage() ?: -1
    }

    /**
     * Get current translation language ID
     */
    private fun getCurrentTranslationId(): Int {
        return CaptionControllerHolder.Companion.getCaptionController()?.getTranslationLanguage() ?: -1
    }

    /**
     * Build speaking language list
     */
    private fun buildSpeakingLanguages(): List<LanguageItem> {
        // currentId is read first so the item matching the controller's current speaking language
        // starts as selected.
        val currentId = getCurrentSpeakingId()
        val controller = CaptionControllerHolder.Companion.getCaptionController() ?: return emptyList()
        val allLanguageIds = controller.getAvailableSpeakingLanguages()
        val languages = mutableListOf<LanguageItem>()
        
        allLanguageIds?.let { ids ->
            for (id in ids) {
                val name = controller.getLanguageName(id)
                // Ids with an empty name or not available are dropped, so the current id may be
                // missing from the list and then no item shows as selected.
                if (name.isNotEmpty() && controller.isLanguageAvailable(id)) {
                    languages.add(LanguageItem(id, name, id == currentId))
                }
            }
        }
        
        return languages
    }

    /**
     * Build translation language list
     */
    private fun buildTranslationLanguages(): List<LanguageItem> {
        val currentId = getCurrentTranslationId()
        val controller = CaptionControllerHolder.Companion.getCaptionController() ?: return emptyList()
        // Same filtering as buildSpeakingLanguages, but the ids come from the controller's
        // availableTranslationLanguages.
        val allLanguageIds = controller.availableTranslationLanguages
        val languages = mutableListOf<LanguageItem>()
        
        allLanguageIds?.let { ids ->
            for (id in ids) {
                val name = controller.getLanguageName(id)
                if (name.isNotEmpty() && controller.isLanguageAvailable(id)) {
                    languages.add(LanguageItem(id, name, id == currentId))
                }
            }
        }
        
        return languages
    }

    override fun getContext(): Context {
        return appContext
    }

    /**
     * The listener is registered before the default SPEAKING load, and a later
     * initializeLanguageSelection call from the page overwrites that load's state.
     */
    override fun onPrepare() {
        Logger2.info(TAG, "onPrepare: ")
        super.onPrepare()
        dispatcher.addListener(this)
        
        // Initialize with default mode
        initializeLanguageSelection(LanguageSelectionMode.SPEAKING)
    }

    /**
     * The listener is removed before super.onClear, so this controller stops getting caption
     * callbacks once it is cleared.
     */
    override fun onClear() {
        Logger2.info(TAG, "onClear: ")
        dispatcher.removeListener(this)
        super.onClear()
    }

    override fun onCaptionMessage(msg: CaptionMessage) {
        // no-op for language selection
    }

    override fun onCaptionMessages(cache: List<CaptionMessage>) {
        // no-op for language selection
    }

    /**
     * A caption UI state change closes the page when captions are disabled, through the same back callbacks as
     * navigateBack.
     */
    override fun onCaptionUIStateChanged() {
        Logger2.info(TAG, "onCaptionUIStateChanged: ")
        // Acts only when captionApi exists and reports captions disabled; otherwise the state
        // change is ignored.
        if (captionApi?.isCaptionsDisabled() != true) return
        when (mutableState.value.mode) {
            LanguageSelectionMode.SPEAKING,
            LanguageSelectionMode.TRANSLATION -> {
                captionApi?.backFromLanguageSelection()
            }
            LanguageSelectionMode.Caption -> {
                captionApi?.backFromCaptionLanguage()
            }
            LanguageSelectionMode.LID_SPEAKING -> {
                captionApi?.backFromLidSpeakingLanguage()
            }
        }
    }
}
