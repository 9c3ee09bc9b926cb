/*
 * Backs the screen for stopping the AI companion. It turns page info from the meeting SDK into a
 * StateFlow of UI state and passes user actions on to the SDK and the action manager. Call onStart
 * first: it registers the listener, loads state and marks STOP as the active page. onStop undoes
 * those steps and resets the state. The listener reloads, closes the web view or dismisses as the
 * router's page changes, and newTranscriptCheckedByDefault carries a flag from the last successful
 * load into startNewTranscript.
 */
package us.zoom.aicplus.conf.newflow

import com.belrozo.videobox.confapp.ConfAppProtos.AskButtonNotClickableReason
import com.belrozo.videobox.confapp.ConfAppProtos.MeetingPromptItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.aicplus.conf.ZmAicPlusPageRouter
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AicActionMgr
import us.zoom.proguard.AicSessionMgr
import us.zoom.proguard.AiCompanionListener
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.NewTranscriptState
import us.zoom.proguard.QueryState
import us.zoom.proguard.StopAiCompanionButtonState
import us.zoom.proguard.StopAiCompanionUiState
import us.zoom.proguard.SummaryState
import us.zoom.proguard.ToastManager
import us.zoom.proguard.ZmAicPlusConfig
import us.zoom.videomeetings.R

/**
 * dismissBlock closes the hosting UI. It runs on a dismiss event, when the router resolves to any
 * page other than STOP or WEBVIEW, and before settings are opened.
 */
class StopAICompanionController(
    private val dismissBlock: () -> Unit,
) {
    /**
     * A getter, not a stored value, so each use reads the scope of the current SDK session.
     */
    private val confInstInfo
        get() = ZmMeetingSDKMgr.getCore().session.scope

    /**
     * Stays false until a load returns page info; after that it holds the latest value for
     * startNewTranscript.
     */
    private var newTranscriptCheckedByDefault = false

    /**
     * Until the first load, the state is built as for a host or co-host, with default button,
     * query and summary parts.
     */
    private val mutableUiState = MutableStateFlow(
        StopAiCompanionUiState(
            isHostCoHost = true,
            buttonState = StopAiCompanionButtonState(),
            queryState = QueryState(),
            summaryState = SummaryState(newTranscriptState = NewTranscriptState())
        )
    )

    val uiState: StateFlow<StopAiCompanionUiState> = mutableUiState

    private val aiCompanionListener: AiCompanionListener = object : AiCompanionListener {
        override fun onPageChanged(confInstInfo: ConfInstInfo) {
            // The page comes from the router's own resolution, not from the confInstInfo argument.
            when (ZmAicPlusPageRouter.resolvePage()) {
                ZmAicPlusPageRouter.Page.STOP -> {
                    loadAndGetUiState()
                }
                ZmAicPlusPageRouter.Page.WEBVIEW -> {
                    AicSessionMgr.getInstance().closeWebView()
                }
                else -> {
                    // Any resolved page other than STOP or WEBVIEW closes this UI.
                    dismissBlock.invoke()
                }
            }
        }

        override fun onDismissed(confInstInfo: ConfInstInfo) {
            dismissBlock.invoke()
        }
    }

    /**
     * Exposes the same listener instance that onStart registers, so callers can pass it on or
     * observe it elsewhere.
     */
    val listener: AiCompanionListener
        get() = aiCompanionListener

    fun onStart() {
        // The listener is registered before the first load, so page changes after that point reach
        // this controller.
        ZmMeetingSDKMgr.getConfApi().events.observe(aiCompanionListener)
        loadAndGetUiState()
        ZmAicPlusPageRouter.updateActivePage(ZmAicPlusPageRouter.Page.STOP)
    }

    fun onStop() {
        ZmAicPlusPageRouter.resetActivePage(ZmAicPlusPageRouter.Page.START)
        ZmMeetingSDKMgr.getConfApi().events.unobserve(aiCompanionListener)
        // Puts back the same defaults as the initial state, so a later onStart does not start from
        // the previous meeting's data.
        mutableUiState.value = StopAiCompanionUiState(
            isHostCoHost = true,
            buttonState = StopAiCompanionButtonState(),
            queryState = QueryState(),
            summaryState = SummaryState(newTranscriptState = NewTranscriptState())
        )
    }

    fun notifyPageChanged() {
        // Runs the listener's page logic directly with the current scope, just as an SDK page
        // event would.
        aiCompanionListener.onPageChanged(confInstInfo)
    }

    fun loadAndGetUiState() {
        val data = ZmMeetingSDKMgr.getCore().scope.meetingSdk.getPageInfo(confInstInfo)

        // When the SDK returns no page info, both the UI state and newTranscriptCheckedByDefault
        // keep their previous values.
        if (data != null) {
            val isHostCoHost = data.isHostCohost
            // A host or co-host gets the stop button, which is always clickable and shown per
            // isStopAiCompanionBtnVisible. Any other user gets the ask-host button, with
            // visibility and clickability from the ask flags; the click handler is chosen by the
            // same test.
            val buttonState = StopAiCompanionButtonState(
                promptItem = data.promptItem,
                isButtonVisible = if (data.isHostCohost) data.isStopAiCompanionBtnVisible else data.isAskHostToStopBtnVisible,
                isButtonClickable = if (data.isHostCohost) true else data.isAskHostToStopBtnClickable,
                askButtonNotClickableReason = data.askButtonNotClickableReason,
                isSettingButtonVisible = data.isSettingBtnVisible,
                tipTextResId = if (data.isHostCohost) R.string.zm_aic_plus_stop_ai_companion_1060090 else R.string.zm_aic_plus_ask_host_stop_ai_companion_1041055,
                learnMorePrompt = data.mobileAicStartPanelLearnMorePrompt.title,
                onSettingsClicked = ::openSettingPage,
                onStartButtonClicked = if (data.isHostCohost) {
                    ::stopAiCompanion
                } else {
                    ::askHostToStopAiCompanion
                },
                onStartButtonNotClickableReason = ::askStartButtonNotClickable,
                onStopButtonNotClickableReason = ::askStopButtonNotClickable,
                onLearnMorePageClicked = ::openLearMorePage
            )

            // Host titles depend only on whether this is a webinar. For others, a feature that has
            // not started gets the request-start title. For example, a non-host in a webinar whose
            // query has not started sees the request-start webinar questions string; once it
            // starts, they see the same title as the host.
            val queryState = QueryState(
                titleResId = if (data.isHostCohost) {
                    if (ZmAicPlusConfig.isWebinar()) {
                        R.string.zm_aic_plus_webinar_questions_793510
                    } else {
                        R.string.zm_meeting_question_647125
                    }
                } else {
                    if (ZmAicPlusConfig.isWebinar()) {
                        if (data.isQueryStarted) {
                            R.string.zm_aic_plus_webinar_questions_793510
                        } else {
                            R.string.zm_aic_plus_request_start_webinar_questions_1121770
                        }
                    } else {
                        if (data.isQueryStarted) {
                            R.string.zm_meeting_question_647125
                        } else {
                            R.string.zm_aic_plus_request_start_meeting_questions_1121770
                        }
                    }
                },
                isFeatureStarted = data.isQueryStarted,
                isFeatureChecked = data.isQueryVisible,
                isFeatureClickable = data.isQueryClickable
            )

            // The summary title follows the same rule as the query title, and the new-transcript
            // part copies its three flags with no title.
            val summaryState = SummaryState(
                titleResId = if (data.isHostCohost) {
                    if (ZmAicPlusConfig.isWebinar()) {
                        R.string.zm_aic_plus_webinar_summary_793510
                    } else {
                        R.string.zm_meeting_summary_647125
                    }
                } else {
                    if (ZmAicPlusConfig.isWebinar()) {
                        if (data.isSummaryStarted) {
                            R.string.zm_aic_plus_webinar_summary_793510
                        } else {
                            R.string.zm_aic_plus_request_start_webinar_summary_1121770
                        }
                    } else {
                        if (data.isSummaryStarted) {
                            R.string.zm_meeting_summary_647125
                        } else {
                            R.string.zm_aic_plus_request_start_meeting_summary_1121770
                        }
                    }
                },
                isFeatureStarted = data.isSummaryStarted,
                isFeatureChecked = data.isSummaryVisible,
                isFeatureClickable = data.isSummaryClickable,
                newTranscriptState = NewTranscriptState(
                    isFeatureStarted = data.isNewTranscriptStarted,
                    isFeatureChecked = data.isNewTranscriptVisible,
                    isFeatureClickable = data.isNewTranscriptClickable,
                )
            )

            // The whole state is published in one assignment, so collectors never see a mix of old
            // and new parts.
            mutableUiState.value = StopAiCompanionUiState(
                isHostCoHost = isHostCoHost,
                buttonState = buttonState,
                queryState = queryState,
                summaryState = summaryState
            )

            newTranscriptCheckedByDefault = data.isNewTranscriptCheckedByDefault
        }
    }

    fun openSettingPage() {
        // The router is set to SETTINGS before dismissBlock runs, so that page is already recorded
        // while the UI closes and the SDK opens settings.
        ZmAicPlusPageRouter.currentPage = ZmAicPlusPageRouter.Page.SETTINGS
        dismissBlock.invoke()
        ZmMeetingSDKMgr.getCore().scope.meetingSdk.openSettings(confInstInfo)
    }

    fun requestStartAiCompanion() {
        // Uses action code 2, the same code the summary toggle enables and disables.
        AicActionMgr.getInstance().requestAction(
            confInstInfo,
            2,
            true,
            false,
            false
        )
    }

    fun startNewTranscript() {
        // Uses action code 1, the same code as the query toggle, and passes the default-checked
        // flag from the last load, which is false if nothing has loaded.
        AicActionMgr.getInstance().requestAction(
            confInstInfo,
            1,
            false,
            true,
            newTranscriptCheckedByDefault
        )
    }

    /**
     * A checked box enables action 2 for the current scope, and an unchecked one disables it.
     */
    fun onSummaryCheckedChanged(checked: Boolean) {
        if (checked) {
            AicActionMgr.getInstance().enableAction(confInstInfo, 2)
        } else {
            AicActionMgr.getInstance().disableAction(confInstInfo, 2)
        }
    }

    /**
     * Same as the summary toggle, but for action 1.
     */
    fun onQueryCheckedChanged(checked: Boolean) {
        if (checked) {
            AicActionMgr.getInstance().enableAction(confInstInfo, 1)
        } else {
            AicActionMgr.getInstance().disableAction(confInstInfo, 1)
        }
    }

    /**
     * Bound as the main button's click handler when the user is host or co-host.
     */
    private fun stopAiCompanion(
        questions: Boolean,
        summary: Boolean,
        transcript: Boolean
    ) {
        ZmMeetingSDKMgr.getCore().scope.meetingSdk.stopAiCompanion(confInstInfo)
    }

    fun askStopButtonNotClickable(reason: AskButtonNotClickableReason) {
        // Reasons with no matching branch map to 0, which shows no toast. The two
        // external-restriction reasons share their strings with the start variant.
        val resId = when (reason) {
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_NO_HOST_IN_MEETING -> R.string.zm_aic_plus_stop_need_admin_for_ai_1121770
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_NO_SUPPORTED_HOST_IN_MEETING -> R.string.zm_aic_plus_stop_no_supported_host_in_meeting_1121770
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_REQUEST_NOT_ALLOWED -> R.string.zm_aic_plus_stop_request_not_allow_1121770
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_RESTRICTED_BY_EXTERNAL_PARTICIPANT -> R.string.zm_aic_plus_restricted_external_participant_1121770
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_RESTRICTED_BY_EXTERNAL_EXTERNAL -> R.string.zm_aic_plus_restricted_external_external_1121770
            else -> 0
        }
        if (resId != 0) {
            ToastManager.show(resId)
        }
    }

    fun openLearMorePage(meetingPrompt: MeetingPromptItem) {
        // Bound as onLearnMorePageClicked in the button state.
        ZmAICompanionLearnMoreBottomSheet.show(meetingPrompt)
    }

    /**
     * Bound as the click handler when the user is not host or co-host, in place of
     * stopAiCompanion.
     */
    private fun askHostToStopAiCompanion(
        questions: Boolean,
        summary: Boolean,
        transcript: Boolean
    ) {
        ZmMeetingSDKMgr.getCore().scope.meetingSdk.askHostToStop(confInstInfo)
    }

    fun askStartButtonNotClickable(reason: AskButtonNotClickableReason) {
        // Covers the same reasons as askStopButtonNotClickable, but uses the start wording for the
        // first three. Both handlers are passed into the button state.
        val resId = when (reason) {
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_NO_HOST_IN_MEETING -> R.string.zm_aic_plus_need_admin_for_ai_806694
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_NO_SUPPORTED_HOST_IN_MEETING -> R.string.zm_aic_plus_no_supported_host_in_meeting_1121770
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_REQUEST_NOT_ALLOWED -> R.string.zm_aic_plus_request_not_allow_1075193
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_RESTRICTED_BY_EXTERNAL_PARTICIPANT -> R.string.zm_aic_plus_restricted_external_participant_1121770
            AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_RESTRICTED_BY_EXTERNAL_EXTERNAL -> R.string.zm_aic_plus_restricted_external_external_1121770
            else -> 0
        }
        if (resId != 0) {
            ToastManager.show(resId)
        }
    }
}
