package us.zoom.proguard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The meeting tab's state beside the list: whether the tab is available, its buttons, its
 * banner and billing notice. Refreshing the meeting list asks [repository] again.
 */
class MeetingListDataSource(private val repository: MeetingListRepository) {
    private val tabAvailable = MutableStateFlow(repository.g())
    private val tabButtonVisible = MutableStateFlow(true)
    private val tabState = MutableStateFlow(ZmPreMeetingState())
    private val options = MutableStateFlow(ZmBannerState())
    private val lobby = MutableStateFlow(ZmBillingState())

    fun tabAvailableFlow(): Flow<Boolean> = tabAvailable
    fun tabButtonVisibleFlow(): Flow<Boolean> = tabButtonVisible
    fun tabStateFlow(): Flow<ZmPreMeetingState> = tabState
    fun optionsFlow(): Flow<ZmBannerState> = options
    fun lobbyFlow(): Flow<ZmBillingState> = lobby

    fun refreshMeetingList() {
        repository.i()
    }

    /** Asks for the pending calendar events again. */
    fun refreshEventList() {
        repository.k()
    }

    fun refreshStatus() {
        tabAvailable.value = repository.g()
    }

    fun refreshSettings() {
        tabButtonVisible.value = tabAvailable.value
    }
}
