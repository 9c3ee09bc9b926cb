/*
 * Sends a message in a direct-message chat, long-presses it and checks the menu that opens: the
 * message itself, a reaction sample and actions such as Copy text. Tapping Copy text puts the
 * message on the system clipboard and closes the menu. The static messenger state is reset after
 * the test.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;

/** A long press on a message in a chat opens its menu: the message, the reaction samples and its actions. */
@RunWith(RobolectricTestRunner.class)
public class MessageContextMenuTest {
    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }

    @Test
    public void aLongPressOnAMessageOpensItsMenuWithReactions() throws Exception {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZmMessengerNative.takesSends = true;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION);
        app.act("type:edtMessage=See you at noon,click:Send");

        app.act("longclick:See you at noon");
        // The screen texts are passed as the assertion message, so a failure shows what was on
        // screen.
        assertTrue(app.texts().toString(), app.texts().contains("Copy text"));
        // One of the reaction samples is expected among the screen texts while the menu is open.
        assertTrue(app.texts().toString(), app.texts().contains("\uD83D\uDE00"));
        // The text shows twice while the menu is open: once in the chat list and once as the
        // message shown in the menu.
        assertEquals(2, app.texts().stream().filter("See you at noon"::equals).count());

        app.act("click:Copy text");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the message text exactly.
        assertEquals("See you at noon", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // After copying, the menu is gone, so Copy text is no longer on screen.
        assertFalse(app.texts().contains("Copy text"));
    }
}
