/*
 * Lets a user enter a new password twice and submit it for the phone number passed in the "phone"
 * intent extra. ResetPasswordPresenter validates and submits the values. It reports back through
 * resetPassword and takes its error texts from the getters below. onCreate inflates the binding,
 * binds the included toolbar, then runs initLogic (views and title), initView (message strings)
 * and mOnClick (listeners).
 */
package cn.priridex.BVUltra.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.databinding.ActivityResetpasswordBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.presenter.ResetPasswordPresenter;
import cn.priridex.BVUltra.module.login.presenter.ResetPasswordView;
import cn.priridex.common.util.ToastUtil;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordView {

    /**
     * Created while fields are initialised, so the presenter holds this activity before onCreate
     * runs.
     */
    ResetPasswordPresenter presenter = new ResetPasswordPresenter(this);

    // 标题栏
    TextView toolbar_back;
    TextView toolbar_title;
    TextView toolbar_save;
    //  输入新密码
    EditText et_newpassword;
    //  再次输入新密码
    EditText et_newpassword_sure;
    //  完成按钮
    Button btn_accomplish;
    /**
     * Filled from resources in initView; the getters return null if the presenter asks before
     * onCreate has run.
     */
    String editNull,sureFalse,setting_edit_wrong,password_limit2;
    /**
     * Set in initLogic, but the click handler reads the intent extra again rather than this field.
     */
    private String phone;


    private ActivityResetpasswordBinding resetpasswordBinding;
    private PublicToolbarBinding toolbarBinding;
    /**
     * 控件通过绑定的布局获取
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定布局文件
        resetpasswordBinding = ActivityResetpasswordBinding.inflate(getLayoutInflater());
        // 获取 include_toolbar_bar的binding对象
        toolbarBinding = PublicToolbarBinding.bind(resetpasswordBinding.getRoot().findViewById(R.id.public_tool_bar));
        // 布局展示
        setContentView(resetpasswordBinding.getRoot());
        // Both bindings must exist before initLogic, which reads toolbarBinding and
        // resetpasswordBinding.
        initLogic();
        initView();
        mOnClick();
    }

    private void mOnClick() {
        // 输入框的监听事件
        resetpasswordBinding.etNewpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tint reflects only the field just edited. For example, filling the new
                // password and then clearing the confirmation turns it light. The button stays
                // clickable either way; validation happens in the presenter.
                if (!TextUtils.isEmpty(s.toString())) {
                    resetpasswordBinding.btnAccomplish.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    resetpasswordBinding.btnAccomplish.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            }
        });
        // 确认密码
        resetpasswordBinding.etNewpasswordSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    resetpasswordBinding.btnAccomplish.setBackgroundResource(R.drawable.btn_bg_corner_color_blue);
                } else {
                    resetpasswordBinding.btnAccomplish.setBackgroundResource(R.drawable.btn_bg_corner_color_blue_light);
                }
            }
        });

        // 完成
        resetpasswordBinding.btnAccomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 交给presenter校验并提交新密码
                presenter.checkPassword(getIntent().getStringExtra("phone")
                        , resetpasswordBinding.etNewpassword.getText().toString().trim()
                        , resetpasswordBinding.etNewpasswordSure.getText().toString().trim());
            }
        });
    }

    private void initView() {
        editNull = getResources().getString(R.string.setting_edit_password_null);
        sureFalse = getResources().getString(R.string.setting_edit_password_sure_false);
        setting_edit_wrong = getResources().getString(R.string.setting_edit_password_wrong);
        password_limit2 = getResources().getString(R.string.password_limit2);
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolbar_back = toolbarBinding.toolbarBack;
        toolbar_title = toolbarBinding.toolbarTitle;
        toolbar_save = toolbarBinding.toolbarSave;
        et_newpassword = resetpasswordBinding.etNewpassword;
        et_newpassword_sure = resetpasswordBinding.etNewpasswordSure;
        btn_accomplish = resetpasswordBinding.btnAccomplish;

        // Clears the back label text; tapping it still finishes the screen.
        toolbar_back.setText("");
        toolbar_title.setText(getResources().getString(R.string.retrieve_password));
        toolbar_save.setVisibility(View.GONE);
        phone = getIntent().getStringExtra("phone");
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 重置密码
     *
     * @param status 是否重置成功
     */
    @Override
    public void resetPassword(boolean status) {
        // On success the cached login password is blanked, since it no longer matches.
        // LoginActivity is started and this screen is finished, so Back does not return here.
        if (status) {
            UserCache.getInstance().setLoginPassword("");
            //重置密码成功
            ToastUtil.show(getResources().getString(R.string.reset_password_success));
            //跳转到登录界面
            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show(getResources().getString(R.string.reset_password_fail));
        }
    }

    /**
     * These four getters hand the presenter the localized messages for empty input, mismatch,
     * invalid and wrong-length passwords.
     */
    @Override
    public String getRequest_modify_password_empty() {
        return editNull;
    }

    @Override
    public String getRequest_modify_password_sure_false() {
        return sureFalse;
    }

    @Override
    public String getRequest_modify_password_wrong() {
        return setting_edit_wrong;
    }

    @Override
    public String getRequest_modify_password_wrong_length() {
        return password_limit2;
    }
}
