package us.zoom.component.features.joinflow

import android.content.Context
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController

/** The join-flow page's controller: its context and scope. */
class ZmJoinFlowPageController(private val context: Context) : ZmAbsComposePageController() {
    override fun getContext(): Context = context
}
