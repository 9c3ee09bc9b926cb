/*
 * Signs in while the messenger shadow holds a connected chat, posts a real chat notification
 * through NotificationMgr.showMsgNotification, and fires that notification's first action the way
 * the system does after an inline reply. The sent list on ShadowZmMessengerNative shows whether
 * the text went out. The NotificationManager shadow shows whether the notification was removed or
 * changed to a failure notice. The @After resets the static state of both shadows, which would
 * otherwise carry into the next test.
 */
package com.belrozo.videobox.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belrozo.videobox.util.NotificationMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.NotificationMsgBean;
import us.zoom.proguard.RemoteInputHelper;
import us.zoom.proguard.ThreadsTimer;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;

/** A chat notification's Reply action sends the typed text through the engine's messenger, while the app is signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomChatSession.class)
public class IMNotificationActionReceiverTest {
    static final String SESSION = "alice@xmpp.example";

    private Context context;
    private NotificationManager manager;

    @Before
    public void signInAndPostAliceMessage() throws Exception {
        ShadowZmMessengerNative.sessions.add(SESSION);
        ShadowZmMessengerNative.connected = true;
        ShadowZmMessengerNative.takesSends = true;
        // The chat holds the message the notification shows.
        ShadowZoomChatSession.messageByIdHandle = 2;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        context = RuntimeEnvironment.getApplication();
        manager = context.getSystemService(NotificationManager.class);
        // The bean and the call both name SESSION and message m1, so the notification's actions
        // refer to this chat.
        NotificationMsgBean bean = new NotificationMsgBean(SESSION, "m1", 1000L, null, 0, null, SESSION,
                "me@xmpp.example", SESSION, null, null, 0, null, 0);
        NotificationMgr.showMsgNotification(context, false, 1, "Alice", SESSION, "m1", 1000L, null, 0,
                new ThreadsTimer.Builder("Alice", "Lunch?"), true, bean);
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
        ShadowZoomChatSession.reset();
    }

    private void reply(String text) throws Exception {
        // Takes the first action of the first posted notification as the Reply action; its remote
        // inputs supply the key the receiver reads.
        Notification.Action replyAction = shadowOf(manager).getAllNotifications().get(0).actions[0];
        Intent fillIn = new Intent();
        Bundle results = new Bundle();
        // The text is stored under the key from RemoteInputHelper.getReplyKey(), which matches the
        // action's remote input.
        results.putString(RemoteInputHelper.getReplyKey(), text);
        RemoteInput.addResultsToIntent(replyAction.getRemoteInputs(), fillIn, results);
        // Sending with a fill-in intent merges the reply results into the action's PendingIntent,
        // as the system does when the person submits a reply.
        replyAction.actionIntent.send(context, 0, fillIn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyGoesToTheMessengerAndTheNotificationGoes() throws Exception {
        // A sent reply reaches the messenger as session:text, and the notification is cancelled.
        reply("On my way");

        assertEquals("[" + SESSION + ":On my way]", ShadowZmMessengerNative.sent.toString());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aBlankReplyIsNotSentAndTellsItFailed() throws Exception {
        // Text made only of whitespace counts as blank: nothing is sent, and the notification
        // stays, now showing the failure text.
        reply("   ");

        assertTrue(ShadowZmMessengerNative.sent.isEmpty());
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Failed to send the message.", shadowOf(notice).getContentText().toString());
    }
}
