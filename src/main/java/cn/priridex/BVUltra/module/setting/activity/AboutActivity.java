/*
 * Shows the app version on an about screen, can ask AboutPresenter whether a newer version exists,
 * and reveals an update row when the presenter answers through showUpdateSuccess. onCreate
 * inflates the view binding and binds the shared toolbar inside it. initLogic then wires the views
 * and starts the update check, and mOnClick adds a long-press on the version banner that opens log
 * upload. Tapping the new version text opens an update dialog. Its confirm arrives in clickYes
 * with flag 1, which opens the presenter's update URL. onDestroy cancels OkHttp requests tagged
 * with AboutPresenter's class name.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogUpdateClickListener;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.view.LongClickUtils;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.databinding.ActivityAboutBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.login.activity.UploadLogActivity;
import cn.priridex.BVUltra.module.setting.presenter.AboutPresenter;
import cn.priridex.BVUltra.module.setting.presenter.AboutView;

import com.prj.sdk.util.MDMUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class AboutActivity extends BaseActivity implements AboutView, DialogUpdateClickListener {

    private ActivityAboutBinding binding;
    private PublicToolbarBinding toolbarBinding;
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    TextView versionCode;
    TextView privacy_policy;
    RelativeLayout no_update;
    RelativeLayout new_update;
    TextView newVersionCode;
    ImageView version_background;

    /**
     * Built when the field is initialized, with this activity as its view, so presenter callbacks
     * such as showUpdateSuccess land back here.
     */
    private AboutPresenter presenter = new AboutPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        // The toolbar is an included layout inside the root, so it is bound from the root's
        // public_tool_bar view instead of being inflated on its own.
        toolbarBinding = PublicToolbarBinding.bind(root.findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        // initLogic has to run before mOnClick, because mOnClick reads version_background, which
        // is only assigned in initLogic; in the other order the long-press would be set on null.
        initLogic();
        mOnClick();
    }

    private void mOnClick() {
        // Holding the version banner, with 5000 as the timing argument to LongClickUtils, opens
        // UploadLogActivity; returning true consumes the long click.
        LongClickUtils.setLongClick(new Handler(), version_background, 5000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(AboutActivity.this, UploadLogActivity.class));
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttp request still registered under the AboutPresenter class-name tag when
        // the screen goes away.
        OkHttpUtils.getInstance().cancelTag(AboutPresenter.class.getName());
    }

    @Override
    protected void initLogic() {
        super.initLogic();

        toolBarBack = toolbarBinding.toolbarBack;
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;

        versionCode = binding.versionCode;
        privacy_policy = binding.privacyPolicy;
        no_update = binding.noUpdate;
        new_update = binding.newVersionUpdate;

        newVersionCode = binding.newVersionCode;
        version_background = binding.versionBackground;

        newVersionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the Chinese title and message when the device language is Chinese and the
                // English ones otherwise; both come from the presenter's current VersionModel.
                String titleText = LocalUtil.isLanguageZH() ? presenter.getVersionModel().getUpdatetitle() : presenter.getVersionModel().getUpdatetitleEN();
                String messageText = LocalUtil.isLanguageZH() ? presenter.getVersionModel().getUpdateMessage() : presenter.getVersionModel().getUpdateMessageEN();
                // The flag 1 passed here is the value clickYes matches to open the update link;
                // this activity serves as both the context and the DialogUpdateClickListener.
                DialogUtil.updateVersion(AboutActivity.this, 1, AboutActivity.this,
                        titleText, messageText);
            }
        });

        toolBarBack.setText(getText(R.string.setting));
        toolBarTitle.setText(getText(R.string.setting_about));
        toolBarSave.setVisibility(View.GONE);
        // The update row starts hidden; only showUpdateSuccess makes it visible and hides
        // no_update.
        new_update.setVisibility(View.GONE);
        versionCode.setText(getString(R.string.hint_login_version) + getVersion());

        if (CustomController.Companion.getVersionUpdate()) {
            // Drops everything up to and including the first "V", so "V2.3.1" is sent as "2.3.1";
            // with no "V", indexOf gives -1, the substring starts at 0, and the whole string is
            // sent.
            presenter.checkUpdate(getVersion().substring(getVersion().indexOf("V") + 1));
        }
        // The privacy-policy link appears only when CustomController's first-dialog flag is set.
        if (CustomController.Companion.getFirstDialog()) {
            privacy_policy.setVisibility(View.VISIBLE);
        } else {
            privacy_policy.setVisibility(View.GONE);
        }
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(AboutActivity.this.getResources().getString(R.string.privacy_policy_url)));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });
    }

    @Override
    public String getVersion() {
        return MDMUtils.getVersion(getApplicationContext(), getPackageName());
    }

    @Override
    public String checkUpdateError() {
        return null;
    }

    @Override
    public void showUpdateSuccess(VersionModel versionModel) {
        no_update.setVisibility(View.GONE);
        new_update.setVisibility(View.VISIBLE);
        // Prefixes "V" for display, so a new version id of 2.4.0 shows as "V2.4.0".
        newVersionCode.setText("V" + versionModel.getNewVersionId());
    }

    @Override
    public void clickYes(int flag) {
        // Only flag 1, the update dialog opened from newVersionCode, leads to an action; any other
        // flag is ignored.
        switch (flag) {
            case 1:
                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse(presenter.getVersionModel().getUpdateUrl()));
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

}
