/*
 * Renders a Compose page that lists pending app requests and the remaining apps, with its data and
 * actions routed through AanController. MainPage stacks a title bar, a divider and a weighted
 * content area. The content area collects three controller flows and builds a LazyColumn of at
 * most two keyed items: the requests panel and the other-apps panel. One LazyListState is created
 * in MainPage and passed down, so the nested-scroll connection, the one-time scroll-to-top effect
 * and the LazyColumn all share the same scroll position. Close, more-info, deny-all and
 * approve-all taps are all forwarded to the controller.
 */
package us.zoom.component.features.aanrtms.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AanAppItem
import us.zoom.proguard.AanController
import us.zoom.proguard.AanItem
import us.zoom.proguard.AanRequestItem
import us.zoom.proguard.ButtonSize
import us.zoom.proguard.ButtonType
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmActionButton
import us.zoom.proguard.ZmThemeLocal
import us.zoom.proguard.findActivity
import us.zoom.videomeetings.R

/**
 * Keeps its own references to the controller, host and parent, and also passes them to the
 * ZmAbsComposePage constructor; the composables below use only the controller.
 */
class ZmAanPage(
    private val controller: AanController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {
    companion object {
        private const val TAG = "ZmAanPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // The list state is remembered here rather than inside contentPanel, so the same instance
        // is shared by the nested-scroll connection, the auto-scroll effect and the LazyColumn.
        val lazyListState = rememberLazyListState()

        // The outer column fills the page with 6dp rounded corners; the inner column takes
        // weight(1f), so the list gets all the height left after the title row and divider.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    ZmThemeLocal.localColors().current.backgroundColor(),
                    shape = RoundedCornerShape(6.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            topTitlePanel()
            // divider
            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(id = R.color.zm_v1_black_1200),
                modifier = Modifier
                    .fillMaxWidth()
            )
            // bottom content panel
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                contentPanel(lazyListState)
            }
        }
    }

    @Composable
    fun topTitlePanel() {
        val context = LocalContext.current
        // The activity lookup can give null, and both icon click handlers then do nothing, because
        // each call sits inside activity?.let.
        val activity = context.findActivity()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.icon_aan_top_close),
                contentDescription = stringResource(id = R.string.zm_btn_close),
                modifier = Modifier.clickable {
                    activity?.let {
                        controller.closePage(it)
                    }
                },
                tint = colorResource(id = R.color.zm_v1_gray_EA00)
            )
            // weight(1f) gives the title all the width between the two icons, and wrapContentWidth
            // centres the text within that width. The title therefore stays centred between the
            // close and info icons, whatever their widths.
            Text(
                text = stringResource(id = R.string.zm_aan_apps_title_951407),
                color = colorResource(id = R.color.zm_v1_white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(align = Alignment.CenterHorizontally)
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.icon_aan_top_warning),
                contentDescription = stringResource(
                    id = R.string.zm_accessibility_rc_more_info_23042
                ),
                modifier = Modifier.clickable {
                    activity?.let {
                        controller.showMoreInfo(it)
                    }
                },
                tint = colorResource(id = R.color.zm_v1_gray_EA00)
            )
        }
    }

    @Composable
    private fun createSmartNestedScrollConnection(
        lazyListState: LazyListState,
    ): NestedScrollConnection {
        // Keyed on lazyListState, so the connection is built once and rebuilt only when a
        // different list state is passed in, not on every recomposition.
        return remember(lazyListState) {
            SmartNestedScrollConnection(lazyListState)
        }
    }

    @Composable
    fun contentPanel(
        unifiedListState: LazyListState,
    ) {
        // The three flows are collected with lifecycle awareness, and any new value recomposes the
        // list and restarts the auto-scroll effect below.
        val showRequestingPanel by controller.showRequestingPanelFlow().collectAsStateWithLifecycle()
        val appsExceptRequestedItems by controller.appsExceptRequestedItemsFlow().collectAsStateWithLifecycle()
        val requestedItems by controller.requestedItemsFlow().collectAsStateWithLifecycle()

        val nestedScrollConnection = createSmartNestedScrollConnection(unifiedListState)
        // This remembered flag lets the scroll-to-top happen at most once while contentPanel stays
        // in composition, even though the effect restarts on every data change.
        var hasScrolledToTop by remember { mutableStateOf(false) }

        // Auto-scroll to top once as soon as any items are present
        // (avoid repeated scrolling when items update)
        LaunchedEffect(showRequestingPanel, requestedItems, appsExceptRequestedItems) {
            // True when either list has entries. When both lists are empty, nothing is scrolled
            // and the flag stays false, so the first later emission that has items still triggers
            // the scroll.
            val arePanelsVisible = requestedItems.isNotEmpty() || appsExceptRequestedItems.isNotEmpty()

            if (arePanelsVisible && !hasScrolledToTop) {
                // Yield once before scrolling
                delay(0)
                // animateScrollToItem suspends until the animation ends. If a key change cancels
                // the effect before then, the next line never runs, and the following run of the
                // effect tries the scroll again.
                unifiedListState.animateScrollToItem(0)
                hasScrolledToTop = true
            }
        }

        LazyColumn(
            modifier = Modifier.nestedScroll(nestedScrollConnection),
            state = unifiedListState
        ) {
            // The requests panel needs the controller flag and at least one request; if either is
            // missing, the item is left out of the list.
            if (showRequestingPanel && requestedItems.isNotEmpty()) {
                // The stable keys let LazyColumn keep each panel's identity and scroll anchor when
                // the other panel appears or disappears.
                item(key = "requesting_panel") {
                    requestingUiPanelContent(requestedItems)
                }
            }

            // The apps panel is shown when there are apps, or when there are no requests. For
            // example, with 0 apps and 0 requests it is emitted with true, so the empty hint
            // shows. With 0 apps and 2 requests it is skipped, so the requests panel stands alone.
            if (appsExceptRequestedItems.isNotEmpty() || requestedItems.isEmpty()) {
                item(key = "apps_except_request_panel") {
                    appsExceptRequestUiPanelContent(
                        appsExceptRequestedItems,
                        requestedItems.isEmpty()
                    )
                }
            }
        }
    }

    @Composable
    fun requestingUiPanelContent(
        uiItems: List<AanRequestItem>,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    ZmThemeLocal.localColors().current.panelBackgroundColor(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // approve & deny all body
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The request count is passed as the format argument of the title string, so the
                // header always matches the size of the list shown below it.
                Text(
                    text = stringResource(
                        id = R.string.zm_aan_apps_requests_951407,
                        uiItems.size
                    ),
                    color = ZmThemeLocal.localColors().current.requestTitleColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )

                // deny all & approve all buttons
                if (uiItems.size > 1) {
                    // The bulk buttons appear only for two or more requests. With exactly one
                    // request, the row holds just the title text, and that request is handled
                    // through its own AanItem row.
                    val actionButtonType = ButtonType.ButtonTypePrimary
                    val actionButtonSize = ButtonSize.ButtonSizeLarge

                    // The weighted spacer takes up the free width, pushing both buttons to the
                    // right edge, with deny-all placed before approve-all.
                    Spacer(modifier = Modifier.weight(1f))
                    // deny all button
                    ZmActionButton(
                        modifier = Modifier,
                        actionType = actionButtonType,
                        buttonSize = actionButtonSize,
                        text = stringResource(id = R.string.zm_aan_deny_all_btn_951407),
                        onClick = {
                            controller.denyAllRequests()
                        },
                        fontColor = ZmThemeLocal.localColors().current.buttonTextColor(),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonColors(
                            containerColor = ZmThemeLocal.localColors().current.neutralButtonColor(),
                            contentColor = ZmThemeLocal.localColors().current.neutralButtonColor(),
                            disabledContainerColor = ZmThemeLocal.localColors().current.neutralButtonColor(),
                            disabledContentColor = ZmThemeLocal.localColors().current.neutralButtonColor()
                        )
                    )

                    // approve all button
                    Spacer(modifier = Modifier.width(8.dp))
                    // Unlike deny-all, this button passes no colors or fontColor, so it keeps
                    // whatever ZmActionButton uses for a primary large button.
                    ZmActionButton(
                        modifier = Modifier,
                        actionType = actionButtonType,
                        buttonSize = actionButtonSize,
                        text = stringResource(id = R.string.zm_aan_approve_all_btn_951407),
                        onClick = {
                            controller.approveAllRequests()
                        },
                        shape = RoundedCornerShape(16.dp)
                    )
                }
            }
            // divider
            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(id = R.color.zm_v1_black_1200),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
            )
            // apps body
            uiItems.forEach { item ->
                AanItem(item = item)
            }
        }
    }

    /**
     * isAllAppNotRequestedVisible receives requestedItems.isEmpty() from contentPanel. Together
     * with the item condition there, the empty branch runs only when both the app list and the
     * request list are empty.
     */
    @Composable
    fun appsExceptRequestUiPanelContent(
        uiItems: List<AanAppItem>,
        isAllAppNotRequestedVisible: Boolean,
    ) {
        // This shows a fixed 200dp box with a centred hint instead of rows. If uiItems is empty
        // while the flag is false, the else branch below renders nothing.
        if (uiItems.isEmpty() && isAllAppNotRequestedVisible) {
            // No app section
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.zm_aan_no_apps_951407),
                    color = ZmThemeLocal.localColors().current.emptyHintColor(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        } else {
            // Each app is drawn by the shared AanItem composable, the same one used for request
            // rows. Both panels are plain Columns inside single lazy items, so every row in a
            // panel is composed at once rather than lazily.
            uiItems.forEach { item ->
                AanItem(item = item)
            }
        }
    }
}
