/*
 * A UI test that signs in, opens the Mentions tab and checks the page's empty-state texts while
 * the messenger shadow holds no mentions. @After resets the shadow so nothing carries into other
 * tests.
 */
package us.zoom.zimmsg.teamchat.mention;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;

/** The team chat's Mentions tab opens the mentions page; with no mentions from the engine it shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class MentionsPageTest {
    @Test
    public void theMentionsTabShowsTheEmptyState() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:Mentions");

        assertTrue(app.texts().toString(), app.texts().contains("No mentions yet"));
        assertTrue(app.texts().contains("When someone @mentions you, it shows up here."));
        // The plain empty state shows, not the variant reading "No unread mentions", so the page
        // does not open under the unread filter.
        assertFalse(app.texts().contains("No unread mentions"));
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
