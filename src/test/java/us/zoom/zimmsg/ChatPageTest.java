/*
 * Drives the chat page, MMChatActivity, in two ways: through the app from sign-in to a tapped chat
 * row, and built directly from an intent carrying the session id. ShadowZmMessengerNative supplies
 * the session list and records sends, and its shared state is reset after each test. The first
 * test checks the empty page, that Send passes "session:text" to the engine and shows the message
 * as "You", and that the input clears after 100 ms of looper time. The second test checks that the
 * Emoji button toggles the sticker panel and that tapping an emoji writes it into the input.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;

/** A chat-list row opens its chat page: the (empty) message list and the input; Send hands the text to the engine, the input empties once the engine took it; the Emoji button opens the sticker panel. */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {
    /**
     * The session id shows up as the chat row's text on the page, and ChatFileStatusTest reuses
     * it.
     */
    static final String SESSION = "alice@xmpp.example";

    @Test
    public void aChatRowOpensItsPageAndSendGoesToTheEngine() throws Exception {
        // Listing the session puts its row under DMs. takesSends lets the engine take the sent
        // text.
        ShadowZmMessengerNative.sessions.add(SESSION);
        ShadowZmMessengerNative.takesSends = true;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + SESSION);

        assertEquals(MMChatActivity.class, app.current().getClass());
        assertTrue(app.texts().contains(SESSION));
        assertTrue(app.texts().contains("No messages yet"));
        assertTrue(app.texts().contains("Send"));

        app.act("type:edtMessage=Hello Alice,click:Send");
        // The engine's record holds one entry, formatted "session:text".
        assertEquals("[" + SESSION + ":Hello Alice]", ShadowZmMessengerNative.sent.toString());
        assertTrue(app.texts().contains("Hello Alice"));
        assertTrue(app.texts().contains("You"));
        assertFalse(app.texts().contains("No messages yet"));
        // The input empties only after the engine has taken the text, so looper time is advanced
        // before the input is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("", ((EditText) app.current().findViewById(R.id.edtMessage)).getText().toString());
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }

    @Test
    public void theEmojiButtonOpensTheStickerPanelAndAnEmojiGoesIntoTheText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra(MMChatActivity.EXTRA_SESSION_ID, SESSION);
        // setup runs create, start and resume, so the views exist and accept clicks.
        ActivityController<MMChatActivity> controller = Robolectric.buildActivity(MMChatActivity.class, intent).setup();
        MMChatActivity activity = controller.get();
        View panel = activity.findViewById(R.id.stickerPanelContainer);
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.btnEmoji).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Opening the panel selects the emoji tab first.
        assertTrue(activity.findViewById(R.id.tabEmoji).isSelected());
        // The emoji is found by its content description, not by its text.
        View grinning = findByDescription(panel, "grinning");
        grinning.performClick();
        // Tapping the emoji puts its two UTF-16 code units into the empty input.
        assertEquals("\uD83D\uDE00", ((EditText) activity.findViewById(R.id.edtMessage)).getText().toString());

        activity.findViewById(R.id.tabSticker).performClick();
        // With no stickers, the sticker tab shows its empty text.
        assertTrue(activity.findViewById(R.id.txtStickerEmpty).isShown());
        // A second tap on the Emoji button hides the panel again.
        activity.findViewById(R.id.btnEmoji).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Runs the rest of the lifecycle so the activity is destroyed before the next test.
        controller.pause().stop().destroy();
    }

    /**
     * Returns the first view whose content description contains the text, ignoring case. get(0)
     * throws if no view matches.
     */
    private static View findByDescription(View view, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        view.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }
}
