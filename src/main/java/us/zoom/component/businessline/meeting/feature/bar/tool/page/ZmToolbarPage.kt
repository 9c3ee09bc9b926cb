/*
 * Collects the controller's menu state and lays out the bar as one row of equal-width buttons: the
 * inline items, the More item, then the end items. Each button opens or closes its own menu
 * through the controller, and a button's menu composes under its label. The exception is More,
 * whose menu composes in a scrolling box above the row. The count of inline items is reported back
 * to the controller whenever it changes.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmToolbarItem

/**
 * The meeting's bottom toolbar: the buttons [ZmToolbarPageController] puts in the bar, then More
 * and the end buttons. An open menu shows with its button; the More panel opens above the bar.
 * Every button the bar holds fits it, so the controller hears that count as the visible one.
 */
class ZmToolbarPage(
    private val controller: ZmToolbarPageController,
    host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    @Composable
    override fun MainPage() {
        // Reading .value of the collected state makes the page recompose on each new menu state.
        val state = controller.menuState.collectAsState().value
        // Keyed on the size, so it runs on first composition and again only when the count
        // changes. With 5 inline items it reports 5, and a later state that still has 5 does not
        // report again.
        LaunchedEffect(state.inlineItems.size) { controller.onVisibleCountChanged(state.inlineItems.size) }
        Column(modifier = Modifier.fillMaxWidth()) {
            // The panel takes what room the screen leaves above the bar (scrolling beyond it), so the bar stays in sight.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
            ) {
                state.moreItem.menu?.MainPage()
            }
            // Every button gets weight 1f, so all widths are equal. For example, 4 inline items,
            // More and 1 end item give six buttons, each a sixth of the row.
            Row(
                modifier = Modifier.fillMaxWidth().background(Color(0xFF1F1F1F)).padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                (state.inlineItems + state.moreItem + state.endItems).forEach { item ->
                    ToolbarButton(item, Modifier.weight(1f))
                }
            }
        }
    }

    @Composable
    private fun ToolbarButton(item: ZmToolbarItem, modifier: Modifier) {
        // A non-null displayName wins; the string resource is looked up only when displayName is
        // null.
        val name = item.displayName ?: stringResource(item.displayNameRes)
        Column(
            modifier = modifier
                .clickable(enabled = item.isEnabled) {
                    // A second tap on a button whose menu is open closes the menu.
                    val menu = item.menu
                    // While a menu is open, the tap only dismisses that menu and does not call
                    // onClick.
                    if (menu != null) controller.dismissMenu(menu) else item.onClick()
                }
                .semantics {
                    // Order matters here: an explicit label wins over state, and a state other
                    // than SELECTED or ALERT sets no description.
                    when {
                        item.label != null -> stateDescription = item.label
                        item.state == ZmToolbarItem.State.SELECTED -> stateDescription = "On"
                        item.state == ZmToolbarItem.State.ALERT -> stateDescription = "Unread"
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box {
                Image(painter = painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
                // The count wins over the alert dot. Badge 3 shows "3", badge 0 with ALERT shows a
                // dot, and badge 0 in any other state shows nothing.
                if (item.badgeCount > 0 || item.state == ZmToolbarItem.State.ALERT) {
                    Text(
                        text = if (item.badgeCount > 0) item.badgeCount.toString() else "•",
                        color = Color.White,
                        fontSize = 9.sp,
                        modifier = Modifier.align(Alignment.TopEnd).background(Color(0xFFE02828)),
                    )
                }
            }
            Text(
                text = name,
                color = when {
                    // The danger colour wins over the selected colour when both apply.
                    item.isDanger -> Color(0xFFE02828)
                    item.state == ZmToolbarItem.State.SELECTED -> Color(0xFF4CAF50)
                    else -> Color.White
                },
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
            // The More item's menu is skipped here because MainPage already composes it above the
            // row; without this check it would compose twice.
            if (item.menu != null && item.tag != "btn_more") item.menu.MainPage()
        }
    }
}
