package us.zoom.component.businessline.meeting.feature.share.direct.base

import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.feature.share.direct.state.DirectShareUiStateHolder
import us.zoom.proguard.DirectShareNotificationApi

/** What the direct-share use cases act on: the UI state, the notification channel and the page's scope. */
interface IDirectShareHost {
    val uiState: DirectShareUiStateHolder
    val notification: DirectShareNotificationApi

    /** The scope of the page showing direct share; null while no page shows it. */
    val lifecycleScope: CoroutineScope?
}
