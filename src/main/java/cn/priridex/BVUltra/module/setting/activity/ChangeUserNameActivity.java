/*
 * Edits either the nickname or the email, chosen by the "intentdata" extra. That choice sets the
 * title, the hint taken from UserCache and which server call the save click makes. Save validates
 * the trimmed text and calls serverChangeUserName with the login name and the value in the
 * nickname or email slot. A success dialog with flag 1 leads through clickYes to
 * toMyMessageActivity, which returns the new value with result code 408 and finishes. Failures
 * arrive as server codes in getRequest_modify_userinfo_error, and pending HTTP requests tagged
 * with the presenter's class name are cancelled in onDestroy.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.MyProgressDialog;
import cn.priridex.BVUltra.databinding.ActivityChangeUserNameBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.setting.presenter.ChangUserNameView;
import cn.priridex.BVUltra.module.setting.presenter.ChangeUserNamePresenter;
import cn.priridex.common.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;

public class ChangeUserNameActivity extends BaseActivity implements ChangUserNameView, DialogInfoClickListener {

    private ActivityChangeUserNameBinding nameBinding;
    private PublicToolbarBinding toolbarBinding;
    /**
     * Becomes true only in a listener from OnFocusChangListener when its view gains focus; until
     * then save does not push the text into the presenter with setNickName.
     */
    private Boolean isClick = false;

    EditText edit_change_name;
    TextView toolBarBack, toolBarTitle, toolBarSave;

    private ChangeUserNamePresenter changeUserNamePresenter = new ChangeUserNamePresenter(this);
    String request_modify_userInfo_success;
    String request_change_name_length, request_change_email_length;
    String back, userMessage;
    /**
     * Read from the "intentdata" extra in initLogic; only "nickname" and "email" lead to a server
     * call.
     */
    private String intentdata;
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameBinding = ActivityChangeUserNameBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(nameBinding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(nameBinding.getRoot());
        initLogic();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests by the presenter's class name as tag, so responses for a closed screen
        // are dropped.
        OkHttpUtils.getInstance().cancelTag(ChangeUserNamePresenter.class.getName());
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        request_modify_userInfo_success = getResources().getString(R.string.request_modify_userInfo_success);
        request_change_name_length = getResources().getString(R.string.request_change_nick_name_length);
        request_change_email_length = getResources().getString(R.string.request_change_email_length);
        back = getResources().getString(R.string.back);
        userMessage = getResources().getString(R.string.setting_user_message);

        edit_change_name = nameBinding.editChangeName;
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
                if (isClick) {
                    // An empty trimmed value is passed as "" rather than skipped.
                    if (edit_change_name.getText().toString().trim().length() != 0) {
                        changeUserNamePresenter.setNickName(edit_change_name.getText().toString().trim());
                    } else {
                        changeUserNamePresenter.setNickName("");
                    }
                }

                final String userName = edit_change_name.getText().toString().trim();
                // Any other intentdata value, or none at all, makes save do nothing further.
                if ("nickname".equals(intentdata)) {
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtil.show(request_change_name_length);
                        return;
                    }
                    // The nickname goes in the second argument, with the third and fourth left
                    // empty.
                    changeUserNamePresenter.serverChangeUserName(
                            UserCache.getInstance().getLoginName(), userName, "", "");
                } else if ("email".equals(intentdata)) {
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtil.show(request_change_email_length);
                        return;
                    }
                    // Only the presence of '@' is checked here, so "a@" passes; a server reply of
                    // 601 maps to the same incorrect-email message.
                    if (!userName.contains("@")){
                        ToastUtil.show(getResources().getString(R.string.request_modify_emial_incorrect));
                        return;
                    }
                    // The email goes in the fourth argument, with the second and third left empty.
                    changeUserNamePresenter.serverChangeUserName(
                            UserCache.getInstance().getLoginName(), "", "", userName);
                }
            }
        });


        // A Chinese UI labels back with the user-info title; other languages show a plain back
        // label.
        if (LocalUtil.isLanguageZH()) {
            toolBarBack.setText(userMessage);
        } else {
            toolBarBack.setText(back);
        }

        toolBarSave.setText(R.string.setting_change_save);

        // Read after the save listener is attached; the listener reads intentdata only on click,
        // by which time it is set.
        intentdata = getIntent().getStringExtra("intentdata");
        if ("nickname".equals(intentdata)) {
            toolBarTitle.setText(R.string.setting_change_name);
        } else if ("email".equals(intentdata)) {
            toolBarTitle.setText(R.string.setting_change_email);
        }
        myProgressDialog = new MyProgressDialog(this);
        //过滤回车
        edit_change_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable str) {
                // setText below fires this watcher again, but the second pass finds no newline and
                // stops, so the replacement cannot loop. Example: "Tom\nLee" becomes "Tom Lee".
                String charSequence = str.toString();
                // 如果输入的文字包含换行符，则过滤
                if (charSequence.contains("\n")) {
                    //替换成空格
                    edit_change_name.setText(charSequence.toString()
                            .replaceAll("\n", " "));
                    // setText resets the cursor, so it is moved to the end of the new text.
                    if (edit_change_name.getText().toString() != null) {
                        //光标始终在最后
                        edit_change_name.setSelection(edit_change_name.getText()
                                .toString().length());
                    }
                }
            }

        });

        if ("nickname".equals(intentdata)){
            // The current value is shown only as a hint, so the field starts empty and saving
            // without typing hits the empty check.
            edit_change_name.setHint(UserCache.getInstance().getNickName());
        }else if ("email".equals(intentdata)){
            edit_change_name.setHint(UserCache.getInstance().getUserEmail());
        }
    }


    @Override
    public void getUserName() {
        // Same setNickName step that save runs when isClick is true.
        if (edit_change_name.getText().toString().trim().length() != 0) {
            changeUserNamePresenter.setNickName(edit_change_name.getText().toString().trim());
        } else {
            changeUserNamePresenter.setNickName("");
        }
    }

    @Override
    public void toMyMessageActivity() {
        Intent intent = new Intent();
        // The trimmed text is returned under "changeusername" with result code 408.
        intent.putExtra("changeusername", edit_change_name.getText().toString().trim());
        setResult(408, intent);
        finish();
    }

    @Override
    public void showChangeNameSuccess() {
        // Any intentdata other than "nickname" gets the email success message.
        if ("nickname".equals(intentdata)){
            DialogUtil.showInfoCheckDialog(this, request_modify_userInfo_success, 1, this);
        }else {
            DialogUtil.showInfoCheckDialog(this, getResources().getString(R.string.request_modify_email_success), 1, this);
        }
    }

    @Override
    public void getRequest_modify_userinfo_error(int retCode) {
        // Codes 601-603 are email errors and 604-605 are nickname errors; any other code shows no
        // message.
        switch (retCode){
            case 601:
                ToastUtil.showLong(getResources().getString(R.string.request_modify_emial_incorrect));
                break;
            case 602:
                ToastUtil.showLong(getResources().getString(R.string.request_modify_emial_cannot_same));
                break;
            case 603:
                ToastUtil.showLong(getResources().getString(R.string.request_modify_emial_hasbeen_occupied));
                break;
            case 604:
                ToastUtil.showLong(getResources().getString(R.string.request_modify_nickname_incorrect));
                break;
            case 605:
                ToastUtil.showLong(getResources().getString(R.string.request_modify_nickname_cannot_same));
                break;
        }
    }

    @Override
    public String getRequest_modify_userInfo_success() {
        return request_modify_userInfo_success;
    }

    @Override
    public String getRequest_modify_userInfo_length() {
        return request_change_name_length;
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Null check because the dialog is created only partway through initLogic.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
    }

    @Override
    public void clickYes(int flag) {
        switch (flag) {
            case 1:
                toMyMessageActivity();
                break;
        }
    }

    @Override
    public View.OnFocusChangeListener OnFocusChangListener(final String Data) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ((TextView) v).setHint(Data);
                } else {
                    isClick = true;
                    ((TextView) v).setHint("");
                }
            }
        };
    }
}
