/*
 * Shows one step that asks for the permissions the caller passes, then hands on to the home page
 * and closes, however the user answers. show puts the permission array and the caller's "from" tag
 * in the intent. In onCreate the primary button starts the system request and the secondary button
 * skips it. Both the permission result and the skip end in goHome.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import us.zoom.proguard.ZmPasswordUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * After a first sign-in with permissions missing: asks for them, then goes on to the home page
 * (whether they were granted or the user chose "Not now").
 */
public class PermissionGuideActivity extends ZMActivity {
    /**
     * onRequestPermissionsResult matches this code, so only this screen's own request leads on to
     * goHome.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    public static void show(Context context, String[] permissions, String title, String message, String from) {
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("from", from);
        // A context that is not an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_sign_in_step);
        ((TextView) findViewById(R.id.txtStepTitle)).setText(R.string.zm_signin_permission_title);
        ((TextView) findViewById(R.id.txtStepMessage)).setText(R.string.zm_signin_permission_message);
        Button allow = findViewById(R.id.btnStepPrimary);
        allow.setText(R.string.zm_signin_permission_continue);
        allow.setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                getIntent().getStringArrayExtra("permissions"), REQUEST_PERMISSIONS));
        Button skip = findViewById(R.id.btnStepSecondary);
        skip.setText(R.string.zm_signin_permission_skip);
        skip.setVisibility(android.view.View.VISIBLE);
        skip.setOnClickListener(v -> goHome());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or denied makes no difference here: grantResults is not read, and either outcome
        // goes home.
        if (requestCode == REQUEST_PERMISSIONS) {
            goHome();
        }
    }

    private void goHome() {
        // Only a "from" of exactly "sign_in" passes true; a missing extra gives false. finish
        // keeps this step off the back stack.
        ZmPasswordUtil.showHomeAfterLogin(this, "sign_in".equals(getIntent().getStringExtra("from")));
        finish();
    }
}
