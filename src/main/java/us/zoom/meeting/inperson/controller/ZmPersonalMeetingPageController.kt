/*
 * Drives the page for an in-person meeting that is recorded and transcribed live, keeping all
 * screen state in private MutableStateFlows that the UI reads through read-only views. Conference
 * and user callbacks (onConfStatusChanged, onUserStatusChanged, onConfStatusCode,
 * handleLttTextMessageReceived) query the meeting API from ZmPersonalMeetingMgr and recompute
 * transcript items, status icons, bottom-bar variants and the mini bar. Transcript data moves from
 * loadNewItems through groupMessages into messageItems, then through mergeItems into
 * speakerItemsState. processConfReady must run before the topic is shown and before the
 * elapsed-time timer starts. When overlays are allowed, leaving the activity shows a floating page
 * through FloatingPageHelper.
 */
package us.zoom.meeting.inperson.controller

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextDirection
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.ConfAppProtos.CCMessage
import com.belrozo.videobox.view.AvatarView
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.meeting.inperson.data.ZmRecordingActionType
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityLauncher2
import us.zoom.proguard.AppVersionHelper
import us.zoom.proguard.ArchiveInfo
import us.zoom.proguard.BottomBarButton
import us.zoom.proguard.BottomBarState
import us.zoom.proguard.ConfContext
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.DisplayUtil
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.FloatingPageHelper
import us.zoom.proguard.FloatingWindowUtil
import us.zoom.proguard.IntentUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.LttMessage
import us.zoom.proguard.PermissionUtil
import us.zoom.proguard.RecordingBarData
import us.zoom.proguard.SpeakingLanguageConfig
import us.zoom.proguard.StatusItem2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TranscriptItem
import us.zoom.telemetry.jni.TelemetryHelper
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * Most meeting queries go through ZmPersonalMeetingMgr.getMeetingApi(), and each of those calls is
 * null-checked, so with no meeting API present most actions do nothing and most boolean queries
 * return false. canEditMeeting and enableSpeakerTag go to ZmMeetingSDKMgr instead.
 */
public class ZmPersonalMeetingPageController(
    private val appCtx: Context,
    private val confContextApi: ConfContext
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmPersonalMeetingPageController"
        /**
         * Passed to startActivityForResult in requestOverlayPermission and matched in
         * onActivityResult, which re-runs the activity-pause flow once overlay drawing is allowed.
         */
        private const val OVERLAY_REQUEST_CODE = 1
        /**
         * Compared directly against differences of CCMessage time values. A difference of at least
         * 300 puts a new header before a message in groupMessages, and a difference below 300 lets
         * mergeItems join content items. For example, times 100 and 350 differ by 250, so the
         * second message gets no header and can merge; times 100 and 400 differ by 300, so a
         * header is added.
         */
        private const val AVATAR_GROUP_GAP_MS = 300
    }
    private var isSpeakerTagEnabled = false
    /**
     * Set by markOverlayPending and read once by onActivityResumed, which clears it on every
     * resume whether or not it showed the floating page.
     */
    private var pendingOverlayPermission = false
    /**
     * Becomes true only after processConfReady confirms the conference instance is ready. Until
     * then getMeetingTopicOrNull returns null and the generic title is shown.
     */
    private var isConfReady = false
    /**
     * Paused state captured by rememberPauseStateAndToggle just before it toggles.
     * restorePauseStateIfInCall compares the current state against it.
     */
    private var wasPausedBeforeCall = false
    /**
     * True from onRenameClicked until one second after updateSpeakerName, or until
     * onActivityFinished. While it is true, handleActivityPress skips showPip and
     * onActivityResumed does not show the floating page.
     */
    private var isRenameInProgress = false

    // UI flags
    private val _loadingVisible = MutableStateFlow(true)
    /**
     * Starts visible. processConfReady hides it, and the ten-second fallback in autoDismissLoading
     * also hides it if the conference never becomes ready.
     */
    public val loadingVisibleState: StateFlow<Boolean> = _loadingVisible

    private val _endDialogVisible = MutableStateFlow(false)
    public val endDialogVisibleState: StateFlow<Boolean> = _endDialogVisible

    private val _leaveDialogVisible = MutableStateFlow(false)
    public val leaveDialogVisibleState: StateFlow<Boolean> = _leaveDialogVisible

    private val _canEditMeeting = MutableStateFlow(true)
    /**
     * Exposed as a MutableStateFlow, so collectors can also write it. showEndDialog recomputes it
     * from canEditMeeting each time the end dialog opens.
     */
    public val canEditMeetingFlow: MutableStateFlow<Boolean> = _canEditMeeting

    // Transcript items
    private val _speakerItems = MutableStateFlow<List<TranscriptItem>>(emptyList())
    /**
     * Holds the merged view of messageItems and is replaced as a whole by refreshSpeakerItems
     * after each load, edit or removal.
     */
    public val speakerItemsState: StateFlow<List<TranscriptItem>> = _speakerItems

    // Status items
    private val _captionItems = MutableStateFlow<List<StatusItem2>>(emptyList())
    /**
     * Rebuilt by refreshItems. The AI companion icon always comes first, followed by the recording
     * icon and the language label when each is available.
     */
    public val captionItemsState: StateFlow<List<StatusItem2>> = _captionItems

    // Action flags
    private val _doneClicked = MutableStateFlow(false)
    /**
     * Signals that stay set until the UI clears them: resetDoneClicked clears this one and
     * hideDeleteDialog clears the delete flag below.
     */
    public val doneClickedState: StateFlow<Boolean> = _doneClicked

    private val _deleteClicked = MutableStateFlow(false)
    public val deleteClickedState: StateFlow<Boolean> = _deleteClicked

    private val _endingMeeting = MutableStateFlow(false)
    /**
     * True while prepairEndMeeting waits two seconds before ending the meeting; the flag is
     * cleared just before endMeeting is called.
     */
    public val endingMeetingState: StateFlow<Boolean> = _endingMeeting

    private val _assetsDeleted = MutableStateFlow(false)
    /**
     * Set by deleteMeetingAssets and cleared again by onDeleteAiAssetsResult once the delete
     * result arrives.
     */
    public val assetsDeletedState: StateFlow<Boolean> = _assetsDeleted

    // Recording
    private val _recordingActive = MutableStateFlow(false)
    /**
     * Copy of isRecordingInProgress taken at the last recording status change.
     */
    public val recordingActiveState: StateFlow<Boolean> = _recordingActive
    /**
     * Starts true. When false, getRecordingStatusItem returns null, and
     * processRecordingStatusChanged sets it back once recording is in progress. Its value is also
     * passed to the meeting pause and resume calls in togglePause.
     */
    private var recordingStatusKnown = true

    // Mini bar
    private val _audioLevel = MutableStateFlow<List<Int>>(List(50) { 1 })
    /**
     * Window of 50 audio levels, all 1 at first. onAudioLevelChanged drops the oldest entry and
     * appends the newest, so the size stays 50. After clearItems empties the list, it regrows by
     * one entry per update.
     */
    public val audioLevelsState: StateFlow<List<Int>> = _audioLevel

    private val _f2fSeconds = MutableStateFlow(0L)
    /**
     * Value published by the timer, which lags elapsedSeconds by one because the timer publishes
     * before it increments.
     */
    public val elapsedSecondsState: StateFlow<Long> = _f2fSeconds

    private val _recordingPaused = MutableStateFlow(false)
    /**
     * Local pause flag, written by togglePause and processRecordingStatusChanged. The timer loop
     * ends as soon as it sees true.
     */
    public val isPausedState: StateFlow<Boolean> = _recordingPaused

    private val _isRecording = MutableStateFlow(false)
    /**
     * Set true in processConfReady. Audio levels are ignored until then.
     */
    public val isRecordingState: StateFlow<Boolean> = _isRecording

    private val _bottomBarReady = MutableStateFlow(false)
    /**
     * refreshItems sets it true and resetBottomBarReady clears it.
     */
    public var bottomBarReadyState: StateFlow<Boolean> = _bottomBarReady

    /**
     * Property initialisers run in declaration order, so setBottomBarItem here and setMiniBarItem
     * below read _recordingPaused, _f2fSeconds, _isRecording, _audioLevel and isConfReady. Those
     * fields must stay declared above these two lines, or the initialisers would read fields that
     * are not yet set.
     */
    private val _bottomBarState = MutableStateFlow<BottomBarState>(setBottomBarItem())
    public val bottomBarItemState: StateFlow<BottomBarState> = _bottomBarState

    private val _miniBarItem = MutableStateFlow<BottomBarState.MiniBarState>(setMiniBarItem())
    public val miniBarItemState: StateFlow<BottomBarState.MiniBarState> = _miniBarItem

    // Meeting info
    private val _meetingTopic = MutableStateFlow("")
    /**
     * Set by processConfReady and again three seconds after setMeetingTopic. It always falls back
     * to the generic title when the topic is empty.
     */
    public val meetingTopicState: StateFlow<String> = _meetingTopic

    private val _isFailed = MutableStateFlow(false)
    public val confFailedState: StateFlow<Boolean> = _isFailed

    private val _isConfLeaveCompleted = MutableStateFlow(false)
    public val leaveCompletedState: StateFlow<Boolean> = _isConfLeaveCompleted

    private val _archiveInfo = MutableStateFlow(ArchiveInfo())
    public val archiveInfoState: StateFlow<ArchiveInfo> = _archiveInfo

    private val _isAicOn = MutableStateFlow(false)
    /**
     * Only ever set to true, by markAicStatusChanged, when an AI companion status code arrives in
     * onConfStatusChanged.
     */
    public val aiCompanionOnState: StateFlow<Boolean> = _isAicOn

    private val _isAsrOn = MutableStateFlow(false)
    /**
     * Set true when onConfStatusChanged receives code 84, and not reset in this class.
     */
    public val asrChangedState: StateFlow<Boolean> = _isAsrOn

    private val _languageIdentified = MutableStateFlow(false)
    /**
     * True only for the first language identification in onLanguageIdentified; later
     * identifications set it false.
     */
    public val languageIdentifiedState: StateFlow<Boolean> = _languageIdentified

    private val _hasUserScroll = MutableStateFlow(false)
    /**
     * Exposed mutably; setHasUserScroll writes it with logging.
     */
    public val hasUserScrollState: MutableStateFlow<Boolean> = _hasUserScroll
    /**
     * Read at construction, and true when no meeting API exists yet. processConfReady reads it
     * again. It decides whether speaker headers get a rename button and a rename-style
     * accessibility label.
     */
    private var isF2FOfflineTranscriptEnabled = isEnableF2FOfflineTranscript()

    // Data
    private val messageItems = mutableListOf<TranscriptItem>()
    private var loadedCount = 0
    private var renamePosition = -1
    /**
     * Message whose speaker tag updateSpeakerName edits. Set by onRenameClicked and kept until the
     * next rename.
     */
    private var renamingMsgId: String? = null
    /**
     * Kept across timer restarts, so resuming after a pause continues the count instead of
     * starting again from zero.
     */
    private var elapsedSeconds = 0L
    private var timerJob: Job? = null
    /**
     * Debounce job for onHomePress. A new press is dropped while this job is still active.
     */
    private var homePressJob: Job? = null
    /**
     * Built during construction from the context getter below, which returns appCtx and needs no
     * backing field, so it is usable at this point.
     */
    private val floatingPageHelper: FloatingPageHelper = FloatingPageHelper(context, this)
    private var speakingLanguageConfig: SpeakingLanguageConfig = SpeakingLanguageConfig()

    override fun getContext(): Context = appCtx

    /**
     * A private property named context would compile to a JVM getter getContext() that clashes
     * with the override above; the JvmName annotation gives it a different JVM name.
     */
    @get:JvmName("pageContext")
    private val context: Context
        get() = appCtx

    /**
     * Rebuilds the whole mini-bar state from the current topic, seconds, recording flag and
     * levels. Call it after any of these change.
     */
    private fun updateBottomMiniBar() {
        _miniBarItem.value = setMiniBarItem()
    }

    /**
     * Forgets every loaded message and loads again from offset 0. It is used when the user status
     * command 116 arrives and when the multi-language op 6 arrives.
     */
    private fun reloadMessages() {
        Logger2.info(TAG, "reloadMsg: ")
        loadedCount = 0
        messageItems.clear()
        loadNewItems()
    }

    private fun showDefaultBottomBar() {
        _bottomBarState.value = setBottomBarItem()
    }

    /**
     * Paused is checked before in-progress, so a recording that reports both shows the paused
     * icon. Returns null when the status is not known or no meeting API exists, and refreshItems
     * then leaves the icon out.
     */
    private fun getRecordingStatusItem(): StatusItem2? {
        if (!recordingStatusKnown) return null
        val mgr = ZmPersonalMeetingMgr
        return mgr.getMeetingApi()?.let { meetingMgr ->
            if (meetingMgr.isReccordingPaused()) {
                StatusItem2(
                    icon = R.drawable.zm_ic_status_rec_paused_vector,
                    contentDescription = R.string.zm_record_status_paused,
                    onClick = {}
                )
            } else if (meetingMgr.isRecordingInProgress()) {
                StatusItem2(
                    icon = R.drawable.zm_ic_status_recording_vector,
                    contentDescription = R.string.zm_description_plist_status_recording,
                    onClick = {}
                )
            } else {
                StatusItem2(
                    icon = R.drawable.zm_ic_status_rec_stopped_vector,
                    contentDescription = R.string.zm_accessibility_record_stoped_23040,
                    onClick = {}
                )
            }
        }
    }

    /**
     * Switches to the mini bottom bar. The left button is built in its mini-bar form, so its click
     * goes to onMiniPauseClicked, and the back action returns to the default bar.
     */
    private fun setMiniBottomBarItem() {
        TelemetryHelper.getInstance().trackClick(995, 81, 235, 516, 38)
        _bottomBarState.value = BottomBarState.MiniBottomBarState(setLeftBottomButton(true), ::onMiniBarBackClicked)
    }

    /**
     * Takes a snapshot of the paused and in-progress states together with the four bar callbacks.
     * With no meeting API the current bar stays as it is.
     */
    private fun setRecordingBarItem() {
        ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            val item = BottomBarState.RecordingBarState(
                RecordingBarData(
                    meetingMgr.isReccordingPaused(),
                    meetingMgr.isRecordingInProgress(),
                    ::startRecordingFromBar,
                    ::pauseRecordingFromBar,
                    ::resumeRecordingFromBar,
                    ::stopRecordingFromBar
                )
            )
            val recordingInProgress = meetingMgr.isRecordingInProgress()
            Logger2.info(TAG, "showRecordingBottombBar: item=$item, isRecordingInProgress=$recordingInProgress")
            _bottomBarState.value = item
        }
    }

    /**
     * Stops any running timer first, so only one job ticks. Each tick publishes the count, then
     * increments it, then waits one second. For example, after three ticks the UI shows 2 and
     * elapsedSeconds is 3. Setting the pause flag ends the loop at its next check. Cancellation
     * reaches the catch as a CancellationException from delay, so a normal stop is also logged
     * there.
     */
    private fun startF2FTimer() {
        Logger2.info(TAG, "startF2FTimer: ")
        stopF2FTimer()
        timerJob = pageScope.launch(Dispatchers.IO) {
            try {
                while (!_recordingPaused.value && isActive) {
                    _f2fSeconds.value = elapsedSeconds
                    elapsedSeconds++
                    updateBottomMiniBar()
                    delay(1000)
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "Timer error" + "" + ": $e")
            }
        }
    }

    private fun stopF2FTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun notifyConfReconnect() {
        ZmPersonalMeetingMgr
            .getMeetingApi()?.OnConfReconnect()
    }

    /**
     * Republishes a freshly merged copy; messageItems itself is not changed.
     */
    private fun refreshSpeakerItems() {
        _speakerItems.value = mergeItems(messageItems)
    }

    /**
     * Ten-second fallback launched from onPrepare. Loading is hidden even if processConfReady
     * returns early or never runs.
     */
    private fun autoDismissLoading() {
        coroutineScope.launch(Dispatchers.IO) {
            delay(10000)
            hideLoading()
        }
    }

    private fun shouldShowDeleteButton(): Boolean {
        // True only when a meeting API exists and it reports that deletion is allowed.
        return if (ZmPersonalMeetingMgr.getMeetingApi()?.canDeleteF2FMeeting() == true) true else false
    }

    private fun resetAssetsDeleted() {
        _assetsDeleted.value = false
    }

    /**
     * Order: rebuild the status icons (this also marks the bottom bar ready), pull any pending
     * transcript messages, then reset to the default bottom bar.
     */
    private fun refreshUi() {
        refreshItems()
        loadNewItems()
        showDefaultBottomBar()
    }

    private fun startMeetingRecording() {
        val meetingTopicMgr = ZmPersonalMeetingMgr
        val meetingMgr = meetingTopicMgr.getMeetingApi()
        // Needs a meeting API before recording can start.
        if (meetingMgr != null && isSupportRecording()) {
            meetingMgr.startRecording()
        }
    }

    private fun markAicStatusChanged() {
        _isAicOn.value = true
    }

    /**
     * Empties the published lists and the message cache and resets the load offset, so a later
     * load would start again from message 0.
     */
    private fun clearItems() {
        _speakerItems.value = emptyList()
        _audioLevel.value = emptyList()
        messageItems.clear()
        loadedCount = 0
    }

    /**
     * Default bar: the recording state, a delete button only when allowed (null otherwise), the
     * pause/resume button, and a Done button that is always enabled.
     */
    private fun setBottomBarItem(): BottomBarState.DefaultBottomBarState {
        return BottomBarState.DefaultBottomBarState(
            isRecordingInProgress(),
            setDeleteButton(),
            setLeftBottomButton(),
            BottomBarButton(
                R.drawable.zm_ic_done_vector,
                R.string.zm_btn_done_43757,
                true,
                R.string.zm_btn_done_43757,
                ::onDoneClicked
            )
        )
    }

    /**
     * True only when a meeting API exists and both the meeting and the local flag report paused.
     * Example: the meeting is paused but _recordingPaused is false, so this returns false and
     * togglePause takes its pause branch.
     */
    private fun isRecordingPaused(): Boolean {
        return ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            val isPaused = meetingMgr.isPaused() && _recordingPaused.value
            isPaused
        } == true
    }

    /**
     * True when the meeting API reports not paused while the local flag says paused. In that
     * state, pause clicks are ignored and the resume button is drawn disabled.
     */
    private fun isRecordingActive(): Boolean {
        return ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            !meetingMgr.isPaused() && _recordingPaused.value
        } == true
    }

    private fun hideLoading() {
        _loadingVisible.value = false
    }

    /**
     * The default bar, the status icon and the announcements use this query, while the mini bar's
     * visibility uses isRecordingOn below.
     */
    private fun isRecordingInProgress(): Boolean {
        return ZmPersonalMeetingMgr.getMeetingApi()?.isRecordingInProgress() == true
    }

    /**
     * Called from processConfReady only when enableSpeakerDiarization returned true.
     */
    private fun enableSpeakerTag() {
        Logger2.info(TAG, "enableSpeakerTag: ")
        ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getSpeakerTagApi().setSpeakerTagEnabled(
            ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getConfInstInfo(),
            0L,
            true
        )
    }

    private fun isRecordingOn(): Boolean {
        return ZmPersonalMeetingMgr.getMeetingApi()?.theMeetingisBeingRecording() == true
    }

    /**
     * Reads the flows as they are right now, so callers must update _f2fSeconds, _audioLevel or
     * the topic before calling it for the change to appear.
     */
    private fun setMiniBarItem(): BottomBarState.MiniBarState {
        return BottomBarState.MiniBarState(
            miniBarItemVisibility = isRecordingOn(),
            meetingTopicName = getDisplayTopic(),
            elapsedSeconds = _f2fSeconds.value,
            isRecording = _isRecording.value,
            levels = _audioLevel.value,
            miniBarContentDescription = R.string.zm_accessibility_text_f2f_meeting_pip_930838,
            bottomMiniBarButton = setLeftBottomButton(true)
        )
    }

    /**
     * Asks the API for the total caption count, then requests messages from the current offset
     * using that count. Only a non-empty batch is grouped, published and moves the offset, so an
     * empty batch leaves the next call starting at the same place. Example: loadedCount 5 and
     * count 8 lead to loadItems(5, 8), and when it returns messages, loadedCount becomes 8.
     */
    private fun loadNewItems() {
        val meetingTopicMgr = ZmPersonalMeetingMgr
        val inPersonMeetingContext = meetingTopicMgr.getMeetingApi()
        if (inPersonMeetingContext != null) {
            val newSize = inPersonMeetingContext.getCloseCaptionMessageCount()
            Logger2.info(TAG, "before loadNewItems: count = $newSize, endPos = $loadedCount, data.size = ${messageItems.size}")
            meetingTopicMgr.getMeetingApi()?.loadItems(loadedCount, newSize)?.let { newData ->
                if (newData.isNotEmpty()) {
                    groupMessages(newData)
                    refreshSpeakerItems()
                    loadedCount = newSize
                }
            }
            Logger2.info(TAG, "loadNewItems: count = $newSize, endPos = $loadedCount, data.size = ${messageItems.size}")
        }
    }

    /**
     * Always returns an item, so the status row never shows fewer than one icon. Only the enabled
     * flag and the accessibility text depend on isAICON.
     */
    private fun getAicStatusItem(): StatusItem2 {
        return if (ZmPersonalMeetingMgr.getMeetingApi()?.isAICON() == true) {
            StatusItem2(
                icon = R.drawable.zm_ic_status_aic_vector,
                contentDescription = R.string.zm_meeting_voice_recording_aic_on_ax_930838,
                isIconEnabled = true,
                onClick = {}
            )
        } else {
            Logger2.info(TAG, "getAICItem: AICOFF")
            StatusItem2(
                icon = R.drawable.zm_ic_status_aic_vector,
                contentDescription = R.string.zm_meeting_voice_recording_aic_off_ax_893176,
                isIconEnabled = false,
                onClick = {}
            )
        }
    }

    private fun onAudioReady() {
        ZmPersonalMeetingMgr.getMeetingApi()?.onAudioReady()
    }

    private fun showRecordingBar() {
        setRecordingBarItem()
    }

    /**
     * Only raises the flag; the UI reacts to it and then calls resetDoneClicked.
     */
    private fun onDoneClicked() {
        Logger2.info(TAG, "onDoneClicked: ")
        _doneClicked.value = true
    }

    /**
     * The completed flag is published before the meeting API is told that leaving has finished.
     */
    private fun onLeaveComplete() {
        Logger2.info(TAG, "onLeaveComplete: ")
        _isConfLeaveCompleted.value = true
        ZmPersonalMeetingMgr.getMeetingApi()?.leaveComplete()
    }

    /**
     * Returns from the mini bar to a freshly built default bar.
     */
    private fun onMiniBarBackClicked() {
        TelemetryHelper.getInstance().trackClick(997, 81, 235, 518, 28)
        showDefaultBottomBar()
    }

    private fun setDeleteButton(): BottomBarButton? {
        return if (shouldShowDeleteButton()) {
            BottomBarButton(
                icon = R.drawable.zm_ic_delete_vector,
                label = R.string.zm_lbl_delete,
                isEnabled = true,
                contentDescription = R.string.zm_lbl_delete,
                onClick = ::onDeleteClick
            )
        } else null
    }

    /**
     * Each recording-bar action forwards to the meeting API and then switches to the mini bottom
     * bar.
     */
    private fun pauseRecordingFromBar() {
        ZmPersonalMeetingMgr.getMeetingApi()?.pauseRecording()
        setMiniBottomBarItem()
    }

    private fun isEnableF2FOfflineTranscript(): Boolean {
        // Defaults to true when no meeting API exists, so the rename button appears in that case.
        return ZmPersonalMeetingMgr.getMeetingApi()?.isEnableF2FOfflineTranscript() ?: true
    }

    private fun resumeRecordingFromBar() {
        ZmPersonalMeetingMgr.getMeetingApi()?.resumeRecording()
        setMiniBottomBarItem()
    }

    private fun startRecordingFromBar() {
        ZmPersonalMeetingMgr.getMeetingApi()?.startRecording()
        setMiniBottomBarItem()
    }

    private fun isFloatingWindowSupported(): Boolean {
        return FloatingWindowUtil.canDrawOverlays(context)
    }

    private fun stopRecordingFromBar() {
        ZmPersonalMeetingMgr.getMeetingApi()?.stopRecording()
        setMiniBottomBarItem()
    }

    /**
     * Shows the two-letter language id as red 8sp text, but only while the language config asks
     * for the label.
     */
    private fun setAiLanguageItem(): StatusItem2? {
        return if (speakingLanguageConfig.shouldShowLanguageLabel()) {
            StatusItem2(
                text = getSpeakingLanguageId(),
                textColorRes = R.color.text_text_error,
                textSize = 8f,
                isIconEnabled = true,
                contentDescription = R.string.zm_caption_lid_confirm_speaking_language_icon_ax_940554,
                onClick = {}
            )
        } else null
    }

    /**
     * If the conference instance is not ready, the meeting is finished and nothing else runs, so
     * the loading hides only through the ten-second fallback. isConfReady is set before
     * getDisplayTopic so the real topic can be read. _isRecording is set before the mini bar
     * update so the bar and audio levels take effect. The timer starts last, after the UI is
     * refreshed.
     */
    private fun processConfReady() {
        if (!confContextApi.isConfInstReady(
            ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getConfInstInfo()
        )) {
            ZmPersonalMeetingMgr.finishMeeting()
            return
        }
        isConfReady = true
        isF2FOfflineTranscriptEnabled = isEnableF2FOfflineTranscript()
        hideLoading()
        val meetingTopicMgr = ZmPersonalMeetingMgr
        meetingTopicMgr.getMeetingApi()?.autoStartCaptions()
        meetingTopicMgr.getMeetingApi()?.let { audioMgr ->
            audioMgr.initAudio()
            val enableDiarization = audioMgr.enableSpeakerDiarization(true)
            if (enableDiarization) {
                enableSpeakerTag()
            }
            audioMgr.autoStartSummary()
        }
        _isRecording.value = true
        _meetingTopic.value = getDisplayTopic()
        // Passing null makes the identified language equal to the meeting's own speaking language.
        updateExtraLangLabel(null)
        updateBottomMiniBar()
        startMeetingRecording()
        refreshUi()
        startF2FTimer()
        Logger2.info(TAG, "processConfReady: _isEnableF2FOfflineTranscript = $isF2FOfflineTranscriptEnabled")
    }

    /**
     * Uses the string resource title whenever the topic is null or empty, which includes every
     * call before processConfReady.
     */
    private fun getDisplayTopic(): String {
        return getMeetingTopicOrNull().takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.zm_personal_meeting_title_801548)
    }

    /**
     * Copies the in-progress and paused states from the meeting API and rebuilds the status icons.
     * While recording is in progress, it announces for accessibility either that recording started
     * or that it is paused, depending on isRecordingOn.
     */
    private fun processRecordingStatusChanged() {
        Logger2.info(TAG, "processRecordingStatusChanged: ")
        _recordingActive.value = isRecordingInProgress()
        // Only changes an unknown status, and only to true once recording is in progress.
        if (!recordingStatusKnown) recordingStatusKnown = _recordingActive.value
        refreshItems()
        ZmPersonalMeetingMgr.getMeetingApi()?.let { _recordingPaused.value = it.isPaused() }
        if (isRecordingInProgress()) {
            val announcement = if (isRecordingOn()) {
                context.getString(R.string.zm_accessibility_record_started_23040)
            } else {
                context.getString(R.string.zm_record_status_paused)
            }
            sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT, announcement)
        }
        Logger2.info(TAG, "processRecordingStatusChanged: isRecordingInProgress() = ${isRecordingInProgress()}, isRecordingOn = ${isRecordingOn()}")
    }

    private fun onFrontActivityCheck() {
        // Without a front activity, nothing is unmuted.
        val front = ZMActivity.getFrontActivity() ?: return
        unmuteAndDisableVideo(front)
    }

    /**
     * Rebuilds whichever bar variant is showing now, so its buttons match the new meeting state;
     * any variant other than mini and recording falls back to the default bar. Nothing happens
     * without a meeting API.
     */
    private fun queryAndUpdateStatus() {
        Logger2.info(TAG, "queryAndUpdateStatus: ")
        ZmPersonalMeetingMgr
            .getMeetingApi()?.let { meetingMgr ->
                Logger2.info(TAG, "queryAndUpdateStatus: isPaused = ${meetingMgr.isPaused()}")
                when (_bottomBarState.value) {
                    is BottomBarState.MiniBottomBarState -> {
                        setMiniBottomBarItem()
                    }
                    is BottomBarState.RecordingBarState -> {
                        setRecordingBarItem()
                    }
                    else -> {
                        showDefaultBottomBar()
                    }
                }
            }
    }

    /**
     * Stops this controller's own timer and debounce jobs, releases the floating page and clears
     * the transcript data before the base class tears down.
     */
    override fun onDestroy() {
        stopF2FTimer()
        homePressJob?.cancel()
        homePressJob = null
        ensureClearPendingDialogs()
        clearItems()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Releases the floating page through ZmPersonalMeetingMgr.runOnScope on this page's coroutine
     * scope.
     */
    public fun ensureClearPendingDialogs() {
        ZmPersonalMeetingMgr.runOnScope(coroutineScope) {
            floatingPageHelper.release()
        }
    }

    public fun onDeleteClick() {
        Logger2.info(TAG, "onDeleteClick: ")
        _deleteClicked.value = true
    }

    public fun setAssetsDeleted() {
        _assetsDeleted.value = true
    }

    public fun showEndDialog() {
        _endDialogVisible.value = true
        // Recomputed each time the dialog opens, so changes to the user's rights since the last
        // opening are shown.
        _canEditMeeting.value = canEditMeeting()
        TelemetryHelper.getInstance().trackClick(988, 81, 229, 495, 28)
    }

    override fun onPrepare() {
        super.onPrepare()
        // Starts the loading fallback as soon as the page is prepared.
        autoDismissLoading()
        Logger2.info(TAG, "onPrepare: ")
    }

    /**
     * Alternating calls flip the flag. If it is true, the call only clears it; otherwise
     * refreshItems rebuilds the icons and sets it true again.
     */
    public fun resetBottomBarReady() {
        if (_bottomBarReady.value) {
            _bottomBarReady.value = false
            return
        }
        refreshItems()
    }

    public fun getSpeakingLanguageString(): String {
        return ZmPersonalMeetingMgr.getMeetingApi()?.getMeetingSpeakingLanguageString()
            .orEmpty()
    }

    /**
     * Counterpart of initialize: stops the meeting API's callbacks.
     */
    public fun uninitialize() {
        Logger2.info(TAG, "uninitialize: ")
        ZmPersonalMeetingMgr.getMeetingApi()?.listenToCallbacks(false)
    }

    public fun requestUserConfirm() {
        Logger2.info(TAG, "OnRequestUserConfirm() called")
        coroutineScope.launch {
        }
    }

    public fun hideDeleteDialog() {
        _deleteClicked.value = false
    }

    /**
     * Status row order is fixed: the AI companion icon, then recording, then language. It also
     * marks the bottom bar as ready.
     */
    public fun refreshItems() {
        _captionItems.value = mutableListOf(getAicStatusItem()).apply {
            getRecordingStatusItem()?.let { add(it) }
            setAiLanguageItem()?.let { add(it) }
        }
        _bottomBarReady.value = true
    }

    public fun canEditMeeting(): Boolean {
        val confInstInfo = ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getConfInstInfo()
        return ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getUserApi().canEditMeeting(confInstInfo)
    }

    public fun resetDoneClicked() {
        _doneClicked.value = false
    }

    /**
     * Starts the meeting API's callbacks, which are expected to reach this controller's on*
     * handlers.
     */
    public fun initialize() {
        Logger2.info(TAG, "initialize: ")
        ZmPersonalMeetingMgr.getMeetingApi()?.listenToCallbacks(true)
    }

    public fun checkDismissFloatingPage() {
        Logger2.info(TAG, "checkDismissFloatingPage called")
        ZmPersonalMeetingMgr.runOnScope(coroutineScope) {
            if (floatingPageHelper.isShowing()) {
                floatingPageHelper.dismiss()
            }
        }
    }

    /**
     * Toggles only when a phone call is active and the current paused state differs from the one
     * remembered before the call. Example: not paused when the call began and paused now, so this
     * toggles back to recording.
     */
    public fun restorePauseStateIfInCall() {
        val meetingMgr = ZmPersonalMeetingMgr.getMeetingApi()
        if (meetingMgr != null && wasPausedBeforeCall != isRecordingPaused() && meetingMgr.hasActivePhoneCall()) {
            togglePause()
        }
    }

    /**
     * Shows nothing if overlays are not allowed or the page is already showing. The mini bar is
     * refreshed first so the floating page opens with current data.
     */
    public fun checkShowFloatingPage() {
        Logger2.info(TAG, "checkShowFloatingPage called")
        ZmPersonalMeetingMgr.runOnScope(coroutineScope) {
            if (FloatingWindowUtil.canDrawOverlays(context) && !floatingPageHelper.isShowing()) {
                updateBottomMiniBar()
                // Place the floating page at 80% of the display height
                floatingPageHelper.show(0, DisplayUtil.getDisplayHeight(context) * 8 / 10)
            }
        }
    }

    public fun isFloatingPageShowing(): Boolean {
        return floatingPageHelper.isShowing()
    }

    /**
     * Deletion is requested, the delete dialog is hidden and the deleted flag is raised, in that
     * order.
     */
    public fun deleteMeetingAssets() {
        ZmPersonalMeetingMgr.getMeetingApi()?.deleteF2FMeetingAssets()
        hideDeleteDialog()
        setAssetsDeleted()
    }

    public fun hideLeaveDialog() {
        _leaveDialogVisible.value = false
    }

    public fun hideEndDialog() {
        _endDialogVisible.value = false
    }

    public fun showLeaveDialog() {
        // Hides the end dialog first so that only the leave dialog is open.
        hideEndDialog()
        TelemetryHelper.getInstance().trackClick(989, 81, 230, 512, 28)
        _leaveDialogVisible.value = true
    }

    public fun getSpeakingLanguageId(): String {
        return ZmPersonalMeetingMgr.getMeetingApi()?.get2LetterIDByLanguageId().orEmpty()
    }

    public fun showMiniBottomBar() {
        setMiniBottomBarItem()
    }

    public fun onFloatBarClicked() {
        Logger2.info(TAG, "onFloatBarClicked: ")
        TelemetryHelper.getInstance().trackClick(994, 81, 234, 515, 28)
        ZmPersonalMeetingMgr.getMeetingApi()?.backToConf(context)
    }

    /**
     * Ignored while isRecordingActive is true. Unlike onPauseClicked, it refreshes only the mini
     * bar and keeps the current bottom bar.
     */
    public fun onMiniPauseClicked() {
        Logger2.info(TAG, "onMiniPauseClicked: ")
        TelemetryHelper.getInstance().trackClick(993, 81, 233, 515, 28)
        if (isRecordingActive()) {
            return
        }
        togglePause()
        updateBottomMiniBar()
    }

    public fun onPauseClicked() {
        Logger2.info(TAG, "onPauseClicked: ")
        TelemetryHelper.getInstance().trackClick(992, 81, 232, 515, 28)
        if (isRecordingActive()) {
            return
        }
        // After toggling, the default bar is rebuilt so the left button swaps between pause and
        // resume.
        togglePause()
        showDefaultBottomBar()
        updateBottomMiniBar()
    }

    /**
     * Must be called before the call-driven toggle so that restorePauseStateIfInCall can compare
     * against the earlier state.
     */
    public fun rememberPauseStateAndToggle() {
        wasPausedBeforeCall = isRecordingPaused()
        togglePause()
    }

    /**
     * When paused (meeting and local flag agree), it resumes, clears the flag and restarts the
     * timer. Otherwise it pauses and sets the flag, which stops the timer loop at its next check.
     * Nothing happens without a meeting API.
     */
    public fun togglePause() {
        ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            if (isRecordingPaused()) {
                meetingMgr.resume(recordingStatusKnown)
                _recordingPaused.value = false
                startF2FTimer()
                return
            }
            meetingMgr.pause(recordingStatusKnown)
            _recordingPaused.value = true
        }
    }

    /**
     * Audio is cleaned right away, and endMeeting runs after a two-second delay while
     * endingMeeting stays true. The catch also clears the flag, including when the wait is
     * cancelled.
     */
    public fun prepairEndMeeting() {
        TelemetryHelper.getInstance().trackClick(998, 81, 236, 519, 28)
        _endingMeeting.value = true
        ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            meetingMgr.cleanAudio()
            coroutineScope.launch {
                try {
                    delay(2000)
                    _endingMeeting.value = false
                    meetingMgr.endMeeting()
                } catch (e: Exception) {
                    Logger2.error(TAG, "Error in prepairEndMeeting: $e")
                    _endingMeeting.value = false
                }
            }
        }
    }

    /**
     * Null until processConfReady has run, whatever the API holds.
     */
    public fun getMeetingTopicOrNull(): String? = if (isConfReady)
        ZmPersonalMeetingMgr.getMeetingApi()?.getMeetingTopic() else null

    override fun onResume() {
        super.onResume()
    }

    /**
     * Three cases, checked in order: paused gives an enabled resume button, isRecordingActive
     * gives a disabled resume button, and anything else gives an enabled pause button. fromMiniBar
     * picks the click handler, so mini-bar clicks leave the current bar as it is.
     */
    private fun setLeftBottomButton(fromMiniBar: Boolean = false): BottomBarButton {
        return when {
            isRecordingPaused() -> BottomBarButton(
                icon = R.drawable.zm_ic_resume_meeting_vector,
                label = R.string.zm_record_btn_resume,
                isEnabled = true,
                contentDescription = R.string.zm_meeting_ax_resume_recording_893176,
                onClick = if (fromMiniBar) ::onMiniPauseClicked else ::onPauseClicked
            )
            isRecordingActive() -> BottomBarButton(
                icon = R.drawable.zm_ic_resume_meeting_vector,
                label = R.string.zm_record_btn_resume,
                isEnabled = false,
                contentDescription = R.string.zm_meeting_ax_resume_recording_893176,
                onClick = if (fromMiniBar) ::onMiniPauseClicked else ::onPauseClicked
            )
            else -> BottomBarButton(
                icon = R.drawable.zm_ic_pause_vector,
                label = R.string.zm_record_btn_pause,
                isEnabled = true,
                contentDescription = R.string.zm_meeting_ax_pause_recording_893176,
                onClick = if (fromMiniBar) ::onMiniPauseClicked else ::onPauseClicked
            )
        }
    }

    private fun buildAvatarParams(name: String): AvatarView.AvatarParams {
        return AvatarView.AvatarParams(0, true).apply { setName(name, name) }
    }

    /**
     * Opens the system screen for overlay permission for this package, only when an activity can
     * handle the intent; launch failures are logged. The result returns through onActivityResult
     * with OVERLAY_REQUEST_CODE.
     */
    private fun requestOverlayPermission(activity: Activity) {
        AppVersionHelper.checkMainThread("requestDrawOverlaysPermission")
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + AppVersionHelper.getPackageName(activity))
        )
        if (IntentUtil.isIntentResolvable(activity, intent)) {
            try {
                ActivityLauncher2.startActivityForResult(activity, intent, OVERLAY_REQUEST_CODE)
            } catch (e: Exception) {
                Logger2.info(TAG, "requestDrawOverlaysPermission: e = $e")
            }
        }
    }

    public fun setHasUserScroll(scrolling: Boolean) {
        Logger2.info(TAG, "setHasUserScroll() called with: scrolling = $scrolling")
        _hasUserScroll.value = scrolling
    }

    /**
     * Arms the one-time flag that the next onActivityResumed reads.
     */
    public fun markOverlayPending(activity: Activity) {
        pendingOverlayPermission = true
    }

    /**
     * Must run on the main thread. After three seconds the topic is read back from the API instead
     * of using name, so the displayed topic is whatever the API reports at that time.
     */
    public fun setMeetingTopic(name: String) {
        Logger2.info(TAG, "setMeetingTopic() called with: name = $name")
        AppVersionHelper.checkMainThread("setMeetingTopic")
        ZmPersonalMeetingMgr.getMeetingApi()?.setMeetingTopic(name)
        TelemetryHelper.getInstance().trackEvent(493, 75, 106, 233, 2)
        coroutineScope.launch {
            delay(3000)
            _meetingTopic.value = getDisplayTopic()
            updateBottomMiniBar()
            Logger2.info(TAG, "setMeetingTopic: _topic after = ${_meetingTopic.value}")
        }
    }

    public fun uninitCaption(activity: FragmentActivity) {
        ZmPersonalMeetingMgr
            .getMeetingApi()?.uninitCaption(activity)
    }

    /**
     * Treated as a press that is not a home press, so picture-in-picture may be shown.
     */
    public fun onActivityPaused(activity: Activity) {
        handleActivityPress(activity, false)
    }

    private fun processConfFail(ret: Long) {
        Logger2.info(TAG, "processConfFail: ")
        // The failed flag is published before the meeting API is notified with the result code.
        _isFailed.value = true
        ZmPersonalMeetingMgr.getMeetingApi()?.onConfFail(ret, true)
    }

    /**
     * initFloatingPage may request permission and return without setting up the page. When
     * overlays are allowed, picture-in-picture is shown unless this is a home press or a rename is
     * in progress, and then the floating page is shown.
     */
    public fun handleActivityPress(activity: Activity, isHomePress: Boolean) {
        initFloatingPage(activity)
        if (isFloatingWindowSupported()) {
            if (!isHomePress && !this.isRenameInProgress) {
                ZmPersonalMeetingMgr.getMeetingApi()?.showPip(activity, true)
            }
            checkShowFloatingPage()
        }
    }

    /**
     * The floating page is shown only if an overlay request was pending and no rename is running;
     * the pending flag is cleared either way.
     */
    public fun onActivityResumed(activity: Activity) {
        if (pendingOverlayPermission && !isRenameInProgress) {
            checkShowFloatingPage()
        }
        pendingOverlayPermission = false
    }

    public fun onStartArchiveConfirmed(title: String, description: String) {
        Logger2.info(TAG, "OnUserConfirmStartArchive() called with:title = $title, description = $description")
        coroutineScope.launch {
            _archiveInfo.value = ArchiveInfo(title, description)
        }
    }

    /**
     * Returns null when the avatar parameters or the name are missing. The avatar name is
     * overwritten with the resolved name, and the accessibility text is a fixed string instead of
     * the name.
     */
    private fun buildUnknownSpeakerItem(msg: CCMessage): TranscriptItem.UnknownSpeakerItem? {
        val meetingTopicMgr = ZmPersonalMeetingMgr
        val contentDescription = meetingTopicMgr
            .getMeetingApi()?.let { meetingMgr ->
                meetingMgr.getAvatarParamsByMsg(msg.getId(), msg.getSpeakerId(), false)?.let { avatarParams ->
                    meetingTopicMgr.getMeetingApi()?.getNameByMsg(msg.getId(), msg.getSpeakerId())?.let { nameValue ->
                        Logger2.info(TAG, "createUnknownItemFromMsg: avatarParams: $avatarParams, name: $nameValue")
                        avatarParams.setName(nameValue, nameValue)
                        TranscriptItem.UnknownSpeakerItem(
                            avatarParams = avatarParams,
                            name = nameValue,
                            timestamp = DurationFormatter.formatTimeMin(msg.getTime() * 1000),
                        ).apply {
                            speakerId = msg.getSpeakerId()
                            msgId = msg.getId()
                            time = msg.getTime()
                            contentDescription = context.getString(R.string.zm_f2f_unknown_speaker_item_ax_949339)
                        }
                    }
                }
            }
        return contentDescription
    }

    public fun onConfStatusCode(eStatus: Int) {
        // Only this status code is handled; every other code is ignored.
        if (eStatus == 23) {
            notifyConfReconnect()
        }
    }

    /**
     * Must run on the main thread. Permission is requested, and setup skipped, only when overlays
     * are not allowed and permission is needed; otherwise the helper is set up.
     */
    public fun initFloatingPage(activity: Activity) {
        AppVersionHelper.checkMainThread("initFloatingPage")
        if (!isFloatingWindowSupported() && FloatingWindowUtil.needsOverlayPermission(context)) {
            requestOverlayPermission(activity)
            return
        }
        ZmPersonalMeetingMgr.runOnScope(coroutineScope) {
            floatingPageHelper.initialize(100f)
        }
    }

    public fun onTosPrivacyConfirmed(title: String, description: String) {
        Logger2.info(TAG, "OnUserConfirmTosPrivacy() called with: title = $title, description = $description")
        coroutineScope.launch {
        }
    }

    /**
     * For each message: the speaker match and the time gap are compared with the previous message
     * in the batch, or, for the first one, with the last cached item. A header comes first when
     * the speaker changes or the gap is at least 300, and the very first message always gets one.
     * Editable tags give a SpeakerItem; otherwise an UnknownSpeakerItem is added unless the name
     * must be hidden. A content item is always appended.
     */
    private fun groupMessages(items: List<CCMessage>) {
        val meetingTopicMgr = ZmPersonalMeetingMgr
        meetingTopicMgr.getMeetingApi()?.let { meetingMgr ->
            items.forEachIndexed { index, msg ->
                val sameUser = when {
                    index >= 1 -> meetingMgr.isSameUser(items[index - 1].getId(), msg.getId())
                    messageItems.isNotEmpty() -> meetingMgr.isSameUser(messageItems.last().msgId, msg.getId())
                    else -> false
                }
                val isTimeGap = when {
                    index >= 1 -> isTimeLabelVisible(items[index - 1].getTime(), msg.getTime())
                    messageItems.isNotEmpty() -> isTimeLabelVisible(messageItems.last().time, msg.getTime())
                    else -> true
                }
                if (!sameUser || isTimeGap) {
                    Logger2.info(TAG, "groupItems: id = ${msg.getId()}, content = ${msg.getContent()}")
                    if (meetingMgr.canEditSpeakerTag(msg.getId())) {
                        buildDefaultSpeakerItem(msg)?.let { messageItems.add(it) }
                    } else if (!meetingMgr.isUnknownSpeakerAndShouldHideName(msg.getId())) {
                        buildUnknownSpeakerItem(msg)?.let { messageItems.add(it) }
                    }
                }
                messageItems.add(buildContentItem(msg))
            }
        }
    }

    public fun onPTAskToLeave(reason: Int) {
        ZmPersonalMeetingMgr.getMeetingApi()?.onPTAskToLeave(reason)
    }

    /**
     * Joins runs of consecutive content items that pass canMergeItems, and any header item breaks
     * a run. The merged item keeps the first item's id and time, so later gaps are measured from
     * the run's start. Example: same speaker at times 0, 200, 400 — 200 merges (gap 200), and 400
     * compared with 0 is a gap of 400, so it starts a new item.
     */
    public fun mergeItems(items: List<TranscriptItem>): List<TranscriptItem> {
        val mergedItems = mutableListOf<TranscriptItem>()
        var previousItem: TranscriptItem? = null

        for (currentItem in items) {
            if (previousItem is TranscriptItem.ContentItem && currentItem is TranscriptItem.ContentItem) {
                if (canMergeItems(currentItem, previousItem)) {
                    val combinedMessage = joinMessages(previousItem.transcriptionMsg, currentItem.transcriptionMsg)
                    val updatedItem = previousItem.copy(transcriptionMsg = combinedMessage)
                    // Sets the body fields again after copy, because buildContentItem sets them
                    // outside the constructor.
                    updatedItem.speakerId = previousItem.speakerId
                    updatedItem.msgId = previousItem.msgId
                    updatedItem.time = previousItem.time
                    mergedItems[mergedItems.lastIndex] = updatedItem
                    previousItem = updatedItem
                } else {
                    mergedItems.add(currentItem)
                    previousItem = currentItem
                }
            } else {
                mergedItems.add(currentItem)
                previousItem = currentItem
            }
        }
        return mergedItems
    }

    public fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Re-runs the pause flow only for the overlay request and only if permission is now
        // granted.
        if (requestCode == OVERLAY_REQUEST_CODE && isFloatingWindowSupported()) {
            onActivityPaused(activity)
        }
    }

    /**
     * Edits the tag only when a rename target exists. The last argument passed on is 1 when jid is
     * empty and 2 otherwise. The rename flag clears after one second in every case.
     */
    public fun updateSpeakerName(name: String, jid: String) {
        renamingMsgId?.let { msgId ->
            ZmPersonalMeetingMgr.getMeetingApi()
                ?.editSpeakerTag(msgId, name, if (jid.isEmpty()) 1 else 2, jid)
            Logger2.info(TAG, "updateSpeakername: msgId: $msgId, newName = $name")
        }
        coroutineScope.launch {
            delay(1000)
            isRenameInProgress = false
        }
    }

    public fun onNewIntent(activity: Activity, intent: Intent) {
        ZmPersonalMeetingMgr.getMeetingApi()?.onNewIntent(activity, intent)
    }

    /**
     * Returns false for any other request code. It scans for RECORD_AUDIO, and getOrNull covers a
     * results array shorter than the permissions. It returns true only when that permission was
     * granted and a meeting API exists, after starting audio and unmuting.
     */
    public fun handlePermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        Logger2.info(TAG, "onRequestPermissionsResult: ")
        val recordRequestCode = PermissionUtil.getRecordAudioRequestCode()
        if (requestCode != recordRequestCode) return false
        for (i in permissions.indices) {
            if (Manifest.permission.RECORD_AUDIO == permissions[i]) {
                val grantResult = grantResults.getOrNull(i)
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    val meetingTopicMgr = ZmPersonalMeetingMgr
                    val meetingMgr = meetingTopicMgr.getMeetingApi()
                    if (meetingMgr != null) {
                        meetingTopicMgr.getMeetingApi()?.initAudio()
                        meetingMgr.unMuteMyself()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Needs both an activity and a meeting API; otherwise it does nothing.
     */
    public fun unmuteAndDisableVideo(activity: ZMActivity?) {
        if (activity != null) {
            ZmPersonalMeetingMgr.getMeetingApi()?.run {
                unMuteMyself()
                disableVideo(activity)
            }
        }
    }

    public fun onAicClicked(activity: FragmentActivity) {
        ZmPersonalMeetingMgr
            .getMeetingApi()?.onAICClick(activity)
    }

    public fun updateSpeakingLanguage(languageId: Int) {
        Logger2.info(TAG, "updateSpeakingLanguage() called with: languageId = $languageId")
        ZmPersonalMeetingMgr.getMeetingApi()?.updateSpeakingLanguage(languageId)
    }

    private fun onRecordingBarClicked(action: ZmRecordingActionType) {
        Logger2.info(TAG, "onRecordingBarClicked() called with: type = $action")
        ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            when (action) {
                ZmRecordingActionType.Start -> meetingMgr.startRecording()
                ZmRecordingActionType.Pause -> meetingMgr.pauseRecording()
                ZmRecordingActionType.Resume -> meetingMgr.resumeRecording()
                ZmRecordingActionType.Stop -> meetingMgr.stopRecording()
            }
        }
        setMiniBottomBarItem()
    }

    /**
     * Both parts are trimmed. A first part ending in . ? or ! always gets a space, even before a
     * part that starts with punctuation. Examples: "Hi." + "there" gives "Hi. there", "Hi" + ",
     * there" gives "Hi, there", and "Hi" + "there" gives "Hi there".
     */
    private fun joinMessages(msg1: String, msg2: String): String {
        val trimmedMsg1 = msg1.trim()
        val trimmedMsg2 = msg2.trim()

        return when {
            trimmedMsg1.endsWith(".") || trimmedMsg1.endsWith("?") || trimmedMsg1.endsWith("!") -> {
                "$trimmedMsg1 $trimmedMsg2"
            }
            trimmedMsg2.startsWith(",") || trimmedMsg2.startsWith(".") ||
                    trimmedMsg2.startsWith("?") || trimmedMsg2.startsWith("!") -> {
                // Join without space when the second part starts with punctuation
                "$trimmedMsg1$trimmedMsg2"
            }
            else -> {
                // Join with space otherwise
                "$trimmedMsg1 $trimmedMsg2"
            }
        }
    }

    /**
     * Ignored until processConfReady sets the recording flag. Adding 1 makes a level of 0 appear
     * as 1, the same value the window is first filled with.
     */
    public fun onAudioLevelChanged(level: Int, isMic: Boolean) {
        if (!_isRecording.value) {
            return
        }
        // Keeps a sliding window of the latest levels
        _audioLevel.update { it.drop(1) + (1 + level) }
        updateBottomMiniBar()
    }

    public fun onAddToScreen(activity: FragmentActivity) {
        coroutineScope.launch {
        }
    }

    /**
     * Debounce: the job stays active for 500 ms after handling the press, so repeat presses within
     * that window are dropped.
     */
    public fun onHomePress(activity: Activity, isHomePress: Boolean) {
        if (homePressJob?.isActive == true) {
            return
        }
        homePressJob = pageScope.launch {
            handleActivityPress(activity, isHomePress)
            delay(500)
        }
    }

    public fun onActivityFinished(activity: Activity) {
        // Closes the floating page and ends any rename state when the activity finishes.
        checkDismissFloatingPage()
        isRenameInProgress = false
    }

    public fun onRecoverMeetingConfirmed(title: String, description: String) {
        Logger2.info(TAG, "OnUserConfirmRecoverMeeting() called with:title = $title, description = $description")
    }

    /**
     * Returns null when the avatar parameters or the name are missing. When offline transcript is
     * enabled, the header shows a rename button and its accessibility text uses the rename
     * template with the name; otherwise the text is the plain name.
     */
    private fun buildDefaultSpeakerItem(msg: CCMessage): TranscriptItem.SpeakerItem? {
        val meetingTopicMgr = ZmPersonalMeetingMgr
        val contentDescription = meetingTopicMgr
            .getMeetingApi()?.let { meetingMgr ->
                meetingMgr.getAvatarParamsByMsg(msg.getId(), msg.getSpeakerId(), false)?.let { avatarParams ->
                    meetingTopicMgr.getMeetingApi()?.getNameByMsg(msg.getId(), msg.getSpeakerId())?.let { nameValue ->
                        Logger2.info(TAG, "createDefaultSpeakerItemFromMsg: avatarParams = $avatarParams, name = $nameValue")
                        TranscriptItem.SpeakerItem(
                            avatarParams = avatarParams,
                            name = nameValue,
                            timestamp = DurationFormatter.formatTimeMin(msg.getTime() * 1000),
                            showRenameButton = isF2FOfflineTranscriptEnabled,
                            onRenameClicked = ::onRenameClicked
                        ).apply {
                            speakerId = msg.getSpeakerId()
                            msgId = msg.getId()
                            time = msg.getTime()
                            val finalName = if (isF2FOfflineTranscriptEnabled) {
                                context.getString(R.string.zm_f2f_speaker_rename_item_ax_949339, nameValue)
                            } else {
                                nameValue
                            }
                            contentDescription = finalName
                        }
                    }
                }
            }
        return contentDescription
    }

    public fun onSpeakingLanguageUpdated(
        confInstInfo: ConfInstInfo,
        newLanguage: Int
    ) {
        Logger2.info(TAG, "OnMeetingSpeakingLanguageUpdatedByRoster() called with: confInstInfo = $confInstInfo, newLanguage = $newLanguage")
        refreshItems()
    }

    /**
     * Routes each command code to its handler, and unlisted codes are ignored. Codes 4, 98 and 99
     * refresh recording state and then the bars; 69 and 70 refresh the bars; 277 to 279 refresh
     * the icons and bars and mark the AI companion flag.
     */
    public fun onConfStatusChanged(cmd: Int, ret: Long) {
        Logger2.info(TAG, "OnConfStatusChanged() called with:cmd = $cmd, ret = $ret")
        when (cmd) {
            1 -> onLeaveComplete()
            2 -> processConfFail(ret)
            4, 98, 99 -> {
                Logger2.info(TAG, "OnConfStatusChanged: Recording Status Changed")
                processRecordingStatusChanged()
                queryAndUpdateStatus()
            }
            5 -> onAudioReady()
            8 -> processConfReady()
            84 -> _isAsrOn.value = true
            69, 70 -> {
                Logger2.info(TAG, "OnConfStatusChanged: Audio Status Changed")
                queryAndUpdateStatus()
            }
            277, 278, 279 -> {
                Logger2.info(TAG, "OnConfStatusChanged: AI Companion Status Changed")
                refreshItems()
                queryAndUpdateStatus()
                markAicStatusChanged()
            }
        }
    }

    public fun startArchive(activity: FragmentActivity, title: String, description: String) {
        ZmPersonalMeetingMgr.getMeetingApi()
            ?.onUserConfirmStartArchive(activity, title, description)
    }

    /**
     * The meeting is ended with its assets deleted and the event is dissociated, whatever action
     * and success are, then the deleted flag is reset.
     */
    public fun onDeleteAiAssetsResult(action: Long, success: Boolean) {
        Logger2.info(TAG, "OnReqDeleteAICompanionAssetsResuleReceived() called with: action = $action, success = $success")
        ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            meetingMgr.endAndDeleteF2FMeeting()
            meetingMgr.disassocateEvent()
        }
        resetAssetsDeleted()
    }

    /**
     * Codes 5 and 10 unmute and turn off video on the front activity, 26 refreshes the bars, and
     * 116 reloads the transcript from the start.
     */
    public fun onUserStatusChanged(cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {
        when (cmd) {
            5, 10 -> onFrontActivityCheck()
            26 -> {
                Logger2.info(TAG, "OnUserStatusChanged: CMD_AUDIO_TYPE_CHANGED")
                queryAndUpdateStatus()
            }
            116 -> reloadMessages()
        }
    }

    /**
     * Does nothing when accessibility is off; any error while sending is logged.
     */
    private fun sendAccessibilityEvent(type: Int, content: String) {
        try {
            if (AccessibilityHelper.isAccessibilityEnabled(context)) {
                val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                val event = AccessibilityEvent.obtain(type)
                event.contentDescription = content
                manager.sendAccessibilityEvent(event)
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "sendAccessibilityEvent: $e")
        }
    }

    private fun createCopyItem(item: TranscriptItem): TranscriptItem {
        return when (item) {
            is TranscriptItem.SpeakerItem -> item.copy()
            is TranscriptItem.ContentItem -> item.copy()
            is TranscriptItem.UnknownSpeakerItem -> item.copy()
        }.apply {
            speakerId = item.speakerId
            msgId = item.msgId
            contentDescription = item.contentDescription
            time = item.time
        }
    }

    /**
     * Mergeable only when the speaker and text direction match and the times differ by less than
     * 300.
     */
    private fun canMergeItems(
        item1: TranscriptItem.ContentItem,
        item2: TranscriptItem.ContentItem
    ): Boolean {
        return item1.speakerId == item2.speakerId &&
                item1.textDirection == item2.textDirection &&
                abs(item1.time - item2.time) < AVATAR_GROUP_GAP_MS
    }

    /**
     * Exact complement of the time test in canMergeItems: a gap of 300 or more shows a new header.
     */
    private fun isTimeLabelVisible(lastTime: Long, newTime: Long): Boolean {
        Logger2.info(TAG, "isTimeAvatarLableVisible: lastTime = $lastTime, newTime = $newTime")
        return abs(lastTime - newTime) >= AVATAR_GROUP_GAP_MS
    }

    /**
     * Stores the message to rename and blocks picture-in-picture while the contacts picker is
     * open. The picker opens only when a front activity exists.
     */
    private fun onRenameClicked(position: Int, msgId: String, name: String) {
        Logger2.info(TAG, "onRenameClicked() called with: msgId = $msgId, name = $name")
        renamePosition = position
        renamingMsgId = msgId
        isRenameInProgress = true
        ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            ZMActivity.getFrontActivity()?.let { frontActivity ->
                meetingMgr.showContactsUI(frontActivity, true, name, 0)
            }
        }
    }

    /**
     * A null meeting API or a false direction result gives right-to-left text aligned to the end,
     * and null content becomes a safe string.
     */
    private fun buildContentItem(msg: CCMessage): TranscriptItem.ContentItem {
        Logger2.info(TAG, "createContentItemFromMsg: time = ${msg.getTime()}")
        val isLeftToRight = ZmPersonalMeetingMgr
            .getMeetingApi()?.isTextDirectionLFT(msg) ?: false
        return TranscriptItem.ContentItem(
            transcriptionMsg = StringUtils.safeString(msg.getContent()),
            timestamp = DurationFormatter.formatTimeMin(msg.getTime() * 1000),
            textDirection = if (isLeftToRight) TextDirection.Ltr else TextDirection.Rtl,
            contentHorizontalAlignment = if (isLeftToRight) Alignment.Start else Alignment.End
        ).apply {
            speakerId = msg.getSpeakerId()
            msgId = msg.getId()
            time = msg.getTime()
        }
    }

    /**
     * The label is updated and the icons rebuilt on every call, but the prompt flag is raised only
     * the first time; later calls set it false.
     */
    public fun onLanguageIdentified(
        confInstInfo: ConfInstInfo,
        speakingLanguage: Int
    ) {
        Logger2.info(TAG, "OnASRIdentifiedSpeakingLanguage() called with: confInstInfo = $confInstInfo, speakingLanguage = $speakingLanguage")
        updateExtraLangLabel(speakingLanguage)
        refreshItems()
        if (speakingLanguageConfig.hasPromptedLanguage()) {
            _languageIdentified.value = false
            return
        }
        _languageIdentified.value = true
        speakingLanguageConfig = speakingLanguageConfig.copy(prompted = true)
    }

    /**
     * Keeps the other config fields through copy, turns the label on and stores the identified
     * language, the meeting language and the two-letter code.
     */
    private fun updateExtraLangLabel(speakingLanguage: Int?) {
        ZmPersonalMeetingMgr.getMeetingApi()?.let { meetingMgr ->
            speakingLanguageConfig = speakingLanguageConfig.copy(
                showLabel = true,
                identifiedLanguage = speakingLanguage ?: meetingMgr.getMeetingSpeakingLanguage(),
                meetingLanguage = meetingMgr.getMeetingSpeakingLanguage(),
                languageCode = getSpeakingLanguageId()
            )
        }
    }

    /**
     * Parses the protobuf bytes into a CCMessage. A parse or handling failure is logged and
     * reported instead of being thrown.
     */
    public fun handleLttTextMessageReceived(contentArray: ByteArray, op: Int) {
        try {
            val message = CCMessage.parseFrom(contentArray)
            val lttMessage = LttMessage(op, message)
            Logger2.info(
                TAG,
                "OnLTTTextMessageReceivedNative: content = ${message.getContent()} speakerId = ${message.getSpeakerId()} id = ${message.getId()} time = ${message.getTime()}"
            )
            handleLttMessage(lttMessage)
        } catch (e: Exception) {
            Logger2.info(TAG, "OnLTTTextMessageReceived: $e")
            ErrorReporter.report(RuntimeException(e))
        }
    }

    /**
     * Op codes map differently by mode. In single-language mode 1 loads, 2 updates and 3 removes.
     * In multi-language mode 1 loads, 2 or 3 update, 4 removes and 6 reloads everything.
     */
    private fun handleLttMessage(msg: LttMessage?) {
        val newMsg = msg?.message ?: return
        val meetingTopicMgr = ZmPersonalMeetingMgr
        val inPersonMeetingContext = meetingTopicMgr.getMeetingApi() ?: return
        val isMultiLanguage = inPersonMeetingContext.isMultiLanguageTranscriptionEnabled()
        val msgType = msg.op
        when {
            if (isMultiLanguage) msgType == 1 else msgType == 1 -> {
                loadNewItems()
            }
            if (isMultiLanguage) msgType == 2 || msgType == 3 else msgType == 2 -> {
                // Searches from the newest entry for a case-insensitive id match and rebuilds that
                // entry by its item type. Because content items follow their headers, a message
                // with a header normally matches its content item first. If no match is found, new
                // messages are loaded instead.
                var index = messageItems.size - 1
                Logger2.info(TAG, "onLTTTextMessageReceived: data.size = ${messageItems.size}")
                while (index >= 0) {
                    val item = messageItems[index]
                    if (newMsg.getId().equals(item.msgId, ignoreCase = true)) {
                        when (item) {
                            is TranscriptItem.SpeakerItem -> {
                                val value = buildDefaultSpeakerItem(newMsg)
                                if (value != null) messageItems[index] = value
                            }
                            is TranscriptItem.UnknownSpeakerItem -> {
                                val value = buildUnknownSpeakerItem(newMsg)
                                if (value != null) messageItems[index] = value
                            }
                            is TranscriptItem.ContentItem -> {
                                messageItems[index] = buildContentItem(newMsg)
                                meetingTopicMgr.getMeetingApi()?.let { meetingMgr ->
                                    Logger2.info(
                                        TAG,
                                        "onLTTTextMessageReceived: ${meetingMgr.getNameByMsg(newMsg.getId(), newMsg.getSpeakerId())}"
                                    )
                                }
                            }
                        }
                        refreshSpeakerItems()
                        return
                    }
                    Logger2.info(TAG, "onLTTTextMessageReceived: newMsg.id = ${newMsg.getId()}, item.id = ${item.msgId}")
                    index--
                }
                loadNewItems()
            }
            if (isMultiLanguage) msgType == 4 else msgType == 3 -> {
                // Removes the newest matching entry and lowers loadedCount by one, so the next
                // load offset shifts back with it. Example: 8 loaded and one removal gives 7.
                var index = messageItems.size - 1
                while (index >= 0) {
                    val item = messageItems[index]
                    if (newMsg.getId().equals(item.msgId, ignoreCase = true)) {
                        messageItems.removeAt(index)
                        loadedCount--
                        break
                    }
                    index--
                }
                refreshSpeakerItems()
            }
            isMultiLanguage && msgType == 6 -> {
                Logger2.info(TAG, "onLTTTextMessageReceived: ZRSpeakerID updated")
                reloadMessages()
            }
        }
    }

    private fun isSupportRecording(): Boolean {
        return true
    }
}
