package us.zoom.premeeting.page

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import java.util.concurrent.CancellationException
import us.zoom.proguard.Logger2

class ScrollInProgressWatcher(
    private val listState: LazyListState,
    private val page: ZmPreMeetingPage,
    private val isAutoScrolling: MutableState<Boolean>,
) {
    /**
     * Runs until the calling coroutine ends; a thrown exception is logged here. Cancellation is
     * rethrown to the caller; other exceptions do not propagate.
     */
    suspend fun watch() {
        try {
            // snapshotFlow emits only when the value changes, so the collector sees just scroll
            // start and stop.
            snapshotFlow { isListScrolling(listState) }
                .collect(ScrollInProgressCollector(page, isAutoScrolling))
        } catch (e: CancellationException) {
            Logger2.error("", "Error in scroll logic CancellationException", e)
            throw e
        } catch (e: Exception) {
            Logger2.error("", "Error in scroll logic", e)
        }
    }

    private fun isListScrolling(state: LazyListState): Boolean =
        state.isScrollInProgress
}
