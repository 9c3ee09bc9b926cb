/*
 * Drives the home screen as the signed-in demo user: the tabs after sign-in, booking, starting a
 * booked meeting without an SDK licence, contact search, meeting ID checks on the Join tab, the
 * video switch, listener release on destroy, and the SDK licence check's callback. Each test
 * starts its own backend and signs in; teardown leaves any meeting and stops the backend. Several
 * answers arrive from other threads, so waitFor polls a condition while it runs queued main-thread
 * work.
 */
package cn.priridex.BVUltra.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.prj.sdk.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.SDKInitialListener;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.module.appointment.activity.AppointmentSuccessActivity;
import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import us.zoom.sdk.ZoomSDK;
import start.AppStarter;
import stubs.app1backend.App1Backend;

@RunWith(App1TestRunner.class)
public class HomeActivityTest {
    /**
     * The booking page starts a meeting in two minutes rather than at the next half hour, so it is today's (but from 23:58),
     * and a booking made a few seconds after the page showed it (a new minute may have begun) is not in the past.
     */
    @Implements(DateUtil.class)
    public static class ShadowStartNow {
        @Implementation
        protected static Calendar getDefaultTimeCalendar() {
            // Called at 10:37:45.500, this returns 10:39:00.000 today; zeroing seconds and
            // milliseconds before adding keeps the start on a whole minute.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            now.add(Calendar.MINUTE, 2);
            return now;
        }
    }

    private App1Backend backend;
    private AppStarter app;

    @Before
    public void signIn() throws Exception {
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        app.act(App1TestRunner.SIGN_IN);
    }

    @After
    public void stop() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);  // the SDK stand-in outlives a test
        backend.stop();
    }

    @Test
    public void signingInShowsTheHomeTabs() {
        assertEquals(HomeActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("My meetings"));
    }

    @Test
    public void bookingAMeetingShowsItsSuccessPage() throws Exception {
        app.act("click:Schedule,type:appointment_topic=Weekly review,click:Book meeting");
        assertEquals(AppointmentSuccessActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Weekly review"));
    }

    @Test
    @Config(instrumentedPackages = "com.prj.sdk.util", shadows = ShadowStartNow.class)
    public void startingABookedMeetingStaysBehindTheSdkLicence() throws Exception {
        app.act("click:Schedule,type:appointment_topic=Weekly review,click:Book meeting,back,click:Meetings");
        ListView meetings = app.current().findViewById(R.id.personal_meeting_list);
        // performItemClick with a freshly made row view fires the list's item-click listener as a
        // tap on row 0 would.
        meetings.performItemClick(meetings.getAdapter().getView(0, null, meetings), 0, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);  // the meeting check is answered off the main thread
        app.settle();
        // the backend grants the meeting SDK no licence, so the SDK never starts and no meeting screen opens
        assertFalse(ZoomSDK.getInstance().isInitialized());
        assertEquals(HomeActivity.class, app.current().getClass());
    }

    @Test
    public void theContactsTabListsTheCompanyAndFindsAName() throws Exception {
        app.act("click:Contacts");
        assertTrue(app.texts().contains("Zhou Min"));
        EditText search = app.current().findViewById(R.id.edit_search_input);
        // Setting the text and firing the send action submits the search; settle then lets its
        // answer reach the list.
        search.setText("Li");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.settle();
        assertTrue(app.texts().contains("Li Lei"));
        assertFalse(app.texts().contains("Zhou Min"));
    }

    @Test
    public void theJoinTabAsksForAMeetingIdOfElevenDigitsAtMost() throws Exception {
        // An empty ID ends in the join-failed toast.
        app.act("click:Join,type:edit_meetingid=,click:Join meeting");
        assertEquals("Meeting Join Failed", ShadowToast.getTextOfLatestToast());
        // Twelve digits split by spaces, one over the eleven the message allows.
        app.act("type:edit_meetingid=123 456 789 012,click:Join meeting");
        assertEquals("A meeting ID has 11 digits at most", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningOnMyVideoOnTheJoinTabLeavesTheCameraOn() throws Exception {
        // Tapping the switch once turns the user's video on, so the wrapper's close-camera setting
        // must read false.
        app.act("click:Join,click:Turn on my video");
        // what a join sends as no_video
        assertFalse(ReflectionHelpers.<Boolean>getField(AudioServers.getInstance(app.current()), "meetingSettingCloseCamera"));
    }

    @Test
    public void aClosedHomeScreenNoLongerHearsTheMeetingStatus() {
        Activity home = app.current();
        // Reads by reflection the ActivityController that Robolectric's shadow keeps, and drives
        // the home screen through pause, stop and destroy as the system would.
        ReflectionHelpers.<org.robolectric.android.controller.ActivityController<?>>getField(shadowOf(home), "controller").pause().stop().destroy();
        // After destroy, the wrapper's meeting listener must be something other than the destroyed
        // home screen, so later status callbacks cannot reach it.
        assertNotSame(home, AudioServers.getInstance(home).pririDexMeetingServiceListener);
    }

    @Test
    public void theSdkCheckHandsOnTheCallersMeetingOnceTheLicenceAnswers() throws Exception {
        // onTick fills these from whatever thread the check answers on; waitFor polls until
        // heard[0] is no longer null.
        String[] heard = new String[5];
        // the backend grants no licence, so the check asks for one and tells its answer
        PririDexSDKUtils.getInstance().startCheckSdkRegister(app.current(), "u1", "Demo", "t1", "p1", "123", new SDKInitialListener() {
            @Override
            public void onTick(boolean success, String s1, String s2, String s3, String s4, String s5) {
                heard[0] = s1; heard[1] = s2; heard[2] = s3; heard[3] = s4; heard[4] = s5;
            }

            @Override
            public void onFinish() {
            }
        });
        waitFor(() -> heard[0] != null);
        // The five strings given to startCheckSdkRegister come back in the same order.
        assertEquals(Arrays.asList("u1", "Demo", "t1", "p1", "123"), Arrays.asList(heard));
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, running main-looper tasks after
     * each sleep. On timeout it returns quietly, leaving the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
