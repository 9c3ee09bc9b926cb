package us.zoom.component.businessline.meeting.feature.bar.top.menu.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.proguard.MenuDimens
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.ZMMenu

/** The meeting's info, opened from the top bar's title; closing it tells the controller. */
class MeetingInfoMenu(
    private val controller: ZmTopbarPageController,
    override val tag: String,
) : TopbarMenu {

    @Composable
    override fun MainPage() {
        val state = controller.uiStateFlow.collectAsState()
        ZMMenu(
            modifier = Modifier
                .width(MenuDimens.menuWidth())
                .background(MenuDimens.menuBackgroundColor()),
            onDismiss = { controller.onDismissMeetingInfo() },
        ) {
            Text(text = state.value.title.orEmpty(), color = Color.White, modifier = Modifier.padding(12.dp))
        }
    }
}
