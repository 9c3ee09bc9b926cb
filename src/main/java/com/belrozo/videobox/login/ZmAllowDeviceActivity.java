package com.belrozo.videobox.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Shown when the service answers a password sign-in with 1245: the sign-in must be approved on another device of the account. */
public class ZmAllowDeviceActivity extends ZMActivity {
    public static void show(ZMActivity activity, String account) {
        Intent intent = new Intent(activity, ZmAllowDeviceActivity.class);
        intent.putExtra("login_account", account);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_sign_in_step);
        ((TextView) findViewById(R.id.txtStepTitle)).setText(R.string.zm_signin_allow_device_title);
        ((TextView) findViewById(R.id.txtStepMessage))
                .setText(getString(R.string.zm_signin_allow_device_message, getIntent().getStringExtra("login_account")));
        Button back = findViewById(R.id.btnStepPrimary);
        back.setText(R.string.zm_btn_back);
        back.setOnClickListener(v -> finish());
    }
}
