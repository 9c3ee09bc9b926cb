/*
 * Composes a ZMMenu whose width and background come from MenuDimens. Every item first asks the
 * controller to dismiss this menu, and only then makes its request, so the menu is gone before the
 * end or leave flow starts. Dismissing from outside the menu goes through the same controller
 * call.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.proguard.EndMeetingHelper
import us.zoom.proguard.MenuDimens
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.ZMMenu
import us.zoom.proguard.ZMMenuItem
import us.zoom.videomeetings.R

/** The End button's menu: the host ends the meeting for all or leaves it; the others leave it. */
class EndMeetingMenu(
    private val controller: ZmToolbarPageController,
    override val tag: String,
) : TopbarMenu {

    @Composable
    override fun MainPage() {
        ZMMenu(
            modifier = Modifier.width(MenuDimens.menuWidth()).background(MenuDimens.menuBackgroundColor()),
            onDismiss = { controller.dismissMenu(this) },
        ) {
            // Checked on each composition; when it is false, the menu holds only Leave and Cancel.
            if (EndMeetingHelper.canEndMeeting()) {
                ZMMenuItem(title = stringResource(R.string.zm_btn_end_meeting_for_all_toolbar), onClick = {
                    controller.dismissMenu(this@EndMeetingMenu)
                    controller.requestEndMeeting()
                })
            }
            ZMMenuItem(title = stringResource(R.string.zm_btn_leave_meeting), onClick = {
                controller.dismissMenu(this@EndMeetingMenu)
                controller.requestLeaveMeeting()
            })
            // Cancel only dismisses the menu and requests nothing.
            ZMMenuItem(title = stringResource(R.string.zm_btn_cancel), onClick = { controller.dismissMenu(this@EndMeetingMenu) })
        }
    }
}
