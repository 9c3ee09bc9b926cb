/*
 * Turns the list's first visible item index into a flow and hands each new value to a
 * VisibleIndexCollector, which may update the page's current meeting label. collectVisibleIndex
 * suspends while collecting, so it needs its own coroutine.
 */
package us.zoom.premeeting.page

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import us.zoom.proguard.MeetingLabelGroup

class FirstVisibleIndexTask(
    private val listState: LazyListState,
    private val isAutoScrolling: MutableState<Boolean>,
    private val meetingItems: State<List<MeetingLabelGroup>>,
    private val page: ZmPreMeetingPage,
) {

    private fun firstVisibleItemIndex(state: LazyListState): Int =
        state.firstVisibleItemIndex

    suspend fun collectVisibleIndex() {
        // snapshotFlow re-reads the index when list state changes and emits only values that
        // differ from the last one.
        snapshotFlow { firstVisibleItemIndex(listState) }
            .collect(
                VisibleIndexCollector(
                    isAutoScrolling,
                    meetingItems,
                    page
                )
            )
    }
}
