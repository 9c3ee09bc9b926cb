/*
 * Edits an existing scheduled meeting for the MeetingEditView screen. First getMeetingMsg fetches
 * the meeting, and the reply fills the presenter's fields and the view's pickers. Then MeetingEdit
 * checks the user's input and posts the change. The integer id given with each HttpConnectUtil
 * request tells HttpCallback how to handle the reply: 2 loads the meeting, 12 and 21 submit the
 * edit, and 44 asks for the remaining number of concurrent parties. The presenter state (option
 * flags, push status, watermark, cycle id) is set by the fetch or by setters, and MeetingEdit
 * reads it, so the fetch must finish before an edit is submitted.
 */
package cn.priridex.BVUltra.module.personal.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.PririDexApplication;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MeetingEditPresenter extends BasePresenter {

    /**
     * Receives every result, prompt and loading-dialog call. It is set once in the constructor and
     * used from all callback branches.
     */
    private MeetingEditView view;

    private String confName;
    private String startTime;
    private String optionVideoHost;
    private String optionVideoParticipants;
    private String optionJbh;
    private String hostKey;
    private String isCycle;
    private String meetingNumber;
    private int durations;
    private int confType;
    /**
     * Cycle id copied from the fetched meeting. It stays 0 until a fetch succeeds, and
     * getCycleEndTime returns "" while it is 0.
     */
    private int cyId = 0;
    private String confNumParties;
    /**
     * Filled from the fetched meeting for the view. MeetingEdit sends the caller's beforeTime
     * string instead of this field.
     */
    private int  beforeTime;//会议提醒时间   0, 不提醒   30提前30分钟  60提前60分钟  120提前120分钟
    /**
     * Set by the caller through setChangeTime. Only when it is true does MeetingEdit reject a
     * start time earlier than now.
     */
    private boolean isChangeTime;//时间是否修改
    private int watermark;//是否使用水印
    /**
     * Sent to the server as the "isTuiliu" parameter of the edit request.
     */
    private String pushStreamStatus;//推流状态
    private String watchUrl;

    public int getWatermark() {
        return watermark;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }

    public String getPushStreamStatus() {
        return pushStreamStatus;
    }

    public void setPushStreamStatus(String pushStreamStatus) {
        this.pushStreamStatus = pushStreamStatus;
    }


    public String getWatchUrl() {
        return watchUrl;
    }

    public void setWatchUrl(String watchUrl) {
        this.watchUrl = watchUrl;
    }

    public int getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(int beforeTime) {
        this.beforeTime = beforeTime;
    }

    public MeetingEditPresenter(MeetingEditView view) {
        this.view = view;
    }

    /**
     * 获取会议信息
     */
    public void getMeetingMsg() {
        // setMeetingNumber must be called first. A null or empty number shows error 400 and sends
        // no request.
        if (StringUtil.isEmpty(meetingNumber)) {
            view.showInfo(400, view.getRequest_modify_meeting_error());
            return;
        }
        serverGetMeetingMsg(meetingNumber);
    }

    /**
     * Runs only from the id-2 success branch. It copies the fetched meeting into the presenter
     * fields, then redraws the edit form from them.
     */
    private void  getMeetingMsg(Meeting data) {
         // Stored so that getCycleEndTime later knows whether this is a recurring meeting.
         cyId = data.getCycleId();
         setConfName(data.getMeetingName());
         setStartTime(data.getStartTime());
         setDurations(data.getDuration());
         setConfNumParties(data.getConfNumParties());
         setOptionJbh(data.getOptionJbh());
         setOptionVideoHost(data.getOptionVideoHost());
         setOptionVideoParticipants(data.getOptionVideoParticipants());
         setHostKey(data.getHostKey());
         setBeforeTime(data.getBeforeTime());
         setWatchUrl(data.getWatchUrl());
        // Share users keep their existing confType. For others, Integer.parseInt throws if the
        // server's confType is not a decimal integer.
        if (!UserCache.getInstance().isShareUser())
        setConfType(Integer.parseInt(data.getConfType()));
        // The start time is converted with the "yyyy-MM-dd HH:mm:ss" pattern. Each option flag
        // becomes true only for the exact string "1", so "0", "true" or any other value gives
        // false.
        view.resetTimePicker(DateUtil.convert2LocalTime(startTime, "yyyy-MM-dd HH:mm:ss"),
                durations,
                confName,
                optionJbh.equals("1"),
                optionVideoHost.equals("1"),
                optionVideoParticipants.equals("1"),
                hostKey,
                confNumParties,
                confType,
                beforeTime,data.getCycleId(),
                DateUtil.getFormatDate(data.getCycleEndTime(), "yyyy-MM-dd"));


    }

    /**
     * The arguments come from the form as strings. The meeting number, option flags, push status
     * and watermark come from the presenter state instead.
     */
    public void MeetingEdit(String startTime, String durations,String confName
            ,String hostKey,String beforeTime,String meetingNumPartis,String diyTuiliu
            ,String liveStreamURL,String liveStreamName,String livingUrl,String interpretaion,String waitingRoomStatus) {
        // The meeting number checked here is the presenter field, not an argument, so a screen
        // that never set it cannot submit.
        if (this.meetingNumber == null || confName == null || hostKey == null) {
            view.showInfo(400, view.getRequest_modify_meeting_error());
            return;
        }
        // A duration of "0" or "" stops the submit with error 400. Any other string, such as "30",
        // is passed to the server unchecked.
        if(durations.equals("0")||durations.isEmpty()){
            view.showInfo(400, view.getRequest_modify_meeting_no_durations());
            return;
        }

        // The current local time is formatted so that it can go through DateUtil.convert2GMTTime.
        // The caller's startTime must be in that same form for the before() comparison to mean
        // anything.
        String localTimeStamp = DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (this.isChangeTime && !UserCache.getInstance().isShareUser() && DateUtil.str2Date(startTime).before(DateUtil.str2Date(DateUtil.convert2GMTTime(localTimeStamp)))) {//判断时间是否改过，改过的话，再判断开始时间是否少于当前时间
            view.showInfo(406, view.getRequest_midify_meeting_time_early());
            return;
        }
        // Pushes the edit through serverMeetingEditExclu. The raw beforeTime label is passed along
        // and mapped to minutes only in the share-user branch there.
        serverMeetingEditExclu(meetingNumber, startTime, durations, confName,
                getOptionVideoHost(), optionVideoParticipants, getOptionJbh(), hostKey,
                getPushStreamStatus(), beforeTime,meetingNumPartis, "" + getWatermark(), diyTuiliu,
                liveStreamURL,liveStreamName,livingUrl,interpretaion,waitingRoomStatus,view.getMeetingAuthenticationStatus());
    }


    /**
     * Asks the server how many concurrent parties are still free for the proposed slot. The answer
     * arrives in the id-44 branch and goes to view.updateConCurrenceMaxParties.
     */
    public void getReMainNumPartis(Context context, String startTime, String duration, String positionEarlyTime
                                   ,String confNumber){
        Logutil.logi("IMMessage","编辑会议：并发剩余方数请求条件 startTime="+startTime+" duration="+duration
         +" positionEarlyTime="+positionEarlyTime);
        // One timestamp is used both to build the token and as the "timeStamp" parameter, so the
        // two stay matched.
        String timeStamp = DateUtil.getTimeStamp();
        Map<String, String> param = this.getRequestBasicInfo();
        param.put("loginName", UserCache.getInstance().getLoginName());
        param.put("token", this.getToken(timeStamp));
        param.put("timeStamp", timeStamp);
        param.put("startTime", startTime);
        param.put("duration", duration);
        String advance_no = context.getResources().getString(R.string.advance_no);
        String advance_30 = context.getResources().getString(R.string.advance_30);
        String advance_60 = context.getResources().getString(R.string.advance_60);
        String advance_120 = context.getResources().getString(R.string.advance_120);
        String beforeTime = "";
        // Maps the reminder label shown in the UI to minutes. For example, a label equal to the
        // advance_60 resource gives "60". An empty label, or one matching none of advance_30,
        // advance_60 and advance_120, gives "0".
        if(!TextUtils.isEmpty(positionEarlyTime)) {
              if(positionEarlyTime.equals(advance_30)) {
                  beforeTime = "30";
              }else if(positionEarlyTime.equals(advance_60)){
                  beforeTime="60";
              }else if(positionEarlyTime.equals(advance_120)){
                  beforeTime="120";
              }else {
                  beforeTime="0";
              }
          } else {
              beforeTime="0";
          }

        param.put("beforeTime", beforeTime);
        param.put("confNumber",confNumber);
        // Request id 44 has no loading-dialog case in onBefore or onAfter, so this query runs
        // without a spinner.
        HttpConnectUtil.request(MeetingEditPresenter.class.getName(), param, 44, new HttpCallback());
    }

    /***
     * 获取会议配置信息
     * @param meetingNumber
     */
    private void serverGetMeetingMsg(String meetingNumber) {

        Map<String, String> param = this.getRequestBasicInfo();
        param.put("meetingNumber", meetingNumber);
        // Request id 2. On success, the reply fills this presenter's state through
        // getMeetingMsg(Meeting).
        HttpConnectUtil.request(MeetingEditPresenter.class.getName(), param, 2, new HttpCallback());
    }

    /**
     *   格式化周期结束时间
     *
     */
    public String getCycleEndTime(String cycleEndTime){
        // A cycle id of 0 means the meeting is not recurring, or has not been fetched yet. Then ""
        // is returned, and it is sent as cycleEndTime.
        if(cyId==0){
            return "";
        }
        // Parses the view's "yyyy-MM-dd" date and moves it to DateUtil's end of that day. It then
        // formats the result and passes it through convert2GMTTime for the server.
        Date localTime = DateUtil.getEndOfDay(DateUtil.str2Date(cycleEndTime, "yyyy-MM-dd"));
        String gmtTime = DateUtil.convert2GMTTime(DateUtil.date2Str(localTime));
        return gmtTime;
    }
    /**
     * 修改会议配置信息
     * @param meetingNumber
     * @param startTime
     * @param durations
     * @param confName
     * @param optionVideoHost
     * @param optionVideoParticipants
     * @param optionJbh
     * @param hostKey
     * @param beforeTime 提前时间
     * @param meetingAuthenticationStatus 用户验证类型
     */
    private void serverMeetingEditExclu(String meetingNumber, String startTime, String durations,String confName,String optionVideoHost,
                                        String optionVideoParticipants,String optionJbh,String hostKey,String isDiyTuiliu,String beforeTime,String numPartis,String watermark,
                                        String diyTuiliu,String liveStreamURL,String liveStreamName,String liveUrl,String interpretaion,String waitingRoomStatus,int meetingAuthenticationStatus){

        Logutil.logi("IMMessage","编辑会议: meetingNumber="+meetingNumber+" startTime="+startTime+" durations="+durations
        +" confName="+confName+" beforeTime="+beforeTime+" numPartis="+numPartis);

        Map<String, String> param = this.getRequestBasicInfo();
        param.put("meetingNumber", meetingNumber);
        param.put("confName", confName);
        param.put("optionVideoHost", ""+optionVideoHost);
        param.put("optionVideoParticipants", ""+optionVideoParticipants);
        param.put("optionJbh", ""+optionJbh);
        param.put("hostKey", hostKey);
        param.put("startTime", startTime);
        param.put("duration", durations);
        // The caller passes getPushStreamStatus() into this parameter, not diyTuiliu. diyTuiliu is
        // sent separately under its own key below.
        param.put("isTuiliu", ""+isDiyTuiliu);
        param.put("streamUrl",liveStreamURL); //流列表地址
        param.put("streamKey",liveStreamName);//流列表名称
        param.put("liveUrl",liveUrl);//观看地址
        // Watermark and meetingAuthentication are sent only when the cached account's watermark
        // flag is exactly 1.
        if (UserCache.getInstance().getWatermark() == 1) {
            param.put("watermark",""+watermark);
            param.put("meetingAuthentication",""+meetingAuthenticationStatus);
            Logutil.logi("watermark","编辑会议接口传参：watermark="+watermark);
        }

        param.put("diyTuiliu",diyTuiliu);
        param.put("interpretation",interpretaion);
        // Share users post with id 21, and that branch also sends beforeTime and numPartis. All
        // other users post with id 12 and send cycleEndTime, but no beforeTime or numPartis.
        if(UserCache.getInstance().isShareUser()) {

            String advance_no = PririDexApplication.mAppContext.getResources().getString(R.string.advance_no);
            String advance_30 = PririDexApplication.mAppContext.getResources().getString(R.string.advance_30);
            String advance_60 = PririDexApplication.mAppContext.getResources().getString(R.string.advance_60);
            String advance_120 = PririDexApplication.mAppContext.getResources().getString(R.string.advance_120);
            String early_time = "";
            // Uses the same label-to-minutes mapping as getReMainNumPartis, so an empty or unknown
            // label gives "0".
            if(!TextUtils.isEmpty(beforeTime)) {
                if(beforeTime.equals(advance_30)) {
                    early_time = "30";
                }else if(beforeTime.equals(advance_60)){
                    early_time="60";
                }else if(beforeTime.equals(advance_120)){
                    early_time="120";
                }else {
                    early_time="0";
                }
            } else {
                early_time="0";
            }

            param.put("beforeTime", early_time);
            param.put("numPartis",numPartis);
            // For share users, the waiting-room state is sent only when the cached concurrency
            // flag is 1.
            if (UserCache.getInstance().getIsConcurrency() == 1) {
                param.put("waitingRoom", waitingRoomStatus);
            }
            HttpConnectUtil.request(MeetingEditPresenter.class.getName(), param, 21, new HttpCallback());
        }else {//不是共享企业的修改增加新参数

            // For other users the condition is reversed: waitingRoom is sent only when the
            // concurrency flag is 0.
            if (UserCache.getInstance().getIsConcurrency() == 0) {
                param.put("waitingRoom", waitingRoomStatus);
            }
            // view.getCycleEndTime() is read twice, once for the parameter and once for the log
            // line, so both must return the same value.
            param.put("cycleEndTime",getCycleEndTime(view.getCycleEndTime()));
            Log.d("ZG","提交参数"+getCycleEndTime(view.getCycleEndTime()));
            HttpConnectUtil.request(MeetingEditPresenter.class.getName(), param, 12, new HttpCallback());
        }
    }



    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOptionVideoHost() {
        return optionVideoHost;
    }

    public void setOptionVideoHost(String optionVideoHost) {
        this.optionVideoHost = optionVideoHost;
    }

    public String getOptionVideoParticipants() {
        return optionVideoParticipants;
    }

    public void setOptionVideoParticipants(String optionVideoParticipants) {
        this.optionVideoParticipants = optionVideoParticipants;
    }

    public String getOptionJbh() {
        return optionJbh;
    }

    public void setOptionJbh(String optionJbh) {
        this.optionJbh = optionJbh;
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public int getDurations() {
        return durations;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public String getIsCycle() {
        return isCycle;
    }

    public void setIsCycle(String isCycle) {
        this.isCycle = isCycle;
    }

    public String getConfNumParties() {
        return confNumParties;
    }

    public void setConfNumParties(String confNumParties) {
        this.confNumParties = confNumParties;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public int getConfType() {
        return confType;
    }

    public void setConfType(int confType) {
        this.confType = confType;
    }


    public boolean isChangeTime() {
        return isChangeTime;
    }

    public void setChangeTime(boolean changeTime) {
        isChangeTime = changeTime;
    }



    /***********************************************************************************************
     * 请求结果回调
     **********************************************************************************************/
    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            // A loading dialog is shown for ids 2, 12 and 21 only, and onAfter dismisses it for
            // the same ids.
            switch (id) {
                case 12:
                case 21:
                    view.showLoadingDialog();
                    break;
                case 2:
                    view.showLoadingDialog();
                    break;


            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 12:
                case 21:
                    view.dismissLoadingDialog();
                    break;
                case 2:
                    view.dismissLoadingDialog();
                    break;

            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {

            // Runs for any failed request, including id 44. It dismisses the dialog and reports
            // error 401 with the exception.
            view.dismissLoadingDialog();
            view.showError(401, null, e);
        }

        @Override
        public void onResponse(String msg, int id) {

            // A reply that is not valid JSON gives error 403 and never reaches the per-id
            // branches.
            if (GsonUtil.isInvalidJson(msg)) {
                view.showError(403, null, null);
                return;
            }

            switch (id) {
                case 12:
                    // Result of the non-share edit. Success closes the flow through
                    // showMeetingEditSuccess. Failures check for a changed password first, then
                    // for a time conflict.
                    CommonResponse<User> datar = new GsonResponseParser<User>() {
                    }.parse(msg);
                    if (isResponseSuccess(datar.getStatus(), datar.getMessage())) {
                        Log.e("God", "修改成功返回" + msg);
                        view.showMeetingEditSuccess();
                    } else {
                        // A status meaning the password changed forces logout and skips the error
                        // message.
                        if (isPasswordChanged(datar.getStatus())) {//检测是否登出
                            view.loginOut();
                            return;
                        }
                        Log.e("God", "修改失败返回" + msg);
                        // A time-conflict status shows the conflict message. Any other failure
                        // shows the generic modify error, both with code 407.
                        if(isTimeConflict(datar.getStatus(),datar.getMessage())){
                            view.showInfo(407, view.getRequest_modify_meeting_conflict());
                        }else{
                            view.showInfo(407, view.getRequest_modify_meeting_error());
                        }
                    }
                    break;
                case 21:
                    CommonResponse<User> datas = new GsonResponseParser<User>() {
                    }.parse(msg);
                    if (isResponseSuccess(datas.getStatus(), datas.getMessage())) {
                        view.showMeetingEditSuccess();
                    } else {
                        // Status 101 means the concurrent-party limit was reached for that time.
                        // It shows only a toast and returns without the 407 message.
                        if(datas.getStatus() == 101){
                            ToastUtil.show(view.getCurContext().getResources().getString(R.string.concurrency_curernttime_maxparties_try_again));
                            return;
                        }else if (isPasswordChanged(datas.getStatus())) {//检测是否登出
                            view.loginOut();
                            return;
                        }
                        Log.e("God", "修改失败返回" + msg);
                        view.showInfo(407, view.getRequest_modify_meeting_error());
                    }
                    break;
                case 2:
                    CommonResponse<Meeting> dataa = new GsonResponseParser<Meeting>() {
                    }.parse(msg);
                    if (isResponseSuccess(dataa.getStatus(), dataa.getMessage())) {
                        Log.e("God", "获取信息成功" + msg);
                        // The presenter state is filled before ordinaryPush, so the view can read
                        // the updated fields once it gets the meeting.
                        getMeetingMsg(dataa.getData());//获取数据
                        view.ordinaryPush(dataa.getData());
                    } else {
                        if (isPasswordChanged(dataa.getStatus())) {//检测是否登出
                            view.loginOut();
                            return;
                        }
                        view.showError(402, view.getRequest_modify_meeting_error(),null);
                    }
                    break;
                case 44:
                    CommonResponse<String> remainNumPartis = new GsonResponseParser<String>() {
                    }.parse(msg);
                    if (isResponseSuccess(remainNumPartis.getStatus(), remainNumPartis.getMessage())) {

                        // The remaining count is read from the parsed response and passed to the
                        // view as a long.
                        view.updateConCurrenceMaxParties(remainNumPartis.getRemainNumPartis());

                    } else {
                        // Failures other than a changed password are silently ignored for this
                        // query.
                        if (isPasswordChanged(remainNumPartis.getStatus())) {//检测是否登出
                            view.loginOut();
                        }
                    }
            }

        }

    }


}
