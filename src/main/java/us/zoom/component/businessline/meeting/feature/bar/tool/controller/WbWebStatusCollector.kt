/*
 * Treats each Unit emission from a flow as a refresh signal. Each one logs and then replaces the
 * btn_share entry with a share item rebuilt from the controller.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZmLog

internal class WbWebStatusCollector(
    private val controller: ZmToolbarPageController
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Each emission goes straight to collectWbWebStatusRefresh.
        return collectWbWebStatusRefresh(value)
    }

    /**
     * The Unit value carries no data and is not read.
     */
    suspend fun collectWbWebStatusRefresh(unit: Unit) {
        ZmLog.Companion.log("ZmToolbarPageController", "refreshWbWebStatusFlow")
        ZmToolbarPageController.replaceItemOf(
            controller,
            "btn_share",
            ZmToolbarPageController.shareItemOf(controller)
        )
    }
}
