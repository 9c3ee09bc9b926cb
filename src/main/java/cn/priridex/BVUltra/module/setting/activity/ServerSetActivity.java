/*
 * Lets the user choose between a cloud mode and an enterprise mode that has its own https address,
 * then saves the choice and offers to restart the app. The current selection is held in cloudType
 * (1 for cloud, 0 for enterprise) and is stored under the key_is_cloud preference. preType keeps
 * the value stored when the screen opened. The save button uses isHasChange to compare the
 * selection and the address field with what is stored, checks the address, writes the preferences
 * and calls dialogTips. If the user confirms, restartApp starts the launch activity and ends the
 * process.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogTwoButtonClickListener;
import cn.priridex.BVUltra.common.util.CharFilter;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.databinding.ActivityServerSetBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.ServerModel;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.setting.presenter.AboutPresenter;
import cn.priridex.BVUltra.module.setting.presenter.ServerSetPresenter;
import cn.priridex.BVUltra.module.views.ServerSetView;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.SharedPreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Description  　部署设置（云/企业部署）
 */

public class ServerSetActivity extends BaseActivity implements ServerSetView {
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;

    EditText server_edit;
    ImageView image_cloud_enterprise;
    ImageView image_enterprise;
    RelativeLayout relay_server;
    /**
     * Current selection: 1 for cloud, 0 for enterprise. It is loaded from key_is_cloud with
     * default -1 and changed by the two row clicks.
     */
    int cloudType;
    /**
     * Mode stored when the screen opened, read with default 0, and compared with cloudType to
     * detect a mode switch.
     */
    int preType;
    private ServerSetPresenter presenter = new ServerSetPresenter(this);
    
    private ActivityServerSetBinding serverSetBinding;

    private PublicToolbarBinding toolbarBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serverSetBinding = ActivityServerSetBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(serverSetBinding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(serverSetBinding.getRoot());
        initLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttp requests tagged with the AboutPresenter class name when the screen is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(AboutPresenter.class.getName());
    }


    private boolean isHasChange() {
        if (preType != cloudType) {
            //从云切换到企业部署
            if (cloudType == 0) {
                String local_cloud = server_edit.getText().toString();
                String his_local_cloud = SharedPreferenceUtil.getInstance().getString("key_enterprise_api_address", "");
            }
            return true;
        }
        String local_cloud = server_edit.getText().toString();
        String his_local_cloud = SharedPreferenceUtil.getInstance().getString("key_enterprise_api_address", "");
        if (!TextUtils.isEmpty(local_cloud)) {
            if (!local_cloud.equalsIgnoreCase(his_local_cloud)) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void initLogic() {
        super.initLogic();
        // If key_is_cloud is absent, preType becomes 0 while cloudType below becomes -1, so
        // isHasChange reports a change until a mode row is tapped.
        preType = SharedPreferenceUtil.getInstance().getInt("key_is_cloud", 0);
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
                // Nothing differs from what is stored, so the screen closes without writing
                // anything or showing the dialog.
                if (!isHasChange()) {
                    finish();
                    return;
                }
                // The type is saved only after the enterprise address has passed the check.
                if (cloudType == 1) {
                    SharedPreferenceUtil.getInstance().setInt("key_is_cloud", cloudType);
                    dialogTips();
                } else {
                    // If the field is empty after trimming, nothing is stored, no toast appears
                    // and no dialog is shown.
                    String local_cloud = server_edit.getText().toString();
                    if (local_cloud.endsWith("/")) {
                        local_cloud = local_cloud.substring(0, local_cloud.length() - 1);
                    }
                    //本地部署地址
                    if (!TextUtils.isEmpty(local_cloud)) {
                        //服务地址需为https的格式
                        if (!CharFilter.isValidHttpsUrl(local_cloud)) {
                            // An address that fails the https check only shows a toast; neither
                            // preference is written and the screen stays open.
                            ToastUtil.show(getResources().getString(R.string.toast_serviceformat));
                        } else {
                            SharedPreferenceUtil.getInstance().setInt("key_is_cloud", cloudType);
                            SharedPreferenceUtil.getInstance().setString("key_enterprise_api_address", local_cloud);
                            dialogTips();
                        }
                    }
                }
            }
        });
        relay_server = serverSetBinding.relayServer;
        image_enterprise = serverSetBinding.imageEnterprise;
        image_cloud_enterprise = serverSetBinding.imageCloudEnterprise;
        server_edit = serverSetBinding.serverEdit;

        // When the controller reports the mode as not editable, the field and both rows are
        // disabled, so the screen only shows the current setting.
        server_edit.setEnabled(CustomController.Companion.getServiceModeEditable());
        serverSetBinding.relayCloud.setEnabled(CustomController.Companion.getServiceModeEditable());
        serverSetBinding.relayEnterprise.setEnabled(CustomController.Companion.getServiceModeEditable());

        serverSetBinding.relayCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting cloud hides the address row; the field keeps whatever text it had.
                image_enterprise.setVisibility(View.GONE);
                image_cloud_enterprise.setVisibility(View.VISIBLE);
                relay_server.setVisibility(View.GONE);
                cloudType = 1;
            }
        });
        serverSetBinding.relayEnterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cloudType = 0;
                image_enterprise.setVisibility(View.VISIBLE);
                image_cloud_enterprise.setVisibility(View.GONE);
                relay_server.setVisibility(View.VISIBLE);
                // Refills the field from the stored address, replacing any text typed before
                // switching to cloud and back.
                String api = SharedPreferenceUtil.getInstance().getString("key_enterprise_api_address", "");
                server_edit.setText(api);
            }
        });

        toolBarBack.setText("");
        toolBarTitle.setText(getText(R.string.setting_server_set));
        toolBarSave.setVisibility(View.VISIBLE);

        // Any value other than 1, including the default -1, shows the enterprise view with the
        // address row.
        cloudType = SharedPreferenceUtil.getInstance().getInt("key_is_cloud", -1);

        if (cloudType == 1) {
            image_enterprise.setVisibility(View.GONE);
            image_cloud_enterprise.setVisibility(View.VISIBLE);
            relay_server.setVisibility(View.GONE);
        } else {
            image_enterprise.setVisibility(View.VISIBLE);
            image_cloud_enterprise.setVisibility(View.GONE);
            relay_server.setVisibility(View.VISIBLE);
            // The fallback address is shown only when no enterprise address has been stored yet.
            String api = SharedPreferenceUtil.getInstance().getString("key_enterprise_api_address", "https://api.example");
            server_edit.setText(api);
        }
    }

    /**
     * 切换部署提示重启App
     */
    private void dialogTips() {
        DialogUtil.reBootMobile(ServerSetActivity.this, new DialogTwoButtonClickListener() {
            @Override
            public void clickYes(int id) {
                // Clears key_enterprise_cloud on confirmation, whichever mode was chosen.
                SharedPreferenceUtil.getInstance().setString("key_enterprise_cloud", "");
                // In enterprise mode the field's already checked text is trimmed and saved as the
                // enterprise address.
                if (cloudType == 0) {
                    String local_cloud = server_edit.getText().toString();
                    if (local_cloud.endsWith("/")) {
                        local_cloud = local_cloud.substring(0, local_cloud.length() - 1);
                    }
                    SharedPreferenceUtil.getInstance().setString("key_enterprise_api_address", local_cloud);
                }
                restartApp();
            }

            // The save handler has already written the preferences, so declining leaves them
            // stored but does not restart.
            @Override
            public void clickNo(int id) {
            }
        });
    }

    private void restartApp() {
        // If the package has no launch intent, nothing happens here and the app is neither
        // relaunched nor ended.
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            finish();
            // Ends the current process once the launch activity has been started and this screen
            // finished.
            System.exit(0);
        }
    }

    @Override
    public String getServerInfo() {
        return null;
    }

    @Override
    public void getConfigServerData(ServerModel serverModel) {

    }
}
