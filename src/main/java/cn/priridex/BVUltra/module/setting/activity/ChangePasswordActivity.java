/*
 * Lets the signed-in user change the password. initTopbar loads the message strings, wires the
 * toolbar and binds the three input fields. The save click runs a chain of local checks before
 * handing the old and new password to ChangePasswordPresenter. The presenter reports back through
 * the ChangPasswordView methods here, which mostly return the strings cached in initTopbar. On
 * success a dialog with flag 1 is shown, and clickYes sends the user to LoginActivity on a fresh
 * task and clears UserCache. When the screen is opened from home with the force-modify flag set to
 * 1, the toolbar back button is hidden and the system back press is ignored.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.databinding.ActivityChangePasswordBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.activity.LoginActivity;
import cn.priridex.BVUltra.module.setting.presenter.ChangPasswordView;
import cn.priridex.BVUltra.module.setting.presenter.ChangePasswordPresenter;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.algo.MD5Tool;

public class ChangePasswordActivity extends BaseActivity implements ChangPasswordView, DialogInfoClickListener {

    private ActivityChangePasswordBinding binding;
    private PublicToolbarBinding toolbarBinding;

    TextView toolBarBack, toolBarTitle, toolBarSave;

    EditText editOriginalPassword, editPassword, surePassword;

    /**
     * Created with this activity as its view, so results come back through the callbacks below.
     */
    private ChangePasswordPresenter changePasswordPresenter = new ChangePasswordPresenter(this);

    /**
     * Filled from resources in initTopbar; the getters below return them, so they hold null until
     * that method has run.
     */
    String request_modify_password_success, request_modify_password_error, editNull, sureFalse, password_limit2, reEditPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        // The toolbar is an included layout found by id inside the inflated root; initTopbar reads
        // toolbarBinding, so it must be bound before that call.
        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        initLogic();
        // Runs after initLogic and sets every field that the save listener and the presenter
        // getters depend on.
        initTopbar();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
    }

    @Override
    public void initTopbar() {
        request_modify_password_success = getResources().getString(R.string.request_modify_password_success);
        request_modify_password_error = getResources().getString(R.string.request_modify_password_error);
        editNull = getResources().getString(R.string.setting_edit_password_null);
        sureFalse = getResources().getString(R.string.setting_edit_password_sure_false);
        password_limit2 = getResources().getString(R.string.password_limit2);
        reEditPassword = getResources().getString(R.string.setting_reedit_password);
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarBack.setOnClickListener(new View.OnClickListener() {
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
                // All three inputs are trimmed, so leading or trailing spaces never count toward
                // the length or pattern checks and are not sent to the presenter.
                String oldPassword = editOriginalPassword.getText().toString().trim();
                String newPassword = editPassword.getText().toString().trim();
                String edit_password2 = surePassword.getText().toString().trim();
                // UserCache keeps the login password as an MD5 digest, so the typed old password
                // is hashed before comparing; an empty entry or a mismatch stops here with the
                // re-enter message.
                if (TextUtils.isEmpty(oldPassword) || !UserCache.getInstance().getLoginPassword().equals(MD5Tool.getMD5(oldPassword))) {
                    //"密码错误"
                    ToastUtil.showLong(getRequest_oldpassword_error());
                } else {
                    // Runs before the empty check; with a non-empty old password, an empty new one
                    // cannot equal it, so it falls through to the next test.
                    if (newPassword.equals(oldPassword)) {
                        ToastUtil.showLong(samePwdHind());
                        return;
                    }
                    if (TextUtils.isEmpty(newPassword)) {
                        ToastUtil.showLong(getResources().getString(R.string.please_enter_newpassword));
                        return;
                    }
                    if (TextUtils.isEmpty(edit_password2)) {
                        ToastUtil.showLong(getResources().getString(R.string.please_enter_newandconfirm_password));
                        return;
                    }
                    if (!newPassword.equals(edit_password2)) {
                        //"两次输入密码不一致" 请重新输入。
                        ToastUtil.showLong(getRequest_modify_password_sure_false());
                        return;
                    }
                    // Length is counted after trimming, so "1234567 " counts as 7 and is refused
                    // with the limit message.
                    if (newPassword.length() < 8) {
                        //密码长度不足8位
                        ToastUtil.showLong(getResources().getString(R.string.password_limit2));
                        return;
                    }
                    // matches() tests the whole string, and each lookahead refuses a password made
                    // only from one of the listed groups, such as digits with lowercase, or
                    // letters only. Example: "abcd1234" is refused as digits plus lowercase, while
                    // "Abcd1234" mixes three groups and passes.
                    if(!newPassword.matches("^(?![0-9a-z]+$)(?![0-9A-Z]+$)(?![0-9\\W]+$)(?![a-z\\W]+$)(?![a-zA-Z]+$)(?![A-Z\\W]+$)([a-zA-Z0-9\\W_]+$)")){
                        ToastUtil.showLong(getResources().getString(R.string.password_limit3));
                        return;
                    }
                    // Refuses any run of three identical or three ascending characters anywhere in
                    // the password.
                    if(checkrepeat(newPassword)){
                        ToastUtil.showLong(getResources().getString(R.string.password_limit4));
                        return;
                    }

                    // Reached only after every check passes; the plain trimmed values are passed,
                    // not their digests.
                    changePasswordPresenter.changePassword(oldPassword, newPassword);
                }
            }
        });
        editOriginalPassword = binding.editOriginalPassword;
        editPassword = binding.editNewPassword;
        surePassword = binding.editSurePassword;
        // The extra "intent" equal to "home" marks a launch from home; only then does the
        // force-modify flag decide whether back is offered.
        if ("home".equals(getIntent().getStringExtra("intent"))) {
            if (UserCache.getInstance().getForceModifyPwd() == 1) {
                // Hiding back here pairs with onBackPressed, which swallows the system back press
                // in the same case.
                toolBarBack.setVisibility(View.GONE);
                toolBarTitle.setText(R.string.setting_change_password);
                toolBarSave.setText(R.string.done);
            } else {
                toolBarBack.setText(R.string.setting);
                toolBarTitle.setText(R.string.setting_change_password);
                toolBarSave.setText(R.string.done);
            }
        } else {
            toolBarBack.setText(R.string.setting);
            toolBarTitle.setText(R.string.setting_change_password);
            toolBarSave.setText(R.string.done);
        }
    }

    @Override
    public void onBackPressed() {
        // Same condition as in initTopbar: a forced change started from home cannot be dismissed
        // with back.
        if ("home".equals(getIntent().getStringExtra("intent"))) {
            if (UserCache.getInstance().getForceModifyPwd() == 1) {
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showChangePasswordSuccess() {
        // Flag 1 is the value that clickYes switches on to send the user back to login.
        DialogUtil.showInfoCheckDialog(this, request_modify_password_success, 1, this);
    }

    @Override
    public void toMyMessageActivity() {
    }


    @Override
    public void clickYes(int flag) {
        switch (flag) {
            case 1:
                // 修改密码成功 跳转登录页
                UserCache.getInstance().setIsFirst("2");
                Intent intenthome = new Intent(this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK removes this activity and everything under it, so
                // pressing back on the login screen cannot return to the old session.
                intenthome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intenthome);
                //清除用户数据
                UserCache.getInstance().cleanData();
                break;
        }
    }

    @Override
    public String getRequest_modify_password_success() {
        return request_modify_password_success;
    }

    @Override
    public String getRequest_modify_password_error() {
        return request_modify_password_error;
    }

    @Override
    public String getRequest_modify_password_empty() {
        return editNull;
    }

    @Override
    public String getRequest_modify_password_sure_false() {
        return sureFalse;
    }

    /**
     * The wrong and wrong-length getters both return the same 8-character limit message.
     */
    @Override
    public String getRequest_modify_password_wrong() {
        return password_limit2;
    }

    @Override
    public String getRequest_modify_password_wrong_length() {
        return password_limit2;
    }

    @Override
    public String getRequest_oldpassword_error() {
        return reEditPassword;
    }

    /**
     * Reads the field live and trimmed, matching what the save click validates.
     */
    @Override
    public String getOldPassword() {
        return editOriginalPassword.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return editPassword.getText().toString().trim();
    }

    @Override
    public String getSurePassword() {
        return surePassword.getText().toString().trim();
    }

    @Override
    public String samePwdHind() {
        return getResources().getString(R.string.samepassword_hint);
    }

    /**
     * Scans each window of three consecutive characters; passwords shorter than three never enter
     * the loop and give false.
     */
    public boolean checkrepeat(String pwd){
        char[] chars = pwd.toCharArray();

        for (int i = 0; i < chars.length - 2; i++) {
            if (chars[i] == chars[i + 1] && chars[i] == chars[i + 2]) { // 3个相同
                return true;
            } else if (chars[i] >= '0' && chars[i] <= '7'
                    || chars[i] >= 'A' && chars[i] <= 'X'
                    || chars[i] >= 'a' && chars[i] <= 'x') {
                // Example: for "xabc9" at i=1 the characters are 'a', 'b', 'c', and 'b'-1 and
                // 'c'-2 both equal 'a', so it returns true.
                if (chars[i] == (chars[i + 1] - 1)
                        && chars[i] == (chars[i + 2] - 2)) {// 3个递增
                    return true;
                }
            }
        }

        return false;
    }
}
