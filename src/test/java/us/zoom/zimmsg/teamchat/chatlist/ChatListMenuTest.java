/*
 * A UI test that signs in with one connected session in the messenger shadow and long-presses that
 * chat in the All tab. It checks the chat's menu, the Star action and its Undo. The shadow's
 * starred list records the engine's side, and @After resets the shadow.
 */
package us.zoom.zimmsg.teamchat.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;

/** A chat row's menu in the team chat's list: its entries follow the chat, Star stars it and Undo takes that back. */
@RunWith(RobolectricTestRunner.class)
public class ChatListMenuTest {
    @After
    public void reset() {
        ShadowZmMessengerNative.reset();
    }

    @Test
    public void aChatsMenuStarsItAndUndoUnstarsIt() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        // Both are set before launch, so the All tab has a connected session to show.
        ShadowZmMessengerNative.connected = true;
        ShadowZmMessengerNative.sessions.add("buddy@example.com");
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:All,longclick:buddy@example.com");
        List<String> menu = app.texts();
        assertTrue(menu.toString(), menu.contains("Hide chat") && menu.contains("Star contact"));

        app.act("click:Star contact");
        // The shadow keeps starred session ids, so after one star it holds exactly that session.
        assertEquals(List.of("buddy@example.com"), ShadowZmMessengerNative.starred);
        assertTrue(app.texts().toString(), app.texts().contains("Starred"));

        // Undo empties the same list, so the star is taken back in the engine and not only on
        // screen.
        app.act("click:Undo");
        assertTrue(ShadowZmMessengerNative.starred.isEmpty());
    }
}
