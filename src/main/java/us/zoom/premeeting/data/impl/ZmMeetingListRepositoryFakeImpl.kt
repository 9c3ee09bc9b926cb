/*
 * Serves a fixed, in-memory set of labelled meeting groups through the MeetingListRepository
 * interface, without reading from any SDK. The constructor builds four groups (TODAY, TOMORROW,
 * CUSTOM_DATE, RECURRING) holding eight meetings. It stores them in mockData and publishes them on
 * a MutableStateFlow that m() exposes read-only. The refresh-style calls and the calendar-result
 * callback republish mockData into that flow, while the public test helpers replace, clear, extend
 * or temporarily hide it; b() empties both the data and the flow and turns the availability flag
 * off. Most other interface methods return empty lists, empty flows, zero, false or null, or do
 * nothing.
 */
package us.zoom.premeeting.data.impl

import com.belrozo.videobox.ptapp.PTAppProtos

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import us.zoom.component.sdk.premeetingdef.MeetingLabelType
import us.zoom.proguard.AiCompanionStatus
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingAiInfo
import us.zoom.proguard.MeetingHostInfo
import us.zoom.proguard.MeetingItem
import us.zoom.proguard.MeetingItemSummary
import us.zoom.proguard.MeetingJoinInfo
import us.zoom.proguard.MeetingLabelGroup
import us.zoom.proguard.MeetingListEvents
import us.zoom.proguard.MeetingListRepository
import us.zoom.proguard.MeetingRoomInfo
import us.zoom.proguard.MeetingTimeInfo

/**
 * Fake implementation of MeetingListRepository.
 * 
 * This implementation provides predefined mock data for testing and debugging purposes.
 * It returns hardcoded meeting data instead of real SDK data.
 * 
 * Features:
 * - Predefined mock meeting data
 * - Error simulation support
 */
class ZmMeetingListRepositoryFakeImpl(
    private val coroutineScope: CoroutineScope
) : MeetingListRepository {
    
    /**
     * Tag passed as the first argument of every Logger2 call in this class.
     */
    private val logTag = "ZmMeetingListRepositoryFakeImpl"
    
    // State flow for meeting list data
    private val meetingListState = MutableStateFlow<List<MeetingLabelGroup>>(emptyList())
    /**
     * Read-only view of meetingListState that m() returns. StateFlow drops an assignment equal to
     * the current value, so republishing unchanged mockData gives collectors nothing new.
     */
    private val meetingListFlow = meetingListState.asStateFlow()
    
    // Mock data - can be updated for testing
    private var mockData: List<MeetingLabelGroup> = emptyList()
    
    // Available state
    private var available = true
    
    /**
     * Runs initMockData during construction, so m() already holds the four default groups before
     * any caller collects it.
     */
    init {
        Logger2.a(logTag, "ZmMeetingListRepositoryFakeImpl initialized")
        // Initialize with some default mock data
        initMockData()
    }
    
    /**
     * Initialize mock data for testing
     */
    private fun initMockData() {
        // mockData is the source that every later republish reads, and the flow gets the same
        // list, so both agree from the start.
        mockData = buildMockMeetingGroups()
        meetingListState.value = mockData
        Logger2.a(logTag, "Mock data initialized with ${mockData.size} groups")
    }
    
    /**
     * Build mock meeting groups for testing
     */
    private fun buildMockMeetingGroups(): List<MeetingLabelGroup> {
        // Groups are appended in label order, and each group's index field equals its position in
        // this list (0 to 3), which is the position addMockMeetingItem takes as labelIndex.
        val groups = mutableListOf<MeetingLabelGroup>()
        
        // TODAY group
        val todayMeetings = listOf(
            createMeetingItem(
                index = 0,
                id = "123456789",
                topic = "Daily Standup Meeting",
                timeText = "09:00",
                upcomingText = "Now",
                isRecurring = false,
                hostName = "John Smith",
                roomName = "Conference Room A",
                meetingType = "Zoom Meeting",
                canJoin = true
            ),
            createMeetingItem(
                index = 1,
                id = "987654321",
                topic = "Product Review Session",
                timeText = "14:30",
                upcomingText = "2h",
                isRecurring = false,
                hostName = "Sarah Johnson",
                roomName = "Virtual Meeting",
                meetingType = "Zoom Meeting",
                canJoin = true
            ),
            createMeetingItem(
                index = 2,
                id = "456789123",
                topic = "All Day Workshop",
                timeText = "All Day",
                upcomingText = "1d",
                isRecurring = false,
                hostName = "Mike Wilson",
                roomName = "Training Center",
                meetingType = "Calendar Event",
                canJoin = false,
                isAllDay = true
            )
        )
        // TODAY holds three meetings; the third is built with canJoin = false, so its AI status
        // reports supportEnableJoinBeforeHost = true.
        groups.add(
            MeetingLabelGroup(
                index = 0,
                label = MeetingLabelType.TODAY,
                meetings = todayMeetings
            )
        )
        
        // TOMORROW group
        val tomorrowMeetings = listOf(
            createMeetingItem(
                index = 0,
                id = "111222333",
                topic = "Weekly Team Sync",
                timeText = "10:00",
                upcomingText = "1d",
                isRecurring = true,
                hostName = "Emily Davis",
                roomName = "Main Conference Room",
                meetingType = "Zoom Meeting",
                canJoin = true
            ),
            createMeetingItem(
                index = 1,
                id = "444555666",
                topic = "Client Presentation",
                timeText = "15:00",
                upcomingText = "1d",
                isRecurring = false,
                hostName = "David Brown",
                roomName = "Client Meeting Room",
                meetingType = "Zoom Meeting",
                canJoin = true
            )
        )
        // TOMORROW holds two meetings, the first one marked recurring.
        groups.add(
            MeetingLabelGroup(
                index = 1,
                label = MeetingLabelType.TOMORROW,
                meetings = tomorrowMeetings
            )
        )
        
        // CUSTOM_DATE group
        val customDateMeetings = listOf(
            createMeetingItem(
                index = 0,
                id = "777888999",
                topic = "Quarterly Planning Meeting",
                timeText = "09:30",
                upcomingText = "5d",
                isRecurring = false,
                hostName = "Lisa Anderson",
                roomName = "Executive Boardroom",
                meetingType = "Zoom Meeting",
                canJoin = true
            )
        )
        // CUSTOM_DATE holds a single meeting.
        groups.add(
            MeetingLabelGroup(
                index = 2,
                label = MeetingLabelType.CUSTOM_DATE,
                meetings = customDateMeetings
            )
        )
        
        // RECURRING group
        val recurringMeetings = listOf(
            createMeetingItem(
                index = 0,
                id = "recurring_001",
                topic = "Daily Scrum",
                timeText = "09:00",
                upcomingText = "Now",
                isRecurring = true,
                hostName = "Alex Chen",
                roomName = "Scrum Room",
                meetingType = "Zoom Meeting",
                canJoin = true
            ),
            createMeetingItem(
                index = 1,
                id = "recurring_002",
                topic = "Weekly Retrospective",
                timeText = "16:00",
                upcomingText = "2h",
                isRecurring = true,
                hostName = "Maria Garcia",
                roomName = "Retro Room",
                meetingType = "Zoom Meeting",
                canJoin = true
            )
        )
        // RECURRING holds two meetings, both with isRecurring = true in their time info.
        groups.add(
            MeetingLabelGroup(
                index = 3,
                label = MeetingLabelType.RECURRING,
                meetings = recurringMeetings
            )
        )
        
        // Returns four groups with 3 + 2 + 1 + 2 = 8 meetings in total; the init log reports the
        // group count, 4.
        return groups
    }
    
    /**
     * Helper method to create MeetingItem instances
     */
    private fun createMeetingItem(
        index: Int,
        id: String,
        topic: String,
        timeText: String,
        upcomingText: String,
        isRecurring: Boolean,
        hostName: String,
        roomName: String,
        meetingType: String,
        canJoin: Boolean,
        isAllDay: Boolean = false,
        joinerCount: Int = 5
    ): MeetingItem {
        // The display texts are stored exactly as given, and nothing here derives them from a
        // clock; startTime and endTime below stay 0.
        val timeInfo = MeetingTimeInfo(
            timeText = timeText,
            upcomingTimeText = upcomingText,
            isRecurring = isRecurring
        )
        
        // joinerCount, 5 unless passed, is reused as interopJoinedMeetingCount in joinInfo, so
        // both report the same number.
        val hostInfo = MeetingHostInfo(
            name = hostName,
            joinerCount = joinerCount
        )
        
        val roomInfo = MeetingRoomInfo(
            name = roomName
        )
        
        val joinInfo = MeetingJoinInfo(
            interopJoinedMeetingCount = joinerCount
        )
        
        // canJoin reaches the item only here, inverted: canJoin = true gives
        // supportEnableJoinBeforeHost = false, and the reverse. upsellURL is filled with a fixed
        // text value.
        val aiInfo = MeetingAiInfo(
            aiCompanionStatus = AiCompanionStatus(
                supportAlertGuestJoin = false,
                supportEnableJoinBeforeHost = canJoin.not(),
                upsellURL = "AI Companion Available"
            )
        )
        
        // meetNumber, startTime and endTime are all 0, so code reading them gets no real schedule
        // or meeting number from these items.
        return MeetingItem(
            index = index,
            id = id,
            topic = topic,
            startTime = 0L,
            endTime = 0L,
            meetNumber = 0L,
            timeInfo = timeInfo,
            hostInfo = hostInfo,
            roomInfo = roomInfo,
            joinInfo = joinInfo,
            aiInfo = aiInfo
        )
    }
    
    /**
     * Update mock data for testing scenarios
     */
    fun updateMockData(newData: List<MeetingLabelGroup>) {
        // Replaces the whole data set and publishes it at once; a later i(), a(dateTime) or
        // calendar callback republishes this list rather than the defaults. An empty newData
        // behaves like clearMockData.
        Logger2.a(logTag, "updateMockData() called with ${newData.size} groups")
        mockData = newData
        meetingListState.value = mockData
    }
    
    /**
     * Clear all mock data
     */
    fun clearMockData() {
        // Unlike b(), this leaves the availability flag as it is.
        Logger2.a(logTag, "clearMockData() called")
        mockData = emptyList()
        meetingListState.value = mockData
    }
    
    /**
     * Simulate error state
     */
    fun simulateError() {
        // Only the flow is emptied and mockData is kept, so the next i(), a(dateTime), calendar
        // callback or simulateLoading brings the groups back. To collectors this looks the same as
        // clearMockData.
        Logger2.a(logTag, "simulateError() called")
        // Don't emit any data to simulate error state
        meetingListState.value = emptyList()
    }
    
    /**
     * Simulate loading state
     */
    fun simulateLoading() {
        // The flow keeps its current value during the wait; no separate loading value is
        // published.
        Logger2.a(logTag, "simulateLoading() called")
        // Re-emit the current data after a short delay
        coroutineScope.launch {
            // The delay suspends inside coroutineScope, so the update never arrives if that scope
            // is cancelled first.
            delay(1000) // Simulate some processing time
            // mockData is read after the delay, so any change made during that second is what gets
            // published.
            meetingListState.value = mockData
        }
    }
    
    // ========== Calendar Events Processing ==========
    
    override fun a(requestId: String, result: Int, maps: HashMap<String, HashMap<String, ByteArray>>?) {
        // The published groups come from mockData, whatever result and maps hold.
        Logger2.a(logTag, "processCalendarEventsResult() called with: result = $result, maps = $maps")
        
        // Work starts on Dispatchers.IO, waits 500 ms, then switches to Dispatchers.Main for the
        // assignment, so the flow changes on the main thread about half a second after this call
        // returns.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // Simulate processing delay
                delay(500)
                
                // Switch to main thread for state update
                withContext(Dispatchers.Main) {
                    // Use the current mock data - no need to rebuild
                    val transformedGroups = mockData
                    
                    // Update the state
                    meetingListState.value = transformedGroups
                    Logger2.a(logTag, "Mock data updated with ${transformedGroups.size} meeting label groups")
                }
                
            } catch (e: Exception) {
                // An exception in the try block leads to an empty list being published on the main
                // thread, while mockData itself stays intact.
                Logger2.b(logTag, "Error in processCalendarEventsResult", e)
                
                withContext(Dispatchers.Main) {
                    meetingListState.value = emptyList()
                }
            }
        }
    }
    
    // ========== Meeting List Data Management ==========
    
    override fun i(): Boolean {
        // Always returns true and republishes mockData, which undoes simulateError.
        Logger2.a(logTag, "refreshMeetingListData() called")
        // Simulate refresh by re-emitting current mock data
        meetingListState.value = mockData
        return true
    }
    
    /**
     * Behaves like i(): whatever dateTime is, mockData is republished and true is returned.
     */
    override fun a(dateTime: Long): Boolean {
        Logger2.a(logTag, "refreshMeetingDataBySelectDate() datetime called")
        // For fake implementation, just re-emit current data
        meetingListState.value = mockData
        return true
    }
    
    /**
     * Always returns an empty list.
     */
    override fun d(): List<MeetingItem> {
        // Return empty list for fake implementation
        return emptyList()
    }
    
    /**
     * Each call creates a fresh MutableStateFlow holding an empty list; nothing keeps a reference
     * to it, so its value never changes.
     */
    override fun j(): Flow<List<MeetingItem>> {
        // Return empty flow for fake implementation
        return MutableStateFlow<List<MeetingItem>>(emptyList())
    }
    
    /**
     * The only flow here that changes over time; every state-changing method in this class writes
     * to meetingListState behind it.
     */
    override fun m(): Flow<List<MeetingLabelGroup>> {
        return meetingListFlow
    }

    override fun c(): List<MeetingItemSummary> {
        return emptyList()
    }

    /**
     * Same pattern as j(): a new flow per call, holding an empty list.
     */
    override fun f(): Flow<List<MeetingItemSummary>> {
        // Return empty flow for fake implementation
        return MutableStateFlow<List<MeetingItemSummary>>(emptyList())
    }
    
    /**
     * The summaries passed in are discarded, and c() keeps returning an empty list.
     */
    override fun a(transferMeetingItems: List<MeetingItemSummary>) {
        // Fake implementation - do nothing
    }
    
    /**
     * Returns an empty string for either direction.
     */
    override fun c(forward: Boolean): String {
        return ""
    }
    
    /**
     * Returns false for either direction and changes no state.
     */
    override fun b(forward: Boolean): Boolean {
        // Fake implementation - do nothing and return false
        return false
    }
    
    /**
     * All three numbers are ignored; the result is a MeetingJoinInfo built positionally from 0 and
     * an empty list.
     */
    override fun a(meetingNo: Long, occurrenceTime: Long, originalMeetingNo: Long): MeetingJoinInfo {
        // Fake implementation - return empty join info
        return MeetingJoinInfo(0, emptyList())
    }
    
    /**
     * Returns 0 on every call.
     */
    override fun a(): Long {
        return 0L
    }
    
    // ========== Meeting Update Processing ==========
    
    override fun a(eventType: Int) {
        // Fake implementation - do nothing
    }
    
    /**
     * These update callbacks have empty bodies and leave both mockData and the flow untouched.
     */
    override fun a(requestId: String, result: Int, errorMsg: String) {
        // Fake implementation - do nothing
    }
    
    override fun a(jsonResult: String?) {
        // Fake implementation - do nothing
    }
    
    override fun b(jsonResult: String) {
        // Fake implementation - do nothing
    }
    
    override fun a(status: Int, jsonResult: String?) {
        // Fake implementation - do nothing
    }
    
    override fun b(requestId: String, result: Int, meetingItemProto: ByteArray?) {
        // Fake implementation - do nothing
    }
    
    // ========== Business Logic ==========
    
    override fun k() {
        // Fake implementation - do nothing
    }
    
    /**
     * Each call builds a new flow holding a default BannerConfig, and nothing updates it.
     */
    override fun n(): Flow<BannerConfig> {
        // Return empty config for fake implementation
        return MutableStateFlow<BannerConfig>(BannerConfig())
    }
    
    /**
     * Starts true; only a(Boolean) changes it, and b() calls that with false.
     */
    override fun g(): Boolean {
        return available
    }
    
    /**
     * Sets the flag that g() reports; it has no effect on the published meeting groups.
     */
    override fun a(e: Boolean) {
        this.available = e
    }
    
    // ========== Calendar Event Handling ==========
    
    override fun l(): Flow<List<MeetingListEvents.MeetingUpdate>> {
        // Return empty flow for fake implementation
        return MutableStateFlow<List<MeetingListEvents.MeetingUpdate>>(emptyList())
    }

    /**
     * No calendar event is ever stored, so this always returns null.
     */
    override fun h(): PTAppProtos.GoogCalendarEvent? {
        return null
    }

    override fun e() {
        // Fake implementation - do nothing
    }
    
    /**
     * The event passed in is discarded, so h() still returns null afterwards.
     */
    override fun a(event: PTAppProtos.GoogCalendarEvent) {
        // Fake implementation - do nothing
    }
    
    // ========== Compliance and Data Management ==========
    
    override fun b() {
        // mockData is emptied as well as the flow, so later republishing calls keep publishing an
        // empty list until updateMockData supplies new groups. addMockMeetingItem cannot refill
        // it, since every labelIndex is then out of range. g() reports false until a(true) is
        // called.
        Logger2.a(logTag, "clearUserData() called - clearing all mock data for compliance")
        try {
            // Clear all mock data
            mockData = emptyList()
            meetingListState.value = emptyList()
            
            // Reset availability
            a(false)
            
            Logger2.a(logTag, "clearUserData() completed - all mock data cleared")
        } catch (e: Exception) {
            // Exceptions from the clearing steps are caught here instead of propagating out of
            // b().
            Logger2.b(logTag, "Error clearing mock data", e)
        }
    }
    
    // ========== No-Fix-Time Meetings Processing ==========
    
    override fun a(callId: String, result: Int, data: ByteArray?) {
        // Has no effect on mockData, the flow or the availability flag.
        Logger2.a(logTag, "processRequestNoFixTimeMeetingsResult() called (fake implementation)")
        // Fake implementation - do nothing
    }
    
    // ========== Additional Helper Methods ==========
    
    /**
     * Add a single meeting item to mock data
     */
    fun addMockMeetingItem(labelIndex: Int, meetingItem: MeetingItem) {
        // Appends to the group at list position labelIndex, which must not be negative. Example:
        // with the default data, labelIndex = 1 adds the item as the third TOMORROW meeting, while
        // labelIndex = 4 or more, or any value once mockData is empty, changes nothing.
        Logger2.a(logTag, "addMockMeetingItem() called for label index: $labelIndex")
        if (labelIndex < mockData.size) {
            // Copies the outer list and the target group's meeting list, so the previous lists
            // stay unchanged and the new mockData differs in content, letting the StateFlow emit
            // it.
            val currentGroups = mockData.toMutableList()
            val targetGroup = currentGroups[labelIndex]
            val updatedMeetings = targetGroup.meetings.toMutableList()
            // The item's own index field is kept as given, not set to its new position.
            updatedMeetings.add(meetingItem)
            
            // copy keeps the group's index and label and replaces only its meetings.
            val updatedGroup = targetGroup.copy(meetings = updatedMeetings)
            currentGroups[labelIndex] = updatedGroup
            
            mockData = currentGroups
            meetingListState.value = mockData
        }
    }
    
    // ========== Mock Data Factory Methods ==========
    
    companion object {
        /**
         * Create a single test meeting item
         */
        fun createTestMeeting(
            topic: String = "Test Meeting",
            timeText: String = "10:00",
            hostName: String = "Test Host"
        ): MeetingItem {
            // The id embeds the current wall-clock milliseconds, so a reading of 42 gives test_42;
            // two calls within the same millisecond get the same id.
            val id = "test_${System.currentTimeMillis()}"
            val timeInfo = MeetingTimeInfo(
                timeText = timeText,
                upcomingTimeText = "1h",
                isRecurring = false
            )
            val hostInfo = MeetingHostInfo(
                name = hostName,
                joinerCount = 3
            )
            val roomInfo = MeetingRoomInfo(
                name = "Test Room"
            )
            val joinInfo = MeetingJoinInfo(
                interopJoinedMeetingCount = 3
            )
            // Unlike createMeetingItem, the AI info uses MeetingAiInfo defaults, and the host and
            // join counts are 3 instead of 5.
            val aiInfo = MeetingAiInfo()
            
            // index is 0 whatever group the item later joins, for example through
            // addMockMeetingItem.
            return MeetingItem(
                index = 0,
                id = id,
                topic = topic,
                startTime = 0L,
                endTime = 0L,
                meetNumber = 0L,
                timeInfo = timeInfo,
                hostInfo = hostInfo,
                roomInfo = roomInfo,
                joinInfo = joinInfo,
                aiInfo = aiInfo
            )
        }
    }
}
