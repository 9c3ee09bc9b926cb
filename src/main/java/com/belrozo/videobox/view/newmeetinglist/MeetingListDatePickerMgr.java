/*
 * Drives a fixed date header above a meeting list RecyclerView. It copies the current section
 * label into the header, opens and closes an inline date picker below it, and scrolls the list to
 * a chosen day. setupHeaderView must run first. It finds the header, picker and buttons in the
 * root view, wires one shared click listener, and registers a StickyHeaderDecoration that calls
 * back into this class. It also adds a scroll listener that closes the picker. A skeleton
 * placeholder stays up until onDataSet releases it or a 15-second timeout forces a refresh. Scroll
 * targets pass through ZMPTIMeetingMgr's scroll-to time, which onDataSet reads after new data
 * arrives.
 */
package com.belrozo.videobox.view.newmeetinglist;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.meetinglist.MeetingListAdapter;
import com.belrozo.videobox.view.meetinglist.ZmMeetingListView;

import java.util.Calendar;

import kotlin.Unit;

import us.zoom.prism.datetimepicker.ZMPrismDatePickerView;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.CurrentContextHolder;
import us.zoom.proguard.DurationFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingPlusHelper;
import us.zoom.proguard.SkeletonView;
import us.zoom.proguard.StickyHeaderDecoration;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

/**
 * Supplies StickyHeaderDecoration with item start times, label detection, header views and header
 * translation, and receives its header updates.
 */
public class MeetingListDatePickerMgr implements StickyHeaderDecoration.StickyCallbacks{

    private static final String TAG = "ZmMeetingListPlusDatePickerMgr";

    /**
     * A refresh click that comes less than this many milliseconds after the last accepted one is
     * ignored.
     */
    private static final long REFRESH_INTERVAL_MS = 300L;
    /**
     * These three relative-day strings are compared with the output of formatRelativeDate in
     * setupHeaderView. A match decides whether the initial label gets a day prefix before the
     * time.
     */
    String todayText = StringUtils.safeString(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_today_85318));
    String tomorrowText = StringUtils.safeString(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_tomorrow_75475));
    String yesterdayText = StringUtils.safeString(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_yesterday_196942));
    @NonNull
    private final MeetingListAdapter listAdapter;
    private final ZMRecyclerView recyclerView;
    private View headerView;
    /**
     * Last adapter position that showDatePicker scrolled to the top. resetArrowState falls back to
     * it when no non-label row is visible.
     */
    private int labelPosition = 0;
    /**
     * Starts at 0, so the first refresh click always passes the throttle.
     */
    private long lastRefreshTime;
    @NonNull
    private final Context appContext;

    /**
     * Posted by setupHeaderView with SKELETON_TIMEOUT while data is not loaded. If it fires, it
     * marks a refresh, pulls calendar events, refreshes the list view and then hides the skeleton
     * through release. release removes it when data arrives first.
     */
    private final Runnable refreshRunnable = () -> {
        MeetingPlusHelper.getInstance().setRefreshing(true);
        ZMPTIMeetingMgr.getInstance().pullMergerMeetingPlusCalendarEvents(true);
        if (this.meetingListView != null) {
            this.meetingListView.refresh();
        }
        release();
    };

    /**
     * Milliseconds, so the skeleton waits 15 seconds before the forced refresh.
     */
    private static final int SKELETON_TIMEOUT = 15000;
    private ZMPrismDatePickerView datePicker;
    private View arrowImage;
    private TextView labelText;
    private View arrowContainer;
    /**
     * Non-null only from the time setupHeaderView shows the skeleton until release hides it.
     */
    SkeletonView skeletonHelper;

    private ZmMeetingListView meetingListView;


    /**
     * Both flags are stored by setLoadState and only appear in the onDataSet log line.
     */
    private boolean loadMore = false;
    private boolean pullRefresh = false;

    /**
     * Only stores references. No header views are looked up until setupHeaderView runs.
     */
    public MeetingListDatePickerMgr(ZMRecyclerView recyclerView, @NonNull MeetingListAdapter listAdapter, ZmMeetingListView meetingListView) {
        this.appContext = VideoBoxApplication.getNonNullAppContext();
        this.listAdapter = listAdapter;
        this.recyclerView = recyclerView;
        this.meetingListView = meetingListView;
    }

    @Override
    public long getItemStartTime(int oldItemPosition) {
        if (oldItemPosition < 0 || oldItemPosition >= listAdapter.getItemCount()) {
            return 0;
        }
        ScheduledMeetingItem meetingItem = listAdapter.getMeetingItem(oldItemPosition);
        return meetingItem == null ? 0 : meetingItem.getRealStartTime();
    }


    @Override
    public boolean isLabelPosition(int position) {
        // A position is a label when its view type equals the ordinal of TYPE_LABEL_ITEM.
        return listAdapter.getItemViewType(position)
               == ZmMeetingListPlusRecyclerAdapter.MEETING_ITEM.TYPE_LABEL_ITEM.ordinal();
    }

    @Override
    public boolean isDatePickerVisible() {
        return datePicker != null && datePicker.getVisibility() == View.VISIBLE;
    }

    /**
     * Walks the attached child views by child index and returns the adapter position of the first
     * row that is not a label. Children with NO_POSITION are skipped. Returns NO_POSITION (-1)
     * when there are no children or every visible row is a label.
     */
    private int findFirstVisibleNonLabelPosition() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(childView);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int itemViewType = listAdapter.getItemViewType(position);
            if (itemViewType != ZmMeetingListPlusRecyclerAdapter.MEETING_ITEM.TYPE_LABEL_ITEM.ordinal()) {
                return position;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * Acts only while the picker is visible, so repeated calls from the scroll listener do nothing
     * extra.
     */
    private void hideDatePicker() {
        if (datePicker != null && datePicker.getVisibility() == View.VISIBLE) {
            datePicker.setVisibility(View.GONE);
            resetArrowState();
        }

    }

    /**
     * When the picker closes, scrolls so the first visible non-label row sits just below the fixed
     * label, offset by the label's height. It then returns the arrow, label and container to the
     * closed state. This dereferences recyclerView whenever labelText is set.
     */
    private void resetArrowState() {
        if (labelText != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int position = findFirstVisibleNonLabelPosition();
            // Falls back to the position stored by showDatePicker. If both are -1, no scroll
            // happens, but the closed state is still applied.
            if (position < 0) {
                position = labelPosition;
            }
            if (position >= 0) {
                linearLayoutManager.scrollToPositionWithOffset(position, labelText.getHeight());
            }
        }

        if (arrowImage != null) {
            // Rotation 0 is the closed state, matching what updateStickyHeader sets.
            arrowImage.setRotation(0);
            arrowImage.setSelected(false);
            arrowImage.setContentDescription(appContext.getString(R.string.zm_meeting_tips_open_calendar_981625));
        }
        if (labelText != null) {
            labelText.setSelected(false);
        }
        if (arrowContainer != null) {
            arrowContainer.setSelected(false);
        }
        updateAccessibilityLabel();
    }

    /**
     * The caller must make the picker VISIBLE first, or this returns without doing anything. It
     * highlights the day stored as the label time, scrolls the given position to the top and flips
     * the arrow to the open state.
     */
    private void showDatePicker(int labelPosition) {
        if (datePicker == null || datePicker.getVisibility() != View.VISIBLE) {
            return;
        }

        Calendar currentCalendar = Calendar.getInstance();
        // The label time is written by updateStickyHeader from the item the header currently
        // shows.
        currentCalendar.setTimeInMillis(ZMPTIMeetingMgr.getInstance().getLabelTime());
        datePicker.setHighlightDate(currentCalendar);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (labelPosition >= 0) {
            this.labelPosition = labelPosition;
            linearLayoutManager.scrollToPositionWithOffset(labelPosition, 0);
        }

        if (arrowImage != null) {
            arrowImage.setRotation(180);
            arrowImage.setSelected(true);
            arrowImage.setContentDescription(appContext.getString(R.string.zm_meeting_tips_close_calendar_981625));
        }
        if (labelText != null) {
            labelText.setSelected(true);
        }
        // Runs after the arrow's description changes, so the container's description already says
        // "close" before it is announced below.
        updateAccessibilityLabel();
        if (arrowContainer != null) {
            arrowContainer.setSelected(true);
            arrowContainer.announceForAccessibility(arrowContainer.getContentDescription());
        }

        // The 500 ms delay lets the picker lay out before focus moves into it. The lambda checks
        // visibility again because the picker may have been hidden in the meantime.
        if (AccessibilityHelper.isAccessibilityEnabled(appContext)) {
            datePicker.postDelayed(() -> {
                if (datePicker != null && datePicker.getVisibility() == View.VISIBLE) {
                    View focusableChild = findFocusableChild(datePicker);
                    if (focusableChild != null) {
                        focusableChild.requestFocus();
                        focusableChild.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                    } else {
                        datePicker.setFocusable(true);
                        datePicker.setFocusableInTouchMode(true);
                        datePicker.requestFocus();
                        datePicker.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                    }
                }
            }, 500);
        }
    }

    /**
     * Builds the label text, then a comma and the arrow's description, and wraps the result in the
     * drop-list format string. For example, label "Mon" and description "X" give "Mon, X". With no
     * labelText, the text starts with the comma part.
     */
    private void updateAccessibilityLabel() {
        if (arrowContainer == null) {
            return;
        }

        String labelStr = (labelText != null) ? labelText.getText().toString() : "";
        SpannableStringBuilder acce = new SpannableStringBuilder(labelStr);

        if (arrowImage != null) {
            acce.append(", ")
                    .append(StringUtils.toSpeakable(arrowImage.getContentDescription()));
        }
        arrowContainer.setContentDescription(appContext.getString(R.string.zm_ptt_accessibility_drop_list_570522, acce.toString()));
    }

    /**
     * Returns early, without adding the decoration or the scroll listener, when the root view has
     * no datePicker_header.
     */
    public void setupHeaderView() {
        View rootView = recyclerView.getRootView();
        if (rootView != null) {
            View headerView = rootView.findViewById(R.id.datePicker_header);
            if (headerView != null) {
                ViewGroup skeletonContainer = rootView.findViewById(R.id.meetingList_skeleton);
                // The skeleton is shown only if its container exists and data is not yet loaded.
                // The pending refresh is removed before it is posted again, so only one timeout is
                // ever queued.
                if (skeletonContainer != null && !MeetingPlusHelper.getInstance().isDataLoaded()) {
                    skeletonHelper = new SkeletonView(R.layout.zm_scheduled_meetings_skeleton_plus);
                    skeletonHelper.show(skeletonContainer);
                    recyclerView.removeCallbacks(refreshRunnable);
                    recyclerView.postDelayed(refreshRunnable, SKELETON_TIMEOUT);
                }
                headerView.setVisibility(View.VISIBLE);
                headerView.setOnClickListener(clickListener);
                this.headerView = headerView;
                arrowContainer = headerView.findViewById(R.id.labelArrowContainer);
                labelText = headerView.findViewById(R.id.txtLabel);
                arrowImage = headerView.findViewById(R.id.imageArrow);
                if (arrowImage != null) {
                    arrowImage.setVisibility(View.VISIBLE);
                    arrowImage.setContentDescription(appContext.getString(R.string.zm_meeting_tips_open_calendar_981625));
                }
                View pickerBtn = headerView.findViewById(R.id.btnPicker);
                if (pickerBtn != null) {
                    pickerBtn.setVisibility(View.VISIBLE);
                    pickerBtn.setOnClickListener(clickListener);
                }
                View refreshBtn = headerView.findViewById(R.id.btnRefresh);
                if (refreshBtn != null) {
                    refreshBtn.setVisibility(View.VISIBLE);
                    refreshBtn.setOnClickListener(clickListener);
                }
                // The initial label shows "relative day • time" only for today, tomorrow or
                // yesterday, and the time alone otherwise. The tag holds the raw millis.
                long currentTime = ZMPTIMeetingMgr.getInstance().getCurrentSelectedTime();
                String labelStr = DurationFormatter.formatRelativeDate(appContext, currentTime);
                String timeText = DurationFormatter.formatTime(CurrentContextHolder.get(), currentTime);

                if (labelText != null) {
                    if (todayText.equals(labelStr) || tomorrowText.equals(labelStr) || yesterdayText.equals(labelStr)) {
                        labelText.setText(labelStr + " • " + timeText);
                    }else{
                        labelText.setText(timeText);
                    }
                    labelText.setTag(currentTime);
                }
                if (arrowContainer != null) {
                    arrowContainer.setVisibility(View.VISIBLE);
                    // The container uses setSelected for its visual open state. This delegate
                    // still reports it as not selected to accessibility services.
                    setAccessibilityNotSelected(arrowContainer);
                    arrowContainer.setOnClickListener(clickListener);
                    updateAccessibilityLabel();
                }

                datePicker = rootView.findViewById(R.id.sticky_header_datePicker);
                if (datePicker != null) {
                    datePicker.setPickerDisabled(true);
                    datePicker.setSwipeEnabled(true);
                    datePicker.setBackgroundColor(appContext.getColor(R.color.zm_transparent));
                    // Picking a date scrolls the list with animation. The listener is a Kotlin
                    // function type, so it must return Unit.INSTANCE.
                    datePicker.setOnSelectedDateListener(calendar -> {
                        scrollToDate(calendar.getTimeInMillis(), true);
                        return Unit.INSTANCE;
                    });
                }
            } else {
                return;
            }
        }
        recyclerView.addItemDecoration(new StickyHeaderDecoration(this));
        // Adds up dy across scroll events and closes the picker once the total reaches 50 px in
        // either direction. For example, dy values of 20, 20 and 15 sum to 55 and close it. Going
        // idle clears the sum and restores the header's translation.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrolledDistance = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolledDistance = 0;
                    resetHeaderTranslation();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolledDistance += dy;
                if (Math.abs(scrolledDistance) >= 50) {
                    hideDatePicker();
                    scrolledDistance = 0;
                }
            }
        });
    }

    /**
     * Puts the header back to its resting offset after the decoration shifted it through
     * setHeaderTranslation.
     */
    public void resetHeaderTranslation() {
        if (headerView != null && headerView.getTranslationY() != 0) {
            headerView.setTranslationY(0);
        }
    }

    @Override
    public void setHeaderTranslation(int translationY) {
        // The view is only written when the value changes.
        if (headerView != null && translationY != headerView.getTranslationY()) {
            headerView.setTranslationY(translationY);
        }
    }



    /**
     * Stops any fling and closes the picker before scrolling. The scroll-to time is set only
     * around the scrollToLabel call and then left at 0, which onDataSet treats as no pending
     * scroll.
     */
    private void scrollToDate(final long selectedTime, final boolean animate) {
        recyclerView.stopScroll();
        hideDatePicker();
        // Returns early when a section helper handled the scroll. Without a helper, or when it
        // returned false, scrollToLabel runs.
        if (listAdapter.getSectionHelper() != null
            && listAdapter.getSectionHelper().scrollToDate(selectedTime, animate)) {
            return;
        }
        ZMPTIMeetingMgr.getInstance().setScrollToTime(selectedTime);
        scrollToLabel(selectedTime);
        ZMPTIMeetingMgr.getInstance().setScrollToTime(0);
    }

    @Override
    public View createStickyHeaderView(RecyclerView parent, int headerPosition) {
        if (listAdapter == null || parent == null || headerPosition < 0 || headerPosition >= listAdapter.getItemCount()) {
            return null;
        }
        RecyclerView.ViewHolder holder = listAdapter.createViewHolder(parent, listAdapter.getItemViewType(headerPosition));
        if (holder == null) {
            return null;
        }

        listAdapter.onBindViewHolder(holder, headerPosition);
        return holder.itemView;
    }

    /**
     * For today, prefers the meeting in progress: realStart ≤ now ≤ realStart + duration × 60000.
     * A 30-minute meeting, for example, ends 1,800,000 ms after it starts. If none is in progress,
     * it picks the same-day meeting whose start time is closest to now. Label items are skipped in
     * this pass.
     */
    private void scrollToLabel(long selectedTime) {
        long currentTime = System.currentTimeMillis();
        boolean isToday = DurationFormatter.isSameDay(selectedTime, currentTime);
        int todayMeetingPosition = -1;
        if (isToday) {
            int itemCount = listAdapter.getItemCount();
            long minTimeDiff = Long.MAX_VALUE;
            for (int i = 0; i < itemCount; i++) {
                ScheduledMeetingItem item = listAdapter.getMeetingItem(i);
                if (item != null && !item.ismIsLabel() && DurationFormatter.isSameDay(item.getStartTime(), selectedTime)) {
                    long start = item.getRealStartTime();
                    long end = item.getRealStartTime() + item.getDuration() * 60000L;

                    if (currentTime >= start && currentTime <= end) {
                        todayMeetingPosition = i;
                        break;
                    }
                    long diff = Math.abs(item.getStartTime() - currentTime);
                    if (diff < minTimeDiff) {
                        minTimeDiff = diff;
                        todayMeetingPosition = i;
                    }
                }
            }
        }
        // Always taken for other days, and for today when no meeting matched. It picks the first
        // item of any type on the same day. If nothing matches, no scroll happens.
        if (todayMeetingPosition == -1) {
            int itemCount = listAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ScheduledMeetingItem meetingItem = listAdapter.getMeetingItem(i);
                if (meetingItem != null && DurationFormatter.isSameDay(meetingItem.getStartTime(), selectedTime)) {
                    todayMeetingPosition = i;
                    break;
                }
            }
            Logger2.log(TAG, "scrollToLabel fallback: scroll to the first label of the same day if exists:" + todayMeetingPosition);
        }


        if (todayMeetingPosition != -1) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int viewType = listAdapter.getItemViewType(todayMeetingPosition);
                boolean isLabelItem = viewType == ZmMeetingListPlusRecyclerAdapter.MEETING_ITEM.TYPE_LABEL_ITEM.ordinal();
                // A label is placed flush at the top. A meeting row is placed 48 dp, converted to
                // pixels, below the top.
                int offset = isLabelItem ? 0 : ActivityUtils.dpToPx(48.0F);
                ScheduledMeetingItem meetingItem = listAdapter.getMeetingItem(todayMeetingPosition);
                Logger2.log(TAG, "scrollToLabel:" + todayMeetingPosition + " label" + (meetingItem == null ? "null" : meetingItem.getmLabel()) + " offset:" + offset);
                linearLayoutManager.scrollToPositionWithOffset((int) todayMeetingPosition, offset);
            }
        }
    }

    /**
     * Shared by the header, arrow container, picker button and refresh button. All clicks are
     * ignored while the picker is null. Clicks whose view id matches none of the three branches,
     * such as the header itself, do nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (datePicker == null) {
                return;
            }
            if (view.getId() == R.id.labelArrowContainer) {
                if (datePicker.getVisibility() == View.VISIBLE) {
                    hideDatePicker();
                } else {
                    // The target starts at the first visible non-label row. If the item just above
                    // it is a meeting rather than a label, it moves down by one. For example, row
                    // 5 with a meeting at 4 becomes 6. A value of 0 or -1 is passed on unchanged,
                    // and -1 skips the scroll.
                    int labelPosition = findFirstVisibleNonLabelPosition();
                    if (labelPosition >= 1) {
                        ScheduledMeetingItem meetingItem = listAdapter.getMeetingItem(labelPosition - 1);
                        if (meetingItem != null && !meetingItem.ismIsLabel()) {
                            labelPosition++;
                        }
                    }
                    // Must come before showDatePicker, which returns early unless the picker is
                    // visible.
                    datePicker.setVisibility(View.VISIBLE);
                    showDatePicker(labelPosition);
                }
            } else if (view.getId() == R.id.btnPicker) {
                Logger2.log(TAG, "onClick today");
                // Jumps to the current time without animation.
                long currentTime = System.currentTimeMillis();
                scrollToDate(currentTime, false);
            } else if (view.getId() == R.id.btnRefresh) {
                Logger2.log(TAG, "onClick btnRefresh");
                long now = System.currentTimeMillis();
                // For example, clicks at t and t+200 ms drop the second one, while a click at
                // t+300 ms is accepted.
                if (now - lastRefreshTime < REFRESH_INTERVAL_MS) {
                    return;
                }
                lastRefreshTime = System.currentTimeMillis();
                scrollToDate(ZMPTIMeetingMgr.getInstance().getCurrentSelectedTime(), true);
                ZMPTIMeetingMgr.getInstance().setScrollToTime(0);
            }
        }
    };

    /**
     * The stored flags are only logged in onDataSet.
     */
    public void setLoadState(boolean loadMore, boolean pullRefresh) {
        this.loadMore = loadMore;
        this.pullRefresh = pullRefresh;
    }


    public void onDataSet() {
        // Releasing first hides the skeleton and cancels the timeout refresh as soon as any data
        // arrives, even when no scroll is pending.
        release();
        long scrollToTime = ZMPTIMeetingMgr.getInstance().getScrollToTime();
        Logger2.log(TAG, "afterSetData  isLoadMore:" + loadMore + " isPullRefresh:" + pullRefresh + " : " + scrollToTime + " size:" + listAdapter.getItemCount());
        if (scrollToTime > 0) {
            // 1. today and data loaded, scroll to the specific time position
            if (DurationFormatter.isSameDay(scrollToTime, System.currentTimeMillis()) && MeetingPlusHelper.getInstance().isDataLoaded()) {
                scrollToLabel(scrollToTime);
                return;
            }

            // 2. default, scroll to the first label of the same day if exists
            int sameDayLabelPosition = RecyclerView.NO_POSITION;
            int itemCount = listAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ScheduledMeetingItem meetingItem = listAdapter.getMeetingItem(i);
                if (meetingItem != null && meetingItem.ismIsLabel()
                    && (DurationFormatter.isSameDay(meetingItem.getRealStartTime(),
                    scrollToTime))) {
                    sameDayLabelPosition = i;
                    break;
                }
            }

            // 3. no label of that day found, scroll to the last item
            if (sameDayLabelPosition == RecyclerView.NO_POSITION) {
                // When the list is empty, this yields -1 and the next check returns without
                // scrolling.
                sameDayLabelPosition = itemCount - 1;
            }
            if (sameDayLabelPosition < 0) {
                return;
            }
            ScheduledMeetingItem meetingItem = listAdapter.getMeetingItem(sameDayLabelPosition);
            Logger2.log(TAG, "afterSetData scrollToPositionWithOffset:" + sameDayLabelPosition + " label" + (meetingItem == null ? "null" : meetingItem.getmLabel()));
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                linearLayoutManager.scrollToPositionWithOffset((int) sameDayLabelPosition, 0);
            }
        }
    }

    /**
     * Searches depth first and returns the deepest visible focusable or clickable descendant
     * before its container. Invisible children and their subtrees are skipped. Returns null when
     * nothing qualifies.
     */
    private View findFocusableChild(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null && childAt.getVisibility() == View.VISIBLE) {
                if (childAt instanceof ViewGroup) {
                    View focusableChild = findFocusableChild((ViewGroup) childAt);
                    if (focusableChild != null) {
                        return focusableChild;
                    }
                }
                if (childAt.isFocusable() || childAt.isClickable()) {
                    return childAt;
                }
            }
        }
        return null;
    }

    @Override
    public void updateStickyHeader(View headerView, int position) {
        if (headerView == null) {
            return;
        }
        if (datePicker != null && datePicker.getVisibility() == View.VISIBLE) {
            return;
        }

        if (labelText != null) {
            final View originalLabelView = headerView.findViewById(R.id.txtLabel);
            if (originalLabelView instanceof TextView) {
                TextView originalLabel = (TextView) originalLabelView;
                originalLabelView.setVisibility(View.INVISIBLE);
                labelText.setText(originalLabel.getText());
                labelText.setTag(originalLabel.getTag());
            }
        }
        if (arrowImage != null) {
            arrowImage.setRotation(isDatePickerVisible() ? 180 : 0);
        }

        // Update label time when header is updated
        if (position >= 0) {
            ScheduledMeetingItem meetingItem = listAdapter.getMeetingItem(position);
            if(meetingItem !=null){
                long scrollToTime = meetingItem.getStartTime();
                ZMPTIMeetingMgr.getInstance().setLabelTime(scrollToTime);
            }
        }
        updateAccessibilityLabel();
    }

    /**
     * Calling this again after the skeleton is gone only removes the callback again.
     */
    private void release() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(refreshRunnable);
        }
        if (skeletonHelper != null) {
            skeletonHelper.hide();
            skeletonHelper = null;
        }
    }

    /**
     * Every accessibility node built for the view is forced to report not selected, whatever the
     * view's own selected state is.
     */
    private void setAccessibilityNotSelected(View view) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setSelected(false);
            }
        });
    }
}
