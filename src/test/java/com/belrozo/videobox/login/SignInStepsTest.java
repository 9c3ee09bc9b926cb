/*
 * Checks extra steps the sign-in service asks of some accounts. After password sign-in, an account
 * without a phone or one due to add a passkey lands on ZmSignInBindActivity, and an account that
 * already has a passkey is offered passkey sign-in under Try another way. signIn uses the same
 * password for every account, so the account alone selects the outcome.
 */
package com.belrozo.videobox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.login.model.AuthTypeUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;

/** What the sign-in service asks of an account: binding a phone or a passkey after its sign-in, or a passkey sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInStepsTest {
    private static AppStarter signIn(String account) throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=" + account + ",click:Next,type:txtPassword=demo123,click:Sign in");
        return app;
    }

    @Test
    public void accountWithoutPhoneIsAskedToBindOne() throws Exception {
        AppStarter app = signIn("nophone@example.com");
        assertEquals(ZmSignInBindActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Add a phone number"));
    }

    @Test
    public void accountIsAskedToAddAPasskey() throws Exception {
        AppStarter app = signIn("newpasskey@example.com");
        assertEquals(ZmSignInBindActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Add a passkey"));
    }

    @Test
    public void backOnTheAddPasskeyPageSkipsItAfterARecreate() throws Exception {
        AppStarter app = signIn("newpasskey@example.com");
        // The activity is recreated first, so the back press is handled by the rebuilt activity;
        // back then skips adding the passkey and goes home.
        app.recreate();
        app.act("back");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
    }

    @Test
    public void passkeyIsOfferedToAnAccountThatHasOne() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=passkey@example.com,click:Next,click:Try another way,click:Sign in with a passkey");
        // The passkey page is found as a fragment tagged with the PASSKEY_LOGIN enum name.
        assertTrue(((ZmAuthActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag(AuthTypeUI.PASSKEY_LOGIN.name()) instanceof ZmAuthPasskeyLoginFragment);
    }
}
