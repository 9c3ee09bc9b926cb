package us.zoom.proguard

import android.content.Context
import us.zoom.component.businessline.meeting.feature.share.label_panel.base.IShareLabelPanelMgr
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/**
 * The meeting's share label panel: its state, who shares (from the share engine) and the toolbar
 * it sits above (the api that initialize makes; none before it and after release).
 */
object ShareLabelManager : IShareLabelPanelMgr {

    override val di: ShareLabelPanelDi = object : ShareLabelPanelDi {
        override fun activeShareUser(): ShareLabelPanelDi.ShareUser = object : ShareLabelPanelDi.ShareUser {
            override fun displayName(): String? = ShareSizeRepository()
                .getActiveShareUserName(ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType)
        }
    }

    override var uiState: ShareLabelUiStateHolder = ShareLabelUiStateHolder()
        private set

    override var api: ToolbarApi? = null
        private set

    override fun initialize(applicationContext: Context, apiGenerator: () -> ToolbarApi?) {
        api = apiGenerator()
    }

    override fun release() {
        api = null
        uiState = ShareLabelUiStateHolder()
    }
}
