/*
 * Wraps PagerState.scrollToPage as a suspend helper that jumps without animation.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.panel.more

import androidx.compose.foundation.pager.PagerState

/**
 * 提供分页器跳页函数。
 */
suspend fun scrollPagerToPage(pagerState: PagerState, pageIndex: Int) {
    pagerState.scrollToPage(pageIndex)
}
