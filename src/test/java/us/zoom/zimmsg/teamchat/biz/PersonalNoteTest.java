/*
 * UI tests for the personal note shown above the team chat's tabs, each reaching the page through
 * openTeamChat(). Each test sets static fields on the messenger and buddy shadows before launch,
 * and @After clears them because they are shared across tests.
 */
package us.zoom.zimmsg.teamchat.biz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.buddy.ShadowZoomBuddyNative;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;

/** The team chat shows my personal note (my signature) over its tabs; its options offer to edit it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomBuddyNative.class)
public class PersonalNoteTest {
    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
        // The messenger's reset() doesn't touch the buddy shadow, so its signature is cleared by
        // hand.
        ShadowZoomBuddyNative.signature = null;
    }

    private AppStarter openTeamChat() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Team Chat");
        return app;
    }

    @Test
    public void myNoteShowsOverTheTabsAndItsOptionsOfferToEditIt() throws Exception {
        // Both shadow fields are set before openTeamChat() launches the app.
        ShadowZmMessengerNative.myself = 7;
        ShadowZoomBuddyNative.signature = "Out until Monday";
        AppStarter app = openTeamChat();
        assertTrue(app.texts().toString(), app.texts().contains("Out until Monday"));

        app.act("click:Personal note options");
        assertTrue(app.texts().toString(), app.texts().contains("Edit personal note"));
    }

    @Test
    public void withoutANoteNoneShows() throws Exception {
        // The signature is set but myself stays at its reset value, so the note's display depends
        // on more than the signature.
        ShadowZoomBuddyNative.signature = "Out until Monday";
        AppStarter app = openTeamChat();
        assertFalse(app.texts().contains("Out until Monday"));
    }
}
