package us.zoom.component.businessline.meeting.feature.bar.top.menu.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.proguard.ConfMeetingHelper
import us.zoom.proguard.MenuDimens
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.ZMMenu
import us.zoom.videomeetings.R

/**
 * The meeting's info, opened from the top bar's title or the toolbar's Meeting info: its topic, number, passcode and
 * invite link, as the engine gives them. Closing it tells the bar that opened it.
 */
class MeetingInfoMenu private constructor(override val tag: String, private val onDismiss: (TopbarMenu) -> Unit) : TopbarMenu {

    constructor(controller: ZmTopbarPageController, tag: String) : this(tag, { controller.onDismissMeetingInfo() })

    constructor(controller: ZmToolbarPageController, tag: String) : this(tag, { controller.dismissMenu(it) })

    @Composable
    override fun MainPage() {
        ZMMenu(
            modifier = Modifier.width(MenuDimens.menuWidth()).background(MenuDimens.menuBackgroundColor()),
            onDismiss = { onDismiss(this) },
        ) {
            Text(text = ConfMeetingHelper.getMeetingTopbarTitle(null), color = Color.White, modifier = Modifier.padding(12.dp))
            Line(stringResource(R.string.zm_lbl_meeting_id), ConfMeetingHelper.getMeetingNumber().takeIf { it > 0 }?.toString())
            Line(stringResource(R.string.zm_lbl_passcode_1058359), ConfMeetingHelper.getMeetingPassword())
            Line(stringResource(R.string.zm_lbl_invite_link_1058359), ConfMeetingHelper.getJoinMeetingUrl())
        }
    }

    /** One line of the info; left out while the engine has no value for it. */
    @Composable
    private fun Line(label: String, value: String?) {
        if (value.isNullOrEmpty()) return
        Text(text = "${label.removeSuffix(":")}: $value", color = Color.White, modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
    }
}
