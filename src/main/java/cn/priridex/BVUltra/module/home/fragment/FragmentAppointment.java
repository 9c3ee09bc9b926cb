/*
 * Collects a meeting booking on one screen and keeps AppointmentPresenter in step with it. Pickers
 * and the activities it starts write into the view fields and, for the values the presenter owns,
 * into numbered presenter fields through updateFields. The presenter writes back through
 * updatePageFields, upDatePicker and the ruler callbacks. renderFragment resets the form to the
 * default start time, the default zone, one hour and no repeat, then loads that day. Booking
 * copies the topic across and lets the presenter read the rest through the AppointmentView
 * getters.
 */
package cn.priridex.BVUltra.module.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.NumberUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.common.view.dialog.NumberPickerUtil;
import cn.priridex.BVUltra.common.view.dialog.NumberPickerView;
import cn.priridex.BVUltra.common.view.ruler.Block;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.module.appointment.activity.AddRoomsActivity;
import cn.priridex.BVUltra.module.appointment.activity.AppointmentSuccessActivity;
import cn.priridex.BVUltra.module.appointment.activity.AvailableTimeActivity;
import cn.priridex.BVUltra.module.appointment.activity.ChangeTimeZoneActivity;
import cn.priridex.BVUltra.module.appointment.activity.CycleMeetingActivity;
import cn.priridex.BVUltra.module.appointment.presenter.AppointmentPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.AppointmentView;
import cn.priridex.BVUltra.module.common.BaseFragment;

/**
 * Home tab 2: books a meeting (topic, day, start, length, time zone, repeat, room, host key) through AppointmentPresenter.
 * Field ids as the presenter names them: 101 topic, 103 day, 107 zone id, 109 parties, 117 zone name.
 */
public class FragmentAppointment extends BaseFragment implements AppointmentView, NumberPickerView {
    /**
     * Types that numberPickerClickYes dispatches on; PICK_DATE is given to the date picker, and
     * PICK_LENGTH is set by the length picker's wrapper.
     */
    private static final int PICK_DATE = 1;
    private static final int PICK_TIME = 2;
    private static final int PICK_LENGTH = 3;
    /**
     * Request codes of the activities started for a result, matched in onActivityResult.
     */
    private static final int TIME_ZONE = 107;
    private static final int CYCLE = 108;
    private static final int AVAILABLE_TIME = 109;
    private static final int ADD_ROOM = 110;
    private AppointmentPresenter presenter;
    private EditText topic;
    private EditText hostKey;
    private TextView date;
    private TextView time;
    private TextView length;
    private TextView timeZone;
    private TextView cycle;
    private TextView room;
    private TextView booked;
    /**
     * Empty until a room size is picked; booking then falls back to the presenter's default size.
     */
    private String roomParties = "";
    /**
     * Last position chosen in AvailableTimeActivity, sent back to it so it reopens on the same
     * choice.
     */
    private String roomPosition = "0";
    private ArrayList<AvailableRoomsBean.NumPartiesBean> availableRooms = new ArrayList<>();
    /**
     * Two-character hour and minute strings of the length; the defaults "01" and "00" make
     * getTotalDuration 60.
     */
    private String durationHour = "01";
    private String durationMinutes = "00";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        topic = view.findViewById(R.id.appointment_topic);
        hostKey = view.findViewById(R.id.appointment_host_key);
        date = view.findViewById(R.id.appointment_date);
        time = view.findViewById(R.id.appointment_time);
        length = view.findViewById(R.id.appointment_length);
        timeZone = view.findViewById(R.id.appointment_time_zone);
        cycle = view.findViewById(R.id.appointment_cycle);
        room = view.findViewById(R.id.appointment_room);
        booked = view.findViewById(R.id.appointment_booked);
        timeZone.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ChangeTimeZoneActivity.class)
                .putExtra("fromPage", "1").putExtra("timeZoneName", presenter.getTimeZoneName()), TIME_ZONE));
        cycle.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), CycleMeetingActivity.class)
                .putExtra("cycleMeeting", presenter.getCycleMeeting()), CYCLE));
        room.setOnClickListener(v -> openRooms());
        Button book = view.findViewById(R.id.appointment_book);
        date.setOnClickListener(v -> NumberPickerUtil.showDatePicker(getActivity(), this, PICK_DATE));
        time.setOnClickListener(v -> NumberPickerUtil.showTimePicker(getActivity(), this, DateUtil.getHours(), DateUtil.getMinute2(), time.getText().toString()));
        // The length uses the same time picker, so its reply is wrapped to arrive with type
        // PICK_LENGTH and update the duration instead of the start time.
        length.setOnClickListener(v -> NumberPickerUtil.showTimePicker(getActivity(), new NumberPickerView() {
            @Override
            public void numberPickerClickYes(int hour, int quarter, int unused, int type) {
                FragmentAppointment.this.numberPickerClickYes(hour, quarter, 0, PICK_LENGTH);
            }
        }, DateUtil.getHours(), DateUtil.getMinute2(), durationHour + ":" + durationMinutes));
        book.setOnClickListener(v -> {
            // Only the topic is pushed on booking; the other values reach the presenter as they
            // change or through the getters.
            presenter.updateFields(101, topic.getText().toString().trim());
            presenter.appointMeeting(getString(R.string.advance_no), TextUtils.isEmpty(roomParties) ? presenter.getDefaultNumPartie() : roomParties);
        });
        // The click handlers above read presenter only when tapped, so they can be wired before it
        // exists.
        presenter = new AppointmentPresenter(getActivity(), this);
        presenter.initLogic();
        return view;
    }

    @Override
    public void renderFragment() {
        // Returns early when called before onCreateView has made the presenter.
        if (presenter == null) return;
        Calendar start = DateUtil.getDefaultTimeCalendar();
        date.setText(DateUtil.date2Str(start, "yyyy-MM-dd"));
        time.setText(DateUtil.date2Str(start, "HH:mm"));
        presenter.updateFields(107, TimeZoneUtil.getTimeZoneUtil().getDefaultTimeZoneId());
        presenter.resetData();
        presenter.updateFields(103, date.getText().toString());
        showLength();
        setCycle(getString(R.string.appointment_cycle_meeting_never));
        if (!UserCache.getInstance().isShareUser()) presenter.getRoomsParties();
        presenter.loadData(date.getText().toString(), true);
    }

    /** Share accounts pick a room size and a free time; the others add a room of their own. */
    private void openRooms() {
        if (!UserCache.getInstance().isShareUser()) {
            startActivityForResult(new Intent(getActivity(), AddRoomsActivity.class), ADD_ROOM);
            return;
        }
        // "year" carries the whole day text, "yyyy-MM-dd", and "time" carries the start as
        // "HH:mm".
        startActivityForResult(new Intent(getActivity(), AvailableTimeActivity.class)
                .putExtra("confPartiesandavailable", availableRooms)
                .putExtra("position", roomPosition)
                .putExtra("year", date.getText().toString())
                .putExtra("time", time.getText().toString())
                .putExtra("earlyTime", getString(R.string.advance_no))
                .putExtra("durationsHour", durationHour)
                .putExtra("durationsMinutes", durationMinutes)
                .putExtra("confParties", roomParties), AVAILABLE_TIME);
    }

    private void setCycle(String label) {
        // The stored label is the localized text; getIsCycle turns it back into an index by
        // comparing it with the four cycle strings.
        presenter.setCycleMeeting(label);
        cycle.setText(getString(R.string.appointment_cycle_row, label));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_ROOM) {
            // Runs before the result check, so the room sizes are reloaded even when the add-room
            // screen closes without a result.
            presenter.getRoomsParties();
        }
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == TIME_ZONE) {
            presenter.updateFields(107, data.getStringExtra("timeZoneId"));
            presenter.updateFields(117, data.getStringExtra("timeZoneName"));
        } else if (requestCode == CYCLE) {
            setCycle(data.getStringExtra("cycleMeeting"));
            // getIsCycle gives 0 to 3, and the value is negated before the call: a weekly label is
            // index 2 and sends -2.
            presenter.getCycleCalendar(-getIsCycle());  // daily for a week, weekly for six weeks, monthly for half a year
        } else if (requestCode == AVAILABLE_TIME) {
            roomPosition = data.getStringExtra("position");
            presenter.updateFields(109, data.getStringExtra("confParties"));
            String start = data.getStringExtra("startTime");  // the free half hour picked, "HH:mm"
            if (!TextUtils.isEmpty(start)) time.setText(start);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderFragment();
    }

    private void showLength() {
        length.setText(durationHour + getString(R.string.hour) + durationMinutes + getString(R.string.min));
    }

    @Override
    public void numberPickerClickYes(int first, int second, int third, int type) {
        if (type == PICK_DATE) {
            // first is the year, and second and third are the month and day, each passed through
            // numberComplement. The new day goes to the presenter as field 103, and its bookings
            // are loaded.
            String day = first + "-" + NumberUtil.numberComplement(second) + "-" + NumberUtil.numberComplement(third);
            date.setText(day);
            presenter.updateFields(103, day);
            presenter.loadData(day, true);
        } else if (type == PICK_TIME) {
            // second is an index into DateUtil.getMinute2(), not a minute count; the length branch
            // reads it the same way.
            time.setText(NumberUtil.numberComplement(first) + ":" + DateUtil.getMinute2()[second]);
        } else {
            // Any other type, PICK_LENGTH from the wrapper among them, sets the length.
            durationHour = NumberUtil.numberComplement(first);
            durationMinutes = DateUtil.getMinute2()[second];
            showLength();
        }
    }

    @Override
    public Context getcurContext() {
        return getActivity();
    }

    @Override
    public void initViews(boolean isShareUser) {
    }

    @Override
    public String getDefault_confName() {
        return getString(R.string.default_conf_name);
    }

    @Override
    public String getHostKey() {
        return hostKey.getText().toString().trim();
    }

    @Override
    public String getSelectedTime() {
        return date.getText() + " " + time.getText();
    }

    @Override
    public int getTotalDuration() {
        // Minutes in all: "01" and "30" give 1 * 60 + 30 = 90.
        return Integer.parseInt(durationHour) * 60 + Integer.parseInt(durationMinutes);
    }

    @Override
    public String getDurationHour() {
        return durationHour;
    }

    @Override
    public String getDurationMinutes() {
        return durationMinutes;
    }

    @Override
    public int getOptionJbh() {
        return 0;
    }

    @Override
    public int getIsCycle() {
        // Index 0 means never, 1 daily, 2 weekly and 3 monthly; a label that matches none counts
        // as 0.
        int[] labels = {R.string.appointment_cycle_meeting_never, R.string.appointment_cycle_meeting_day,
                R.string.appointment_cycle_meeting_week, R.string.appointment_cycle_meeting_mouth};
        for (int i = 0; i < labels.length; i++) {
            if (getString(labels[i]).equals(presenter.getCycleMeeting())) return i;
        }
        return 0;
    }

    @Override
    public String getCycleEndTime() {
        // A meeting that doesn't repeat sends an empty end time.
        return getIsCycle() == 0 ? "" : presenter.getCycleMeetingEndTime();
    }

    /**
     * From here to getMeetingAuthenticationStatus, each getter returns a fixed 0, "0" or empty
     * string, because the form reads no input for these options.
     */
    @Override
    public int getOptionStartType() {
        return 0;
    }

    @Override
    public int getOptionVideoParticipants() {
        return 0;
    }

    @Override
    public int getOrdinaryPushFlowStatus() {
        return 0;
    }

    @Override
    public int getWaterMarkOPenStatus() {
        return 0;
    }

    @Override
    public int isDiyLive() {
        return 0;
    }

    @Override
    public String getLiveStreamURL() {
        return "";
    }

    @Override
    public String getLiveStreamKey() {
        return "";
    }

    @Override
    public String getLivingUrl() {
        return "";
    }

    @Override
    public String getInterpretation() {
        return "0";
    }

    @Override
    public String getWaitingRoomState() {
        return "0";
    }

    @Override
    public int getMeetingAuthenticationStatus() {
        return 0;
    }

    @Override
    public String getLanguage() {
        // Follows the same rule as the lang parameter of the requests: any Chinese locale gives
        // "zh", and every other locale gives "en".
        return Locale.getDefault().getLanguage().startsWith("zh") ? "zh" : "en";
    }

    @Override
    public String getString_time() {
        return getString(R.string.string_time);
    }

    @Override
    public String getRequest_appoint_error_filed_required() {
        return getString(R.string.request_appoint_error_filed_required);
    }

    @Override
    public String getInvalid_time_select_early() {
        return getString(R.string.invalid_time_select_early);
    }

    @Override
    public String getRequest_meetings_error() {
        return getString(R.string.request_meetings_error);
    }

    @Override
    public String getRequest_appoint_error_time_same() {
        return getString(R.string.request_appoint_error_time_same);
    }

    @Override
    public void setPartiesEnable(boolean enable) {
    }

    @Override
    public void getAvailableRooms(ArrayList<AvailableRoomsBean.NumPartiesBean> numParties) {
        // Kept so it can be handed to AvailableTimeActivity when a share account opens the room
        // picker.
        availableRooms = numParties;
    }

    @Override
    public void updateConCurrenceMaxParties(long remainNumParties) {
    }

    @Override
    public void upDatePicker(String day, String startTime, String hours, String minutes) {
        date.setText(day);
        time.setText(startTime);
        // hours and minutes arrive as text and are parsed before numberComplement, so non-numeric
        // text makes parseInt throw.
        durationHour = NumberUtil.numberComplement(Integer.parseInt(hours));
        durationMinutes = NumberUtil.numberComplement(Integer.parseInt(minutes));
        showLength();
    }

    @Override
    public void updatePageFields(int fieldId, String value) {
        // The topic is set only when it differs, so an EditText being typed in isn't reset with
        // its own text.
        if (fieldId == 101 && !TextUtils.equals(topic.getText(), value)) {
            topic.setText(value);
        } else if (fieldId == 103 && !TextUtils.isEmpty(value)) {
            date.setText(value);
        } else if (fieldId == 117) {
            timeZone.setText(value);
        } else if (fieldId == 109) {
            // null is stored as empty so that booking falls back to the default size; the row then
            // shows the add-room label instead of a size.
            roomParties = value == null ? "" : value;
            room.setText(getString(R.string.appointment_room_row, TextUtils.isEmpty(value) ? getString(R.string.appointment_add_room) : value));
        }
    }

    @Override
    public void updateRuler(String day, List<Block> occupyBlocks) {
        updateRulerOccupyBlocks(occupyBlocks);
    }

    /** The day's booked half hours of the account's room, as times. */
    @Override
    public void updateRulerOccupyBlocks(List<Block> occupyBlocks) {
        List<String> times = new ArrayList<>();
        // getEndIndex is the last booked half hour, so one is added to get its end: indices 18 and
        // 19 give hour 9 with ":00" through hour 10 with ":00".
        for (Block block : occupyBlocks) times.add(halfHour(block.getStartIndex()) + "-" + halfHour(block.getEndIndex() + 1));
        booked.setText(times.isEmpty() ? "" : getString(R.string.appointment_booked_times, TextUtils.join(", ", times)));
    }

    private static String halfHour(int index) {
        // index counts half hours from midnight: even indices fall on the hour and odd ones on the
        // half hour, so 27 gives hour 13 with ":30".
        return NumberUtil.numberComplement(index / 2) + (index % 2 == 0 ? ":00" : ":30");
    }

    @Override
    public void updateRulerBySelectPeriod(int startIndex, int endIndex) {
    }

    @Override
    public void scrollRulerTo(int index) {
    }

    /** The booked meeting's success page: its invitation to share and the rooms to invite. */
    @Override
    public void showAppointSuccessExclusive(String meetingName, String meetingNumber, String startTime, String duration,
                                            String confNumParties, String virConfId, String parties) {
        // The start time is converted back to local time before it is passed on, and the cycle
        // label and its end time go along with the meeting details.
        startActivity(new Intent(getActivity(), AppointmentSuccessActivity.class)
                .putExtra("conf_name", meetingName)
                .putExtra("meetingId", meetingNumber)
                .putExtra("startTime", DateUtil.convert2LocalTime(startTime, ""))
                .putExtra("durations", duration)
                .putExtra("confNumParties", confNumParties)
                .putExtra("virConfId", virConfId)
                .putExtra("cycleMeeting", presenter.getCycleMeeting())
                .putExtra("cycle_meeting_end_time", getCycleEndTime()));
    }
}
