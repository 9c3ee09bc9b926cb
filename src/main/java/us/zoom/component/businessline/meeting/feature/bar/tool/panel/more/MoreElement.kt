/*
 * Builds the More panel from top to bottom: an optional reaction row ending in a more-reactions
 * link, an optional raise-hand line, then a horizontal pager of feature cells. Feature items are
 * cut into pages of columnCountSpare times rowCount, and each page into rows of columnCountSpare,
 * so the cells keep a fixed grid. Every tap is handed to one of the callbacks, and the panel keeps
 * no state of its own beyond the pager position.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.panel.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.proguard.MoreReactionItem
import us.zoom.proguard.ZmToolbarItem
import us.zoom.videomeetings.R

/**
 * The More panel: a row of reactions (when I may react) with a button to all reactions, the
 * raise-hand button (with the count of raised hands), then the toolbar's other buttons in pages of
 * [columnCountSpare] x [rowCount], starting at [currentPage].
 */
@Composable
fun MoreElement(
    modifier: Modifier,
    columnCountSpare: Int,
    rowCount: Int,
    currentSkinTone: Int,
    items: List<ZmToolbarItem>,
    emojis: List<MoreReactionItem>,
    onClickRaiseHand: () -> Unit,
    onClickMore: () -> Unit,
    onClickFeatureItem: (ZmToolbarItem) -> Unit,
    onClickReactionItem: (MoreReactionItem) -> Unit,
    canUseEmoji: Boolean,
    total: Int,
    currentPage: Int,
    canRaiseHand: Boolean,
    isHandRaised: Boolean,
) {
    Column(modifier = modifier.background(Color(0xFF2D2E31)).padding(12.dp)) {
        if (canUseEmoji) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each image has no description of its own; the reaction's name string is set
                // through semantics instead, so screen readers still announce it.
                emojis.forEach { emoji ->
                    val description = stringResource(emoji.nameRes)
                    Image(
                        painter = painterResource(emoji.icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(6.dp)
                            .size(36.dp)
                            .clickable { onClickReactionItem(emoji) }
                            .semantics { contentDescription = description },
                    )
                }
                Text(
                    text = stringResource(R.string.zm_btn_more_reactions_toolbar),
                    color = Color.White,
                    modifier = Modifier.padding(6.dp).clickable(onClick = onClickMore),
                )
            }
        }
        if (canRaiseHand) {
            val handText = stringResource(if (isHandRaised) R.string.zm_btn_lower_hand else R.string.zm_btn_raise_hand)
            // The count is shown only when it is above zero. A total of 3 appends " (3)" to the
            // hand text, while a total of 0 shows the hand text alone.
            Text(
                text = if (total > 0) "$handText ($total)" else handText,
                color = Color.White,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClickRaiseHand).padding(vertical = 10.dp),
            )
        }
        // Clamped to at least 1 because chunked rejects a size of 0. For example, 4 columns by 2
        // rows gives a page size of 8, so 19 items form pages of 8, 8 and 3.
        val pageSize = (columnCountSpare * rowCount).coerceAtLeast(1)
        val pages = items.chunked(pageSize)
        // The start page is clamped into range. With 3 pages, a currentPage of 5 starts on page 2;
        // with no items, pages.size is 0 and the start page is 0.
        val pagerState = rememberPagerState(initialPage = currentPage.coerceIn(0, (pages.size - 1).coerceAtLeast(0))) { pages.size }
        // Reruns when currentPage or the page count changes, and scrolls only to an index that
        // exists, so an out-of-range page leaves the pager where it is.
        LaunchedEffect(currentPage, pages.size) {
            if (currentPage in pages.indices) scrollPagerToPage(pagerState, currentPage)
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
            Column {
                // Rows use the same at-least-1 clamp, so a zero column count never reaches
                // chunked.
                pages[page].chunked(columnCountSpare.coerceAtLeast(1)).forEach { row ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        row.forEach { item -> FeatureCell(item, Modifier.weight(1f)) { onClickFeatureItem(item) } }
                        // Pads a short last row with empty weighted spacers. For example, 3 items
                        // in 4 columns get 1 spacer, so those cells keep a quarter of the width
                        // instead of stretching. A negative count repeats nothing.
                        repeat(columnCountSpare - row.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
        }
    }
}

@Composable
private fun FeatureCell(item: ZmToolbarItem, modifier: Modifier, onClick: () -> Unit) {
    // Disabled items stay visible but ignore taps. Selected items get the green label, and names
    // wrap to two lines before the ellipsis.
    Column(
        modifier = modifier.clickable(enabled = item.isEnabled, onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(28.dp))
        Text(
            text = item.displayName ?: stringResource(item.displayNameRes),
            color = if (item.state == ZmToolbarItem.State.SELECTED) Color(0xFF4CAF50) else Color.White,
            fontSize = 11.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}
