/*
 * Decides whether the meeting list should scroll to the group that matches the controller's
 * current meeting label, and performs that scroll. update compares the present loading,
 * refreshing, list size and label against the values kept in the previous states. If any of them
 * changed in a way that calls for it, update scrolls, then stores the present values for the next
 * call. isAutoScrolling is set true before scrolling. VisibleIndexCollector ignores index changes
 * while it is set, and ScrollInProgressCollector clears it once the scroll settles.
 */
package us.zoom.premeeting.page

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import us.zoom.component.sdk.premeetingdef.MeetingLabelType
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.MeetingLabelGroup

class LabelAutoScrollTask(
    private val isLoading: Boolean,
    private val hasData: Boolean,
    private val page: ZmPreMeetingPage,
    private val context: Context,
    private val listState: LazyListState,
    private val previousLoadingState: MutableState<Boolean>,
    private val previousRefreshingState: MutableState<Boolean>,
    private val isRefreshing: State<Boolean>,
    private val previousItemsSize: MutableState<Int>,
    private val meetingItems: State<List<MeetingLabelGroup>>,
    private val previousCurrentMeetingLabelFlow: MutableState<String>,
    private val isAutoScrolling: MutableState<Boolean>,
) {

    private suspend fun scrollToCurrentLabel() {
        // This is today's date, formatted. When the current label equals it, the search matches
        // the group typed TODAY instead of comparing text.
        val todayLabel = DurationFormatter.formatDateShortWeekMonth(context, System.currentTimeMillis())
        val isTodayLabel = page.controller.currentMeetingLabel == todayLabel
        // The first match wins. A group matches on an exact label; otherwise, for today, on the
        // TODAY type; otherwise on a case-insensitive substring of its label or an equal dateText.
        // The result is -1 if nothing matches.
        val index = meetingItems.value.indexOfFirst { label ->
            label.label == page.controller.currentMeetingLabel ||
                    if (isTodayLabel) {
                        label.type == MeetingLabelType.TODAY
                    } else {
                        label.label.contains(page.controller.currentMeetingLabel, true) ||
                                label.dateText == page.controller.currentMeetingLabel
                    }
        }
        // Skips when nothing matched or the list is already scrolling; isAutoScrolling is left
        // unchanged in that case.
        if (index != -1 && !listState.isScrollInProgress) {
            isAutoScrolling.value = true
            val autoScrollDuration = page.controller.scrollDelayMs
            delay(autoScrollDuration)
            // The list may change during the delay, so the index is checked again against the
            // current size before scrolling.
            if (index < meetingItems.value.size) {
                listState.animateScrollToItem(index)
            }
        }
    }

    /**
     * Each trigger compares against the values stored by the previous call. On the first call, the
     * previous states hold whatever the caller initialised them with.
     */
    suspend fun update() {
        val shouldScrollAfterLoading = previousLoadingState.value &&
                !isLoading &&
                hasData
        val shouldScrollAfterRefresh = previousRefreshingState.value &&
                !isRefreshing.value &&
                hasData
        val shouldScrollAfterDataChange =
            previousItemsSize.value != meetingItems.value.size &&
                    !meetingItems.value.isEmpty()
        val shouldScrollAfterLabelChange =
            previousCurrentMeetingLabelFlow.value != page.controller.currentMeetingLabel &&
                    page.controller.currentMeetingLabel.length > 0

        // Any one trigger is enough, but a scroll also needs a non-empty list and a non-empty
        // label. Example: the size goes from 0 to 5 with a label set, so update scrolls.
        if ((shouldScrollAfterLoading
                    || shouldScrollAfterRefresh
                    || shouldScrollAfterDataChange
                    || shouldScrollAfterLabelChange)
            && !meetingItems.value.isEmpty() &&
            page.controller.currentMeetingLabel.length > 0
        ) {
            scrollToCurrentLabel()
        }
        // These are stored even when no scroll happens, so each change triggers at most once.
        previousLoadingState.value = isLoading
        previousRefreshingState.value = isRefreshing.value
        previousItemsSize.value = meetingItems.value.size
        previousCurrentMeetingLabelFlow.value = page.controller.currentMeetingLabel
    }
}
