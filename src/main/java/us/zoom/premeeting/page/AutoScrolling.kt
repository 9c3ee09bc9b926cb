/*
 * Clears the shared auto-scrolling flag by writing false into the caller's state.
 */
package us.zoom.premeeting.page

import androidx.compose.runtime.MutableState

/**
 * 重置自动滚动状态。
 */
internal suspend fun resetAutoScrolling(isAutoScrolling: MutableState<Boolean>) {
    isAutoScrolling.value = false
}
