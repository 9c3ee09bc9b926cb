/*
 * Opens the password-reset step for an account. show packs the account, the sign-in type and the
 * country code into the intent. The title and message ids go to ZmSignInStepActivity's
 * constructor, and account() rebuilds the account text from the intent.
 */
package com.belrozo.videobox;

import android.content.Intent;

import com.belrozo.videobox.login.ZmSignInStepActivity;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The password reset of an account: tells where the reset link goes (phone numbers with their country code). */
public class ForgetPasswordActivity extends ZmSignInStepActivity {
    public ForgetPasswordActivity() {
        super(R.string.zm_signin_forgot_password_title, R.string.zm_signin_forgot_password_message);
    }

    public static void show(ZMActivity activity, String account, int snsType, String countryCode) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("login_account", account);
        intent.putExtra("login_sns_type", snsType);
        intent.putExtra("country_code", countryCode);
        activity.startActivity(intent);
    }

    @Override
    protected String account() {
        Intent intent = getIntent();
        String account = intent.getStringExtra("login_account");
        // A missing type reads as 100, so only an explicit 11 adds the code: "1" and "5550100"
        // give "1 5550100".
        if (intent.getIntExtra("login_sns_type", 100) == 11) {
            account = intent.getStringExtra("country_code") + " " + account;
        }
        return account;
    }
}
