package us.zoom.component.businessline.meeting.feature.share.label_panel.base

import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ShareLabelUiStateHolder
import us.zoom.proguard.ToolbarApi

/** What the share label's repository gets from its panel: the toolbar api, the panel's state and the scope its timers run in. */
interface IShareLabelPanelHost {
    val api: ToolbarApi?

    val uiState: ShareLabelUiStateHolder

    val lifecycleScope: CoroutineScope?
}
