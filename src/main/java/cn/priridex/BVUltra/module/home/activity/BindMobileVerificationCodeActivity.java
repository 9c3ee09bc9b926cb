/*
 * Runs the SMS step of binding a phone number to an account. On opening it sends a code to the
 * "phone" extra and starts a 60-second resend countdown. It then checks the typed code and, if it
 * passes, binds the number to the account given by the "userName" and "passWord" extras. The
 * presenter's results come back through sendSmsByPhone, checkSmsCodeByPhone and bindMobile, which
 * form a chain: checking needs a stored smsCodeId, and a passed check starts the bind. On success
 * it saves the login name, clears the saved password and opens the login screen.
 */
package cn.priridex.BVUltra.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.databinding.ActivityBindmobileVerificationcodeBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.home.present.BindMobileVerificationCodePresenter;
import cn.priridex.BVUltra.module.home.present.BindMobileVerificationCodeView;
import cn.priridex.BVUltra.module.login.activity.LoginActivity;
import cn.priridex.BVUltra.module.login.activity.VerificationCodeExplainActivity;
import cn.priridex.common.util.ToastUtil;

/**
 * 绑定电话号码，发送到该手机的验证码
 */

public class BindMobileVerificationCodeActivity extends BaseActivity implements BindMobileVerificationCodeView {

    /**
     * These are shortcuts to binding views, assigned in initLogic. initView, mOnClick and the
     * timer use them, so initLogic must run first, as onCreate does.
     */
    TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;
    TextView tv_copywriting;
    EditText et_verificationcode;
    TextView tv_sendmsgtime;
    Button btn_next;
    TextView tv_cant_code;

    private ActivityBindmobileVerificationcodeBinding binding;
    private PublicToolbarBinding toolbarBinding;

    BindMobileVerificationCodePresenter presenter = new BindMobileVerificationCodePresenter(this);
    /**
     * This holds the identifier from the latest send that returned a non-empty one, and no code
     * can be checked until it is set.
     */
    private String smsCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindmobileVerificationcodeBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(
                binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        initLogic();
        initView();
        mOnClick();

    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolbar_back = toolbarBinding.toolbarBack;
        toolbar_title = toolbarBinding.toolbarTitle;
        toolbar_save = toolbarBinding.toolbarSave;
        tv_copywriting = binding.tvCopywriting;
        et_verificationcode = binding.etVerificationcode;
        tv_sendmsgtime = binding.tvSendmsgtime;
        btn_next = binding.btnNext;
        tv_cant_code = binding.tvCantCode;
        toolbar_back.setText("");
        toolbar_title.setText(getResources().getString(R.string.bind_mobile));
        toolbar_save.setVisibility(View.GONE);

    }

    private void initView() {
        // The countdown starts together with the first send, so the resend link is locked from the
        // moment the screen opens.
        cdTimer.start();

        presenter.sendSmsByPhone(getIntent().getStringExtra("phone"));

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void mOnClick() {

        tv_cant_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindMobileVerificationCodeActivity.this.startActivity(new Intent(BindMobileVerificationCodeActivity.this, VerificationCodeExplainActivity.class));
            }
        });

        //重新发送
        tv_sendmsgtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend restarts the countdown, which locks the link again. A non-empty id from
                // this send replaces smsCodeId; otherwise the earlier id stays.
                presenter.sendSmsByPhone(getIntent().getStringExtra("phone"));
                cdTimer.start();
            }
        });
        //下一步
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an id from a send, the tap does nothing. The typed code is only trimmed
                // and not checked for emptiness here.
                if (!TextUtils.isEmpty(smsCodeId)) {
                    presenter.checkSmsCodeByPhone(smsCodeId, et_verificationcode.getText().toString().trim());
                }
            }
        });


        et_verificationcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour reacts to the text; the click handler does not depend on it.
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            }
        });
    }

    //60s倒计时
    private CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_sendmsgtime != null) {
                tv_sendmsgtime.setClickable(false);
                // Integer division drops the remainder, so 59400 ms left shows 59.
                tv_sendmsgtime.setText(millisUntilFinished / 1000 + "s" + getResources().getString(R.string.resend_after_xs));
                tv_sendmsgtime.setTextColor(getResources().getColor(R.color.edittext_hint_fontcolor));
            }
        }

        @Override
        public void onFinish() {
            if (tv_sendmsgtime != null) {
                // The link becomes clickable again only after the full minute has run out.
                tv_sendmsgtime.setClickable(true);
                tv_sendmsgtime.setText(getResources().getString(R.string.resend));
                tv_sendmsgtime.setTextColor(getResources().getColor(R.color.wathet));
            }
        }
    };


    @Override
    public void sendSmsByPhone(String smsCodeId) {
        // An empty id is ignored, so a failed resend keeps the earlier id for checking.
        if (!TextUtils.isEmpty(smsCodeId)) {
            this.smsCodeId = smsCodeId;
        }
    }

    @Override
    public void checkSmsCodeByPhone(boolean checksuccess) {
        if (checksuccess) {
            // The bind uses the number and credentials from the intent, not anything typed on this
            // screen.
            presenter.bindMobile(getIntent().getStringExtra("phone"),
                    getIntent().getStringExtra("userName"), getIntent().getStringExtra("passWord"));

        } else {
            ToastUtil.show(getResources().getString(R.string.verification_code_invalid));
        }

    }

    @Override
    public void bindMobile(boolean bindSuccess) {
        if (bindSuccess) {
            // The account name is stored for the login screen and the stored password is blanked.
            UserCache.getInstance().setLoginName(getIntent().getStringExtra("userName"));
            UserCache.getInstance().setLoginPassword("");
            ToastUtil.show(getResources().getString(R.string.bind_mobile_success));
            // This activity is not finished after opening LoginActivity.
            startActivity(new Intent(BindMobileVerificationCodeActivity.this, LoginActivity.class));
        } else {
            ToastUtil.show(getResources().getString(R.string.bind_mobile_fail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from running against this activity after it is
        // destroyed.
        if (cdTimer != null) {
            cdTimer.cancel();
        }

    }


}
