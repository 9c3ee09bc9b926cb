/*
 * Shows one menu item, chosen by whether cloud recording is running: stop when it is, start when
 * it is not. Each item calls the matching CMRMenuController action first and then closes the menu
 * through ZmToolbarPageController, so the action always comes before the dismiss.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu.cmr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.proguard.MenuDimens
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.ZMMenu
import us.zoom.proguard.ZMMenuItem
import us.zoom.videomeetings.R

/** The Record button's menu: start recording to the cloud, or stop the recording that runs. */
class CMRMenu(
    private val controller: ZmToolbarPageController,
    private val cmrController: CMRMenuController,
    override val tag: String,
) : TopbarMenu {

    @Composable
    override fun MainPage() {
        ZMMenu(
            modifier = Modifier.width(MenuDimens.menuWidth()).background(MenuDimens.menuBackgroundColor()),
            onDismiss = { controller.dismissMenu(this) },
        ) {
            // This is a plain call, not Compose state, so the choice reflects the moment the menu
            // composes and does not change by itself while the menu is open.
            if (cmrController.isRecording()) {
                // The menu stops recording first and then dismisses itself, so it never stays open
                // after a choice.
                ZMMenuItem(title = stringResource(R.string.zm_record_btn_stop_record_toolbar), onClick = {
                    cmrController.stopRecording()
                    controller.dismissMenu(this@CMRMenu)
                })
            } else {
                ZMMenuItem(title = stringResource(R.string.zm_record_btn_start_cloud_record_toolbar), onClick = {
                    cmrController.startRecording()
                    controller.dismissMenu(this@CMRMenu)
                })
            }
        }
    }
}
