/*
 * Drives push-to-talk through the app's own screens: AppStarter starts the app, and the tests open
 * the phone tab and click through to the channel page. PttOn switches the feature flag on. Ptt
 * replaces the native push-to-talk service, serving one channel whose status, auto-join and
 * caption flags the test sets, and logging each request in order. InCall, applied to one test
 * only, makes a phone call current. Engine replies are raised by calling the event sink's
 * callbacks by name, then letting the app settle, and setUp returns the shared singletons to a
 * known state before each test.
 */
package zpbx.ui.p2t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Instrumentation;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import audioroute.device.HeadsetUtil;
import start.AppStarter;
import us.zoom.proguard.FaxFeatureFlags;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.ptt.CmmPttManager;
import us.zoom.zphone.zpbx.ptt.IPTTService;
import us.zoom.zphone.zpbx.ptt.IPTTServiceEventSinkUI;
import us.zoom.zphone.zpbx.ui.p2t.PTTChannelDetailActivity;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;

/** Push-to-talk from the phone tab: the channel page connects to the engine's channel and talks while the mic is held. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CmmChatMailManagerTest.Module.class, PTTChannelPageTest.PttOn.class, PTTChannelPageTest.Ptt.class})
public class PTTChannelPageTest {
    @Implements(FaxFeatureFlags.class)
    public static class PttOn {
        @Implementation
        protected static boolean isPttEnabled() {
            return true;
        }
    }

    /** The engine's push-to-talk service: channel c1, in the status the test gives it; the requests asked of it. */
    @Implements(IPTTService.class)
    public static class Ptt {
        /**
         * The status reported for any id; tests move it to 2 and then 4 as a connect proceeds.
         */
        static int status;
        static boolean autoJoin;
        static boolean captions;
        /**
         * Each request as its verb and channel id, plus the speech id for releaseMic, in the order
         * asked.
         */
        static final List<String> requests = new ArrayList<>();

        /**
         * Called from setUp so flags and requests set by one test do not carry into the next,
         * since these fields are static.
         */
        static void reset() {
            status = 0;
            autoJoin = false;
            captions = false;
            requests.clear();
        }

        private static byte[] channel() {
            // Rebuilt from the current flags on each call, so a flag set before the page opens is
            // what the page reads.
            return PhoneProtos.PTTChannelProto.newBuilder().setChannelId("c1").setChannelName("Sales floor").setIsAutoJoin(autoJoin).setLiveCaptionOption(captions).build().toByteArray();
        }

        @Implementation
        protected int getChannelCountImpl(long handle) {
            // A single channel, so every index and id answers with c1.
            return 1;
        }

        @Implementation
        protected byte[] getChannelByIndexImpl(long handle, int index) {
            return channel();
        }

        @Implementation
        protected byte[] getChannelByIdImpl(long handle, String id) {
            return channel();
        }

        @Implementation
        protected byte[] getJoinedChannelImpl(long handle) {
            // Only status 4 reports c1 as joined; any other status gives null.
            return status == 4 ? channel() : null;
        }

        @Implementation
        protected int getChannelStatusImpl(long handle, String id) {
            return status;
        }

        @Implementation
        protected boolean startChannelImpl(long handle, String id) {
            // List.add returns true, so each request is logged and reported as accepted in one
            // step.
            return requests.add("start " + id);
        }

        @Implementation
        protected boolean joinChannelImpl(long handle, String id) {
            return requests.add("join " + id);
        }

        @Implementation
        protected boolean stopChannelImpl(long handle, String id) {
            return requests.add("stop " + id);
        }

        @Implementation
        protected boolean leaveChannelImpl(long handle, String id) {
            return requests.add("leave " + id);
        }

        @Implementation
        protected boolean getMicImpl(long handle, String id) {
            return requests.add("getMic " + id);
        }

        @Implementation
        protected boolean releaseMicImpl(long handle, String id, long speechId) {
            // The speech id is logged so a test can check that the mic released is the one
            // granted.
            return requests.add("releaseMic " + id + " " + speechId);
        }
    }

    /** A phone call is going on. */
    @Implements(CmmSIPCallManager.class)
    public static class InCall {
        @Implementation
        protected static String getCurrentCallIdImpl() {
            return "call1";
        }
    }

    private AppStarter app;

    @Before
    public void setUp() {
        // Recording and notification permissions are granted up front, so neither the mic nor the
        // channel notifications are refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        Ptt.reset();
        // The manager outlives a test: it is set going again by the phone tab, with no channel in use.
        ReflectionHelpers.setStaticField(CmmPttManager.class, "isInitialized", false);
        ReflectionHelpers.setStaticField(CmmPttManager.class, "joinedChannelBean", null);
        CmmPttManager.INSTANCE.setCurrentChannelId(null);
        CmmPttManager.INSTANCE.releaseChannel(null);
        // Speech, other-speaker and auto-join state are cleared as well, so each test starts with
        // nobody talking.
        CmmPttManager.INSTANCE.setCurrentSpeechPublic(null);
        CmmPttManager.INSTANCE.setOtherSpeaking(false);
        CmmPttManager.INSTANCE.setAutoJoiningPublic(false);
        // The headset watcher outlives a test: it listens again to this test's audio devices.
        ReflectionHelpers.setField(HeadsetUtil.getInstance(), "callbackRegistered", false);
        ((List<?>) ReflectionHelpers.getField(HeadsetUtil.getInstance(), "listeners")).clear();
        // AppStarter receives a condition that holds once the manager has its push-to-talk object
        // and its channel list is still empty.
        app = new AppStarter(() -> CmmPttManager.INSTANCE.getZpPttManager() != null && CmmPttManager.INSTANCE.isChannelListEmpty());
    }

    /** Later tests' meeting screens find push-to-talk not set going. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(CmmPttManager.class, "isInitialized", false);
    }

    // The event is raised with result and channel c1, plus speechId when it is non-zero; a
    // speechId of 0 calls the shorter form, so 0 is never passed as a speech id.
    private void engine(String event, int result, long speechId) throws Exception {
        List<ClassParameter<?>> args = new ArrayList<>(List.of(ClassParameter.from(int.class, result), ClassParameter.from(String.class, "c1")));
        if (speechId != 0) {
            args.add(ClassParameter.from(long.class, speechId));
        }
        ReflectionHelpers.callInstanceMethod(IPTTServiceEventSinkUI.getInstance(), event, args.toArray(new ClassParameter[0]));
        // Settling after each event lets the screens catch up before the caller checks them.
        app.settle();
    }

    private boolean shows(String text) {
        // A substring match, so the text need only appear inside some shown string.
        return app.texts().stream().anyMatch(shown -> shown.contains(text));
    }

    private void openChannelPage() throws Exception {
        // The channel page is reached from the phone tab's list pane through its Push to talk
        // entry.
        PhoneHistoryPageTest.openPhoneTabListPane(app);
        app.act("click:Push to talk");
        assertEquals(PTTChannelDetailActivity.class, app.current().getClass());
        assertTrue(shows("Sales floor"));
    }

    /** Connect: the engine starts the channel, which is then joined. */
    private void connect() throws Exception {
        app.act("click:Connect");
        // Each status is set before its reply, so the page already reads the matching state when
        // it reacts, and 4 makes getJoinedChannel return c1.
        Ptt.status = 2;
        engine("OnStartChannelResult", 0, 0);
        Ptt.status = 4;
        engine("OnJoinChannelResult", 0, 0);
    }

    private void touchMic(int action) throws Exception {
        View mic = app.current().findViewById(R.id.mic_layout);
        long now = SystemClock.uptimeMillis();
        // One touch event at (1, 1); down and up are sent by separate calls.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        // Main-looper time moves on 200 ms so delayed work triggered by the touch can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        app.settle();
    }

    @Test
    public void channelPageConnectsAndTalksWhileTheMicIsHeld() throws Exception {
        openChannelPage();
        connect();
        // Connect leads to exactly two requests, start then join.
        assertEquals(List.of("start c1", "join c1"), Ptt.requests);
        assertTrue(shows("Disconnect"));
        assertTrue(shows("Hold to talk"));
        touchMic(MotionEvent.ACTION_DOWN);
        // The engine grants the mic with speech id 7, the id releaseMic must carry back.
        engine("OnGetMicResult", 0, 7);
        assertTrue(shows("Talking"));
        touchMic(MotionEvent.ACTION_UP);
        assertEquals("releaseMic c1 7", Ptt.requests.get(Ptt.requests.size() - 1));
    }

    @Test
    public void captionsTurnedOnStayOnOnceTheyStart() throws Exception {
        // Set before the page opens, since the channel is read from the flags each time.
        Ptt.captions = true;
        openChannelPage();
        connect();
        app.act("click:Show captions");
        engine("OnLiveCaptionStartResult", 0, 0);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.live_captions_view).getVisibility());
    }

    @Test
    @Config(shadows = InCall.class)
    public void duringACallTheChannelIsNotStarted() throws Exception {
        openChannelPage();
        app.act("click:Connect");
        // No request reaches the engine, and the page shows its refusal instead.
        assertTrue(Ptt.requests.isEmpty());
        assertTrue(shows("You can't use push-to-talk during a call or meeting."));
    }

    @Test
    public void aFullChannelSaysSo() throws Exception {
        openChannelPage();
        app.act("click:Connect");
        engine("OnStartChannelResult", 0, 0);
        // Status stays 0 throughout, and a join reply carrying result 2 is expected to produce the
        // member-limit message.
        engine("OnJoinChannelResult", 2, 0);
        assertTrue(shows("A channel can have up to 50 members."));
    }

    @Test
    public void aMicGrantedAfterTheKeyIsUpIsGivenBack() throws Exception {
        openChannelPage();
        connect();
        touchMic(MotionEvent.ACTION_DOWN);
        // The key goes up before the grant arrives. The late grant with speech id 7 is handed
        // straight back, and after the release reply the page offers Hold to talk again.
        touchMic(MotionEvent.ACTION_UP);
        engine("OnGetMicResult", 0, 7);
        assertEquals("releaseMic c1 7", Ptt.requests.get(Ptt.requests.size() - 1));
        engine("OnReleaseMicResult", 0, 7);
        assertTrue(shows("Hold to talk"));
    }

    /** The one notification posted, as title: text; null when none shows. */
    private static String notification() {
        // Only the first posted notification is read.
        List<Notification> all = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        return all.isEmpty() ? null : all.get(0).extras.getString(Notification.EXTRA_TITLE) + ": " + all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void aJoinedChannelShowsInANotificationUntilItIsLeft() throws Exception {
        openChannelPage();
        assertEquals(null, notification());
        connect();
        assertEquals("Sales floor: Connected", notification());
        // A talk-start event for c1 with speech id 3 is sent straight to the sink, and the
        // notification is expected to name the speaker.
        ReflectionHelpers.callInstanceMethod(IPTTServiceEventSinkUI.getInstance(), "OnChannelTalkStart", ClassParameter.from(byte[].class,
                PhoneProtos.PTTSpeechProto.newBuilder().setChannelId("c1").setSpeechId(3).setUserName("Ann").build().toByteArray()));
        assertEquals("Sales floor: Ann is talking", notification());
        // Disconnect is clicked twice in one act call, after which the last request is leave c1
        // and no notification remains.
        app.act("click:Disconnect,click:Disconnect");
        assertEquals("leave c1", Ptt.requests.get(Ptt.requests.size() - 1));
        assertEquals(null, notification());
    }

    @Test
    public void aHeadsetPluggedInTheBackgroundAsksForItsTestWhichItsTapOpens() throws Exception {
        openChannelPage();
        connect();
        new Instrumentation().callActivityOnPause(app.current());  // the app goes to the background
        // The second argument makes the audio-manager shadow notify registered device callbacks,
        // which is why setUp resets the headset watcher's registration.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class))
                .addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), true);
        app.settle();
        // The headset prompt is looked up by its notification id, 33.
        Notification n = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(33);
        assertEquals("Try your headset's push-to-talk key", n.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent is how the tap is reproduced; it is expected to bring back
        // the channel page with the headset hint.
        n.contentIntent.send();
        app.settle();
        assertEquals(PTTChannelDetailActivity.class, app.current().getClass());
        assertTrue(shows("Press your headset's button to talk in the channel, release it to listen."));
    }

    @Test
    public void theOnlyAutoJoinChannelIsJoinedOnceTheChannelsLoad() throws Exception {
        // With autoJoin set and status 0, opening the phone tab alone starts c1, and the join
        // follows only after the start reply with status 2.
        Ptt.autoJoin = true;
        PhoneHistoryPageTest.openPhoneTabListPane(app);
        assertEquals(List.of("start c1"), Ptt.requests);
        Ptt.status = 2;
        engine("OnStartChannelResult", 0, 0);
        assertEquals(List.of("start c1", "join c1"), Ptt.requests);
    }

    @Test
    public void aMeetingStopsTheChannel() throws Exception {
        openChannelPage();
        connect();
        // Back leaves the channel page. Starting a new meeting from the Meetings tab is expected
        // to stop the channel.
        app.act("back,click:Meetings,click:New meeting");
        android.app.Activity meeting = app.current();
        assertEquals("com.belrozo.videobox.conference.ui.ZmConfActivity", meeting.getClass().getName());
        assertEquals("stop c1", Ptt.requests.get(Ptt.requests.size() - 1));
        meeting.finish();
        new android.app.Instrumentation().callActivityOnDestroy(meeting);  // the meeting screen ends: the next tests have none
    }
}
