/*
 * Drives the home screen's Meetings tab against a fresh App1Backend for each test. bookAMeeting
 * signs in, books a meeting with the topic Weekly review and opens the Meetings tab, so every test
 * starts with that one row; stop leaves any open meeting, then shuts the backend down. Tests reach
 * the row's menu through onTheMeeting and read its number through meetingNumber. They also look
 * inside the backend's private meetings map by reflection: one test uses it to force a state on
 * the server side, and minutesBooked uses it to total the booked minutes.
 */
package cn.priridex.BVUltra.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.module.appointment.activity.AddToCaledarActivity;
import cn.priridex.BVUltra.module.appointment.activity.SelectBvRoomsActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivityTest;
import cn.priridex.BVUltra.module.login.activity.WelcomeActivity;
import cn.priridex.BVUltra.module.personal.activity.MeetingEditActivity;
import cn.priridex.BVUltra.module.personal.activity.PersonalRoomSettingActivity;
import cn.priridex.BVUltra.module.home.activity.ConCurrencyActivity;
import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import meeting.confcloud.cn.bizaudiosdk.activity.CustomMeetingActivity;
import start.AppStarter;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import stubs.app1backend.App1Backend;

/** The Meetings tab with one booked meeting (today's, in two minutes): a long press on its row offers what can be done with it. */
@RunWith(App1TestRunner.class)
@Config(instrumentedPackages = "com.prj.sdk.util", shadows = HomeActivityTest.ShadowStartNow.class)
public class MeetingsTabTest {
    /**
     * Started anew in each setup and stopped in teardown; tests also reach its private meetings
     * map, keyed by meeting number, through ReflectionHelpers.
     */
    private App1Backend backend;
    /**
     * Takes comma-separated steps such as click:label, longclick:label, type:field=value and back;
     * current returns the activity in front, texts the texts it shows.
     */
    private AppStarter app;

    @Before
    public void bookAMeeting() throws Exception {
        // Started before launch, because launch is handed the running backend.
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        // The typed topic becomes the row label that onTheMeeting long-presses; back leaves the
        // booking flow so that the Meetings tab can be clicked.
        app.act(App1TestRunner.SIGN_IN + ",click:Schedule,type:appointment_topic=Weekly review,click:Book meeting,back,click:Meetings");
    }

    @After
    public void stop() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);  // the SDK stand-in outlives a test
        backend.stop();
    }

    /**
     * Long-presses the row by its label, then clicks the given menu entry; the label is matched by
     * text, so after a rename this no longer finds the row.
     */
    private void onTheMeeting(String action) throws Exception {
        app.act("longclick:Weekly review,click:" + action);
    }

    /**
     * Needs at least one row laid out, and that row must itself be a TextView. It returns the text
     * after the row's last space: a row reading "Weekly review 812345678" gives "812345678". If
     * the row has no space, lastIndexOf gives -1 and the whole text comes back.
     */
    private String meetingNumber() {
        ListView list = app.current().findViewById(R.id.personal_meeting_list);
        String row = ((TextView) list.getChildAt(0)).getText().toString();
        return row.substring(row.lastIndexOf(' ') + 1);
    }

    @Test
    public void anEditedTopicComesBackToTheList() throws Exception {
        onTheMeeting("Edit meeting");
        assertEquals(MeetingEditActivity.class, app.current().getClass());
        app.act("click:Change topic");
        // Save keeps the new name on the topic page and Done saves the meeting edit; the checks
        // that follow pass only once the home screen is back showing it.
        app.act("type:edit_name=Board review,click:Save,click:Done");
        assertEquals(HomeActivity.class, app.current().getClass());
        // toString joins the whole list of texts, so a substring of any text on screen passes, not
        // only a whole row.
        assertTrue(app.texts().toString().contains("Board review"));
    }

    @Test
    public void theEditPagesTimeZoneComesFromThePicker() throws Exception {
        onTheMeeting("Edit meeting");
        // The zone row is clicked by whatever it shows now, which depends on the default zone, so
        // its text is read first.
        TextView zone = app.current().findViewById(R.id.time_zones_show);
        app.act("click:" + zone.getText() + ",type:change_time_zone_search=Bogota,click:America/Bogota(GMT-05:00),click:Done");
        assertEquals("America/Bogota(GMT-05:00)", ((TextView) app.current().findViewById(R.id.time_zones_show)).getText().toString());
    }

    @Test
    public void aStartTimePickedWithMinuteTenShowsAsNineTen() throws Exception {
        onTheMeeting("Edit meeting");
        // the meeting moved to tomorrow first, so that 09:10 is ahead whatever the clock says
        Calendar tomorrow = Calendar.getInstance();
        // add normalises the date, so on the last day of a month this gives the first of the next
        // month, and on the last day of the year the first of the next year.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        app.act("click:" + ((TextView) app.current().findViewById(R.id.edit_text_date)).getText());
        // Calendar.MONTH counts from 0, as updateDate does, so the month passes through unchanged;
        // the picker is found in the latest dialog's window and set directly.
        AppStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class)
                .updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Sure confirms the date before the time field is clicked, so the time dialog opens with
        // tomorrow already set.
        app.act("click:Sure,click:" + ((TextView) app.current().findViewById(R.id.edit_text_time)).getText());
        // The first NumberPicker the search meets is taken as the hour column and the next child
        // of its parent as the minutes; a layout with another order would set the wrong fields.
        NumberPicker hour = AppStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        hour.setValue(9);
        ((NumberPicker) ((ViewGroup) hour.getParent()).getChildAt(1)).setValue(10);  // the minute column
        app.act("click:Sure");
        // Hour 9 and minute 10 must show padded to two digits each, as 09:10.
        assertEquals("09:10", ((TextView) app.current().findViewById(R.id.edit_text_time)).getText().toString());
    }

    @Test
    public void theInvitationIsCopiedAndAddedToTheCalendar() throws Exception {
        // Read while the meeting list is the current screen, before any menu opens.
        String number = meetingNumber();
        onTheMeeting("Copy invitation");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null when nothing was copied, so a missed copy fails with an exception
        // rather than a failed assertion.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Meeting number: " + number));
        // The same long-press menu is used again, so the copy must have left the list in front.
        onTheMeeting("Add to calendar");
        assertEquals(AddToCaledarActivity.class, app.current().getClass());
        assertTrue(((TextView) app.current().findViewById(R.id.invitation_content)).getText().toString().contains(number));
    }

    @Test
    public void roomsAreOfferedForTheMeetingAndADeletedMeetingLeavesTheList() throws Exception {
        onTheMeeting("Invite rooms");
        assertEquals(SelectBvRoomsActivity.class, app.current().getClass());
        // Here the list of texts is checked element by element, so a text equal to Board room
        // terminal must be shown.
        assertTrue(app.texts().contains("Board room terminal"));
        // back returns to the tab so that the long press can find the meeting row again.
        app.act("back");
        onTheMeeting("Delete meeting");
        assertTrue(app.texts().contains("No meetings today"));
        assertEquals(1, shadowOf(app.current().getContentResolver()).getDeleteStatements().size());  // its calendar entry
    }

    @Test
    public void aMeetingTheServerWillNotRemoveKeepsItsCalendarEntry() throws Exception {
        // The map is keyed by meeting number, so the row's number finds the record whose liveStart
        // is set.
        Map<String, Object> meetings = ReflectionHelpers.getField(backend, "meetings");
        ReflectionHelpers.setField(meetings.get(meetingNumber()), "liveStart", System.currentTimeMillis());  // started: the server refuses its removal
        onTheMeeting("Delete meeting");
        assertTrue(app.texts().toString().contains("Weekly review"));
        // The row stays and no delete reaches the content resolver: a refused removal leaves both
        // the list and the calendar as they were.
        assertTrue(shadowOf(app.current().getContentResolver()).getDeleteStatements().isEmpty());
    }

    @Test
    public void aTickedRoomStaysTickedWhenItsRowIsBoundAgain() throws Exception {
        onTheMeeting("Invite rooms");
        RecyclerView rooms = app.current().findViewById(R.id.select_bv_rooms_list);
        rooms.getChildAt(0).findViewById(R.id.checkbox_left).performClick();
        app.recreate();  // as on turning the phone: the rooms' rows are bound anew
        // recreate gives a new activity with new views, so the list is looked up again; the old
        // reference would still hold the old row.
        rooms = app.current().findViewById(R.id.select_bv_rooms_list);
        assertTrue(((CheckBox) rooms.getChildAt(0).findViewById(R.id.checkbox_left)).isChecked());
    }

    @Test
    public void thePersonalRoomOpensItsSettings() throws Exception {
        app.act("click:Personal room");
        assertEquals(PersonalRoomSettingActivity.class, app.current().getClass());
        // Passes only if the settings page shows the personal meeting ID held in UserCache as one
        // whole text.
        assertTrue(app.texts().contains(UserCache.getInstance().getPmiId()));
    }

    @Test
    public void aMeetingLinkOpenedWhileSignedInJoinsTheMeeting() throws Exception {
        // Read while the meeting list is in front, before the link is launched.
        String number = meetingNumber();
        // setClass makes the VIEW intent explicit, so it reaches WelcomeActivity without intent
        // resolution.
        app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://meeting.example/join?confno=" + number + "&uname=Guest"))
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        app.settle();
        assertEquals(HomeActivity.class, app.current().getClass());
        // getMeetingIdToSP(410) returns an array of meeting numbers; asList lets contains check
        // that the link's number is among them.
        assertTrue(Arrays.asList(PririDexSDKUtils.getInstance(app.current()).getMeetingIdToSP(410)).contains(number));
    }

    @Test
    @Config(instrumentedPackages = "cn.priridex.BVUltra.module.home.activity")  // a sandbox of its own: the meeting wrapper's singletons start anew
    public void theMeetingScreensConcurrencyEntryOpensTheLengthAndPartiesPage() throws Exception {
        // as a granted licence would: the SDK stand-in initialised for the meeting wrapper
        ZoomSDK.getInstance().initialize(app.current(), AudioServers.getInstance(app.current()), new ZoomSDKInitParams());
        // settle runs the work that the initialisation queued before the row is clicked.
        app.settle();
        ListView list = app.current().findViewById(R.id.personal_meeting_list);
        // A click on the first row, at position 0 with id 0, acts as a tap on the meeting.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The meeting screen may come up only after work outside the main looper, so this loop
        // sleeps 50 ms and settles, at most 100 times, about five seconds; if it never comes, the
        // cast on the next line fails.
        for (int wait = 0; wait < 100 && !(app.current() instanceof CustomMeetingActivity); wait++) {
            Thread.sleep(50);
            app.settle();
        }
        ((CustomMeetingActivity) app.current()).getClickButtonListener().clickInMeetingButton();
        app.settle();
        assertEquals(ConCurrencyActivity.class, app.current().getClass());
        // Taken just before the change, so durations of any other meetings cancel out of the
        // comparison.
        int minutes = minutesBooked();
        app.act("type:et_duration=1,click:Increase now");  // the page's duration mode: one hour more
        // One hour adds 60 minutes to the total: a sum of 60 before must read 120 after.
        assertEquals(minutes + 60, minutesBooked());
    }

    /**
     * Sums the duration field of each meeting record in the backend, read by reflection and
     * unboxed from Integer; an empty map gives 0, and a null duration throws on unboxing.
     */
    private int minutesBooked() {
        Map<String, Object> meetings = ReflectionHelpers.getField(backend, "meetings");
        return meetings.values().stream().mapToInt(m -> ReflectionHelpers.<Integer>getField(m, "duration")).sum();
    }
}
