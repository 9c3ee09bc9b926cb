/*
 * Sends a message to a registered chat, then feeds the engine's callbacks by hand: wake-up codes
 * through ZoomNormalMessageSinkUI and confirmations through ZmMessengerUISink.INSTANCE. The toasts
 * show that only a result-0 confirmation for the same session and message id reports the failure,
 * and only once. @After resets both shadows because their state is static.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.component.sdk.messagesdk.sink.message.ZmMessengerUISink;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession;

/**
 * A message to a chat that must wake up first: the engine's wake-up code starts the wait for the message, and only
 * the engine's confirmation of that message (sent to that chat, result 0) tells its final state: here not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomChatSession.class})
public class ChatWakeUpTest {
    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
        ShadowZoomChatSession.reset();
    }

    @Test
    public void aWokenChatsConfirmationOfTheMessageTellsItFailed() throws Exception {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZmMessengerNative.takesSends = true;
        // The handle is set before the send; ShadowZoomChatSession.reset in @After clears it.
        ShadowZoomChatSession.messageByIdHandle = 1;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION);
        app.act("type:edtMessage=Running late,click:Send");
        // The toast is cleared so the later checks see only toasts caused by the callbacks below.
        ShadowToast.reset();

        ZoomNormalMessageSinkUI sink = ZoomNormalMessageSinkUI.getInstance();
        // Two wake-up codes arrive: 321 for msg-1 and 322 for msg-9. The assertions that follow
        // single out msg-1.
        sink.NotifySendMessageForCMCResult(321, ChatPageTest.SESSION, "msg-1");
        sink.NotifySendMessageForCMCResult(322, ChatPageTest.SESSION, "msg-9");
        // None of the next three confirmations matches the awaited one in every part: msg-9 is a
        // different message, the second names another session, and the third carries result 3.
        // None of them shows a toast.
        ZmMessengerUISink.INSTANCE.Confirm_MessageSent(ChatPageTest.SESSION, "msg-9", 0);
        ZmMessengerUISink.INSTANCE.Confirm_MessageSent("bob@xmpp.example", "msg-1", 0);
        ZmMessengerUISink.INSTANCE.Confirm_MessageSent(ChatPageTest.SESSION, "msg-1", 3);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Same session, msg-1, result 0: this confirmation ends the wait and reports the message
        // as not sent.
        ZmMessengerUISink.INSTANCE.Confirm_MessageSent(ChatPageTest.SESSION, "msg-1", 0);
        assertEquals("Failed to send the message.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Repeating the matching confirmation shows nothing, so the failure is reported once per
        // message.
        ZmMessengerUISink.INSTANCE.Confirm_MessageSent(ChatPageTest.SESSION, "msg-1", 0);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
