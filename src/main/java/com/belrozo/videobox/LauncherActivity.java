package com.belrozo.videobox;

import android.app.Activity;
import android.os.Bundle;

/**
 * App 2's MAIN/LAUNCHER entry (and the target of the launcher shortcuts, see ZmDynamicShortcutManager):
 * it shows no screen of its own and hands on to sign-in.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginActivity.show(this, false, getIntent().getExtras());
        finish();
    }
}
