/*
 * Checks the account page opened from the settings home. It lists the signed-in account as
 * current, and Add Account signs out and returns to the sign-in screen while keeping the account
 * in the login app's list. The single test signs in, navigates to the page, and reads the result
 * from the sign service reached through ServiceLocator3.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SwitchAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZmLoginApp;

/** The account page, opened from the settings home's "Switch Account". */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {
    @Test
    public void addAccountEndsSessionAndOpensSignIn() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Signed in as demo@example.com,click:Switch Account");
        assertEquals(SwitchAccountActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("demo@example.com"));
        assertTrue(app.texts().contains("Current"));

        app.act("click:Add Account");
        // The main looper's clock moves ahead five seconds, so delayed tasks posted within that
        // span run before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));  // the wait for the server's sign-out
        app.settle();
        assertEquals(LoginActivity.class, app.current().getClass());
        ZmLoginApp loginApp = ServiceLocator3.getInstance().getService(IZmSignService.class).getLoginApp();
        assertFalse(loginApp.isSignedIn());
        // The signed-out account stays as entry 0 of the account list, with its address in the uid
        // field.
        assertEquals("demo@example.com", loginApp.getAccountList().get(0).zoomUid);
    }
}
