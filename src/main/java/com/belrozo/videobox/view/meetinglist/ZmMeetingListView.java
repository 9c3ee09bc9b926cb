/*
 * Builds the meeting list inside this frame. The constructor inflates the layout, gives its
 * recycler view a linear layout and the list adapter, and lets the date picker manager set up the
 * header. refresh reads the manager's meetings and turns them into one flat row list of day
 * labels, meetings and a no-event row for an empty today. It hands that list to the adapter and
 * then tells the date picker manager. When the meeting data isn't loaded yet, the constructor only
 * requests it, and rows appear after a later refresh call.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.newmeetinglist.MeetingListDatePickerMgr;
import com.belrozo.videobox.view.newmeetinglist.ZmMeetingListPlusRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.DurationFormatter;
import us.zoom.proguard.MeetingPlusHelper;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

/**
 * The meeting list as rows: the day header with its date picker over the meetings, each day
 * under its label, today's label followed by a "no events" row when today has none.
 */
public class ZmMeetingListView extends FrameLayout {
    private final ZmMeetingListPlusRecyclerAdapter adapter;
    private final MeetingListDatePickerMgr datePickerMgr;

    public ZmMeetingListView(@NonNull Context context) {
        this(context, null);
    }

    public ZmMeetingListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.zm_meeting_list_plus, this);
        ZMRecyclerView recyclerView = findViewById(R.id.meetingListRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ZmMeetingListPlusRecyclerAdapter(false, context, recyclerView);
        recyclerView.setAdapter(adapter);
        datePickerMgr = new MeetingListDatePickerMgr(recyclerView, adapter, this);
        datePickerMgr.setupHeaderView();
        if (MeetingPlusHelper.getInstance().isDataLoaded()) {
            refresh();
        } else {
            ZMPTIMeetingMgr.getInstance().pullMergerMeetingPlusCalendarEvents(false);
        }
    }

    /** Shows the manager's meetings again, grouped by day. */
    public void refresh() {
        List<ScheduledMeetingItem> meetings = ZMPTIMeetingMgr.getInstance().getMeetings();
        // Ascending start times keep each day's meetings adjacent, which the label check below
        // relies on.
        meetings.sort((a, b) -> Long.compare(a.getRealStartTime(), b.getRealStartTime()));
        long now = System.currentTimeMillis();
        List<ScheduledMeetingItem> rows = new ArrayList<>();
        boolean todayDone = false;
        for (ScheduledMeetingItem meeting : meetings) {
            long start = meeting.getRealStartTime();
            // Example: now is Monday 10:00, with meetings on Sunday at 09:00 and Wednesday at
            // 14:00. Sunday is past, so nothing is inserted for it. Wednesday is the first meeting
            // on a later day, so Monday's label and a no-event row go in before it.
            if (!todayDone && start > now && !DurationFormatter.isSameDay(start, now)) {
                addDay(rows, now);
                rows.add(ScheduledMeetingItem.createNoEvent(now));
            }
            // A meeting earlier today counts too, so a today with only finished meetings gets no
            // no-event row.
            todayDone |= start > now || DurationFormatter.isSameDay(start, now);
            if (rows.isEmpty() || !DurationFormatter.isSameDay(rows.get(rows.size() - 1).getRealStartTime(), start)) {
                addDay(rows, start);
            }
            rows.add(meeting);
        }
        // Reached when every meeting is before today or there are none; an empty list yields just
        // today's label and the no-event row.
        if (!todayDone) {
            addDay(rows, now);
            rows.add(ScheduledMeetingItem.createNoEvent(now));
        }
        adapter.setMeetings(rows);
        // Called after setMeetings so the manager sees the new rows.
        datePickerMgr.onDataSet();
    }

    private void addDay(List<ScheduledMeetingItem> rows, long time) {
        Context context = getContext();
        rows.add(ScheduledMeetingItem.createLabel(DurationFormatter.formatRelativeDate(context, time),
                DurationFormatter.formatDateShortWeekMonth(context, time), time));
    }
}
