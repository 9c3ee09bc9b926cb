/*
 * Shows a booked meeting's details and offers several ways to send its invitation. The launching
 * intent's values are stored in the presenter, which then supplies the theme, ID, start time,
 * formatted duration, message and email content, and BV room queries. Results come back through
 * AppointmentSuccessView callbacks such as showBvroomsBtn and whetherShowBvroomsDialog. Which
 * invitation buttons appear depends on the user's contacts flag and the CustomController switches.
 * The add-event button goes through a permission check, and onRequestPermissionsResult opens the
 * calendar page once both requested permissions are granted.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.CheckPermission;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogInvitationListener;
import cn.priridex.BVUltra.common.util.MessageUtils;
import cn.priridex.BVUltra.common.util.WechatUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.databinding.ActivityAppointmentSuccessBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.im.activity.ContactsInvitationActivity;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.module.appointment.presenter.AppointmentSuccessPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.AppointmentSuccessView;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

public class AppointmentSuccessActivity extends BaseActivity implements AppointmentSuccessView, DialogInvitationListener {
    private AppointmentSuccessPresenter presenter = new AppointmentSuccessPresenter(this);
    Button btn_invite_bvrooms, invitation_by_email, invitation_by_wx, invitation_by_message, invitation_by_company;
    TextView toolbar_back, toolBarTitle, toolBarSave, meetingTheme, meeting_ID, start_Time, duration_time;
    private ActivityAppointmentSuccessBinding binding;
    private PublicToolbarBinding toolbarBinding;
    String appointmentSuccess;
    String invate_message_error, noWechat, invitaon_email, copy_msg_success, language;
    private String virConfId;

    private String confNumParties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppointmentSuccessBinding.inflate(this.getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        // initLogic binds the views and listeners first; initTopbar here only defers to the base
        // class.
        initLogic();
        initTopbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending OkHttp requests tagged with the presenter's class name are cancelled when this
        // screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(AppointmentSuccessPresenter.class.getName());
    }

    @Override
    public void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        toolbar_back = toolbarBinding.toolbarBack;
        toolBarSave = toolbarBinding.toolbarSave;
        toolBarTitle = toolbarBinding.toolbarTitle;

        invitaon_email = getResources().getString(R.string.appointment_invitation_email);
        copy_msg_success = getResources().getString(R.string.request_copy_msg);
        appointmentSuccess = getResources().getString(R.string.appointment_invitation_success);
        invate_message_error = getResources().getString(R.string.invate_message_error);
        // The language string comes from resources, so it follows the app's locale; it is passed
        // to getMessageMode and getEmailMode below.
        language = getResources().getString(R.string.language);
        noWechat = getResources().getString(R.string.no_wechat);

        meetingTheme = binding.meetingTheme;
        meeting_ID = binding.meetingId;
        start_Time = binding.startTime;
        duration_time = binding.durationTime;
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        btn_invite_bvrooms = binding.btnInviteBvrooms;
        invitation_by_company = binding.invitationByCompany;
        invitation_by_wx = binding.invitationByWx;
        invitation_by_message = binding.invitationByMessage;
        invitation_by_email = binding.invitationByEmail;

        Intent intent = getIntent();
        virConfId = intent.getStringExtra("virConfId");
        confNumParties = intent.getStringExtra("confNumParties");
        // The presenter fields are filled from the intent before the text views below read them
        // back through the getters.
        presenter.setTheme(intent.getStringExtra("conf_name"));
        presenter.setMeetingID(intent.getStringExtra("meetingId"));
        presenter.setStartTime(intent.getStringExtra("startTime"));
        presenter.setDurations(intent.getStringExtra("durations"));
        presenter.setCycleMeetingEndTime(intent.getStringExtra("cycle_meeting_end_time"));
        presenter.setCycleMeeting(intent.getStringExtra("cycleMeeting"));
        presenter.getMessageMode(language);
        presenter.getEmailMode(language);

        meetingTheme.setText(presenter.getTheme());
        meeting_ID.setText(presenter.getMeetingID());
        // The same start string is parsed twice. The "yyyy-MM-dd" pattern gives the date part, and
        // the "yyyy-MM-dd HH:mm:ss" pattern gives the time, which is reduced to "HH:mm" and passed
        // to convert24ToAmPm. A 14:30 start therefore shows the date, a space, and
        // convert24ToAmPm's form of "14:30".
        start_Time.setText(DateUtil.date2Str(DateUtil.str2Date(presenter.getStartTime(), "yyyy-MM-dd"), "yyyy-MM-dd") + " " + DateUtil.convert24ToAmPm(DateUtil.date2Str(DateUtil.str2Date(presenter.getStartTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm")));
        duration_time.setText(presenter.updateDurations());

        toolBarTitle.setText(appointmentSuccess);
        toolBarSave.setVisibility(View.VISIBLE);


        //初始化查询本企业的Bvrooms
        presenter.getAllBVRooms(presenter.getMeetingID());

        // Only a contacts flag of exactly 1 shows the organisation-invite button; any other value
        // hides it.
        if (UserCache.getInstance().getIsContacts() == 1) {//判断是否有选择组织结构邀请权限
            invitation_by_company.setVisibility(View.VISIBLE);
        } else {
            invitation_by_company.setVisibility(View.GONE);
        }
        // The WeChat button is hidden here first; the CustomController check further down decides
        // its final visibility and attaches its listener.
        invitation_by_wx.setVisibility(View.GONE);
        // The SMS and email buttons follow their own CustomController switches. Their click
        // listeners below are attached whether or not the buttons are visible.
        if (CustomController.Companion.getSmsSharing()) {
            invitation_by_message.setVisibility(View.VISIBLE);
        } else {
            invitation_by_message.setVisibility(View.GONE);
        }
        if (CustomController.Companion.getEmailSharing()) {
            invitation_by_email.setVisibility(View.VISIBLE);
        } else {
            invitation_by_email.setVisibility(View.GONE);
        }

        //确定，回到主页
        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done opens HomeActivity with fragmentId 1 and closes this page, while the back
                // arrow below only closes it.
                Intent intent = new Intent(AppointmentSuccessActivity.this, HomeActivity.class);
                intent.putExtra("fragmentId", 1);
                startActivity(intent);
                finish();
            }
        });
        //顶部返回
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //查询是否有可以使用的bvrooms设备
        btn_invite_bvrooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The BV room query is sent with the meeting ID and the current timestamp;
                // whetherShowBvroomsDialog is the view callback that handles such a list.
                presenter.getBVRoomsByConNo(presenter.getMeetingID(), DateUtil.getTimeStamp());
            }
        });

        //选择组织结构邀请
        invitation_by_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentSuccessActivity.this, ContactsInvitationActivity.class);
                // virConfId and confNumParties are forwarded unchanged from the intent that opened
                // this screen.
                intent.putExtra("virConfId", virConfId);
                intent.putExtra("confNumParties", confNumParties);
                startActivity(intent);
            }
        });

        if (CustomController.Companion.getWeChatSharing()) {
            invitation_by_wx.setVisibility(View.VISIBLE);
            //微信邀请
            invitation_by_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invitation_WX();
                }
            });
        } else {
            invitation_by_wx.setVisibility(View.GONE);
        }


        //短信邀请
        invitation_by_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitation_Message();
            }
        });


        invitation_by_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitation_Email();
            }
        });

        binding.copyMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invitation_CopyMsgToClipBoard();
            }
        });

        binding.addEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar flow continues in onRequestPermissionsResult once the system
                // answers the permission request.
                CheckPermission.checkPermission(AppointmentSuccessActivity.this);
            }
        });
    }

    /**
     * 显示开启bvrooms的按钮
     */
    @Override
    public void showBvroomsBtn(boolean flag) {
        // The presenter uses this callback to show or hide the button that looks up BV room
        // devices.
        if (flag) {
            btn_invite_bvrooms.setVisibility(View.VISIBLE);
        } else {
            btn_invite_bvrooms.setVisibility(View.GONE);
        }
    }

    /**
     * bvrooms列表的弹窗
     */
    @Override
    public void whetherShowBvroomsDialog(List<BvRoomsByConfNo> data) {
        // A non-empty list is sent to SelectBvRoomsActivity in a bundle together with the meeting
        // ID; null or empty shows the no-meeting info dialog. The cast needs the list's runtime
        // class to be Serializable, or it throws ClassCastException.
        if (data != null && data.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bvroomsdata", (Serializable) data);
            bundle.putString("meetingId", presenter.getMeetingID());
            intent.putExtras(bundle);
            intent.setClass(AppointmentSuccessActivity.this, SelectBvRoomsActivity.class);
            startActivity(intent);
        } else {
            //弹窗，提醒没有会议;
            DialogUtil.showInfoDialog(this, getResources().getString(R.string.appointment_nomeeting_no));
        }
    }


    @Override
    public void showAppointment(String msg) {

    }

    @Override
    public void invitation_WX() {
        checkInvatition();
        // When WeChat is not installed, the no_wechat text is shown with code 406; otherwise the
        // invitation text and join URL are shared.
        if (!WechatUtil.isWeixinAvilible(this)) {
            showInfo(406, noWechat);
        } else {
            WechatUtil.getInstance().shareText(presenter.getContent(), presenter.getJoinUrl());
        }
    }

    @Override
    public void invitation_Message() {
        checkInvatition();
        // toWechatMessagePage returns false when the message page cannot be opened, and that case
        // shows the invate_message_error text.
        boolean isMessage = MessageUtils.toWechatMessagePage(this, presenter.getContent());
        if (!isMessage) {
            showInfo(406, invate_message_error);
        }
    }

    @Override
    public void invitation_Email() {
        checkInvatition2();
        // The email page gets the email form of the invitation. The info message is shown right
        // after the call, whatever the outcome.
        MessageUtils.toEmailMessagePage(this, presenter.getEmailContent());
        showInfo(406, invitaon_email);
    }

    @Override
    public void invitation_CopyMsgToClipBoard() {
        checkInvatition2();
        // The clipboard receives the email content, not the shorter message content used by WeChat
        // and SMS.
        MessageUtils.CopyMsgToClipBoard(this, presenter.getEmailContent());
        showInfo(406, copy_msg_success);
    }

    @Override
    public void invitation_Cancel() {

    }

    /** The booked meeting with its invitation, on the page that adds it to the calendar. */
    @Override
    public void invitation_addCalendar() {
        // The calendar page gets the message form of the invitation (getContent), not the email
        // form.
        startActivity(new Intent(this, AddToCaledarActivity.class)
                .putExtra("conf_name", presenter.getTheme())
                .putExtra("meetingInvitationMsg", presenter.getContent())
                .putExtra("startTime", presenter.getStartTime())
                .putExtra("durations", presenter.getDurations())
                .putExtra("cycle_meeting_end_time", presenter.getCycleMeetingEndTime())
                .putExtra("meetingId", presenter.getMeetingID())
                .putExtra("cycleMeeting", presenter.getCycleMeeting()));
    }

    /** Once the calendar permissions are granted, the meeting goes to the calendar as if they had been there. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing happens unless the request code matches and exactly two results come back, both
        // granted; a denial or any other count leaves the page as it is.
        if (requestCode == CheckPermission.CALENDAR_REQUEST && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            invitation_addCalendar();
        }
    }

    private void checkInvatition() {
        StringUtil.isEmpty(presenter.getContent());
    }


    private void checkInvatition2() {
        StringUtil.isEmpty(presenter.getEmailContent());
    }
}
