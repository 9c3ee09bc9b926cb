/*
 * Compose page for host tools that takes everything from its controller. Each row tap goes to the
 * controller's click listener. The security section is drawn from the security controller's item
 * flow, so a switch changes only when the controller publishes new items.
 */
package us.zoom.proguard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.component.businessline.meeting.feature.hosttools.controller.ZmHostToolsPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.videomeetings.R

/**
 * The host-tools page: its title with Close, the host's actions (topic, whiteboards, suspending
 * activities, removing participants, captions, focus mode, enhanced multi-share) and the security
 * switches.
 */
class ZmHostToolsPage(
    private val controller: ZmHostToolsPageController,
    host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    /** The page has no sub-page of its own: back is the host's. */
    fun handleBackPressed(): Boolean = false

    @Composable
    override fun MainPage() {
        // The listener may be null; every tap goes through ?. and does nothing while no listener
        // is set.
        val listener = controller.clickListener()
        // collectAsState recomposes the page whenever the security items flow emits a new list.
        val security by controller.securityController.items.collectAsState()
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) makes the title take the remaining width, which pushes Close to the
                // end of the row.
                Text(stringResource(R.string.zm_host_tools_title), color = Color.White, modifier = Modifier.weight(1f))
                TextButton(onClick = { listener?.onClickCloseBtn() }) { Text(stringResource(R.string.zm_btn_close)) }
            }
            Action(R.string.zm_host_tools_meeting_topic) { listener?.onClickMeetingTopic() }
            Action(R.string.zm_host_tools_whiteboards) { listener?.onClickWhiteboards() }
            Action(R.string.zm_host_tools_suspend_activities) { listener?.onClickSuspendActivities() }
            Action(R.string.zm_host_tools_remove_participants) { listener?.onClickRemoveParticipants() }
            Action(R.string.zm_host_tools_caption_settings) { listener?.onClickCaptionSettings() }
            Action(R.string.zm_host_tools_focus_mode) { listener?.onClickFocusMode(false) }
            Action(R.string.zm_host_tools_enhance_multi_share) { listener?.onClickEnhanceMultiShare(false) }
            // Only ToggleMenuItem entries are drawn; any other item type in the list is skipped.
            security.filterIsInstance<ToggleMenuItem>().forEach { item ->
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(item.titleRes), color = Color.White, modifier = Modifier.weight(1f))
                    // The switch shows item.isChecked and passes taps to the item's own
                    // onCheckedChange; it is greyed out when isDisabled is set.
                    Switch(checked = item.isChecked, enabled = !item.isDisabled, onCheckedChange = item.onCheckedChange)
                }
            }
        }
    }

    /**
     * Each action is a full-width row of white text. clickable comes before padding, so the padded
     * area is part of the tap target.
     */
    @Composable
    private fun Action(titleRes: Int, onClick: () -> Unit) {
        Text(
            stringResource(titleRes), color = Color.White,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)
        )
    }
}
