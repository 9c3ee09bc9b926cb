/*
 * Lays out a tablet meeting screen from five child pages, keyed by route strings, which init
 * creates and registers before any composition. MainPage reads the controller's layout state and
 * places the root page in a main area, with a bottom panel under it and a right panel beside it.
 * Each side panel is present only while its route is non-empty. Control and tip pages are drawn
 * over the main area. Each panel resizes by dragging a handle and forwards its route to its side
 * controller, and an emptied route triggers the child's onHidden.
 */
package us.zoom.component.businessline.meeting.layout.tablet.page

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingTipPage
import us.zoom.component.businessline.meeting.layout.tablet.controller.ZmTabletLayoutController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.HorizontalDragHandle
import us.zoom.proguard.MeetingControlPage
import us.zoom.proguard.PageHost
import us.zoom.proguard.TabletBottomSidePage
import us.zoom.proguard.TabletRightSidePage
import us.zoom.proguard.TabletRootPage
import us.zoom.proguard.VerticalDragHandle

class ZmTabletLayout(
    private val controller: ZmTabletLayoutController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {

    companion object {
        private const val TAG = "ZmTabletLayout"

        /**
         * Keys into the child page map. Lookups use ?., so a key that does not match what init put
         * in makes that page silently not render.
         */
        val ROOT_ROUTE = "root_route"
        val RIGHT_SIDE_ROUTE = "right_side_route"
        val BOTTOM_SIDE_ROUTE = "bottom_side_route"
        val CTRL_ROUTE = "ctrl_route"
        val TIP_ROUTE = "tip_route"
    }

    /**
     * These are kept as fields because each is given to its side page in init and is later told
     * which route to show.
     */
    private val rightSideController = ConfAppHub.instance.getComponents().layoutControllers().tabletRightSideController()
    private val bottomSideController = ConfAppHub.instance.getComponents().layoutControllers().tabletBottomSideController()

    /**
     * Child pages are built once per layout instance, so they outlive recompositions.
     */
    init {
        mutableMapOf<String, ZmAbsComposePage>().apply {
            put(ROOT_ROUTE, TabletRootPage(ConfAppHub.instance.getComponents().layoutControllers().tabletRootPageController(), host, this@ZmTabletLayout))
            put(RIGHT_SIDE_ROUTE, TabletRightSidePage(rightSideController, host, this@ZmTabletLayout))
            put(BOTTOM_SIDE_ROUTE, TabletBottomSidePage(bottomSideController, host, this@ZmTabletLayout))
            put(CTRL_ROUTE, MeetingControlPage(ConfAppHub.instance.getComponents().layoutControllers().meetingControlPageController(), host, this@ZmTabletLayout))
            put(TIP_ROUTE, ZmMeetingTipPage(ConfAppHub.instance.getComponents().layoutControllers().meetingTipPageController(), host, this@ZmTabletLayout))
            setChildPages(this)
        }
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // Each new layout info recomposes this page and may add or remove side panels. Updates
        // arrive only while the lifecycle is at least STARTED.
        val layoutInfo by controller.layoutStateFlow().collectAsStateWithLifecycle()
        val rightSidePageRoute = layoutInfo.rightSidePageRoute
        val bottomSidePageRoute = layoutInfo.bottomSidePageRoute

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the main area whatever Row width the right panel leaves. With no
            // right route, it spans the full width.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The root page takes the Column height left after the bottom panel is
                    // measured. Opening or resizing that panel therefore shrinks the root page
                    // instead of overlapping it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        getChildPages()?.get(ROOT_ROUTE)?.MainPage()
                    }
                    if (bottomSidePageRoute.isNotEmpty()) {
                        BottomSidePage(bottomSidePageRoute)
                    }
                }
                // These are drawn after the Column in the same Box, so the control page stacks
                // over the root and bottom pages, and the tip page stacks over everything.
                getChildPages()?.get(CTRL_ROUTE)?.MainPage()
                getChildPages()?.get(TIP_ROUTE)?.MainPage()
            }
            if (rightSidePageRoute.isNotEmpty()) {
                RightSidePage(rightSidePageRoute)
            }
        }

        // Keyed on the route, this reruns on each change. It also runs on first composition, so
        // onHidden is called at start if the state begins with no bottom route.
        LaunchedEffect(bottomSidePageRoute) {
            if (bottomSidePageRoute.isEmpty()) {
                getChildPages()?.get(BOTTOM_SIDE_ROUTE)?.onHidden()
            }
        }

        // An empty route has already removed RightSidePage from the Row; this notifies the right
        // side page.
        LaunchedEffect(rightSidePageRoute) {
            if (rightSidePageRoute.isEmpty()) {
                getChildPages()?.get(RIGHT_SIDE_ROUTE)?.onHidden()
            }
        }
    }

    /**
     * Every remember is keyed on maxWidth, so a change such as rotation recomputes the limits and
     * drops any drag offset.
     */
    @Composable
    private fun RightSidePage(route: String) {
        BoxWithConstraints {
            val density = LocalDensity.current
            // Holds a pixel offset that is subtracted from the starting width: positive values
            // narrow the panel and negative values widen it.
            var overlayOffsetPx by remember(maxWidth) { mutableStateOf(0f) }
            val minOverlayPanelWidth = remember(maxWidth) { maxWidth / 3 * 2 }
            val maxOverlayPanelWidth = remember(maxWidth) { maxWidth / 5 }
            val overlayPanelWidthDp = remember(maxWidth) { 300.dp }
            // Clamps 300dp into the range from a fifth to two thirds of maxWidth. At 1200dp this
            // is max(min(300, 800), 240) = 300dp. At 300dp it is max(min(300, 200), 60) = 200dp.
            val actualPanelWidth = remember(maxWidth) {
                max(
                    min(overlayPanelWidthDp, minOverlayPanelWidth),
                    maxOverlayPanelWidth
                )
            }
            // Since width = start − offset, at 1200dp maxOffset is 300 − 240 = 60dp and minOffset
            // is 300 − 800 = −500dp, converted to pixels. At a maxWidth of 300dp, minOffset is 0,
            // so the panel can only narrow.
            val maxOffsetPx = remember(maxWidth) { with(density) { (actualPanelWidth - maxOverlayPanelWidth).toPx() } }
            val minOffsetPx = remember(maxWidth) { with(density) { (actualPanelWidth - minOverlayPanelWidth).toPx() } }
            // Recomputed on each recomposition from the offset state, so every drag step resizes
            // the panel.
            val realPanelWidth = actualPanelWidth - with(density) { overlayOffsetPx.toDp() }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The handle sits left of the panel. A rightward drag gives a positive delta,
                // which raises the offset and narrows the panel.
                VerticalDragHandle(Modifier
                    .padding(4.dp)
                    .align(Alignment.CenterVertically)
                    .draggable(
                        state = rememberDraggableState { delta ->
                            // Keeps the panel width between a fifth and two thirds of the available width.
                            overlayOffsetPx += delta
                            if (overlayOffsetPx > maxOffsetPx) { overlayOffsetPx = maxOffsetPx }
                            if (overlayOffsetPx < minOffsetPx) { overlayOffsetPx = minOffsetPx }
                        }, orientation = Orientation.Horizontal
                    ))
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(realPanelWidth),
                    contentAlignment = Alignment.TopStart
                ) {
                    getChildPages()?.get(RIGHT_SIDE_ROUTE)?.MainPage()
                }
            }
        }
        // Runs once the panel is composed and again on each route change while it stays open.
        // Leaving composition sends nothing to the controller.
        LaunchedEffect(route) {
            rightSideController.showRoute(route)
        }
    }

    /**
     * Works like RightSidePage but vertically, with the handle placed above the bottom side page.
     */
    @Composable
    private fun BottomSidePage(route: String) {
        BoxWithConstraints {
            val density = LocalDensity.current
            var overlayOffsetPx by remember(maxHeight) { mutableStateOf(0f) }
            val minOverlayPanelHeight = remember(maxHeight) { maxHeight / 2 }
            val maxOverlayPanelHeight = remember(maxHeight) { maxHeight / 5 }
            val overlayPanelHeightDp = remember(maxHeight) { 200.dp }
            // Clamps 200dp between a fifth and half of maxHeight. At 800dp this gives 200dp with
            // offset bounds of 40dp and −200dp, so the panel spans 160dp to 400dp.
            val actualPanelHeight = remember(maxHeight) {
                max(
                    min(overlayPanelHeightDp, minOverlayPanelHeight),
                    maxOverlayPanelHeight
                )
            }
            val maxOffsetPx = remember(maxHeight) { with(density) { (actualPanelHeight - maxOverlayPanelHeight).toPx() } }
            val minOffsetPx = remember(maxHeight) { with(density) { (actualPanelHeight - minOverlayPanelHeight).toPx() } }
            val realPanelHeight = actualPanelHeight - with(density) { overlayOffsetPx.toDp() }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A downward drag gives a positive delta, which shrinks the panel because the
                // handle is above it.
                HorizontalDragHandle(Modifier
                    .padding(4.dp)
                    .align(Alignment.CenterHorizontally)
                    .draggable(
                        state = rememberDraggableState { delta ->
                            // Keeps the panel height between a fifth and half of the available height.
                            overlayOffsetPx += delta
                            if (overlayOffsetPx > maxOffsetPx) { overlayOffsetPx = maxOffsetPx }
                            if (overlayOffsetPx < minOffsetPx) { overlayOffsetPx = minOffsetPx }
                        }, orientation = Orientation.Vertical
                    ))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(realPanelHeight),
                    contentAlignment = Alignment.TopStart
                ) {
                    getChildPages()?.get(BOTTOM_SIDE_ROUTE)?.MainPage()
                }
            }
        }
        // Tells the bottom controller which route to show, once on entering composition and again
        // on each route change.
        LaunchedEffect(route) {
            bottomSideController.showRoute(route)
        }
    }
}
