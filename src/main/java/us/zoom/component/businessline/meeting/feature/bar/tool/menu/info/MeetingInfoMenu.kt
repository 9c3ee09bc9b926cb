package us.zoom.component.businessline.meeting.feature.bar.tool.menu.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.proguard.ConfMeetingHelper
import us.zoom.proguard.MenuDimens
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.ZMMenu

/** The meeting's info, opened from the toolbar's Meeting info button: the meeting's topic. */
class MeetingInfoMenu(
    private val controller: ZmToolbarPageController,
    override val tag: String,
) : TopbarMenu {

    @Composable
    override fun MainPage() {
        ZMMenu(
            modifier = Modifier.width(MenuDimens.menuWidth()).background(MenuDimens.menuBackgroundColor()),
            onDismiss = { controller.dismissMenu(this) },
        ) {
            Text(text = ConfMeetingHelper.getMeetingTopbarTitle(null), color = Color.White, modifier = Modifier.padding(12.dp))
        }
    }
}
