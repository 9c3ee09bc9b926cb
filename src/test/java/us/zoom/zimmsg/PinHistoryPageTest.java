/*
 * Drives the pin-history page through sign-in and a chat's menu, then plays the engine's answer by
 * calling the UI sink directly with an empty pinned-message list. Before launch the messenger
 * shadow is seeded with one session, a pin option that lets the chat offer Pin history, and the
 * request id the page's query receives. The sink call must carry that same id. The second test
 * stops the page before the answer arrives and brings it back afterwards, checking that the empty
 * state is shown on return.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.component.sdk.messagesdk.sink.message.ZmMessengerUISink;
import us.zoom.libtools.storage.PreferenceUtil;

/** A chat's "Pin history" (when the account may pin) opens the chat's pinned-message history, which asks the engine for it. */
@RunWith(RobolectricTestRunner.class)
public class PinHistoryPageTest {
    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }

    @Test
    public void pinHistoryOpensFromTheChatAndShowsWhatTheEngineAnswers() throws Exception {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZmMessengerNative.pinOption = 1;
        // The page's query gets this id, and the sink calls below repeat it so the answer belongs
        // to that query.
        ShadowZmMessengerNative.pinHistoryRequest = "pin-1";
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION + ",click:Pin history");

        assertEquals(SimpleActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Pin history"));

        // A default PinMessageInfoList serialized to bytes is an empty list, and an empty answer
        // is what should produce the "No pinned messages yet" text.
        ZmMessengerUISink.INSTANCE.Indicate_QueryPinMessageHistory("pin-1", 0, ChatPageTest.SESSION,
                IMProtos.PinMessageInfoList.getDefaultInstance().toByteArray(), 0);
        app.settle();
        assertTrue(app.texts().contains("No pinned messages yet"));
    }

    @Test
    public void anEmptyHistoryThatArrivesWhileThePageIsInTheBackgroundShowsOnReturn() throws Exception {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZmMessengerNative.pinOption = 1;
        ShadowZmMessengerNative.pinHistoryRequest = "pin-1";
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION + ",click:Pin history");
        // The activity's Robolectric shadow keeps its controller in a field named controller.
        // Reading it by reflection lets the test move this page through its lifecycle directly.
        ActivityController<?> page = ReflectionHelpers.getField(Shadows.shadowOf(app.current()), "controller");
        page.pause().stop();

        ZmMessengerUISink.INSTANCE.Indicate_QueryPinMessageHistory("pin-1", 0, ChatPageTest.SESSION,
                IMProtos.PinMessageInfoList.getDefaultInstance().toByteArray(), 0);
        app.settle();
        // Restart, start and resume bring the stopped page back to the foreground, so the answer
        // it received while stopped can be drawn before the check.
        page.restart().start().resume();
        app.settle();
        assertTrue(app.texts().contains("No pinned messages yet"));
    }
}
