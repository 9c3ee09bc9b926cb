/*
 * Tests deleting one's own message from its long-press menu. askToDeleteMyMessage sets up the
 * messenger with the user as a buddy and the chosen connection state, sends a message, opens its
 * menu, taps Delete, checks that the confirmation question shows, and confirms. The two tests then
 * read ShadowZoomChatSession.deleted and the latest toast. Both shadows are reset after each test.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.buddy.ShadowZoomBuddyNative;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession;

/** A message's Delete asks first (the chat component's confirmation), then the engine deletes it while connected. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomBuddyNative.class, ShadowZoomChatSession.class})
public class DeleteMessageTest {
    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
        ShadowZoomChatSession.reset();
    }

    // myself = 1 and the buddy entry set up the signed-in user, and connected decides whether the
    // engine is reachable when the delete is confirmed.
    private AppStarter askToDeleteMyMessage(boolean connected) throws Exception {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZmMessengerNative.takesSends = true;
        ShadowZmMessengerNative.myself = 1;
        ShadowZmMessengerNative.buddies.put("me@example.com", "Me");
        ShadowZmMessengerNative.connected = connected;
        ShadowZoomChatSession.messageByIdHandle = 1;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION);
        // The long click on the sent text opens its menu, and this Delete is the menu item.
        app.act("type:edtMessage=See you at noon,click:Send,longclick:See you at noon,click:Delete");
        // The screen texts are passed as the assertion message, so a failure prints what was on
        // screen instead.
        assertTrue(app.texts().toString(), app.texts().contains("Delete this message?"));
        // This second Delete is the confirmation dialog's button.
        app.act("click:Delete");
        return app;
    }

    @Test
    public void deleteAsksThenTheEngineDeletesTheMessage() throws Exception {
        askToDeleteMyMessage(true);
        // deleted records the ids the engine was asked to delete, here only "msg-1".
        assertEquals(List.of("msg-1"), ShadowZoomChatSession.deleted);
    }

    @Test
    public void withoutAConnectionNothingIsDeleted() throws Exception {
        askToDeleteMyMessage(false);
        // When offline, confirming shows "Network unavailable" and no id reaches deleted.
        assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowZoomChatSession.deleted.isEmpty());
    }
}
