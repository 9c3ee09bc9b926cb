package us.zoom.component.businessline.meeting.feature.share.source.base

import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ShareNotifications
import us.zoom.proguard.ShareSinkApi
import us.zoom.proguard.ShareStates

/** What the share source manager hands its use cases: states, notifications, the sink API and the scope they run in. */
interface IShareSourceMgrHost {
    val states: ShareStates
    val notifications: ShareNotifications
    val api: ShareSinkApi?
    val lifecycleScope: CoroutineScope?
}
