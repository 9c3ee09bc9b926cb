package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The password reset of an account: tells where the reset link goes (phone numbers with their country code). */
public class ForgetPasswordActivity extends ZMActivity {
    public static void show(ZMActivity activity, String account, int snsType, String countryCode) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("login_account", account);
        intent.putExtra("login_sns_type", snsType);
        intent.putExtra("country_code", countryCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_sign_in_step);
        Intent intent = getIntent();
        String account = intent.getStringExtra("login_account");
        if (intent.getIntExtra("login_sns_type", 100) == 11) {
            account = intent.getStringExtra("country_code") + " " + account;
        }
        ((TextView) findViewById(R.id.txtStepTitle)).setText(R.string.zm_signin_forgot_password_title);
        ((TextView) findViewById(R.id.txtStepMessage)).setText(getString(R.string.zm_signin_forgot_password_message, account));
        Button back = findViewById(R.id.btnStepPrimary);
        back.setText(R.string.zm_btn_back);
        back.setOnClickListener(v -> finish());
    }
}
