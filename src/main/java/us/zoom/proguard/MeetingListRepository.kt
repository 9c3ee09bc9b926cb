package us.zoom.proguard

import com.belrozo.videobox.ptapp.PTAppProtos
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

/**
 * The meeting list's data: the labelled groups the page shows, the engine's results that feed
 * them, and the calendar event waiting for a permission. The named members are the page's words
 * for the obfuscated ones.
 */
interface MeetingListRepository {
    /** Calendar events result of a request. */
    fun a(requestId: String, result: Int, maps: HashMap<String, HashMap<String, ByteArray>>?)

    /** Refreshes the meeting list; false when no refresh could be asked. */
    fun i(): Boolean

    /** Loads the meetings of the day of dateTime. */
    fun a(dateTime: Long): Boolean

    fun d(): List<MeetingItem>

    fun j(): Flow<List<MeetingItem>>

    /** The labelled groups of the list. */
    fun m(): Flow<List<MeetingLabelGroup>>

    fun c(): List<MeetingItemSummary>

    fun f(): Flow<List<MeetingItemSummary>>

    fun a(transferMeetingItems: List<MeetingItemSummary>)

    /** The label the list scrolls to, forward or back. */
    fun c(forward: Boolean): String

    /** Scrolls the list's data forward or back. */
    fun b(forward: Boolean): Boolean

    fun a(meetingNo: Long, occurrenceTime: Long, originalMeetingNo: Long): MeetingJoinInfo

    fun a(): Long

    fun a(eventType: Int)

    fun a(requestId: String, result: Int, errorMsg: String)

    fun a(jsonResult: String?)

    fun b(jsonResult: String)

    fun a(status: Int, jsonResult: String?)

    fun b(requestId: String, result: Int, meetingItemProto: ByteArray?)

    fun k()

    fun n(): Flow<BannerConfig>

    /** Whether the list is available. */
    fun g(): Boolean

    fun a(e: Boolean)

    fun l(): Flow<List<MeetingListEvents.MeetingUpdate>>

    /** The calendar event waiting to start, if any. */
    fun h(): PTAppProtos.GoogCalendarEvent?

    fun e()

    fun a(event: PTAppProtos.GoogCalendarEvent)

    /** Clears the user's data. */
    fun b()

    fun a(callId: String, result: Int, data: ByteArray?)

    fun meetingDataFlow(): Flow<List<MeetingLabelGroup>> = m()

    fun meetingGroupsFlow(): Flow<List<MeetingItemSummary>> = f()

    fun meetingItemsFlow(): Flow<List<MeetingListEvents.MeetingUpdate>> = l()

    fun meetingListFlow(): Flow<BannerConfig> = n()

    fun getPendingCalendarEvent(): PTAppProtos.GoogCalendarEvent? = h()

    fun refresh(): Boolean = i()

    fun selectDate(dateTime: Long): Boolean = a(dateTime)

    fun scrollLabel(toTop: Boolean): String = c(toTop)

    fun scrollToTopOrBottom(toTop: Boolean): Boolean = b(toTop)
}
