/*
 * Shows a fixed title and message for the second-factor step, reusing the generic sign-in step
 * layout, with one Back button that closes the screen. The MultiFactorAuth message is passed in
 * the intent as protobuf bytes.
 */
package com.belrozo.videobox.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Shown when the service asks a returning user for the second sign-in factor (MultiFactorAuth). */
public class ZmMultiFactorAuthActivity extends ZMActivity {
    public static void show(ZMActivity activity, PTAppProtos.MultiFactorAuth info) {
        Intent intent = new Intent(activity, ZmMultiFactorAuthActivity.class);
        // Stored as the serialized protobuf byte array, so a reader must parse these bytes back
        // into MultiFactorAuth.
        intent.putExtra("mfa_info", info.toByteArray());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain txtStepTitle, txtStepMessage and btnStepPrimary, or the lookups
        // below return null.
        setContentView(R.layout.zm_activity_sign_in_step);
        ((TextView) findViewById(R.id.txtStepTitle)).setText(R.string.zm_signin_mfa_title);
        ((TextView) findViewById(R.id.txtStepMessage)).setText(R.string.zm_signin_mfa_message);
        Button back = findViewById(R.id.btnStepPrimary);
        back.setText(R.string.zm_btn_back);
        // Back only finishes this activity; nothing is sent to the service.
        back.setOnClickListener(v -> finish());
    }
}
