/*
 * Checks the settings home reached from the home page's user line: which rows show for a signed-in
 * user, that Activation Code opens its input dialog, that a right code signs in as that code's
 * account while a wrong one does not, and that Sign Out ends the session. openSettings skips the
 * first-login permission page and taps through sign-in to the settings page. Sign-in state is read
 * from the login app held by the sign service in ServiceLocator3.
 */
package com.belrozo.videobox.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.login.ActivationCodeLoginInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ServiceLocator3;

/** App 2's settings home, opened from the home page's signed-in user line. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHomeTest {
    private AppStarter openSettings() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Signed in as demo@example.com");
        return app;
    }

    @Test
    public void settingsShowRowsAndOneOpensItsPage() throws Exception {
        AppStarter app = openSettings();
        assertEquals(SimpleActivity.class, app.current().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.contains("Notifications"));
        assertTrue(texts.contains("Activation Code"));
        assertTrue(texts.contains("Sign Out"));
        assertTrue(texts.contains("Switch Account"));
        // Signed in: no sign-in row; rows whose page this app lacks stay hidden.
        assertFalse(texts.contains("Sign In"));
        assertFalse(texts.contains("General"));
        assertFalse(texts.contains("Phone"));  // the phone is off

        app.act("click:Activation Code");
        // The dialog is found as a fragment tagged with its class name.
        assertTrue(((SimpleActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag(ActivationCodeLoginInputDialog.class.getName()) != null);
    }

    /**
     * Opens the dialog and fills the first three code fields. The fourth field's value is left
     * open so that each use appends its own last block and the OK click.
     */
    private static final String CODE_ROW = "click:Activation Code,type:et_activation_code_1=Q7K2,type:et_activation_code_2=M9PX,"
            + "type:et_activation_code_3=4TDR,type:et_activation_code_4=";

    @Test
    public void activationCodeSignsInAsItsAccountAndAWrongOneIsRefused() throws Exception {
        AppStarter app = openSettings();
        // With a wrong last block, the app stays on SimpleActivity and the account is unchanged.
        app.act(CODE_ROW + "AAAA,click:OK");
        assertEquals(SimpleActivity.class, app.current().getClass());
        assertNotEquals("room@example.com", ServiceLocator3.getInstance().getService(IZmSignService.class).getLoginApp().getAccount());

        // The dialog is opened again from the settings page, which is still showing. With the
        // right block, the account switches and the app moves to the home page.
        app.act(CODE_ROW + "8HWN,click:OK");
        assertEquals("room@example.com", ServiceLocator3.getInstance().getService(IZmSignService.class).getLoginApp().getAccount());
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Signed in as room@example.com"));
    }

    @Test
    public void signOutEndsSessionAndLeavesHome() throws Exception {
        AppStarter app = openSettings();
        app.act("click:Sign Out");
        assertFalse(ServiceLocator3.getInstance().getService(IZmSignService.class).getLoginApp().isSignedIn());
        // Only the move away from SimpleActivity is checked, not which screen follows.
        assertFalse(app.current() instanceof SimpleActivity);
    }
}
