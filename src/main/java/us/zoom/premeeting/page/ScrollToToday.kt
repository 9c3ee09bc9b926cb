/*
 * Animates the list to the given index and suspends until the scroll animation finishes.
 */
package us.zoom.premeeting.page

import androidx.compose.foundation.lazy.LazyListState

/**
 * 在 LazyListState 中以动画滚动到指定索引。
 */
internal suspend fun scrollToTodayItem(
    listState: LazyListState,
    todayIndex: Int,
) {
    listState.animateScrollToItem(todayIndex)
}
