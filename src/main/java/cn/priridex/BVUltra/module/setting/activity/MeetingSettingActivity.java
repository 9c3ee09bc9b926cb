/*
 * Shows a screen of meeting switches, each restoring its state when the screen opens and applying
 * changes as soon as it is flipped. Five switches take their start state from SharedPreferenceUtil
 * keys and two from the BizVideoService singleton. On change, some switches write only the
 * preference, some call the service and write the preference, and two call only the service.
 * initLogic reads views from both bindings, so it must run after onCreate has inflated the layout
 * and bound the toolbar. initViews sets every switch before attaching its listener.
 */
package cn.priridex.BVUltra.module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityMeetingSettingBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.kyleduo.switchbutton.SwitchButton;
import com.prj.sdk.util.SharedPreferenceUtil;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;

public class MeetingSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ActivityMeetingSettingBinding settingBinding;

    /**
     * Binding for the shared toolbar, bound from the view with id public_tool_bar found inside the
     * inflated settings root.
     */
    private PublicToolbarBinding toolbarBinding;
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;
    SwitchButton sb_connect_voice;
    SwitchButton sb_auto_mute;
    SwitchButton sb_disableDriveMode;
    SwitchButton sb_galleryVideoviewDisable;
    SwitchButton sb_disableShowVideoPreviewWhenJoinMeeting;
    SwitchButton sb_close_camera;
    SwitchButton sb_showMeetingtime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingBinding = ActivityMeetingSettingBinding.inflate(getLayoutInflater());
        // The toolbar is bound from the inflated root before setContentView, and initLogic needs
        // toolbarBinding to be set already.
        toolbarBinding = PublicToolbarBinding.bind(settingBinding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(settingBinding.getRoot());
        initLogic();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarTitle=toolbarBinding.toolbarTitle;
        toolBarSave=toolbarBinding.toolbarSave;
        sb_connect_voice=settingBinding.sbConnectVoice;
        sb_auto_mute=settingBinding.sbAutoMute;
        sb_showMeetingtime=settingBinding.sbShowMeetingtime;
        sb_disableDriveMode=settingBinding.sbDisableDriveMode;
        sb_galleryVideoviewDisable=settingBinding.sbGalleryVideoviewDisable;
        sb_disableShowVideoPreviewWhenJoinMeeting=settingBinding.sbDisableShowVideoPreviewWhenJoinMeeting;
        sb_close_camera=settingBinding.sbCloseCamera;

        toolBarBack.setText(R.string.setting);
        toolBarTitle.setText(R.string.setting_meeting_setting);
        // The save button is hidden because each listener below applies its change the moment a
        // switch flips.
        toolBarSave.setVisibility(View.GONE);

        initViews();
    }

    private void initViews() {
        // The voice switch is inverted against its key: a stored auto_connect_voice of false,
        // which is also the default, shows the switch checked.
        sb_connect_voice.setChecked(!SharedPreferenceUtil.getInstance().getBoolean("auto_connect_voice",false));
        sb_auto_mute.setChecked(SharedPreferenceUtil.getInstance().getBoolean("auto_mute",false));
        // The camera switch is kept under the auto_open_camera key, and checked means that key is
        // true.
        sb_close_camera.setChecked(SharedPreferenceUtil.getInstance().getBoolean("auto_open_camera",false));
        // 关闭驾驶模式和禁用视频画廊
        sb_disableDriveMode.setChecked(SharedPreferenceUtil.getInstance().getBoolean("auto_open_disable_drivemode",false));
        sb_galleryVideoviewDisable.setChecked(SharedPreferenceUtil.getInstance().getBoolean("auto_open_disablegallery",false));
        // 展示 会议开始和已用时间 on/off
        if (BizVideoService.getInstance(this).isEnableShowMyMeetingElapseTime()){
            sb_showMeetingtime.setChecked(true);
        }else {
            sb_showMeetingtime.setChecked(false);
        }
        // 加入会议时 不展示预览窗口 on/off
        if (BizVideoService.getInstance(this).isDisableShowVideoPreviewWhenJoinMeeting()){
            sb_disableShowVideoPreviewWhenJoinMeeting.setChecked(true);
        }else {
            sb_disableShowVideoPreviewWhenJoinMeeting.setChecked(false);
        }
        // Listeners are attached only after every setChecked call above, so loading the start
        // state does not fire them and write values back.
        sb_connect_voice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the negation to match the inverted read in initViews, e.g. turning the
                // switch on writes false.
                SharedPreferenceUtil.getInstance().setBoolean("auto_connect_voice",!isChecked);
            }
        });
        sb_auto_mute.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the join-muted flag on the service, then records the same value under
                // auto_mute, which initViews reads back on the next visit.
                if (isChecked) {
                    /**
                     * 设置加会默认静音
                     */
                    BizVideoService.getInstance(MeetingSettingActivity.this).setMuteMyMicrophoneWhenJoinMeeting(true);
                }else {
                    BizVideoService.getInstance(MeetingSettingActivity.this).setMuteMyMicrophoneWhenJoinMeeting(false);
                }
                SharedPreferenceUtil.getInstance().setBoolean("auto_mute",isChecked);
            }
        });
        sb_showMeetingtime.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the service is updated here; no preference is written, which matches the
                // service read in initViews.
                if (isChecked) {
                    /**
                     * 展示 会议开始和已用时间 on
                     */
                    BizVideoService.getInstance(MeetingSettingActivity.this).setEnableShowMyMeetingElapseTime(true);
                }else {
                    BizVideoService.getInstance(MeetingSettingActivity.this).setEnableShowMyMeetingElapseTime(false);
                }
            }
        });
        sb_close_camera.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the preference is written; no service call is made for the camera switch.
                SharedPreferenceUtil.getInstance().setBoolean("auto_open_camera",isChecked);
            }
        });

        // 关闭驾驶模式和禁用视频画廊
        sb_disableDriveMode.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches pass the switch state to the service and to the preference, so the
                // two hold the same value after each flip.
                if (isChecked){
                    BizVideoService.getInstance(MeetingSettingActivity.this).setDisableDriverMode(true);
                    SharedPreferenceUtil.getInstance().setBoolean("auto_open_disable_drivemode",true);
                }else {
                    BizVideoService.getInstance(MeetingSettingActivity.this).setDisableDriverMode(false);
                    SharedPreferenceUtil.getInstance().setBoolean("auto_open_disable_drivemode",false);
                }
            }
        });
        sb_galleryVideoviewDisable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the drive-mode switch: the service flag and
                // auto_open_disablegallery both take the switch state.
                if (isChecked){
                    BizVideoService.getInstance(MeetingSettingActivity.this).setGalleryVideoViewDisable(true);
                    SharedPreferenceUtil.getInstance().setBoolean("auto_open_disablegallery",true);
                }else {
                    BizVideoService.getInstance(MeetingSettingActivity.this).setGalleryVideoViewDisable(false);
                    SharedPreferenceUtil.getInstance().setBoolean("auto_open_disablegallery",false);
                }
            }
        });
        sb_disableShowVideoPreviewWhenJoinMeeting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Service only, like the meeting-time switch; its start state comes from
                // isDisableShowVideoPreviewWhenJoinMeeting.
                if (isChecked){
                    BizVideoService.getInstance(MeetingSettingActivity.this).setDisableShowVideoPreviewWhenJoinMeeting(true);
                }else {
                    BizVideoService.getInstance(MeetingSettingActivity.this).setDisableShowVideoPreviewWhenJoinMeeting(false);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
