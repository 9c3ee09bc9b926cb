package us.zoom.component.businessline.meeting.feature.bar.tool.menu.more

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.component.businessline.meeting.feature.bar.tool.panel.more.MorePanel
import us.zoom.component.businessline.meeting.feature.bar.tool.panel.more.MorePanelController
import us.zoom.proguard.TopbarMenu

/**
 * The More button's menu: the More panel (reactions, raise hand, and the toolbar's buttons that the
 * bar has no room for). Any choice in it closes it.
 */
class MoreMenu(
    private val controller: ZmToolbarPageController,
    override val tag: String,
) : TopbarMenu {

    @Composable
    override fun MainPage() {
        val context = LocalContext.current
        val panel = remember {
            MorePanel(MorePanelController(context.applicationContext), controller) { controller.dismissMenu(this) }
        }
        panel.MainPage()
    }
}
