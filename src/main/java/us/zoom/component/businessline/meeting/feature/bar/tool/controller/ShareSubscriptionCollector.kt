/*
 * Collects share notification events from a flow. Each event is logged and then replaces the
 * btn_share entry with a share item rebuilt from the controller.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ShareNotificationEvent
import us.zoom.proguard.ZmLog

internal class ShareSubscriptionCollector(
    private val controller: ZmToolbarPageController
) : FlowCollector<ShareNotificationEvent> {
    override suspend fun emit(value: ShareNotificationEvent) {
        // Each emission goes straight to collectShareSubscriptionInfo.
        return collectShareSubscriptionInfo(value)
    }

    suspend fun collectShareSubscriptionInfo(
        subscriptionInfo: ShareNotificationEvent
    ) {
        ZmLog.Companion.log("ZmToolbarPageController", "displayShareSubscriptionInfo value:$subscriptionInfo")
        // ShareOutContentCollector and WbWebStatusCollector replace this same key, so the share
        // item reflects the controller at the latest emission from any of them.
        ZmToolbarPageController.replaceItemOf(
            controller,
            "btn_share",
            ZmToolbarPageController.shareItemOf(controller)
        )
    }
}
