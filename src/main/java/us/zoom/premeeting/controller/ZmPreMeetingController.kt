/*
 * Backs a Compose pre-meeting page: it turns repository flows into StateFlows the UI reads, keeps
 * loading and refreshing flags with ten-second fallbacks, and forwards user actions to the menu
 * helper or to the meeting service. onPrepare must run first, since it asks the service to
 * refresh, raises the loading flag and starts collecting meeting and tab data; onDeactivate
 * cancels the pending timeouts. Received label groups pass through applyMeetingData, which fills
 * in display labels, clears the flags and sets the header label. Refresh, date selection and
 * scrolling share one refreshing flag, so each is ignored while another is pending, and each
 * clears the flag itself when the service returns false.
 */
package us.zoom.premeeting.controller

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.sdk.premeetingdef.MeetingLabelType
import us.zoom.premeeting.ui.ZmTransferMeetingFragment
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.CallTracer
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingItemSummary
import us.zoom.proguard.MeetingLabelGroup
import us.zoom.proguard.MeetingListDataSource
import us.zoom.proguard.MeetingListEvents
import us.zoom.proguard.MeetingListRepository
import us.zoom.proguard.MeetingServiceHolder
import us.zoom.proguard.PreMeetingMenuHelper
import us.zoom.proguard.ZmBannerState
import us.zoom.proguard.ZmBillingState
import us.zoom.proguard.ZmPreMeetingState
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * Both repositories are optional: when one is null, every flow built from it is a fixed
 * MutableStateFlow holding its initial value, and onPrepare skips collecting it. When api is null,
 * the forwarding methods do nothing.
 */
class ZmPreMeetingController constructor(
    private val api: PreMeetingMenuHelper?,
    private val appCtx: Context,
    private val meetingListRepository: MeetingListRepository? = null,
    private val meetingTabBtnRepository: MeetingListDataSource? = null
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmPreMeetingController"
    }

    /**
     * Holds the label groups after applyMeetingData has filled in their labels; the page reads it
     * through meetingDataState.
     */
    private val _meetingDataFlow = MutableStateFlow<List<MeetingLabelGroup>>(emptyList())

    val meetingDataState: StateFlow<List<MeetingLabelGroup>> = _meetingDataFlow

    /**
     * Each repository flow is shared in the controller's scope with WhileSubscribed(500), so
     * upstream collection stops half a second after the last subscriber leaves, while the last
     * value stays readable.
     */
    val meetingGroups: StateFlow<List<MeetingItemSummary>> = meetingListRepository?.meetingGroupsFlow()?.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(500),
        initialValue = emptyList()
    ) ?: MutableStateFlow(emptyList())

    val meetingItems: StateFlow<List<MeetingListEvents.MeetingUpdate>> = meetingListRepository?.meetingItemsFlow()?.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(500),
        initialValue = emptyList()
    ) ?: MutableStateFlow(emptyList())

    val meetingListFlow: Flow<BannerConfig> = meetingListRepository?.meetingListFlow()?.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(500),
        initialValue = BannerConfig()
    ) ?: MutableStateFlow(BannerConfig())

    /**
     * Whether the in-page transfer view shows; showTransferView sets it, and a decline, an ignore
     * or a banner close clears it.
     */
    var transferVisible by mutableStateOf(false)

    /**
     * Reads false until the tab repository emits, and stays false when there is no such
     * repository.
     */
    var tabAvailable : StateFlow<Boolean> = meetingTabBtnRepository?.tabAvailableFlow()?.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(500),
        initialValue = false
    ) ?: MutableStateFlow(false)

    val tabButtonVisible: StateFlow<Boolean> = meetingTabBtnRepository?.tabButtonVisibleFlow()?.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(500),
        initialValue = false
    ) ?: MutableStateFlow(false)

    private val _tabStateFlow = MutableStateFlow(ZmPreMeetingState())

    val tabStateFlow: StateFlow<ZmPreMeetingState> = _tabStateFlow

    val optionsState: StateFlow<ZmBannerState> =
        meetingTabBtnRepository?.optionsFlow()?.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(500),
            initialValue = ZmBannerState()
        ) ?: MutableStateFlow(ZmBannerState())

    val lobbyState: StateFlow<ZmBillingState> =
        meetingTabBtnRepository?.lobbyFlow()?.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(500),
            initialValue = ZmBillingState()
        ) ?: MutableStateFlow(ZmBillingState())

    /**
     * Header text for the list; applyMeetingData, updateCurrentMeetingLabelFlow, and a failed date
     * selection or scroll set it.
     */
    var currentMeetingLabel by mutableStateOf("")

    var calendarPickerOpen by mutableStateOf(false)

    /**
     * Label of the date the user picked or scrolled to. Empty means no choice, which makes
     * applyMeetingData show today instead; a successful refresh empties it.
     */
    var selectDateLabel by mutableStateOf("")

    private val _refreshingState = MutableStateFlow(false)

    val refreshingStateFlow: StateFlow<Boolean> = _refreshingState

    /**
     * Starts true, so the skeleton shows before any data; it falls to false once non-empty data
     * arrives or the loading timeout fires.
     */
    private val _loadingState = MutableStateFlow(true)

    val loadingStateFlow: StateFlow<Boolean> = _loadingState

    private var loadingTimeoutJob: Job? = null

    private var refreshTimeoutJob: Job? = null

    private val hasMeetingData = MutableStateFlow(false)

    val hasMeetingDataFlow: StateFlow<Boolean> = hasMeetingData

    /**
     * Shared by both timeouts: after 10,000 ms the loading or refreshing flag is forced to false
     * if data has not already cleared it.
     */
    private val loadingTimeoutMs: Long = 10_000L

    /**
     * Raises loading and marks data absent, then starts a job that drops the loading flag after
     * the timeout, but only if it is still set. Non-empty data cancels this job in
     * applyMeetingData.
     */
    private fun startLoadingWithTimeout() {
        _loadingState.value = true
        hasMeetingData.value = false
        loadingTimeoutJob = scope.launch {
            delay(loadingTimeoutMs)
            if (_loadingState.value) {
                Logger2.info(TAG, "Loading timeout reached, hiding skeleton screen")
                _loadingState.value = false
            }
        }
    }

    private fun startRefreshingWithTimeout() {
        // Cancelling the earlier job first keeps an old timeout from clearing a newer refresh
        // early.
        refreshTimeoutJob?.cancel()
        _refreshingState.value = true
        refreshTimeoutJob = scope.launch {
            delay(loadingTimeoutMs)
            if (_refreshingState.value) {
                Logger2.info(TAG, "refresh timeout reached, hiding skeleton screen")
                _refreshingState.value = false
            }
        }
    }

    /**
     * Cancels both timeouts so neither flips a flag after the page is deactivated.
     */
    override fun onDeactivate() {
        super.onDeactivate()
        Logger2.info(TAG, "onDeactivate() called")
        loadingTimeoutJob?.cancel()
        refreshTimeoutJob?.cancel()
    }

    /**
     * The service refresh is requested before loading starts and before the collectors begin.
     */
    override fun onPrepare() {
        Logger2.info(TAG, "onPrepare() called")
        MeetingServiceHolder.get().refresh()
        startLoadingWithTimeout()
        if (meetingListRepository != null) {
            observeMeetingListData(meetingListRepository)
        }
        if (meetingTabBtnRepository != null) {
            observeMeetingTabData(meetingTabBtnRepository)
        }
    }

    override fun onActivate() {
        super.onActivate()
        Logger2.info(TAG, "onActivate() called")
    }

    override fun getContext(): Context {
        return appCtx
    }

    fun toggleCalendarPicker() {
        Logger2.info(TAG, ",onClickCalendarPicker")
        calendarPickerOpen = !calendarPickerOpen
    }

    /**
     * On success the picked date is forgotten, so the header falls back to today when data
     * arrives. On failure the flag and its timeout are cleared at once rather than waiting out the
     * ten seconds.
     */
    fun refreshMeetingData() {
        Logger2.info(TAG, ",onclickRefreshMeetingData _isRefreshing.value=" + _refreshingState.value)
        if (_refreshingState.value) {
            return
        }
        startRefreshingWithTimeout()
        val ret = MeetingServiceHolder.get().refresh()
        if (ret) {
            selectDateLabel = ""
        } else {
            _refreshingState.value = false
            refreshTimeoutJob?.cancel()
        }
    }

    /** The meetings that can move to this device (the cross banner's transfers). */
    fun getTransferList(): StateFlow<List<MeetingItemSummary>> = meetingGroups

    /** The meetings whose lobby changed (the cross banner's lobby items). */
    fun getLobbyList(): StateFlow<List<MeetingListEvents.MeetingUpdate>> = meetingItems

    /** Several transfers or lobby items: the transfer page lists them. */
    fun onMultipleBannerItemsClick() {
        openTransferFragment()
    }

    fun onLobbyItemsClick() {
        openLobby()
    }

    /** Moves the meeting to this device. */
    fun confirmTransfer(meetingId: String, meetingNumber: Long) {
        Logger2.info(TAG, ",confirmTransfer $meetingId")
        api?.switchToMyPhone(meetingNumber.toString())
    }

    /** Keeps the meeting where it is: the transfer view closes. */
    fun declineTransfer(meetingId: String, meetingNumber: Long) {
        Logger2.info(TAG, ",declineTransfer $meetingId")
        transferVisible = false
    }

    fun ignoreTransfer(transferId: String) {
        Logger2.info(TAG, ",ignoreTransfer $transferId")
        transferVisible = false
    }

    /** The banner's close: the transfer view closes too (the banner itself is cleared by the navigation). */
    fun onBannerSecondaryClick() {
        transferVisible = false
    }

    fun openLobby() {
        Logger2.info(TAG, ",sendOpenLobby ")
        api?.openLobby()
    }

    fun showTransferView() {
        transferVisible = true
    }

    /**
     * Opens a separate fragment with the controller's context, unlike showTransferView, which only
     * flips the in-page flag.
     */
    fun openTransferFragment() {
        Logger2.info(TAG, ",showTransferView ")
        ZmTransferMeetingFragment.show(getContext())
    }

    fun launchMeeting(activity: ZMActivity) {
        api?.launchMeeting(activity)
    }

    fun startMeeting(activity: ZMActivity) {
        api?.startMeeting(activity)
    }

    fun openMeetingPage(activity: ZMActivity) {
        api?.openMeetingPage(activity)
    }

    fun showMeetingOptions(activity: ZMActivity) {
        api?.showMeetingOptions(activity)
    }

    fun showPreMeetingMenu(activity: ZMActivity) {
        api?.showPreMeetingMenu(activity)
    }

    fun showMeetingSettings(activity: ZMActivity) {
        api?.showMeetingSettings(activity)
    }

    /**
     * Each call toggles the picker, even when it returns early. It does nothing more for the label
     * already chosen, while a refresh is pending, or for a time of zero or less. Example: picking
     * "B" after "A" with dateTime 1 stores "B", raises refreshing and asks the service for that
     * date. If the service returns false, the header shows "B" at once.
     */
    fun selectCalendarDate(label: String, dateTime: Long) {
        Logger2.info(
            TAG,
            ",onClickSelectCalendarPicker label==" + label + " dateTime=" + dateTime + " selectDateLabelFlow=" + selectDateLabel + " _isRefreshing.value=" + _refreshingState.value
        )
        calendarPickerOpen = !calendarPickerOpen
        if (selectDateLabel == label || _refreshingState.value || dateTime <= 0L) {
            return
        }
        selectDateLabel = label
        startRefreshingWithTimeout()
        val ret = MeetingServiceHolder.get().selectDate(dateTime)
        if (!ret) {
            _refreshingState.value = false
            refreshTimeoutJob?.cancel()
            currentMeetingLabel = selectDateLabel
        }
    }

    /**
     * Handle switch to my phone button click
     * @param meetingNumber The meeting number to switch
     */
    fun switchToMyPhone(meetingNumber : String) {
        Logger2.info(TAG, ",onSwitchToMyPhoneClick meetingNumber=$meetingNumber")
        api?.switchToMyPhone(meetingNumber)
    }

    /**
     * customDateTimestamp is only logged; the label is used as given.
     */
    fun updateCurrentMeetingLabelFlow(label: String, customDateTimestamp: Long) {
        CallTracer.trace("updateCurrentMeetingLabelFlow")
        Logger2.info(
            TAG,
            ",updateCurrentMeetingLabelFlow label==" + label + " customDateTimestamp=" + customDateTimestamp
        )
        currentMeetingLabel = label
    }

    /**
     * Copies each tab state the repository emits into _tabStateFlow. An exception ends collection
     * and is logged, and the last value stays in place.
     */
    private fun observeMeetingTabData(meetingTabBtnRepository: MeetingListDataSource) {
        Logger2.info(TAG, "observeMeetingTabData() called")
        scope.launch {
            try {
                meetingTabBtnRepository.tabStateFlow()
                    .collect { data ->
                        Logger2.info(TAG, "Received meeting tab data: ${Unit} groups")
                        _tabStateFlow.value = data

                    }
            } catch (e: Exception) {
                Logger2.error(TAG, "Error collecting tab button state flow", e)
            }
        }
    }

    /**
     * CUSTOM_DATE groups keep their own dateText as the label; other types get a localized label
     * from getMeetingLabel. Any arrival clears refreshing, but loading and both timeouts end only
     * for a non-empty list, so after an empty emission the loading timeout still has to clear the
     * skeleton.
     */
    private fun applyMeetingData(meetingDataList: List<MeetingLabelGroup>) {
            val updatedList = meetingDataList.map { groupData ->
                val updatedLabel = if (groupData.type ==  MeetingLabelType.CUSTOM_DATE) {
                    groupData.dateText
                } else {
                    getMeetingLabel(groupData)
                }
                Logger2.info(
                    TAG, "Updated UI state with label=$updatedLabel"
                )
                groupData.copy(label = updatedLabel)
            }
            _meetingDataFlow.value = updatedList
            hasMeetingData.value = updatedList.isNotEmpty()
            _refreshingState.value = false
            if (updatedList.isNotEmpty()) {
                loadingTimeoutJob?.cancel()
                refreshTimeoutJob?.cancel()
                _loadingState.value = false
            }
            // With no picked date, the header reads the today string, a bullet and the current
            // time formatted by DurationFormatter. Otherwise it shows the picked label.
            currentMeetingLabel = selectDateLabel.ifEmpty {
                "${getContext().getString(R.string.zm_today_85318)} • ${
                    DurationFormatter.format(
                        getContext(),
                        System.currentTimeMillis()
                    )
                }"
            }

            Logger2.info(
                TAG,
                "Updated UI state with ${updatedList.size} meeting label groups"
            )
    }

    /**
     * Each emitted list goes through applyMeetingData. An exception ends collection and is logged,
     * and the last applied data stays.
     */
    private fun observeMeetingListData(repository: MeetingListRepository) {
        Logger2.info(TAG, "observeMeetingListData() called")
        scope.launch {
            try {
                repository.meetingDataFlow()
                    .collect { data ->
                        Logger2.info(TAG, "Received meeting list data: ${data.size} groups")
                        applyMeetingData(data)
                    }
            } catch (e: Exception) {
                Logger2.error(TAG, "Error collecting meeting list data flow", e)
            }
        }

    }

    /**
     * TODAY, TOMORROW and YESTERDAY join a localized word, a bullet and the group's dateText.
     * RECURRING ignores dateText. CUSTOM_DATE yields an empty string, though applyMeetingData
     * never calls this for that type.
     */
    private fun getMeetingLabel(item: MeetingLabelGroup) : String{
        val timestampText = item.dateText
        return when (item.type) {
            MeetingLabelType.TODAY ->
                "${getContext().getString(R.string.zm_today_85318)} • $timestampText"
            MeetingLabelType.RECURRING ->
                getContext().getString(R.string.zm_lbl_recurring_meeting)
            MeetingLabelType.TOMORROW ->
                "${getContext().getString(R.string.zm_lbl_tomorrow_75475)} • $timestampText"
            MeetingLabelType.YESTERDAY ->
                "${getContext().getString(R.string.zm_yesterday_85318)} • $timestampText"
            MeetingLabelType.CUSTOM_DATE ->
                ""
        }
    }

    /**
     * Asks the service for the label of the end it will scroll to and stores it as the picked date
     * before scrolling, so the header and later data use it. It is ignored while refreshing. A
     * false result clears refreshing at once and shows that label in the header.
     */
    fun scrollToTopOrBottom(toTop: Boolean) {
        Logger2.info(
            TAG,
            ",scrollToTopOrBottom toTop==" + toTop + " _isRefreshing.value=" + _refreshingState.value
        )
        if (_refreshingState.value) {
            return
        }
        startRefreshingWithTimeout()

        selectDateLabel = MeetingServiceHolder.get().scrollLabel(toTop)
        Logger2.info(TAG, ",scrollToTopOrBottom selectDateLabelFlow==" + selectDateLabel)
        val ret = MeetingServiceHolder.get().scrollToTopOrBottom(toTop)
        if (!ret) {
            _refreshingState.value = false
            refreshTimeoutJob?.cancel()
            currentMeetingLabel = selectDateLabel
        }
    }

    /**
     * Forwards only when the context is a ZMActivity; with any other context the click is dropped.
     */
    fun onCompanionClick(resId: String, deviceId: String) {
        Logger2.info(TAG,",onCompanionClick ")
        val activity = getContext()
        if (activity is ZMActivity){
            api?.onCompanionClick(resId,deviceId,activity)
        }
    }

    fun onTransferClick(resId: String, deviceId: String) {
        Logger2.info(TAG,",onTransferClick ")
        val activity = getContext()
        if (activity is ZMActivity){
            api?.onTransferClick(resId,deviceId,activity)
        }
    }

    /**
     * All four timing values are in milliseconds.
     */
    val frameDelayMs : Long =16L

    val debounceMs : Long = 1000L

    val scrollDelayMs : Long = 100L

    val clickDelayMs : Long = 50L

    // What the page reads and calls that no member above holds: nothing feeds these flows yet.

    private val noMessages = MutableStateFlow<List<String>>(emptyList())

    private val calendarVisibleFlow = MutableStateFlow(false)

    /** The upgrade banner shows unless the user closed it within its reappear interval. */
    private val billingBannerFlow = MutableStateFlow(com.belrozo.videobox.billing.BillingUtils.shouldShowBanner())

    /**
     * A Compose State rather than a flow; it starts false.
     */
    private val reminderPermissionState = mutableStateOf(false)

    fun calendarVisible(): StateFlow<Boolean> = calendarVisibleFlow

    fun messages(): StateFlow<List<String>> = noMessages

    fun localizedMessages(): StateFlow<List<String>> = noMessages

    /**
     * Always false, so the page keeps the banner view off.
     */
    fun isBannerViewEnabled(): Boolean = false

    fun billingBannerVisible(): StateFlow<Boolean> = billingBannerFlow

    fun reminderPermissionVisible(): State<Boolean> = reminderPermissionState

    /**
     * Starts a meeting through the same helper call as startMeeting.
     */
    fun onNewMeetingClick(activity: ZMActivity) = startMeeting(activity)

    /** A scroll the user starts while the date picker is open closes the picker. */
    fun shouldHandleUserScroll(): Boolean = calendarPickerOpen

    /**
     * Closes the picker; it pairs with shouldHandleUserScroll, which is true only while the picker
     * is open.
     */
    fun handleUserScroll() {
        calendarPickerOpen = false
    }
}
