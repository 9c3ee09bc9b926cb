/*
 * Tests the in-meeting screen with the meeting SDK initialised by hand. Setup starts a backend,
 * signs in, points the audio wrapper at this test's application, initialises the SDK, books a
 * meeting and keeps its number from the success page. Teardown leaves the meeting, clears the
 * SDK's initialized flag and stops the backend, so no test inherits another's meeting or licence.
 * Tests start a meeting from the Meetings tab or join it by number, then check the host controls,
 * the home screen's record of the number and the live-stream popup pages.
 */
package cn.priridex.BVUltra.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import meeting.confcloud.cn.bizaudiosdk.activity.AudienceActivity;
import meeting.confcloud.cn.bizaudiosdk.activity.CommentActivity;
import meeting.confcloud.cn.bizaudiosdk.activity.CustomMeetingActivity;
import start.AppStarter;
import stubs.app1backend.App1Backend;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;

/** App 1's meeting screen, behind the SDK licence: each test initialises the SDK as a granted licence would, then books a meeting. */
@RunWith(App1TestRunner.class)
@Config(instrumentedPackages = "com.prj.sdk.util", shadows = HomeActivityTest.ShadowStartNow.class)
public class MeetingScreenTest {
    private App1Backend backend;
    private AppStarter app;
    /**
     * Kept from setup so tests can read MeetingMunber after the meeting screen opens over it.
     */
    private HomeActivity home;
    private String number;

    @Before
    public void bookWithTheSdkLicensed() throws Exception {
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        app.act(App1TestRunner.SIGN_IN);
        home = (HomeActivity) app.current();
        Application context = RuntimeEnvironment.getApplication();
        Field wrapperContext = AudioServers.class.getDeclaredField("context");  // the wrapper keeps the first test's application
        wrapperContext.setAccessible(true);
        // Overwrites the field on the singleton itself, before the SDK is initialised with that
        // same wrapper.
        wrapperContext.set(AudioServers.getInstance(context), context);
        ZoomSDK.getInstance().initialize(context, AudioServers.getInstance(context), new ZoomSDKInitParams());
        app.act("click:Schedule,type:appointment_topic=Weekly review,click:Book meeting");
        // The meeting number is the first text on the success page with 9 to 11 digits; get()
        // throws if there is none, which fails setup.
        number = app.texts().stream().filter(text -> text.matches("\\d{9,11}")).findFirst().get();
        // Back returns to the home screen, where each test begins.
        app.act("back");
    }

    @After
    public void stop() throws Exception {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);  // the SDK stand-in outlives a test
        Field initialized = ZoomSDK.class.getDeclaredField("initialized");  // the licence is this test's alone
        initialized.setAccessible(true);
        initialized.setBoolean(ZoomSDK.getInstance(), false);
        backend.stop();
    }

    @Test
    public void aBookedMeetingStartsFromTheMeetingsTabAndItsControlsWork() throws Exception {
        startFromTheMeetingsTab();
        InMeetingService meeting = ZoomSDK.getInstance().getInMeetingService();
        assertTrue(meeting.isMeetingHost());
        assertEquals(number, home.MeetingMunber);  // HomeActivity heard the meeting begin
        // Each control is checked through the SDK's own controllers rather than the screen's
        // labels.
        app.act("click:Mute,click:Stop video,click:Share");
        assertTrue(meeting.getInMeetingAudioController().isMyAudioMuted());
        assertTrue(meeting.getInMeetingVideoController().isMyVideoMuted());
        assertTrue(meeting.getInMeetingShareController().isSharingOut());
        app.act("click:Participants");
        assertTrue(app.texts().contains("Participants (1)"));
        // Back closes the participant list first; Leave must then return the SDK to idle and the
        // app to the home screen.
        app.act("back,click:Leave");
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertEquals(HomeActivity.class, app.current().getClass());
    }

    @Test
    public void aMeetingJoinsByNumberFromTheJoinTab() throws Exception {
        app.act("click:Join,type:edit_meetingid=" + number + ",click:Join meeting");
        waitFor(() -> app.current() instanceof CustomMeetingActivity);
        assertEquals(CustomMeetingActivity.class, app.current().getClass());
        // Joining by number makes the user a guest, unlike starting from the Meetings tab.
        assertFalse(ZoomSDK.getInstance().getInMeetingService().isMeetingHost());
        assertEquals(number, home.MeetingMunber);
    }

    @Test
    public void aLiveStreamedMeetingOffersItsStreamAudienceAndComments() throws Exception {
        // Marks the meeting as live-streamed and gives it one visitor and one comment before it
        // starts, so the screen finds them when it asks.
        backend.liveStream(number);
        backend.addVisitor(number, "Wang Fang");
        backend.addComment(number, "Wang Fang", "Clear sound today");
        startFromTheMeetingsTab();
        assertTrue(app.texts().contains("Start the live stream of this meeting now?"));
        app.act("click:Start");  // the SDK stand-in has no stream engine: it refuses
        assertTrue(app.texts().contains("The live stream couldn't start. Please try again."));
        app.act("back,click:More");
        CustomMeetingActivity screen = (CustomMeetingActivity) app.current();
        // The More popup's buttons are in the wrapper's own resources, hence its R class; they are
        // clicked directly on the popup view.
        screen.getPopView().findViewById(meeting.confcloud.cn.bizaudiosdk.R.id.buttonAudience).performClick();
        // Waits for both the audience page and the visitor list from the backend, which may arrive
        // later than the page.
        waitFor(() -> app.current() instanceof AudienceActivity && app.texts().contains("Wang Fang"));
        assertTrue(app.texts().contains("Wang Fang"));
        app.act("back,click:More");
        screen.getPopView().findViewById(meeting.confcloud.cn.bizaudiosdk.R.id.buttonComment).performClick();
        waitFor(() -> app.current() instanceof CommentActivity && app.texts().contains("Clear sound today"));
        assertTrue(app.texts().contains("Clear sound today"));
    }

    private void startFromTheMeetingsTab() throws Exception {
        app.act("click:Meetings");
        ListView meetings = app.current().findViewById(R.id.personal_meeting_list);
        meetings.performItemClick(meetings.getAdapter().getView(0, null, meetings), 0, 0);
        waitFor(() -> app.current() instanceof CustomMeetingActivity);
        assertEquals(CustomMeetingActivity.class, app.current().getClass());
    }

    /** The meeting checks are answered off the main thread. */
    private void waitFor(BooleanSupplier done) throws Exception {
        // Polls like the home tests, 100 tries of 50 ms, but settles through the app after each
        // sleep; on timeout the caller's assertion reports it.
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            app.settle();
        }
    }
}
