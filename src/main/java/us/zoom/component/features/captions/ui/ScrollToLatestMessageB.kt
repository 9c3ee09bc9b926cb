/*
 * Pauses, scrolls the list with animation to its last message, signals that the scroll is done,
 * and after a second pause turns off the auto-scroll state.
 */
package us.zoom.component.features.captions.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import us.zoom.proguard.CaptionMessage

internal suspend fun scrollToLatestMessageB(
    messages: List<CaptionMessage>,
    listState: LazyListState,
    onScrollToBottomProcessed: () -> Unit,
    isAutoScrolling: MutableState<Boolean>
) {
    delay(50)
    listState.animateScrollToItem(messages.size - 1, scrollOffset = 100)
    onScrollToBottomProcessed.invoke()
    delay(50)
    setAutoScrolling(isAutoScrolling, false)
}
