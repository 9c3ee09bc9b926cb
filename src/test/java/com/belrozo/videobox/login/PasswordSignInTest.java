/*
 * Covers password sign-in from the app's start screen: a first sign-in, a later one, a wrong
 * password and an empty one. signIn launches the app, types the account and password, and clicks
 * Next and Sign in in one act. Whether first_login has been cleared decides the screen after a
 * good sign-in: the permission guide the first time, the home page otherwise.
 */
package com.belrozo.videobox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.PermissionGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;

/** Password sign-in from App 2's start, through the sign-in service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSignInTest {
    private AppStarter signIn(String account, String password) throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        // Commas separate the steps in the act string, so neither value may contain a comma.
        app.act("type:edtAccount=" + account + ",click:Next,type:txtPassword=" + password + ",click:Sign in");
        return app;
    }

    @Test
    public void signInLeadsToHome() throws Exception {
        AppStarter app = signIn("demo@example.com", "demo123");
        // A first sign-in on the device asks for the permissions first.
        assertEquals(PermissionGuideActivity.class, app.current().getClass());
        // Not now dismisses the permission guide and leads to the home page.
        app.act("click:Not now");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Signed in as demo@example.com"));
    }

    @Test
    public void laterSignInGoesStraightHome() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        // A phone number is accepted as the account, as an e-mail address is.
        AppStarter app = signIn("5551234567", "demo123");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        // Started again while signed in, the app opens on the home page.
        assertEquals(MmChatInIMActivity.class, new AppStarter().launch().getClass());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() throws Exception {
        AppStarter app = signIn("demo@example.com", "secret");
        assertEquals(ZmAuthActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Incorrect e-mail, phone number or password. Please try again."));
    }

    @Test
    public void emptyPasswordAsksForIt() throws Exception {
        AppStarter app = signIn("nobody@example.com", "");
        assertEquals(ZmAuthActivity.class, app.current().getClass());
        // An empty password gets a prompt to enter it, not the incorrect-credentials error.
        assertTrue(app.texts().contains("Enter your password"));
        assertFalse(app.texts().contains("Incorrect e-mail, phone number or password. Please try again."));
    }
}
