/*
 * Lets the user start an instant meeting, in one of two modes chosen by
 * `UserCache.getIsConcurrency()`: a concurrent party count, or a room admission count. It collects
 * a topic, an optional password of at most 10 characters, a duration and a party count, then asks
 * the presenter to book the meeting. `onCreate` calls `initLogic`, which wires the views and ends
 * in `initView`; `initView` fills in defaults and asks the presenter for room or capacity data.
 * The presenter answers through `showAvaiableRoomParties` or `updateConCurrenceMaxParties`. A
 * successful booking flows through `appointmentMeetingSuccess`, `startMeeting`,
 * `checkEndTimeSuccess` and `checkMeetingNumberSuccess`, which share the booked `mMeeting`, before
 * the SDK launches the meeting.
 */
package cn.priridex.BVUltra.module.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogInputParties;
import cn.priridex.BVUltra.common.interfaces.DialogOneButtonClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogTwoButtonClickListener;
import cn.priridex.BVUltra.common.interfaces.SDKInitialListener;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.NumberPickerUtil;
import cn.priridex.BVUltra.common.view.dialog.NumberPickerView;
import cn.priridex.BVUltra.databinding.ActivityFaststartmeetingBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.model.ContactsMode;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.module.appointment.activity.AppointmentNumberPeopleActivity;
import cn.priridex.BVUltra.module.appointment.activity.OccupancyMeetingStatusActivity;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.home.present.FastStartMeetingPresenter;
import cn.priridex.BVUltra.module.home.present.FastStartMeetingView;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.LogUtil;
import com.prj.sdk.util.NetworkUtil;
import com.prj.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Locale;

import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizMeetingFinishedListener;
import meeting.confcloud.cn.bizaudiosdk.menum.BizconfMeetingStatus;

/**
 * Acts as the presenter's view, as the receiver for the number picker and the dialogs, and as an
 * SDK initialisation and meeting-status listener, so most of its public methods are callbacks
 * rather than entry points.
 */
public class FastStartMeetingActivity extends BaseActivity implements NumberPickerView, FastStartMeetingView, SDKInitialListener,
        DialogOneButtonClickListener, DialogTwoButtonClickListener, PririDexMeetingServiceListener,
        DialogInputParties {

    private ActivityFaststartmeetingBinding mBinding;
    TextView toolbar_back, toolbar_title, toolbar_save;
    EditText et_meetingname, et_meetingpwd;
    RelativeLayout rl_meetingtime, rl_meetingnum, rl_conurrence_setconfparties;
    TextView tv_meetinglenth, tv_meeting_num, tv_concurrence_confparties, tvMaxParties;
    Button btn_fastStartMeeting;
    private PublicToolbarBinding toolbarBinding;

    /**
     * Label of the room option currently shown, sent to the room picker as `confParties`; it keeps
     * this initial text until `showAvaiableRoomParties` replaces it.
     */
    private String roomNumParties = "2(可用)";
    /**
     * Room options from the latest presenter reply, handed to the room picker so it can list them;
     * `positionCheck` is an index into this list.
     */
    private ArrayList<AvailableRoomsBean.NumPartiesBean> numParties = new ArrayList<>();
    /**
     * Meeting length in minutes; the default of 60 matches the picker's "01:00" default and the
     * initial duration label, and every room or capacity query after a picker change uses it.
     */
    private long durationTiem = 60;
    /**
     * Index, kept as a string, of the selected entry in `numParties`; it is set either by the room
     * picker result (request 109) or by `showAvaiableRoomParties`.
     */
    public String positionCheck = "0";
    /**
     * Index of the first room with a free count in the plain-meeting branch of
     * `showAvaiableRoomParties`; it keeps its previous value when no room qualifies.
     */
    private int displayNums;
    /**
     * Read from the intent extra "contactsmeeting"; when true, `callingData` holds the invitees,
     * and the room choice and start checks compare party counts against them.
     */
    private boolean isContactsInstantMeeting = false;
    ArrayList<ContactsMode> callingData = new ArrayList<>();
    /**
     * Set to "fast" for plain meetings, otherwise to the intent's "callingtype";
     * `onMeetingStatusChanged` forwards status to the IM helper only while this is non-empty.
     */
    public String callingType = "";
    /**
     * Password captured when the start button is pressed, later forwarded to the IM helper on
     * meeting status changes.
     */
    public String meetingPwd = "";
    /**
     * Snapshot of the password text taken before each edit, so the watcher can restore it when an
     * edit pushes the length past 10.
     */
    private String hostPasswordBefore;
    /**
     * Resource strings loaded in `initLogic`; the dialogs and error callbacks read them, so they
     * must be filled before any of those run.
     */
    String meetingFinish, meetingTheme, appointment_fail, appointment_nomeeting, appointment_fail_to_recommond,
            appointment_fail_to_recommond_content_exclusive, sure, cancel, cannot_enter_meeting;

    /**
     * Returns true when the current locale's language code ends with "zh" (for example "zh" gives
     * true, "en" gives false); `initView` passes the result to the presenter.
     */
    public boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }


    /**
     * Created at field initialisation with this activity as both context and view, so presenter
     * replies land in the callbacks below.
     */
    FastStartMeetingPresenter presenter = new FastStartMeetingPresenter(this, this);
    /**
     * Meeting returned by a successful booking. `checkEndTimeSuccess` uses it to choose its path,
     * and `checkMeetingNumberSuccess` launches it and then clears it. While it is null,
     * `checkEndTimeSuccess` starts the user's cached meeting instead.
     */
    Meeting mMeeting;

    /**
     * Passed to every SDK `startMeeting` call here; when the meeting ends it clears the
     * meeting-in-progress flag in `UserCache`.
     */
    BizMeetingFinishedListener meetingListener = new BizMeetingFinishedListener() {

        @Override
        public void onMeetingFinished() {
            UserCache.getInstance().setMeetingIng(false);

        }

        @Override
        public void inMeetingStatus() {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar binding is bound from the inflated root before `initLogic` runs, because
        // `initLogic` reads its back, title and save views.
        mBinding = ActivityFaststartmeetingBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(mBinding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(mBinding.getRoot());

        initLogic();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Assigns every view field and listener, loads the resource strings, and only then calls
     * `initView`, which needs all of those fields set.
     */
    @Override
    protected void initLogic() {
        super.initLogic();
        toolbar_back = toolbarBinding.toolbarBack;
        toolbar_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FastStartMeetingActivity.this.finish();
            }
        });
        toolbar_title = toolbarBinding.toolbarTitle;
        toolbar_save = toolbarBinding.toolbarSave;
        et_meetingname = mBinding.etMeetingname;
        rl_meetingtime = mBinding.rlMeetingtime;
        rl_meetingtime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the duration picker preset to the current hour and minute with a default
                // of "01:00"; the chosen value comes back through `numberPickerClickYes`.
                NumberPickerUtil.showTimePicker(
                        FastStartMeetingActivity.this,
                        FastStartMeetingActivity.this, DateUtil.getHours(),
                        DateUtil.getMinute2(), "01:00");

            }
        });

        meetingFinish = getResources().getString(R.string.meeting_finish);
        meetingTheme = getResources().getString(R.string.please_enter_meeting_theme);
        appointment_fail = getResources().getString(R.string.appointment_fail);
        appointment_nomeeting = getResources().getString(R.string.appointment_nomeeting);
        appointment_fail_to_recommond = getResources().getString(R.string.appointment_fail_to_recommond_content_share);
        appointment_fail_to_recommond_content_exclusive = getResources().getString(R.string.appointment_fail_to_recommond_content_exclusive);
        sure = getResources().getString(R.string.still_need_to_start);
        cancel = getResources().getString(R.string.personal_remove_no);
        cannot_enter_meeting = getResources().getString(R.string.cannot_enter_meeting);
        rl_meetingnum = mBinding.rlMeetingnum;
        rl_meetingnum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a network the room picker would have no data to show, so an error is
                // reported and the picker is not opened.
                if (!NetworkUtil.isNetworkAvailable()) {
                    showError(401, null, null);
                    return;
                }

                // The room picker receives the current label, the option list, the selected index,
                // the start time (now) and the duration, and answers request 109 in
                // `onActivityResult`.
                Intent intent = new Intent(FastStartMeetingActivity.this, AppointmentNumberPeopleActivity.class);
                intent.putExtra("confParties", roomNumParties);
                intent.putExtra("confPartiesandavailable", numParties);
                if (positionCheck.equals("0")) {
                    intent.putExtra("position", "0");
                } else {
                    intent.putExtra("position", positionCheck);
                }
                intent.putExtra("startTime", DateUtil.getCurTimeStr());
                intent.putExtra("durations", durationTiem + "");
                // A fixed early-time value is sent because an instant meeting starts at the
                // current time.
                intent.putExtra("earlyTime", "不提前");
                startActivityForResult(intent, 109);

            }
        });

        rl_conurrence_setconfparties = mBinding.rlConurrenceSetconfparties;
        rl_conurrence_setconfparties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user type a party count for concurrent mode; a confirmed value arrives
                // through `inputPartiesSure`.
                DialogUtil.inputPartiesDialog(FastStartMeetingActivity.this, getResources().getString(R.string.number_of_meeting_rooms),
                        getResources().getString(R.string.please_enter_parties),
                        getResources().getString(R.string.setting_sure),
                        getResources().getString(R.string.personal_remove_no), FastStartMeetingActivity.this);
            }
        });
        tv_concurrence_confparties = mBinding.tvConcurrenceConfparties;
        // The parties page answers request 6 with confParties.
        tv_concurrence_confparties.setOnClickListener(v -> startActivityForResult(
                new Intent(FastStartMeetingActivity.this, ConCurrencePartiesActivity.class), 6));
        tvMaxParties = mBinding.tvMaxParties;
        tv_meetinglenth = mBinding.tvMeetinglenth;
        et_meetingpwd = mBinding.etMeetingpwd;

        tv_meeting_num = mBinding.tvMeetingNum;

        btn_fastStartMeeting = mBinding.btnFastStartMeeting;
        btn_fastStartMeeting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty or whitespace-only topic stops the start with a prompt, before any
                // party count is read.
                String meetingName = et_meetingname.getText().toString().trim();
                if (TextUtils.isEmpty(meetingName)) {
                    ToastUtil.show(R.string.please_enter_meeting_theme);
                    return;
                }

                String tv_meeting_num_contact = tv_meeting_num.getText().toString();
                String num_partis = "";

                // In concurrent mode the party count is the typed or preset number and must be
                // non-empty. In room mode the label's suffix is cut off at "(", so "8(available)"
                // gives "8".
                if (UserCache.getInstance().getIsConcurrency() == 1) {//会议召开数
                    String confParties = tv_concurrence_confparties.getText().toString().trim();
                    if (TextUtils.isEmpty(confParties)) {
                        ToastUtil.show(R.string.please_enter_parties);
                        return;
                    }
                    num_partis = confParties;
                } else {//会议室准入数
                    if (tv_meeting_num_contact.contains("(")) {
                        num_partis = tv_meeting_num_contact.substring(0, tv_meeting_num_contact.indexOf("(")).trim();
                    } else {
                        num_partis = tv_meeting_num_contact;
                    }
                }

                // The password is stored here so that `onMeetingStatusChanged` can later hand it
                // to the IM helper.
                meetingPwd = et_meetingpwd.getText().toString().trim();

                // For a contact meeting in room mode, the invitees plus the host are compared with
                // the room size. With 5 invitees and a 4-party room, 6 > 4, so the code books
                // directly only if the label shows the reserved marker; otherwise it asks for
                // confirmation through `showFangshuDialog`.
                if (isContactsInstantMeeting) {//是联系人即时会议
                    if (UserCache.getInstance().getIsConcurrency() == 1) {//并发用户
                        presenter.appointShareMeeting(et_meetingname.getText().toString(), et_meetingpwd.getText().toString(),
                                durationTiem, num_partis);
                        NetEaseIMUtils.getInstance().setShareConfCurrentNumParties(Integer.parseInt(num_partis));
                    } else {//共享用户
                        if (callingData.size() + 1 > Integer.parseInt(num_partis)) {
                            if (tv_meeting_num_contact.contains(getResources().getString(R.string.be_reserved))) {
                                presenter.appointShareMeeting(et_meetingname.getText().toString(), et_meetingpwd.getText().toString(),
                                        durationTiem, num_partis);
                            } else {
                                showFangshuDialog(num_partis);
                            }

                        } else {
                            presenter.appointShareMeeting(et_meetingname.getText().toString(), et_meetingpwd.getText().toString(),
                                    durationTiem, num_partis);
                        }
                        NetEaseIMUtils.getInstance().setShareConfCurrentNumParties(Integer.parseInt(num_partis));
                    }
                } else {//是普通即时会议
                    // A plain instant meeting books straight away after recording the party count
                    // with the IM helper.
                    NetEaseIMUtils.getInstance().setShareConfCurrentNumParties(Integer.parseInt(num_partis));
                    presenter.appointShareMeeting(et_meetingname.getText().toString(), et_meetingpwd.getText().toString(),
                            durationTiem, num_partis);
                }

            }
        });

        initView();
    }

    private void initView() {
        // The initial duration text shows one hour, in line with the 60-minute default in
        // `durationTiem`.
        tv_meetinglenth.setText("01" + getResources().getString(R.string.hour) + "00" + getResources().getString(R.string.min));
        presenter.setZh(isZh(this));
        toolbar_back.setText(getResources().getString(R.string.personal));
        toolbar_title.setText(getResources().getString(R.string.fast_and_will));
        toolbar_save.setVisibility(View.GONE);
        String defalutMeetingName = UserCache.getInstance().getNickName();
        // The default topic is the cached nickname followed by a localized suffix.
        et_meetingname.setText(defalutMeetingName + getResources().getString(R.string.default_name));

        //设置edittext的输入不能以空格开头
        LocalUtil.setEditTextInhibitInputSpacchat(et_meetingname, getResources().getString(R.string.meeting_theme_input_restrict));
        // The first room query uses the 60-minute default; the reply fills the room label through
        // `showAvaiableRoomParties`.
        presenter.getAvailableRooms("" + 60);


        LocalUtil.setEditTextInhibitInputSpacchat(et_meetingpwd,getResources().getString(R.string.meeting_theme_input_restrict_pwd_length));
        //edittext监听
        et_meetingpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i("addTextChangedListener beforeTextChanged1=", "charSequence=" + s);
                hostPasswordBefore = s.toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("addTextChangedListener onTextChanged2=", "charSequence=" + s);
            }
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("addTextChangedListener afterTextChanged3=", "editable=" + s);
                int tempLen = et_meetingpwd.getText().toString().length();
                if (tempLen > 10){
                    ToastUtil.show(getResources().getString(R.string.meeting_theme_input_restrict_pwd_length));
                    et_meetingpwd.setText(hostPasswordBefore);
                }
            }
        });

        // The invitee list and the contact-meeting flag come from the launching intent; both
        // decide the room-selection rule in `showAvaiableRoomParties`.
        callingData = (ArrayList<ContactsMode>) getIntent().getSerializableExtra("callinglist");
        isContactsInstantMeeting = getIntent().getBooleanExtra("contactsmeeting", false);

        // Registers for meeting status callbacks in `onMeetingStatusChanged`; `onDestroy` clears
        // this registration.
        BizVideoService.getInstance(this).addPririDexMeetingServiceListener(this);

        if (isContactsInstantMeeting) {
            callingType = getIntent().getStringExtra("callingtype");
        } else {
            callingType = "fast";
        }

        // Concurrent mode hides the room picker. With auto capacity increase and an initial
        // capacity above 0, the count is fixed to that capacity and the input is hidden; otherwise
        // the input and the maximum prompt are shown. Then remaining parties are queried for 60
        // minutes from now.
        if (UserCache.getInstance().getIsConcurrency() == 1) {//会议召开数
            rl_meetingnum.setVisibility(View.GONE);
            tvMaxParties.setVisibility(View.VISIBLE);
            if(UserCache.getInstance().isAutoIncreaseCapacity() && UserCache.getInstance().getInitCapacity()>0){//自动扩容且有初始容量时使用初始容量
                tv_concurrence_confparties.setText(""+UserCache.getInstance().getInitCapacity());
                rl_conurrence_setconfparties.setVisibility(View.GONE);
                tvMaxParties.setVisibility(View.GONE);
            }else{//不能自动扩容
                rl_conurrence_setconfparties.setVisibility(View.VISIBLE);
                tvMaxParties.setVisibility(View.VISIBLE);
            }
            presenter.getReMainNumPartis(this, DateUtil.getTodayDetailStr(), "" + 60, "0");
        } else {//会议室准入数
            // Room mode shows a notice line only to share sub-accounts, shows the room picker, and
            // hides the concurrent count input.
            if (UserCache.getInstance().isShareUser()) {//子账号
                tvMaxParties.setVisibility(View.VISIBLE);
                tvMaxParties.setText(R.string.faststartmeeting);
            } else {//主账号
                tvMaxParties.setVisibility(View.GONE);
            }
            rl_meetingnum.setVisibility(View.VISIBLE);
            rl_conurrence_setconfparties.setVisibility(View.GONE);
        }


    }

    /**
     * 方数不够的dialog
     */
    private void showFangshuDialog(final String confNumPartieNum) {
        // Confirmation shown when the chosen room is smaller than the invitee group. Confirming
        // books anyway with the given count; cancelling only dismisses the dialog.
        final Dialog mDialog = new Dialog(FastStartMeetingActivity.this, R.style.MyDialog);
        mDialog.setContentView(R.layout.public_dialog_remove);
        TextView msg = (TextView) mDialog.getWindow().findViewById(
                R.id.dialog_msg);
        Button btn_sure = (Button) mDialog.getWindow().findViewById(
                R.id.remove_sure);
        Button btn_cancel = (Button) mDialog.getWindow().findViewById(
                R.id.remove_cancel);

        msg.setText(cannot_enter_meeting);
        btn_sure.setText(sure);
        btn_cancel.setText(cancel);
        mDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.public_dialog_shape);
        mDialog.show();
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                presenter.appointShareMeeting(et_meetingname.getText().toString(), et_meetingpwd.getText().toString(),
                        durationTiem, confNumPartieNum);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    @Override
    public void numberPickerClickYes(int hour, int minute, int year, int month) {

        // The picker's minute value is a step of 15 minutes. Hour 1 with minute 2 gives 30
        // minutes, a duration of 90 and the label "01" hour "30" min; hour 12 shows as "12" and
        // hour 0 as "00".
        int minutes = minute * 15;

        durationTiem = hour * 60 + minutes;
        tv_meetinglenth.setText((hour == 0 ? "00" : (hour > 9 ? hour : ("0" + hour))) + getResources().getString(R.string.hour)
                + (minute == 0 ? "00" : minutes) + getResources().getString(R.string.min));
        // A new duration changes which rooms or how much capacity is free, so the query for the
        // current mode is repeated with the new length.
        if (UserCache.getInstance().getIsConcurrency() == 1) {
            presenter.getReMainNumPartis(this, DateUtil.getTodayDetailStr(), "" + durationTiem, "0");
        } else {
            presenter.getAvailableRooms("" + durationTiem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with `RESULT_OK` and data are applied. Request 6 sets the concurrent party
        // count; request 109 sets the room label and the selected index.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 6://设置并发会议的参数
                    String conCurrencyNumParties = data.getStringExtra("confParties");
                    tv_concurrence_confparties.setText(conCurrencyNumParties);
                    break;
                case 109:
                    String meetingRoomParties = data.getStringExtra("confParties");
                    String code = data.getStringExtra("position");
                    positionCheck = data.getStringExtra("position");
                    tv_meeting_num.setText(meetingRoomParties);

                    break;
            }
        }
    }

    @Override
    public void showAvaiableRoomParties(String num_partis, String num_count, ArrayList<AvailableRoomsBean.NumPartiesBean> numParties) {

        Logutil.logi("IMMessage", "共享账号即时会议参数\n " +
                "方数 num_partis=" + num_partis + "\n 可用会议室数量 num_count=" + num_count +
                "\n 返回的会议室情况 numParties.size()=" + numParties.size());

        // Runs when the presenter returned a party count, or always for a contact meeting, whose
        // rule depends only on the list.
        if (!TextUtils.isEmpty(num_partis) || isContactsInstantMeeting) {
            //如果是联系人即时会议或者通过群组或者联系人发起的会议，方数要多于发起会议的人数
            String returnString = "";

            if (isContactsInstantMeeting) {
                int calliNumber = callingData.size();

                ArrayList<AvailableRoomsBean.NumPartiesBean> availableRoomsMore = new ArrayList<>();
                ArrayList<Integer> availablesRoomsIndex = new ArrayList<>();

                availableRoomsMore.clear();
                availablesRoomsIndex.clear();

                // Keeps rooms that are larger than the invitee count and have a free count. With 3
                // invitees and rooms [3 parties free 2, 5 parties free 0, 10 parties free 1], only
                // index 2 qualifies, giving the label "10(available)".
                for (int i = 0; i < numParties.size(); i++) {
                    if (Integer.parseInt(numParties.get(i).getNum_partis()) > calliNumber
                            && Integer.parseInt(numParties.get(i).getNum_counts()) > 0) {
                        availableRoomsMore.add(numParties.get(i));
                        availablesRoomsIndex.add(i);
                    }
                }

                if (availableRoomsMore.size() > 0) {//方数够用的会议室
                    returnString = availableRoomsMore.get(0).getNum_partis() + "(" +
                            (Integer.valueOf(availableRoomsMore.get(0).getNum_counts()) > 0 ?
                                    getResources().getString(R.string.available) : getResources().getString(R.string.be_reserved))
                            + ")";

                    tv_meeting_num.setText(returnString);
                    roomNumParties = returnString;
                    this.numParties = numParties;
                    positionCheck = "" + availablesRoomsIndex.get(0);
                } else if (!numParties.isEmpty()) {//方数不够用的会议室
                    returnString = numParties.get(numParties.size() - 1).getNum_partis() + "(" + getResources().getString(R.string.be_reserved) + ")";
                    tv_meeting_num.setText(returnString);
                    roomNumParties = returnString;
                    this.numParties = numParties;
                    positionCheck = "" + (numParties.size() - 1);
                }

            } else {
                // A plain meeting takes the first room whose count is not "0"; if none is found,
                // the label is built from the presenter's `num_partis`, marked available or
                // reserved by `num_count`.
                for (int i = 0; i < numParties.size(); i++) {
                    if (!numParties.get(i).getNum_counts().equals("0")) {
                        returnString = numParties.get(i).getNum_partis() + "(" + getResources().getString(R.string.available) + ")";
                        displayNums = i;
                        break;
                    }
                }
                if (TextUtils.isEmpty(returnString)) {
                    returnString = num_partis + "(" + (Integer.valueOf(num_count) > 0 ?
                            getResources().getString(R.string.available) : getResources().getString(R.string.be_reserved)) + ")";
                }

                if (tv_meeting_num != null) {
                    tv_meeting_num.setText(returnString);
                    roomNumParties = returnString;
                    this.numParties = numParties;
                    positionCheck = "" + displayNums;
                }
            }

        }
    }


    @Override
    public void appointmentMeetingSuccess(Meeting meeting) {
        // Stored so that the later end-time and time-window checks can launch this booking; the
        // SDK image flag follows the account mode.
        mMeeting = meeting;
        if (UserCache.getInstance().getIsConcurrency() == 1) {//是并发用户
            BizVideoService.getInstance(this).setConCurrenceMeeingShowImg(FastStartMeetingActivity.this, true);
        } else {
            BizVideoService.getInstance(this).setConCurrenceMeeingShowImg(FastStartMeetingActivity.this, false);
        }

        Logutil.logi("PririDexSDKUtils", "appointmentMeetingSuccess  ");
        startMeeting(meeting.getT_userId(), UserCache.getInstance().getNickName(), meeting.getT_token(), meeting.getMeetingNumber());
    }

    @Override
    public void meetingConflict() {
        DialogUtil.showInfoDialog(FastStartMeetingActivity.this, getResources().getString(R.string.personal_remove_no),
                getResources().getString(R.string.dialog_content));
    }

    /**
     * 会议管理界面启动会议信息
     */
    public void startMeeting(String userId, String userName, String token, String pmId) {
        // Does nothing unless user id, token and meeting number are all non-empty; an empty
        // display name falls back to the login name.
        if (!StringUtil.isEmpty(userId)
                && !StringUtil.isEmpty(token) && !StringUtil.isEmpty(pmId)) {

            if (StringUtil.isEmpty(userName)) {
                userName = UserCache.getInstance().getLoginName();
            }

            // 启动会议之前，需要对sdk进行注册，如果已经注册成功，不需要再进行注册
            if (PririDexSDKUtils.getInstance(FastStartMeetingActivity.this).isInitialSuccessful()) {

                // With the SDK already initialised, the presenter checks the meeting's terminal
                // time; otherwise the SDK is initialised and registration starts, with this
                // activity as the listener.
                presenter.requestServiceGetMeetingTerminalTime(pmId, "true");
            } else {
                PririDexSDKUtils.getInstance(FastStartMeetingActivity.this).initPririDexSDK();
                PririDexSDKUtils.getInstance(FastStartMeetingActivity.this).startCheckSdkRegister(FastStartMeetingActivity.this, userId,
                        userName, token, pmId, null, FastStartMeetingActivity.this);
            }

        }
    }

    @Override
    public void showToastMeetingIsExpire(String msg) {
        Toast.makeText(FastStartMeetingActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void checkEndTimeSuccess() {
        // Without a booked meeting, this callback starts the cached personal meeting with cached
        // credentials, but only when a login name exists. With a booking, it asks the presenter
        // whether the meeting number is within its time window, provided the SDK is initialised.
        Meeting failMeeting = mMeeting;
        if (failMeeting == null) {

            UserCache userCache = UserCache.getInstance();
            String userId = userCache.getT_userId();
            String userName = userCache.getNickName();
            String t_token = userCache.getT_token();
            String pmId = userCache.getPmiId();

            Logutil.logi("PririDexSDKUtils", "checkEndTimeSuccess userId =  " + userId + "userName = " + userName + "t_tokenpmId = " + pmId + "cid = " + UserCache.getmInstance().getLoginName());

            if (!TextUtils.isEmpty(UserCache.getmInstance().getLoginName())) {

                Logutil.logi("PririDexSDKUtils", "  checkEndTimeSuccess startMeeting--> ");

                PririDexSDKUtils.getInstance(FastStartMeetingActivity.this).startMeeting(
                        FastStartMeetingActivity.this, userId, userName, t_token, pmId, "", UserCache.getmInstance().getLoginName(), meetingListener
                );
                return;
            }
        } else {//普通的快速会议创建这里可以走通
            if (PririDexSDKUtils.getInstance(FastStartMeetingActivity.this).isInitialSuccessful()) {
                presenter.checkIsTimeOn(failMeeting.getMeetingNumber());
            }
        }
    }

    @Override
    public void showAppointErrorDialogShare() {
        // Uses dialog code 1, which `clickYes` maps to the occupancy screen.
        DialogUtil.showAppointmentFailDialog(this, appointment_fail, appointment_nomeeting,
                1, this);
    }


    @Override
    public void showAppointErrorDialogExclisive() {
        // Uses dialog code 5, which `clickYes` does not handle, so confirming only closes the
        // dialog.
        DialogUtil.showCheckMsgDialog(this, appointment_fail_to_recommond,
                appointment_fail_to_recommond_content_exclusive, sure, 5, this);
    }

    @Override
    public void clickYes(int which) {
        switch (which) {
            case 1:
                gotoOccupancyActivity();
                break;
        }
    }

    @Override
    public void clickNo(int which) {

    }

    /**
     * 预约失败后跳转
     */
    private void gotoOccupancyActivity() {
        // Opens the screen that shows meeting occupancy after a failed booking.
        Intent intent = new Intent();
        intent.setClass(this, OccupancyMeetingStatusActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMeetingStatusChanged(BizconfMeetingStatus priridexMeetingStatus,
                                       int creatOrginzer, int meetingType) {

        Logutil.logi("IMMessage",  "群呼后，判断是否进入会中，进入会中发消息给好友 " +
                "会议状态为bizconfMeetingStatus=" + priridexMeetingStatus +
                "\n BizVideoService.getInstance(this).getMeetingID()=" + BizVideoService.getInstance(this).getMeetingID() +
                "\n BizVideoService.getInstance(this).getMeetingNumber()=" + BizVideoService.getInstance(this).getMeetingNumber());

        // Status is forwarded to the IM helper together with the calling type, and the password is
        // forwarded too when one was entered at start.
        if (!TextUtils.isEmpty(callingType)) {
            NetEaseIMUtils.getInstance().setPriridexMeetingStatus(this, priridexMeetingStatus, callingType);
            if (!TextUtils.isEmpty(meetingPwd)) {
                NetEaseIMUtils.getInstance().setShareUserMeetingPwd(meetingPwd);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HomeActivity registers itself again on resume, before this runs, so only this screen's
        // own registration is cleared.
        if (AudioServers.getInstance(this).pririDexMeetingServiceListener == this) {
            AudioServers.getInstance(this).addPririDexMeetingServiceListener(null);
        }
    }

    @Override
    public void checkMeetingNumberSuccess(boolean isOnTermTime) {
        Log.d("ZG", "checkMeetingNumberSuccess  AAAAA");
        // When the meeting is within its time window, it is launched with the booking's
        // credentials and `zak`. `mMeeting` is then cleared, so a later `checkEndTimeSuccess`
        // takes the cached-meeting path.
        if (isOnTermTime) {
            PririDexSDKUtils.getInstance(FastStartMeetingActivity.this).startMeeting(
                    FastStartMeetingActivity.this, mMeeting.getT_userId(), UserCache.getInstance().getNickName(),
                    mMeeting.getT_token(), mMeeting.getMeetingNumber(), mMeeting.getZak(), UserCache.getmInstance().getLoginName(),
                    meetingListener);
            mMeeting = null;//这里将会议对象置空
        } else {
            return;
        }
    }

    @Override
    public void updateConCurrenceMaxParties(long maxParties) {
        // Shows the maximum available parties and records it with the IM helper even when auto
        // capacity increase keeps the preset count.
        String maxNumberPrompt = String.format(getResources().getString(R.string.currently_available_max_parties), (int) maxParties);
        if(!TextUtils.isEmpty(maxNumberPrompt) && tvMaxParties != null){
            tvMaxParties.setText(maxNumberPrompt);
        }
        NetEaseIMUtils.getInstance().setConCurrencyIdMaxParties(maxParties);
        if(UserCache.getInstance().isAutoIncreaseCapacity() && UserCache.getInstance().getInitCapacity()>0){//自动扩容时保留初始容量
            return;
        }

        // Caps the default party count at 10: a maximum of 25 sets "10", a maximum of 6 sets "6".
        if (maxParties >= 10) {
            tv_concurrence_confparties.setText("10");
        }else{
            tv_concurrence_confparties.setText("" + maxParties);
        }

    }

    //弹出输入框dialog并发会议的方数
    @Override
    public void inputPartiesSure(String parties) {
        // An empty entry from the dialog leaves the current count unchanged.
        if (!TextUtils.isEmpty(parties)) {
            tv_concurrence_confparties.setText(parties);
        }
    }

    @Override
    public void showRoomNumParties(String numParties) {

    }

    @Override
    public void onTick(boolean isConfTrial, String operatorType, String mobilePhoneDay, String fixPhoneDay,
                       String webConfDay, String internationalDay) {

    }

    @Override
    public void onFinish() {
    }
}
