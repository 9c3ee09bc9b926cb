/*
 * Keeps the ordered list of video stream ids for a horizontal stripe and tracks which page of that
 * stripe is shown. start() builds the list once from the current conference instance, then keeps
 * it fresh from two sources: VideoListChanged events on the event bus and video-order updates from
 * the SDK. stop() removes only the video-order observer, while the bus subscription lives as long
 * as logicScope. Paging is driven from outside: a caller reports the page count with setPageCount,
 * and nextPage and prevPage move the index only within [0, pageCount - 1].
 */
package us.zoom.component.businessline.meeting.feature.common.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.EventBus2
import us.zoom.proguard.LayoutObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ParticipantInfo
import us.zoom.proguard.StreamId

/**
 * Horizontal stripe video strip controller.
 *
 * Fetches attendees via MeetingSdk.
 * The optional [userFilter] lambda allows caller-specific filtering of the stripe users.
 */
class ZmStripeVideoCtrl(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val logicScope: CoroutineScope,
    private val userFilter: ((List<ParticipantInfo>) -> List<ParticipantInfo>)? = null,
) {

    companion object {
        private const val TAG = "ZmStripeVideoCtrl"
    }

    /**
     * Holds one StreamId per stripe participant, in the order returned by the layout calculator.
     */
    private val _stripeItems = MutableStateFlow<List<StreamId>>(emptyList())

    private val _pageIndex = MutableStateFlow(0)
    /**
     * Starts at 1 so paging is a no-op until setPageCount reports a real count.
     */
    private val _pageCount = MutableStateFlow(1)

    fun getStripeItems(): StateFlow<List<StreamId>> = _stripeItems

    fun getPageIndexFlow(): StateFlow<Int> = _pageIndex

    fun getPageCountFlow(): StateFlow<Int> = _pageCount


    fun start() {
        buildItems(sdk.service().getCurrentConfInstInfo())
        listenToCustomEvents()
        // The observer is registered after the first build, so the stripe is populated even before
        // any order update arrives.
        sdk.events().videoOrder().observe(orderListener)
    }

    fun stop() {
        sdk.events().videoOrder().unobserve(orderListener)
    }

    fun nextPage() {
        val current = _pageIndex.value
        // The index stops at the last page. For example, with count 3 and index 2, the call does
        // nothing.
        if (current < _pageCount.value - 1) {
            Logger2.log(TAG, "onClickNextPage called, $current-->${current + 1}")
            _pageIndex.value = current + 1
        }
    }

    fun prevPage() {
        val current = _pageIndex.value
        if (current > 0) {
            Logger2.log(TAG, "onClickPrevPage called, $current-->${current - 1}")
            _pageIndex.value = current - 1
        }
    }

    fun setPageCount(pageCount: Int) {
        Logger2.log(TAG, "onStripePageCountChanged called, pageCount=$pageCount")
        _pageCount.value = pageCount
        val current = _pageIndex.value
        // Pulls the index back when the page count shrinks. For example, with index 4 and a new
        // count 3, the index becomes 2.
        if (current > pageCount - 1) {
            _pageIndex.value = pageCount - 1
        }
    }

    private fun buildItems(info: ConfInstInfo) {
        // Both boolean arguments to getUsers are the inverse of this preference.
        val videoOff = AppPreferences.isVideoOff()

        val layoutCalc = sdk.conf().video().layoutCalculator()
        var items = layoutCalc.getUsers(
            info,
            !videoOff,
            !videoOff,
            Int.MAX_VALUE,
            emptyList(),
        )

        // Cap the stripe list at 49 items
        if (videoOff) {
            val cap = minOf(items.size, 49)
            items = items.take(cap)
        }

        // The filter runs after the cap, so when video is off it sees at most 49 users. A null
        // filter leaves the list as is.
        items = userFilter?.invoke(items) ?: items

        // Each id pairs the participant's own conf instance with its user id, keeping the list
        // order.
        val ids = items.map { p -> StreamId(p.confInstInfo, p.userID) }
        _stripeItems.value = ids
    }

    private fun isCurrentConfInfo(info: ConfInstInfo): Boolean {
        // Compares against the conf instance bound to render unit 9, group 65535
        if (info == sdk.conf().instInfo()
                .getForRenderUnit(9, 65535)
        ) {
            return true
        }
        return false
    }

    private val orderListener = object : LayoutObserver {
        override fun OnVideoOrderUpdated(confInstInfo: ConfInstInfo) {
            // Updates for any other conf instance are ignored.
            if (!isCurrentConfInfo(confInstInfo)) return
            buildItems(confInstInfo)
        }
    }

    private fun listenToCustomEvents() {
        // The subscription is bound to logicScope, so it ends when that scope is cancelled and not
        // in stop().
        eventBus.subscribe(logicScope, { event ->
            when (event) {
                is MeetingEvent.VideoListChanged -> buildItems(sdk.service().getCurrentConfInstInfo())
                else -> {}
            }
        })
    }
}
