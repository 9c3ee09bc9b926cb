/*
 * Collects the top-bar controller's UI state and draws a fixed-height row: left buttons, a title
 * that takes all the remaining width, then right buttons. Each button composes its own menu beside
 * its image, and the state's current menu composes after the row. Button taps go straight to each
 * item's action, and title taps go to the controller.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.TopbarItem

/**
 * The meeting's top bar: the left buttons, the meeting's title (a tap opens the meeting info when
 * the title is enabled) and the right buttons, as [ZmTopbarPageController] lays them out. A
 * button's menu, and the meeting info menu, open under the bar.
 */
class ZmTopbarPage(
    private val controller: ZmTopbarPageController,
    host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    @Composable
    override fun MainPage() {
        // Reading .value makes the bar recompose on every new UI state.
        val state = controller.uiStateFlow.collectAsState().value
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp).background(Color(0xFF1F1F1F)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            state.leftItems.forEach { TopbarButton(it) }
            // weight(1f) makes the title fill the space between the two button groups, pushing the
            // right items to the end. A null title shows as empty text.
            Text(
                text = state.title.orEmpty(),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .clickable(enabled = state.titleEnabled) { controller.onClickMeetingTitle() },
            )
            state.rightItems.forEach { TopbarButton(it) }
        }
        // Composed only while the state holds a menu; a null menu adds nothing.
        state.menu?.MainPage()
    }

    @Composable
    private fun TopbarButton(item: TopbarItem) {
        Box {
            Image(
                painter = painterResource(item.image),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .size(24.dp)
                    .clickable(enabled = item.enabled, onClick = item.onClickAction)
                    .semantics {
                        // Falls back to the item's tag when it has no accessibility description. A
                        // state description is set only when the item supplies one.
                        contentDescription = item.accessibilityDescription ?: item.tag
                        item.accessibilitySelectedDescription?.let { stateDescription = it }
                    },
            )
            // Composed in the same Box as the button's image, so each menu is laid out with its
            // own button.
            item.menu?.MainPage()
        }
    }
}
