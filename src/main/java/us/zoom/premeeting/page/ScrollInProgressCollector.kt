/*
 * Reacts to the list starting and stopping scrolling. When a scroll starts, it may be reported to
 * the controller as a user scroll. When an automatic scroll stops, isAutoScrolling is cleared
 * after clickDelayMs.
 */
package us.zoom.premeeting.page

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class ScrollInProgressCollector(
    private val page: ZmPreMeetingPage,
    private val isAutoScrolling: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onScrollInProgressChanged(value)
    }

    private suspend fun onScrollInProgressChanged(isInProgress: Boolean) {
        // Only the start of a scroll is passed on, and only when the controller agrees.
        if (isInProgress && page.controller.shouldHandleUserScroll()) {
            page.controller.handleUserScroll()
        }
        // The delay keeps isAutoScrolling set briefly after the scroll ends, so index changes in
        // that window are not taken as user scrolling.
        if (!isInProgress && isAutoScrolling.value) {
            val autoScrollDuration = page.controller.clickDelayMs
            delay(autoScrollDuration)
            // Clear the auto-scrolling flag once the scroll has settled
            withContext(Dispatchers.Main) {
                isAutoScrolling.value = false
            }
        }
    }
}
