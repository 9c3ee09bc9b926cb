package us.zoom.proguard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController

/** A side panel's pages by route; [showRoute] puts the route's page on the panel. */
class TabletSidePageController : ZmAbsComposePageController() {
    private val pages = mutableMapOf<String, ZmAbsComposePage>()
    private val shownPage = MutableStateFlow<ZmAbsComposePage?>(null)

    fun shownPage(): StateFlow<ZmAbsComposePage?> = shownPage

    /** Gives the page the panel shows for [route] (null: none). */
    fun putPage(route: String, page: ZmAbsComposePage?) {
        if (page == null) pages.remove(route) else pages[route] = page
    }

    fun showRoute(route: String) {
        shownPage.value = pages[route]
    }

    fun hide() {
        shownPage.value = null
    }
}

/** The controllers of the tablet layout's pages that draw nothing of their own. */
class TabletRootPageController : ZmAbsComposePageController()
class MeetingControlPageController : ZmAbsComposePageController()
class MeetingTipPageController : ZmAbsComposePageController()

/** A side panel of the tablet layout: the page of its route. */
open class TabletSidePage(
    private val controller: TabletSidePageController,
    host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {
    @Composable
    override fun MainPage() {
        val page by controller.shownPage().collectAsStateWithLifecycle()
        page?.Content()
    }

    override fun onHidden() = controller.hide()
}

class TabletRightSidePage(controller: TabletSidePageController, host: PageHost, parent: ZmAbsComposePage?) :
    TabletSidePage(controller, host, parent)

class TabletBottomSidePage(controller: TabletSidePageController, host: PageHost, parent: ZmAbsComposePage?) :
    TabletSidePage(controller, host, parent)

/** The meeting's scene: the meeting screen's views draw it under the layout. */
class TabletRootPage(controller: TabletRootPageController, host: PageHost, parent: ZmAbsComposePage?) :
    ZmAbsComposePage(controller, host, parent)

/** The meeting's controls: the meeting screen's top bar and toolbar draw them. */
class MeetingControlPage(controller: MeetingControlPageController, host: PageHost, parent: ZmAbsComposePage?) :
    ZmAbsComposePage(controller, host, parent)

/** The handle beside a side panel that a drag widens or narrows it by. */
@Composable
fun VerticalDragHandle(modifier: Modifier) {
    Box(modifier.size(4.dp, 40.dp).background(Color.Gray, RoundedCornerShape(2.dp)))
}

/** The handle above the bottom panel that a drag makes it taller or shorter by. */
@Composable
fun HorizontalDragHandle(modifier: Modifier) {
    Box(modifier.size(40.dp, 4.dp).background(Color.Gray, RoundedCornerShape(2.dp)))
}
