/*
 * Exercises the Settings tab against a fresh backend for each test: openSettings signs in and
 * opens the tab, and stop shuts the backend down. Each test runs a script of clicks and typed
 * fields through AppStarter. It then checks one of these: the current activity, the latest toast,
 * the texts on screen, or what the backend recorded as posted. backend.posted(name) yields the
 * requests received under that name as a list of maps, so an empty list shows that a form stopped
 * before sending.
 */
package cn.priridex.BVUltra.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import cn.priridex.BVUltra.module.login.activity.LoginActivity;
import cn.priridex.BVUltra.module.setting.activity.HelpActivity;
import start.AppStarter;
import stubs.app1backend.App1Backend;

/** App 1's Settings tab, signed in: its pages and sign-out. */
@RunWith(App1TestRunner.class)
public class SettingsTabTest {
    private App1Backend backend;
    private AppStarter app;

    @Before
    public void openSettings() throws Exception {
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        app.act(App1TestRunner.SIGN_IN + ",click:Settings");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aMeetingSettingIsKeptForTheNextJoin() throws Exception {
        app.act("click:Meeting settings");
        CompoundButton mute = app.current().findViewById(R.id.sb_auto_mute);
        // The starting state is read rather than assumed, so the test holds whichever way the
        // switch starts; after reopening the page it must be the opposite.
        boolean muted = mute.isChecked();
        mute.performClick();
        app.act("back,click:Meeting settings");
        assertEquals(!muted, ((CompoundButton) app.current().findViewById(R.id.sb_auto_mute)).isChecked());
    }

    @Test
    public void aChangedPasswordSignsInAgain() throws Exception {
        app.act("click:Change password,type:edit_original_password=" + App1Backend.DEMO_PASSWORD
                + ",type:edit_new_password=Newpass#2026,type:edit_sure_password=Newpass#2027,click:Done");
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);  // the two new passwords differ: nothing is sent
        assertTrue(backend.posted("changePassword").isEmpty());

        // Only the confirm field is retyped; the other two keep their values, so new and confirm
        // now match, and Sure answers the dialog that leads to sign-in.
        app.act("type:edit_sure_password=Newpass#2026,click:Done,click:Sure");
        assertEquals(LoginActivity.class, app.current().getClass());
        // Signing in with the new password shows that the backend stored it.
        app.act("type:login_user_name=" + App1Backend.DEMO_USER + ",type:login_user_password=Newpass#2026,click:Sign in");
        assertEquals(HomeActivity.class, app.current().getClass());
    }

    @Test
    public void feedbackGoesToTheServer() throws Exception {
        app.act("click:Help and feedback,type:edit_contact_information=demo@example.com,type:feed_back_msg=The sound drops,"
                + "click:Done");
        // Searches every field of the first sendFeedBackInfo request for the message; orElse(null)
        // makes a miss fail as a mismatch against null.
        assertEquals("The sound drops", backend.posted("sendFeedBackInfo").get(0).values().stream()
                .filter("The sound drops"::equals).findFirst().orElse(null));
        app.act("click:Sure");
        // After Sure the help page must no longer be in front.
        assertTrue(!(app.current() instanceof HelpActivity));
    }

    @Test
    public void aNewNicknameShowsOnTheProfileAndTheTab() throws Exception {
        app.act("click:My profile");
        // The e-mail row is clicked as a view, and settle lets its edit page open before anything
        // is typed.
        app.current().findViewById(R.id.user_message_email).performClick();
        app.settle();
        app.act("type:edit_change_name=ann.example.com,click:Save");  // not an e-mail address: refused
        assertEquals(app.current().getString(R.string.request_modify_emial_incorrect), ShadowToast.getTextOfLatestToast());
        // back closes the e-mail page; the nickname row is clicked by its full label, which holds
        // the current name.
        app.act("back,click:Nickname: Demo User,type:edit_change_name=Ann Demo,click:Save,click:Sure");
        assertTrue(app.texts().contains("Nickname: Ann Demo"));
        app.act("back");
        // After back, the tab must show the new name as a whole text.
        assertTrue(app.texts().contains("Ann Demo"));
    }

    @Test
    public void aboutOpensThePrivacyPolicy() throws Exception {
        app.act("click:About");
        app.current().findViewById(R.id.privacy_policy).performClick();
        Intent opened = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link opened must equal the privacy_policy_url string resource.
        assertEquals(app.current().getString(R.string.privacy_policy_url), opened.getDataString());
    }

    @Test
    public void signingOutAsksFirstThenShowsSignIn() throws Exception {
        // Cancel must keep the home screen in front; only OK signs out.
        app.act("click:Sign out,click:Cancel");
        assertEquals(HomeActivity.class, app.current().getClass());
        app.act("click:Sign out,click:OK");
        assertEquals(LoginActivity.class, app.current().getClass());
    }
}
