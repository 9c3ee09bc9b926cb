/*
 * Tests the hold-to-talk voice recorder. @Before grants RECORD_AUDIO, registers the session, lets
 * the engine take sends, signs in and taps Voice. hold presses the IMVoiceRecordView with a touch
 * down, advances the main looper by the given seconds plus 100 ms, then releases and idles. The
 * tests check what ShadowZmMessengerNative recorded in sent, the recorder's visibility and the
 * too-short toast. @After clears the static messenger state.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zimmsg.view.mm.IMVoiceRecordView;

/** The chat input's Voice opens the hold-to-talk recorder: a held recording goes to the engine as a voice message, a too short one doesn't. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceMessageTest {
    private AppStarter app;

    @Before
    public void openTheRecorder() throws Exception {
        // The permission is granted before launch; the tests expect the recorder to be shown right
        // after the Voice tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZmMessengerNative.takesSends = true;
        PreferenceUtil.saveBooleanValue("first_login", false);
        app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION + ",click:Voice");
    }

    @Test
    public void aHeldRecordingIsSentAsAVoiceMessage() throws Exception {
        // The recorder is found in the current activity's decor view by its class.
        IMVoiceRecordView recorder = AppStarter.find(app.current().getWindow().getDecorView(), IMVoiceRecordView.class);
        assertTrue(recorder.isShown());
        // With 3 seconds, the looper advances 3 × 1000 + 100 = 3100 ms between press and release.
        hold(recorder, 3);
        assertEquals("[" + ChatPageTest.SESSION + ":voice]", ShadowZmMessengerNative.sent.toString());
        // After a sent recording, the recorder is hidden and the chat shows the "You" sender
        // label.
        assertEquals(View.GONE, recorder.getVisibility());
        assertTrue(app.texts().contains("You"));
    }

    @Test
    public void aRecordingUnderASecondIsNotSent() throws Exception {
        // With 0 seconds, only 100 ms pass between press and release, which is under one second,
        // so nothing is sent and the too-short toast appears.
        hold(AppStarter.find(app.current().getWindow().getDecorView(), IMVoiceRecordView.class), 0);
        assertTrue(ShadowZmMessengerNative.sent.isEmpty());
        assertEquals("The message is too short.", ShadowToast.getTextOfLatestToast());
    }

    private static void hold(View recorder, int seconds) {
        // Both events share one timestamp. The time the recording lasts comes only from the looper
        // being advanced between them.
        long now = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 1000L makes the multiplication long, so a large seconds value cannot overflow int.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling after the release runs the posted send or toast before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
