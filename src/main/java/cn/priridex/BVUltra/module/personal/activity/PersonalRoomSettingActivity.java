/*
 * Screen for editing the user's personal meeting room. It shows the room id from UserCache, loads
 * the current settings through PersonalMeetingSettingPresenter, lets the user toggle
 * join-before-host and set a host password, and saves when the toolbar button is tapped. The
 * presenter calls back through the PersonalMeetingSettingView methods: resetMsg fills the
 * controls, the getters supply the form values, and personalMeetingSettingSuccess passes the
 * password to the IM helper and shows a dialog whose confirmation closes the screen. The host
 * password is edited in HostPasswordActivity and comes back through onActivityResult with request
 * code 102.
 */
package cn.priridex.BVUltra.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.databinding.ActivityPersonalRoomSettingBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.module.appointment.activity.HostPasswordActivity;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.personal.presenter.PersonalMeetingSettingPresenter;
import cn.priridex.BVUltra.module.personal.presenter.PersonalMeetingSettingView;

import com.kyleduo.switchbutton.SwitchButton;
import com.prj.sdk.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonalRoomSettingActivity extends BaseActivity implements PersonalMeetingSettingView, DialogInfoClickListener {
    private ActivityPersonalRoomSettingBinding binding;
    private PublicToolbarBinding toolbarBinding;
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    TextView meetingIdShow;
    SwitchButton frontBeforeHost;
    TextView hostPasswordShow;

    /**
     * Built during field initialization with this activity as its view, before onCreate runs, so
     * it exists for every later callback.
     */
    private PersonalMeetingSettingPresenter presenter = new PersonalMeetingSettingPresenter(this);

    String request_meeting_success;
    String request_meeting_falied;
    String hostKeyNull;
    String optional;
    String personalRoomSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalRoomSettingBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        // The toolbar is an included layout, so it is bound separately by finding its root view by
        // id.
        toolbarBinding = PublicToolbarBinding.bind(view.findViewById(R.id.public_tool_bar));
        setContentView(view);
        initLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests that carry the presenter's class name as their tag.
        OkHttpUtils.getInstance().cancelTag(PersonalMeetingSettingPresenter.class.getName());
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        // Assigned here because the click listeners below need these views; initTopbar assigns the
        // same three views.
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;

        meetingIdShow = binding.meetingIdShow;
        frontBeforeHost = binding.sbAllowFrontModerator;
        hostPasswordShow = binding.hostPasswordShow;
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // These strings are loaded before the fetch starts, because resetMsg and getPassword both
        // depend on optional.
        request_meeting_success = getResources().getString(R.string.request_modify_personal_room_success);
        request_meeting_falied = getResources().getString(R.string.request_modify_personal_room_failed);
        hostKeyNull = getResources().getString(R.string.room_seeting_hostkey_null);
        optional = getResources().getString(R.string.optional);
        personalRoomSetting = getResources().getString(R.string.personal_room_setting);
        meetingIdShow.setText(UserCache.getInstance().getPmiId());
        // The localized optional text stands for "no password" in this field until server values
        // arrive.
        hostPasswordShow.setText(optional);

        presenter.serverGetMeetingMsg();

        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics events: join-before-host is reported as 1 or 0, and the host password
                // as 1 if set or 2 if empty.
                MobclickAgent.onEvent(PersonalRoomSettingActivity.this,"me_setup_joinmeeting",frontBeforeHost.isChecked() ? "1" : "0");
                MobclickAgent.onEvent(PersonalRoomSettingActivity.this,"me_setup_pwd",StringUtil.isNotEmpty(presenter.getHostKey()) ? "1" : "2");
                presenter.MeetingEdit();
            }
        });

        binding.turnHostPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalRoomSettingActivity.this, HostPasswordActivity.class);
                // An empty host key is sent as the optional text, so the password screen receives
                // the same placeholder that is shown here.
                intent.putExtra("conf_password", StringUtil.isEmpty(presenter.getHostKey()) ? optional : presenter.getHostKey());
                intent.putExtra("fromPage", "3");
                // Request code 102 is matched in onActivityResult.
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    public void initTopbar() {
        super.initTopbar();
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;

        toolBarBack.setText(R.string.personal);
        toolBarTitle.setText(personalRoomSetting);
        toolBarSave.setText(R.string.done);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless the password screen returned RESULT_OK, and data is read only in
        // that case.
        if(requestCode == 102 && resultCode == RESULT_OK){
            presenter.setHostKey(data.getStringExtra("conf_password"));
            // An empty returned key is displayed as the optional placeholder.
            hostPasswordShow.setText(StringUtil.isEmpty(presenter.getHostKey()) ? optional : presenter.getHostKey());
        }
    }

    @Override
    public String getPassword() {
        // Reads the displayed text rather than the presenter's key, and maps the optional
        // placeholder back to an empty string. For example, a shown key "abc" gives "abc", while
        // an empty key, shown as optional, gives "".
        if(hostPasswordShow.getText().equals(optional)){
            return "";
        }else {
            return hostPasswordShow.getText().toString();
        }
    }

    @Override
    public int getFrontBeforeHost() {
        // The switch state is sent as 1 when on and 0 when off.
        return frontBeforeHost.isChecked() ? 1 : 0;
    }

    @Override
    public String getRequest_modify_meeting_success() {
        return request_meeting_success;
    }

    @Override
    public String getRequest_modify_meeting_falied() {
        return request_meeting_falied;
    }

    @Override
    public String getRequset_hostKey_null() {
        return hostKeyNull;
    }

    @Override
    public void personalMeetingSettingSuccess() {
        // Uses the displayed password, so an empty one is passed on as an empty string.
        NetEaseIMUtils.getInstance().setExclusiveAccountMeetingPwd(getPassword());
        // Request type 1 makes clickYes finish the activity once the user confirms.
        DialogUtil.showInfoCheckDialog(this,request_meeting_success,1,this);
    }

    @Override
    public void resetMsg(Meeting meeting) {
        // An OptionJbh of "1" turns the switch on, and any other value turns it off.
        frontBeforeHost.setChecked(meeting.getOptionJbh().equals("1") ? true : false);
        // The key is kept in the presenter so that the save and the password screen start from the
        // server value.
        presenter.setHostKey(meeting.getHostKey());
        hostPasswordShow.setText(StringUtil.isEmpty(meeting.getHostKey()) ? optional : meeting.getHostKey());
    }

    @Override
    public void clickYes(int requestType) {
        // Only type 1, the success dialog, has an action; other types do nothing.
        switch (requestType) {
            case 1:
                finish();
                break;
        }
    }
}
