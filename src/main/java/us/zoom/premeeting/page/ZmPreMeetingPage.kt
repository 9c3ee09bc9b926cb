/*
 * Builds a Compose pre-meeting home screen from state held by ZmPreMeetingController: a live
 * clock, action buttons, several banners, a date header with an optional date picker, and a
 * grouped meeting list. MainPage stacks the section composables in one column. Each section
 * collects its own controller flow with lifecycle awareness and returns early when it should be
 * hidden. The LazyListState created in MainPage is shared by the header, whose today button
 * animates the list, and by meetingListView, which auto-scrolls and gives haptic feedback. The
 * controller's calendarPickerOpen and selectDateLabel are read in several places, so changing
 * either affects the overlay, the header, the picker and the list scroll together.
 */
package us.zoom.premeeting.page

import android.content.Context
import android.text.SpannedString
import android.text.format.DateFormat
import android.text.style.URLSpan
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.premeeting.controller.ZmPreMeetingController
import us.zoom.premeeting.ui.ZmPreMeetingListElementUI
import us.zoom.premeeting.view.ZmPreMeetingPermissionCheckPanel
import us.zoom.prism.datetimepicker.ZMPrismDatePickerView
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.ColorResources
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZmActionButton
import us.zoom.proguard.ZmBannerState
import us.zoom.proguard.ZmButtonStyle
import us.zoom.proguard.ZmButtonType
import us.zoom.proguard.ZmComposeStyles
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zimmsg.view.IMMMConnectAlertView

/**
 * Compose page for the pre-meeting screen. Almost all state lives in the controller, and this
 * class only lays it out and forwards clicks back to the controller.
 */
class ZmPreMeetingPage(
    val controller: ZmPreMeetingController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {

    /**
     * Formats the current moment with a full weekday name, full month name, two-digit day and
     * four-digit year in the device's default locale. A new SimpleDateFormat is created on each
     * call, so no formatter instance is shared between callers.
     */
    private fun getCurrentFormattedDate(): String {
        val dateFormat = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.getDefault())
        return dateFormat.format(Date())
    }

    /**
     * Returns the current clock time as a string. For the same moment this gives "14:05" when the
     * device uses the 24-hour setting and "2:05 PM" otherwise.
     */
    private fun getCurrentTime(context: Context): String {
        // Follow the device's 12/24-hour setting
        val is24HourFormat = DateFormat.is24HourFormat(context)

        // "HH" is a zero-padded 0–23 hour. "h" is an unpadded 1–12 hour paired with the am/pm
        // marker "a".
        val timeFormatPattern = if (is24HourFormat) "HH:mm" else "h:mm a"

        val dateFormat = SimpleDateFormat(timeFormatPattern, Locale.getDefault())
        return dateFormat.format(Date())
    }

    /**
     * Page entry point. The base page's content is composed first, then the three flows that
     * several sections depend on are collected here.
     */
    @Composable
    override fun MainPage() {
        super.MainPage()
        // The list state is created here rather than inside meetingListView so that
        // meetingDateView can drive the same list, for example when scrolling to today.
        val meetingListState = rememberLazyListState()
        val isCalendarVisible by controller.calendarVisible().collectAsStateWithLifecycle()
        val meetingVisible by controller.hasMeetingDataFlow.collectAsStateWithLifecycle()
        val isLoading by controller.loadingStateFlow.collectAsStateWithLifecycle()

        // Centres the width-capped column on wide screens. The overlay below is added before the
        // column, so it lies underneath the column in the Box's drawing order.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Transparent layer that collapses the expanded date picker on tap
            if (!isCalendarVisible && meetingVisible && controller.calendarPickerOpen) {
                // Full-screen tap catcher with no ripple (indication = null). It uses the same
                // condition as the date picker further down, so it exists only while the picker is
                // shown.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { controller.toggleCalendarPicker() }
                )
            }
            // Sections appear top to bottom in the order they are called. Each section decides for
            // itself whether to draw anything, so reordering these calls changes the visual order
            // directly.
            Column(
                modifier = Modifier
                    .widthIn(max = 532.dp)
                    .fillMaxHeight()
                    .padding(horizontal = 24.dp)
            ) {
                crossBanner()
                connectAlertView()
                reminderPermissionCheck()
                dateTitle()
                selectionComponentsView()
                calendarAuthExpiredView()
                biDirectionalView()
                billingBannerView()
                // While loading, the spinner row is inserted above the date header, which pushes
                // the rest of the column down.
                if (isLoading) {
                    showRefreshingMeetingList()
                }
                meetingDateView(
                    meetingListState,
                    isCalendarVisible,
                    meetingVisible
                )
                // The picker sits between the date header and the list. Its condition matches the
                // overlay's condition, so both appear and disappear together.
                if (!isCalendarVisible && meetingVisible && controller.calendarPickerOpen) {
                    datePickerView()
                }
                meetingListView(
                    meetingListState,
                    isCalendarVisible,
                    meetingVisible
                )
            }
        }
    }

    @Composable
    fun showRefreshingMeetingList() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The angle is remembered only while this row is composed. When loading ends and later
            // starts again, the row is recreated and the rotation restarts at 0.
            var rotation by remember { mutableStateOf(0f) }

            // Rotate the indicator step by step while it is shown
            LaunchedEffect(Unit) {
                // The loop runs until the effect is cancelled, which happens when the row leaves
                // composition. At 3 degrees per step, one full turn takes 120 steps, or 120 ×
                // frameDelayMs.
                while (true) {
                    delay(controller.frameDelayMs)
                    rotation += 3f
                }
            }

            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.zm_ic_progress_indicator_white),
                contentDescription = "Loading",
                modifier = Modifier
                    .size(20.dp)
                    .rotate(rotation)
            )

            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = R.string.zm_msg_loading),
                color = ZmComposeStyles.current.loadingTextColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }

    @Composable
    fun datePickerView() {
        key(controller.calendarPickerOpen) {
            // The factory builds and configures the view once per AndroidView instance. The update
            // block then re-applies today's highlight and forces a relayout.
            AndroidView(
                factory = { context: Context ->
                    val calendarView = ZMPrismDatePickerView(context).apply {
                        setHeaderEnabled(true)
                        setRtlEnabled(true)
                        setBackgroundColor(ColorResources.getColor(R.color.zm_white))

                        // Highlight today's date
                        setHighlightDate(Calendar.getInstance())

                        // Turns the chosen Calendar into a short week/month label. Both that label
                        // and the raw epoch millis are passed to the controller.
                        setOnSelectedDateListener { date ->
                            val currentTime = DurationFormatter.formatDateShortWeekMonth(context, date.timeInMillis)
                            controller.selectCalendarDate(currentTime, date.timeInMillis)
                        }
                        // Posting the relayout defers it until after the current frame. This means
                        // the view is measured again once it is attached inside the 300 dp
                        // container.
                        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                v.post {
                                    v.requestLayout()
                                    v.invalidate()
                                }
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                            }
                        })
                    }

                    calendarView
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .padding(vertical = 8.dp),
                update = { view ->
                    view.setHighlightDate(Calendar.getInstance())
                    if (view.isAttachedToWindow) {
                        // The view can be detached between posting and running, so attachment is
                        // checked again before relayout.
                        view.post {
                            if (view.isAttachedToWindow) {
                                view.requestLayout()
                                view.invalidate()
                            }
                        }
                    } else {
                        // Relayout once the view gets attached
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                v.removeOnAttachStateChangeListener(this)
                                v.requestLayout()
                                v.invalidate()
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                            }
                        })
                    }
                }
            )
        }
    }

    @Composable
    private fun billingBannerView() {
        val billingState by controller.lobbyState.collectAsStateWithLifecycle()

        // Hide while the bi-directional notice is shown
        if (billingState.isBiDirectional()) {
            return
        }
        val zmBannerState by controller.optionsState.collectAsStateWithLifecycle()
        // Hide while the calendar authorization has expired
        if (zmBannerState.isCalendarAuthExpired()) {
            return
        }

        val message by controller.messages().collectAsStateWithLifecycle()
        val localizedMessage by controller.localizedMessages().collectAsStateWithLifecycle()

        // Messages take precedence unless the banner view is enabled
        if (!controller.isBannerViewEnabled() && (message.isNotEmpty() || localizedMessage.isNotEmpty())) {
            return
        }

        val visible by controller.billingBannerVisible().collectAsStateWithLifecycle()
        if (!visible) {
            return
        }
        val context = LocalContext.current

        // The banner object is created in a LaunchedEffect, after the first composition, so the
        // first frame draws nothing. When the section leaves composition because of an early
        // return, this remembered state is discarded and a new banner is built when it returns.
        val bannerView = remember { mutableStateOf<ZmBannerState?>(null) }

        LaunchedEffect(Unit) {
            if (bannerView.value == null) {
                bannerView.value = ZmBannerState(context)
            }
        }

        DisposableEffect(bannerView.value) {
            onDispose {
            }
        }

        LaunchedEffect(visible) {
            bannerView.value?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }

        val view = bannerView.value
        if (view != null) {
            // The factory hands over the view owned by the remembered banner state. The update
            // block refreshes it and re-applies visibility each time it runs.
            AndroidView(
                factory = { _: Context ->
                    view.view
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                update = { _ ->
                    view.refresh()
                    view.setVisibility(if (visible) View.VISIBLE else View.GONE)
                },
            )
        }
    }

    @Composable
    fun calendarAuthExpiredView() {

        val visible by controller.optionsState.collectAsStateWithLifecycle()

        if (visible.isCalendarAuthExpired()) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = ZmComposeStyles.current.cardBackgroundColor()),
                border = BorderStroke(1.dp, ZmComposeStyles.current.cardBorderColor())
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.calendar_auth_title_981625),
                        color = ZmComposeStyles.current.titleTextColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The error line is shown only when the state supplies a non-empty message.
                    // Otherwise the card contains just the title and buttons.
                    if (visible.errorMessage().length > 0) {
                        val errorMsg = visible.errorMessage()
                        Text(
                            text = errorMsg,
                            color = ZmComposeStyles.current.secondaryTextColor(),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The lambdas come from the state captured at this composition. A new
                        // state emitted by optionsState recomposes the card and rebinds them.
                        TextButton(
                            onClick = { visible.onPrimaryAction().invoke() },
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(modifier = Modifier, text = "")
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                        TextButton(
                            onClick = { visible.onSecondaryAction().invoke() },
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(modifier = Modifier, text = "")
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun connectAlertView() {
        AndroidView(
            factory = { context: Context ->
                val view = IMMMConnectAlertView(context)
                view
            },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        )
    }

    @Composable
    fun crossBanner() {
        val context = LocalContext.current

        val composeMessage by controller.messages().collectAsStateWithLifecycle()
        val localizedComposeMessage by controller.localizedMessages().collectAsStateWithLifecycle()
        val crossBannerConfig by controller.meetingListFlow
            .collectAsStateWithLifecycle(initialValue = BannerConfig())
        val bannerview = controller.isBannerViewEnabled()
        val coroutineScope = rememberCoroutineScope()

        // The navigation view model exists only when the composition's context is a
        // FragmentActivity. It is looked up again only if the context changes.
        val navigationViewModel = remember(context) {
            (context as? FragmentActivity)?.let { ViewModelProvider(it).get(NavigationViewModel::class.java) }
        }

        val transferList = controller.getTransferList().collectAsStateWithLifecycle()
        val lobbyList = controller.getLobbyList().collectAsStateWithLifecycle()
        // Wrapping the config in updated state lets collectCrossBanner read the latest value even
        // after this effect has already started.
        val configBanner = rememberUpdatedState(crossBannerConfig)

        // Update whenever any banner input changes
        LaunchedEffect(crossBannerConfig, composeMessage, localizedComposeMessage, bannerview, transferList.value, lobbyList.value) {
            // Without a FragmentActivity there is no navigation view model, so the banner update
            // is skipped entirely.
            if (navigationViewModel == null) {
                return@LaunchedEffect
            }
            // The banner shows the transfers and lobby items (or is reset when there are none).
            collectCrossBanner(navigationViewModel, false, transferList, lobbyList, configBanner, this@ZmPreMeetingPage, context, coroutineScope)
        }
    }

    @Composable
    fun dateTitle() {
        val context = LocalContext.current
        // The initial values are computed once, when the section enters composition. From then on
        // only the loop below changes them.
        val currentTime = remember { mutableStateOf(getCurrentTime(context)) }
        val currentDate = remember { mutableStateOf(getCurrentFormattedDate()) }

        // Refresh time and date periodically
        LaunchedEffect(Unit) {
            while (true) {
                delay(controller.debounceMs)
                currentTime.value = getCurrentTime(context)
                currentDate.value = getCurrentFormattedDate()
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            TimeDisplayComponent(currentTime.value)

            DateDisplayComponent(currentDate.value)
        }
    }

    @Composable
    fun reminderPermissionCheck() {
        if (!controller.reminderPermissionVisible().value) {
            return
        }
        Spacer(modifier = Modifier.height(8.dp))
        AndroidView(
            factory = { context: Context ->
                ZmPreMeetingPermissionCheckPanel(context, true, false)
            },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        )
    }

    @Composable
    fun meetingListView(
        meetingListState: LazyListState,
        isCalendarVisible: Boolean,
        meetingVisible: Boolean
    ) {
        val adapterItems by controller.meetingDataState.collectAsStateWithLifecycle()
        val isLoading by controller.loadingStateFlow.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val hapticFeedback = LocalHapticFeedback.current
        // This flag, together with hasScrolledToDate and lastSelectedDate, limits the jump to the
        // selected date to the first load and to real changes of the selected label.
        var isFirstLoad by remember { mutableStateOf(true) }
        var hasScrolledToDate by remember { mutableStateOf(false) }
        var scrollTargetIndex by remember { mutableStateOf(0) }
        var lastSelectedDate by remember { mutableStateOf("") }
        var isUserScrolling by remember { mutableStateOf(false) }
        var lastFirstVisibleIndex by remember { mutableStateOf(0) }
        var lastScrollOffset by remember { mutableStateOf(0) }
        var isAtTop by remember { mutableStateOf(true) }
        var isAtBottom by remember { mutableStateOf(false) }

        // isScrollInProgress is also true during animated programmatic scrolls, such as the
        // header's scroll to today. The copy made here therefore blocks the auto-jump while those
        // animations run as well.
        LaunchedEffect(meetingListState) {
            snapshotFlow { meetingListState.isScrollInProgress }.collect { isUserScrolling = it }
        }

        // Scroll to the selected date when the list or the selection changes
        LaunchedEffect(
            isCalendarVisible,
            isLoading,
            meetingVisible,
            adapterItems.size,
            controller.currentMeetingLabel,
            controller.selectDateLabel
        ) {
            // The jump happens only when the real list is showing, loading has finished and no
            // scroll is in progress.
            if (isCalendarVisible || !meetingVisible || isLoading || isUserScrolling) {
                return@LaunchedEffect
            }
            val selectedDate = controller.selectDateLabel
            // Trace: on the first run isFirstLoad is true, so the list jumps. If only
            // adapterItems.size changes later while the label is the same, the effect returns
            // here. Once the label changes, it jumps again.
            if (!isFirstLoad && hasScrolledToDate && selectedDate == lastSelectedDate) {
                return@LaunchedEffect
            }
            // An empty or null selection means today, so the localized today string is used as the
            // label to search for.
            val dateLabel = if (StringUtils.isEmptyOrNull(selectedDate)) {
                context.getString(R.string.zm_today_85318)
            } else {
                selectedDate
            }
            // Matching is a case-insensitive substring test, and the first group label that
            // contains the date label wins.
            val index = adapterItems.indexOfFirst { it.meetingLabel.contains(dateLabel, ignoreCase = true) }
            // If no group matches, the list goes back to the top instead of staying where it was.
            scrollTargetIndex = if (index == -1) 0 else index
            meetingListState.scrollToItem(scrollTargetIndex)
            lastSelectedDate = selectedDate
            hasScrolledToDate = true
            isFirstLoad = false
        }

        // If the first visible index is now past the end of the list, the list moves to the last
        // item. Example: with 10 items and an index of 12, it scrolls to index 9.
        LaunchedEffect(meetingListState, adapterItems) {
            if (!isUserScrolling && adapterItems.isNotEmpty() &&
                meetingListState.firstVisibleItemIndex >= adapterItems.size
            ) {
                meetingListState.scrollToItem(adapterItems.size - 1)
            }
        }

        var lastHapticTime by remember { mutableStateOf(0L) }
        var hapticTriggered by remember { mutableStateOf(false) }

        // Haptic feedback when a user scroll reaches either end of the list, at most every 300 ms
        LaunchedEffect(meetingListState, adapterItems) {
            // Emits a new pair each time the first visible item or its offset changes, so the edge
            // check runs on every scroll movement.
            snapshotFlow { meetingListState.firstVisibleItemIndex to meetingListState.firstVisibleItemScrollOffset }
                .collect { (index, offset) ->
                    val atTop = index == 0 && offset == 0
                    // canScrollForward is false once no more content lies below, and that is
                    // treated as the bottom edge.
                    val atBottom = !meetingListState.canScrollForward
                    // Only a transition into an edge counts. The previous isAtTop and isAtBottom
                    // values are compared before they are overwritten below.
                    val reachedEdge = (atTop && !isAtTop) || (atBottom && !isAtBottom)
                    val now = System.currentTimeMillis()
                    // Trace: at t=1000 the user reaches the bottom and the phone buzzes. Leaving
                    // the edge clears hapticTriggered. Returning at t=1200 gives no buzz, because
                    // 200 ≤ 300. Returning again at t=1400 buzzes.
                    if (isUserScrolling && reachedEdge && !hapticTriggered && now - lastHapticTime > 300L) {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        lastHapticTime = now
                        hapticTriggered = true
                    } else if (!reachedEdge) {
                        hapticTriggered = false
                    }
                    // These stored values must update after the comparison above. Otherwise
                    // reachedEdge would always compare a value with itself.
                    isAtTop = atTop
                    isAtBottom = atBottom
                    lastFirstVisibleIndex = index
                    lastScrollOffset = offset
                }
        }

        // The calendar placeholder takes precedence over the empty view, and the list is drawn
        // only when neither applies.
        if (isCalendarVisible) {
            ZmPreMeetingListElementUI.PlaceholderView(Modifier.fillMaxSize())
        } else if (!meetingVisible) {
            ZmPreMeetingListElementUI.EmptyView(Modifier.fillMaxSize())
        } else {
            ZmPreMeetingListElementUI.MeetingList(adapterItems, listState = meetingListState)
        }
    }

    @Composable
    fun meetingDateView(
        meetingListState: LazyListState,
        isCalendarVisible: Boolean,
        meetingVisible: Boolean
    ) {
        val adapterItems by controller.meetingDataState.collectAsStateWithLifecycle()
        // An empty selected label means today's date, formatted in the same way as the date under
        // the clock.
        val formattedDate = if (StringUtils.isEmptyOrNull(controller.selectDateLabel)) {
            getCurrentFormattedDate()
        } else {
            controller.selectDateLabel
        }
        val coroutineScope = rememberCoroutineScope()
        val todayStr = stringResource(R.string.zm_today_85318)
        // Logs the today string on every composition of the header.
        Logger2.log("meetingDateView", ",todayStr==${todayStr}")

        // Scroll to the group labelled as today, or refresh when there is none
        val scrollToToday = {
            val index = adapterItems.indexOfFirst {
                Logger2.log("meetingDateView", ",it.meetingLabel==${it.meetingLabel}")
                // Both sides are lowercased, and safeString guards the resource string before the
                // substring test.
                it.meetingLabel.lowercase().contains(StringUtils.safeString(todayStr).lowercase())
            }
            if (index != -1) {
                // The click handler runs outside composition, so the animated scroll is launched
                // in the remembered scope. While it animates, isScrollInProgress blocks
                // meetingListView's auto-jump.
                coroutineScope.launch { meetingListState.animateScrollToItem(index) }
            } else {
                // If no group is labelled as today, the data is reloaded instead of scrolling.
                controller.refreshMeetingData()
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spoken hint depends on whether the picker is currently open.
            val accessibilityText = if (controller.calendarPickerOpen) {
                stringResource(id = R.string.zm_meeting_tips_open_calendar_981625)
            } else {
                stringResource(id = R.string.zm_meeting_tips_close_calendar_981625)
            }
            val dateContentDescription = "$formattedDate,$accessibilityText"
            // clearAndSetSemantics replaces the text and icon semantics with one node that has the
            // date, the hint and the Button role, so a screen reader announces a single control.
            Row(
                modifier = Modifier
                    .clickable { controller.toggleCalendarPicker() }
                    .clearAndSetSemantics {
                        contentDescription = dateContentDescription
                        role = Role.Button
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = formattedDate,
                    modifier = Modifier,
                    color = if (controller.calendarPickerOpen) {
                        ZmComposeStyles.current.accentColor()
                    } else {
                        ZmComposeStyles.current.primaryTextColor()
                    },
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis, // Ellipsize long dates
                )

                // Chevron icon
                if (!isCalendarVisible && meetingVisible) {
                    // The chevron is shown only when the list view is active, because toggling the
                    // picker is only meaningful there.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_meeting_date_select),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            // Rotate while the date picker is expanded
                            .rotate(if (controller.calendarPickerOpen) 180f else 0f),
                        tint = if (controller.calendarPickerOpen) {
                            ZmComposeStyles.current.accentColor()
                        } else {
                            ZmComposeStyles.current.primaryTextColor()
                        }
                    )
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.btn_meetinglist_refresh),
                    contentDescription = stringResource(R.string.zm_btn_refresh),
                    modifier = Modifier
                        .semantics { role = Role.Button }
                        .size(18.dp)
                        .clickable { controller.refreshMeetingData() },
                    tint = ZmComposeStyles.current.accentColor()
                )
                // The today shortcut is offered only when the meeting list is shown, since it
                // scrolls that list.
                if (!isCalendarVisible && meetingVisible) {
                    Spacer(modifier = Modifier.width(16.dp))
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.zm_event_date_picker),
                        contentDescription = stringResource(R.string.zm_today_85318),
                        modifier = Modifier
                            .semantics { role = Role.Button }
                            .size(18.dp)
                            .clickable { scrollToToday() },
                        tint = ZmComposeStyles.current.accentColor()
                    )
                }
            }
        }
        // Gap between the header and whatever follows, which is either the picker or the list.
        Spacer(modifier = Modifier.height(12.dp))
    }

    @Composable
    fun biDirectionalView() {
        val biDirectionalState by controller.lobbyState.collectAsStateWithLifecycle()
        // Hide if billing state is not bi-directional
        if (biDirectionalState.isBiDirectional().not()) {
            return
        }

        // The background colour is read from the colour resource rather than from ZmComposeStyles.
        val biDirectionalBackgroundColor = Color(ColorResources.getColor(R.color.zm_bi_directional_bg))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(biDirectionalBackgroundColor)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Warning icon
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_blue_warn),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color.Unspecified
            )

            // Message text with clickable links
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp)
            ) {

                // The message is treated as HTML. Link taps pass the URL to the state's handler,
                // not to a browser.
                BiDirectionalRichText(
                    htmlText = biDirectionalState.message(),
                    onLinkClick = { url -> biDirectionalState.onLinkClick().invoke(url) },
                    style = TextStyle(color = ZmComposeStyles.current.primaryTextColor(), fontSize = 14.sp),
                    linkColor = ZmComposeStyles.current.accentColor()
                )

            }

            // Dismissal is delegated to the state's onClose.
            IconButton(
                onClick = { biDirectionalState.onClose().invoke() },
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.zm_ic_big_stop_screen_share),
                    contentDescription = null
                )
            }
        }
    }

    @Composable
    fun selectionComponentsView() {
        val actionState by controller.tabStateFlow.collectAsStateWithLifecycle()
        val context = LocalContext.current

        (context as? ZMActivity)?.let { activity ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (actionState.returnToMeeting().isVisible()) {
                    ZmActionButton(
                        modifier = Modifier.semantics { role = Role.Button },
                        enabled = actionState.returnToMeeting().isEnabled(),
                        icon = ImageVector.vectorResource(R.drawable.ic_tablet_back_meeting),
                        style = ZmButtonStyle.Default,
                        type = ZmButtonType.Primary,
                        text = stringResource(R.string.zm_btn_mm_return_to_conf_21854),
                        onClick = { controller.openMeetingPage(activity) }
                    )
                }

                if (actionState.newMeeting().isVisible()) {
                    ZmActionButton(
                        modifier = Modifier.semantics { role = Role.Button },
                        enabled = actionState.newMeeting().isEnabled(),
                        icon = ImageVector.vectorResource(R.drawable.ic_tablet_start_meeting),
                        style = ZmButtonStyle.Default,
                        type = ZmButtonType.Primary,
                        text = stringResource(R.string.zm_meeting_tab_tool_meeting_893176),
                        onClick = { controller.onNewMeetingClick(activity) }
                    )
                }

                if (actionState.join().isVisible()) {
                    ZmActionButton(
                        modifier = Modifier.semantics { role = Role.Button },
                        enabled = actionState.join().isEnabled(),
                        icon = ImageVector.vectorResource(R.drawable.ic_tablet_join),
                        style = ZmButtonStyle.Default,
                        type = ZmButtonType.Secondary,
                        text = stringResource(R.string.zm_btn_join),
                        onClick = { controller.launchMeeting(activity) }
                    )
                }

                if (actionState.schedule().isVisible()) {
                    ZmActionButton(
                        modifier = Modifier.semantics { role = Role.Button },
                        enabled = actionState.schedule().isEnabled(),
                        icon = ImageVector.vectorResource(R.drawable.ic_tablet_schedule),
                        style = ZmButtonStyle.Default,
                        type = ZmButtonType.Secondary,
                        text = stringResource(R.string.zm_btn_schedule),
                        onClick = { controller.showMeetingOptions(activity) }
                    )
                }

                // Share and stop-share both open the pre-meeting menu. Which of them appears is
                // decided entirely by actionState.
                if (actionState.share().isVisible()) {
                    ZmActionButton(
                        modifier = Modifier.semantics { role = Role.Button },
                        enabled = actionState.share().isEnabled(),
                        icon = ImageVector.vectorResource(R.drawable.ic_tablet_share),
                        style = ZmButtonStyle.Default,
                        type = ZmButtonType.Secondary,
                        text = stringResource(R.string.zm_btn_share),
                        onClick = { controller.showPreMeetingMenu(activity) }
                    )
                }

                if (actionState.stopShare().isVisible()) {
                    ZmActionButton(
                        modifier = Modifier.semantics { role = Role.Button },
                        enabled = actionState.stopShare().isEnabled(),
                        icon = ImageVector.vectorResource(R.drawable.zm_ic_big_stop_screen_share),
                        style = ZmButtonStyle.Default,
                        type = ZmButtonType.Secondary,
                        text = stringResource(R.string.zm_btn_stop_share),
                        onClick = { controller.showPreMeetingMenu(activity) }
                    )
                }

                if (actionState.record().isVisible()) {
                    ZmActionButton(
                        modifier = Modifier.semantics { role = Role.Button },
                        enabled = actionState.record().isEnabled(),
                        icon = ImageVector.vectorResource(R.drawable.ic_tablet_record),
                        style = ZmButtonStyle.Default,
                        type = ZmButtonType.Secondary,
                        text = stringResource(R.string.zm_record_btn_start_record),
                        onClick = { controller.showMeetingSettings(activity) }
                    )
                }
            }
        }
    }

    @Composable
    private fun DateDisplayComponent(dateDisplay: String) {
        Text(
            modifier = Modifier.fillMaxWidth(), text = dateDisplay,
            color = ZmComposeStyles.current.clockTextColor(), fontSize = 14.sp,
            fontWeight = FontWeight.Normal, textAlign = TextAlign.Center
        )
    }

    @Composable
    private fun TimeDisplayComponent(timeDisplay: String) {
        Text(
            modifier = Modifier.fillMaxWidth(), text = timeDisplay,
            color = ZmComposeStyles.current.clockTextColor(), fontSize = 48.sp,
            fontWeight = FontWeight.Normal, textAlign = TextAlign.Center
        )
    }

    @Composable
    private fun BiDirectionalRichText(
        htmlText: String,
        onLinkClick: (String) -> Unit,
        style: TextStyle,
        linkColor: Color
    ) {
        // Any exception from parsing falls back to the raw string, which then has no URL spans and
        // therefore no links.
        val parsedText = try {
            // Keep line breaks when rendering as HTML
            val htmlString = htmlText.replace("\n", "<br>")

            // Compact mode keeps block elements to single line breaks, and the replacement above
            // turns newlines into <br> tags.
            val spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Copying into a SpannedString gives an immutable result that carries the same spans.
            SpannedString(spanned)
        } catch (e: Exception) {
            // Fallback to plain text if HTML parsing fails
            SpannedString(htmlText)
        }

        // The spans are collected once and used for both styling and click handling, so both see
        // the same ranges.
        val urlSpans = parsedText.getSpans(0, parsedText.length, URLSpan::class.java)

        val annotatedString = buildAnnotatedString {
            // The plain text is appended unchanged, so each span offset in parsedText lines up
            // exactly with the annotated string.
            append(parsedText.toString())

            // Style the ranges of the URL spans
            urlSpans.forEach { span ->
                val start = parsedText.getSpanStart(span)
                val end = parsedText.getSpanEnd(span)

                // Make sure the span is valid
                if (start != -1 && end != -1 && start < end) {
                    val url: CharSequence = span.url
                    // Spans with an empty URL stay unstyled, and the click handler skips them too.
                    if (url.isNotEmpty()) {
                        addStyle(
                            style = SpanStyle(
                                color = linkColor,
                                fontWeight = FontWeight.Medium
                            ),
                            start = start,
                            end = end
                        )
                    }
                }
            }
        }

        // The onClick offset is the character index that was tapped in the annotated text.
        ClickableText(
            text = annotatedString,
            style = style,
            onClick = { offset ->
                // Open the first link whose range contains the clicked offset
                for (span in urlSpans) {
                    val url: CharSequence = span.url
                    if (url.isNotEmpty()) {
                        val start = parsedText.getSpanStart(span)
                        val end = parsedText.getSpanEnd(span)
                        // The range check excludes end, as span ends are exclusive, so for a link
                        // covering [5, 10) a tap at offset 10 does not open it. When two links
                        // overlap, the break makes the one listed first by getSpans win.
                        if (start != -1 && end != -1 && start < end && offset in start until end) {
                            // Passes the span's URL to the caller's handler, which decides how to
                            // open it.
                            onLinkClick(span.url)
                            break
                        }
                    }
                }
            }
        )
    }

}
