/*
 * Sends MD5-signed HTTP requests about a meeting number and hands each parsed response back to a
 * JoinView. Every request passes a numeric id to HttpConnectUtil, and the shared HttpCallback uses
 * that id to pick its handling branch. The request methods store the meeting number in a field.
 * Later steps read that field: the remaining-time request and the saving of the temporary meeting
 * id. For a lookup (id 25), a start time in the future is reported as not open; otherwise a
 * remaining-time request (id 27) follows, and its response or error reports success.
 */
package cn.priridex.BVUltra.module.home.present;

import android.util.Log;

import cn.priridex.BVUltra.common.app.MemoryVariables;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.CheckJoinMeeting;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.Meeting.ConfRemainedTimeEntity;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.common.util.ToastUtil;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class JoinPresenter extends BasePresenter {
    /**
     * Set once in the constructor; every callback branch reports through it.
     */
    private JoinView view;
    /**
     * Overwritten by every public request method, so overlapping requests for different numbers
     * share the last value written.
     */
    private String meetingNumber;

    /**
     * Only read and written through isZh/setZh; the id 38 failure branch picks its message
     * language from Locale.getDefault() instead.
     */
    private boolean chinese;

    public boolean isZh() {
        return chinese;
    }

    public void setZh(boolean chinese) {
        this.chinese = chinese;
    }

    public JoinPresenter(JoinView view) {
        this.view = view;
    }

    public void checkMeetingNuber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
        Map<String, String> params = new HashMap<>();
        // The timestamp is both sent as a parameter and included in the signed string, so the same
        // value must be used in both places.
        String timeStamp = DateUtil.getTimeStamp();
        params.put("meetingNumber", meetingNumber);
        params.put("timeStamp", timeStamp);
        // The signed string is number, fixed key and timestamp joined by "|". For example, number
        // 123456 with timestamp T gives MD5("123456|<key>|T").
        String token = meetingNumber + "|" + "MEETING_AUTH_KEY_PLACEHOLDER" + "|" + timeStamp;
        params.put("token", MD5Tool.getMD5(token));
        Log.e("God", "pamrms值" + params.toString());
        // Id 25 selects the lookup branch in HttpCallback, and onBefore shows the loading dialog
        // for it.
        HttpConnectUtil.request(JoinPresenter.class.getName(), params, 25, new HttpCallback());
    }

    /**
     * 查询会议信息
     */
    public void getConfInfoBymeetingNumber(String meetingNumber, String hostId) {
        this.meetingNumber = meetingNumber;
        Map<String, String> params = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        params.put("meetingNumber", meetingNumber);
        params.put("hostId", hostId);
        // Unlike the other requests, hostId sits between the number and the key in the signed
        // string, so this field order must be kept.
        String token = meetingNumber + "|" + hostId + "|" + "CONF_INFO_KEY_PLACEHOLDER" + "|" + timeStamp;
        params.put("token", MD5Tool.getMD5(token));
        params.put("timeStamp", timeStamp);
        Log.e("God", "pamrms值" + params.toString());
        // Id 61 routes the parsed MeetingInfo straight to view.confInfoBymeetingNumber.
        HttpConnectUtil.request(JoinPresenter.class.getName(), params, 61, new HttpCallback());
    }

    /**
     * 检查会议是否可以加入
     */
    public void checkIsTimeOn(String meetingNumber) {
        this.meetingNumber = meetingNumber;
        Map<String, String> params = new HashMap<>();

        String timeStamp = DateUtil.getTimeStamp();
        params.put("meetingNumber", meetingNumber);
        params.put("timeStamp", timeStamp);
        // Same signing layout as the lookup, but with a different fixed key string.
        String token = meetingNumber + "|" + "JOIN_CHECK_KEY_PLACEHOLDER" + "|" + timeStamp;
        params.put("token", MD5Tool.getMD5(token));
        Log.e("God", "pamrms值" + params.toString());
        // Id 38 leads to the join-check branch, which stores the conference name and meeting id on
        // success.
        HttpConnectUtil.request(JoinPresenter.class.getName(), params, 38, new HttpCallback());
    }

    /**
     * An empty start time is treated as no scheduled start, so the flow goes straight to the
     * remaining-time request.
     */
    private void getMeetingInfoSuccess(MeetingInfo meetingInfo) {
        String startTime = meetingInfo.getStartTime();
        if (StringUtil.isEmpty(startTime)) {
            requestServiceGetMeetingTerminalTime(meetingInfo);
            return;
        }

        // The server time is converted to local time and parsed back at minute precision. For
        // example, a start of 10:30 with now at 10:29 reports not open, and with now at 10:30 the
        // flow proceeds.
        Date startDate = DateUtil.str2Date(DateUtil.convert2LocalTime(startTime, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        Date nowDate = new Date();

        long nowLong = nowDate.getTime();
        long startLong = startDate.getTime();
        //如果预约开始时间大于当前时间，则提示未开始
        if (startLong > nowLong) {
            view.checkMeetingInfoNotOpen(DateUtil.date2Str(startDate, "yyyy-MM-dd HH:mm"));
            return;
        }

        requestServiceGetMeetingTerminalTime(meetingInfo);
    }

    /**
     * Builds its parameters from the meetingNumber field, not from the argument, and sends no
     * token.
     */
    public void requestServiceGetMeetingTerminalTime(MeetingInfo meetingInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("isStart", "false");
        params.put("meetingNumber", meetingNumber);
        Log.e("God", "pamrms值" + params.toString());
        // Id 27 has no case in onBefore/onAfter, so no loading dialog is shown for this follow-up
        // call.
        HttpConnectUtil.request(JoinPresenter.class.getName(), params, 27, new HttpCallback());
    }

    // 请求号: 25 会议号查询, 27 会议剩余时间, 38 检查会议能否加入, 61 查询会议信息
    public class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            switch (id) {
                case 25:
                    view.showLoadingDialog();
                    break;
                case 38:
                    view.showLoadingDialog();
                    break;
                case 61:
                    view.showLoadingDialog();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            // Mirrors onBefore, so the dialog opened for ids 25, 38 and 61 is closed again.
            switch (id) {
                case 25:
                    view.dismissLoadingDialog();
                    break;
                case 38:
                    view.dismissLoadingDialog();
                    break;
                case 61:
                    view.dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed id 27 call still reports success, so joining proceeds without the remaining
            // time; a failed id 25 call reports nothing to the view.
            switch (id) {
                case 25:
                    break;
                case 27:
                    view.dismissLoadingDialog();
                    view.checkMeetingNumberSuccess(true);
                    break;
                case 38:
                    view.dismissLoadingDialog();
                    break;
                case 61:
                    view.dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, response);
            // Invalid JSON is dropped without telling the view.
            if (GsonUtil.isInvalidJson(response)) {
                return;
            }

            switch (id) {
                case 25:
                    // A response with empty data means the number was not found, so the view gets
                    // false.
                    if (GsonUtil.isEmptyData(response)) {
                        view.checkMeetingNumberSuccess(false);
                        return;
                    }

                    // The anonymous subclass lets the parser capture MeetingInfo as the generic
                    // type of the data.
                    CommonResponse<MeetingInfo> commonResponse = new GsonResponseParser<MeetingInfo>(){}.parse(response);
                    if (isResponseSuccess(commonResponse.getStatus(), commonResponse.getMessage())) {
                        Log.e("God", "成功返回" + response);
                        // Continues to the start-time check, which either reports not open or
                        // sends id 27.
                        getMeetingInfoSuccess(commonResponse.getData());
                    } else {
                        view.checkMeetingNumberSuccess(false);
                        Log.e("God", "失败返回" + response);
                    }
                    break;
                case 27:
                    ConfRemainedTimeEntity terminalTimeResponseEntity = new Gson().fromJson(response, ConfRemainedTimeEntity.class);
                    terminalTimeResponseEntity.getStatus();
                    // The view is told success whatever status the remaining-time response
                    // carries.
                    view.checkMeetingNumberSuccess(true);
                    break;
                case 38:
                    CheckJoinMeeting checkJoinMeeting = new Gson().fromJson(response, CheckJoinMeeting.class);
                    // Status 100 means the meeting can be joined; on success the conference name
                    // and the stored meetingNumber are kept in MemoryVariables for later screens.
                    if (checkJoinMeeting != null && checkJoinMeeting.getStatus() == 100) {
                        Log.e("God", "成功返回" + response);
                        view.checkMeetingNumberSuccess(true);
                        MemoryVariables.getInstance().setHistoryUserName(checkJoinMeeting.getConfName());//显示会议名称
                        MemoryVariables.getInstance().setTempMeetingId(meetingNumber);
                    } else {
                        Log.e("God", "失败返回" + response);
                        // The toast language comes from the device locale: "zh" uses message_cn,
                        // and any other language uses message_en.
                        Locale currentLocal = Locale.getDefault();
                        String language = currentLocal.getLanguage();
                        if (language.equals("zh")) {
                            ToastUtil.show(checkJoinMeeting.getMessage_cn());
                            return;
                        } else {
                            ToastUtil.show(checkJoinMeeting.getMessage_en());
                            return;
                        }
                    }
                    break;
                case 61:
                    MeetingInfo infoBymeetingNumber = new Gson().fromJson(response, MeetingInfo.class);
                    // Status 100 only adds a log line; the view receives the parsed info in every
                    // case.
                    if (infoBymeetingNumber.getStatus() == 100) {
                        Logutil.logi("watermark", "interface:根据会议获取用户相关信息" + response.toString());
                    }
                    view.confInfoBymeetingNumber(infoBymeetingNumber);
                    break;
                default:
                    break;
            }
        }
    }
}
