package com.belrozo.videobox.view.meetinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.DurationFormatter;
import us.zoom.proguard.MeetingPlusHelper;
import us.zoom.videomeetings.R;

/**
 * The older meeting list (rows under day labels, the sticky day header and its date picker), shown over the home
 * screen of the started app: nothing in the tree places it on a page, so the test adds the view as a page would.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmMeetingListViewTest {
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private AppStarter app;

    private static ScheduledMeetingItem meeting(String topic, long start) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.setTopic(topic);
        item.setStartTime(start);
        item.setDuration(30);
        item.setMeetingNo(9876543210L);
        item.setHostName("Ann");
        return item;
    }

    private ZmMeetingListView open(ScheduledMeetingItem... meetings) throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        ZMPTIMeetingMgr.getInstance().onMeetingsLoaded(Arrays.asList(meetings));
        Activity activity = app.current();
        ZmMeetingListView list = new ZmMeetingListView(activity);
        activity.addContentView(list, new ViewGroup.LayoutParams(-1, -1));
        app.settle();
        return list;
    }

    private AppStarter start() throws Exception {
        app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        return app;
    }

    private static List<String> rowTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rowTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> rows(ZmMeetingListView list) {
        return rowTexts(list.findViewById(R.id.meetingListRecyclerView), new ArrayList<>());
    }

    @Test
    public void aMeetingSoonCountsDownItsMinutesAsTheClockMoves() throws Exception {
        start();
        long now = System.currentTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(MINUTE - now % MINUTE + 30_000));  // hh:mm:30
        now = System.currentTimeMillis();
        ZmMeetingListView list = open(meeting("Design review", now + 10 * MINUTE + 10_000));

        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("Design review"));
        assertTrue(rows.toString(), rows.contains("In 11 min"));
        assertTrue(rows.contains("Host: Ann"));
        assertTrue(rows.contains("Today • " + DurationFormatter.formatDateShortWeekMonth(app.current(), now)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));  // the tick one second past the minute
        app.settle();
        assertTrue(rows(list).toString(), rows(list).contains("In 10 min"));
    }

    @Test
    public void daysAreGroupedUnderTheirLabelsAndAnEmptyTodaySaysSo() throws Exception {
        start();
        long now = System.currentTimeMillis();
        ZmMeetingListView list = open(meeting("Retro", now + DAY), meeting("Kickoff", now - DAY));

        List<String> rows = rows(list);
        String yesterday = "Yesterday • " + DurationFormatter.formatDateShortWeekMonth(app.current(), now - DAY);
        String today = "Today • " + DurationFormatter.formatDateShortWeekMonth(app.current(), now);
        int todayRow = rows.indexOf(today);
        assertEquals(rows.toString(), Arrays.asList(yesterday, "Kickoff"), rows.subList(0, 2));
        assertEquals("No events", rows.get(todayRow + 1));
        assertTrue(rows.get(todayRow + 2).startsWith("Tomorrow • "));
        // The meeting of yesterday has ended: its topic is dimmed and it offers no join.
        View kickoff = list.findViewById(R.id.txtTopic);
        assertFalse(kickoff.isEnabled());
    }

    @Test
    public void theHeaderOpensThePickerAndTodayScrollsBackToTodaysMeeting() throws Exception {
        start();
        long now = System.currentTimeMillis();
        List<ScheduledMeetingItem> meetings = new ArrayList<>();
        for (int day = 8; day > 0; day--) {
            meetings.add(meeting("Past " + day, now - day * DAY));
        }
        meetings.add(meeting("Standup", now + 5 * MINUTE));
        ZmMeetingListView list = open(meetings.toArray(new ScheduledMeetingItem[0]));
        assertFalse(rows(list).contains("Standup"));

        View picker = list.findViewById(R.id.sticky_header_datePicker);
        list.findViewById(R.id.labelArrowContainer).performClick();
        app.settle();
        assertEquals(View.VISIBLE, picker.getVisibility());
        list.findViewById(R.id.labelArrowContainer).performClick();
        app.settle();
        assertEquals(View.GONE, picker.getVisibility());

        list.findViewById(R.id.btnPicker).performClick();
        app.settle();
        assertTrue(rows(list).toString(), rows(list).contains("Standup"));
        assertFalse(rows(list).contains("Past 8"));
    }

    @After
    public void clearTheList() {
        ZMPTIMeetingMgr.getInstance().onMeetingsLoaded(new ArrayList<>());
        MeetingPlusHelper.getInstance().setDataLoaded(false);
    }
}
