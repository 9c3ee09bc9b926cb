package us.zoom.meeting.inperson

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.meeting.inperson.controller.ZmPersonalMeetingPageController
import us.zoom.proguard.BottomBarButton
import us.zoom.proguard.BottomBarState
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.PageHost
import us.zoom.proguard.TranscriptItem
import us.zoom.videomeetings.R

/**
 * The in-person meeting: its page (shown by ZmPersonalMeetingFragment over the meeting screen), the page's
 * controller while it is shown, and the engine's events handed to it.
 */
class ZmPersonalMeetingMgr private constructor() {

    val eventHandler = EventHandler()

    /** The meeting's events (from ZmPersonalMeetingUIListener / ZmPersonalMeetingLTTListener) to the shown page. */
    class EventHandler {
        private val page get() = controller

        fun onASRIdentifiedSpeakingLanguage(confInstInfo: ConfInstInfo, language: Int) { page?.onLanguageIdentified(confInstInfo, language) }
        fun onLTTTextMessageReceived(contentArray: ByteArray, op: Int) { page?.handleLttTextMessageReceived(contentArray, op) }
        fun onMeetingSpeakingLanguageUpdatedByRoster(confInstInfo: ConfInstInfo, language: Int) { page?.onSpeakingLanguageUpdated(confInstInfo, language) }
        fun onUserStatusChanged(cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) { page?.onUserStatusChanged(cmd, userID, userAction, isMyself) }
        fun onConfStatusChanged(cmd: Int, ret: Long) { page?.onConfStatusChanged(cmd, ret) }
        fun onConfStatusChanged(eStatus: Int) { page?.onConfStatusCode(eStatus) }
        fun onPTAskToLeave(reason: Int) { page?.onPTAskToLeave(reason) }
        fun onRequestUserConfirm() { page?.requestUserConfirm() }
        fun onUserConfirmRecoverMeeting(title: String, description: String) { page?.onRecoverMeetingConfirmed(title, description) }
        fun onUserConfirmStartArchive(title: String, description: String) { page?.onStartArchiveConfirmed(title, description) }
        fun onUserConfirmTosPrivacy(title: String, description: String) { page?.onTosPrivacyConfirmed(title, description) }
        fun onReqDeleteAICompanionAssetsResuleReceived(action: Long, success: Boolean) { page?.onDeleteAiAssetsResult(action, success) }
        fun onMyAudioLevelChanged(level: Int, isMic: Boolean) { page?.onAudioLevelChanged(level, isMic) }
    }

    companion object {
        private val instance = ZmPersonalMeetingMgr()
        private val meetingApi = ZmPersonalMeetingApi()
        private var controller: ZmPersonalMeetingPageController? = null
        private var host: PageHost? = null

        @JvmStatic
        fun getInstance(): ZmPersonalMeetingMgr = instance

        fun getMeetingApi(): ZmPersonalMeetingApi? = meetingApi

        /** Runs [block] on the main thread in [scope] (the floating bar's window). */
        fun runOnScope(scope: CoroutineScope, block: () -> Unit) {
            scope.launch(Dispatchers.Main) { block() }
        }

        /** The meeting is over for the page: it closes. */
        fun finishMeeting() {
            val page = host as? Fragment ?: return
            if (page.isAdded) page.parentFragmentManager.beginTransaction().remove(page).commitAllowingStateLoss()
        }

        @Composable
        fun showPage(pageHost: PageHost) {
            val context = LocalContext.current.applicationContext
            val page = remember {
                ZmPersonalMeetingPageController(context, ZmMeetingSDKMgr.getMeetingSdk().getConfContext())
            }
            DisposableEffect(page) {
                controller = page
                host = pageHost
                page.initialize()
                page.onPrepare()
                onDispose {
                    page.uninitialize()
                    page.onDestroy()
                    page.onClear()
                    if (controller === page) {
                        controller = null
                        host = null
                    }
                }
            }
            PersonalMeetingPage(page)
        }

        @Composable
        private fun PersonalMeetingPage(page: ZmPersonalMeetingPageController) {
            val topic by page.meetingTopicState.collectAsState()
            val items by page.speakerItemsState.collectAsState()
            val bar by page.bottomBarItemState.collectAsState()
            val done by page.doneClickedState.collectAsState()
            val endDialog by page.endDialogVisibleState.collectAsState()
            LaunchedEffect(done) {
                if (done) {
                    page.resetDoneClicked()
                    page.showEndDialog()
                }
            }
            Column(Modifier.fillMaxSize()) {
                Text(topic.ifEmpty { stringResource(R.string.zm_personal_meeting_title_801548) })
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    items.forEach { item ->
                        when (item) {
                            is TranscriptItem.SpeakerItem -> Text(item.name)
                            is TranscriptItem.UnknownSpeakerItem -> Text(item.name)
                            is TranscriptItem.ContentItem -> Text(item.transcriptionMsg)
                        }
                    }
                }
                Row {
                    when (val state = bar) {
                        is BottomBarState.DefaultBottomBarState -> {
                            state.deleteButton?.let { BarButton(it) }
                            BarButton(state.leftButton)
                            BarButton(state.rightButton)
                        }
                        is BottomBarState.MiniBottomBarState -> BarButton(state.leftButton)
                        else -> Unit
                    }
                }
            }
            if (endDialog) {
                AlertDialog(
                    onDismissRequest = page::hideEndDialog,
                    confirmButton = {
                        TextButton({ page.hideEndDialog(); page.prepairEndMeeting() }) {
                            Text(stringResource(R.string.zm_btn_end_meeting))
                        }
                    },
                    dismissButton = { TextButton(page::hideEndDialog) { Text(stringResource(R.string.zm_btn_cancel)) } }
                )
            }
        }

        @Composable
        private fun BarButton(button: BottomBarButton) {
            val description = stringResource(button.contentDescription)
            TextButton(button.onClick, Modifier.semantics { contentDescription = description }, enabled = button.isEnabled) {
                Text(stringResource(button.label))
            }
        }
    }
}
