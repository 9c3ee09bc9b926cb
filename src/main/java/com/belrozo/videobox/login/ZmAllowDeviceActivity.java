package com.belrozo.videobox.login;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Shown when the service answers a password sign-in with 1245: the sign-in must be approved on another device of the account. */
public class ZmAllowDeviceActivity extends ZmSignInStepActivity {
    public ZmAllowDeviceActivity() {
        super(R.string.zm_signin_allow_device_title, R.string.zm_signin_allow_device_message);
    }

    public static void show(ZMActivity activity, String account) {
        show(activity, ZmAllowDeviceActivity.class, account);
    }
}
