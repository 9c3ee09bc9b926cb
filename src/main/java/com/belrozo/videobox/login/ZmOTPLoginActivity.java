package com.belrozo.videobox.login;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Shown when the service answers a password sign-in with 1230: the account must sign in with a one-time code. */
public class ZmOTPLoginActivity extends ZmSignInStepActivity {
    public ZmOTPLoginActivity() {
        super(R.string.zm_signin_otp_title, R.string.zm_signin_otp_message);
    }

    public static void show(ZMActivity activity, String account) {
        show(activity, ZmOTPLoginActivity.class, account);
    }
}
