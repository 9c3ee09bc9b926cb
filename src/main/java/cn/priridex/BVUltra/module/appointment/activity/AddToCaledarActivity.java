/*
 * Shows a meeting's name and invitation text taken from the launching Intent and lets the user add
 * the meeting to the calendar with an optional reminder. initLogic loads localized labels, reads
 * the Intent extras and hands the start time, duration, repeat end time and a repeat code to the
 * presenter, which holds them until save. The reminder row opens EventRemiderActivity for a
 * result, and the returned reminder time is also stored in the presenter. Save passes everything
 * to CalanderUtil.getCycleMeeting and shows the outcome in a dialog whose confirmation closes the
 * screen.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.interfaces.DialogInfoClickListener;
import cn.priridex.BVUltra.common.util.CalanderUtil;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.databinding.ActivityAddToCaledarBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.appointment.presenter.AddToCaledarPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.AddToCaledarView;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.prj.sdk.util.StringUtil;

public class AddToCaledarActivity extends BaseActivity implements AddToCaledarView,DialogInfoClickListener {
    private PublicToolbarBinding toolbarBinding;
    private ActivityAddToCaledarBinding toCaledarBinding;

    TextView meetingTheme;
    TextView toolBack;
    TextView toolTitle;
    TextView remindShow;
    TextView content;
    /**
     * Serves both as the request code for the reminder screen and as the result dialog's tag.
     * onActivityResult tests the literal 1 and clickYes has case 1, both equal to this value.
     */
    private final static int TURN_EVENT_REMINDER = 1;

    String cycleMeetingNever;
    String cycleMeetingDay;
    String cycleMeetingWeek;
    String cycleMeetingTwoWeek;
    String cycleMeetingMouth;
    String cycleMeetingYear;
    String addEvent;
    String addEventSuccess;
    String addEventError;
    String back;         //topbar名称：返回
    String invitation;   //topbar名称：邀请函
    private AddToCaledarPresenter presenter = new AddToCaledarPresenter(this);
    private String meetingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toCaledarBinding = ActivityAddToCaledarBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(toCaledarBinding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(toCaledarBinding.getRoot());
        // initLogic must run before anything reads the views and labels it assigns, including the
        // click handlers it registers.
        initLogic();
        initTopbar();

    }

    @Override
    protected void initLogic() {
        super.initLogic();

        invitation = getResources().getString(R.string.appointment_success_invitation);
        addEvent = getResources().getString(R.string.appointment_success_add_event);
        addEventSuccess = getResources().getString(R.string.appointment_success_add_event_success);
        addEventError = getResources().getString(R.string.appointment_success_add_event_error);
        cycleMeetingNever = getResources().getString(R.string.appointment_cycle_meeting_never);
        cycleMeetingDay = getResources().getString(R.string.appointment_cycle_meeting_day);
        cycleMeetingWeek = getResources().getString(R.string.appointment_cycle_meeting_week);
        cycleMeetingTwoWeek = getResources().getString(R.string.appointment_cycle_meeting_two_week);
        cycleMeetingMouth = getResources().getString(R.string.appointment_cycle_meeting_mouth);
        cycleMeetingYear = getResources().getString(R.string.appointment_cycle_meeting_year);

        back = getResources().getString(R.string.back);

        toolBack = toolbarBinding.toolbarBack;
        toolTitle = toolbarBinding.toolbarTitle;
        meetingTheme = toCaledarBinding.meetingTheme;
        remindShow = toCaledarBinding.addEventRemindShow;
        content = toCaledarBinding.invitationContent;

        // The back button reads as the invitation label in Chinese and as the generic back label
        // otherwise.
        toolbarBinding.toolbarBack.setText(LocalUtil.isLanguageZH() ? invitation : back);
        toolTitle.setText(addEvent);
        final Intent intent = getIntent();
        meetingTheme.setText(intent.getStringExtra("conf_name"));
        content.setText(intent.getStringExtra("meetingInvitationMsg"));
        presenter.setSatrtTime(intent.getStringExtra("startTime"));
        presenter.setDurations(intent.getStringExtra("durations"));
        presenter.setCycleMeetingEndTime(intent.getStringExtra("cycle_meeting_end_time"));
        meetingID = intent.getStringExtra("meetingId");
        // Must come after the repeat labels are loaded above, since the Intent's repeat text is
        // matched against them.
        getCycleMeetingType(intent.getStringExtra("cycleMeeting"));
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarBinding.toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duration text is multiplied by 60 × 1000, so "30" becomes 1,800,000.
                // Integer.parseInt throws if the text is not a plain integer. The reminder time is
                // whatever the presenter last received.
                Boolean b = CalanderUtil.getCycleMeeting(AddToCaledarActivity.this,meetingID,meetingTheme.getText().toString(),content.getText().toString(),presenter.getSatrtTime(), Integer.parseInt(presenter.getDurations()) * 60 * 1000, presenter.getReminderTime()
                        , presenter.getCycleMeetingEndTime(), presenter.getCycleMeeting());
                // Success and failure both use tag TURN_EVENT_REMINDER, so confirming either
                // message finishes the activity.
                DialogUtil.showInfoCheckDialog(AddToCaledarActivity.this, b ? addEventSuccess : addEventError, TURN_EVENT_REMINDER, AddToCaledarActivity.this);
            }
        });
        toCaledarBinding.addEventRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityForResult(new Intent(AddToCaledarActivity.this, EventRemiderActivity.class), TURN_EVENT_REMINDER);

            }
        });
    }

    @Override
    public void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to request 1 updates the reminder. A cancelled reminder screen keeps
        // the earlier text and time, and "remindTime" must parse as an int.
        if(requestCode == 1 && resultCode == RESULT_OK){
            remindShow.setText(data.getStringExtra("remind"));
            presenter.setReminderTime(Integer.parseInt(data.getStringExtra("remindTime")));
        }
    }


    /**
     * 循环类型
     *
     * @param cycleMeeting 不重复：205，每天：211，每周：207，每隔一周：208，每月：209，每年：210；
     */

    private void getCycleMeetingType(String cycleMeeting) {
        // Null or empty text is treated as the never-repeat label, so the presenter receives 205.
        if (StringUtil.isEmpty(cycleMeeting)) {
            cycleMeeting = cycleMeetingNever;
        }
        // The checks compare against localized resource text and run independently. A caller must
        // pass the same label the current locale produces, for example the weekly label gives 207,
        // and text matching none leaves the presenter's code untouched.
        if (cycleMeeting.equals(cycleMeetingNever)) {
            presenter.setCycleMeeting(205);
        }
        if (cycleMeeting.equals(cycleMeetingDay)) {
            presenter.setCycleMeeting(211);
        }
        if (cycleMeeting.equals(cycleMeetingWeek)) {
            presenter.setCycleMeeting(207);
        }
        if (cycleMeeting.equals(cycleMeetingTwoWeek)) {
            presenter.setCycleMeeting(208);
        }
        if (cycleMeeting.equals(cycleMeetingMouth)) {
            presenter.setCycleMeeting(209);
        }
        if (cycleMeeting.equals(cycleMeetingYear)) {
            presenter.setCycleMeeting(210);
        }
    }

    @Override
    public void clickYes(int tag) {
        // Only tag 1, the calendar result dialog, closes the screen; any other tag is ignored.
        switch (tag) {
            case 1:
                finish();
                break;
        }
    }
}
