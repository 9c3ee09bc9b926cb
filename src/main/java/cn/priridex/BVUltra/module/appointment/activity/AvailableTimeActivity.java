/*
 * Lets the user pick a start time on one date for a meeting with a chosen party count, showing
 * half-hour slots and marking busy ones through the grid adapter. The intent supplies the date,
 * requested time, duration, advance option and a list of party counts with availability. initLogic
 * reads these, and initData fills a spinner whose selection rebuilds the slots from the start time
 * onward and asks the presenter for meetings. getMyselfConfs marks slots that clash with the
 * meetings it receives and then requests rooms, and showRoomsAndConfs adds the slots where every
 * matching room is taken before passing the busy set to the adapter. Picking a slot reveals Done,
 * which returns the party, start time and spinner position.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.databinding.ActivityAvailabletimeBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.model.AvaialableTimeBean;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.appointment.activity.adapter.AvailableTimeAdapter;
import cn.priridex.BVUltra.module.appointment.presenter.AvailableTimePresenter;
import cn.priridex.BVUltra.module.appointment.view.AvailableTimeSelectListener;
import cn.priridex.BVUltra.module.appointment.view.AvailableTimeView;
import cn.priridex.BVUltra.module.common.BaseActivity;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.SharedPreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Function:该类为预约时，在有可使用的参会方房间前提下，实现显示每个参会方房间可使用时间的功能
 * <p/>
 */
public class AvailableTimeActivity extends BaseActivity implements AvailableTimeView, AvailableTimeSelectListener {

    /**
     * Built with this activity as its view; onDestroy cancels the requests tagged with this
     * class's name.
     */
    private AvailableTimePresenter presenter = new AvailableTimePresenter(this);
    GridView gridView;
    Spinner spinner;
    //预约会议参会方
    private String mParties;
    /**
     * Meeting length in minutes, hours*60+minutes from the intent (1 h 30 min gives 90); each
     * slot's window ends this far after the slot starts.
     */
    private int meetingDuration;
    private List<String> meetingNumberList = new ArrayList<>();
    private AvailableTimeAdapter gridAdapter;
    /**
     * Slot start times as "HH:mm", rebuilt by getCurrentTime; the grid adapter is built on this
     * same list.
     */
    private ArrayList<AvaialableTimeBean> available24Time = new ArrayList<AvaialableTimeBean>();
    /**
     * The same slots as full "yyyy-MM-dd HH:mm:ss" strings on the chosen date, the form the clash
     * checks compare.
     */
    private ArrayList<AvaialableTimeBean> mAvailable24Time = new ArrayList<AvaialableTimeBean>();
    /**
     * Busy slots, filled by getMyselfConfs and showRoomsAndConfs, handed to the adapter and then
     * cleared.
     */
    private ArrayList<AvaialableTimeBean> noAvailable24Time = new ArrayList<AvaialableTimeBean>();
    private ArrayList<AvaialableTimeBean> noAvailable24TimeShare = new ArrayList<AvaialableTimeBean>();
    /**
     * Party counts with their availability from the confPartiesandavailable extra; index i matches
     * spinner position i, since meetingNumberList is built in the same order.
     */
    private ArrayList<AvailableRoomsBean.NumPartiesBean> newroomsList;
    private String intentYearMD;
    private String mTime;
    private String intentHourandMin;
    private String requestStartTime;
    private int mHour;
    private int mMinutes;
    /**
     * Party count plus an available or reserved suffix, saved to shared preferences under
     * confParties when Done is pressed.
     */
    private String result;
    /**
     * Spinner position of the chosen party count, returned as a string extra.
     */
    private int checkId;
    /**
     * Advance option text, compared with the advance_no and advance_60 strings to pick a 0, 60 or
     * 30 minute lead before each slot.
     */
    private String earlyTime;
    /**
     * Slot picked in the grid, set by getSelectTime and returned as startTime.
     */
    private String intentTime;
    private ActivityAvailabletimeBinding binding;
    private PublicToolbarBinding toolbarBinding;
    TextView toolBarBack;
    TextView toolBarTitle;
    TextView toolBarSave;

    TextView tv_confStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAvailabletimeBinding.inflate(getLayoutInflater());
        this.toolbarBinding = PublicToolbarBinding.bind(binding.getRoot().findViewById(R.id.public_tool_bar));
        setContentView(binding.getRoot());
        // initLogic must run first: it binds the spinner and other views and fills
        // meetingNumberList, which initData's adapter shows.
        initLogic();
        initData();
    }

    private void initData() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, meetingNumberList);
        // 设置下拉列表的风格，这里设置的风格为简单风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        // 添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toolBarSave.setVisibility(View.GONE);
                Log.i("onItemSelected", position + "");
                checkId = position;
                // Party "3" with num_counts "2" gives "3" plus the available text in parentheses;
                // a count of 0 or less gives the reserved text. Integer.valueOf throws if
                // num_counts is not a number.
                result = newroomsList.get(position).getNum_partis() +
                        (Integer.valueOf(newroomsList.get(position).getNum_counts()) > 0 ? "(" + getResources().getString(R.string.available) + ")" : "(" + getResources().getString(R.string.be_reserved) + ")");
                try {
                    // The chosen date parses to its midnight, so a later date loads meetings from
                    // 00:00 of that day, while today or an earlier day loads from the current
                    // moment.
                    Date selectedDateTime = DateUtil.stringToDate(intentYearMD, "yyyy-MM-dd");
                    Date currentDateTime = DateUtil.stringToDate(DateUtil.getTodayDetailStr(), "yyyy-MM-dd HH:mm:ss");
                    if (selectedDateTime.getTime() > currentDateTime.getTime()) {
                        presenter.loadMeetingsBySpecifiedRoom(intentYearMD + " 00:00:00");
                    } else {
                        presenter.loadMeetingsBySpecifiedRoom(DateUtil.getTodayDetailStr());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mParties = meetingNumberList.get(position);

                // Rebuilding the slots here sets up available24Time and gridAdapter, which
                // getMyselfConfs and showRoomsAndConfs read whenever they are called.
                clearData();
                setGridViewAdapter();
                setConfStatus(mHour, mMinutes, mParties);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the entry equal to mParties, parsed from the incoming confParties extra, so
        // the listener above runs for that party; with no match nothing is selected here.
        int size = meetingNumberList.size();
        for (int i = 0; i < size; i++) {
            if (meetingNumberList.get(i).equals(this.mParties)) {
                spinner.setSelection(i, true);
            }
        }
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        this.toolBarBack = toolbarBinding.toolbarBack;
        this.toolBarTitle = toolbarBinding.toolbarTitle;
        this.toolBarSave = toolbarBinding.toolbarSave;
        spinner = binding.spinner;
        gridView = binding.gridview;
        tv_confStatus = binding.tvConfStatus;
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Done is shown only after a slot is picked in getSelectTime and is hidden again whenever
        // the party count changes, so the returned time matches the current party.
        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("confParties", mParties);
                intent.putExtra("startTime", intentTime);
                intent.putExtra("position", "" + checkId);
                setResult(RESULT_OK, intent);
                SharedPreferenceUtil.getInstance().setString("confParties", result);

                finish();
            }
        });
        toolBarBack.setText(R.string.appointment_appointment);
        toolBarTitle.setText(R.string.select_available_hours);
        toolBarSave.setText(R.string.done);
        // Reads the intent extras before the party list is built; tv_confStatus is already bound
        // above because this may write the status text.
        SetConfStatus();

        // A missing extra leaves newroomsList null and the spinner empty, so no party can be
        // chosen.
        newroomsList = (ArrayList<AvailableRoomsBean.NumPartiesBean>) getIntent().getSerializableExtra("confPartiesandavailable");
        if (newroomsList != null) {
            int size = newroomsList.size();
            for (int i = 0; i < size; i++) {
                meetingNumberList.add(newroomsList.get(i).getNum_partis());
            }
        }
    }

    private void setGridViewAdapter() {
        getCurrentTime();
        gridAdapter = new AvailableTimeAdapter(this, available24Time);
        gridAdapter.addListener(this);
        gridView.setAdapter(gridAdapter);
    }

    private void getCurrentTime() {
        // Starts from empty lists so repeated calls do not append a second run of slots.
        clearData();
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String hour;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            String currentDay = day.format(new Date());

            // Today starts from the current clock time; any other date is parsed to its midnight,
            // which formats as 00:00 and yields the whole day.
            if (currentDay.equals(intentYearMD)) {
                hour = sdf.format(new Date());
            } else {
                hour = sdf.format(DateUtil.stringToDate(intentYearMD, "yyyy-MM-dd"));
            }
            Integer currentHour = Integer.parseInt(hour.substring(0, hour.indexOf(":")));
            Integer currentMinutes = Integer.parseInt(hour.substring(hour.indexOf(":") + 1, hour.length()));

            // The length is the half-hours left in the day. At 00:00: 48 slots from 00:00. At
            // 14:10, and also at 14:00, which starts at the half hour: 48-28-1=19 slots, 14:30 to
            // 23:30. At 14:45: 48-28-2=18 slots, 15:00 to 23:30. After 23:30 the length is 0 and
            // the grid is empty.
            if (currentHour == 0 && currentMinutes == 0) {
                addNumBtn(24 * 2 - currentHour * 2, currentHour, 0);
            } else if (currentMinutes >= 0 && currentMinutes < 30) {
                addNumBtn(24 * 2 - currentHour * 2 - 1, currentHour, 1);
            } else {
                addNumBtn(24 * 2 - currentHour * 2 - 2, currentHour, 2);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void clearData() {
        available24Time.clear();
        noAvailable24Time.clear();
        mAvailable24Time.clear();
    }

    /**
     * 增加指定时间之后的时间数据
     * 前提指定时间是在整点或者半点
     *
     * @param length      number of half-hour slots to add
     * @param currentHour hour to start from
     * @param startType   0: start at the full hour, 1: start at the half hour, 2: start at the next full hour
     */
    private void addNumBtn(int length, int currentHour, int startType) {
        // Hours below 10 get a leading zero; currentHour advances after each :30 entry for types 0
        // and 1, and before each :00 entry for type 2.
        for (int i = 0; i < length; i++) {
            if (startType == 0) {
                if (i % 2 == 0) {
                    if (currentHour >= 0 && currentHour < 10) {
                        available24Time.add(new AvaialableTimeBean("0" + currentHour + ":00", 0));
                    } else {
                        available24Time.add(new AvaialableTimeBean(currentHour + ":00", 0));
                    }
                } else {
                    if (currentHour < 10) {
                        available24Time.add(new AvaialableTimeBean("0" + currentHour + ":30", 0));
                    } else {
                        available24Time.add(new AvaialableTimeBean(currentHour + ":30", 0));
                    }
                    currentHour++;
                }
            } else if (1 == startType) {
                // Type 1 opens on the half hour: even i gives hh:30 and moves to the next hour,
                // odd i gives that next hh:00.
                if (i % 2 != 0) {
                    if (currentHour < 10) {
                        available24Time.add(new AvaialableTimeBean("0" + currentHour + ":00", 0));
                    } else {
                        available24Time.add(new AvaialableTimeBean(currentHour + ":00", 0));
                    }
                } else {
                    if (currentHour < 10) {
                        available24Time.add(new AvaialableTimeBean("0" + currentHour + ":30", 0));
                    } else {
                        available24Time.add(new AvaialableTimeBean(currentHour + ":30", 0));
                    }
                    currentHour++;
                }
            } else if (2 == startType) {
                // Type 2 steps to the next hour first, so hour 14 yields 15:00, 15:30, 16:00 and
                // onward.
                if (i % 2 == 0) {
                    currentHour++;
                    available24Time.add(new AvaialableTimeBean((currentHour < 10 ? "0" + currentHour : "" + currentHour) + ":00", 0));
                } else {
                    available24Time.add(new AvaialableTimeBean((currentHour < 10 ? "0" + currentHour : "" + currentHour) + ":30", 0));
                }
            }
            Log.i("", available24Time + "");
        }

    }

    public void SetConfStatus() {
        // position, durationsHour and durationsMinutes must be decimal strings; a missing or
        // non-numeric extra makes the parse throw NumberFormatException.
        checkId = Integer.valueOf(getIntent().getStringExtra("position"));
        intentYearMD = getIntent().getStringExtra("year");
        mTime = getIntent().getStringExtra("time");
        earlyTime = getIntent().getStringExtra("earlyTime");
        // mTime becomes 24-hour hh:mm and then hh:mm:ss, so requestStartTime reads as a full
        // date-time on the chosen date.
        intentHourandMin = DateUtil.convertAmPmTo24Hour(mTime);
        try {
            String time = DateUtil.stringhmToStringhms(intentHourandMin);
            requestStartTime = intentYearMD + " " + time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String durationsHour = getIntent().getStringExtra("durationsHour");
        String durationsMinutes = getIntent().getStringExtra("durationsMinutes");
        String confParties = getIntent().getStringExtra("confParties");
        mHour = Integer.parseInt(durationsHour);
        mMinutes = Integer.parseInt(durationsMinutes);
        meetingDuration = (mHour * 60) + mMinutes;
        // Only a value with a parenthesis, such as "3(...)", sets mParties, here to "3"; otherwise
        // mParties stays unset and no status text is written.
        if (!TextUtils.isEmpty(confParties)) {
            if (confParties.contains("(")) {
                mParties = confParties.substring(0, confParties.indexOf("("));
                setConfStatus(mHour, mMinutes, mParties);
            }
        }
    }

    private void setConfStatus(int hour, int minutes, String parties) {
        String confIntroduce1 = getResources().getString(R.string.availabletime_conf_introduce1);
        String hour1 = getResources().getString(R.string.hour);
        String min = getResources().getString(R.string.min);
        String confIntroduce2 = getResources().getString(R.string.availabletime_conf_introduce2);
        String confIntroduce3 = getResources().getString(R.string.availabletime_conf_introduce3);
        // A zero part is left out: 0 h 45 shows only minutes, 2 h 0 only hours, 1 h 30 both; 0 h 0
        // takes the first branch and shows 0 minutes.
        if (hour == 0) {
            tv_confStatus.setText(confIntroduce1 + minutes + min + confIntroduce2 + parties + confIntroduce3);
        } else if (minutes == 0) {
            tv_confStatus.setText(confIntroduce1 + hour + hour1 + confIntroduce2 + parties + confIntroduce3);
        } else {
            tv_confStatus.setText(confIntroduce1 + hour + hour1 + minutes + min + confIntroduce2 + parties + confIntroduce3);

        }
    }

    @Override
    public void showRoomsAndConfs(List<Room> rooms) {
        //定义外层循环标志位，优化算法执行
        mAvailable24Time.clear();
        // mAvailable24Time is rebuilt from scratch, but noAvailable24Time is not cleared, so slots
        // marked by getMyselfConfs stay in the busy set sent to the adapter.
        int timeCount = available24Time.size();
        for (int k = 0; k < timeCount; ) {
            try {
                // A slot that fails to parse stops the conversion, leaving only the slots before
                // it to be checked.
                mAvailable24Time.add(new AvaialableTimeBean(DateUtil.hmToymdhms(available24Time.get(k).getTimeData(), this.intentYearMD)));
                k++;
            } catch (ParseException e) {
                e.printStackTrace();
                break;
            }
        }
        try {
            // Minute stamps and loop counters used only for the TimeEfficiency log lines.
            long start = System.currentTimeMillis() / (1000 * 60);
            Log.i("TimeEfficiency", "start=" + start + " \n rooms=" + rooms.size() + "\nmAvailable24Time=" + mAvailable24Time.size() + "\n room.getConfs()=");
            int first = 0;
            int second = 0;
            int third = 0;
            Iterator<AvaialableTimeBean> iterator = mAvailable24Time.iterator();
            outer:
            while (iterator.hasNext()) {
                AvaialableTimeBean timeBean = iterator.next();
                first++;
                int count = 0;
                // For each slot, count gathers matching rooms with a clashing meeting; m,
                // recomputed on every pass, is the number of rooms whose party count equals
                // mParties.
                for (int j = 0; j < rooms.size(); j++) {
                    ++second;
                    int m = 0;
                    int all = rooms.size();
                    for (int i = 0; i < all; i++) {
                        if (rooms.get(i).getRoomParties() == Integer.parseInt(mParties)) {
                            m++;
                            // a matching room without meetings leaves this time slot free
                            if (rooms.get(i).getConfs().size() == 0) {
                                continue outer;
                            }
                        } else {
                            continue;
                        }
                    }
                    // Only rooms with the chosen party count have their meetings checked.
                    if (rooms.get(j).getRoomParties() == Integer.parseInt(mParties)) {
                        int size = rooms.get(j).getConfs().size();
                        for (int k = 0; k < size; k++) {
                            ++third;
                            //遍历当前设备之中的所有时间片元素
                            String availableTimeBeginTime;
                            // The slot window starts 0, 60 or 30 minutes early per the advance
                            // option; slot 10:00 with a 30 minute lead and a 60 minute meeting
                            // covers 09:30 to 11:00.
                            if (earlyTime.equals(getResources().getString(R.string.advance_no))) {
                                availableTimeBeginTime = timeBean.getTimeData();
                            } else if (earlyTime.equals(getResources().getString(R.string.advance_60))) {
                                availableTimeBeginTime = DateUtil.dateSubtractandAdd(timeBean.getTimeData(), -60);
                            } else {
                                availableTimeBeginTime = DateUtil.dateSubtractandAdd(timeBean.getTimeData(), -30);
                            }
                            String availableTimeEndTime = DateUtil.dateSubtractandAdd(timeBean.getTimeData(), meetingDuration);
                            // A meeting's window starts beforeTime minutes ahead of its local
                            // start and ends duration minutes after that start.
                            String confsStartTime = DateUtil.dateSubtractandAdd(DateUtil.convert2LocalTime(rooms.get(j).getConfs().get(k).getStartTime(), ""), -rooms.get(j).getConfs().get(k).getBeforeTime());//设备的当前会议开始时间
                            String confsEndTime = DateUtil.dateSubtractandAdd(DateUtil.convert2LocalTime(rooms.get(j).getConfs().get(k).getStartTime(), ""), rooms.get(j).getConfs().get(k).getDuration());//设备的当前会议结束时间
                            // Meetings whose isMe is true are not counted against the slot.
                            if (!rooms.get(j).getConfs().get(k).isMe()) {
                                // With several matching rooms a clash counts that room once and
                                // moves on: rooms A and B both clashing with 10:00-11:00 give
                                // count 2 = m, so the slot is busy, while one clash gives 1 and
                                // leaves it free. With one matching room a clash marks the slot
                                // busy at once.
                                if (m > 1) {
                                    if (isAvaialableTime(availableTimeBeginTime, availableTimeEndTime, confsStartTime, confsEndTime)) {
                                        count++;
                                        break;
                                    }
                                } else if (m == 1) {
                                    if (isAvaialableTime(availableTimeBeginTime, availableTimeEndTime, confsStartTime, confsEndTime)) {
                                        noAvailable24Time.add(timeBean);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The busy check runs once, at the end of the last pass over j, after every
                    // room's meetings are looked at. The slot is marked busy when count, the
                    // matching rooms found with a clashing meeting, equals m. With no room of the
                    // chosen party count (m == 0) that always holds.
                    if (j == rooms.size() - 1 && count == m) {
                        noAvailable24Time.add(timeBean);
                    }
                }
            }
            Log.i("TimeEfficiency", "end=" + System.currentTimeMillis() / (1000 * 60));
            Log.i("TimeEfficiency", "first=" + first + "\n second=" + second + " \nthird=" + third);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Passes the combined busy slots for the chosen date to the adapter, then empties the list
        // for the next load.
        gridAdapter.refreshAvailableTime(noAvailable24Time, intentYearMD);
        noAvailable24Time.clear();
    }

    /**
     * Parses all four strings as yyyy-MM-dd HH:mm:ss and returns true when the meeting window and
     * the slot window overlap, meaning a clash.
     */
    private boolean isAvaialableTime(String providerBeginTime, String providerEndTime,
                                     String confsStartTime, String conffsEndTime) throws ParseException {
        boolean checkResult = isTimeMixed
                (DateUtil.stringToDate(confsStartTime, "yyyy-MM-dd HH:mm:ss"),
                        DateUtil.stringToDate(conffsEndTime, "yyyy-MM-dd HH:mm:ss"),
                        DateUtil.stringToDate(providerBeginTime, "yyyy-MM-dd HH:mm:ss"),
                        DateUtil.stringToDate(providerEndTime, "yyyy-MM-dd HH:mm:ss")
                );
        return checkResult;
    }

    @Override
    public void getMyselfConfs(List<Meeting> confsList) {

        // Appends to mAvailable24Time without clearing it, relying on clearData having emptied it
        // when the slots were rebuilt.
        int timeCount = available24Time.size();
        if (timeCount > 0) {
            for (int k = 0; k < timeCount; ) {
                try {
                    mAvailable24Time.add(new AvaialableTimeBean(DateUtil.hmToymdhms(available24Time.get(k).getTimeData(), this.intentYearMD)));
                    k++;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        try {
            // A slot is busy if any meeting here overlaps its window, using the same lead and
            // duration rules as showRoomsAndConfs; the first clash ends the check for that slot.
            for (AvaialableTimeBean timeBean : mAvailable24Time) {
                for (int j = 0; j < confsList.size(); j++) {
                    String availableTimeBeginTime;
                    if (earlyTime.equals(getResources().getString(R.string.advance_no))) {
                        availableTimeBeginTime = timeBean.getTimeData();
                    } else if (earlyTime.equals(getResources().getString(R.string.advance_60))) {
                        availableTimeBeginTime = DateUtil.dateSubtractandAdd(timeBean.getTimeData(), -60);
                    } else {
                        availableTimeBeginTime = DateUtil.dateSubtractandAdd(timeBean.getTimeData(), -30);
                    }
                    String availableTimeEndTime = DateUtil.dateSubtractandAdd(timeBean.getTimeData(), meetingDuration);
                    String confsStartTime = DateUtil.dateSubtractandAdd(DateUtil.convert2LocalTime(confsList.get(j).getStartTime(), ""), -confsList.get(j).getBeforeTime());//设备的当前会议开始时间
                    String confsEndTime = DateUtil.dateSubtractandAdd(DateUtil.convert2LocalTime(confsList.get(j).getStartTime(), ""), confsList.get(j).getDuration());//设备的当前会议结束时间
                    if (isAvaialableTime(availableTimeBeginTime, availableTimeEndTime, confsStartTime, confsEndTime)) {
                        noAvailable24Time.add(timeBean);
                        break;
                    }
                }
            }
            // Duration in minutes as a string for the room query, e.g. 1 h 30 gives "90".
            String duration = "" + (mHour * 60 + mMinutes);
            String provideTime = intentYearMD + " " + DateUtil.stringhmToStringhms(intentHourandMin);
            Date meetingStartTime = DateUtil.stringToDate(intentYearMD + " " + DateUtil.stringhmToStringhms(intentHourandMin), "yyyy-MM-dd HH:mm:ss");
            Date currentTime = DateUtil.stringToDate(DateUtil.getTodayDetailStr(), "yyyy-MM-dd HH:mm:ss");
            String currentDay = DateUtil.ymdhmsToymd(DateUtil.getTodayDetailStr());
            // The room query starts now for today and at 00:00 for another date; its result goes
            // to showRoomsAndConfs, which keeps the busy slots found above.
            if (intentYearMD.equals(currentDay)) {
                presenter.getRoomsAndConfs(DateUtil.getTodayDetailStr(), duration, "");
            } else {
                presenter.getRoomsAndConfs(intentYearMD + " 00:00:00", duration, "");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Windows that only touch do not clash: meeting 10:00-11:00 and slot 11:00-12:00 hit the first
     * check and return false, while meeting 10:00-11:00 and slot 10:30-11:30 pass all four checks
     * and return true.
     */
    private boolean isTimeMixed(Date beginDate1, Date endDate1, Date beginDate2, Date endDate2) {
        if (endDate1.getTime() == beginDate2.getTime()) {
            return false;
        }
        if (endDate1.before(beginDate2)) {
            return false;
        }
        if (beginDate1.getTime() == endDate2.getTime()) {
            return false;
        }
        if (beginDate1.after(endDate2)) {
            return false;
        }
        return true;
    }

    @Override
    public void setListView(String[] selectedNum) {
    }

    @Override
    public void getSelectTime(String showTime) {
        // Called by the grid adapter this activity registered with addListener; an empty time
        // leaves Done hidden and keeps the earlier choice.
        if (!TextUtils.isEmpty(showTime)) {
            intentTime = showTime;
            toolBarSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttpUtils requests tagged with the presenter's class name.
        OkHttpUtils.getInstance().cancelTag(AvailableTimePresenter.class.getName());
    }
}
