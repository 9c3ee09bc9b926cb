/*
 * Drives the instant-meeting screen. Each public method builds a parameter map, usually from the
 * base presenter's basic request info plus a timestamp and token, and sends it through
 * HttpConnectUtil with a numeric request code. Every reply comes back to the shared HttpCallback,
 * which switches on that code, parses the JSON and calls the matching FastStartMeetingView method.
 * Only meeting creation (code 10) shows the loading dialog, before the call, and hides it
 * afterwards or on error. Several replies make the view log out when the base presenter reports a
 * password change.
 */
package cn.priridex.BVUltra.module.home.present;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.PririDexApplication;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.model.CheckJoinMeeting;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.Meeting.ConfRemainedTimeEntity;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.home.activity.FastStartMeetingActivity;
import cn.priridex.common.util.ToastUtil;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.NetworkUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 即时会议
 */

public class FastStartMeetingPresenter extends BasePresenter {

    /**
     * Target of every result that the shared HttpCallback reports.
     */
    private FastStartMeetingView view;

    /**
     * Used only for the string resource shown when a meeting theme is rejected; getReMainNumPartis
     * takes its own Context parameter instead.
     */
    private Context context;

    private boolean zh;

    public FastStartMeetingPresenter(Context context, FastStartMeetingView view) {
        this.view = view;
        this.context = context;
    }


    /**
     * 检查会议编号是否在有效时间内
     */
    public void checkIsTimeOn(String confNumber) {
        // Unlike the other requests this map does not start from the basic request info. The token
        // is the MD5 of the meeting number, a fixed key and the timestamp joined by "|", and the
        // same timestamp is sent with it.
        Map<String, String> params = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        params.put("meetingNumber", confNumber);
        params.put("timeStamp", timeStamp);
        params.put("token", MD5Tool.getMD5(confNumber + "|YOUR_VIRTUAL_USER_AUTH_KEY|" + timeStamp));
        Log.e("God", "pamrms值" + params.toString());
        // The code-38 branch handles the reply and tells the view whether the number can be used.
        HttpConnectUtil.request(FastStartMeetingActivity.class.getName(), params, 38, new HttpCallback());
    }

    //获取剩余并发方数
    public void getReMainNumPartis(Context context, String earlyTime, String durationTime, String currentItem) {
        Logutil.logi("IMMessage", "编辑会议：并发剩余方数请求条件 startTime=" + earlyTime + " duration=" + durationTime + " positionEarlyTime=" + currentItem);

        // One timestamp feeds both the token and the timeStamp field, so the two agree.
        String timeStamp = DateUtil.getTimeStamp();

        Map<String, String> params = getRequestBasicInfo();
        params.put("loginName", UserCache.getInstance().getLoginName());
        params.put("token", getToken(timeStamp));
        params.put("timeStamp", timeStamp);
        params.put("startTime", DateUtil.convert2GMTTime(earlyTime));
        params.put("duration", durationTime);

        String strNone = context.getResources().getString(R.string.advance_no);
        String str30 = context.getResources().getString(R.string.advance_30);
        String str60 = context.getResources().getString(R.string.advance_60);

        String str = "";
        // Maps the chosen advance-start label back to minutes by comparing it with the localized
        // strings. The advance_30 label gives "30" and advance_60 gives "60"; anything else,
        // including null, empty or the no-advance label, gives "0".
        if (!TextUtils.isEmpty(currentItem) && currentItem.equals(str30)) {
            str = "30";
        } else if (!TextUtils.isEmpty(currentItem) && currentItem.equals(str60)) {
            str = "60";
        } else {
            str = "0";
        }
        params.put("beforeTime", str);

        params.put("confNumber", "");


        // The code-44 branch handles the reply and passes the remaining parties count to
        // updateConCurrenceMaxParties.
        HttpConnectUtil.request(FastStartMeetingPresenter.class.getName(), params, 44, new HttpCallback());
    }

    /**
     * 获取开始时刻和持续时间内的剩余并发方数
     */
    public void getAvailableRooms(String duration) {

        String timeStamp = DateUtil.getTimeStamp();

        Map<String, String> params = getRequestBasicInfo();
        params.put("loginName", UserCache.getInstance().getLoginName());
        params.put("token", getToken(timeStamp));
        params.put("timeStamp", timeStamp);

        // The start time is the current local time converted to GMT; the duration is passed
        // through as given.
        params.put("startTime", DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()));
        params.put("duration", String.valueOf(duration));

        Log.e("God", "params的值为" + params.toString());
        Log.e("God", "startTime=" + DateUtil.getTodayDetailStr() + " 转换后 " + DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()));

        // The code-37 branch sends the first party entry and the full list to the view, but only
        // when the list is non-empty.
        HttpConnectUtil.request(FastStartMeetingPresenter.class.getName(), params, 37, new HttpCallback());


    }

    /**
     * 获取剩余会议室方数
     */
    public void getRoomsParties() {
        Map<String, String> params = getRequestBasicInfo();
        // Sends only the basic request info; the code-8 branch shows the first value of the
        // returned party array.
        HttpConnectUtil.request(FastStartMeetingPresenter.class.getName(), params, 8, new HttpCallback());

    }

    /**
     * 即时会议
     */
    public void appointShareMeeting(String confName, String hostKey, long duration, String confNumParties) {

        Map<String, String> params = getRequestBasicInfo();
        params.put("confName", confName);
        // hostKey is added only when it is non-empty, so an empty key leaves the field out rather
        // than sending a blank value.
        if (!StringUtil.isEmpty(hostKey)) {
            params.put("hostKey", hostKey);
        }
        // The start time is now, passed through getGmtDate and formatted as yyyy-MM-dd HH:mm:ss in
        // the device's default time zone.
        Date date = DateUtil.getGmtDate(new Date());

        SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatTime.format(date);

        Log.i("appointShareMeeting", "DateUtil.getTodayDetailStr()=" + DateUtil.getTodayDetailStr() + "DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr())=" + DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()) + "dateString=" + DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()));
        params.put("startTime", dateString);
        params.put("duration", String.valueOf(duration));
        params.put("confNumParties", confNumParties);
        params.put("optionJbh", "1");
        params.put("optionVideoHost", "1");
        params.put("optionVideoParticipants", "1");
        //房间号
        params.put("roomId", "");


        // Share users also get waitingRoom set to "2"; other users send no waitingRoom field.
        if (UserCache.getInstance().isShareUser()) {
            params.put("waitingRoom", "2");
        }

        // 即时会议标志 0-否 1-是
        params.put("isInstantMeeting", "1");

        Log.e("God", "params的值为" + params.toString());

        // Code 10 is the only request that shows the loading dialog. Its branch reports success, a
        // conflict, a rejected theme or one of the two limit dialogs.
        HttpConnectUtil.request(FastStartMeetingPresenter.class.getName(), params, 10, new HttpCallback());

    }

    public void startMeeting(String theme, String hostkey, String accountId, String meetingPwd) {
        // Returns without doing anything if the theme, account id or password is empty.
        if (StringUtil.isEmpty(theme)
                || StringUtil.isEmpty(accountId)
                || StringUtil.isEmpty(meetingPwd)) {
            return;
        }
        if (StringUtil.isEmpty(hostkey)) {
            UserCache.getInstance().getLoginName();
        }
        // If the SDK is not yet initialised, this call only starts initialisation and skips the
        // end-time request. A later call, made after initialisation succeeds, is needed to reach
        // the request below, which uses the user's PMI id from UserCache as the meeting number.
        if (!PririDexSDKUtils.getInstance((Activity) PririDexApplication.mAppContext).isInitialSuccessful()) {
            PririDexSDKUtils.getInstance((Activity) PririDexApplication.mAppContext).initPririDexSDK();
        } else {
            //请求会议的结束时间
            requestServiceGetMeetingTerminalTime(UserCache.getInstance().getPmiId(), "true");

        }
    }

    /**
     * 开始会议时，向服务器请求会议的结束时间
     */
    public void requestServiceGetMeetingTerminalTime(String meetingNumber, String isStart) {
        // Sends only isStart and meetingNumber, without the basic info or a token; the code-27
        // branch handles the reply.
        Map<String, String> params = new HashMap<>();
        params.put("isStart", isStart);
        params.put("meetingNumber", meetingNumber);
        Log.e("God", "pamrms值" + params.toString());
        HttpConnectUtil.request(FastStartMeetingPresenter.class.getName(), params, 27, new HttpCallback());

    }

    /**
     * A new instance is made for every request. The requestCode passed to each callback is what
     * selects the behaviour, and all state it touches belongs to the outer presenter.
     */
    private class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int requestCode) {
            super.onBefore(request, requestCode);
            // Only meeting creation (code 10) shows the loading dialog; other requests run without
            // it.
            if (requestCode != 10) {
                return;
            }
            view.showLoadingDialog();
        }

        @Override
        public void onAfter(int requestCode) {
            super.onAfter(requestCode);
            // Mirrors onBefore, so the dialog shown for code 10 is dismissed once that call
            // finishes.
            if (requestCode != 10) {
                return;
            }
            view.dismissLoadingDialog();
        }

        @Override
        public void onError(Call call, Exception e, int requestCode) {
            // For code 10 the dialog is dismissed here as well; for other codes the error is only
            // logged and the view is not told.
            if (requestCode == 10) {
                view.dismissLoadingDialog();
            }
            Log.e("God", "onError=" + e);
        }

        @Override
        public void onResponse(String response, int requestCode) {

            // Any reply that is not valid JSON shows error 403, whatever the request code, before
            // the switch runs.
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, null, null);
                return;
            }


            switch (requestCode) {

                case 38:
                    CheckJoinMeeting checkJoinMeeting = new Gson().fromJson(response, CheckJoinMeeting.class);
                    // Status 100 reports the number as usable; any other status, or a null parse
                    // result, reports false.
                    if (checkJoinMeeting != null && checkJoinMeeting.getStatus() == 100) {
                        view.checkMeetingNumberSuccess(true);
                    } else {
                        view.checkMeetingNumberSuccess(false);
                        // A null parse result gives no toast, since there is no message to show.
                        if (checkJoinMeeting == null) {
                            break;
                        }
                        //配置提示语言，中文显示http返回的中文提示语，英文和其他语言显示http返回的英文提示语
                        String language = Locale.getDefault().getLanguage();
                        if (language.equals("zh")) {
                            ToastUtil.show(checkJoinMeeting.getMessage_cn());
                        } else {
                            ToastUtil.show(checkJoinMeeting.getMessage_en());
                        }
                    }
                    break;

                case 10:
                    GsonResponseParser<Meeting> meetingParser = new GsonResponseParser<Meeting>() {
                    };

                    // Statuses are checked in this order: success, 202 conflict, 102 exclusive
                    // limit (non-share users only), 104 rejected theme, and then any other status
                    // that is not a password change, which shows the share dialog. Example: a
                    // share user who receives 102 skips the exclusive branch and, unless 102
                    // counts as a password change, sees the share dialog.
                    CommonResponse<Meeting> appointResponse = meetingParser.parse(response);
                    if (isResponseSuccess(appointResponse.getStatus(), appointResponse.getMessage())) {
                        Log.e("God", "预约成功" + response);
                        // Even on success, error 401 is shown instead when the network check fails
                        // at that moment, so appointmentMeetingSuccess is called only while the
                        // network is up.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            view.showError(401, null, null);//提示网络异常
                        } else {
                            Meeting meeting = appointResponse.getData();
                            view.appointmentMeetingSuccess(meeting);
                        }
                    } else if (202 == appointResponse.getStatus()) {
                        // 会议与自己已开的会议冲突
                        view.meetingConflict();
                    } else if (102 == appointResponse.getStatus() && !UserCache.getInstance().isShareUser()) {
                        // 专席会议无法再开启更多
                        view.showAppointErrorDialogExclisive();
                    } else if (104 == appointResponse.getStatus()) {
                        // 会议主题存在敏感词
                        ToastUtil.show(context.getResources().getString(R.string.meeting_theme_input_restrict));
                    } else if (!isPasswordChanged(appointResponse.getStatus())) {
                        // 共享会议无法再开启
                        view.showAppointErrorDialogShare();
                    } else {
                        // Reached only when the status is a password change, which makes the view
                        // log out.
                        Log.e("God", "预约失败" + response);
                        if (isPasswordChanged(appointResponse.getStatus())) {
                            view.loginOut();
                        }
                    }
                    break;
                case 8:
                    GsonResponseParser<Room> parser = new GsonResponseParser<Room>() {
                    };

                    CommonResponse<Room> numPartisResponse = parser.parse(response);
                    if (isResponseSuccess(numPartisResponse.getStatus(), numPartisResponse.getMessage())) {
                        Log.e("God", "获取会议室方数" + response);
                        Room numPartis = numPartisResponse.getData();

                        // Expects the reply to carry at least one party value; only the first one
                        // is shown.
                        view.showRoomNumParties(numPartis.getNumParties()[0]);
                    } else if (isPasswordChanged(numPartisResponse.getStatus())) {
                        view.loginOut();
                    }
                    break;
                case 37:
                    GsonResponseParser<AvailableRoomsBean> round = new GsonResponseParser<AvailableRoomsBean>() {
                    };

                    CommonResponse<AvailableRoomsBean> obj = round.parse(response);

                    if (isResponseSuccess(obj.getStatus(), obj.getMessage())) {
                        Log.e("God", "获取会议室方数" + response);

                        AvailableRoomsBean parties = obj.getData();
                        ArrayList<AvailableRoomsBean.NumPartiesBean> numParties = parties.getNumParties();

                        // An empty list leaves the view untouched. Otherwise the first entry
                        // supplies the party number and count, and the whole list is passed along.
                        if (numParties.size() > 0) {
                            view.showAvaiableRoomParties(parties.getNumParties().get(0).getNum_partis(), parties.getNumParties().get(0).getNum_counts(), numParties);
                        }

                    } else if (isPasswordChanged(obj.getStatus())) {
                        view.loginOut();
                    }
                    break;
                case 44:
                    GsonResponseParser<String> roundTables = new GsonResponseParser<String>() {

                    };

                    CommonResponse<String> remainPartiesResponse = roundTables.parse(response);

                    if (isResponseSuccess(remainPartiesResponse.getStatus(), remainPartiesResponse.getMessage())) {
                        // The count is read from the response wrapper itself, not from its data
                        // payload.
                        long remainNumPartis = remainPartiesResponse.getRemainNumPartis();

                        view.updateConCurrenceMaxParties(remainNumPartis);

                    } else if (isPasswordChanged(remainPartiesResponse.getStatus())) {
                        view.loginOut();
                    }
                    break;
                case 27:
                    Log.e("God", "REQUEST_END_TIME_AND_REMAIND_TIME" + response);
                    ConfRemainedTimeEntity confRemainedTimeEntity = new Gson().fromJson(response, ConfRemainedTimeEntity.class);
                    int status = confRemainedTimeEntity.getStatus();

                    // checkEndTimeSuccess is called for every valid JSON reply, whatever status it
                    // carries.
                    view.checkEndTimeSuccess();
                    break;
                default:
                    break;

            }

        }


    }

    public boolean isZh() {
        return zh;
    }

    public void setZh(boolean zh) {
        this.zh = zh;
    }
}
