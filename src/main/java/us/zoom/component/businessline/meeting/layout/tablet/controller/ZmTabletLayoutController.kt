package us.zoom.component.businessline.meeting.layout.tablet.controller

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController

/** The routes the tablet layout's side panels show; an empty route hides its panel. */
data class ZmTabletLayoutInfo(
    val rightSidePageRoute: String = "",
    val bottomSidePageRoute: String = "",
)

/** The tablet meeting layout's state: which page each side panel shows. */
class ZmTabletLayoutController : ZmAbsComposePageController() {
    private val layoutState = MutableStateFlow(ZmTabletLayoutInfo())

    fun layoutStateFlow(): StateFlow<ZmTabletLayoutInfo> = layoutState.asStateFlow()

    /** Shows the page of [route] in the right panel ("" closes the panel). */
    fun showRightSidePage(route: String) {
        layoutState.update { it.copy(rightSidePageRoute = route) }
    }
}
