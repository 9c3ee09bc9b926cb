/*
 * Keeps the controller's current meeting label in step with the group shown at the top of the
 * list. Each first-visible index from FirstVisibleIndexTask's flow is mapped to its
 * MeetingLabelGroup, whose label and labelInfo are passed to the controller.
 */
package us.zoom.premeeting.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.MeetingLabelGroup

class VisibleIndexCollector(
    private val isAutoScrolling: MutableState<Boolean>,
    private val meetingItems: State<List<MeetingLabelGroup>>,
    private val page: ZmPreMeetingPage,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onVisibleIndexChanged(value)
    }

    private suspend fun onVisibleIndexChanged(firstVisibleItemIndex: Int) {
        // Ignored during automatic scrolls, so groups passed on the way don't overwrite the target
        // label. The index must lie in 0 until size; for example, index 5 with 5 items is dropped.
        if (!isAutoScrolling.value &&
            meetingItems.value.isNotEmpty() &&
            firstVisibleItemIndex >= 0 &&
            firstVisibleItemIndex < meetingItems.value.size
        ) {
            meetingItems.value.getOrNull(firstVisibleItemIndex)
                ?.let { meetingListItem ->
                    val label = meetingListItem.label
                    // Updating only on a change avoids repeat calls while the same group stays on
                    // top.
                    if (label != page.controller.currentMeetingLabel) {
                        page.controller.updateCurrentMeetingLabelFlow(
                            label,
                            meetingListItem.labelInfo
                        )
                    }
                }
        }
    }
}
