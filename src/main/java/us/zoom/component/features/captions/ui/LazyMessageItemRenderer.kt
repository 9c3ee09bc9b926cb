/*
 * Builds the lazy-list item lambda that draws one caption row at full width, using the previous
 * message to decide whether the sender is shown.
 */
package us.zoom.component.features.captions.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.Dimens

fun LazyMessageItemRenderer(
    items: List<CaptionMessage>,
    messages: List<CaptionMessage>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val currentIndex = index
    val current = items[currentIndex]
    val prevIndex = messages.indexOf(current) - 1
    val prev = messages.getOrNull(prevIndex)
    val shouldShowSender = current.shouldShowSender(prev)

    CaptionMessageItem(
        message = current,
        shouldShowSender = shouldShowSender,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding())
    )
}
