/*
 * Holds the meeting list's state as flows and fills it from the engine's asynchronous answers. A
 * refresh (i, or a(dateTime) with a scroll target) asks the meeting manager to pull meetings and
 * calendar events. The answers arrive through the sink this object registers with at construction,
 * and the overrides route them to the a/b handlers, which convert each proto into a
 * ScheduledMeetingItem and hand it to the manager. Each handler of meeting data ends in publish,
 * which rebuilds the day groups from the manager's meetings and this object's no-fixed-time
 * meetings, then emits the groups and their flattened meetings. Transfer summaries, the
 * availability flag and a pending calendar event are plain holders that callers set and read.
 */
package us.zoom.premeeting.data.impl

import android.content.Context
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProtoList
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr
import com.belrozo.videobox.view.ScheduledMeetingItem
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.component.sdk.premeetingdef.MeetingLabelType
import us.zoom.component.sdk.premeetingsdk.sink.ZmCalendarUISink
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.CalendarUIListener
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingHostInfo
import us.zoom.proguard.MeetingItem
import us.zoom.proguard.MeetingItemSummary
import us.zoom.proguard.MeetingJoinInfo
import us.zoom.proguard.MeetingLabelGroup
import us.zoom.proguard.MeetingListEvents
import us.zoom.proguard.MeetingListRepository
import us.zoom.proguard.MeetingRoomInfo
import us.zoom.proguard.MeetingTimeInfo
import us.zoom.proguard.MeetingAiInfo

/**
 * The meeting list over the engine's meeting manager ([ZMPTIMeetingMgr]): a refresh asks the engine
 * for the calendar's meetings, and its answers (through [ZmCalendarUISink]) come to the result
 * callbacks, which hand the meetings to the manager and build the groups: one a day (today,
 * tomorrow, yesterday or the date), then the meetings without a fixed time as "recurring".
 */
class ZmMeetingListRepositoryImpl(private val context: Context) : MeetingListRepository, CalendarUIListener {
    private val tag = "ZmMeetingListRepositoryImpl"
    private val groups = MutableStateFlow<List<MeetingLabelGroup>>(emptyList())
    private val meetings = MutableStateFlow<List<MeetingItem>>(emptyList())
    private val transfers = MutableStateFlow<List<MeetingItemSummary>>(emptyList())
    private val updates = MutableStateFlow<List<MeetingListEvents.MeetingUpdate>>(emptyList())
    private val banner = MutableStateFlow(BannerConfig())
    /**
     * Meetings without a fixed time are kept here and never given to the manager; publish appends
     * them as the last group.
     */
    private var noFixTime: List<ScheduledMeetingItem> = emptyList()
    /**
     * A calendar event held for a caller between a(event) and e(); b() also clears it.
     */
    private var pendingEvent: PTAppProtos.GoogCalendarEvent? = null
    /**
     * Set only by a(Boolean) and read by g().
     */
    private var available = true

    /**
     * Looked up on each access, so every use reads the manager singleton's current meetings.
     */
    private val mgr: ZMPTIMeetingMgr get() = ZMPTIMeetingMgr.getInstance()

    /**
     * Registers at construction, so answers to any pull reach the handlers below as soon as the
     * object exists.
     */
    init {
        ZmCalendarUISink.observe(this)
    }

    // The engine's answers, as the sink hands them on.
    override fun onRequestCalendarEventsResult(requestId: String, result: Int, maps: HashMap<String, HashMap<String, ByteArray>>?) =
        a(requestId, result, maps)

    override fun onRequestMeetingItemDataResult(requestId: String, result: Int, meetingItemProto: ByteArray?) =
        b(requestId, result, meetingItemProto)

    override fun onRequestNoFixTimeMeetingsResult(callId: String, result: Int, data: ByteArray?) = a(callId, result, data)

    override fun onRequestDataFailed(requestId: String, result: Int, errorMsg: String) = a(requestId, result, errorMsg)

    /**
     * A notice that calendar events changed triggers a fresh pull rather than a local edit.
     */
    override fun notifyCalendarEventsUpdated(eventType: Int) = a(eventType)

    /** The calendar's meetings (each value of the inner maps a MeetingInfoProto) replace the list's. */
    override fun a(requestId: String, result: Int, maps: HashMap<String, HashMap<String, ByteArray>>?) {
        // A failed or null answer is only logged, and the current groups stay as they were.
        if (result != 0 || maps == null) {
            Logger2.info(tag, "calendar events $requestId failed: $result")
            return
        }
        // Keys at both map levels are ignored and every inner value is one meeting, so {d1:{x,y},
        // d2:{z}} gives three. The whole list is built before the manager sees it, so a malformed
        // proto throws from parseFrom and the manager is left unchanged.
        mgr.onMeetingsLoaded(maps.values.flatMap { it.values }.map { toScheduled(MeetingInfoProto.parseFrom(it)) })
        publish()
    }

    /** One meeting's data: it replaces the meeting of its id, or joins the list. */
    override fun b(requestId: String, result: Int, meetingItemProto: ByteArray?) {
        // Failures are dropped without a log, unlike the calendar answer.
        if (result != 0 || meetingItemProto == null) return
        val item = toScheduled(MeetingInfoProto.parseFrom(meetingItemProto))
        // Removing the same id first leaves at most one copy of it. Appending at the end is enough
        // because publish sorts by start time.
        mgr.onMeetingsLoaded(mgr.meetings.filter { it.id != item.id } + item)
        publish()
    }

    /** The meetings without a fixed time (a MeetingInfoProtoList). */
    override fun a(callId: String, result: Int, data: ByteArray?) {
        if (result != 0 || data == null) return
        // Replaces the whole no-fixed-time set. Because these meetings never reach the manager, a
        // later calendar answer doesn't clear them.
        noFixTime = MeetingInfoProtoList.parseFrom(data).meetingsList.map { toScheduled(it) }
        publish()
    }

    /**
     * Only starts the pull and returns the manager's answer; the meetings come later through the
     * result callbacks.
     */
    override fun i(): Boolean = mgr.pullMergerMeetingPlusCalendarEvents(true)

    /** The list keeps all days; the picked day's group is scrolled to once the data comes. */
    override fun a(dateTime: Long): Boolean {
        // The target is set before the pull so that it is in place when the data arrives.
        mgr.setScrollToTime(dateTime)
        return i()
    }

    override fun d(): List<MeetingItem> = meetings.value

    override fun j(): Flow<List<MeetingItem>> = meetings

    override fun m(): Flow<List<MeetingLabelGroup>> = groups

    override fun c(): List<MeetingItemSummary> = transfers.value

    override fun f(): Flow<List<MeetingItemSummary>> = transfers

    /**
     * Transfer summaries change only through this setter. There is no publish, because they are
     * not part of the groups.
     */
    override fun a(transferMeetingItems: List<MeetingItemSummary>) {
        transfers.value = transferMeetingItems
    }

    /** The first or last day's label of the list. */
    override fun c(forward: Boolean): String =
        (if (forward) groups.value.lastOrNull() else groups.value.firstOrNull())?.dateText.orEmpty()

    /** The list holds all days already: nothing more to load. */
    override fun b(forward: Boolean): Boolean = false

    /**
     * Only the meeting number is matched, and the other two arguments play no part in the lookup.
     * An unknown number gives a count of 0.
     */
    override fun a(meetingNo: Long, occurrenceTime: Long, originalMeetingNo: Long): MeetingJoinInfo =
        MeetingJoinInfo(mgr.meetings.firstOrNull { it.meetingNo == meetingNo }?.inMeetingUsersCount ?: 0)

    /** The engine names no personal meeting ID here. */
    override fun a(): Long = 0L

    /**
     * Every event type leads to the same full refresh.
     */
    override fun a(eventType: Int) {
        i()
    }

    /**
     * Only logs, with no state change, so the list keeps its last groups.
     */
    override fun a(requestId: String, result: Int, errorMsg: String) {
        Logger2.info(tag, "request $requestId failed: $result $errorMsg")
    }

    override fun a(jsonResult: String?) {}

    override fun b(jsonResult: String) {}

    override fun a(status: Int, jsonResult: String?) {}

    /** The calendar events come with the meetings' pull. */
    override fun k() {}

    override fun n(): Flow<BannerConfig> = banner

    override fun g(): Boolean = available

    override fun a(e: Boolean) {
        available = e
    }

    override fun l(): Flow<List<MeetingListEvents.MeetingUpdate>> = updates

    override fun h(): PTAppProtos.GoogCalendarEvent? = pendingEvent

    override fun e() {
        pendingEvent = null
    }

    override fun a(event: PTAppProtos.GoogCalendarEvent) {
        pendingEvent = event
    }

    /**
     * Clears every source that publish reads and then publishes, so both the groups flow and the
     * meetings flow become empty lists.
     */
    override fun b() {
        noFixTime = emptyList()
        pendingEvent = null
        mgr.onMeetingsLoaded(emptyList())
        publish()
    }

    private fun toScheduled(proto: MeetingInfoProto) = ScheduledMeetingItem().apply {
        id = proto.id
        topic = proto.topic
        meetingNo = proto.meetingNumber
        startTime = proto.startTime
        duration = proto.duration
        hostName = proto.hostName
        password = proto.password
        // Only REPEAT counts as recurring. This sets the flag in the time info, not the group the
        // meeting lands in, which depends on which answer carried it.
        isRecurringMeeting = proto.type == MeetingInfoProto.MeetingType.REPEAT
        setmIsCanStartMeetingForMySelf(proto.canStartMeetingForMySelf)
    }

    /**
     * Uses the device's time zone, as LocalDate.now() in publish does, so the day buckets follow
     * local days. For example, a start just after midnight UTC falls on the previous local day
     * west of UTC.
     */
    private fun day(time: Long): LocalDate = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()

    private fun toItem(index: Int, item: ScheduledMeetingItem): MeetingItem {
        val start = item.startTime
        // Integer division truncates toward zero: 30 seconds ahead gives 0, and 89 minutes ahead
        // gives 89.
        val minutes = (start - System.currentTimeMillis()) / 60_000
        // A meeting that has started or passed shows nothing; otherwise the largest whole unit is
        // shown: 45 gives "45m", 90 gives "1h" and 3000 gives "2d".
        val upcoming = if (minutes <= 0) "" else if (minutes < 60) "${minutes}m" else if (minutes < 1440) "${minutes / 60}h" else "${minutes / 1440}d"
        // endTime treats duration as minutes, so 45 adds 2,700,000 ms. A start of 0 or less gets
        // no time text. canJoin is the inverse of being able to start the meeting oneself, and the
        // row's tap inverts it again.
        return MeetingItem(
            index = index,
            id = item.id,
            topic = item.topic,
            startTime = start,
            endTime = start + item.duration * 60_000L,
            meetNumber = item.meetingNo,
            timeInfo = MeetingTimeInfo(if (start > 0) DurationFormatter.format(context, start) else "", upcoming, item.isRecurringMeeting),
            hostInfo = MeetingHostInfo(item.hostName, item.inMeetingUsersCount),
            roomInfo = MeetingRoomInfo(item.roomLabel),
            joinInfo = MeetingJoinInfo(item.inMeetingUsersCount),
            aiInfo = MeetingAiInfo(),
            canJoin = !item.ismIsCanStartMeetingForMySelf(),
            password = item.password,
        )
    }

    /** The groups of the manager's meetings: one a day in time order, then the meetings without a fixed time. */
    private fun publish() {
        // Uses the same zone as day(), so DAYS.between counts whole local days.
        val today = LocalDate.now()
        // Sorting first means groupBy, which keeps keys in first-seen order, yields the days in
        // ascending order with each day's meetings in time order.
        val days = mgr.meetings.sortedBy { it.startTime }.groupBy { day(it.startTime) }
        val list = days.entries.mapIndexed { index, (date, dayMeetings) ->
            val type = when (ChronoUnit.DAYS.between(today, date)) {
                0L -> MeetingLabelType.TODAY
                1L -> MeetingLabelType.TOMORROW
                -1L -> MeetingLabelType.YESTERDAY
                else -> MeetingLabelType.CUSTOM_DATE
            }
            // The label is taken from the day's earliest meeting; every meeting in the group
            // shares that date.
            val dateText = DurationFormatter.formatDateShortWeekMonth(context, dayMeetings.first().startTime)
            // The group index is its position in the list, and item indices restart at 0 in each
            // group.
            MeetingLabelGroup(index, type, "", dateText, dayMeetings.mapIndexed { i, m -> toItem(i, m) })
        }.toMutableList()
        // The no-fixed-time group, if any, always comes last. Its index equals the number of day
        // groups, which is 0 when the manager has no meetings.
        if (noFixTime.isNotEmpty()) {
            list.add(MeetingLabelGroup(list.size, MeetingLabelType.RECURRING, noFixTime.mapIndexed { i, m -> toItem(i, m) }))
        }
        // The flat list includes the no-fixed-time meetings. It is set before groups, so a
        // collector of groups that reads d() sees the matching items.
        meetings.value = list.flatMap { it.meetings }
        groups.value = list
    }
}
