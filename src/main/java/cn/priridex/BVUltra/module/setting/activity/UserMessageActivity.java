/*
 * Shows three labelled values from UserCache and opens a change page when one is tapped. The
 * nickname and e-mail rows open the same page and tell it which value to change through the
 * "intentdata" extra; the mobile row passes the cached phone number. Every return from a change
 * page redraws all three rows from the cache, whatever its request or result code.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

/**
 * 个人信息: the signed-in user's nickname, e-mail and mobile. Nickname and e-mail open ChangeUserNameActivity, the
 * mobile ChangeMobileActivity; the values are read again when a change page returns (ChangeUserNameActivity answers
 * 408). The settings tab refreshes its nickname when this page closes.
 */
public class UserMessageActivity extends BaseActivity {

    TextView nickName, email, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        // initLogic runs after setContentView, because it looks up views in that layout.
        initLogic();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        PublicToolbarBinding toolbarBinding = PublicToolbarBinding.bind(findViewById(R.id.public_tool_bar));
        // The back control is labelled with the settings title and finishes this page.
        toolbarBinding.toolbarBack.setText(R.string.setting);
        toolbarBinding.toolbarBack.setOnClickListener(v -> finish());
        toolbarBinding.toolbarTitle.setText(R.string.setting_user_message);
        toolbarBinding.toolbarSave.setVisibility(View.GONE);
        nickName = findViewById(R.id.user_message_nickname);
        email = findViewById(R.id.user_message_email);
        mobile = findViewById(R.id.user_message_mobile);
        // All three rows use request code 1, and onActivityResult does not check the code.
        nickName.setOnClickListener(v -> startActivityForResult(new Intent(this, ChangeUserNameActivity.class).putExtra("intentdata", "nickname"), 1));
        email.setOnClickListener(v -> startActivityForResult(new Intent(this, ChangeUserNameActivity.class).putExtra("intentdata", "email"), 1));
        mobile.setOnClickListener(v -> startActivityForResult(new Intent(this, ChangeMobileActivity.class).putExtra("phone", UserCache.getInstance().getPhone()), 1));
        show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws after any result, a cancelled one included, so the rows always show the cache's
        // current values.
        show();
    }

    private void show() {
        // Each row shows its label, ": " and the cached value; a null value appears as the text
        // "null" through string concatenation.
        nickName.setText(getString(R.string.setting_change_name) + ": " + UserCache.getInstance().getNickName());
        email.setText(getString(R.string.setting_change_email) + ": " + UserCache.getInstance().getUserEmail());
        mobile.setText(getString(R.string.setting_change_phone) + ": " + UserCache.getInstance().getPhone());
    }
}
