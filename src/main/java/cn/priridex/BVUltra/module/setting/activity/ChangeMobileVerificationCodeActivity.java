/*
 * Confirms the new phone number with an SMS code and then binds it to the account, reusing the
 * retrieve-password verification layout. On create it starts a 60-second resend countdown and asks
 * the presenter to send a code to the "phone" extra. The presenter hands back an smsCodeId through
 * sendSmsByPhone, and the next button needs that id before it submits the typed code. A successful
 * check triggers presenter.bindMobile, and a successful bind stores the number in UserCache and
 * opens UserMessageActivity. Failures at either step show a toast.
 */
package cn.priridex.BVUltra.module.setting.activity;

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
import cn.priridex.BVUltra.databinding.ActivityRetrievepasswordVerificationcodeBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.activity.VerificationCodeExplainActivity;
import cn.priridex.BVUltra.module.setting.presenter.ChangeMobileVerificationCodePresenter;
import cn.priridex.BVUltra.module.setting.presenter.ChangeMobileVerificationCodeView;
import cn.priridex.common.util.ToastUtil;

public class ChangeMobileVerificationCodeActivity extends BaseActivity implements ChangeMobileVerificationCodeView {
    private ActivityRetrievepasswordVerificationcodeBinding binding;
    private PublicToolbarBinding toolbarBinding;
    TextView toolbar_back, toolbar_title, toolbar_save;
    TextView tv_cant_code, tv_sendmsgtime, tv_copywriting;
    EditText et_verificationcode;
    /**
     * Id returned when a code is sent; an empty id never overwrites it, so a resend that comes
     * back empty keeps the earlier id.
     */
    private String smsCodeId;
    Button btn_next;
    ChangeMobileVerificationCodePresenter presenter = new ChangeMobileVerificationCodePresenter(this);
    /**
     * Runs for 60,000 ms with 1,000 ms ticks. While it runs, the resend label is unclickable and
     * counts down, for example 59,400 ms left shows "59s" because of integer division. On finish
     * the label becomes clickable again and shows the resend text.
     */
    private CountDownTimer cdTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // If the label has not been bound, a tick does nothing.
            if (tv_sendmsgtime != null) {
                tv_sendmsgtime.setClickable(false);
                tv_sendmsgtime.setText(millisUntilFinished / 1000 + "s" + getResources().getString(R.string.resend_after_xs));
                tv_sendmsgtime.setTextColor(getResources().getColor(R.color.edittext_hint_fontcolor));
            }
        }

        @Override
        public void onFinish() {
            if (tv_sendmsgtime != null) {
                tv_sendmsgtime.setClickable(true);
                tv_sendmsgtime.setText(getResources().getString(R.string.resend));
                tv_sendmsgtime.setTextColor(getResources().getColor(R.color.wathet));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRetrievepasswordVerificationcodeBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        toolbarBinding = PublicToolbarBinding.bind(root.findViewById(R.id.public_tool_bar));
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
        toolbar_title.setText(getResources().getString(R.string.setting_change_phone));
        toolbar_save.setVisibility(View.GONE);

    }

    private void initView() {
        // The countdown starts together with the first send, so the resend label cannot be tapped
        // during the first minute.
        cdTimer.start();
        presenter.sendSmsByPhone(getIntent().getStringExtra("phone"));
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void mOnClick() {

        tv_cant_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChangeMobileVerificationCodeActivity.this, VerificationCodeExplainActivity.class));
            }
        });

        tv_sendmsgtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.sendSmsByPhone(getIntent().getStringExtra("phone"));
                // Restarting the countdown after each resend disables the label again for another
                // 60 seconds.
                cdTimer.start();
            }
        });


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until sendSmsByPhone has stored an id, tapping next does nothing, so no code is
                // checked before a send has answered.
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
                // Any non-empty input, for example "1", turns the button solid blue; the code
                // length is not checked here.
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
        if (!TextUtils.isEmpty(smsCodeId)) {
            this.smsCodeId = smsCodeId;
        }
    }

    @Override
    public void checkSmsCodeByPhone(boolean checkSucess) {
        if (checkSucess) {
            // The number is bound only after the presenter confirms the code, and the same "phone"
            // extra that received the SMS is used.
            presenter.bindMobile(getIntent().getStringExtra("phone"));
        } else {
            ToastUtil.show(getResources().getString(R.string.verification_code_invalid));
        }
    }

    @Override
    public void bindMobile(boolean bindSuccess) {
        if (bindSuccess) {
            ToastUtil.show(getResources().getString(R.string.change_mobile_success));
            // Stores the new number in UserCache before navigating to UserMessageActivity.
            UserCache.getInstance().setPhone(getIntent().getStringExtra("phone"));
            startActivity(new Intent(ChangeMobileVerificationCodeActivity.this, UserMessageActivity.class));
        } else {
            ToastUtil.show(getResources().getString(R.string.change_mobile_fail));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from touching the views of a destroyed activity.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
    }
}
