/*
 * Edits the meeting host password and returns it to the caller. The current value arrives in the
 * "conf_password" extra. If it equals either localized "optional" label, a no-password placeholder
 * is shown instead. That value becomes the field's hint, and the focus listener moves it into the
 * text on focus. A text watcher keeps input at most 10 characters by restoring the previous text.
 * Save returns the trimmed input under "conf_password" with RESULT_OK once checkPassword accepts
 * it. Back only finishes, so the caller gets the default canceled result.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.databinding.ActivityHostPasswordBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.LogUtil;

/**
 * 选择主持人密码界面
 *
 */
public class HostPasswordActivity extends BaseActivity {


    private ActivityHostPasswordBinding binding;
    private PublicToolbarBinding toolbarBinding;

    EditText etPassword;
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    String passwordNoThing;
    String optional;
    String en_optainal;
    String appointment;
    String edit;
    String personalRoomSeeting;
    String back;
    String hostPasswordSize;

    String hostPasswordHint;

    private boolean isClick;

    /**
     * Snapshot of the text taken before each edit, so an edit that makes the text too long can be
     * undone.
     */
    private String hostPasswordBefore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHostPasswordBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        initLogic();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        passwordNoThing = getResources().getString(R.string.appointment_host_password_nothing);
        optional = getResources().getString(R.string.optional);
        appointment = getResources().getString(R.string.appointment);
        edit = getResources().getString(R.string.personal_list_edit);
        personalRoomSeeting = getResources().getString(R.string.personal_room_setting);
        back = getResources().getString(R.string.back);
        hostPasswordSize = getResources().getString(R.string.setting_host_password_size);
        en_optainal = getResources().getString(R.string.en_optional);
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On rejection the screen stays open; checkPassword has already shown the message.
                if (!checkPassword()) return;
                Intent intent = new Intent();
                intent.putExtra("conf_password", etPassword.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        etPassword = binding.editPassword;

        Intent intent = getIntent();
        hostPasswordHint = intent.getStringExtra("conf_password");
        // An incoming value equal to the Chinese or English "optional" text means no password is
        // set, so the hint becomes the placeholder instead.
        if (hostPasswordHint.equals(optional) || hostPasswordHint.equals(en_optainal)) {
            hostPasswordHint = passwordNoThing;
        }
        getBackBar(intent.getStringExtra("fromPage"));
        toolBarTitle.setText(R.string.set_password);
        toolBarSave.setText(R.string.setting_change_save);

        etPassword.setHint(hostPasswordHint);
        etPassword.setLongClickable(false);
        // The listener is built with the already-resolved hint, so it can tell the placeholder
        // apart from a real password.
        etPassword.setOnFocusChangeListener(OnFocusChangListener(hostPasswordHint));
        /**
         * 输入限制
         */
        LocalUtil.setEditTextInhibitInputSpacchat(etPassword,getResources().getString(R.string.meeting_theme_input_restrict_pwd_length));
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.i("addTextChangedListener beforeTextChanged1=", "charSequence=" + charSequence);
                // Runs before every change, so hostPasswordBefore always holds the last accepted
                // text.
                hostPasswordBefore = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.i("addTextChangedListener onTextChanged2=", "charSequence=" + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.i("addTextChangedListener afterTextChanged3=", "editable=" + editable);

                // 超过10位时提示并恢复到修改前的内容
                if (etPassword.getText().toString().length() > 10) {
                    ToastUtil.show(getResources().getString(R.string.meeting_theme_input_restrict_pwd_length));
                    etPassword.setText(hostPasswordBefore);
                }

            }
        });


    }

    /**
     * 验证密码：非空且少于6位时提示
     */
    private boolean checkPassword() {
        // After trimming, empty input passes (meaning no password), 1 to 5 characters fails with
        // code 406 and the length message, and 6 or more passes; e.g. "abc" has length 3 and
        // returns false.
        if (etPassword.getText().toString().trim().length() < 6 && etPassword.getText().toString().trim().length() <= 0) {

        } else if (etPassword.getText().toString().trim().length() < 6) {
            int code = 406;
            showInfo(code, hostPasswordSize);
            return false;
        }
        return true;
    }

    /**
     * 焦点变化时切换提示与内容
     */
    @Override
    public View.OnFocusChangeListener OnFocusChangListener(final String passwords) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextView textView = (TextView) v;
                if (!hasFocus) {
                    textView.setHint(passwords);

                } else {
                    isClick = true;
                    textView.setHint("");
                    if (passwords.equals(passwordNoThing)) {
                        textView.setText("");
                    } else {
                        textView.setText(passwords);
                    }
                }
            }
        };
    }

    /**
     * The "fromPage" code picks the back-button label: "1" for appointment, "2" for edit, "3" for
     * personal room settings. Any other value keeps the layout's default text.
     */
    private void getBackBar(String fromPage) {
        if (fromPage.equals("1")) {
            toolBarBack.setText(appointment);
        } else if (fromPage.equals("2")) {
            toolBarBack.setText(edit);
        } else if (fromPage.equals("3")) {
            // For "3", languages other than Chinese get the generic back label instead of the
            // settings title.
            if (!LocalUtil.isLanguageZH()) {
                toolBarBack.setText(back);
            } else {
                toolBarBack.setText(personalRoomSeeting);
            }
        }
    }


}
