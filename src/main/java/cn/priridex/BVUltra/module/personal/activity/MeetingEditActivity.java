/*
 * Edits an existing scheduled meeting whose number comes from the launching intent. initLogic
 * binds the views, shows or hides rows according to UserCache account flags, and asks the
 * presenter to load the meeting. The presenter fills the form through the MeetingEditView
 * callbacks. Date, time, duration and cycle-end pickers report back through numberPickerClickYes,
 * keyed by an event type, and each start or duration change asks the presenter for remaining
 * parties through getReMainNumPartis. Sub-pages report back through onActivityResult, keyed by
 * request code. The save button collects every field into one presenter.MeetingEdit call. A
 * successful edit refreshes calendar entries when calendar permission is held, then finishes with
 * RESULT_OK.
 */
package cn.priridex.BVUltra.module.personal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.priridex.BVUltra.module.appointment.activity.ChangeTimeZoneActivity;
import cn.priridex.BVUltra.module.home.activity.ConCurrencePartiesActivity;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogInputParties;
import cn.priridex.BVUltra.common.util.CalanderUtil;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.NumberPickerUtil;
import cn.priridex.BVUltra.common.view.dialog.NumberPickerView;
import cn.priridex.BVUltra.config.PririDexClientConfig;
import cn.priridex.BVUltra.databinding.ActivityMeetingEditBinding;
import cn.priridex.BVUltra.databinding.PublicAppointmentSettingBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.module.appointment.activity.ChangeNameActivity;
import cn.priridex.BVUltra.module.appointment.activity.HostPasswordActivity;
import cn.priridex.BVUltra.module.appointment.activity.StartEarlyTimeActivity;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.personal.presenter.MeetingEditPresenter;
import cn.priridex.BVUltra.module.personal.presenter.MeetingEditView;
import cn.priridex.common.util.ToastUtil;

import com.kyleduo.switchbutton.SwitchButton;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.LogUtil;
import com.prj.sdk.util.NetworkUtil;
import com.prj.sdk.util.NumberUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;

/**
 * Serves as the presenter's view, the number pickers' listener, the info dialog's click target and
 * the parties input dialog's callback, so those helpers all call back into this one instance.
 */
public class MeetingEditActivity extends BaseActivity implements MeetingEditView, NumberPickerView, DialogInfoClickListener, CompoundButton
        .OnCheckedChangeListener, DialogInputParties {
    /**
     * Every view reference below stays null until initLogic assigns it from binding or
     * settingBinding.
     */
    RelativeLayout turn_Change_time_zone, turn_cycle_meeting, turn_rooms_parties, choice_cycleMeeting_time;
    TextView timeZoneShow, conf_Name, cycleMeetingShow, conf_password, rooms_parties;
    TextView tvAvailableHours, tvMaxParties;
    SwitchButton hostVideoOpen, particpantsVideoOpen, frontBeforHost, sb_waitingroom;
    TextView toolBarBack, toolBarSave, toolBarTitle, cycle_meeting_end_time_show;
    /**
     * These texts start empty and are loaded from resources in initLogic. The presenter reads them
     * back through the getRequest_* getters, so a read before initLogic returns an empty string.
     */
    String request_modify_meeting_success = "";
    String request_modify_meeting_no_durations = "";
    String request_modify_meeting_error = "";
    String request_modify_meeting_conflict = "";
    String invalid_time_select_early = "";
    String optional = "";
    String yes = "";
    String no = "";
    /**
     * Filled in initLogic with the 24 two-digit labels "00" to "23". The same array feeds both the
     * start-hour picker and the duration-hours picker.
     */
    String[] hours = new String[24];
    EditText editTextDate, editTextTime, editTextHours, editTextMinutes;
    LinearLayout ll_time, ll_duration, ll_live, ll_livecompany, ll_livediytuiliu, ll_livediytuiliudata;
    CheckBox cb_livecompany, cb_livediytuiliu;
    EditText et_videoStreamUrl, et_videoStreamSecretKey, et_livingUrl;
    /**
     * mStartTime and mDurations are written only by resetTimePicker, from the meeting as loaded.
     */
    private String mStartTime;
    private SwitchButton sb_loginzoom;
    private SwitchButton sb_watermark;
    private SwitchButton sb_interpretation;
    private String meetingNumber;
    private RelativeLayout rl_loginzoom, rl_interactivelive, rl_interpretation, rl_watermark,rl_waitingroom;
    private SwitchButton sb_interactivelive;
    /**
     * Built during field initialisation with this activity as its view. onDestroy cancels OkHttp
     * requests tagged with this presenter's class name.
     */
    private MeetingEditPresenter presenter = new MeetingEditPresenter(this);
    /**
     * Start of the meeting as "yyyy-MM-dd HH:mm:ss". It is set by resetTimePicker and by picker
     * cases 1 to 4, and showMeetingEditSuccess uses it for the calendar entry.
     */
    private String selectAllYMDHM;
    private String timeZoneId;
    /**
     * Duration in minutes, kept in step with selectAllYMDHM. showMeetingEditSuccess multiplies it
     * by 60000 to get milliseconds.
     */
    private int selectDuration;
    private int mDurations;
    private RelativeLayout rl_conurrence_setconfparties;
    private TextView tv_concurrence_confparties, tv_duration;
    private RelativeLayout rlCheckTime, rlMaxSelectParties;
    private PublicToolbarBinding toolbarBinding;
    private PublicAppointmentSettingBinding settingBinding;
    private TextView tv_time;
    private TextView tv_earlyTime;
    private RelativeLayout rl_earlyTime;
    /**
     * Holds the display label of the early-start choice, not a number of minutes. The early-time
     * row compares it with the advance_* strings to pick a position, and the label is sent to the
     * presenter as is.
     */
    private String positionEarlyTime = "";
    private TextView tv_show_hide;
    /**
     * True while the stream secret key is shown as plain text. It starts false, matching the
     * masked state.
     */
    private boolean hiheOrshowStatus;
    private ActivityMeetingEditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both included layouts are bound from the inflated root by id before setContentView,
        // because initLogic reads all three bindings.
        binding = ActivityMeetingEditBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
        settingBinding = PublicAppointmentSettingBinding.bind(binding.getRoot().findViewById(R.id.public_setting_appoint));
        setContentView(binding.getRoot());
        initLogic();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp calls that carry the presenter's class name as their tag, so they
        // do not call back into this destroyed screen.
        OkHttpUtils.getInstance().cancelTag(MeetingEditPresenter.class.getName());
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
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;
        // Loads the message texts before any presenter callback can read them through the getters.
        request_modify_meeting_success = getResources().getString(R.string.request_modify_meeting_success);
        request_modify_meeting_no_durations = getResources().getString(R.string.request_modify_meeting_no_durations);
        request_modify_meeting_error = getResources().getString(R.string.request_modify_meeting_error);
        request_modify_meeting_conflict = getResources().getString(R.string.request_modify_meeting_conflict);
        invalid_time_select_early = getResources().getString(R.string.invalid_time_select_early);
        optional = getResources().getString(R.string.optional);
        yes = getResources().getString(R.string.yes);
        no = getResources().getString(R.string.no);

        choice_cycleMeeting_time = binding.choiceCycleMeetingTime;
        cycle_meeting_end_time_show = binding.cycleMeetingEndTimeShow;

        choice_cycleMeeting_time = binding.choiceCycleMeetingTime;

        // Event type 5 opens the cycle end-date picker. Its result is handled in
        // numberPickerClickYes case 5 and only updates cycle_meeting_end_time_show.
        choice_cycleMeeting_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPickerUtil.showDatePicker(MeetingEditActivity.this, MeetingEditActivity.this, 5);
            }
        });

        toolBarSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                {
                    // The switch states become the codes the presenter is given: both video
                    // options map to "1" on and "2" off, frontBeforHost and cb_livecompany map to
                    // "1" or "0", and the watermark maps to int 1 or 0. They are set before
                    // MeetingEdit is called.
                    presenter.setOptionVideoHost(hostVideoOpen.isChecked() ? "1" : "2");
                    presenter.setOptionVideoParticipants(particpantsVideoOpen.isChecked() ? "1" : "2");
                    presenter.setOptionJbh(frontBeforHost.isChecked() ? "1" : "0");
                    presenter.setPushStreamStatus(cb_livecompany.isChecked() ? "1" : "0");
                    presenter.setWatermark(sb_watermark.isChecked() ? 1 : 0);
                    String trim = tv_concurrence_confparties.getText().toString().trim();
                    // Re-reads the early-start label at save time, so the last value shown is the
                    // one sent.
                    positionEarlyTime = tv_earlyTime.getText().toString().trim();
                    // Concurrency accounts must give a party count from 2 up to
                    // UserCache.getMaxCapacity(). The count must also not exceed the limit last
                    // stored in NetEaseIMUtils by updateConCurrenceMaxParties, except that a count
                    // of exactly 2 skips that second check. Example: capacity 50, stored limit 10,
                    // entry 12 passes the first test, fails the second and shows a toast. Entry 2
                    // passes both tests.
                    if (UserCache.getInstance().getIsConcurrency() == 1) {
                        if (TextUtils.isEmpty(tv_concurrence_confparties.getText().toString().trim())) {
                            ToastUtil.show(R.string.please_enter_parties);
                            return;
                        } else if (2 <= Long.parseLong(trim) && Long.parseLong(trim) <= UserCache.getInstance().getMaxCapacity()) {
                            if (2 < Long.parseLong(trim) && Long.parseLong(trim) > NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties()) {
                                ToastUtil.show(getResources().getString(R.string.concurrency_curernttime_maxparties_try_again));
                                return;
                            } else {
                                // The duration string is hours*60+minutes, so fields "1" and "30"
                                // give "90". The start comes from getSelectedTime, converted to
                                // GMT with the selected timeZoneId. Only this concurrency branch
                                // sends the early-start label and the party count.
                                presenter.MeetingEdit(DateUtil.convert2GMTTime(getSelectedTime(), timeZoneId), "" + (Integer.parseInt
                                        (editTextHours.getText().toString()) * 60 + Integer.parseInt(editTextMinutes.getText()
                                        .toString())), conf_Name.getText().toString(), getHostkey(), positionEarlyTime, trim, isDiyLive() +
                                        "", getLiveStreamURL(), getLiveStreamKey(), getLivingUrl(), getInterpretation(),
                                        getWaitingRoomState());
                                return;
                            }
                        } else {
                            ToastUtil.show(String.format(getResources().getString(R.string.please_enter_meeting_parties2), UserCache
                                    .getInstance().getMaxCapacity()));
                            return;
                        }

                    } else if (UserCache.getInstance().isShareUser()) {
                        // Share users without concurrency send empty early-start and parties
                        // strings. The default branch below passes the same arguments.
                        presenter.MeetingEdit(DateUtil.convert2GMTTime(getSelectedTime(), timeZoneId), "" + (Integer.parseInt(editTextHours
                                .getText().toString()) * 60 + Integer.parseInt(editTextMinutes.getText().toString())), conf_Name.getText
                                ().toString(), getHostkey(), "", "", isDiyLive() + "", getLiveStreamURL(), getLiveStreamKey(),
                                getLivingUrl(), getInterpretation(), getWaitingRoomState());
                    } else {
                        presenter.MeetingEdit(DateUtil.convert2GMTTime(getSelectedTime(), timeZoneId), "" + (Integer.parseInt(editTextHours
                                .getText().toString()) * 60 + Integer.parseInt(editTextMinutes.getText().toString())), conf_Name.getText()
                                .toString(), getHostkey(), "", "", isDiyLive() + "", getLiveStreamURL(), getLiveStreamKey(), getLivingUrl(),
                                getInterpretation(), getWaitingRoomState());
                    }

                }

            }
        });
        toolBarBack.setText(R.string.personal);
        toolBarTitle.setText(R.string.personal_list_edit);
        toolBarSave.setText(R.string.done);
        timeZoneShow = binding.timeZonesShow;
        // The device's default zone is used until a request-107 result replaces both the shown
        // name and timeZoneId.
        timeZoneShow.setText(TimeZoneUtil.getTimeZoneUtil().getDefaultTimeZoneName());
        timeZoneId = TimeZoneUtil.getTimeZoneUtil().getDefaultTimeZoneId();

        tvAvailableHours = settingBinding.tvAvailableHours;
        tvMaxParties = settingBinding.tvMaxParties;
        tv_earlyTime = binding.tvEarlyTime;

        rl_interactivelive = settingBinding.rlInteractivelive;
        sb_interactivelive = settingBinding.sbInteractivelive;

        rl_loginzoom = settingBinding.rlLoginzoom;
        sb_loginzoom = settingBinding.sbLoginzoom;

        rl_watermark = settingBinding.rlWatermark;
        sb_watermark = settingBinding.sbWatermark;

        rl_interpretation = settingBinding.rlInterpretation;
        sb_interpretation = settingBinding.sbInterpretation;

        rl_waitingroom = settingBinding.rlWaitingroom;
        sb_waitingroom = settingBinding.sbWaitingroom;

        rl_conurrence_setconfparties = settingBinding.rlConurrenceSetconfparties;

        timeZoneShow = binding.timeZonesShow;
        cycleMeetingShow = binding.cycleMeetingShow;
        conf_password = settingBinding.confPassword;
        hostVideoOpen = settingBinding.sbHostVideoOpen;
        particpantsVideoOpen = settingBinding.sbParticipantsVideoOpen;
        frontBeforHost = settingBinding.sbAllowFrontModerator;
        turn_rooms_parties = binding.turnRoomParties;
        turn_cycle_meeting = binding.turnCycleMeeting;
        turn_Change_time_zone = binding.turnChangeTimeZone;
        ll_time = binding.llTime;
        ll_duration = binding.llDuration;
        tv_time = binding.tvTime;
        tv_duration = binding.tvDuration;
        rl_earlyTime = binding.rlEarlyTime;
        cb_livecompany = settingBinding.cbLivecompany;
        ll_livecompany = settingBinding.llLivecompany;
        cb_livediytuiliu = settingBinding.cbLivediytuiliu;
        ll_livediytuiliu = settingBinding.llLivediytuiliu;
        ll_livediytuiliudata = settingBinding.llLivediytuiliudata;
        ll_live = settingBinding.llLive;
        et_videoStreamUrl = settingBinding.etVideoStreamUrl;
        et_videoStreamSecretKey = settingBinding.etVideoStreamSecretKey;
        et_livingUrl = settingBinding.etLivingUrl;
        tv_show_hide = settingBinding.tvShowHide;

        tv_earlyTime = binding.tvEarlyTime;

        rl_interactivelive = settingBinding.rlInteractivelive;
        sb_interactivelive = settingBinding.sbInteractivelive;

        rl_loginzoom = settingBinding.rlLoginzoom;
        sb_loginzoom = settingBinding.sbLoginzoom;

        rl_watermark = settingBinding.rlWatermark;
        sb_watermark = settingBinding.sbWatermark;

        rl_interpretation = settingBinding.rlInterpretation;
        sb_interpretation = settingBinding.sbInterpretation;

        rl_waitingroom = settingBinding.rlWaitingroom;
        sb_waitingroom = settingBinding.sbWaitingroom;

        rl_conurrence_setconfparties = settingBinding.rlConurrenceSetconfparties;

        rlCheckTime = settingBinding.rlCheckTime;
        rlMaxSelectParties = settingBinding.rlMaxSelectParties;
        tv_concurrence_confparties = settingBinding.tvConcurrenceConfparties;
        tvMaxParties = settingBinding.tvMaxParties;
        tvAvailableHours = settingBinding.tvAvailableHours;
        tvAvailableHours.setVisibility(View.GONE);
        sb_interactivelive.setOnCheckedChangeListener(this);
        sb_watermark.setOnCheckedChangeListener(this);

        // Share users with concurrency get editable time, duration, zone and early-start rows,
        // plus the waiting room. Share users without concurrency get read-only tv_time and
        // tv_duration, the rooms-parties row and no waiting room. All other accounts get editable
        // time and duration and the cycle row, and see the waiting room only when isBfzs() is
        // true.
        if (UserCache.getInstance().isShareUser()) {
            if (UserCache.getInstance().getIsConcurrency() == 1) {
                turn_Change_time_zone.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.VISIBLE);
                ll_duration.setVisibility(View.VISIBLE);
                rl_earlyTime.setVisibility(View.VISIBLE);
                turn_cycle_meeting.setVisibility(View.GONE);
                turn_rooms_parties.setVisibility(View.GONE);
                rlCheckTime.setVisibility(View.GONE);
                // With auto-increase on and an initial capacity above zero, the party count is
                // fixed to that capacity and its rows are hidden. For example, initial capacity 5
                // puts "5" in the field, and save checks that value without any input from the
                // user.
                if (UserCache.getInstance().isAutoIncreaseCapacity() && UserCache.getInstance().getInitCapacity() > 0) {
                    tv_concurrence_confparties.setText("" + UserCache.getInstance().getInitCapacity());
                    rl_conurrence_setconfparties.setVisibility(View.GONE);
                    rlMaxSelectParties.setVisibility(View.GONE);
                } else {
                    rl_conurrence_setconfparties.setVisibility(View.VISIBLE);
                    rlMaxSelectParties.setVisibility(View.VISIBLE);
                }
                rl_waitingroom.setVisibility(View.VISIBLE);
            } else {
                turn_rooms_parties.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_duration.setVisibility(View.VISIBLE);
                rl_earlyTime.setVisibility(View.VISIBLE);
                turn_cycle_meeting.setVisibility(View.GONE);
                turn_Change_time_zone.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                ll_duration.setVisibility(View.GONE);
                rl_conurrence_setconfparties.setVisibility(View.GONE);
                rlCheckTime.setVisibility(View.GONE);
                rlMaxSelectParties.setVisibility(View.GONE);
                rl_waitingroom.setVisibility(View.GONE);
            }


        } else {
            turn_rooms_parties.setVisibility(View.GONE);
            ll_time.setVisibility(View.VISIBLE);
            ll_duration.setVisibility(View.VISIBLE);
            turn_cycle_meeting.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            tv_duration.setVisibility(View.GONE);
            rl_earlyTime.setVisibility(View.GONE);

            rl_conurrence_setconfparties.setVisibility(View.GONE);
            rlCheckTime.setVisibility(View.GONE);
            rlMaxSelectParties.setVisibility(View.GONE);

            if (UserCache.getInstance().isBfzs()) {
                rl_waitingroom.setVisibility(View.VISIBLE);
            } else {
                rl_waitingroom.setVisibility(View.GONE);
            }

        }

        // The login-authentication row exists only for accounts whose UserCache watermark flag is
        // 1. The watermark row in turn depends on that switch.
        if (UserCache.getInstance().getWatermark() == 1) {
            rl_loginzoom.setVisibility(View.VISIBLE);
        } else {
            rl_loginzoom.setVisibility(View.GONE);
        }
        // The watermark row follows the login-authentication switch. Turning the switch off also
        // unchecks the watermark at once, so save then sends watermark 0.
        sb_loginzoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_watermark.setVisibility(View.VISIBLE);
                } else {
                    rl_watermark.setVisibility(View.GONE);
                    sb_watermark.setCheckedImmediately(false);
                }
            }
        });


        // get the meetingNumber
        meetingNumber = getIntent().getStringExtra("meetingNumber");
        // The presenter needs the meeting number before getMeetingMsg. conf_Name, editTextDate,
        // editTextTime and both duration fields are only assigned further below, so anything that
        // fills them must run after initLogic returns.
        presenter.setMeetingNumber(meetingNumber);
        presenter.getMeetingMsg();

        // initialize the two-digit hour labels
        for (int i = 0; i < hours.length; i++) {
            if (i < 10) {
                hours[i] = "0" + i;
            } else {
                hours[i] = i + "";
            }
        }

        conf_Name = binding.confName;
        editTextDate = binding.editTextDate;

        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event type 1 is the start-date picker, handled in numberPickerClickYes case 1.
                NumberPickerUtil.showDatePicker(MeetingEditActivity.this, MeetingEditActivity.this, 1);
            }
        });
        editTextTime = binding.editTextTime;
        editTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the hour labels, the minute choices from DateUtil.getMinute() and the
                // field's current text to the time picker.
                NumberPickerUtil.showTimePicker(MeetingEditActivity.this, MeetingEditActivity.this, hours, DateUtil.getMinute(),
                        editTextTime.getText().toString());
            }
        });


        editTextHours = binding.editTextDurationHour;
        editTextHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event type 3 picks duration hours. The picked index is used directly as the hour
                // count.
                NumberPickerUtil.showNumberPicker(MeetingEditActivity.this, hours, MeetingEditActivity.this, 3);
            }
        });
        editTextMinutes = binding.editTextDurationMinutes;
        editTextMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event type 4 picks duration minutes from DateUtil.getMinute2(). Case 4 treats
                // the picked index as a count of 15-minute steps.
                NumberPickerUtil.showNumberPicker(MeetingEditActivity.this, DateUtil.getMinute2(), MeetingEditActivity.this, 4);
            }
        });
        timeZoneShow = binding.timeZonesShow;
        cycleMeetingShow = binding.cycleMeetingShow;
        conf_password = settingBinding.confPassword;
        hostVideoOpen = settingBinding.sbHostVideoOpen;
        particpantsVideoOpen = settingBinding.sbParticipantsVideoOpen;
        frontBeforHost = settingBinding.sbAllowFrontModerator;
        turn_rooms_parties = binding.turnRoomParties;
        turn_cycle_meeting = binding.turnCycleMeeting;

        turn_Change_time_zone = binding.turnChangeTimeZone;
        // Tapping the zone row only shows an info dialog. The zone picker itself opens from the
        // zone label below.
        turn_Change_time_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showInfoDialog(MeetingEditActivity.this, "", getResources().getString(R.string.system_change));
            }
        });
        timeZoneShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zone picker answers request 107 with timeZoneName and timeZoneId.
                startActivityForResult(new Intent(MeetingEditActivity.this, ChangeTimeZoneActivity.class)
                        .putExtra("fromPage", "2").putExtra("timeZoneName", timeZoneShow.getText().toString()), 107);
            }
        });

        rooms_parties = binding.roomsParties;
        ll_time = binding.llTime;
        ll_duration = binding.llDuration;
        tv_time = binding.tvTime;
        tv_duration = binding.tvDuration;
        rl_earlyTime = binding.rlEarlyTime;
        rl_earlyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This row reacts only for concurrency accounts and needs a network connection;
                // otherwise showError(401, …) is called. The current label maps to
                // earlyTimePosition "0" to "3". Any other label sends no position extra. The
                // chosen label comes back as request 1009.
                if (UserCache.getInstance().getIsConcurrency() == 1) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        showError(401, null, null);
                        return;
                    }
                    Intent intent = new Intent(MeetingEditActivity.this, StartEarlyTimeActivity.class);
                    intent.putExtra("earlyTime", positionEarlyTime);
                    if (positionEarlyTime.equals(getResources().getString(R.string.advance_no))) {
                        intent.putExtra("earlyTimePosition", "0");
                    } else if (positionEarlyTime.equals(getResources().getString(R.string.advance_30))) {
                        intent.putExtra("earlyTimePosition", "1");
                    } else if (positionEarlyTime.equals(getResources().getString(R.string.advance_60))) {
                        intent.putExtra("earlyTimePosition", "2");
                    } else if (positionEarlyTime.equals(getResources().getString(R.string.advance_120))) {
                        intent.putExtra("earlyTimePosition", "3");
                    }
                    startActivityForResult(intent, 1009);
                }
            }
        });

        cb_livecompany = settingBinding.cbLivecompany;
        ll_livecompany = settingBinding.llLivecompany;
        cb_livediytuiliu = settingBinding.cbLivediytuiliu;
        ll_livediytuiliu = settingBinding.llLivediytuiliu;
        ll_livediytuiliudata = settingBinding.llLivediytuiliudata;
        ll_live = settingBinding.llLive;
        et_videoStreamUrl = settingBinding.etVideoStreamUrl;
        et_videoStreamSecretKey = settingBinding.etVideoStreamSecretKey;
        et_livingUrl = settingBinding.etLivingUrl;
        tv_show_hide = settingBinding.tvShowHide;
        tv_show_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips hiheOrshowStatus and switches the secret-key field between a masked
                // password and a visible password, with the button text offering the opposite
                // action.
                if (hiheOrshowStatus) {
                    hiheOrshowStatus = false;
                    tv_show_hide.setText(getResources().getString(R.string.show));
                    et_videoStreamSecretKey.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    hiheOrshowStatus = true;
                    tv_show_hide.setText(getResources().getString(R.string.hide));
                    et_videoStreamSecretKey.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });

        rl_conurrence_setconfparties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a typed-input dialog for the party count. inputPartiesSure receives the
                // answer and writes the same field that the request-6 page writes.
                DialogUtil.inputPartiesDialog(MeetingEditActivity.this, getResources().getString(R.string.number_of_meeting_rooms),
                        getResources().getString(R.string.please_enter_parties), getResources().getString(R.string.setting_sure),
                        getResources().getString(R.string.personal_remove_no), MeetingEditActivity.this);
            }
        });

        rlCheckTime = settingBinding.rlCheckTime;
        rlMaxSelectParties = settingBinding.rlMaxSelectParties;
        tv_concurrence_confparties = settingBinding.tvConcurrenceConfparties;
        // The parties page answers request 6 with confParties.
        tv_concurrence_confparties.setOnClickListener(v -> startActivityForResult(
                new Intent(MeetingEditActivity.this, ConCurrencePartiesActivity.class), 6));
        tvMaxParties = settingBinding.tvMaxParties;
        tvAvailableHours = settingBinding.tvAvailableHours;

        binding.turnChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name page answers request 101 with conf_name.
                Intent intent = new Intent(MeetingEditActivity.this, ChangeNameActivity.class);
                intent.putExtra("fromPage", "2");
                intent.putExtra("conf_name", conf_Name.getText().toString());
                startActivityForResult(intent, 101);
            }
        });
        settingBinding.turnHostPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password page answers request 102 with conf_password.
                Intent intent = new Intent(MeetingEditActivity.this, HostPasswordActivity.class);
                intent.putExtra("fromPage", "2");
                intent.putExtra("conf_password", conf_password.getText().toString());
                startActivityForResult(intent, 102);
            }
        });

    }

    public String getSelectedTime() {
        // The date field holds a "yyyy-MM-dd" date followed by the week text added by
        // convertWithWeektail, so the first 10 characters are the date alone. The time text goes
        // through DateUtil.convertAmPmTo24Hour and gets ":00" seconds, giving "yyyy-MM-dd
        // HH:mm:ss".
        String time_data = editTextDate.getText().toString().substring(0, 10);
        String time = DateUtil.convertAmPmTo24Hour(getInputTime()) + ":00";  // the field shows "01:00 PM"
        return time_data + " " + time;
    }

    public String getInputTime() {
        return editTextTime.getText().toString();
    }

    /**
     * 子页面返回结果的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-pages or results without data leave every field unchanged. Request codes
        // outside the five cases are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 6:
                    tv_concurrence_confparties.setText(data.getStringExtra("confParties"));
                    return;
                case 107:
                    timeZoneShow.setText(data.getStringExtra("timeZoneName"));
                    timeZoneId = data.getStringExtra("timeZoneId");
                    return;
                case 1009:
                    tv_earlyTime.setText(data.getStringExtra("earlyTime"));
                    positionEarlyTime = data.getStringExtra("earlyTime");
                    return;
                case 101:
                    conf_Name.setText(data.getStringExtra("conf_name"));
                    return;
                case 102:
                    // An empty password shows the optional label instead. getHostkey turns that
                    // label back into an empty host key.
                    conf_password.setText(StringUtil.isEmpty(data.getStringExtra("conf_password")) ? optional : data.getStringExtra
                            ("conf_password"));
                    return;
            }
        }

    }

    /**
     * 重新设置会议时间日期的回调请求
     *
     * @param selectAllYMDHM 选择的时间
     * @param selectDuration 时长
     * @param meetingName    会议名称
     * @param lockChecked    锁定
     * @param hostVideoOpen  视频开
     */
    @Override
    public void resetTimePicker(String selectAllYMDHM, int selectDuration, String meetingName, Boolean lockChecked, Boolean hostVideoOpen,
                                Boolean partsVideoState, String conf_password, String partiesNum, int reservedInt, int earlyTime, int
                                        cycleMeetingStatus, String cycleMeetingEndTime) {
        // The meeting's start is parsed as "yyyy-MM-dd HH:mm:ss" to fill the date, time and
        // read-only time fields. Its duration is split with / and %, so 95 minutes gives hour 1
        // and minute 35.
        this.selectAllYMDHM = selectAllYMDHM;
        this.selectDuration = selectDuration;
        editTextDate.setText(DateUtil.convertWithWeektail(DateUtil.date2Str(DateUtil.str2Date(selectAllYMDHM, "yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd"), LocalUtil.isLanguageZH()));
        editTextTime.setText(DateUtil.convert24ToAmPm(DateUtil.date2Str(DateUtil.str2Date(selectAllYMDHM, "yyyy-MM-dd HH:mm:ss"), "HH:mm")));
        int hour = selectDuration / 60;
        int minute = selectDuration % 60;
        String yearTow = DateUtil.date2Str(DateUtil.str2Date(selectAllYMDHM, "yyyy-MM-dd HH:mm"));
        editTextHours.setText(Integer.toString(hour));
        editTextMinutes.setText(Integer.toString(minute));
        tv_time.setText(yearTow);
        String hour2 = getResources().getString(R.string.hour);
        String minDet = getResources().getString(R.string.min);
        String minStr;
        // Pads a single-digit minute: 5 becomes "05", while 0 stays "0".
        if (minute < 9 && minute > 0) {
            minStr = "0" + minute;
        } else {
            minStr = minute + "";
        }
        tv_duration.setText(hour + hour2 + minStr + minDet);
        conf_Name.setText(meetingName);
        this.hostVideoOpen.setChecked(hostVideoOpen);
        particpantsVideoOpen.setChecked(partsVideoState);
        frontBeforHost.setChecked(lockChecked);
        // A null or empty password leaves the field's existing text in place.
        if ((conf_password != null) && (conf_password.length() > 0)) {
            this.conf_password.setText(conf_password);
        }
        // The party count goes to the concurrency field or, for share users, to the rooms-parties
        // label. Other accounts do not show it.
        if (UserCache.getInstance().getIsConcurrency() == 1) {
            tv_concurrence_confparties.setText(partiesNum);
        } else if (UserCache.getInstance().isShareUser()) {
            rooms_parties.setText(partiesNum);
        }

        cycle_meeting_end_time_show.setText(cycleMeetingEndTime);
        // Cycle status -1, -2 and -3 select the day, week and month labels and show the end-date
        // row. Any other value shows the never label and hides that row.
        if ((cycleMeetingStatus == -1)) {
            choice_cycleMeeting_time.setVisibility(View.VISIBLE);
            cycleMeetingShow.setText(getResources().getString(R.string.appointment_cycle_meeting_day));
        } else if (cycleMeetingStatus == -2) {
            choice_cycleMeeting_time.setVisibility(View.VISIBLE);
            cycleMeetingShow.setText(getResources().getString(R.string.appointment_cycle_meeting_week));
        } else if (cycleMeetingStatus == -3) {
            choice_cycleMeeting_time.setVisibility(View.VISIBLE);
            cycleMeetingShow.setText(getResources().getString(R.string.appointment_cycle_meeting_mouth));
        } else {
            choice_cycleMeeting_time.setVisibility(View.GONE);
            cycleMeetingShow.setText(getResources().getString(R.string.appointment_cycle_meeting_never));

        }

        // Start-early minutes of 0, 30, 60 and 120 map to their labels. Any other value keeps the
        // previous text, which positionEarlyTime then copies.
        if (earlyTime == 0) {
            tv_earlyTime.setText(getResources().getString(R.string.advance_no));
        } else if (earlyTime == 30) {
            tv_earlyTime.setText(getResources().getString(R.string.advance_30));
        } else if (earlyTime == 60) {
            tv_earlyTime.setText(getResources().getString(R.string.advance_60));
        } else if (earlyTime == 120) {
            tv_earlyTime.setText(getResources().getString(R.string.advance_120));
        }
        positionEarlyTime = tv_earlyTime.getText().toString().trim();
        mStartTime = selectAllYMDHM;
        mDurations = selectDuration;
        // Asks for the remaining party capacity of the loaded slot. The meeting number is passed,
        // presumably so the meeting being edited is identified.
        presenter.getReMainNumPartis(this, selectAllYMDHM, selectDuration + "", positionEarlyTime, meetingNumber);

    }

    @Override
    public String getCycleEndTime() {
        return cycle_meeting_end_time_show.getText().toString();
    }

    @Override
    public int getMeetingAuthenticationStatus() {
        // Returns 1 when login authentication is on and 2 when it is off.
        if (sb_loginzoom.isChecked()) {
            /** 是否需要进行登录认证 1代表需要，2代表不需要*/
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public String getWaitingRoomState() {
        // Returns "" while the waiting-room row is hidden, so save sends an empty value. Otherwise
        // the switch maps to "1" or "2".
        if (rl_waitingroom.getVisibility()==View.VISIBLE) {
            if (sb_waitingroom.isChecked()) {
                return "1";
            } else {
                return "2";
            }
        }
        return "";
    }

    @Override
    public String getInterpretation() {
        // Returns "" while the interpretation row is hidden, and otherwise "1" or "0".
        // ordinaryPush sets that row's visibility from UserCache.
        if (rl_interpretation.getVisibility() == View.VISIBLE) {

            if (sb_interpretation.isChecked()) {
                return "1";
            } else {
                return "0";
            }

        }
        return "";

    }

    /**
     * 设置推流的状态
     */

    @Override
    public void ordinaryPush(Meeting meeting) {
        int autoTuiliu = meeting.getAutoTuiliu();
        int diyTuiliu = meeting.getDiyTuiliu();

        // Restores streaming from the meeting and locks the main switch. Each sub-option found on
        // is also made non-clickable. When both flags are 0, only the main switch is turned off
        // and the sub-rows keep their layout state.
        sb_interactivelive.setClickable(false);

        if ((1 == autoTuiliu) || (1 == diyTuiliu)) {//如果自动推流和自定义推流任意一个是1就选中调选项
            sb_interactivelive.setChecked(true);
            if (autoTuiliu == 1) {//如果自动推流状态为1，就显示直播公司的相关信息
                ll_livecompany.setVisibility(View.VISIBLE);
                cb_livecompany.setChecked(true);
                cb_livecompany.setClickable(false);
            } else {
                ll_livecompany.setVisibility(View.GONE);
                cb_livecompany.setChecked(false);
            }
            if (diyTuiliu == 1) {//如果自定义推流状态为1代表选中，调自定义推流
                ll_livediytuiliu.setVisibility(View.VISIBLE);
                cb_livediytuiliu.setChecked(true);
                cb_livediytuiliu.setClickable(false);
                ll_livediytuiliudata.setVisibility(View.VISIBLE);
                // The custom stream fields are filled only when diyTuiliu is 1. Otherwise they
                // keep their empty layout text, and the getters send that.
                et_videoStreamUrl.setText(meeting.getStreamUrl());
                et_videoStreamSecretKey.setText(meeting.getStreamKey());
                et_livingUrl.setText(meeting.getWatchUrl());

            } else {
                ll_livediytuiliu.setVisibility(View.GONE);
                ll_livediytuiliudata.setVisibility(View.GONE);

                cb_livediytuiliu.setChecked(false);

            }

        } else {//如果自动直和定义推流都是未选中和，推流默认为关闭
            sb_interactivelive.setChecked(false);
        }


        // Login authentication and watermark are restored only for accounts with the UserCache
        // watermark flag set. The watermark state is read only when the meeting requires
        // authentication.
        if (UserCache.getInstance().getWatermark()==1) {
            if (meeting.getMeetingAuthentication() == 1) {
                rl_loginzoom.setVisibility(View.VISIBLE);
                sb_loginzoom.setCheckedImmediately(true);
                if (meeting.getWatermark()==1) {
                    sb_watermark.setCheckedImmediately(true);
                } else {
                    sb_watermark.setCheckedImmediately(false);
                }
            } else {
                sb_loginzoom.setCheckedImmediately(false);
            }

        }

        if (UserCache.getInstance().getIsseetuiliuoption()==1) {
            rl_interactivelive.setVisibility(View.VISIBLE);
        } else {
            rl_interactivelive.setVisibility(View.GONE);
        }

        if (UserCache.getInstance().getIsseeinterpretation()==1) {
            rl_interpretation.setVisibility(View.VISIBLE);
        } else {
            rl_interpretation.setVisibility(View.GONE);
        }

        // A missing or empty interpretation value, or any value other than "1", turns the switch
        // off.
        if (!TextUtils.isEmpty(meeting.getInterpretation())) {

            if (meeting.getInterpretation().equals("1")) {
                sb_interpretation.setChecked(true);
            } else {
                sb_interpretation.setChecked(false);
            }

        } else {
            sb_interpretation.setChecked(false);

        }

        // With no waiting-room value, the switch keeps its current state rather than being forced
        // off.
        if (!TextUtils.isEmpty(meeting.getWaitingRoom())) {

            if (meeting.getWaitingRoom().equals("1")) {
                sb_waitingroom.setChecked(true);
            } else {
                sb_waitingroom.setChecked(false);
            }
        }


    }

    /**
     * 传递是否选中自定义推流
     */
    @Override
    public int isDiyLive() {
        // Sent to MeetingEdit as "1" or "0" through string concatenation.
        if (cb_livediytuiliu.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 传递推流地址
     */
    @Override
    public String getLiveStreamURL() {
        // Each stream getter returns the trimmed field text, which is empty when the custom stream
        // fields were never filled.
        return et_videoStreamUrl.getText().toString().trim();
    }

    /**
     * 传递推流密钥
     */
    @Override
    public String getLiveStreamKey() {
        return et_videoStreamSecretKey.getText().toString().trim();
    }

    /**
     * 传递直播地址
     */

    @Override
    public String getLivingUrl() {
        return et_livingUrl.getText().toString().trim();
    }

    /**
     * 修改成功后返回上一页
     */
    private void edit() {
        /** 修改成功置为Result_okay*/

        setResult(RESULT_OK);
        // Reached from showMeetingEditSuccess and from clickYes(1). setResult runs first, so the
        // calling screen sees RESULT_OK.
        finish();

    }

    @Override
    public String getRequest_modify_meeting_success() {
        return request_modify_meeting_success;
    }

    @Override
    public String getRequest_modify_meeting_error() {
        return request_modify_meeting_error;
    }

    @Override
    public String getRequest_modify_meeting_conflict() {
        return request_modify_meeting_conflict;
    }

    @Override
    public String getRequest_modify_meeting_no_durations() {
        return request_modify_meeting_no_durations;
    }

    /**
     * Returns the same text the pickers show when a date or time in the past is chosen.
     */
    @Override
    public String getRequest_midify_meeting_time_early() {
        return invalid_time_select_early;
    }

    @Override
    public String getHostkey() {
        String hostkey = "";
        // The optional label means no password was set. Example: a field showing that label gives
        // "", and any other text is returned as the key.
        if (!conf_password.getText().toString().equals(optional)) {
            hostkey = conf_password.getText().toString();
        }
        return hostkey;
    }

    /**
     * 修改会议成功后的回调
     */

    @Override
    public void showMeetingEditSuccess() {
        // Without WRITE_CALENDAR the calendar is left untouched and only edit() runs. With it, the
        // old entry is removed by name and by the presenter's start time converted to local time,
        // then an entry is added for the new start and duration. For example, 90 minutes becomes
        // 5,400,000 ms.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            CalanderUtil.removeCaledar(this, conf_Name.getText().toString(), DateUtil.convert2LocalTime(presenter.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss"), conf_Name.getText().toString());
            CalanderUtil.getCycleMeeting(this, presenter.getMeetingNumber(), conf_Name.getText().toString(), "", selectAllYMDHM, 1000 * 60
                    * selectDuration, 0, "", 205);
        }
        edit();
    }

    /**
     * NumberPicker事件类型的判断
     */
    @Override
    public void numberPickerClickYes(int firstvalue, int secondvalue, int threeValue, int numberPickerMeetingEditstEventType) {
        LogUtil.i("numberPickerClickYes", "firstValue=" + firstvalue + ",secondValue=" + secondvalue + ",thirdValue=" +
                threeValue + ",type=" + numberPickerMeetingEditstEventType);


        // Event types 1 to 5 come from the pickers opened in initLogic. Any other type does
        // nothing.
        switch (numberPickerMeetingEditstEventType) {
            case 1: {
                // Builds a "yyyy-MM-dd" string from year, month and day, with month and day passed
                // through NumberUtil.numberComplement, and compares it with today's date in the
                // same format. Today is allowed, while any earlier day shows the error and keeps
                // the old date.
                String str = firstvalue + "-" + NumberUtil.numberComplement(secondvalue) + "-" + NumberUtil.numberComplement(threeValue);
                if ((DateUtil.str2Date(str, "yyyy-MM-dd")).getTime() < ((DateUtil.str2Date(DateUtil.getTodayStr(), "yyyy-MM-dd"))
                        .getTime())) {
                    showInfo(406, invalid_time_select_early);
                    return;
                }
                editTextDate.setText(DateUtil.convertWithWeektail(str, LocalUtil.isLanguageZH()));
                // Marks the start as changed on the presenter before the remaining-parties query.
                presenter.setChangeTime(true);
                String trim = editTextDate.getText().toString().trim();
                String[] spDate = trim.split(" ");
                String time = DateUtil.convertAmPmTo24Hour(editTextTime.getText().toString().trim()) + ":00";
                String hours = editTextHours.getText().toString().trim();
                String minutes = editTextMinutes.getText().toString().trim();
                int tempDuration = 0;
                // Duration is hours*60+minutes when hours is above zero, and otherwise just the
                // minutes. For example "2" and "15" give 135, while "0" and "45" give 45.
                if (Integer.parseInt(hours) > 0) {
                    tempDuration = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);
                } else {
                    tempDuration = Integer.parseInt(minutes);
                }
                // The query uses the newly built start, then the same start and duration are
                // stored for the calendar entry.
                presenter.getReMainNumPartis(this, spDate[0] + " " + time, tempDuration + "", positionEarlyTime, meetingNumber);
                selectAllYMDHM = spDate[0] + " " + time;
                selectDuration = tempDuration;
            }
            break;
            case 2: {
                String time = null;
                String hour = null;
                String min = null;
                // Hours below 10 get a leading zero, so 9 and 30 give "09:30".
                hour = firstvalue < 10 ? "0" + firstvalue : firstvalue + "";
                // A value of 0 takes the first entry of PririDexClientConfig.minuts instead of a
                // number.
                min = secondvalue == 0 ? PririDexClientConfig.minuts[0].toString() : (secondvalue >= 10 ? secondvalue + "" : "0" +
                        secondvalue);
                time = hour + ":" + min;
                String strDate = editTextDate.getText().toString().substring(0, 10) + " " + time + ":00";
                // Unlike the date check, this compares against the current moment, so an earlier
                // time today is rejected and the field keeps its old value.
                if ((DateUtil.str2Date(strDate)).getTime() < (new Date()).getTime()) {
                    showInfo(406, invalid_time_select_early);
                } else {
                    // The field receives the 24-hour text built here, not an AM/PM form.
                    editTextTime.setText(time);
                    presenter.setChangeTime(true);
                    String hours = editTextHours.getText().toString().trim();
                    String minutes = editTextMinutes.getText().toString().trim();
                    int tempDuration = 0;
                    if (Integer.parseInt(hours) > 0) {
                        tempDuration = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);
                    } else {
                        tempDuration = Integer.parseInt(minutes);
                    }
                    presenter.getReMainNumPartis(this, strDate, tempDuration + "", positionEarlyTime, meetingNumber);
                    selectAllYMDHM = strDate;
                    selectDuration = tempDuration;

                }
            }
            break;
            case 3:
                // The hours-picker index is written as the hour count. For example, index 2 with
                // minutes "30" gives a duration of 150.
                editTextHours.setText(String.valueOf(firstvalue));
                String trim = editTextDate.getText().toString().trim();
                String[] spDate = trim.split(" ");
                String time = DateUtil.convertAmPmTo24Hour(editTextTime.getText().toString().trim()) + ":00";
                String minutes = editTextMinutes.getText().toString().trim();
                int tempDuration = 0;
                if (firstvalue > 0) {
                    tempDuration = firstvalue * 60 + Integer.parseInt(minutes);
                } else {
                    tempDuration = Integer.parseInt(minutes);
                }
                presenter.getReMainNumPartis(this, spDate[0] + " " + time, tempDuration + "", positionEarlyTime, meetingNumber);
                selectAllYMDHM = spDate[0] + " " + time;
                selectDuration = tempDuration;
                break;
            case 4:

                // Index 0 shows "00", and any other index shows index*15, so index 3 shows "45".
                if (Integer.valueOf(firstvalue) == 0) {
                    editTextMinutes.setText("00");
                } else {
                    editTextMinutes.setText("" + Integer.valueOf(firstvalue) * 15);
                }
                String date = editTextDate.getText().toString().trim();
                String[] splitDate = date.split(" ");
                // As in the date and hours branches, an AM/PM time is converted back to
                // 24-hour form before adding the seconds.
                String startTime = DateUtil.convertAmPmTo24Hour(editTextTime.getText().toString().trim()) + ":00";
                String durationHour = editTextHours.getText().toString().trim();
                String durationMinute = editTextMinutes.getText().toString().trim();
                int finDuration = 0;
                if (Integer.parseInt(durationHour) > 0) {
                    // Duration uses 15*firstvalue rather than the text just written. For example,
                    // hours "1" with index 2 gives 90.
                    finDuration = Integer.parseInt(durationHour) * 60 + 15 * firstvalue;
                } else {
                    finDuration = 15 * firstvalue;
                }
                selectDuration = finDuration;
                presenter.getReMainNumPartis(this, splitDate[0] + " " + startTime, finDuration + "", positionEarlyTime, meetingNumber);

                selectAllYMDHM = splitDate[0] + " " + startTime;
                selectDuration = finDuration;


                break;
            case 5:
                // Uses the same past-date rule as case 1, but only updates the cycle end-date
                // label and sends no remaining-parties query.
                String str = firstvalue + "-" + NumberUtil.numberComplement(secondvalue) + "-" + NumberUtil.numberComplement(threeValue);
                if ((DateUtil.str2Date(str, "yyyy-MM-dd")).getTime() < ((DateUtil.str2Date(DateUtil.getTodayStr(), "yyyy-MM-dd"))
                        .getTime())) {
                    showInfo(406, invalid_time_select_early);
                    return;
                }
                Log.d("ZG", "the change 的 time" + str);

                cycle_meeting_end_time_show.setText(str);
                break;
            default:

        }
    }

    @Override
    public void clickYes(int stateTip) {
        // Only state 1 closes the screen with RESULT_OK. Any other state is ignored.
        switch (stateTip) {
            case 1:
                edit();
                break;
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void updateConCurrenceMaxParties(long partiesNums) {
        // Shows the limit through a format string after casting it to int. It also stores the long
        // value in NetEaseIMUtils, where the save button's concurrency check reads it.
        String s = String.format(getResources().getString(R.string.currently_available_max_parties), (int) partiesNums);
        tvMaxParties.setText(s);
        NetEaseIMUtils.getInstance().setConCurrencyIdMaxParties(partiesNums);
    }

    @Override
    public void inputPartiesSure(String str) {
        // An empty answer from the parties dialog keeps the previous count.
        if (!TextUtils.isEmpty(str)) {
            tv_concurrence_confparties.setText(str);
        }
    }

    @Override
    public Context getCurContext() {
        // Gives the presenter this activity as its Context.
        return MeetingEditActivity.this;
    }


}
