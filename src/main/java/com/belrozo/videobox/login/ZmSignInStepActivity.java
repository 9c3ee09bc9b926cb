/*
 * Base for sign-in steps the app only names. Each subclass supplies a title string and a message
 * format in its constructor. show() starts the chosen subclass with the account in the
 * "login_account" extra, and onCreate fills the layout from those ids and that account, with Back
 * closing the step.
 */
package com.belrozo.videobox.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** A sign-in step the service asks for that this app only names: its title, its message with the account, and Back. */
public abstract class ZmSignInStepActivity extends ZMActivity {
    /**
     * String resource ids, fixed per subclass and read in onCreate.
     */
    private final int titleId;
    private final int messageId;

    protected ZmSignInStepActivity(int titleId, int messageId) {
        this.titleId = titleId;
        this.messageId = messageId;
    }

    /**
     * Package-private, so only steps in this package start themselves through it, each passing its
     * own class.
     */
    static void show(ZMActivity activity, Class<? extends ZmSignInStepActivity> step, String account) {
        Intent intent = new Intent(activity, step);
        intent.putExtra("login_account", account);
        activity.startActivity(intent);
    }

    /** The account the message names. */
    protected String account() {
        // Null when started without the extra; the message then formats with null.
        return getIntent().getStringExtra("login_account");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_sign_in_step);
        ((TextView) findViewById(R.id.txtStepTitle)).setText(titleId);
        ((TextView) findViewById(R.id.txtStepMessage))
                .setText(getString(messageId, account()));
        Button back = findViewById(R.id.btnStepPrimary);
        back.setText(R.string.zm_btn_back);
        // Back only finishes the step; nothing is sent to the service.
        back.setOnClickListener(v -> finish());
    }
}
