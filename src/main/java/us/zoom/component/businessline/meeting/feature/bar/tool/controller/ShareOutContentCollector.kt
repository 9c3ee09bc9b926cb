/*
 * Collects share commands from a flow. For each one, it logs the command and rebuilds the share
 * toolbar item, which replaces the entry keyed btn_share.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ShareCommand
import us.zoom.proguard.ZmLog

internal class ShareOutContentCollector(private val controller: ZmToolbarPageController) :
    FlowCollector<ShareCommand> {
    /**
     * Each emission goes straight to collectShareOutContentInfo.
     */
    override suspend fun emit(value: ShareCommand) {
        return collectShareOutContentInfo(value)
    }

    suspend fun collectShareOutContentInfo(
        contentInfo: ShareCommand
    ) {
        ZmLog.Companion.log("ZmToolbarPageController", "shareOutContentInfo value:$contentInfo")
        // The command is only logged, and the new item comes from the controller alone.
        ZmToolbarPageController.replaceItemOf(
            controller,
            "btn_share",
            ZmToolbarPageController.shareItemOf(controller)
        )
    }
}
