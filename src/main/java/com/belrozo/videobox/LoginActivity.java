package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.belrozo.videobox.login.ZmAuthActivity;
import com.belrozo.videobox.login.model.AuthTypeUI;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The sign-in screen: the user enters the account (e-mail or phone number), then ZmAuthActivity asks
 * for the password or another sign-in method.
 */
public class LoginActivity extends ZMActivity {
    /** The sign-in types whose password sign-in ZmAuthPasswordLoginFragment runs: phone number, e-mail account. */
    private static final int SNS_TYPE_PHONE = 11;
    private static final int SNS_TYPE_EMAIL = 100;

    private EditText mEdtAccount;

    /**
     * Opens the sign-in screen. args may hold "prefill_name" (the account shown in the field).
     * newTask is needed when context is not an activity.
     */
    public static void show(Context context, boolean newTask, Bundle args) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /** After an account switch that didn't go through (fromSwitch): the sign-in screen, empty. */
    public static void show(Context context, boolean newTask, boolean fromSwitch) {
        show(context, newTask, null);
    }

    /** After an account switch; args as above. */
    public static void show(Context context, boolean newTask, Bundle extras, boolean autoLogin, int snsType,
            boolean fromLogout, boolean fromSwitch, Bundle args) {
        show(context, newTask, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_login);
        mEdtAccount = findViewById(R.id.edtAccount);
        Button btnNext = findViewById(R.id.btnNext);
        mEdtAccount.setText(StringUtils.safeString(getIntent().getStringExtra("prefill_name")));
        btnNext.setEnabled(!StringUtils.isEmptyOrNull(account()));
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnNext.setEnabled(!StringUtils.isEmptyOrNull(account()));
            }
        });
        btnNext.setOnClickListener(v -> {
            String account = account();
            int snsType = account.matches("\\+?[0-9 ()-]+") ? SNS_TYPE_PHONE : SNS_TYPE_EMAIL;
            // Which other methods the account supports is the sign-in service's answer; without
            // one, the password is the only method.
            IZmSignService signService = ServiceLocator.getInstance().getService(IZmSignService.class);
            int supportLoginType = signService == null || signService.getLoginApp() == null
                    ? 0 : signService.getLoginApp().getSupportedLoginTypes(account);
            ZmAuthActivity.show(this, account, snsType, supportLoginType, AuthTypeUI.PASSWORD_LOGIN);
        });
    }

    private String account() {
        return mEdtAccount.getText().toString().trim();
    }

    /** A sign-in screen closes once the user has signed in. */
    @Override
    public boolean shouldFinishWhenLoginLoginOut() {
        return true;
    }
}
