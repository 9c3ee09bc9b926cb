/*
 * Signs a demo account in while the messenger shadow reports a connected session that accepts
 * sends, then delivers meeting-reminder reply broadcasts directly to MeetingReminderReceiver. Each
 * test then checks what the shadow records as sent. Every test relies on the @Before sign-in
 * having run. The @After reset empties the shadow's shared static state, so the next test starts
 * with no sessions and no sent messages.
 */
package com.belrozo.videobox.meetingreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.MeetingReminderMsgBean;

/** A meeting reminder notification's Reply, as the system delivers it to the receiver, goes to the reminder's chat through the engine's messenger. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZmMessengerNative.class)
public class MeetingReminderReceiverTest {
    static final String SESSION = "standup@conference.xmpp.example";

    private Context context;

    @Before
    public void signIn() throws Exception {
        // The shadow's static fields are set before the app launches, so the app sees a connected
        // messenger that holds this chat from the start.
        ShadowZmMessengerNative.sessions.add(SESSION);
        ShadowZmMessengerNative.connected = true;
        ShadowZmMessengerNative.takesSends = true;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }

    /** The reminder's action with its chat, and what the person typed (null for a template reply). */
    private void deliver(String action, String typed) {
        // Naming the receiver class makes the broadcast explicit, so it reaches
        // MeetingReminderReceiver directly. The bean carries the session and the text that a
        // template reply sends.
        Intent intent = new Intent(action).setClass(context, MeetingReminderReceiver.class)
                .putExtra(MeetingReminderReceiver.intentKeyMsgBean, new MeetingReminderMsgBean(SESSION, null,
                        "Running 5 minutes late", "me@xmpp.example", "Alice", null, 0, null));
        if (typed != null) {
            Bundle results = new Bundle();
            results.putString("MEETING_REMINDER_REMOTE_INPUT_RESULT_KEY", typed);
            // The typed text is stored under the remote-input key the way the system stores an
            // inline reply, so the receiver reads it as it would on a device.
            RemoteInput.addResultsToIntent(new RemoteInput[]{
                    new RemoteInput.Builder("MEETING_REMINDER_REMOTE_INPUT_RESULT_KEY").build()}, intent, results);
        }
        context.sendBroadcast(intent);
        // Broadcasts are dispatched on the main looper; idling it runs onReceive and any work it
        // posts before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTemplateReplyIsSentAndAnEmptyTypedOneIsNot() {
        // An empty typed reply on the custom action must leave the sent list empty. The template
        // action with no typed text sends the bean's message text, recorded as session:text.
        deliver(MeetingReminderReceiver.actionReminderReplyCustom, "");
        assertTrue(ShadowZmMessengerNative.sent.isEmpty());

        deliver(MeetingReminderReceiver.actionReminderReplyTemplate, null);
        assertEquals("[" + SESSION + ":Running 5 minutes late]", ShadowZmMessengerNative.sent.toString());
    }
}
