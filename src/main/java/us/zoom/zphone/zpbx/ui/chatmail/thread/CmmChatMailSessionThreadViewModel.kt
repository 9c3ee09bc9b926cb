/*
 * Runs one chat-mail thread screen. It finds or creates the native session for a group id,
 * registers listeners on several sink singletons, and turns their callbacks into LiveData the UI
 * observes: the message list, loading flag, header info, send result, errors, button state and
 * saved recording. Control runs from onResume through loadSession, registerListeners and
 * createChatMailSession; once the session is initialized, loadInitialData requests a sync,
 * restores the draft and refreshes the header, and later sync callbacks either reload the whole
 * list or merge id batches into it. With no group yet but a group draft present, the screen shows
 * the draft, and a successful group send gives the id that opens a real session. clear() removes
 * the six listeners registerListeners adds and uninitializes the session; it runs in onCleared and
 * before each retry in onResume.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.comparisons.compareValues
import us.zoom.business.buddy.IBuddyExtendInfo
import us.zoom.business.buddy.model.ZmContact
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.IMainService
import us.zoom.module.api.sign.IZmSignService
import us.zoom.proguard.BaseViewModel
import us.zoom.proguard.ButtonState
import us.zoom.proguard.CallManagerProvider
import us.zoom.proguard.ChatMailRefreshListener
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.Logger2
import us.zoom.proguard.MediaInfo
import us.zoom.proguard.MenuItem
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.SessionInfo
import us.zoom.proguard.StringUtils
import us.zoom.proguard.VoicemailManager
import us.zoom.proguard.ZmLoginApp
import us.zoom.proguard.ZmSmsUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.zpbx.chatmail.ChatMailGroup
import us.zoom.zphone.zpbx.chatmail.CmmChatMailGroupDraft
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageDraft
import us.zoom.zphone.zpbx.chatmail.CmmChatMailResponseSinkUI
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSession
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionServiceSinkUI
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionSinkUI
import us.zoom.zphone.zpbx.server.CmmLocalMediaFile
import us.zoom.zphone.zpbx.server.CmmLocalMediaFileDelegateSinkUI
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.ui.chatmail.ChatMailRecordingPrivateState
import us.zoom.zphone.zpbx.ui.chatmail.ChatMailSendResult
import us.zoom.zphone.zpbx.ui.chatmail.PBXChatMailVoiceRecordView
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.prism.dialog.PrismDialogBuilder
import java.io.File

/**
 * ViewModel for the ChatMail Session Thread, exposing its state through LiveData.
 */
class CmmChatMailSessionThreadViewModel(
    groupId: String?
) : BaseViewModel() {

    companion object {
        /**
         * Used as the log tag and returned from getTag().
         */
        private const val TAG = "CmmChatMailSessionThreadViewModel"
    }

    /**
     * Mutable: null while only a group draft exists, and reassigned by onGroupDrafted once the
     * server creates the group. Every listener compares incoming ids against the current value.
     */
    var groupId: String?

    private val _messages = MutableLiveData<List<CmmChatMailMessageBean>>()
    /**
     * After a full load this is ordered by ascending create time; the merge paths keep existing
     * positions and add items at the front or end. updateMessageList always posts, while
     * setMessages writes directly on the main thread.
     */
    val messagesLive: LiveData<List<CmmChatMailMessageBean>> = _messages

    private val _loadingState = MutableLiveData<Boolean>()
    /**
     * Set true when a session starts initializing or refreshSession runs; only updateMessageList
     * sets it back to false.
     */
    val loadingLive: LiveData<Boolean> = _loadingState

    private val _sessionInfo = MutableLiveData<SessionInfo>()
    /**
     * Carries the header name and member count, from either updateDraftHeader (draft mode) or
     * refreshGroupInfo (real group).
     */
    val sessionInfoLive: LiveData<SessionInfo> = _sessionInfo

    private val _sendResult = MutableLiveData<ChatMailSendResult>()
    /**
     * SUCCESS or FAIL come from the response listener; CANCEL comes only from the cancel button of
     * the private-send dialog.
     */
    val sendResultLive: LiveData<ChatMailSendResult> = _sendResult

    private val _voiceRecordState = MutableLiveData<PBXChatMailVoiceRecordView.RecordListener>()
    /**
     * Carries the callback object itself rather than a state value. It is posted in
     * registerListeners so the record view can attach voiceRecordCallback.
     */
    val voiceRecordStateLive: LiveData<PBXChatMailVoiceRecordView.RecordListener> = _voiceRecordState

    private val _refreshSignal = MutableLiveData<Boolean>()
    /**
     * Posted true on group deletion, on a relevant feature-option change and on manager refresh
     * requests. The first two also drop the session so the UI rebuilds from scratch.
     */
    val refreshSignalLive: LiveData<Boolean> = _refreshSignal

    private val _errorMessage = MutableLiveData<String>()
    val errorMessageLive: LiveData<String> = _errorMessage

    private val _buttonState = MutableLiveData<ButtonState>()
    val buttonStateLive: LiveData<ButtonState> = _buttonState

    private val _mediaInfo = MutableLiveData<MediaInfo>()
    /**
     * Restores the record view with a saved clip: its path, duration and private flag.
     */
    val mediaInfoLive: LiveData<MediaInfo> = _mediaInfo

    /**
     * Native session handle. It is null before createChatMailSession and after a deletion or
     * feature change, so every call on it goes through ?. and does nothing then.
     */
    private var session: CmmChatMailSession? = null
    /**
     * Draft holding the current recording for an existing session. It is set by
     * restoreMessageDraft or onRecordFinished and cleared on delete, on successful send and in
     * clear().
     */
    private var messageDraft: CmmChatMailMessageDraft? = null
    /**
     * Holds the most recently launched load coroutine so that later loads and clear() can cancel
     * it.
     */
    private var loadJob: Job? = null

    /**
     * Read from the manager on every access, never cached. A non-null value means a new group is
     * being composed, which switches recording, privacy and header logic to the group-draft
     * branch.
     */
    private val groupDraft: CmmChatMailGroupDraft?
        get() = getChatMailManager().getDraft()

    /**
     * Resolved on first use in buildMenuItems; it stays null if no sign service is registered.
     */
    private val signService by lazy { createSignService() }
    val unreadCount: Int get() = PbxServiceProvider.getUnreadCount().toInt()
    /**
     * Set by loadInitialData, by the already-initialized path of createChatMailSession, and by
     * draft mode in loadSession. onResume keeps retrying the load while it is false; clear() does
     * not reset it.
     */
    private var isSessionLoaded = false

    /**
     * Refreshed from group ownership in refreshGroupInfo; it lets buildMenuItems offer delete on
     * any item.
     */
    private var canDeleteGroup = false

    /**
     * Created in init with this view model; it is registered in registerListeners and released in
     * onCleared.
     */
    val mediaManager: PBXChatMailThreadMediaManager

    /**
     * Handles group-level events from the manager: deletion, member changes and group updates.
     */
    private val sessionServiceListener: CmmChatMailSessionServiceSinkUI.ListenerAdapter =
        object : CmmChatMailSessionServiceSinkUI.ListenerAdapter() {

            override fun onChatMailGroupDeleted(groupIds: List<String>) {
                // Reacts only if any deleted id matches the current group. Dropping the session
                // and signalling refresh lets the UI rebuild rather than act on a dead handle.
                if (groupIds.any { StringUtils.isSame(it, this@CmmChatMailSessionThreadViewModel.groupId) }) {
                    session = null
                    _refreshSignal.postValue(true)
                }
            }

            override fun onChatMailGroupMemberUpdated(notifications: List<PhoneProtos.CmmGroupMemberNotificationProto?>?) {
                refreshGroupInfo()
            }

            override fun onChatMailGroupUpdated(notifications: List<PhoneProtos.CmmGroupNotificationProto?>?) {
                // Null entries are skipped; a notification counts when either its group item id or
                // its deleted id matches the current group.
                notifications?.filterNotNull()?.forEach { notification ->
                    val groupProto = notification.groupItem
                    when {
                        StringUtils.isSame(groupProto.id, this@CmmChatMailSessionThreadViewModel.groupId) || StringUtils.isSame(notification.deletedId, this@CmmChatMailSessionThreadViewModel.groupId) -> {
                            when (notification.notifyType) {
                                3 -> {
                                    // For notify type 3 the header is refreshed only if the proto
                                    // carries a name or at least one member. A proto with no name
                                    // and zero members is ignored.
                                    if (groupProto.hasGroupName() || groupProto.membersCount > 0) {
                                        refreshGroupInfo()
                                    }
                                }

                                4 -> {
                                    // Type 4 acts only on a deletedId match; a match on the group
                                    // item id alone leaves the session intact.
                                    if (StringUtils.isSame(this@CmmChatMailSessionThreadViewModel.groupId, notification.deletedId)) {
                                        session = null
                                        _refreshSignal.postValue(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    private val sessionListener: CmmChatMailSessionSinkUI.ChatMailSessionListenerAdapter =
        object : CmmChatMailSessionSinkUI.ChatMailSessionListenerAdapter() {
            // Runs on every full sync, whatever the result: a full list reload plus a header
            // refresh.
            override fun onFullSyncFinished(result: Boolean) {
                loadMessagesAsync()
                refreshGroupInfo()
            }

            override fun onSessionInitialized() {
                // Async completion of session.initialize(), which createChatMailSession starts
                // when the session was not yet initialized.
                loadInitialData()
            }

            override fun onMoreSyncFinished(
                latestData: Array<out String>?,
                pastData: Array<out String>?,
                updateData: Array<out String>?,
                result: Boolean
            ) {
                // Failed incremental syncs are ignored and leave the list unchanged.
                if (result) {
                    Logger2.info(
                        TAG,
                        "OnMoreChatMailSyncFinished: latest=${latestData?.size}, past=${pastData?.size}, update=${updateData?.size}"
                    )

                    // Each non-empty batch then launches its own job and loadJob keeps the last
                    // one. viewModelScope runs on the main dispatcher, so setMessages takes its
                    // direct-assignment path inside these jobs.
                    loadJob?.cancel()
                    if (!latestData.isNullOrEmpty()) {
                        loadJob = viewModelScope.launch { appendNewMessages(latestData.toList()) }
                    }
                    if (!pastData.isNullOrEmpty()) {
                        loadJob = viewModelScope.launch { appendPastMessages(pastData.toList()) }
                    }
                    if (!updateData.isNullOrEmpty()) {
                        loadJob = viewModelScope.launch { updateMessages(updateData.toList()) }
                    }
                    // Fallback when a successful sync names no ids, e.g. latest=null, past=[] and
                    // update=null: the whole list is reloaded.
                    if (latestData.isNullOrEmpty() && pastData.isNullOrEmpty() && updateData.isNullOrEmpty()) {
                        loadMessagesAsync()
                    }
                }
            }
        }

    /**
     * Bridges recorder events to a draft. If a group draft exists its media file is used;
     * otherwise a message draft is created on the current session.
     */
    private val voiceRecordCallback: PBXChatMailVoiceRecordView.RecordListener =
        object : PBXChatMailVoiceRecordView.RecordListener {

            override fun onRecordFinished(filePath: String?, duration: Int) {
                // An absent or empty path means nothing was recorded, so there is nothing to
                // attach.
                if (filePath.isNullOrEmpty()) return
                if (isGroupDraftPresent()) {
                    // Marks the file ready, encrypted and timed, then starts the upload before any
                    // send; uploadListener only logs the outcome. saveToDb persists the draft
                    // afterwards.
                    groupDraft?.getMediaFile()?.apply {
                        setFilePath(filePath, true)
                        setReadyToSend(true)
                        setEncrypted(true)
                        setDuration(duration)
                        upload()
                    }
                    groupDraft?.saveToDb()
                } else {
                    // A fresh draft is created on every recording and replaces any held one. If
                    // session is null the draft is null and the chain below does nothing.
                    messageDraft = session?.createDraft(false)
                    messageDraft?.getMediaFile()?.apply {
                        setFilePath(filePath, true)
                        setReadyToSend(true)
                        setEncrypted(true)
                        setDuration(duration)
                        upload()
                    }
                    messageDraft?.saveToDb()
                    // The manager is notified only when a group id is known; otherwise the
                    // callback simply ends here.
                    val currentGroupId = this@CmmChatMailSessionThreadViewModel.groupId ?: return
                    getChatMailManager().notifyDraftUpdated(currentGroupId)
                }
            }

            override fun onRecordDeleted() {
                // In group-draft mode only the media path is cleared and the draft itself is kept.
                // Otherwise the held draft is dropped, the session's draft discarded and the
                // manager told.
                if (isGroupDraftPresent()) {
                    groupDraft?.getMediaFile()?.apply {
                        setFilePath("", true)
                    }
                    return
                }
                messageDraft = null
                session?.discardDraft()
                val currentGroupId = this@CmmChatMailSessionThreadViewModel.groupId ?: return
                getChatMailManager().notifyDraftDeleted(currentGroupId)
            }

            override fun onRecordError(error: String) {
                // The recorder's error text is forwarded unchanged for the UI to display.
                _errorMessage.postValue(error)
            }

            override fun onRecordStart() {
            }

            override fun onPrivateStateSelected(filePath: String?, privateState: ChatMailRecordingPrivateState) {
                // PRIVATE makes the message itself private. GROUP_PRIVATE instead marks the group
                // private, through the draft flag or a server update, and sends the message with
                // isPrivate false.
                val isPrivate: Boolean = privateState == ChatMailRecordingPrivateState.PRIVATE
                if (privateState == ChatMailRecordingPrivateState.GROUP_PRIVATE) {
                    if (isGroupDraftPresent()) {
                        groupDraft?.setGroupPrivate(1)
                    } else {
                        this@CmmChatMailSessionThreadViewModel.groupId?.let { currentGroupId ->
                            val param = PhoneProtos.CmmChatMailGroupUpdateParam.newBuilder()
                                .setGroupId(currentGroupId)
                                .setIsPrivate(true)
                                .build()
                            CmmChatMailManager.instance.updateGroup(param)
                        }
                    }
                }
                val applyChatMailPrivacy: Runnable = Runnable { applyChatMailPrivacy(isPrivate) }
                // showDialog holds the stored don't-ask-again flag; the confirmation appears only
                // while it is false and the choice is PRIVATE.
                val showDialog: Boolean = PreferenceUtil.readBooleanValue("pbx_chatmail_mark_private_no_more_show", false)
                // The dialog needs a front activity; without one the message is sent straight
                // away.
                val confirmDialogActivity: ZMActivity? = ZMActivity.getFrontActivity()
                if (isPrivate && confirmDialogActivity != null && !showDialog) {
                    // Confirm sends, and cancel posts CANCEL without sending. The neutral button
                    // stores the flag, so later private sends skip the dialog, and then sends.
                    PrismDialogBuilder(confirmDialogActivity)
                        .setTitle(R.string.zm_pbx_chatmail_recording_dialog_send_private_title_976866)
                        .setMessage(R.string.zm_pbx_chatmail_recording_dialog_send_private_desc_976866)
                        .setPositiveButton(
                            R.string.zm_lbl_confirm
                        ) { _, _ ->
                            applyChatMailPrivacy.run()
                        }
                        .setNegativeButton(R.string.zm_btn_cancel) { _, _ ->
                            _sendResult.postValue(ChatMailSendResult.CANCEL)
                        }
                        .setNeutralButton(R.string.zm_pbx_chatmail_recording_dialog_send_private_btn_no_ask_again_976866) { _, _ ->
                            PreferenceUtil.saveBooleanValue("pbx_chatmail_mark_private_no_more_show", true)
                            applyChatMailPrivacy.run()
                        }
                        .setLayout(R.layout.zm_prism_alert_dialog_vertical_actions)
                        .show()
                    // Returns so the unconditional send below does not run a second time while the
                    // dialog is open.
                    return
                }
                applyChatMailPrivacy.run()
            }

            private fun applyChatMailPrivacy(isPrivate: Boolean) {
                // Applies the privacy flag and sends: a group draft through the manager, a message
                // draft through the session. If the matching draft is missing, nothing is sent.
                if (isGroupDraftPresent()) {
                    val draft = groupDraft ?: return
                    draft.setPrivate(isPrivate)
                    getChatMailManager().sendGroupDraft(draft)
                } else {
                    val draft = messageDraft ?: return
                    draft.setPrivate(isPrivate)
                    session?.createChatMailMessage(draft)
                }
            }
        }

    private val uploadListener: CmmLocalMediaFileDelegateSinkUI.EmptyUploadListener =
        object : CmmLocalMediaFileDelegateSinkUI.EmptyUploadListener() {
            // Only logs the outcome. The handle is wrapped to read its local path, and nothing is
            // logged when there is none.
            override fun onUploadFinished(fileHandle: Long, success: Boolean) {
                super.onUploadFinished(fileHandle, success)
                val result: String = if (success) "success" else "fail"
                CmmLocalMediaFile(fileHandle).getLocalPath()?.let {
                    Logger2.info(TAG, "[onUploadFinished] local media file: $it upload $result")
                }
            }
        }

    private val responseListener: CmmChatMailResponseSinkUI.DefaultResponseListener =
        object : CmmChatMailResponseSinkUI.DefaultResponseListener() {
            override fun onMessageDrafted(success: Boolean, errorCode: Int, createdBean: CmmChatMailMessageBean) {
                super.onMessageDrafted(success, errorCode, createdBean)
                // On success the draft is used up. The created message is fetched by id and
                // appended through appendNewMessages, which skips duplicates, and then SUCCESS is
                // posted.
                if (success) {
                    messageDraft = null
                    appendNewMessages(listOf(createdBean.messageId))
                    _sendResult.postValue(ChatMailSendResult.SUCCESS)
                } else {
                    _sendResult.postValue(ChatMailSendResult.FAIL)
                }
            }

            override fun onMessageUpdated(success: Boolean, errorCode: Int, updatedBean: CmmChatMailMessageBean) {
                super.onMessageUpdated(success, errorCode, updatedBean)
                // Re-fetches and replaces the message whether or not the update succeeded, so the
                // row shows whatever state the session now holds.
                val messageIds: List<String> = listOf(updatedBean.messageId)
                updateMessages(messageIds)
                Logger2.info(TAG, "[onRequestDoneForMessageUpdate] success: %b, errorCode: %d", success, errorCode)
            }

            override fun onGroupDrafted(success: Boolean, errorCode: Int, groupId: String) {
                super.onGroupDrafted(success, errorCode, groupId)
                // On success the screen adopts the new group id and opens its session, which moves
                // it from draft mode to a real thread.
                if (success) {
                    this@CmmChatMailSessionThreadViewModel.groupId = groupId
                    createChatMailSession(groupId)
                    _sendResult.postValue(ChatMailSendResult.SUCCESS)
                } else {
                    _sendResult.postValue(ChatMailSendResult.FAIL)
                }
            }
        }

    private val dataServiceListener: IDataServiceListenerUI.UiListener = object : IDataServiceListenerUI.UiListener() {
        override fun OnPBXFeatureOptionsChanged(options: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            // Only a change to the single option bit tested here invalidates the session; other
            // option changes are ignored.
            if (FaxFeatureFlags.isFeatureOptionChanged(options, 224)) {
                session = null
                _refreshSignal.postValue(true)
            }
        }
    }

    private val featureListener: ChatMailRefreshListener = object : ChatMailRefreshListener {
        // Refresh requests from the manager only signal the UI; unlike deletion, the session is
        // kept.
        override fun onRefresh() {
            _refreshSignal.postValue(true)
        }
    }

    init {
        // Runs after every property initializer above, so the LiveData fields and listeners
        // already exist when mediaManager receives this.
        this.groupId = groupId
        this.mediaManager = PBXChatMailThreadMediaManager(this)
    }

    override fun getTag(): String {
        return TAG
    }

    override fun onCleared() {
        super.onCleared()
        // Listeners are removed and the session uninitialized first, then the media manager
        // releases its resources.
        clear()
        mediaManager.release()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only until a load has succeeded. clear() first removes the listeners added by
        // the previous attempt, so registerListeners adds each one afresh.
        if (!isSessionLoaded) {
            clear()
            loadSession()
        }
    }

    private fun clear() {
        // Mirror of registerListeners: each sink listener is removed. The session reference
        // survives uninitialize, and isSessionLoaded is left as it is.
        CmmLocalMediaFileDelegateSinkUI.getInstance().removeListener(uploadListener)
        CmmChatMailSessionSinkUI.getInstance().removeListener(sessionListener)
        CmmChatMailResponseSinkUI.getInstance().removeListener(responseListener)
        CmmChatMailManager.instance.removeSessionListener(sessionServiceListener)
        IDataServiceListenerUI.getInstance().removeListener(dataServiceListener)
        CmmChatMailManager.instance.removeListener2(featureListener)
        session?.removeEventSink()
        session?.unInitialize()
        loadJob?.cancel()
        messageDraft = null
    }

    fun loadSession() {
        // Listeners are registered before the session is created so that onSessionInitialized,
        // fired after initialize(), has a receiver.
        registerListeners()
        if (createChatMailSession(groupId)) {
            // Trace: an already-initialized session sets isSessionLoaded inside
            // createChatMailSession, so no spinner is shown. A pending initialize() leaves it
            // false and the spinner is posted.
            if (!isSessionLoaded) _loadingState.postValue(true)
        } else {
            // Reached when there is no group id or initialize() failed. Only draft mode counts as
            // loaded here; with no draft nothing is posted and the next onResume retries.
            if (isGroupDraftPresent()) {
                updateDraftHeader()
                _messages.postValue(listOf())
                groupDraft?.getMediaFile()?.let { file ->
                    file.filePath?.let {
                        // A draft recording is restored as not private; the private choice is
                        // asked again when sending.
                        _mediaInfo.postValue(MediaInfo(it, file.duration, false))
                    }
                }
                isSessionLoaded = true
            }
        }
    }

    private fun registerListeners() {
        mediaManager.register()
        // Hands the recorder callback to the view through LiveData instead of a direct reference.
        _voiceRecordState.postValue(voiceRecordCallback)
        CmmLocalMediaFileDelegateSinkUI.getInstance().addListener(uploadListener)
        CmmChatMailSessionSinkUI.getInstance().addListener(sessionListener)
        CmmChatMailResponseSinkUI.getInstance().addListener(responseListener)
        CmmChatMailManager.instance.addSessionListener(sessionServiceListener)
        IDataServiceListenerUI.getInstance().addListener(dataServiceListener)
        CmmChatMailManager.instance.addListener2(featureListener)
    }

    fun isGroupDraftPresent(): Boolean = groupDraft != null

    private fun loadInitialData() {
        // A sync token means local data exists, so it is shown now. Otherwise the list waits for
        // the sync callbacks, and the sync is requested either way.
        if (!session?.getChatMailSyncToken().isNullOrEmpty()) {
            loadMessagesAsync()
        }
        session?.requestSyncChatMail(false)
        restoreMessageDraft()
        refreshGroupInfo()
        isSessionLoaded = true
    }

    private fun restoreMessageDraft() {
        // The draft is kept even when its recording is missing, so a later record or delete still
        // targets it.
        val draft: CmmChatMailMessageDraft = session?.getDraft() ?: return
        messageDraft = draft
        val file: CmmLocalMediaFile = draft.getMediaFile() ?: return
        val path: String? = file.filePath
        val duration: Int = file.duration
        // Only show a saved recording that still exists on disk
        if (!path.isNullOrEmpty() && File(path).exists() && duration > 0) {
            _mediaInfo.postValue(MediaInfo(path, duration, draft.isPrivate()))
        }
    }

    fun updateDraftHeader() {
        // Header fallback: with no group name, the members' display names are joined and the
        // user's own screen name is appended. For example, members A and B plus self C give "A, B,
        // C" with a count of 2 + 1 = 3.
        var name: String? = groupDraft?.getGroupName()
        if (name.isNullOrEmpty()) {
            name = groupDraft?.getMembers()?.joinToString(", ") { it.displayName }
            val myName: String? = ZimMsgModule.getInstance().zoomMessenger?.myself?.screenName
            if (!myName.isNullOrEmpty()) {
                name = "$name, $myName"
            }
        }
        _sessionInfo.postValue(SessionInfo(name, (groupDraft?.getMembersCount() ?: 0) + 1))
        // The private flag is stored as an int and only 1 counts as private; the second argument
        // is always true in draft mode.
        _buttonState.postValue(ButtonState(groupDraft?.getGroupPrivate() == 1, true))
    }

    private fun refreshGroupInfo() {
        // Nothing is posted when the manager has no proto for the id. Unlike the draft header, the
        // member count here is the group's own list size, without adding one.
        getChatMailManager().getGroupProto(groupId)?.let { group ->
            val groupItem = ChatMailGroup.Factory.fromProto(group)
            canDeleteGroup = groupItem.isOwnedByMe()
            _sessionInfo.postValue(
                SessionInfo(
                    groupItem.getGroupName2(),
                    groupItem.getMembers().size
                )
            )
            _buttonState.postValue(
                ButtonState(
                    groupItem.isChangeStatusPending(), groupItem.isOwnedByMe() || isGroupDraftPresent()
                )
            )
        }
    }

    fun refreshSession() {
        Logger2.info(TAG, "Refreshing session data for group: $groupId")
        // Shows the spinner and reloads the full list; updateMessageList clears the spinner.
        _loadingState.postValue(true)
        loadMessagesAsync()
    }

    private fun getChatMailManager(): CmmChatMailManager {
        return CmmChatMailManager.instance
    }

    private fun setMessages(list: List<CmmChatMailMessageBean>) {
        // On the main thread the value is assigned synchronously, so the next merge reading
        // _messages.value sees it. Other threads must post instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _messages.value = list
        } else {
            _messages.postValue(list)
        }
    }

    fun removeItem(item: CmmChatMailMessageBean) {
        // The item actions delegate to the session by message id and do nothing while session is
        // null.
        session?.deleteChatMailMessage(item.messageId)
    }

    fun restoreItem(item: CmmChatMailMessageBean) {
        session?.recoverChatMailMessage(item.messageId)
    }

    fun setItemStarred(item: CmmChatMailMessageBean) {
        // The two nullable arguments are independent slots: star-style calls fill the first and
        // flag calls the second, leaving the other null.
        session?.updateChatMailMessage(item.messageId, true, null)
    }

    fun clearItemFlag(item: CmmChatMailMessageBean) {
        session?.updateChatMailMessage(item.messageId, null, false)
    }

    fun setItemFlag(item: CmmChatMailMessageBean) {
        session?.updateChatMailMessage(item.messageId, null, true)
    }

    private fun createSignService(): ZmLoginApp? {
        val zmSignService: IZmSignService? =
            ServiceLocator3.getInstance().getService(IZmSignService::class.java)
        // Null when no sign service is registered; menu checks then treat the user as not a
        // no-meeting user.
        return zmSignService?.getLoginApp()
    }

    fun updateVoicemail(voicemailId: String) {
        // Passes false in the same slot setItemStarred sets to true; removeVoicemail routes here
        // rather than deleting.
        session?.updateChatMailMessage(voicemailId, false, null)
    }

    fun removeVoicemail(item: CmmChatMailMessageBean) {
        updateVoicemail(item.messageId)
    }

    private fun loadMessagesAsync() {
        // updateMessageList has no suspension point, so once started it runs to the end. cancel()
        // only stops a job that has not yet been dispatched.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            updateMessageList()
        }
    }

    private fun createChatMailSession(groupId: String?): Boolean {
        // Returns true only when the session is ready now or initialize() reports success; a null
        // id returns false without touching session.
        if (groupId == null) return false
        // An existing session for the id is reused before a new one is created, and it is stored
        // even if initialization later fails.
        session = getChatMailManager().getSession(groupId)
            ?: getChatMailManager().createSession(groupId)
        session?.setEventSink()
        if (session?.isInitialized() == true) {
            // Already initialized: load at once. loadInitialData may start a load, and the
            // loadMessagesAsync call that follows cancels it and starts its own.
            loadInitialData()
            loadMessagesAsync()
            isSessionLoaded = true
            return true
        }
        return session?.initialize() == true
    }

    /**
     * All four comparators sort ascending, and compareValues puts a null key first. Three compare
     * modifyTimeAlias; MessageKeyComparator compares createTimeAlias.
     */
    private class UpdateTimeComparator : Comparator<CmmChatMailMessageBean> {
        override fun compare(o1: CmmChatMailMessageBean, o2: CmmChatMailMessageBean): Int {
            return compareValues(o1.modifyTimeAlias, o2.modifyTimeAlias)
        }
    }

    private class MessageKeyComparator : Comparator<CmmChatMailMessageBean> {
        override fun compare(o1: CmmChatMailMessageBean, o2: CmmChatMailMessageBean): Int {
            return compareValues(o1.createTimeAlias, o2.createTimeAlias)
        }
    }

    private class MessageTimeComparator : Comparator<CmmChatMailMessageBean> {
        override fun compare(o1: CmmChatMailMessageBean, o2: CmmChatMailMessageBean): Int {
            return compareValues(o1.modifyTimeAlias, o2.modifyTimeAlias)
        }
    }

    private class PastMessageTimeComparator : java.util.Comparator<CmmChatMailMessageBean> {
        override fun compare(o1: CmmChatMailMessageBean, o2: CmmChatMailMessageBean): Int {
            return compareValues(o1.modifyTimeAlias, o2.modifyTimeAlias)
        }
    }

    private fun updateMessages(
        updateIds: List<String>
    ) {
        // Fetches fresh copies by id. Missing ids simply yield fewer items, and an empty result
        // leaves the list untouched.
        val updateDataSnapshot: List<CmmChatMailMessageBean>? =
            session?.getChatMailItemsByIdList(updateIds)?.map { CmmChatMailMessageBean.fromProto(it) }
        if (!updateDataSnapshot.isNullOrEmpty()) {
            val newMessages: MutableList<CmmChatMailMessageBean> = _messages.value.orEmpty().toMutableList()
            val updatedMessagesById: MutableMap<String, CmmChatMailMessageBean> =
                updateDataSnapshot.associateBy { it.messageId }.toMutableMap()
            // Known ids are replaced in place, so rows keep their position.
            newMessages.forEachIndexed { index, item ->
                updatedMessagesById[item.messageId]?.let { updated ->
                    newMessages[index] = updated
                }
            }
            val existingIds: Set<String> = newMessages.map { it.messageId }.toSet()
            val actualNewMessages: List<CmmChatMailMessageBean> =
                updateDataSnapshot.filter { it.messageId !in existingIds }
            if (actualNewMessages.isNotEmpty()) {
                // Ids not yet shown go to the front, sorted ascending by modify time. Example: [A,
                // B] updated with B' and C becomes [C, A, B'].
                newMessages.addAll(0, actualNewMessages.sortedWith(UpdateTimeComparator()))
            }
            setMessages(newMessages)
        }
    }

    private fun appendNewMessages(newMessageIds: List<String>) {
        val newMessageBySession = session?.getChatMailItemsByIdList(newMessageIds)?.map { CmmChatMailMessageBean.fromProto(it) }
        if (!newMessageBySession.isNullOrEmpty()) {
            val currentMessages = _messages.value.orEmpty()
            // New items are sorted ascending by modify time and appended at the end. distinctBy
            // keeps the first occurrence, so [A, B] plus [B', C] yields [A, B, C] with the old B.
            val allMessages = (currentMessages + newMessageBySession.sortedWith(MessageTimeComparator()))
                .distinctBy { it.messageId }
            setMessages(allMessages)
            Logger2.debug(TAG, "Added ${newMessageBySession.size} new chatmail items")
        }
    }

    private fun appendPastMessages(pastMessageIds: List<String>) {
        val pastDataSnapshot = session?.getChatMailItemsByIdList(pastMessageIds)?.map { CmmChatMailMessageBean.fromProto(it) }
        if (!pastDataSnapshot.isNullOrEmpty()) {
            val currentMessages = _messages.value.orEmpty()
            // Past items are prepended, so on a duplicate id the past copy wins: past [X, A'] with
            // current [A, B] gives [X, A', B].
            val allMessages = (pastDataSnapshot.sortedWith(PastMessageTimeComparator()) + currentMessages)
                .distinctBy { it.messageId }
            setMessages(allMessages)
            Logger2.debug(TAG, "Added ${pastDataSnapshot.size} past chatmail items")
        }
    }

    private fun updateMessageList() {
        // A full rebuild from the session, ordered by create time; a null list posts empty. The
        // loading flag is cleared in both cases.
        val messageProtos = session?.getItemList()
        val chatMailMessages = messageProtos
            ?.map { CmmChatMailMessageBean.fromProto(it) }
            ?.sortedWith(MessageKeyComparator())

        if (chatMailMessages != null) {
            _messages.postValue(chatMailMessages)
        } else {
            _messages.postValue(emptyList())
        }
        _loadingState.postValue(false)
    }

    fun buildMenuItems(context: Context, item: CmmChatMailMessageBean): List<MenuItem> {
        // Each entry pairs a label with the integer passed alongside it. Offline, the result is
        // always empty.
        val list: MutableList<MenuItem> = ArrayList()
        val isNetworkConnected: Boolean = NetworkUtils.isNetworkConnected(context)
        // A trashed item, with the trash feature on, gets only recover and permanent delete. If
        // the feature is off, it falls through to the regular menu.
        if (item.isTrashedFlag && FaxFeatureFlags.isChatMailTrashEnabled()) {
            if (isNetworkConnected) {
                list.add(MenuItem(context.getString(R.string.zm_pbx_chatmail_thread_msg_recover_1046048), 15))
                list.add(
                    MenuItem(
                        context.getString(R.string.zm_pbx_chatmail_thread_msg_delete_permanently_1046048),
                        16,
                        context.resources.getColor(R.color.text_text_alternative_error)
                    )
                )
            }
        } else if (isNetworkConnected) {
            val isZoomMessengerInit: Boolean = ZimMsgModule.getInstance().hasZoomMessenger()
            // Contact lookup by the item's jid; a null result suppresses every contact-based entry
            // below.
            val metaInfo: ZmBuddyMetaInfo? = ZMPhoneSearchHelper.getInstance().getBuddyMetaInfo(item.jid, null)
            val isNoMeeting: Boolean = signService?.isNoMeetingUser() == true
            if (!item.isSelf) {
                // Call, meeting and chat entries need the messenger, a user who is not a
                // no-meeting user, and a callable contact.
                if (isZoomMessengerInit && !isNoMeeting && metaInfo != null && FeatureFlags.isCallableContact(metaInfo)) {
                    val buddyExtendInfo: IBuddyExtendInfo? = metaInfo.buddyExtendInfo
                    if (buddyExtendInfo?.phoneCallNumbersForPBX?.isNotEmpty() == true) {
                        list.add(MenuItem(context.getString(R.string.zm_btn_audio_call_and_pbx_call), 0))
                    }
                    // Meeting entries depend on the call status value: one value offers meet with
                    // or without video, another offers an invite unless a face-to-face meeting is
                    // active.
                    val callStatus: Int = CallManagerProvider.getInstance().getCallManager().callStatus
                    if (callStatus == 0 && signService?.isNoMeetingLicenseUser() != true && metaInfo.isZoomUser) {
                        list.add(MenuItem(context.getString(R.string.zm_sip_meet_with_video_284954), 17))
                        list.add(MenuItem(context.getString(R.string.zm_sip_meet_without_video_284954), 18))
                    } else if (callStatus == 2) {
                        val mainService: IMainService? = ServiceLocator3.getInstance().getService(IMainService::class.java)
                        if (mainService?.hasF2fMeetingNow() != true) {
                            list.add(MenuItem(context.getString(R.string.zm_sip_invite_to_meeting_284954), 21))
                        }
                    }
                    val isCallcenterMode: Boolean = ZimMsgModule.getInstance().isCallCenterMode()
                    // The chat entry is hidden for ZPA or cloud contacts and in call-center mode.
                    if (!(metaInfo.isZPAContact || metaInfo.isCloudContact || isCallcenterMode)) {
                        list.add(MenuItem(context.getString(R.string.zm_sip_chat_284954), 19))
                    }
                }
                if (ZmSmsUtils.isSmsEnabled() && metaInfo != null) {
                    val contact: ZmContact? = metaInfo.contact
                    // SMS needs an external cloud number or a phone number on the contact, and a
                    // contact that is not a ZPA contact.
                    val hasExternalNumber: Boolean =
                        (metaInfo.buddyExtendInfo?.externalCloudNumbers?.isNotEmpty() == true) ||
                                (contact?.phoneNumberList?.isNotEmpty() == true)
                    if (hasExternalNumber && !metaInfo.isZPAContact) {
                        list.add(MenuItem(context.getString(R.string.zm_sip_send_message_117773), 11))
                    }
                }
                val zoomMessenger: ZoomMessenger? = ZimMsgModule.getInstance().zoomMessenger
                if (zoomMessenger != null && isZoomMessengerInit && metaInfo != null && FeatureFlags.isStarrable(
                        metaInfo, zoomMessenger
                    )
                ) {
                    // Star and unstar toggle on the contact's current star state.
                    if (zoomMessenger.isStarSession(metaInfo.getJid())) {
                        list.add(MenuItem(context.getString(R.string.zm_lbl_unstar_contact_312668), 23))
                    } else {
                        list.add(MenuItem(context.getString(R.string.zm_lbl_star_contact_312668), 22))
                    }
                }
            }
            // Private messages cannot be shared.
            if (!item.isPrivateFlag) {
                list.add(MenuItem(context.getString(R.string.zm_sip_share_voicemail_61381), 24))
            }
            if (FaxFeatureFlags.isChatMailTranscriptionEnabled() && item.isEnableTransFlag) {
                val transTitle: String
                // The transcription label toggles between hide and view according to the item's
                // current transcribing state.
                if (item.isTranscribing) {
                    transTitle = context.getString(R.string.zm_pbx_chatmail_thread_msg_hide_transcription_976866)
                } else transTitle = context.getString(
                    R.string.zm_pbx_chatmail_thread_msg_view_transcription_976866
                )
                list.add(MenuItem(transTitle, 49))
            }
            if (FaxFeatureFlags.isVoicemailStatusMarkEnabled()) {
                // Each status toggle offers the opposite of the current state: read or unread,
                // done or follow-up.
                if (item.isReadFlag) {
                    list.add(MenuItem(context.getString(R.string.zm_sip_voicemail_mark_as_unread_332852), 27))
                } else {
                    list.add(MenuItem(context.getString(R.string.zm_sip_voicemail_mark_as_read_332852), 28))
                }
                if (item.isFollowUpRequired) {
                    list.add(MenuItem(context.getString(R.string.zm_sip_voicemail_mark_as_done_332852), 26))
                } else {
                    list.add(MenuItem(context.getString(R.string.zm_sip_voicemail_mark_as_follow_up_332852), 25))
                }
            }
            // && binds tighter than ||: the group owner may delete any item, and others only their
            // own items when deletion is allowed.
            if (canDeleteGroup ||
                item.isSelf && VoicemailManager.getInstance().isDeleteAllowed()) {
                list.add(MenuItem(context.getString(R.string.zm_btn_delete), 1))
            }
        }
        return list
    }

    class ViewModelFactory(
        private val groupId: String
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds only this view model with the fixed group id; any other class throws.
            if (modelClass.isAssignableFrom(CmmChatMailSessionThreadViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return CmmChatMailSessionThreadViewModel(groupId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
