/*
 * Drives the panel that starts or requests an AI companion in a meeting. It keeps one StateFlow of
 * UI state, built from the meeting SDK's page info and the locally saved prompt choices, and puts
 * the button actions into that state as callbacks. startObserving registers the conference
 * listener, loads the state and marks the START page active, and stopObserving undoes each of
 * those steps. Each conference change goes through the page router: START reloads the state, STOP
 * shows a stop sheet and WEBVIEW closes the web view. Every action passes conference info that is
 * fetched when the action is called.
 */
package us.zoom.aicplus.conf.newflow

import androidx.annotation.StringRes
import com.belrozo.videobox.confapp.ConfAppProtos.AskButtonNotClickableReason
import com.belrozo.videobox.confapp.ConfAppProtos.MeetingPromptItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.aicplus.conf.ZmAicPlusPageRouter
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AicPanelState
import us.zoom.proguard.AicPlusConfig
import us.zoom.proguard.AicPromptPrefs
import us.zoom.proguard.AicPromptSettings
import us.zoom.proguard.AicQueryState
import us.zoom.proguard.AicSessionMgr
import us.zoom.proguard.AicSummaryState
import us.zoom.proguard.AicTranscriptState
import us.zoom.proguard.AicUiState
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConferenceListener
import us.zoom.proguard.ZmToastHelper
import us.zoom.videomeetings.R

/**
 * dismissBlock runs when the SDK asks for dismissal and when the settings page is opened, so the
 * owner can close this panel.
 */
class StartAICompanionController(
    val dismissBlock: () -> Unit,
) {
    /**
     * Starts as host/cohost with default sub-states so collectors have a value before loadUiState
     * succeeds, and stopObserving writes the same defaults back.
     */
    private val _uiState =
        MutableStateFlow(
            AicUiState(
                isHostCohost = true,
                panelState = AicPanelState(),
                queryState = AicQueryState(),
                summaryState =
                    AicSummaryState(
                        newTranscript = AicTranscriptState(),
                    ),
            ),
        )
    val uiState: StateFlow<AicUiState> = _uiState

    val conferenceListener =
        object : ConferenceListener {
            override fun onConfInstChanged(confInstInfo: ConfInstInfo) {
                // The page is resolved again on each change, so the active page set in
                // startObserving does not decide the branch.
                when (ZmAicPlusPageRouter.resolvePage()) {
                    ZmAicPlusPageRouter.Page.START -> {
                        // If the start prompt has not been shown, the saved choices are cleared,
                        // so loadUiState falls back to its defaults: true for questions and
                        // summary, and the SDK's default for transcript.
                        if (!AicPlusConfig.isStartPromptShown()) {
                            AicPromptPrefs.saveSettings(null)
                        }
                        loadUiState()
                    }
                    ZmAicPlusPageRouter.Page.STOP -> {
                        AICompanionBottomSheet.show(AICompanionSheetType.STOP)
                    }
                    ZmAicPlusPageRouter.Page.WEBVIEW -> {
                        AicSessionMgr.getInstance().closeWebView()
                    }
                    else -> {
                        // Do nothing.
                    }
                }
            }

            override fun onDismissRequested(confInstInfo: ConfInstInfo) {
                dismissBlock()
            }
        }

    /**
     * Read fresh on each call so that loads and actions use the conference's current info.
     */
    private fun fetchConfInstInfo(): ConfInstInfo {
        return ZmMeetingSDKMgr.getMeetingSdk().confContext().confInstInfo
    }

    fun loadUiState() {
        val confInstInfo = fetchConfInstInfo()
        val panelInfo =
            ZmMeetingSDKMgr.getMeetingSdk().aicHost.aicSessionMgr
                .getPageInfo(confInstInfo)
        // When the SDK returns no page info, _uiState keeps its previous value and nothing is
        // reset.
        if (panelInfo != null) {
            // Each role-dependent argument branches on isHostCohost. A host gets the start
            // button's visibility, clickable true, the start label and startAICompanion. A
            // non-host gets the ask-host visibility, its clickable flag, the ask label and
            // askHostToStartAICompanion.
            val startState =
                AicPanelState(
                    panelInfo.promptItem,
                    if (panelInfo.isHostCohost) {
                        panelInfo.isStartAiCompanionBtnVisible
                    } else {
                        panelInfo.isAskHostToStartBtnVisible
                    },
                    if (panelInfo.isHostCohost) {
                        // The host's button is never disabled; only the non-host ask button uses
                        // the SDK's clickable flag and the reason passed next.
                        true
                    } else {
                        panelInfo.isAskHostToStartBtnClickable
                    },
                    panelInfo.askButtonNotClickableReason,
                    panelInfo.isSettingBtnVisible,
                    if (panelInfo.isHostCohost) {
                        R.string.zm_aic_plus_start_806694
                    } else {
                        R.string.zm_aic_plus_ask_host_start_1121770
                    },
                    panelInfo.mobileAicStartPanelLearnMorePrompt.title,
                    ::openSettingPage,
                    if (panelInfo.isHostCohost) {
                        ::startAICompanion
                    } else {
                        ::askHostToStartAICompanion
                    },
                    ::askButtonNotClickable,
                    morePageCallback = ::openLearMorePage,
                )

            // The label depends on whether the meeting is a webinar. The checked state comes from
            // the saved choices and is true when nothing is saved.
            val queryState =
                AicQueryState(
                    if (AicPlusConfig.isWebinar()) {
                        R.string.zm_aic_plus_webinar_questions_793510
                    } else {
                        R.string.zm_meeting_question_647125
                    },
                    AicPromptPrefs.getSettings()?.isQuestionsChecked ?: true,
                    panelInfo.isQueryVisible,
                    panelInfo.isQueryClickable,
                )

            // Unlike questions and summary, an unsaved transcript choice falls back to panelInfo's
            // default instead of true.
            val summaryState =
                AicSummaryState(
                    if (AicPlusConfig.isWebinar()) {
                        R.string.zm_aic_plus_webinar_summary_793510
                    } else {
                        R.string.zm_meeting_summary_647125
                    },
                    AicPromptPrefs.getSettings()?.isSummaryChecked ?: true,
                    panelInfo.isSummaryVisible,
                    panelInfo.isSummaryClickable,
                    AicTranscriptState(
                        isChecked =
                            AicPromptPrefs.getSettings()?.isTranscriptChecked
                                ?: panelInfo.isNewTranscriptCheckedByDefault,
                        isVisible = panelInfo.isNewTranscriptVisible,
                        isClickable = panelInfo.isNewTranscriptClickable,
                    ),
                )

            // All three sub-states are replaced in a single assignment, so collectors get one
            // consistent emission.
            _uiState.value =
                AicUiState(
                    panelInfo.isHostCohost,
                    startState,
                    queryState,
                    summaryState,
                )
        }
    }

    /**
     * Registers the listener before the first load, because the listener reacts only to later
     * changes.
     */
    fun startObserving() {
        val emitter = ZmMeetingSDKMgr.getEventSource().confEvents
        emitter.observe(conferenceListener)
        loadUiState()
        ZmAicPlusPageRouter.updateActivePage(ZmAicPlusPageRouter.Page.START)
    }

    /**
     * Mirrors startObserving in reverse and writes the initial defaults, so the next start begins
     * from a clean state.
     */
    fun stopObserving() {
        ZmAicPlusPageRouter.resetActivePage(ZmAicPlusPageRouter.Page.START)
        val emitter = ZmMeetingSDKMgr.getEventSource().confEvents
        emitter.unobserve(conferenceListener)
        _uiState.value =
            AicUiState(
                isHostCohost = true,
                panelState = AicPanelState(),
                queryState = AicQueryState(),
                summaryState =
                    AicSummaryState(
                        newTranscript = AicTranscriptState(),
                    ),
            )
    }

    /**
     * Sends the current conference info through the same routing as an SDK event.
     */
    fun notifyConfInstChanged() {
        val confInstInfo = ZmMeetingSDKMgr.getMeetingSdk().confContext().confInstInfo
        conferenceListener.onConfInstChanged(confInstInfo)
    }

    fun openSettingPage() {
        // Marks SETTINGS as the current page, then runs dismissBlock, and only after that asks the
        // SDK to open settings.
        ZmAicPlusPageRouter.currentPage = ZmAicPlusPageRouter.Page.SETTINGS
        dismissBlock()
        ZmMeetingSDKMgr.getMeetingSdk()
            .aicHost
            .aicSessionMgr
            .openSettings(fetchConfInstInfo())
    }

    fun openLearMorePage(meetingPrompt: MeetingPromptItem) {
        ZmAICompanionLearnMoreBottomSheet.show(meetingPrompt)
    }

    fun startAICompanion(
        questions: Boolean,
        summary: Boolean,
        transcript: Boolean,
    ) {
        // The transcript is requested only together with the summary. For example, questions=true,
        // summary=false, transcript=true sends true, false, false.
        ZmMeetingSDKMgr.getMeetingSdk().aicHost.aicSessionMgr
            .startCompanion(
                fetchConfInstInfo(),
                questions,
                summary,
                summary && transcript,
            )
    }

    /**
     * Saves the three choices as given, so the transcript is not masked by the summary here,
     * unlike in the start and ask calls.
     */
    fun saveLocalPromptSettings(
        questions: Boolean,
        summary: Boolean,
        transcript: Boolean,
    ) {
        AicPromptPrefs.saveSettings(
            AicPromptSettings(
                questions,
                summary,
                transcript,
            ),
        )
    }

    fun askHostToStartAICompanion(
        questions: Boolean,
        summary: Boolean,
        transcript: Boolean,
    ) {
        // Uses the same summary && transcript masking as startAICompanion.
        ZmMeetingSDKMgr.getMeetingSdk().aicHost.aicSessionMgr
            .askHostToStart(
                fetchConfInstInfo(),
                questions,
                summary,
                summary && transcript,
            )
    }

    /**
     * Maps each disabled-ask reason to a toast message, and other reasons fall through to 0.
     */
    fun askButtonNotClickable(reason: AskButtonNotClickableReason) {
        @StringRes
        val textId =
            when (reason) {
                AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_NO_SUPPORTED_HOST_IN_MEETING ->
                    R.string.zm_aic_plus_no_supported_host_in_meeting_1121770

                AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_NO_HOST_IN_MEETING ->
                    R.string.zm_aic_plus_need_admin_for_ai_806694

                AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_RESTRICTED_BY_EXTERNAL_PARTICIPANT ->
                    R.string.zm_aic_plus_restricted_external_participant_1121770

                AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_RESTRICTED_BY_EXTERNAL_EXTERNAL ->
                    R.string.zm_aic_plus_restricted_external_external_1121770

                AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_REQUEST_NOT_ALLOWED ->
                    R.string.zm_aic_plus_request_not_allow_1075193

                else -> 0
            }
        // A 0 id means the reason has no message, so no toast is shown.
        if (textId != 0) {
            ZmToastHelper.showToast(textId)
        }
    }
}
