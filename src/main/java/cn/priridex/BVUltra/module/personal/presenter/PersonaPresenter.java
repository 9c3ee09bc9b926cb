/*
 * Runs the personal meetings screen: it builds parameter maps, sends them through HttpConnectUtil
 * with a numeric request id, and for most requests routes the reply to the inner HttpCallback,
 * which switches on that id to parse the JSON and call back into PersonalView. Listing depends on
 * shared date state: selectedDate and the current week bounds choose the window requestMyMeetings
 * asks for, and handleQueryMeetings then keeps the meetings touching the selected day and collects
 * marker dates. Sharing an invitation is two-step: the caller sets invation_type and requests a
 * message or email template (ids 17 or 18), whose reply is filled with the start time and
 * dispatched on that type. meetingNumber is shared too: getConfInfoBymeetingNumber and
 * checkIsTimeOn store it, and the template requests read it back.
 */
package cn.priridex.BVUltra.module.personal.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.common.util.TempUtil;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.common.util.WechatUtil;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.AllBvRoomsBean;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.CheckJoinMeeting;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.Meeting.ConfRemainedTimeEntity;
import cn.priridex.BVUltra.module.appointment.presenter.AppointmentSuccessPresenter;
import cn.priridex.BVUltra.module.appointment.presenter.SelectWebinarMeetingPresenter;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.common.util.ToastUtil;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 个人presenter
 */
public class PersonaPresenter extends BasePresenter {
    /**
     * 当前选择的日期是否处于当前选中的周内，否请求上下一周会议信息
     */
    private static final int ABOVE = 1;
    private static final int MIDDLE = 0;
    private static final int BELOW = -1;
    /**
     * Returned when either week bound is unset; requestMyMeetings then asks for seven days either
     * side of the selected date.
     */
    private static final int EMMPTY = 2;
    private PersonalView view;
    private String selectedDate;
    private String curWeekStartDate;
    private String curWeekEndDate;
    /**
     * invitionText holds the WeChat, SMS and calendar text built by gerStartTime;
     * invitionEmialText holds the email and copy text built by gerStartTime2.
     */
    private String invitionText;
    private String invitionEmialText;
    private String meetingNumber;
    /**
     * Chooses which branch gerStartTime or gerStartTime2 takes, so it must be set before
     * getMessageMode or getEmailMode is called.
     */
    private int invation_type;
    /**
     * theme and startTime are read only when a delete (id 13) succeeds, to remove the matching
     * calendar entry.
     */
    private String theme;
    private String startTime;
    private String durations;
    private String cycleMeetingEndTime;
    private String cycleMeeting;

    public boolean isZh() {
        return zh;
    }

    public void setZh(boolean zh) {
        this.zh = zh;
    }

    /**
     * Only stored and exposed here; nothing in this class reads it.
     */
    private boolean zh;// zh 语言 是否是中文

    /**
     * 微信
     */
    public final int invation_WX = 1;
    /**
     * 短信
     */
    public final int invation_SMS = 2;
    /**
     * 复制到剪切板
     */
    public final int invation_COPY = 3;
    /**
     * 邮件
     */
    public final int invation_EMAIL = 4;
    /**
     * 添加到日历
     */
    public final int invation_addCalendar = 7;

    /**
     * 编辑
     */
    public static final int TYPE_EDIT = 5;
    /**
     * 删除
     */
    public static final int TYPE_DELETE = 6;
    /**
     * 默认的回调模式
     */
    public static final int TYPE_DEFAULT = -1;
    /**
     * 标识普通的请求回调，TYPE_DEFAULT 除外
     */
    private int callback_type = TYPE_DEFAULT;


    /**
     * view receives every result and is dereferenced in all callback paths, so it must not be
     * null.
     */
    public PersonaPresenter(PersonalView view) {
        this.view = view;
    }

    /**
     * The first load uses whatever date state is set; with no week bounds it falls into the EMMPTY
     * window around today.
     */
    public void init() {
        requestMyMeetings();
    }

    /**
     * 获取会议信息
     */
    public void getConfInfoBymeetingNumber(String meetingNumber, String staffId) {
        // Stored so later getMessageMode and getEmailMode calls reuse this meeting number.
        this.meetingNumber = meetingNumber;
        Map<String, String> map = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        String token = "YOUR_CONF_INFO_SALT";
        map.put("hostId", staffId);
        map.put("meetingNumber", meetingNumber);
        // The token is the MD5 of meetingNumber, staffId, a fixed salt and timeStamp joined by
        // "|", and the same timeStamp is sent so the server can recompute it; for meeting "123"
        // and staff "s1" the hashed text is "123|s1|<salt>|<timeStamp>".
        map.put("token", MD5Tool.getMD5(meetingNumber + "|" + staffId + "|" + token + "|" + timeStamp));
        map.put("timeStamp", timeStamp);
        Log.e("God", "pamrms值" + "meetingNumber=" + meetingNumber + ", timeStamp=" + timeStamp);
        // Id 61 routes the reply to case 61, which hands the parsed MeetingInfo to the view.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 61, new PersonaPresenter.HttpCallback());
    }

    public void checkIsTimeOn(String meetingNumber) {
        this.meetingNumber = meetingNumber;
        Map<String, String> map = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        String _token = "YOUR_VIRTUAL_USER_AUTH_KEY";
        map.put("meetingNumber", meetingNumber);
        map.put("timeStamp", timeStamp);
        // Unlike the conference-info token this digest has no staff id: only meetingNumber, the
        // fixed key and timeStamp joined by "|".
        map.put("token", MD5Tool.getMD5(meetingNumber + "|" + _token + "|" + timeStamp));
        Log.e("God", "pamrms值" + "meetingNumber=" + meetingNumber + ", timeStamp=" + timeStamp);
        // Id 38 is not in onBefore's list, so no loading dialog is shown, yet case 38 still
        // dismisses one.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 38, new PersonaPresenter.HttpCallback());
    }

    /**
     * 根据会议号获取对应的bvRooms设备名称
     *
     * @param confNo    会议号
     * @param timeStamp 时间戳
     */
    public void getBVRoomsByConNo(String confNo, String timeStamp) {
        // Starts from the shared base map and adds a token from getToken for the caller's
        // timeStamp; that same timeStamp is sent so token and time agree.
        Map<String, String> map = getRequestBasicInfo();
        map.put("loginName", UserCache.getInstance().getLoginName());
        map.put("token", getToken(timeStamp));
        map.put("timeStamp", timeStamp);
        map.put("confNo", confNo);
        // Passes SelectWebinarMeetingPresenter's class name as the first argument, unlike most
        // requests here; the reply is still handled by this class's case 33.
        HttpConnectUtil.request(SelectWebinarMeetingPresenter.class.getName(), map, 33, new HttpCallback());
    }

    /**
     * 获取所有已邀请bvrooms列表
     */
    public void getInvitedBvRooms(String confNo, String timeStamp) {

        Map<String, String> map = getRequestBasicInfo();
        map.put("loginName", UserCache.getInstance().getLoginName());
        map.put("token", getToken(timeStamp));
        map.put("timeStamp", timeStamp);
        map.put("confNo", confNo);
        // Id 34 leads to showgetInvitedBvRooms on success.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 34, new HttpCallback());
    }

    /**
     * 获取所有bvrooms列表
     */
    public void getAllBVRooms(String confNo) {
        // Takes the login name from UserCache and makes a fresh timestamp, so callers supply only
        // the conference number.
        getAllBVRoomsByRoomid(UserCache.getInstance().getLoginName(), UserCache.getInstance().getT_token(), DateUtil.getTimeStamp(), confNo);
    }

    /**
     * 获取所有bvrooms列表
     *
     * @param timeStamp
     */
    private void getAllBVRoomsByRoomid(String loginName, String token, String timeStamp, String confNo) {
        Map<String, String> map = getRequestBasicInfo();
        map.put("loginName", loginName);
        // The token comes from getToken for the same timeStamp that is sent next to it.
        map.put("token", getToken(timeStamp));
        map.put("timeStamp", timeStamp);
        map.put("confNo", confNo);
        // Id 36 replies only toggle the BVRooms button on the view.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 36, new HttpCallback());
    }

    /**
     * 查询是否可以开始召开会议
     *
     * @param meeting_id 会议号
     * @param isStart
     */
    public void requestServiceGetMeetingTerminalTime(String meeting_id, String isStart) {
        Map<String, String> map = new HashMap<>();
        map.put("isStart", isStart);
        map.put("meetingNumber", meeting_id);
        Log.e("God", "pamrms值" + map.toString());
        // Id 27 shows a loading dialog through onBefore; a network error on this id is still
        // reported to the view as checkEndTimeSuccess.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 27, new HttpCallback());
    }

    /**
     * 查询是否可以开始召开会议
     *
     * @param meeting_id 会议号
     * @param isStart
     */
    public void requestServiceGetMeetingTerminalTime2(String meeting_id, String isStart) {
        Map<String, String> map = new HashMap<>();
        map.put("isStart", isStart);
        map.put("meetingNumber", meeting_id);
        Log.e("God", "pamrms值" + map.toString());
        // Same request and id as above, but this anonymous callback only logs the reply: no
        // dialog, no view call, and errors are dropped.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 27, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "onResponse：complete: " + response);
            }
        });
    }

    /**
     * Filters meetings to the selected day and records every start and end day as markers; the
     * list is walked in order and each Meeting is changed in place.
     */
    public void handleQueryMeetings(List<Meeting> queryMeetingsResponse) {
        List<Meeting> list = new ArrayList<>();//用来填充的数据
        List<String> dates = new ArrayList<>();
        String date = getSelectedDate();//获取时间
        String startTimeStr;
        String endTimeByStartTimeAndDurations = "";
        String beginTimeStr = "";
        for (Meeting meeting : queryMeetingsResponse) {
            // Converts the server start time to local time and writes it back, so the date checks
            // and any later use of the Meeting see local time.
            startTimeStr = DateUtil.convert2LocalTime(meeting.getStartTime(), null);
            meeting.setStartTime(startTimeStr);
            try {
                // End day is the start plus duration, formatted to a date; a parse failure leaves
                // an empty string so the meeting can then match only on its start day.
                endTimeByStartTimeAndDurations = DateUtil.getFormatDate(DateUtil.dateSubtractandAdd(meeting.getStartTime(), meeting.getDuration()));
            } catch (ParseException e) {
                e.printStackTrace();
                endTimeByStartTimeAndDurations = "";
            }

            beginTimeStr = DateUtil.getFormatDate(meeting.getStartTime());
            // A meeting whose start plus duration lands on the next day is listed when either its
            // start day or its end day is selected.
            if (beginTimeStr.equals(date) || endTimeByStartTimeAndDurations.equals(date)) {
                list.add(meeting);
            }
            //记录下每个会议开始的日期和结束的日期，作为标记日期存起来
            dates.add(beginTimeStr);
            // Both days are appended even when equal, and an empty string is appended after a
            // parse failure; duplicates are not removed.
            dates.add(endTimeByStartTimeAndDurations);
        }
        // Marker dates are pushed before the filtered list.
        view.updateAppointedDates(dates);
        view.updateSelectedDateListView(list);
    }

    /**
     * Builds the email and copy text from the template in Meeting.getContent by replacing
     * ${startTime} with the local time and the UTC offset.
     */
    private void gerStartTime2(Meeting meeting) {
        String dateStr2 = DateUtil.convert2LocalTime(meeting.getStartTime(), "yyyy-MM-dd HH:mm");
        // For a local time "yyyy-MM-dd HH:mm" the result is that time followed by a space and the
        // offset in parentheses.
        String ab = dateStr2 + " (" + TimeZoneUtil.getUTCTimeOffsetStr() + ")";
        String start = ab.substring(0, ab.length());
        setInvitionEmialText(meeting.getContent().replace("${startTime}", start));
        // Only EMAIL and COPY are handled here; any other invation_type leaves the text stored but
        // sends nothing.
        switch (invation_type) {
            case invation_EMAIL:
                view.invation_Email(getInvitionEmialText());
                break;
            case invation_COPY:
                view.inbation_copy(getInvitionEmialText());
                break;
        }

    }

    /**
     * Builds the WeChat, SMS and calendar text from the template by replacing ${startTime} with
     * the local start time.
     */
    private void gerStartTime(Meeting meeting) {

        String dateStr2 = DateUtil.convert2LocalTime(meeting.getStartTime(), "yyyy-MM-dd HH:mm");
        // Cuts the last three characters of the formatted time before substitution; a 16-character
        // "yyyy-MM-dd HH:mm" string becomes 13 characters.
        setInvitionText(meeting.getContent().replace("${startTime}", dateStr2.substring(0, dateStr2.length() - 3)));

        // WeChat also passes the meeting join URL; SMS and calendar go to the view; other types
        // store the text only.
        switch (invation_type) {
            case invation_WX:
                WechatUtil.getInstance().shareText(getInvitionText(), meeting.getJoinUrl());
                break;
            case invation_SMS:
                view.invation_SMS(getInvitionText());
                break;
            case invation_addCalendar:
                view.invation_addCalendar(getInvitionText());
                break;
        }

    }

    /**
     * 获取当前选中的日期和选中周的关系，是在该周内，还是在之前，或之后
     *
     * @return
     */
    private int compareSelectedDateToSelectdWeek() {
        // Either bound empty short-circuits to EMMPTY before any date parsing.
        if (StringUtil.isEmpty(getCurWeekStartDate()) || StringUtil.isEmpty(getCurWeekEndDate())) {
            //请求所选日期周的所有会议
            return EMMPTY;
        }
        // All three dates are parsed at day precision and the week bounds are inclusive, so a
        // selected date equal to the week start or end gives MIDDLE.
        Date dateSelected = DateUtil.str2Date(getSelectedDate(), "yyyy-MM-dd");
        Date dateWeekStart = DateUtil.str2Date(getCurWeekStartDate(), "yyyy-MM-dd");
        Date dateWeekEnd = DateUtil.str2Date(getCurWeekEndDate(), "yyyy-MM-dd");

        if (dateSelected.getTime() >= dateWeekStart.getTime() && dateSelected.getTime() <= dateWeekEnd.getTime())
            return MIDDLE;
        else if (dateSelected.getTime() < dateWeekStart.getTime())
            return BELOW;
        else if (dateSelected.getTime() > dateWeekEnd.getTime())
            return ABOVE;
        else
            return -2;
    }

    /**
     * Asks for the message template (messagesType "0") for the stored meetingNumber in the given
     * language; id 17 leads to gerStartTime.
     */
    public void getMessageMode(String language) {
        Map<String, String> map = getRequestBasicInfo();
        map.put("meetingNumber", meetingNumber);
        map.put("messagesType", "0");
        map.put("language", language);
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 17, new PersonaPresenter.HttpCallback());
    }

    /**
     * Same request shape as getMessageMode, but id 18 leads to gerStartTime2, and
     * AppointmentSuccessPresenter's class name is passed as the first argument.
     */
    public void getEmailMode(String language) {
        Map<String, String> map = getRequestBasicInfo();
        map.put("meetingNumber", meetingNumber);
        map.put("messagesType", "0");
        map.put("language", language);
        HttpConnectUtil.request(AppointmentSuccessPresenter.class.getName(), map, 18, new PersonaPresenter.HttpCallback());
    }

    /**
     * Only meetingId is sent; id 13 shows the loading dialog and, on success, removes the calendar
     * entry and reloads the list.
     */
    public void opMeetingById(String meetingId, int opType) {
        Map<String, String> map = getRequestBasicInfo();
        map.put("meetingNumber", meetingId);
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 13, new HttpCallback());
    }

    /**
     * Formats a minute count as hours and minutes, each padded to two digits: 95 gives "01:35",
     * 120 gives "02:00", 605 gives "10:05", and hours past 99 keep every digit, so 6000 gives
     * "100:00".
     */
    public String duration2String(int time) {
        String DurationAllStr;
        String hour, minutes, temp1;
        hour = time / 60 < 10 ? "0" + time / 60 : (time / 60) + "";
        temp1 = time % 60 == 0 ? "0" + time % 60 : (time % 60 < 10 ? "0" + time % 60 : (time % 60) + "");
        minutes = temp1;
        DurationAllStr = hour + ":" + minutes;
        return DurationAllStr;
    }

    /**
     * Picks a query window from the selected date and week bounds, widening it to cover whichever
     * of the two lies outside the other.
     */
    public void requestMyMeetings() {
        String startTimeStr = "";
        String endTimeStr = "";
        int flag = compareSelectedDateToSelectdWeek();
        switch (flag) {
            // Selected date before the week: from the selected day's midnight to midnight after
            // the week end, so the selected day and the whole week are covered.
            case BELOW:
                startTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getSelectedDate(), 0);
                endTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getCurWeekEndDate(), 1);
                break;
            case MIDDLE:
                //本周，选中日期是该周的任意一天
                startTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getCurWeekStartDate(), 0);
                endTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getCurWeekEndDate(), 1);//本周结束，后一天零时
                break;
            // Selected date after the week: from the week start's midnight to midnight after the
            // selected day.
            case ABOVE:
                //取本周开始一天零时-->当前选中日期
                startTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getCurWeekStartDate(), 0);
                endTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getSelectedDate(), 1);
                break;
            // No week bounds: seven days before to seven days after the selected date.
            case EMMPTY:
                startTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getSelectedDate(), -7);
                endTimeStr = DateUtil.getSpecifiedDayZeroTimeStr(getSelectedDate(), 7);
                break;
        }

        //转GMT时间
        startTimeStr = DateUtil.convert2GMTTime(startTimeStr);
        endTimeStr = DateUtil.convert2GMTTime(endTimeStr);
        requestMyMeetings(startTimeStr, endTimeStr);
    }

    public void requestMyMeetings(String startTimeStr, String endTimeStr) {
        Map<String, String> map = getRequestBasicInfo();
        map.put("startTime", startTimeStr);
        map.put("endTime", endTimeStr);
        // Id 3 shows no loading dialog; the reply merges hosted and invited meetings before
        // filtering.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 3, new HttpCallback());
    }

    /**
     * 获取会议的信息
     *
     * @param meetId
     */
    public void serverGetMeetingMsg(String meetId) {
        Map<String, String> map = getRequestBasicInfo();
        map.put("meetingNumber", meetId);
        // Id 2 shows the loading dialog, and the result goes to requestLatestMeetingInfoCB.
        HttpConnectUtil.request(PersonaPresenter.class.getName(), map, 2, new HttpCallback());
    }

    /**
     * Defaults lazily to today and stores it, so later calls and compareSelectedDateToSelectdWeek
     * see the same date.
     */
    public String getSelectedDate() {
        if (StringUtil.isEmpty(selectedDate))
            selectedDate = DateUtil.getTodayStr();//取当天
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getCurWeekStartDate() {
        return curWeekStartDate;
    }

    public void setCurWeekStartDate(String curWeekStartDate) {
        this.curWeekStartDate = curWeekStartDate;
    }

    public String getCurWeekEndDate() {
        return curWeekEndDate;
    }

    public void setCurWeekEndDate(String curWeekEndDate) {
        this.curWeekEndDate = curWeekEndDate;
    }

    public String getInvitionText() {
        return invitionText;
    }

    public void setInvitionText(String invitionText) {
        this.invitionText = invitionText;
    }

    public String getInvitionEmialText() {
        return invitionEmialText;
    }

    public void setInvitionEmialText(String invitionEmialText) {
        this.invitionEmialText = invitionEmialText;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public int getInvation_type() {
        return invation_type;
    }

    public void setInvation_type(int invation_type) {
        this.invation_type = invation_type;
    }

    /**
     * Stored and exposed only; no code in this class reads it.
     */
    public int getCallback_type() {
        return callback_type;
    }

    public void setCallback_type(int callback_type) {
        this.callback_type = callback_type;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public String getCycleMeetingEndTime() {
        return cycleMeetingEndTime;
    }

    public void setCycleMeetingEndTime(String cycleMeetingEndTime) {
        this.cycleMeetingEndTime = cycleMeetingEndTime;
    }

    public String getCycleMeeting() {
        return cycleMeeting;
    }

    public void setCycleMeeting(String cycleMeeting) {
        this.cycleMeeting = cycleMeeting;
    }

    /**
     * Handles replies for every request that passes it, switching on the request id given to
     * HttpConnectUtil.request.
     */
    private class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            // Only ids 2, 13 and 27 show a loading dialog, and onAfter dismisses it for the same
            // ids.
            switch (id) {
                case 2:
                case 13:
                case 27:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 2:
                case 13:
                case 27:
                    view.dismissLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The dialog is dismissed for any failing id, including ids that never showed one.
            view.dismissLoadingDialog();
            // A failed time check (id 27) is still reported as checkEndTimeSuccess; all other ids
            // get error 401.
            if (id == 27) {
                view.checkEndTimeSuccess();
                view.dismissLoadingDialog();
            } else {
                view.showError(401, null, e);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, "onResponse：complete: " + response);
            // Replies that are not valid JSON get error 403 and skip the per-id handling entirely.
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, null, null);
                return;
            }
            switch (id) {
                case 13:
                    Log.e("IMMessage", "删除会议 onResponse：complete=" + response);
                    GsonResponseParser<String> responseParser = new GsonResponseParser<String>() {
                    };
                    CommonResponse commonResponse = responseParser.parse(response);
                    // A successful delete removes the calendar entry using the stored theme and
                    // startTime, then reloads the list with the current date state.
                    if (isResponseSuccessRemove(commonResponse.getStatus(), commonResponse.getMessage())) {
                        view.removeCaledar(theme, startTime, null);
                        requestMyMeetings();
                    } else if (isPasswordChanged(commonResponse.getStatus())) {
                        view.loginOut();
                    } else if (isResponseMeetingIngFailed(commonResponse.getStatus())) {
                        view.showInfo(407, view.getMeeting_ing_remove_failed());
                    } else {
                        view.showError(402, view.getRequest_cancelMeeting_error(), null);
                    }
                    break;
                case 3:
                    // Odd strings such as emoji returned by the server are replaced before
                    // parsing.
                    response = TempUtil.replaceStrangeStrings(response);  //处理后台返回的表情
                    GsonResponseParser<List<Meeting>> responseParser1 = new GsonResponseParser<List<Meeting>>() {
                    };
                    CommonResponse commonResponse1 = responseParser1.parse(response);
                    //加入我主持的会议和被邀请的会议
                    if (isResponseSuccess(commonResponse1.getStatus(), commonResponse1.getMessage())) {
                        // Missing hosted data becomes an empty list so invited meetings can still
                        // be appended and shown.
                        List myMeetings = commonResponse1.getData() != null ? (List) commonResponse1.getData() : new ArrayList();//我召开的会议
                        List meetingsToJoin = (List) commonResponse1.getMeetingsToJoin();//我被邀请的会议
                        if (meetingsToJoin != null && meetingsToJoin.size() > 0) {
                            myMeetings.addAll(meetingsToJoin);
                        }
                        handleQueryMeetings(myMeetings);
                    }
                    // Checked apart from the success branch; a failed reply that is not a password
                    // change updates nothing.
                    if (isPasswordChanged(commonResponse1.getStatus())) {
                        view.loginOut();
                    }
                    break;

                case 2:
                    GsonResponseParser<Meeting> parser = new GsonResponseParser<Meeting>() {
                    };
                    CommonResponse<Meeting> resp = parser.parse(response);
                    if (isResponseSuccess(resp.getStatus(), resp.getMessage())) {
                        Log.e("God", "获取信息成功" + response);
                        // On success the view receives the parsed Meeting; on plain failure it
                        // receives false and null.
                        view.requestLatestMeetingInfoCB(true, resp.getData());

                    } else if (isPasswordChanged(resp.getStatus())) {
                        view.loginOut();
                    } else {
                        view.requestLatestMeetingInfoCB(false, null);
                        Log.e("God", "获取信息失败" + response);
                    }
                    break;
                case 17:
                    GsonResponseParser<Meeting> parser1 = new GsonResponseParser<Meeting>() {
                    };
                    CommonResponse<Meeting> resp1 = parser1.parse(response);
                    if (isResponseSuccess(resp1.getStatus(), resp1.getMessage())) {
                        // A successful template reply is filled and sent per invation_type; a
                        // failed one shows error 406.
                        gerStartTime(resp1.getData());
                        Log.e("God", "信息" + response);
                    } else if (isPasswordChanged(resp1.getStatus())) {
                        view.loginOut();
                    } else {
                        view.showError(406, "网络连接失败", null);
                    }
                    break;
                case 18:
                    GsonResponseParser<Meeting> parser2 = new GsonResponseParser<Meeting>() {
                    };
                    CommonResponse<Meeting> resp2 = parser2.parse(response);
                    if (isResponseSuccess(resp2.getStatus(), resp2.getMessage())) {
                        Log.e("God", "获取邮件模板成功：" + response);
                        gerStartTime2(resp2.getData());
                    } else if (isPasswordChanged(resp2.getStatus())) {
                        view.loginOut();
                    } else {
                        view.showError(406, "网络连接失败", null);
                    }
                    break;
                case 33:
                    response = TempUtil.replaceStrangeStrings(response);  //处理后台返回的表情
                    GsonResponseParser<List<BvRoomsByConfNo>> bvParser = new GsonResponseParser<List<BvRoomsByConfNo>>() {
                    };
                    CommonResponse<List<BvRoomsByConfNo>> commonResponse2 = bvParser.parse(response);
                    // Ids 33, 34 and 36 judge success by status alone, and a null data list shows
                    // nothing.
                    if (isResponseCodeSuccess(commonResponse2.getStatus())) {
                        Log.e("God", "根据会议号获取可预约的BvRooms会议室资源" + response);
                        if (commonResponse2.getData() != null) {
                            List<BvRoomsByConfNo> list = (List<BvRoomsByConfNo>) commonResponse2.getData();
                            view.showWebinarMeeting(list);
                        }
                    } else {
                        if (isPasswordChanged(commonResponse2.getStatus())) {
                            view.loginOut();
                        } else {
                            //获取会议室失败
                            view.showError(403, commonResponse2.getMessage(), null);
                        }
                    }
                    break;
                case 27:
                    ConfRemainedTimeEntity entity = new Gson().fromJson(response, ConfRemainedTimeEntity.class);
                    // Any valid JSON reply for id 27 leads to checkEndTimeSuccess.
                    view.checkEndTimeSuccess();
                    break;
                case 34:
                    response = TempUtil.replaceStrangeStrings(response);  //处理后台返回的表情
                    GsonResponseParser<List<InviteBvroomsBean>> bvParser1 = new GsonResponseParser<List<InviteBvroomsBean>>() {
                    };
                    CommonResponse<List<InviteBvroomsBean>> commonResponse3 = bvParser1.parse(response);
                    if (isResponseCodeSuccess(commonResponse3.getStatus())) {
                        Log.e("God", "获取全部已邀请BVROOMS" + response);
                        if (commonResponse3.getData() != null) {
                            List<InviteBvroomsBean> list = (List<InviteBvroomsBean>) commonResponse3.getData();
                            view.showgetInvitedBvRooms(list);
                        }
                    } else {
                        // Unlike case 33, a failure here shows the server message without checking
                        // for a password change.
                        view.showError(403, commonResponse3.getMessage(), null);
                    }
                    break;
                case 36:
                    response = TempUtil.replaceStrangeStrings(response);  //处理后台返回的表情
                    GsonResponseParser<List<AllBvRoomsBean>> bvParser2 = new GsonResponseParser<List<AllBvRoomsBean>>() {
                    };
                    CommonResponse<List<AllBvRoomsBean>> commonResponse4 = bvParser2.parse(response);
                    if (isResponseCodeSuccess(commonResponse4.getStatus())) {
                        Log.e("God", "获取全部BVROOMS" + response);
                        if (commonResponse4.getData() != null) {
                            List<AllBvRoomsBean> list = (List<AllBvRoomsBean>) commonResponse4.getData();
                            // The BVRooms button is shown only when at least one room is returned.
                            if (list.size() > 0) {
                                view.showBvroomsBtn(true);
                            } else {
                                view.showBvroomsBtn(false);
                            }
                        }
                    } else {
                        view.showError(403, commonResponse4.getMessage(), null);
                    }
                    break;
                case 61:
                    MeetingInfo meetingInfo = new Gson().fromJson(response, MeetingInfo.class);

                    // Status 100 only adds a log line; the view receives the MeetingInfo whatever
                    // the status.
                    if (meetingInfo.getStatus() == 100) {
                        Logutil.logi("watermark", "interface:根据会议获取用户相关信息" + response.toString());
                    }
                    view.confInfoBymeetingNumber(meetingInfo);

                    break;
                case 38:
                    CheckJoinMeeting checkJoinMeeting = new Gson().fromJson(response, CheckJoinMeeting.class);

                    // Status 100 means the meeting number can be joined; otherwise the server
                    // message is shown in Chinese when the device language is "zh" and in English
                    // otherwise.
                    if (checkJoinMeeting != null && checkJoinMeeting.getStatus() == 100) {
                        Log.e("God", "成功返回" + response);
                        view.checkMeetingNumberSuccess(true);
                    } else {
                        Log.e("God", "失败返回" + response);
                        if (Locale.getDefault().getLanguage().equals("zh")) {
                            ToastUtil.show(checkJoinMeeting.getMessage_cn());
                        } else {
                            ToastUtil.show(checkJoinMeeting.getMessage_en());
                        }
                    }
                    // The dialog is dismissed after both outcomes of id 38.
                    view.dismissLoadingDialog();
                    break;
            }
        }
    }
}
