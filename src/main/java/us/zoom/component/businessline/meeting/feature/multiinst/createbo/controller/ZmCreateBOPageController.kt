/*
 * Runs a breakout-room management page on top of the meeting SDK. onPrepare reads a snapshot of
 * the breakout status, configs, counts and permissions, then registers two SDK listeners that keep
 * that state current until onClear removes them. Settings are edited in a cached copy of the
 * config, which reaches the controller only through onClickSaveSettings(true) or the create
 * request. Rooms, unassigned users, per-room users and move targets come from Paging pagers
 * collected on the controller's coroutine scope. Local UI changes such as selection, folding and
 * renaming are applied by mapping the current PagingData and publishing the result.
 */
package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils.ZmBOFragmentHideEnum
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils.ZmCreateBoDebouncer
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils.ZmPreCreateRadioEnum
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.BoBroadcastState
import us.zoom.proguard.BoConfigCodec
import us.zoom.proguard.BoCreateConfigState
import us.zoom.proguard.BoPageUiState
import us.zoom.proguard.BoRoleHelper
import us.zoom.proguard.BoRoomItem
import us.zoom.proguard.BoRoomLabelItem
import us.zoom.proguard.BoRoomListener
import us.zoom.proguard.BoRoomPagingSource
import us.zoom.proguard.BoRoomUserItem
import us.zoom.proguard.BoRoomUserPagingSource
import us.zoom.proguard.BoSettingsHelper
import us.zoom.proguard.BoStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MoveToRoomPagingSource
import us.zoom.proguard.StringUtils
import us.zoom.proguard.UnassignedUsersState
import us.zoom.videomeetings.R

/**
 * Breakout page controller; getContext returns appCtx, which is used for resource string lookups
 * in field initializers and click handlers.
 */
class ZmCreateBOPageController(
    internal val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appCtx: Context
) : ZmAbsComposePageController() {

    /**
     * Starts at 200 and is overwritten in initBoConfigStatus from the parsed config's
     * maxRoomCount; onPreCreateRoomCountChange clamps typed counts to it.
     */
    var maxRoomCount = 200
    /**
     * Fallback count used when the typed pre-create room count is not empty but does not parse as
     * an Int.
     */
    private val minRoomCount = 1
    /**
     * Page size for the per-room user pager and the move-to-room pager, and passed to
     * BoRoomPagingSource; onBoRoomAdded also uses it for its page and near-end arithmetic.
     */
    private val mPageSize = 25

    /**
     * Holds bottom-bar visibility, the close request, the fragment hide state and the
     * configsUpdated flag; every change is written as a copy of the current value.
     */
    private val mPageUiState = MutableStateFlow(BoPageUiState())
    val pageUiStateFlow: StateFlow<BoPageUiState> = mPageUiState

    var isAutoAssignEnabled by mutableStateOf(true)
    var isFeatureEnabled by mutableStateOf(false)
    var isCanUpdatePreCreate by mutableStateOf(false)
    /**
     * Read from BoRoleHelper.needToBeCreated; it decides whether current or default configs are
     * loaded and whether unassigned counts and edit permissions are read.
     */
    var needToBeBuild by mutableStateOf(true)
    /**
     * Tracks the SDK room count through onBORoomCountChanged, is forced to 1 when defaults are
     * loaded, and seeds inputRoomCount when pre-create opens.
     */
    var currentRoomCount by mutableStateOf(1L)
    /**
     * Raw text of the pre-create room count; it may be empty, and onClickCreate then falls back to
     * 1.
     */
    var inputRoomCount by mutableStateOf("")

    /**
     * Last configuration parsed from SDK config bytes, either current or default.
     */
    private val mCreateBOConfig = MutableStateFlow(BoCreateConfigState())
    val createBOConfigFlow: StateFlow<BoCreateConfigState> = mCreateBOConfig

    // Settings being edited, applied to the meeting only when pushed
    private val mCacheCreateBOConfig = MutableStateFlow(BoCreateConfigState())
    val cacheCreateBOConfigFlow: StateFlow<BoCreateConfigState> = mCacheCreateBOConfig

    /**
     * Raw status integer from getBoStatus, updated only through onBoStatusChanged after init;
     * values 0 and 3 are excluded from the edit and unassigned-count checks.
     */
    private val mCreateBoStatus = MutableStateFlow(0)
    var createBoStatusFlow: StateFlow<Int> = mCreateBoStatus

    /**
     * Refreshed only while isCanUpdatePreCreate is true, so it keeps its last value when the
     * assign modes no longer match autoAssignMode.
     */
    var preCreateUserCount by mutableStateOf(1L)

    /**
     * The unassigned group starts with a localized label read from resources, collapsed state and
     * count defaults.
     */
    private val mUnassignedUsers = MutableStateFlow(
        UnassignedUsersState(getContext().getString(R.string.zm_txt_unassign_528638))
    )
    val unassignedUsersFlow: StateFlow<UnassignedUsersState> = mUnassignedUsers

    private val mMoveToRoomListFlow = MutableStateFlow<PagingData<BoRoomLabelItem>>(PagingData.empty())
    private var mMoveToRoomJob: Job? = null
    val moveToRoomListFlow: StateFlow<PagingData<BoRoomLabelItem>> = mMoveToRoomListFlow

    /**
     * A single pager for unassigned users; updateUnassignUserList collects a fresh flow from it
     * each time the list must reload.
     */
    private val unassignedUsersPager = Pager(PagingConfig(pageSize = 25)) { BoRoomUserPagingSource(true, 0) }
    internal val mUnassignedPagingFlow = MutableStateFlow<PagingData<BoRoomUserItem>>(PagingData.empty())
    private var mUnassignedUsersJob: Job? = null
    val unassignedPagingFlow: StateFlow<PagingData<BoRoomUserItem>> = mUnassignedPagingFlow

    /**
     * Derived from the auto-assign preference in onPrepare; the FIRST radio option maps to it, and
     * updateCanUpdatePreCreate compares the cached assign modes against it.
     */
    private var autoAssignMode by mutableStateOf(1)

    /**
     * Room pager with a 25-item page and prefetch distance 5; initBoRoomList recollects it when a
     * full reload is needed.
     */
    private val roomsPager = Pager(PagingConfig(pageSize = 25, prefetchDistance = 5)) { BoRoomPagingSource(mPageSize) }
    private val mRoomsFlow = MutableStateFlow<PagingData<BoRoomItem>>(PagingData.empty())
    private var mRoomsJob: Job? = null
    val roomsFlow: StateFlow<PagingData<BoRoomItem>> = mRoomsFlow

    /**
     * Number of rooms the UI reports as loaded through updateLoadedRoomCount; resetPageState sets
     * it to 0, and onBoRoomAdded uses it to decide whether to refetch.
     */
    private var loadedRoomCount by mutableStateOf(0)

    // Users paging data per room id
    private val mRoomUsersFlow: SnapshotStateMap<Int, MutableStateFlow<PagingData<BoRoomUserItem>>> =
        mutableStateMapOf()
    /**
     * Collection job per room id; getRoomUsersPagingData cancels the previous job for a room
     * before launching a new one.
     */
    private val mRoomUsersJobs = HashMap<Int, Job>()

    var isAssigningToRoom by mutableStateOf(false)

    private val mAssignTargetRoom = MutableStateFlow(BoRoomItem())
    val assignTargetRoomFlow: StateFlow<BoRoomItem> = mAssignTargetRoom

    /**
     * Join indexes picked for assigning to a room. The list inside the flow is mutated in place
     * rather than replaced, so hasSelectedUsers and the re-mapped unassigned paging data carry the
     * change to the UI.
     */
    private val mReAssignUserJoinIndex = MutableStateFlow(ArrayList<Long>())
    var hasSelectedUsers by mutableStateOf(false)
    var isMovingUser by mutableStateOf(false)

    private val mMoveUserTarget = MutableStateFlow(BoRoomUserItem())
    val moveUserTargetFlow: StateFlow<BoRoomUserItem> = mMoveUserTarget

    /**
     * 0 means no target room is picked; hasSelectedRoom is computed as moveToRoomId != 0 or
     * isMainSessionSelected.
     */
    private var moveToRoomId by mutableStateOf(0)
    var hasSelectedRoom by mutableStateOf(false)
    var isMorePanelShow by mutableStateOf(false)
    var isEditingSettings by mutableStateOf(false)
    var isPreCreating by mutableStateOf(false)
    var autoCloseStartTime by mutableStateOf(0L)
    var countdownStartTime by mutableStateOf(0L)
    var isInBo by mutableStateOf(false)
    var isMainSessionSelected by mutableStateOf(false)
    var currentRoomId by mutableStateOf(0)

    private val mBroadcastFlow = MutableStateFlow(BoBroadcastState())
    val broadcastFlow: StateFlow<BoBroadcastState> = mBroadcastFlow

    var canEditWhileStart by mutableStateOf(true)

    /**
     * Most callbacks only log. Control, config and status changes are forwarded to this
     * controller's handlers.
     */
    private val statusListener = object : BoStatusListener {
        override fun onBOListReady() {
            Logger2.i(TAG, ",OnBOListReady")
        }

        override fun onControlChanged(bHasOld: Boolean, bOldCan: Boolean, bNewCan: Boolean) {
            Logger2.i(TAG, ",OnControlChanged")
            this@ZmCreateBOPageController.onControlChanged(bNewCan)
        }

        override fun onBOConfigsChanged(oldConfigsBytes: ByteArray, newConfigsBytes: ByteArray) {
            Logger2.i(TAG, ",OnBOConfigsChanged")
            // The need-build flag is refreshed before the new bytes are parsed, so configsUpdated
            // reflects the flag that applies to the incoming configs.
            refreshNeedBuildStatus()
            onBoConfigsChanged(newConfigsBytes)
        }

        override fun onBroadcastMessageToBO(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnBroadcastMessageToBO")
        }

        override fun onRecvLeaveBONotify(nRoomID: Long, nSponsorUniqueID: Long) {
            Logger2.i(TAG, ",OnRecvLeaveBONotify")
        }

        override fun onBORoomAttrUpdate(changeBytes: ByteArray) {
            Logger2.i(TAG, ",OnBORoomAttrUpdate")
        }

        override fun onBroadcastMessage(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnBroadcastMessage")
        }

        override fun onCreateBO(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnCreateBO")
        }

        override fun onRenameBO(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnRenameBO")
        }

        override fun onBOStatusChanged(oldStatus: Int, newStatus: Int) {
            Logger2.i(TAG, ",OnBOStatusChanged")
            onBoStatusChanged(oldStatus, newStatus)
        }

        override fun onStop(bOK: Boolean) {
            Logger2.i(TAG, ",OnStop")
        }

        override fun onSetRoomUserLimits(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnSetRoomUserLimits")
        }

        override fun onMoveUserToBO(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnMoveUserToBO")
        }

        override fun onApplyBuild(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnApplyBuild")
        }

        override fun onStart(bOK: Boolean) {
            Logger2.i(TAG, ",OnStart")
        }

        override fun onBOUpdateInfoChanged(updateInfoBytes: ByteArray) {
            Logger2.i(TAG, ",OnBORoomAttrUpdate")
        }

        override fun onReachLimit(bReach: Boolean) {
            Logger2.i(TAG, ",OnBORoomAttrUpdate")
        }

        override fun onClearAll(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnClearAll")
        }

        override fun onMoveUserToMainSession(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnMoveUserToMainSession")
        }

        override fun onRemoveBO(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnRemoveBO")
        }

        override fun onBORoomUpdate(addBytes: ByteArray, modifyBytes: ByteArray, removeBytes: ByteArray) {
            Logger2.i(TAG, ",OnBORoomUpdate")
        }

        override fun onApplyDraftConfig(nReqID: Long, bOK: Boolean) {
            Logger2.i(TAG, ",OnApplyDraftConfig")
        }

        override fun onBORoomInfoChanged(roomBytes: ByteArray) {
            Logger2.i(TAG, ",OnBORoomAttrUpdate")
        }

        override fun onRecvJoinBONotify(nRoomID: Long, nSponsorUniqueID: Long) {
            Logger2.i(TAG, ",OnRecvJoinBONotify")
        }

        override fun onRecvMessage(strMsg: String, nUniqueIDWhoSend: Long) {
            Logger2.i(TAG, ",OnBORoomAttrUpdate")
        }
    }

    /**
     * Keeps counts and paged room data in step with SDK room events; the byte-carrying callbacks
     * ignore empty payloads before parsing.
     */
    private val roomListener = object : BoRoomListener {
        override fun onBORoomCountChanged(roomCount: Long) {
            Logger2.i(TAG, ",onBORoomCountChanged")
            onRoomCountChanged(roomCount)
        }

        override fun onBORoomUserCountChanged(roomIds: IntArray) {
            Logger2.i(TAG, ",onBORoomUserCountChanged")
            onRoomUserCountChange(roomIds)
        }

        override fun onBORoomUserRemoved(roomId: Long) {
            Logger2.i(TAG, ",onBORoomUserRemoved")
        }

        override fun onBOUnassignedUserChanged() {
            Logger2.i(TAG, ",onBOUnassignedUserChanged")
            updatePreCreateUserCount()
            updateUnAssignUserCount()
        }

        override fun onBORoomRemoved(roomIds: IntArray) {
            Logger2.i(TAG, ",OnBORoomRemoved")
            if (roomIds.isEmpty()) {
                return
            }
            onBoRoomRemoved(roomIds)
        }

        override fun onBORoomAdded(addList: ByteArray) {
            Logger2.i(TAG, ",onBORoomAdded addList")
            if (addList.isEmpty()) {
                return
            }
            // BoConfigCodec turns the payload into room items; one parsed item and several take
            // different paths in onBoRoomAdded.
            onBoRoomAdded(BoConfigCodec.parseRooms(addList))
        }

        override fun onBORoomModified(modifiedList: ByteArray) {
            Logger2.i(TAG, ",onBORoomModified")
            if (modifiedList.isEmpty()) {
                return
            }
            onBoRoomModified(BoConfigCodec.parseRooms(modifiedList))
        }

        override fun onBORoomUserAdded(roomId: Long) {
            Logger2.i(TAG, ",onBORoomUserAdded roomId=$roomId ")
            val debouncer = ZmCreateBoDebouncer()
            // The reload runs through ZmCreateBoDebouncer on the controller scope rather than
            // directly on the callback's thread.
            debouncer.debounce(coroutineScope) { boRoomUserAdded(roomId) }
        }

        override fun onBORoomUserModified(roomId: Long, modifiedUser: ByteArray) {
            Logger2.i(TAG, ",onBORoomUserModified")
            if (modifiedUser.isEmpty()) {
                return
            }
            onBoRoomUserModified(roomId, BoConfigCodec.parseRoomUsers(modifiedUser))
        }
    }

    /**
     * Reads both flags from the helpers; onPrepare runs this first because initBoStatus logs
     * needToBeBuild and initBoConfigStatus branches on it.
     */
    private fun initNeedBuildStatus() {
        needToBeBuild = BoRoleHelper.needToBeCreated()
        isFeatureEnabled = BoSettingsHelper.isEnabled()
        Logger2.i(TAG, ",initNeedBuildStatus needToBeBuild==$needToBeBuild")
    }

    /**
     * Does nothing unless rooms still need building or the pre-create panel is open. The
     * can-update flag is computed first because updatePreCreateUserCount reads it.
     */
    private fun refreshPreCreateState() {
        if (!needToBeBuild && !isPreCreating) {
            return
        }
        updateCanUpdatePreCreate()
        updatePreCreateUserCount()
    }

    /**
     * Reads room editability only when the status is neither 0 nor 3 and rooms are already built;
     * otherwise canEditWhileStart keeps its current value, which starts as true.
     */
    private fun initCanEditStatus() {
        if (mCreateBoStatus.value != 0 && mCreateBoStatus.value != 3 && !needToBeBuild) {
            canEditWhileStart = sdk.getMeetingApi().getBoApi().getBoDataSource().isRoomEditable()
        }
    }

    /**
     * The start time is needed only when auto-close is on and the status is 2; onBoStatusChanged
     * sets it again on the 1 to 2 transition.
     */
    private fun initAutoCloseTime() {
        if (createBOConfigFlow.value.autoCloseEnabled && createBoStatusFlow.value == 2) {
            autoCloseStartTime = sdk.getMeetingApi().getBoApi().getBoController().getStartedTime()
        }
    }

    private fun initUnassignUserCount() {
        if (mCreateBoStatus.value != 0 && mCreateBoStatus.value != 3 && !needToBeBuild) {
            updateUnAssignUserCount()
        }
    }

    /**
     * Returns the page to its neutral browsing state by closing the more panel, ending room
     * renames, clearing every modal flag and the loaded count, and showing the bottom bar.
     */
    private fun resetPageState() {
        checkAndHideMorePanelView()
        checkAndResetRoomEdit()
        isEditingSettings = false
        isPreCreating = false
        isAssigningToRoom = false
        isMovingUser = false
        isMainSessionSelected = false
        loadedRoomCount = 0
        if (!pageUiStateFlow.value.showBottomBar) {
            mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = true)
        }
    }

    /**
     * configsUpdated is true only when the status is 1 and rooms no longer need building. Example:
     * at status 1, a flag change from true to false sets configsUpdated and recounts unassigned
     * users. The recount runs only when the flag actually changed and the status is neither 0 nor
     * 3.
     */
    private fun refreshNeedBuildStatus() {
        val oldNeedToBeBuild = needToBeBuild
        needToBeBuild = BoRoleHelper.needToBeCreated()
        mPageUiState.value = pageUiStateFlow.value.copy(
            configsUpdated = createBoStatusFlow.value == 1 && !needToBeBuild
        )
        if (oldNeedToBeBuild != needToBeBuild && mCreateBoStatus.value != 0 && mCreateBoStatus.value != 3) {
            updateUnAssignUserCount()
        }
    }

    /**
     * Used when pre-create opens so the panel shows the latest current configs; a null config
     * leaves the previous value.
     */
    private fun refreshConfigsIfCreated() {
        if (mCreateBoStatus.value == 1 && !needToBeBuild) {
            val configs = sdk.getMeetingApi().getBoApi().getBoController().getConfigs()
            if (configs != null) {
                onBoConfigsChanged(configs)
            }
        }
    }

    /**
     * Pre-create counting is allowed only when the assign modes equal autoAssignMode. With
     * attendees included, both participant and attendee modes must match; otherwise only the
     * participant mode is checked. Example: both modes equal autoAssignMode gives true; changing
     * the attendee mode to a different value gives false.
     */
    private fun updateCanUpdatePreCreate() {
        isCanUpdatePreCreate = if (cacheCreateBOConfigFlow.value.includeAttendees) {
            cacheCreateBOConfigFlow.value.participantAssignMode == autoAssignMode &&
                cacheCreateBOConfigFlow.value.attendeeAssignMode == autoAssignMode
        } else {
            cacheCreateBOConfigFlow.value.participantAssignMode == autoAssignMode
        }
    }

    /**
     * Asks the data source for the count, using the include-attendees choice and the need-build
     * flag; it is skipped entirely while the modes don't match.
     */
    private fun updatePreCreateUserCount() {
        if (isCanUpdatePreCreate) {
            preCreateUserCount = sdk.getMeetingApi().getBoApi().getBoDataSource()
                .getPreCreateUserCount(cacheCreateBOConfigFlow.value.includeAttendees, needToBeBuild)
            Logger2.i(TAG, ",updatePreCreateUserCount _PreCreateUserCountFlow==$preCreateUserCount")
        }
    }

    /**
     * Publishes the total unassigned count and forces the group collapsed when the count is 0, so
     * an empty group can't stay open. The list then reloads, and updateUnassignUserList returns
     * early if the group is collapsed and no assignment is in progress.
     */
    private fun updateUnAssignUserCount() {
        val allUnsignedCount = sdk.getMeetingApi().getBoApi().getBoDataSource().getUnassignedUserCount()
        Logger2.i(TAG, ",updateUnAssignUserCount allUnsignedCount==$allUnsignedCount")
        val isExpand = unassignedUsersFlow.value.isExpand
        mUnassignedUsers.value = unassignedUsersFlow.value.copy(
            totalCount = allUnsignedCount,
            isExpand = if (allUnsignedCount == 0L) false else isExpand
        )
        updateUnassignUserList()
    }

    /**
     * Loads only when the unassigned list is visible, either expanded or open in the
     * assign-to-room view. The old job is cancelled first, and cachedIn is bound to the new
     * coroutine, so its cache lives only as long as that job.
     */
    private fun updateUnassignUserList() {
        if (!unassignedUsersFlow.value.isExpand && !isAssigningToRoom) {
            return
        }
        mUnassignedUsersJob?.cancel()
        mUnassignedUsersJob = coroutineScope.launch {
            unassignedUsersPager.flow.cachedIn(this).collectLatest { pagingData ->
                mUnassignedPagingFlow.value = pagingData
            }
        }
    }

    /**
     * Built rooms use the controller's current configs, and unbuilt ones use its defaults; a null
     * result leaves the config unchanged. maxRoomCount is copied after either branch, so it takes
     * whatever config is now held.
     */
    private fun initBoConfigStatus() {
        if (!needToBeBuild) {
            val configs = sdk.getMeetingApi().getBoApi().getBoController().getConfigs()
            if (configs != null) {
                onBoConfigsChanged(configs)
            }
        } else {
            val defaultConfigs = sdk.getMeetingApi().getBoApi().getBoController().getDefaultConfigs()
            if (defaultConfigs != null) {
                onBoConfigsChanged(defaultConfigs)
            }
            // When settings are being edited, the cache is reseeded from the freshly loaded
            // defaults.
            if (isEditingSettings) {
                mCacheCreateBOConfig.value = createBOConfigFlow.value
            }
            currentRoomCount = 1L
        }
        maxRoomCount = createBOConfigFlow.value.maxRoomCount
        Logger2.i(TAG, ",initBoConfigStatus maxRoomCount=$maxRoomCount")
    }

    /**
     * Cancels any running room collection and starts a new one. This reloads the room list from
     * the pager, discarding local edits made by mapping.
     */
    private fun initBoRoomList() {
        mRoomsJob?.cancel()
        mRoomsJob = coroutineScope.launch {
            roomsPager.flow.cachedIn(this).collectLatest { pagingData ->
                mRoomsFlow.value = pagingData
            }
        }
    }

    private fun initBoStatus() {
        // The status is read once from the controller; later changes arrive through
        // onBoStatusChanged.
        mCreateBoStatus.value = sdk.getMeetingApi().getBoApi().getBoController().getBoStatus()
        val status = mCreateBoStatus.value
        Logger2.i(TAG, ",initBoStatus status==$status needToBeBuild==$needToBeBuild")
    }

    /**
     * Broadcast permission is read only at status 2; at other statuses canBroadcast keeps its
     * previous value.
     */
    private fun initBroadCastStatus() {
        Logger2.i(TAG, ",initBroadCastStatus createBoStatusFlow.value=" + createBoStatusFlow.value.toString())
        if (createBoStatusFlow.value == 2) {
            val canBroadCast = sdk.getMeetingApi().getBoApi().getBoDataSource().isBroadcastAllowed()
            Logger2.i(TAG, ",initBroadCastStatus canBroadCast=$canBroadCast")
            mBroadcastFlow.value = broadcastFlow.value.copy(canBroadcast = canBroadCast)
        }
    }

    /**
     * Editable-while-started is read only at status 2. onBoStatusChanged calls this again after
     * each status change.
     */
    private fun initCanEditWhileStart() {
        Logger2.i(TAG, ",initCanEditWhileStart createBoStatusFlow.value=" + createBoStatusFlow.value.toString())
        if (createBoStatusFlow.value == 2) {
            canEditWhileStart = sdk.getMeetingApi().getBoApi().getBoController().isEditableWhileStarted()
            Logger2.i(TAG, ",initCanEditWhileStart canEditWhileStart=$canEditWhileStart")
        }
    }

    /**
     * The countdown time is read only when the countdown is enabled and the status is 3.
     */
    private fun initCountdownTime() {
        if (createBOConfigFlow.value.countdownEnabled && createBoStatusFlow.value == 3) {
            countdownStartTime = sdk.getMeetingApi().getBoApi().getBoController().getCountdownTime()
        }
    }

    /**
     * Listeners are removed before the state is cleared. Then the fragment and page flags reset,
     * all paging flows are emptied, and the per-room map is cleared.
     */
    override fun onClear() {
        super.onClear()
        Logger2.i(TAG, ",onClear")
        sdk.getEventSources().getBoRoomEvents().unobserve(roomListener)
        sdk.getEventSources().getBoStatusEvents().unobserve(statusListener)
        resetFragmentHideState()
        resetPageState()
        mUnassignedPagingFlow.value = PagingData.empty()
        mRoomsFlow.value = PagingData.empty()
        for ((_, usersFlow) in mRoomUsersFlow) {
            usersFlow.value = PagingData.empty()
        }
        mRoomUsersFlow.clear()
    }

    /**
     * Steps run in dependency order. needToBeBuild is read by initBoStatus's log and by
     * initBoConfigStatus, and the status is read by every later init step. The listeners are
     * registered only after that first snapshot is taken. autoAssignMode is assigned right after
     * the preference is read, so refreshPreCreateState compares against the current mode.
     */
    override fun onPrepare() {
        super.onPrepare()
        Logger2.i(TAG, ",onPrepare")
        isAutoAssignEnabled = AppPreferences.getAutoAssignPreference()
        autoAssignMode = BoConfigCodec.getAutoAssignMode(isAutoAssignEnabled)
        Logger2.i(TAG, ", autoAssignMode==$autoAssignMode")
        // currentRoomId is read from the data source only when this user is inside a breakout
        // room; otherwise it stays 0.
        isInBo = BoRoleHelper.isInBoRoom()
        if (isInBo) {
            currentRoomId = sdk.getMeetingApi().getBoApi().getBoDataSource().getCurrentRoomId()
        }
        initNeedBuildStatus()
        initBoStatus()
        initBoConfigStatus()
        refreshPreCreateState()
        initCanEditStatus()
        initUnassignUserCount()
        initBroadCastStatus()
        initCanEditWhileStart()
        initBoRoomList()
        initAutoCloseTime()
        initCountdownTime()
        sdk.getEventSources().getBoRoomEvents().observe(roomListener)
        sdk.getEventSources().getBoStatusEvents().observe(statusListener)
    }

    /**
     * Each toggle like this flips one boolean in the cached config only. The change reaches the
     * SDK only through onClickSaveSettings(true) or onClickCreate.
     */
    fun onClickAttendeeSelectRoom() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            attendeeSelectRoom = !cacheCreateBOConfigFlow.value.attendeeSelectRoom
        )
    }

    fun onClickAllowChooseRoom() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            allowChooseRoom = !cacheCreateBOConfigFlow.value.allowChooseRoom
        )
    }

    fun onClickAutoMoveAssigned() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            autoMoveAssigned = !cacheCreateBOConfigFlow.value.autoMoveAssigned
        )
    }

    /**
     * Closing the panel here does not restore the bottom bar; callers that need the bar set
     * showBottomBar themselves.
     */
    fun checkAndHideMorePanelView() {
        Logger2.i("checkAndHideMorePanelView", ",morePanelShowStatus=$isMorePanelShow")
        if (isMorePanelShow) {
            isMorePanelShow = false
        }
    }

    fun onClickAllowReturnToMain() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            allowReturnToMain = !cacheCreateBOConfigFlow.value.allowReturnToMain
        )
    }

    /**
     * Clears isEditing on every loaded room, which discards any rename in progress.
     */
    fun checkAndResetRoomEdit() {
        val updatedFlow = roomsFlow.value.map { room -> room.copy(isEditing = false) }
        mRoomsFlow.value = updatedFlow
    }

    /**
     * Asks the controller for one room with the localized template name; mRoomsFlow is not changed
     * here.
     */
    fun onClickAddRoom() {
        val templateName = getContext().getString(R.string.zm_txt_template_room_name_528638)
        sdk.getMeetingApi().getBoApi().getBoController().addRooms(listOf(templateName), true)
        checkAndHideMorePanelView()
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = true)
    }

    fun onClickIncludeWaitingRoom() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            includeWaitingRoom = !cacheCreateBOConfigFlow.value.includeWaitingRoom
        )
        Logger2.i(TAG, ",onClickIncludeWR " + cacheCreateBOConfigFlow.value.includeWaitingRoom)
    }

    fun onClickCancel() {
        Logger2.i(TAG, "onClickCancel")
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = true)
        checkAndHideMorePanelView()
    }

    /**
     * Opening the panel hides the bottom bar; closing it leaves showBottomBar unchanged. In both
     * cases any room rename in progress is cancelled.
     */
    fun onClickMoreOption() {
        Logger2.i(TAG, ",onClickMoreOption")
        isMorePanelShow = !isMorePanelShow
        if (isMorePanelShow) {
            mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = false)
        }
        checkAndResetRoomEdit()
    }

    /**
     * The cache is seeded from the live config, so edits start from current values and can be
     * dropped by saving without a push.
     */
    fun onClickEditSettings() {
        isEditingSettings = true
        checkAndHideMorePanelView()
        mCacheCreateBOConfig.value = createBOConfigFlow.value
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = false)
    }

    /**
     * isPreCreating is set before refreshPreCreateState, so that call does not return early even
     * when rooms are already built. inputRoomCount starts from the current room count as text.
     */
    fun onClickPreCreate() {
        isPreCreating = true
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = false)
        inputRoomCount = currentRoomCount.toString()
        checkAndHideMorePanelView()
        refreshConfigsIfCreated()
        refreshPreCreateState()
    }

    fun onCancelPreCreate() {
        isPreCreating = false
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = true)
    }

    /**
     * Sends the current message, then toggles the input closed and clears the text.
     */
    fun onClickSendBroadcast() {
        sdk.getMeetingApi().getBoApi().getBoController().broadcastMessage(true, broadcastFlow.value.message)
        mBroadcastFlow.value = broadcastFlow.value.copy(
            isInputShowing = !broadcastFlow.value.isInputShowing,
            message = ""
        )
    }

    /**
     * Toggles expansion, then reloads the list; when the group is collapsing and no assignment is
     * running, the reload returns early.
     */
    fun onClickUnAssignedFold() {
        Logger2.i(TAG, ",onClickUnAssignedFold begin")
        val isExpand = unassignedUsersFlow.value.isExpand
        mUnassignedUsers.value = unassignedUsersFlow.value.copy(isExpand = !isExpand)
        updateUnassignUserList()
        checkAndHideMorePanelView()
    }

    fun onClickCountdown() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            countdownEnabled = !cacheCreateBOConfigFlow.value.countdownEnabled
        )
    }

    fun onClickAutoClose() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            autoCloseEnabled = !cacheCreateBOConfigFlow.value.autoCloseEnabled
        )
    }

    fun onClickParticipantSelectRoom() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            participantSelectRoom = !cacheCreateBOConfigFlow.value.participantSelectRoom
        )
    }

    /**
     * Selecting the main session clears any selected room and marks that room unselected in the
     * move list. Deselecting only flips the flag. Example: with room 7 picked, selecting main sets
     * moveToRoomId to 0, and hasSelectedRoom stays true because main is selected.
     */
    fun onSelectMainSession() {
        Logger2.i(TAG, ",onSelectMainSession")
        isMainSessionSelected = !isMainSessionSelected
        if (isMainSessionSelected && moveToRoomId != 0) {
            val updatedFlow = moveToRoomListFlow.value.map { item ->
                if (item.roomId == moveToRoomId) item.copy(isSelected = false) else item
            }
            moveToRoomId = 0
            mMoveToRoomListFlow.value = updatedFlow
        }
        hasSelectedRoom = moveToRoomId != 0 || isMainSessionSelected
    }

    fun onClickRoomUserLimit() {
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(
            roomUserLimitEnabled = !cacheCreateBOConfigFlow.value.roomUserLimitEnabled
        )
    }

    fun onClickBroadcast() {
        mBroadcastFlow.value = broadcastFlow.value.copy(
            isInputShowing = !broadcastFlow.value.isInputShowing,
            message = ""
        )
    }

    /**
     * When this user is inside a room, the page asks to close before the stop call is made.
     */
    fun onClickStop() {
        if (isInBo) {
            mPageUiState.value = pageUiStateFlow.value.copy(needClose = true)
        }
        sdk.getMeetingApi().getBoApi().getBoController().stop()
    }

    /**
     * The cached config and typed count go into a single create request. Example: "12" creates 12
     * rooms, while "0", "" and "abc" each create 1. The fragment is then hidden; onBoRoomAdded
     * switches HIDE to SHOW.
     */
    fun onClickCreate() {
        if (isPreCreating) {
            onCancelPreCreate()
        }
        val templateName = getContext().getString(R.string.zm_txt_template_room_name_528638)
        val roomCount = inputRoomCount.toLongOrNull() ?: 1L
        sdk.getMeetingApi().getBoApi().getBoController().createBo(
            BoConfigCodec.buildCreateRequest(
                if (roomCount != 0L) roomCount else 1L,
                templateName,
                cacheCreateBOConfigFlow.value
            )
        )
        mPageUiState.value = pageUiStateFlow.value.copy(fragmentHideState = ZmBOFragmentHideEnum.HIDE)
    }

    fun onClickStart() {
        sdk.getMeetingApi().getBoApi().getBoController().start()
    }

    /**
     * Clears the close request and returns the fragment to its default hide state.
     */
    fun resetFragmentHideState() {
        mPageUiState.value = pageUiStateFlow.value.copy(
            needClose = false,
            fragmentHideState = ZmBOFragmentHideEnum.DEFAULT
        )
    }

    override fun getContext(): Context {
        return appCtx
    }

    /**
     * FIRST maps to autoAssignMode with no self-select; SECOND maps to mode 2 with no self-select;
     * any other option maps to mode 2 with participants selecting their room. The pre-create flag
     * is then recomputed against the new mode.
     */
    fun onParticipantAssignModeChange(selectIndex: ZmPreCreateRadioEnum) {
        val value = cacheCreateBOConfigFlow.value
        val assignMode = when (selectIndex) {
            ZmPreCreateRadioEnum.FIRST -> autoAssignMode
            else -> 2
        }
        val selectRoom = when (selectIndex) {
            ZmPreCreateRadioEnum.FIRST, ZmPreCreateRadioEnum.SECOND -> false
            else -> true
        }
        mCacheCreateBOConfig.value = value.copy(
            participantAssignMode = assignMode,
            participantSelectRoom = selectRoom
        )
        updateCanUpdatePreCreate()
    }

    /**
     * The UI reports how many rooms it has loaded; onBoRoomAdded uses this value.
     */
    fun updateLoadedRoomCount(loadRoomCount: Int) {
        loadedRoomCount = loadRoomCount
    }

    /**
     * For each room whose user count changed, its cached users flow is dropped, so the next
     * getRoomUsersPagingData call builds a fresh pager. The room is also replaced with a copy to
     * republish it. The map built with associateWith only serves the id lookup.
     */
    private fun onRoomUserCountChange(roomIds: IntArray) {
        Logger2.i(TAG, ",onRoomUserCountChange roomIds=" + roomIds.contentToString())
        val roomIdMap = roomIds.associateWith { it }
        val updatedPagingData = roomsFlow.value.map { room ->
            if (roomIdMap.containsKey(room.roomId)) {
                removeRoomUsersPaging(room.roomId)
                room.copy()
            } else {
                room
            }
        }
        mRoomsFlow.value = updatedPagingData
    }

    /**
     * Both timers are zeroed first and restored only for their transitions: 1 to 2 takes the start
     * time and 2 to 3 takes the countdown time, each with a page reset. New status 0 requests
     * close and returns before the stored status is updated. Otherwise the status is saved and the
     * broadcast and edit permissions are reread.
     */
    private fun onBoStatusChanged(oldStatus: Int, newStatus: Int) {
        Logger2.i(TAG, ",onBoStatusChanged oldStatus==$oldStatus newStatus==$newStatus")
        autoCloseStartTime = 0L
        countdownStartTime = 0L
        if (newStatus == 0) {
            mPageUiState.value = pageUiStateFlow.value.copy(needClose = true)
            return
        }
        if (oldStatus == 1 && newStatus == 2) {
            resetPageState()
            autoCloseStartTime = sdk.getMeetingApi().getBoApi().getBoController().getStartedTime()
        }
        if (oldStatus == 2 && newStatus == 3) {
            isInBo = BoRoleHelper.isInBoRoom()
            countdownStartTime = sdk.getMeetingApi().getBoApi().getBoController().getCountdownTime()
            resetPageState()
        }
        mCreateBoStatus.value = newStatus
        initBroadCastStatus()
        initCanEditWhileStart()
    }

    /**
     * The parsed bytes replace the live config. While settings are being edited, the cache is
     * overwritten too, so remote changes replace unsaved local edits.
     */
    private fun onBoConfigsChanged(newConfigsBytes: ByteArray) {
        mCreateBOConfig.value = BoConfigCodec.parseConfigs(newConfigsBytes)
        Logger2.i(TAG, "onBoConfigsChanged=" + mCreateBOConfig.value.toString())
        if (isEditingSettings) {
            mCacheCreateBOConfig.value = createBOConfigFlow.value
        }
    }

    /**
     * Attendees have two outcomes: FIRST gives autoAssignMode with no self-select; any other
     * option gives mode 2 with attendees selecting their room.
     */
    fun onAttendeeAssignModeChange(selectIndex: ZmPreCreateRadioEnum) {
        val value = cacheCreateBOConfigFlow.value
        val assignMode = when (selectIndex) {
            ZmPreCreateRadioEnum.FIRST -> autoAssignMode
            else -> 2
        }
        val selectRoom = when (selectIndex) {
            ZmPreCreateRadioEnum.FIRST -> false
            else -> true
        }
        mCacheCreateBOConfig.value = value.copy(
            attendeeAssignMode = assignMode,
            attendeeSelectRoom = selectRoom
        )
        updateCanUpdatePreCreate()
    }

    /**
     * Reloads users only for rooms whose users flow already exists in the map; other rooms are
     * left alone until the UI requests them.
     */
    private fun boRoomUserAdded(roomId: Long) {
        Logger2.i(TAG, ",boRoomUserAdded begin roomId=$roomId")
        val id = roomId.toInt()
        if (mRoomUsersFlow[id] != null) {
            Logger2.i(TAG, ",boRoomUserAdded getRoomUsersPagingData")
            getRoomUsersPagingData(id)
        }
        Logger2.i(TAG, ",boRoomUserAdded end")
    }

    /**
     * Editing is ended for that room whether or not a rename is sent. Names that are empty after
     * removing all whitespace are dropped. Example: "  " becomes "" and is skipped, while "Room A"
     * is sent unchanged with its spaces.
     */
    fun onClickRenameDone(roomItem: BoRoomItem) {
        Logger2.i(TAG, ",onClickRenameDone roomItem==$roomItem")
        val updatedFlow = roomsFlow.value.map { room ->
            if (room.roomId == roomItem.roomId) room.copy(isEditing = false) else room
        }
        mRoomsFlow.value = updatedFlow
        val editingName = roomItem.editingName
        if (StringUtils.isEmptyOrNull(Regex("\\s").replace(editingName, ""))) {
            return
        }
        Logger2.i(TAG, ",onClickRenameDone roomItem.editingName==" + roomItem.editingName)
        sdk.getMeetingApi().getBoApi().getBoController().renameRoom(roomItem.roomId, roomItem.editingName, false)
    }

    /**
     * On confirm, a single user, identified by the target's joinIndex, goes either to the main
     * session or to moveToRoomId. Whether confirmed or cancelled, the selection, target and flags
     * are then cleared and the bottom bar returns.
     */
    fun onClickMoveToRoomDone(needMove: Boolean) {
        val joinIndex = moveUserTargetFlow.value.joinIndex
        Logger2.i(
            TAG,
            ",onClickMoveToRoomDone needMove=$needMove joinIndex=$joinIndex isMainSessionSelected=$isMainSessionSelected"
        )
        if (needMove) {
            if (isMainSessionSelected) {
                sdk.getMeetingApi().getBoApi().getBoController().moveUsersToMainSession(arrayListOf(joinIndex), false, true)
            } else {
                sdk.getMeetingApi().getBoApi().getBoController().assignUsersToRoom(arrayListOf(joinIndex), moveToRoomId)
            }
        }
        val updatedFlow = roomsFlow.value.map { room ->
            if (room.roomId == moveToRoomId) room.copy(isSelected = false) else room
        }
        mRoomsFlow.value = updatedFlow
        isMovingUser = false
        mMoveUserTarget.value = BoRoomUserItem()
        isMainSessionSelected = false
        moveToRoomId = 0
        hasSelectedRoom = false
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = true)
    }

    /**
     * Removed rooms are filtered out of the loaded paging data, and their per-room user flows are
     * dropped from the map.
     */
    private fun onBoRoomRemoved(roomIds: IntArray) {
        val updatedPagingData = roomsFlow.value.filter { room -> !roomIds.contains(room.roomId) }
        mRoomsFlow.value = updatedPagingData
        mRoomUsersFlow.keys.removeAll(roomIds.toSet())
    }

    /**
     * Users whose joinIndex matches a modified user are replaced; all others are kept. Rooms
     * without a cached users flow are ignored.
     */
    private fun onBoRoomUserModified(roomId: Long, modifiedUsers: List<BoRoomUserItem>) {
        if (modifiedUsers.isNotEmpty()) {
            Logger2.i(TAG, ",onBoRoomUserModified begin")
            val id = roomId.toInt()
            val usersFlow = mRoomUsersFlow[id]
            if (usersFlow != null) {
                val value = usersFlow.value
                val userMap = modifiedUsers.associateBy { it.joinIndex }
                val updatedPagingData = value.map { user -> userMap[user.joinIndex] ?: user }
                mRoomUsersFlow[id]?.value = updatedPagingData
            }
        }
    }

    /**
     * Flips expansion for the matching room only, leaving the other rooms' states as they are.
     */
    fun onClickFold(room: BoRoomItem) {
        Logger2.i(TAG, ",onClickFold roomId==" + room.roomId)
        val updatedFlow = roomsFlow.value.map { item ->
            if (item.roomId == room.roomId) item.copy(isExpanded = !item.isExpanded) else item
        }
        mRoomsFlow.value = updatedFlow
        checkAndHideMorePanelView()
    }

    fun onBroadcastTextChange(value: String) {
        mBroadcastFlow.value = broadcastFlow.value.copy(message = value)
    }

    /**
     * A hidden fragment is shown again when rooms arrive. Several added rooms trigger a full pager
     * reload. A single room triggers a refetch only when loadedRoomCount exceeds currentRoomCount
     * minus mPageSize. Example: 30 rooms with page size 25 gives a threshold of 5, so 25 loaded
     * rooms refetches. currentPage is only logged.
     */
    private fun onBoRoomAdded(roomItems: List<BoRoomItem>) {
        Logger2.i(TAG, ",onBoRoomAdded begin")
        if (pageUiStateFlow.value.fragmentHideState == ZmBOFragmentHideEnum.HIDE) {
            mPageUiState.value = pageUiStateFlow.value.copy(fragmentHideState = ZmBOFragmentHideEnum.SHOW)
        }
        if (roomItems.isNotEmpty()) {
            val currentPage = loadedRoomCount / mPageSize + 1
            Logger2.i(
                TAG,
                ", loadedRoomCount=$loadedRoomCount currentPage=$currentPage roomCount=$currentRoomCount"
            )
            if (roomItems.size > 1) {
                initBoRoomList()
                return
            }
            if (loadedRoomCount > currentRoomCount - mPageSize) {
                // Calls getRooms with 1 and currentRoomCount, and replaces the pager-backed list
                // with the parsed result when both steps return non-null.
                val roomBytes = sdk.getMeetingApi().getBoApi().getBoDataSource().getRooms(1, currentRoomCount.toInt())
                if (roomBytes != null) {
                    val rooms = BoConfigCodec.parseRooms(roomBytes)
                    if (rooms != null) {
                        refreshRoomsPagingData(rooms)
                    }
                }
            }
        }
    }

    private fun onRoomCountChanged(count: Long) {
        currentRoomCount = count
    }

    /**
     * Empty text is kept as typed so the field can be cleared. Text that doesn't parse becomes
     * minRoomCount, and values above maxRoomCount are clamped. Example with max 200: "250" becomes
     * "200", "x" becomes "1", and "0" stays "0", which onClickCreate turns into 1.
     */
    fun onPreCreateRoomCountChange(inputCount: String) {
        Logger2.i(TAG, ",onPreCreateRoomCountChange inputCount==$inputCount")
        if (StringUtils.isEmptyOrNull(inputCount)) {
            inputRoomCount = inputCount
            return
        }
        val roomCount = inputCount.toIntOrNull() ?: minRoomCount
        inputRoomCount = (if (roomCount > maxRoomCount) maxRoomCount else roomCount).toString()
    }

    /**
     * Loaded rooms are replaced by the modified item with the same roomId; rooms not in the
     * payload are unchanged.
     */
    private fun onBoRoomModified(roomItems: List<BoRoomItem>) {
        Logger2.i(TAG, ",onRoomModified begin")
        val roomMap = roomItems.associateBy { it.roomId }
        val updatedPagingData = roomsFlow.value.map { room -> roomMap[room.roomId] ?: room }
        mRoomsFlow.value = updatedPagingData
    }

    private fun removeRoomUsersPaging(roomId: Int) {
        mRoomUsersFlow.remove(roomId)
    }

    /**
     * Publishes a fixed list as PagingData that is not backed by the pager; the next
     * initBoRoomList replaces it.
     */
    private fun refreshRoomsPagingData(newRoomItems: List<BoRoomItem>) {
        Logger2.i(TAG, ",refreshRoomsPagingData ")
        val pagingData = PagingData.from(newRoomItems)
        mRoomsFlow.value = pagingData
    }

    /**
     * Ends editing for that room only; its editingName is not cleared here.
     */
    fun onClickCancelEdit(roomId: Int) {
        val updatedFlow = roomsFlow.value.map { room ->
            if (room.roomId == roomId) room.copy(isEditing = false) else room
        }
        mRoomsFlow.value = updatedFlow
        checkAndHideMorePanelView()
    }

    /**
     * The map keeps one StateFlow per room, and each call restarts collection with a new pager.
     * The same flow object is returned each time, so existing collectors keep working. The
     * collector writes through the map, so pages arriving after the entry is removed are dropped.
     */
    fun getRoomUsersPagingData(roomId: Int): Flow<PagingData<BoRoomUserItem>> {
        Logger2.i(TAG, ",getRoomUsersPagingData ")
        val usersFlow = mRoomUsersFlow.getOrPut(roomId) { MutableStateFlow(PagingData.empty()) }
        val pager = Pager(PagingConfig(pageSize = mPageSize)) { BoRoomUserPagingSource(false, roomId) }
        mRoomUsersJobs[roomId]?.cancel()
        mRoomUsersJobs[roomId] = coroutineScope.launch {
            pager.flow.cachedIn(this).collectLatest { pagingData ->
                mRoomUsersFlow[roomId]?.value = pagingData
            }
        }
        return usersFlow
    }

    /**
     * Overwrites the room's existing flow with a fixed list, or inserts a new flow when none
     * exists.
     */
    private fun refreshRoomUserPagingData(roomId: Int, newItems: List<BoRoomUserItem>) {
        Logger2.i(TAG, ",refreshRoomUserPagingData newItems=$newItems")
        val usersFlow = mRoomUsersFlow[roomId]
        if (usersFlow != null) {
            usersFlow.value = PagingData.from(newItems)
            return
        }
        val userFlow = MutableStateFlow(PagingData.from(newItems))
        mRoomUsersFlow[roomId] = userFlow
    }

    /**
     * Losing control requests the page close; gaining control changes nothing here.
     */
    private fun onControlChanged(newCanControl: Boolean) {
        Logger2.i(TAG, ",onControlChanged newCanControl=$newCanControl")
        if (!newCanControl) {
            mPageUiState.value = pageUiStateFlow.value.copy(needClose = true)
        }
    }

    /**
     * Publishes a fixed user list as unassigned PagingData in place of the pager-backed data.
     */
    private fun refreshUnassignedPagingData(newRoomUserItem: List<BoRoomUserItem>) {
        Logger2.i(TAG, ",refreshRoomsPagingData ")
        val pagingData = PagingData.from(newRoomUserItem)
        mUnassignedPagingFlow.value = pagingData
    }

    /**
     * Digits-only input is capped at 10000, including values too large for Int, and any other text
     * is ignored. Empty text is stored so the field can be cleared. Example: "45" becomes "45",
     * "20000" and "99999999999" become "10000", and "4a" leaves the config unchanged.
     */
    fun onAutoCloseTimeChange(time: String) {
        if (time.length > 0) {
            val parsed = time.toIntOrNull() ?: if (time.all { it.isDigit() }) 10000 else return
            val minutes = if (parsed <= 10000) parsed else 10000
            mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(autoCloseMinutes = minutes.toString())
            return
        }
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(autoCloseMinutes = time)
    }

    fun onClickRemove(roomId: Int) {
        Logger2.i(TAG, ",onClickRemove roomId=$roomId")
        sdk.getMeetingApi().getBoApi().getBoController().removeRooms(listOf(roomId))
        checkAndHideMorePanelView()
    }

    fun onNameChanged(roomId: Int, newName: String) {
        Logger2.i(TAG, ",onNameChanged newName==$newName roomId=$roomId")
        val updatedFlow = roomsFlow.value.map { room ->
            if (room.roomId == roomId) room.copy(editingName = newName) else room
        }
        mRoomsFlow.value = updatedFlow
    }

    /**
     * Non-empty digits-only input is limited to 1 through 500, with 0 raised to 1 and overflow
     * treated as 500. Text with other characters is ignored. Empty text is stored as is. Example:
     * "0" becomes "1", "750" becomes "500", and "12" becomes "12".
     */
    fun onRoomUserLimitChange(roomUserNum: String) {
        if (roomUserNum.length > 0) {
            val parsed = roomUserNum.toIntOrNull() ?: if (roomUserNum.all { it.isDigit() }) 500 else return
            val limit = if (parsed <= 500) {
                if (parsed == 0) 1 else parsed
            } else {
                500
            }
            mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(roomUserLimit = limit.toString())
            return
        }
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(roomUserLimit = roomUserNum)
    }

    /**
     * Asks the controller to join that room and immediately requests the page close.
     */
    fun onClickJoinCurrentRoom(room: BoRoomItem) {
        Logger2.i(TAG, ",onClickJoinCurrentRoom room=" + room.roomId)
        sdk.getMeetingApi().getBoApi().getBoController().joinRoom(room.roomId)
        mPageUiState.value = pageUiStateFlow.value.copy(needClose = true)
    }

    /**
     * Loads the move-to-room list for this user's join index and room, then opens the move view
     * with the bottom bar hidden.
     */
    fun onClickReAssign(roomUserItem: BoRoomUserItem) {
        Logger2.i(TAG, ",oncClickReAssign roomUserItem=$roomUserItem")
        getMoveToRoomListPagingData(roomUserItem.joinIndex, roomUserItem.roomId)
        isMovingUser = true
        mMoveUserTarget.value = roomUserItem
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = false)
        checkAndHideMorePanelView()
    }

    /**
     * Each call replaces the move-to-room collection with a new pager for the given user and room.
     * It returns the shared StateFlow, which the new job fills.
     */
    fun getMoveToRoomListPagingData(movedUserJoinIndex: Long, currentRoomId: Int): Flow<PagingData<BoRoomLabelItem>> {
        Logger2.i(TAG, ",getMoveToRoomListPagingData ")
        val pager = Pager(PagingConfig(pageSize = mPageSize)) {
            MoveToRoomPagingSource(mPageSize, movedUserJoinIndex, currentRoomId)
        }
        mMoveToRoomJob?.cancel()
        mMoveToRoomJob = coroutineScope.launch {
            pager.flow.cachedIn(this).collectLatest { pagingData ->
                mMoveToRoomListFlow.value = pagingData
            }
        }
        return moveToRoomListFlow
    }

    /**
     * Tapping the selected room deselects it, and picking another room clears the main session
     * choice. The whole list is then remapped so only moveToRoomId is marked selected; when
     * moveToRoomId is 0, every item ends up unselected.
     */
    fun onMoveToRoomSelectChanged(zmRoomLabelItem: BoRoomLabelItem) {
        Logger2.i(
            TAG,
            ",onMoveToRoomSelectChanged zmRoomLabelItem=" + zmRoomLabelItem.roomName + " zmRoomUserItem.roomId=" +
                zmRoomLabelItem.roomId
        )
        if (zmRoomLabelItem.roomId == moveToRoomId) {
            moveToRoomId = 0
        } else {
            moveToRoomId = zmRoomLabelItem.roomId
            isMainSessionSelected = false
        }
        hasSelectedRoom = moveToRoomId != 0 || isMainSessionSelected
        val updatedFlow = moveToRoomListFlow.value.map { item ->
            if (item.roomId == moveToRoomId) item.copy(isSelected = true) else item.copy(isSelected = false)
        }
        mMoveToRoomListFlow.value = updatedFlow
        Logger2.i(
            TAG,
            ",onMoveToRoomSelectChanged reMoveToRoomId=$moveToRoomId hasSelectedRoom=$hasSelectedRoom"
        )
    }

    /**
     * FIRST includes attendees. Excluding them also clears attendeeSelectRoom, so the attendee
     * self-select setting can't stay on without attendees. The pre-create flag and user count are
     * then recomputed.
     */
    fun onPreCreateIncludeAttendeeChange(selectIndex: ZmPreCreateRadioEnum) {
        Logger2.i(TAG, ",onPreCreateIncludeAttendeeChange selectIndex==$selectIndex")
        val includeAttendees = selectIndex == ZmPreCreateRadioEnum.FIRST
        val value = cacheCreateBOConfigFlow.value
        val attendeeSelectRoom = value.attendeeSelectRoom
        mCacheCreateBOConfig.value = value.copy(
            includeAttendees = includeAttendees,
            attendeeSelectRoom = if (selectIndex != ZmPreCreateRadioEnum.FIRST) false else attendeeSelectRoom
        )
        updateCanUpdatePreCreate()
        updatePreCreateUserCount()
    }

    /**
     * Only the tapped room is put into editing; every other room's editing is ended, so at most
     * one rename is open.
     */
    fun onClickRename(roomItem: BoRoomItem) {
        Logger2.i(TAG, ",onClickRename roomItem==$roomItem")
        val updatedFlow = roomsFlow.value.map { room ->
            room.copy(isEditing = room.roomId == roomItem.roomId)
        }
        mRoomsFlow.value = updatedFlow
        checkAndHideMorePanelView()
    }

    /**
     * Toggles the user's join index in the selection list. Every loaded unassigned user's
     * isSelected is then recomputed from that list.
     */
    fun onRoomUserSelectChanged(zmRoomUserItem: BoRoomUserItem) {
        Logger2.i(
            TAG,
            ",onRoomUserSelectChanged zmRoomUserItem=" + zmRoomUserItem.userName + " zmRoomUserItem.joinIndex=" +
                zmRoomUserItem.joinIndex
        )
        if (mReAssignUserJoinIndex.value.contains(zmRoomUserItem.joinIndex)) {
            mReAssignUserJoinIndex.value.remove(zmRoomUserItem.joinIndex)
        } else {
            mReAssignUserJoinIndex.value.add(zmRoomUserItem.joinIndex)
        }
        hasSelectedUsers = mReAssignUserJoinIndex.value.isNotEmpty()
        val reAssignUserJoinIndex = mReAssignUserJoinIndex.value
        Logger2.i(
            TAG,
            ",onRoomUserSelectChanged reAssignUserJoinIndex=$reAssignUserJoinIndex hasSelectedUsers=$hasSelectedUsers"
        )
        val updatedFlow = unassignedPagingFlow.value.map { user ->
            user.copy(isSelected = mReAssignUserJoinIndex.value.contains(user.joinIndex))
        }
        mUnassignedPagingFlow.value = updatedFlow
    }

    /**
     * On confirm, the selected users are assigned to the target room if any are picked. In either
     * case the assign view closes, the target and selection clear, and the bottom bar returns.
     */
    fun onClickAssignToRoomDone(needAssign: Boolean) {
        Logger2.i(TAG, ",onClickAssignToRoomDone needAssign=$needAssign")
        if (needAssign) {
            Logger2.i(
                TAG,
                ",onClickAssignToRoomDone reAssignUserJoinIndex.isEmpty=" + mReAssignUserJoinIndex.value.isEmpty()
            )
            if (mReAssignUserJoinIndex.value.isNotEmpty()) {
                sdk.getMeetingApi().getBoApi().getBoController()
                    .assignUsersToRoom(mReAssignUserJoinIndex.value.toList(), assignTargetRoomFlow.value.roomId)
            }
        }
        isAssigningToRoom = false
        mAssignTargetRoom.value = BoRoomItem()
        mReAssignUserJoinIndex.value.clear()
        hasSelectedUsers = false
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = true)
    }

    /**
     * With no unassigned users, only the more panel is closed. Otherwise isAssigningToRoom is set
     * before updateUnassignUserList, so the list loads even when the unassigned group is
     * collapsed.
     */
    fun onClickRoomAssign(room: BoRoomItem) {
        Logger2.i(TAG, ",onClickRoomAssign room=" + room.roomId)
        checkAndHideMorePanelView()
        if (unassignedUsersFlow.value.totalCount == 0L) {
            return
        }
        mReAssignUserJoinIndex.value.clear()
        hasSelectedUsers = false
        isAssigningToRoom = true
        mAssignTargetRoom.value = room
        updateUnassignUserList()
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = false)
    }

    /**
     * With a push, the cached config is encoded and applied to the controller; without one, the
     * edits stay local. Either way editing ends and the bottom bar returns.
     */
    fun onClickSaveSettings(needPush: Boolean) {
        if (needPush) {
            sdk.getMeetingApi().getBoApi().getBoController()
                .applyConfigs(BoConfigCodec.encodeConfigs(cacheCreateBOConfigFlow.value))
        }
        isEditingSettings = false
        mPageUiState.value = pageUiStateFlow.value.copy(showBottomBar = true)
    }

    /**
     * Uses the same rules as auto-close minutes: digits-only input is capped at 10000, other text
     * is ignored, and empty text is stored. Example: "30" becomes "30", and "15000" becomes
     * "10000".
     */
    fun onCountdownTimeChange(time: String) {
        if (time.length > 0) {
            val parsed = time.toIntOrNull() ?: if (time.all { it.isDigit() }) 10000 else return
            val seconds = if (parsed <= 10000) parsed else 10000
            mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(countdownSeconds = seconds.toString())
            return
        }
        mCacheCreateBOConfig.value = cacheCreateBOConfigFlow.value.copy(countdownSeconds = time)
    }

    companion object {
        private const val TAG = "ZmCreateBOPageController"
    }
}
