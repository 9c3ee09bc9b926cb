/*
 * Collects a contact detail and a feedback message and hands them to HelpPresenter when the
 * toolbar save is tapped. Along with them it passes a service string from resources and device
 * information that the presenter builds. The presenter reports through the HelpView getters, which
 * return strings loaded in initLogic. showHelpFeedbackSuccess opens a dialog whose flag 1 makes
 * clickYes close the screen. Requests tagged with the presenter's class name are cancelled in
 * onDestroy.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.databinding.ActivityHelpBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.setting.presenter.HelpPresenter;
import cn.priridex.BVUltra.module.setting.presenter.HelpView;

import com.zhy.http.okhttp.OkHttpUtils;

public class HelpActivity extends BaseActivity implements HelpView, DialogInfoClickListener {

    private ActivityHelpBinding helpBinding;
    private PublicToolbarBinding toolbarBinding;

    TextView toolBarBack, toolBarTitle, toolBarSave;

    EditText contactInformation, feedBackMsg;

    private HelpPresenter presenter = new HelpPresenter(this);

    /**
     * These start as empty strings and are replaced from resources in initLogic, so getters called
     * earlier return "" rather than null.
     */
    String request_send_info_error = "";
    String request_send_info_success = "";
    String getRequest_send_info_Service = "";
    String getRequest_send_info_edit_null = "";
    String setting_edit_contact_information = "";
    String setting_edit_proposal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpBinding = ActivityHelpBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(helpBinding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(helpBinding.getRoot());
        initLogic();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with HelpPresenter's class name once the screen is gone.
        OkHttpUtils.getInstance().cancelTag(HelpPresenter.class.getName());
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        request_send_info_error = getResources().getString(R.string.request_send_info_error);
        request_send_info_success = getResources().getString(R.string.request_send_info_success);
        getRequest_send_info_Service = getResources().getString(R.string.request_send_info_service);
        getRequest_send_info_edit_null = getResources().getString(R.string.request_send_info_editNull);
        setting_edit_contact_information = getResources().getString(R.string.setting_edit_contact_information);
        setting_edit_proposal = getResources().getString(R.string.setting_edit_proposal);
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
                // Both texts are sent as typed, without trimming, and this screen does no empty
                // check of its own.
                presenter.sendMsgInfo(contactInformation.getText().toString(),
                        feedBackMsg.getText().toString(),
                        getRequest_send_info_Service,
                        getServiceMsg());
            }
        });
        contactInformation = helpBinding.editContactInformation;
        feedBackMsg = helpBinding.feedBackMsg;

        toolBarBack.setText(R.string.setting);
        toolBarTitle.setText(R.string.setting_help);
        toolBarSave.setText(R.string.done);
        // Each field gets a focus listener built with its own hint text.
        contactInformation.setOnFocusChangeListener(OnFocusChangListener(setting_edit_contact_information));
        feedBackMsg.setOnFocusChangeListener(OnFocusChangListener(setting_edit_proposal));
    }

    @Override
    public String getRequest_seeBackInfo_success() {
        return request_send_info_success;
    }

    @Override
    public String getRequest_seeBackInfo_error() {
        return request_send_info_error;
    }

    @Override
    public String getData_edit_null() {
        return getRequest_send_info_edit_null;
    }

    @Override
    public void showHelpFeedbackSuccess() {
        // Flag 1 matches the case in clickYes that finishes this screen.
        DialogUtil.showInfoCheckDialog(this, request_send_info_success, 1, this);
    }
    private String getServiceMsg(){
        // The presenter builds the device information, given this activity as the context.
        return presenter.getEquipmentInformation(this);
    }
    @Override
    public void clickYes(int flag) {
        switch (flag) {
            case 1:
               finish();
                break;
        }
    }
}
