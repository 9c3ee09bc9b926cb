/*
 * Drives the second step of password recovery: on creation it requests an SMS code for the number
 * in the "phone" extra, then lets the user type that code and submit it. The presenter answers
 * through the two view callbacks: the first stores the code id that the next button needs, and the
 * second either opens the reset screen with the same phone extra or shows an invalid-code toast.
 * One 60-second countdown controls the resend label, which stays disabled until the timer
 * finishes. Views are assigned in initLogic, so it must run before initView and mOnClick use them.
 */
package cn.priridex.BVUltra.module.login.activity;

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
import cn.priridex.BVUltra.databinding.ActivityRetrievepasswordVerificationcodeBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.presenter.VerificationCodePresenter;
import cn.priridex.BVUltra.module.login.presenter.VerificationCodeView;
import cn.priridex.common.util.ToastUtil;

/**
 * 找回密码验证码
 */
public class RetrievePasswordVerificationCodeActivity extends BaseActivity implements VerificationCodeView {

    TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;

    EditText et_verificationcode;
    TextView tv_sendmsgtime;
    Button btn_next;
    TextView tv_cant_code;

    VerificationCodePresenter presenter = new VerificationCodePresenter(this);//验证码的p

    /**
     * Id of the most recently sent code; it stays null until the presenter answers, and while it
     * is empty the next button sends nothing.
     */
    private String smsCodeId;
    private ActivityRetrievepasswordVerificationcodeBinding binding;
    private PublicToolbarBinding toolbarBinding;

    private CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {//60s之内的倒计时，1000ms(1s间隔)

        public void onTick(long millisUntilFinished) {
            // The text shows whole seconds left, by integer division: 59400 ms shows as 59.
            if (tv_sendmsgtime != null) {
                //获取倒计时中的秒数
                tv_sendmsgtime.setText(millisUntilFinished / 1000 + "s" + getResources().getString(R.string.resend_after_xs));
                tv_sendmsgtime.setTextColor(getResources().getColor(R.color.edittext_hint_fontcolor));
            }
        }

        @Override
        public void onFinish() {
            if (tv_sendmsgtime != null) {
                tv_sendmsgtime.setText(getResources().getString(R.string.resend));
                tv_sendmsgtime.setTextColor(getResources().getColor(R.color.wathet));
                tv_sendmsgtime.setEnabled(true);

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRetrievepasswordVerificationcodeBinding.inflate(getLayoutInflater());
        //在此处将布局文件绑定
        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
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

        et_verificationcode = binding.etVerificationcode;
        tv_sendmsgtime = binding.tvSendmsgtime;
        btn_next = binding.btnNext;
        tv_cant_code = binding.tvCantCode;

        toolbar_back.setText("");
        toolbar_title.setText(getResources().getString(R.string.retrieve_password));
        toolbar_save.setVisibility(View.GONE);

    }


    private void initView() {

        // The label is disabled before the timer starts, so it cannot be tapped until onFinish
        // enables it again.
        tv_sendmsgtime.setEnabled(false);
        cdTimer.start();//开始倒计时
        // The first code request goes out with the first countdown; its id arrives later through
        // sendSmsByPhone.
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
                startActivity(new Intent(RetrievePasswordVerificationCodeActivity.this, VerificationCodeExplainActivity.class));
            }
        });
        // The label is disabled during the countdown. A tap after it ends sends a new code request
        // and starts the timer again.
        tv_sendmsgtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sendmsgtime.setEnabled(false);
                presenter.sendSmsByPhone(getIntent().getStringExtra("phone"));
                cdTimer.start();//开始倒计时
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no id there is nothing to check against, so taps made before the send
                // answers are ignored with no message.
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
                // Only the background follows the input; the button stays clickable when the field
                // is empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);

                } else {
                    btn_next.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);

                }
            }
        });

    }

    @Override
    public void sendSmsByPhone(String smsCodeId) {
        // An empty id leaves the earlier one in place, so an empty answer to a resend does not
        // drop the code that was already sent.
        if (!TextUtils.isEmpty(smsCodeId)) {
            this.smsCodeId = smsCodeId;
        }
    }

    @Override
    public void checkSmsCodeByPhone(boolean b) {
        if (b) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            // The phone number is passed on unchanged, so the reset screen acts on the same
            // account.
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            startActivity(intent);
        } else {
            ToastUtil.show(getResources().getString(R.string.verification_code_invalid));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from writing to views after the activity is
        // destroyed.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
    }
}
