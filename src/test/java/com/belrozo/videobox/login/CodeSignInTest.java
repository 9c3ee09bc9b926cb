/*
 * Covers sign-in with an emailed code. openCodePage enters the account, chooses Try another way
 * and asks for a code by email; the tests then read the code SignInService recorded for that
 * address. A right code leads to the permission guide, and a wrong one keeps the auth page with an
 * error.
 */
package com.belrozo.videobox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.PermissionGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import stubs.signin.SignInService;

/** Sign-in with a code the service e-mails, chosen under "Try another way" from App 2's start. */
@RunWith(RobolectricTestRunner.class)
public class CodeSignInTest {
    /**
     * first_login is not cleared here, so a right code leads to the permission guide, as a first
     * sign-in does.
     */
    private AppStarter openCodePage() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,click:Try another way");
        assertFalse(app.texts().contains("Sign in with a passkey"));  // the account holds no passkey
        app.act("click:Get a code by email");
        return app;
    }

    @Test
    public void emailedCodeSignsIn() throws Exception {
        AppStarter app = openCodePage();
        String code = SignInService.getInstance().lastCodeSentTo("demo@example.com");
        assertNotNull(code);

        // Typing the whole code is enough to submit it; no button is clicked.
        app.act("type:zm_verify_code_input=" + code);
        assertEquals(PermissionGuideActivity.class, app.current().getClass());
    }

    @Test
    public void wrongCodeShowsErrorAndStays() throws Exception {
        AppStarter app = openCodePage();
        String code = SignInService.getInstance().lastCodeSentTo("demo@example.com");
        // Picks a six-digit code that is sure to differ from the one sent.
        String wrong = code.equals("000000") ? "111111" : "000000";

        app.act("type:zm_verify_code_input=" + wrong);
        assertEquals(ZmAuthActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Incorrect code. Please check it and try again."));
    }
}
