/*
 * Handles the screen shown after a meeting is booked. getMessageMode and getEmailMode fetch the
 * SMS template (id 17) and the email template (id 18) for meetingID. Each reply has its
 * ${startTime} filled with the local start time, and the text and join URL are stored and shown.
 * getAllBVRooms (id 36) decides whether the BvRooms button is visible, and getBVRoomsByConNo (id
 * 33) passes the rooms for a conference to the view's dialog. Every request uses this class name
 * as its tag and one HttpCallback that branches on the id, so setMeetingID must run before either
 * template request.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.common.util.TempUtil;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.model.AllBvRoomsBean;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.prj.sdk.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class AppointmentSuccessPresenter extends BasePresenter {
    private AppointmentSuccessView view;
    /**
     * Sent as meetingNumber by both template requests. While it is null, that parameter is null.
     */
    private String meetingID;
    private String startTime;
    /**
     * Duration in whole minutes as a decimal string, which updateDurations parses. A non-numeric
     * value makes it throw NumberFormatException.
     */
    private String durations;
    private String cycleMeetingEndTime;
    private String cycleMeeting;
    private String theme;
    private String content;
    private String emailContent;
    /**
     * Whichever template reply, 17 or 18, is handled last decides this value.
     */
    private String joinUrl;
    /**
     * Both template requests send messagesType "0" and the caller's language. Only the request id,
     * 17 here, chooses which branch handles the reply.
     */
    public void getMessageMode(String language) {
        Map<String, String> params = getRequestBasicInfo();
        params.put("meetingNumber", meetingID);
        params.put("messagesType", "0");
        params.put("language", language);
        HttpConnectUtil.request(AppointmentSuccessPresenter.class.getName(), params, 17, new HttpCallback());
    }

    /**
     * Uses id 18, so the reply fills emailContent. onBefore shows no dialog for 18.
     */
    public void getEmailMode(String language) {
        Map<String, String> params = getRequestBasicInfo();
        params.put("meetingNumber", meetingID);
        params.put("messagesType", "0");
        params.put("language", language);
        HttpConnectUtil.request(AppointmentSuccessPresenter.class.getName(), params, 18, new HttpCallback());
    }

    public AppointmentSuccessPresenter(AppointmentSuccessView view) {
        this.view = view;
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            // Only the SMS request shows the loading dialog, and onAfter dismisses it only for 17.
            switch (id) {
                case 17:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 17:
                    view.dismissLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failure on any id hides the dialog and reports code 401.
            view.dismissLoadingDialog();
            view.showError(401, null, e);
        }

        @Override
        public void onResponse(String result, int id) {

            if (GsonUtil.isInvalidJson(result)) {
                view.showError(403, null, null);
                return;
            }
            switch (id) {
                case 17:
                    //获取短信
                    CommonResponse response = new GsonResponseParser<Meeting>() {
                    }.parse(result);
                    // If the status is neither success nor a changed password, the reply is
                    // dropped without telling the view.
                    if (isResponseSuccess(response.getStatus(), response.getMessage())) {
                        Log.e("God", "获取短信模板成功：" + result);
                        Meeting meeting = (Meeting) response.getData();
                        gerStartTime(meeting);
                    } else if(isPasswordChanged(response.getStatus())) {
                        view.loginOut();
                    }
                    break;
                case 18:
                    //获取邮件
                    CommonResponse response2 = new GsonResponseParser<Meeting>() {
                    }.parse(result);
                    if (isResponseSuccess(response2.getStatus(), response2.getMessage())) {
                        Log.e("God", "获取邮件模板成功：" + result);
                        Meeting meeting2 = (Meeting) response2.getData();
                        gerStartTime2(meeting2);
                    } else if(isPasswordChanged(response2.getStatus())) {
                        view.loginOut();
                    }
                    break;
                case 36:
                    //获取所有BvRoom会议室 个数
                    String roomsjson = TempUtil.replaceStrangeStrings(result);
                    CommonResponse response5 = new GsonResponseParser<List<AllBvRoomsBean>>() {
                    }.parse(roomsjson);

                    // Only the status code is checked here. Any failure, including a changed
                    // password, is reported as 403 with the server message.
                    if (isResponseCodeSuccess(response5.getStatus())) {
                        //成功
                        Log.e("God", "获取全部BVROOMS" + roomsjson);
                        // Null data leaves the button as it was. An empty list hides it, and one
                        // or more rooms show it.
                        if (response5.getData() != null) {
                            List<AllBvRoomsBean> allBvRoomsBeans = (List<AllBvRoomsBean>) response5.getData();
                            if (allBvRoomsBeans.size() > 0) {
                                view.showBvroomsBtn(true);
                            } else {
                                view.showBvroomsBtn(false);
                            }
                        }
                    } else {
                        //失败
                        view.showError(403, response5.getMessage(), null);
                    }
                    break;
                case 33:
                    //根据会议ID获取所在会议的BvRoom资源
                    String json7 = TempUtil.replaceStrangeStrings(result);
                    CommonResponse response7 = new GsonResponseParser<List<BvRoomsByConfNo>>() {
                    }.parse(json7);
                    if (isResponseCodeSuccess(response7.getStatus())) {
                        Log.e("God", "根据会议号获取可预约的BvRooms会议室资源" + json7);
                        // Null data shows no dialog. An empty list is still passed on, and the
                        // view decides what to do with it.
                        if (response7.getData() != null) {
                            List<BvRoomsByConfNo> roomsByConfNo = (List<BvRoomsByConfNo>) response7.getData();
                            view.whetherShowBvroomsDialog(roomsByConfNo);
                        }
                    }else if(isPasswordChanged(response7.getStatus())) {
                        view.loginOut();
                    } else {
                        //失败
                        view.showError(403, response7.getMessage(), null);
                    }
                    break;
            }
        }
    }

    /**
     * The token comes from the caller's timeStamp, and that same timeStamp is sent with the
     * request, so both describe the same moment.
     */
    public void getBVRoomsByConNo(String confNo,String timeStamp) {

        Map<String, String> params = getRequestBasicInfo();
        params.put("loginName", UserCache.getInstance().getLoginName());
        params.put("token", getToken(timeStamp));
        params.put("timeStamp", timeStamp);
        params.put("confNo",confNo);
        HttpConnectUtil.request(AppointmentSuccessPresenter.class.getName(), params, 33, new HttpCallback());
    }

    public void getAllBVRooms(String confNo) {
        String loginName = UserCache.getInstance().getLoginName();
        String token = UserCache.getInstance().getT_token();
        // A fresh timestamp is made for each call.
        String timeStamp = DateUtil.getTimeStamp();
        getAllBVRoomsByRoomid(loginName, token, timeStamp,confNo);
    }

    private void getAllBVRoomsByRoomid(String loginName, String token, String timeStamp, String confNo) {
        Map<String, String> params = getRequestBasicInfo();
        params.put("loginName", loginName);
        // Like getBVRoomsByConNo, the token sent is built from timeStamp with getToken.
        params.put("token", getToken(timeStamp));
        params.put("timeStamp", timeStamp);
        params.put("confNo",confNo);
        HttpConnectUtil.request(AppointmentSuccessPresenter.class.getName(), params, 36, new HttpCallback());
    }

    private void gerStartTime(Meeting meeting) {

        // The meeting start time is converted to local time with the pattern yyyy-MM-dd HH:mm.
        String startTime = DateUtil.convert2LocalTime(meeting.getStartTime(), "yyyy-MM-dd HH:mm");
        // Each ${startTime} in the template is replaced with the converted time minus its last
        // three characters. A converted string shorter than three characters makes substring
        // throw.
        String message = meeting.getContent().replace("${startTime}", startTime.substring(0,startTime.length()-3));
        // The SMS text is stored for getContent, and the join URL is taken from the same reply.
        setContent(message);
        setJoinUrl(meeting.getJoinUrl());
        Log.e("中文","中文： " + meeting.getJoinUrl());
        view.showAppointment(message);
    }
    private void gerStartTime2(Meeting meeting) {
        // The email version keeps the whole converted time and adds the UTC offset in parentheses,
        // since substring(0, length) drops nothing.
        String startTime = DateUtil.convert2LocalTime(meeting.getStartTime(), "yyyy-MM-dd HH:mm") + " (" + TimeZoneUtil.getUTCTimeOffsetStr() + ")";
        String message = meeting.getContent().replace("${startTime}", startTime.substring(0,startTime.length()));
        setEmailContent(message);
        setJoinUrl(meeting.getJoinUrl());
        Log.e("中文","中文： " + meeting.getJoinUrl());
        view.showAppointment(message);
    }

    //修改时长 如：130 修改为 02:10
    public String updateDurations() {
        // Hours are the whole division by 60, with a zero added below 10. For example, 130 minutes
        // gives 2 and then "02", and 600 minutes gives "10".
        String hrs = String.valueOf(Integer.parseInt(durations) / 60);
        if (Integer.parseInt(durations) / 60 < 10) {
            hrs = "0" + hrs;
        }
        // Minutes are the remainder after division by 60, so 130 minutes gives "10".
        String mms = String.valueOf(Integer.parseInt(durations) % 60);

        if (!TextUtils.isEmpty(mms)) {
            // Below 10 minutes a zero is added, so 5 becomes "05" and 0 becomes "00". For example,
            // 130 minutes ends as "02:10" and 120 minutes as "02:00".
            if (Integer.valueOf(mms) < 10) {
                if (Integer.parseInt(durations) % 60 == 0) {
                    mms = "00";
                } else {
                    mms = "0" + mms;
                }
            }
        }
        String timeDuration = hrs + ":" + mms;
        return timeDuration;
    }

    /**
     * Stays null until a successful id 17 reply is handled.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Stays null until a successful id 18 reply is handled.
     */
    public String getEmailContent() {
        return emailContent;
    }

    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }
    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getMeetingID() {
        return meetingID;
    }

    public void setMeetingID(String meetingID) {
        this.meetingID = meetingID;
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

    public String getJoinUrl() {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

}
