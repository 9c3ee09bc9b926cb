package com.belrozo.videobox;

import android.app.Activity;
import android.os.Bundle;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZmLoginApp;

/**
 * App 2's MAIN/LAUNCHER entry (and the target of the launcher shortcuts, see ZmDynamicShortcutManager):
 * it shows no screen of its own and hands on to the home page when the user is signed in, else to sign-in.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        ZmLoginApp loginApp = signService == null ? null : signService.getLoginApp();
        if (loginApp != null && loginApp.isSignedIn()) {
            MmChatInIMActivity.show(this, getIntent().getExtras());
        } else {
            LoginActivity.show(this, false, getIntent().getExtras());
        }
        finish();
    }
}
