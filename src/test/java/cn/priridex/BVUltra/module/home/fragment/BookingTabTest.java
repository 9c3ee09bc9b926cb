/*
 * Tests the Schedule tab rows that open a picker page: time zone, repeat, room, and the calendar
 * page after a booking. Each test starts a backend, signs in and opens the tab. Rows are clicked
 * by their current text, which shown reads. Where the answer is stored on the server rather than
 * on screen, ask queries the backend directly.
 */
package cn.priridex.BVUltra.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.module.appointment.activity.AddRoomsActivity;
import cn.priridex.BVUltra.module.appointment.activity.AddToCaledarActivity;
import cn.priridex.BVUltra.module.appointment.activity.AppointmentSuccessActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import start.AppStarter;
import stubs.app1backend.App1Backend;

/** The Schedule tab's rows that open a picker page, whose answer comes back to the tab. */
@RunWith(App1TestRunner.class)
public class BookingTabTest {
    private App1Backend backend;
    private AppStarter app;

    @Before
    public void openTheTab() throws Exception {
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        app.act(App1TestRunner.SIGN_IN + ",click:Schedule");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private String shown(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** What the backend answers the demo user for an endpoint. */
    private String ask(String endpoint, String query) throws Exception {
        // The query is appended after loginName, so it must be empty or begin with an ampersand.
        try (InputStream in = new URL(backend.url() + "/appapi/" + endpoint + "?loginName=" + App1Backend.DEMO_USER + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theTimeZoneComesFromThePicker() throws Exception {
        // The row is tapped by whatever text it shows now, so the test does not depend on the
        // device's zone.
        app.act("click:" + shown(R.id.appointment_time_zone) + ",type:change_time_zone_search=Bogota,click:America/Bogota(GMT-05:00),click:Done");
        assertEquals("America/Bogota(GMT-05:00)", shown(R.id.appointment_time_zone));
    }

    @Test
    public void aSearchLeftWithoutTappingARowKeepsTheChosenTimeZone() throws Exception {
        app.act("click:" + shown(R.id.appointment_time_zone) + ",type:change_time_zone_search=Bogota,click:America/Bogota(GMT-05:00),click:Done");
        // The second visit searches Tokyo but taps no row before Done, so the earlier choice must
        // survive.
        app.act("click:" + shown(R.id.appointment_time_zone) + ",type:change_time_zone_search=Tokyo,click:Done");
        assertEquals(HomeActivity.class, app.current().getClass());
        assertEquals("America/Bogota(GMT-05:00)", shown(R.id.appointment_time_zone));
    }

    @Test
    public void aDailyRepeatChosenOnItsPageIsBooked() throws Exception {
        String daily = app.current().getString(R.string.appointment_cycle_meeting_day);
        app.act("click:" + shown(R.id.appointment_cycle) + ",click:" + daily + ",click:Done");
        // The row shows the chosen option through the appointment_cycle_row format string.
        assertEquals(app.current().getString(R.string.appointment_cycle_row, daily), shown(R.id.appointment_cycle));
        app.act("type:appointment_topic=Stand-up,click:Book meeting");
        assertEquals(AppointmentSuccessActivity.class, app.current().getClass());
        // Server times are compared in GMT. The window runs from now to eight days later, so a
        // week of daily meetings from the booked day fits.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        long now = System.currentTimeMillis();
        // Splitting with limit -1 keeps trailing empty pieces, so the count below is pieces minus
        // one: seven matching confName entries give eight pieces.
        String week = "&startTime=" + URLEncoder.encode(gmt.format(new Date(now)), "UTF-8")
                + "&endTime=" + URLEncoder.encode(gmt.format(new Date(now + 8 * 86_400_000L)), "UTF-8");
        // daily for a week from the booked day: seven meetings
        assertEquals(7, ask("getConfsByLoginNameAndTime", week).split("\"confName\":\"Stand-up\"", -1).length - 1);
    }

    @Test
    public void aRoomAddedOnItsPageIsTheAccountsOwn() throws Exception {
        app.act("click:" + shown(R.id.appointment_room));
        assertEquals(AddRoomsActivity.class, app.current().getClass());
        // Picks room size 200, then Done and OK confirm, and the tab must come back.
        app.act("click:200,click:Done,click:OK");
        assertEquals(HomeActivity.class, app.current().getClass());
        // The room list for the demo user must now contain 200 as a quoted string.
        assertTrue(ask("getRoomNumParties", "").contains("\"200\""));
    }

    @Test
    public void theBookedMeetingGoesToTheCalendarPageOnceTheCalendarMayBeUsed() throws Exception {
        app.act("type:appointment_topic=Weekly review,click:Book meeting");
        // Rewrites the 12-hour start shown on the success page in 24-hour form, as the invitation
        // writes it: 03:30 PM becomes 15:30 and the day part is unchanged.
        String booked = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).parse(shown(R.id.start_time)));
        // The allow step answers the request to use the calendar, after which the calendar page
        // must open.
        app.act("click:Add to calendar,allow");
        assertEquals(AddToCaledarActivity.class, app.current().getClass());
        assertEquals("Weekly review", shown(R.id.meeting_theme));
        String invitation = shown(R.id.invitation_content);
        assertTrue(invitation, invitation.contains("Topic: Weekly review\nTime: " + booked + "\n"));
    }
}
