/*
 * Builds request parameter maps for contacts, the department tree, attendees and in-meeting
 * capacity, then sends each through HttpConnectUtil.request with a numeric request id. A single
 * HttpCallback type receives every reply and switches on that id to parse it and call the matching
 * ContactsView method. Most requests start from getRequestBasicInfo() from BasePresenter. Some add
 * an MD5 token built from the same timestamp string that is also sent as a separate parameter. The
 * field mRequestType carries a caller-chosen value across the network gap and is handed back to
 * the view in replies 2 and 44. The comments label the in-meeting call flow as interface 1
 * (getMeetingMsg, id 2), interface 2 (getReMainNumPartis, id 44) and interface 3
 * (shareOpeningconfModify, id 43).
 */
package cn.priridex.BVUltra.module.home.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.im.OrganizationalSrructureUtil;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.ContactsMode;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.Meeting.ConfRemainedTimeEntity;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.home.fragment.FragmentContacts;
import cn.priridex.common.util.ToastUtil;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.app.AppContext;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.NetworkUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Every HttpCallback hook dereferences view, and getMToken and getMeetingMsg use context. The
 * presenter therefore has to be built with the (Context, ContactsView) constructor before any
 * request is sent.
 */
public class ContactsPresenter extends BasePresenter {
    private ContactsView view;
    private Context context;
    private String meetingNumber;//会议号

    public ContactsPresenter(FragmentContacts fragmentContacts, FragmentContacts fragmentContacts1) {
    }

    /**
     * context is used to look up the current meeting number through BizVideoService, and view
     * receives every reply and loading-dialog call.
     */
    public ContactsPresenter(Context context, ContactsView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Requests the user's meeting info for a meeting number and host; the reply is handled as id
     * 61. Unlike most requests here, it builds its own map instead of starting from
     * getRequestBasicInfo().
     */
    public void getConfInfoBymeetingNumber(final String meetingNumber, String hostId) {
        this.meetingNumber = meetingNumber;
        Map<String, String> params = new HashMap<>();
        // One timestamp is read here and used both inside the hash and as the timeStamp parameter,
        // so the two values always match.
        String timeStamp = DateUtil.getTimeStamp();
        params.put("hostId", hostId);
        params.put("meetingNumber", meetingNumber);
        // The token is the MD5 of meetingNumber, hostId, a fixed segment and timeStamp, joined by
        // "|" in exactly that order. Changing the order or the separator changes the hash.
        String toke = MD5Tool.getMD5(meetingNumber + "|" + hostId + "|YOUR_SDK_SECRET|" + timeStamp);
        params.put("token", toke);
        params.put("timeStamp", timeStamp);
        Log.e("God", "pamrms值" + params.toString());
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params, 61, new HttpCallback());

    }

    // 会中群呼增呼 并发账号启会
    public void startConcurrencyMeeting(String confName, String hostKey,
                                        long duration, String confNumParties) {
        // Starts an instant meeting beginning now, with the given name, duration and party count;
        // the reply is case 10. duration is sent as decimal text, so 45 becomes "45".
        Map<String, String> params = getRequestBasicInfo();
        params.put("confName", confName);
        // hostKey is put only when it is non-empty, so null or "" leaves the key out of the
        // request entirely.
        if (!TextUtils.isEmpty(hostKey)) {
            params.put("hostKey", hostKey);
        }
        // The start time is the current local time converted to GMT by DateUtil, so the meeting is
        // requested for the moment of the call.
        params.put("startTime", DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()));
        params.put("duration", String.valueOf(duration));
        params.put("confNumParties", confNumParties);
        params.put("optionJbh", "1");
        // 固定为打开
        params.put("optionVideoHost", "1");
        //参会人视频
        params.put("optionVideoParticipants", "1");
        params.put("roomId", "");
        // 是否是共享账号
        if (UserCache.getInstance().isShareUser()) {
            params.put("waitingRoom", "2");
        }
        params.put("isInstantMeeting", "1");
        Log.e("God", "params的值为" + params.toString());
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params,
                10, new HttpCallback());
    }

    // 会中群呼增呼 单机呼叫按钮 接口3 扩容接口
    public void shareOpeningconfModify(Context context, String duration, String numParties) {
        // Expands the running meeting by numParties and duration; the reply is handled as id 43.
        // The meeting number is read from BizVideoService using the context argument, while
        // getMToken uses the presenter's own context field.
        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 接口3 扩容接口 start=" + System.currentTimeMillis());
        // This timestamp feeds getMToken and is also sent as timeStamp, so token and timestamp
        // stay in step.
        String timeStamp = DateUtil.getTimeStamp();
        Map<String, String> params = getRequestBasicInfo();
        params.put("token", getMToken(timeStamp));
        params.put("timeStamp", timeStamp);
        params.put("meetingNumber", BizVideoService.getInstance(context).getMeetingNumber());
        params.put("addNumParties", numParties);
        params.put("addDuration", duration);
        params.put("isTuiliu", "");
        Log.e("God", "params的值为" + params.toString());
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params,
                43, new HttpCallback());
    }

    /**
     * Returns the MD5 of the current meeting number, "|", a fixed segment, "|" and timeStamp. The
     * caller must send the same timeStamp value it passes here. The meeting number comes from
     * BizVideoService via the presenter's context field.
     */
    public String getMToken(String timeStamp) {
        return MD5Tool
                .getMD5(BizVideoService.getInstance(context).getMeetingNumber()
                        + "|YOUR_TOKEN_SALT|" + timeStamp);

    }

    // 会中群呼增呼 单机呼叫按钮 接口2 获取可用并发方数
    public void getReMainNumPartis(Context context, String startTime,
                                   String duration, String positionEarlyTime, String confNumber, int mRequestType) {
        // Asks how many concurrent parties remain for a start time and duration; the reply is
        // handled as id 44. mRequestType is saved so the case 44 handler can pass it back to the
        // view. A second call before the first reply arrives overwrites it.
        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 接口2获取可用并发方数 start=" + System.currentTimeMillis());
        this.mRequestType = mRequestType;
        Logutil.logi("IMMessage", "编辑会议：并发剩余方数请求条件 startTime="
                + startTime + " duration=" + duration
                + " positionEarlyTime=" + positionEarlyTime);
        String timeStamp = DateUtil.getTimeStamp();
        Map<String, String> params = getRequestBasicInfo();
        params.put("loginName", UserCache.getInstance().getLoginName());
        // The token here comes from getToken, not getMToken, so it is not tied to the in-meeting
        // number.
        params.put("token", getToken(timeStamp));
        params.put("timeStamp", timeStamp);
        params.put("startTime", startTime);
        params.put("duration", duration);
        // positionEarlyTime is compared with the localized label text from resources, so the
        // caller must pass the exact displayed label.
        String noAdvance = context.getResources().getString(R.string.advance_no);
        String advance30 = context.getResources().getString(R.string.advance_30);
        String advance60 = context.getResources().getString(R.string.advance_60);
        // For example, the advance_30 label gives beforeTime "30" and advance_60 gives "60". The
        // advance_no label, an empty or null value, or any unmatched text all leave "0".
        String inTime = "0";
        if (!TextUtils.isEmpty(positionEarlyTime) && positionEarlyTime.equals(advance30)) {
            inTime = "30";
        } else if (!TextUtils.isEmpty(positionEarlyTime)
                && positionEarlyTime.equals(advance60)) {
            inTime = "60";
        }
        params.put("beforeTime", inTime);
        params.put("confNumber", confNumber);
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params,
                44, new HttpCallback());
    }

    /**
     * Holds the request type last given to getMeetingMsg or getReMainNumPartis, and is read back
     * in cases 2 and 44. It is 0 until one of them is called.
     */
    private int mRequestType = 0;

    // 会中群呼增呼 单机呼叫按钮 接口1获取会议信息
    public void getMeetingMsg(int mRequestType) {
        // Fetches the current meeting's details (reply id 2) by the meeting number BizVideoService
        // reports. On success the view gets the Meeting and then its watch URL.
        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 接口1获取会议信息 start=" + System.currentTimeMillis());
        this.mRequestType = mRequestType;
        Map<String, String> params = getRequestBasicInfo();
        params.put("meetingNumber", BizVideoService.getInstance(context).getMeetingNumber());
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params,
                2, new HttpCallback());
    }

    public void getAvailableRooms() {
        // Queries the party counts available for a 60-minute meeting starting now (reply id 37).
        // The handler stores one of the returned counts as the share account's maximum.
        String timeStamp = DateUtil.getTimeStamp();
        Map<String, String> params = getRequestBasicInfo();
        params.put("loginName", UserCache.getInstance().getLoginName());
        params.put("token", getToken(timeStamp));
        params.put("timeStamp", timeStamp);
        params.put("startTime", DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()));
        // The duration is fixed at 60, whatever length the meeting will have.
        params.put("duration", "60");
        Log.e("God", "params的值为" + params.toString());
        Log.e("God", "startTime=" + DateUtil.getTodayDetailStr()
                + " 转换后 " + DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()));
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params,
                37, new HttpCallback());
    }

    //检查是否可以到会议结束时间
    public void requestServiceGetMeetingTerminalTime(String meetingNumber, String isStart) {
        // Checks whether the meeting can still run to its end time (reply id 27). It sends only
        // isStart and meetingNumber, without the basic info map.
        Map<String, String> params = new HashMap<>();
        params.put("isStart", isStart);
        params.put("meetingNumber", meetingNumber);
        Log.e("God", "pamrms值" + params.toString());
        HttpConnectUtil.request(JoinPresenter.class.getName(), params, 27, new HttpCallback());

    }

    /**
     * Loads one page of contacts for a department (reply id 52). pageNum is sent as decimal text,
     * so page 3 becomes "3". The log call prints the map before page and deptId are added.
     */
    public void getImContactsByPage(int pageNum, String deptId) {
        Map<String, String> params = getRequestBasicInfo();
        Log.e("God", "pamrms值" + params.toString());
        params.put("page", "" +pageNum);
        params.put("deptId",deptId);
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params, 52, new HttpCallback());
    }
    /**
     * Adds inviters to the virtual conference virConfId (reply id 55). jsonString goes into the
     * inviters parameter as given.
     */
    public void getAddInviters(String virConfId,String jsonString) {
        Map<String, String> params = getRequestBasicInfo();
        Log.e("God", "pamrms值" + params.toString());
        params.put("virConfId", virConfId);
        params.put("inviters", jsonString);
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params, 55, new HttpCallback());
    }
    /**
     * Requests the attendee list of virtual conference virConfId (reply id 56).
     */
    public void getAttendeeList(String virConfId) {
        Map<String, String> params = getRequestBasicInfo();
        Log.e("God", "pamrms值" + params.toString());
        params.put("virConfId", virConfId);
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params, 56, new HttpCallback());
    }
    /**
     * Searches contacts by keyWords one page at a time (reply id 53). The paging totals from the
     * reply go to the same singleton that case 52 uses.
     */
    public void getSearchContactsByPage(int pageNum,String keyWords) {
        Map<String, String> params = getRequestBasicInfo();
        params.put("page", "" +pageNum);
        params.put("keyWords",keyWords);
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params, 53, new HttpCallback());
    }

    /**
     * Requests the whole contact list in one call (reply id 41), with no paging parameters.
     */
    public void getImContacts() {
        Map<String, String> params = getRequestBasicInfo();
        Log.e("God", "pamrms值" + params.toString());
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params, 41, new HttpCallback());
    }

    /**
     * Requests the organisation's department tree (reply id 48). The start time is logged so it
     * can be compared with the end time logged in case 48.
     */
    public void getImDepttrees() {
        Logutil.logi("OrganizationalStructure", "通讯录模块耗时统计：获取组织架构 start request=" + System.currentTimeMillis());
        Map<String, String> params = getRequestBasicInfo();
        Log.e("God", "pamrms值" + params.toString());
        HttpConnectUtil.request(ContactsPresenter.class.getName(), params, 48, new HttpCallback());
    }

    /**
     * Each request gets a new instance, and the request id passed to HttpConnectUtil.request
     * arrives as id in every hook. Only onResponse uses the id to decide how to parse.
     */
    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            // Every request shows the loading dialog first, so a dialog appears even for
            // background lookups such as getAvailableRooms.
            view.showLoadingDialog();
        }

        @Override
        public void onAfter(int id) {
            view.dismissLoadingDialog();

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request only logs and hides the dialog. No ContactsView result method is
            // called, so the view is not told which request failed.
            Log.e("God", "失败");
            view.dismissLoadingDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            // Every case first checks GsonUtil.isInvalidJson and does nothing for an invalid body.
            // Cases that compare the status directly treat 100 as success, while others defer to
            // isResponseSuccess from BasePresenter.
            switch (id) {
                case 61://根据会议号获取用户会议信息
                    if (!GsonUtil.isInvalidJson(response)) {
                        Gson gson = new Gson();
                        MeetingInfo bean = gson.fromJson(response, MeetingInfo.class);
                        // The bean reaches the view whatever its status; status 100 only adds a
                        // log line.
                        if (bean.getStatus() == 100) {
                            Logutil.logi("watermark", "interface:根据会议获取用户相关信息" + response.toString());
                        }
                        view.confInfoBymeetingNumber(bean);
                    }
                    break;
                case 2://获取会议信息
                    if (!GsonUtil.isInvalidJson(response)) {
                        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 接口1获取会议信息 end=" + System.currentTimeMillis());
                        CommonResponse<Meeting> meeting = new GsonResponseParser<Meeting>() {
                        }.parse(response);
                        // On success the view receives the Meeting with the request type saved by
                        // getMeetingMsg, then the watch URL from the same data.
                        if (isResponseSuccess(meeting.getStatus(), meeting.getMessage())) {
                            Log.e("God", "获取信息成功" + response);
                            view.getMeetingMsg(meeting.getData(), mRequestType);
                            view.ordinaryPush(meeting.getData().getWatchUrl());
                        }
                    }
                    break;
                case 37://获取会议室方数
                    if (!GsonUtil.isInvalidJson(response)) {
                        CommonResponse<AvailableRoomsBean> meeting = new GsonResponseParser<AvailableRoomsBean>() {
                        }.parse(response);
                        if (isResponseSuccess(meeting.getStatus(), meeting.getMessage())) {
                            Log.e("God", "获取会议室方数" + response);
                            // The count of the last NumPartiesBean is stored as the share-account
                            // maximum. For entries "10", "25", "50" the stored value is 50. A null
                            // or empty list leaves the previous value unchanged, and
                            // Integer.parseInt throws NumberFormatException on non-numeric text.
                            ArrayList<AvailableRoomsBean.NumPartiesBean> list = meeting.getData().getNumParties();
                            if (list != null && list.size() > 0) {
                                NetEaseIMUtils.getInstance().setShareConfMaxNumParties(Integer.parseInt(list.get(list.size() - 1).getNum_partis()));
                                Logutil.logi("IMMessage", "共享账号最大可用方数presenter=" + list.get(list.size() - 1).getNum_partis());
                            }
                        } else if (isPasswordChanged(meeting.getStatus())) {
                            view.loginOut();
                        }
                    }
                    break;
                case 41://获取通讯录
                    if (!GsonUtil.isInvalidJson(response)) {
                        Logutil.logi("OrganizationalStructure", "通讯录模块耗时统计：通讯录列表 end  responce =" + System.currentTimeMillis());
                        CommonResponse<List<ContactsMode>> contacts = new GsonResponseParser<List<ContactsMode>>() {
                        }.parse(response);
                        // Success needs status 100 and non-null data. Otherwise the dialog is
                        // hidden and the view gets no list.
                        if (contacts.getStatus() == 100 && contacts.getData() != null) {
                            Logutil.logi("God", "获取通讯录列表成功返回=" + response);
                            view.getImContants(contacts.getData());
                        } else {
                            view.dismissLoadingDialog();
                            Logutil.logi("God", "获取通讯录列表失败返回=" + response);
                        }
                    }
                    break;
                case 52://分页获取通讯录
                    if (!GsonUtil.isInvalidJson(response)) {
                        CommonResponse<List<ContactsMode>> contacts1 = new GsonResponseParser<List<ContactsMode>>() {
                        }.parse(response);
                        if (contacts1.getStatus() == 100 && contacts1.getData() != null) {
                            // The paging totals are written to the OrganizationalSrructureUtil
                            // singleton before the view is called, so both places hold the same
                            // page, row and page-count values when the view runs.
                            OrganizationalSrructureUtil.getInstance().setPageCount(contacts1.getPageCount());
                            OrganizationalSrructureUtil.getInstance().setRowsCount(contacts1.getRowsCount());
                            OrganizationalSrructureUtil.getInstance().setNowPage(contacts1.getNowPage());
                            Logutil.logi("God", "获取通讯录列表成功返回=" + response);
                            view.getImContantsBypage(contacts1.getData(), contacts1.getPageCount(), contacts1.getRowsCount(), contacts1.getNowPage());
                        } else {
                            view.dismissLoadingDialog();
                            Logutil.logi("God", "获取通讯录列表失败返回=" + response);
                        }

                    }

                    break;
                case 53://分页搜索通讯录
                    if (!GsonUtil.isInvalidJson(response)) {
                        CommonResponse<List<ContactsMode>> contacts1 = new GsonResponseParser<List<ContactsMode>>() {
                        }.parse(response);
                        // Unlike case 52, a failed search calls nothing on the view and leaves the
                        // dialog to onAfter.
                        if (contacts1.getStatus() == 100 && contacts1.getData() != null) {
                            OrganizationalSrructureUtil.getInstance().setPageCount(contacts1.getPageCount());
                            OrganizationalSrructureUtil.getInstance().setRowsCount(contacts1.getRowsCount());
                            OrganizationalSrructureUtil.getInstance().setNowPage(contacts1.getNowPage());
                            view.getSearchContactsByPage(contacts1.getData());
                        }
                    }
                    break;
                case 55://添加参会人
                    if (!GsonUtil.isInvalidJson(response)) {
                        CommonResponse<String> response1 = new GsonResponseParser<String>() {
                        }.parse(response);
                        // The invite-success toast appears only for status 100 and uses
                        // AppContext.mMainContext resources rather than the presenter's context.
                        // The log line runs for every status.
                        if (response1.getStatus() == 100) {
                            ToastUtil.show(AppContext.mMainContext.getResources().getString(R.string.invite_success));
                        }

                        Log.e("God", "添加会议邀请人=" + response1.getMessage() + "--" + response1.getStatus());
                    }
                    break;
                case 56://参会人列表数据
                    if (!GsonUtil.isInvalidJson(response)) {
                        // The dialog is hidden before parsing, so it closes even when the status
                        // check below fails.
                        view.dismissLoadingDialog();
                        CommonResponse<List<ContactsMode>> ordinaryResponse = new GsonResponseParser<List<ContactsMode>>() {
                        }.parse(response);
                        if (ordinaryResponse.getStatus() == 100 && ordinaryResponse.getData() != null) {
                            view.getAttendeeListData(ordinaryResponse.getData());
                        }
                    }
                    break;
                case 48://获取部门树
                    if (!GsonUtil.isInvalidJson(response)) {
                        Logutil.logi("OrganizationalStructure", "通讯录模块耗时统计：获取组织架构 end responce =" + System.currentTimeMillis());
                        CommonResponse<List<ContactsMode>> ordinaryResponse = new GsonResponseParser<List<ContactsMode>>() {
                        }.parse(response);
                        // On failure the view still gets getDepttreeByLoginName, with a null list
                        // and the reply's status, so its handler must accept null.
                        if (ordinaryResponse.getStatus() == 100 && ordinaryResponse.getData() != null) {
                            Logutil.logi("OrganizationalStructure", "获取站点组织结构树成功=" + response);
                            view.getDepttreeByLoginName((ArrayList<ContactsMode>) ordinaryResponse.getData(), ordinaryResponse.getStatus());
                        } else {
                            view.dismissLoadingDialog();
                            view.getDepttreeByLoginName(null, ordinaryResponse.getStatus());
                            Logutil.logi("OrganizationalStructure", "获取站点组织结构树失败=" + response);
                        }
                    }
                    break;
                case 27: {//会议剩余结束时间
                    if (!GsonUtil.isInvalidJson(response)) {
                        ConfRemainedTimeEntity bean = new Gson().fromJson(response, ConfRemainedTimeEntity.class);
                        int status = bean.getStatus();
                        // Only status 100 calls checkEndTimeSuccess; other statuses produce no
                        // view call.
                        if (status == 100) {
                            view.checkEndTimeSuccess();
                        }
                    }
                    break;
                }
                case 10://并发账号启会
                    if (!GsonUtil.isInvalidJson(response)) {
                        CommonResponse<Meeting> meeting = new GsonResponseParser<Meeting>() {
                        }.parse(response);
                        if (isResponseSuccess(meeting.getStatus(), meeting.getMessage())) {
                            Logutil.logi("Concurrency", "并发账号启会成功");
                            // Even after a successful start the network is checked again. Without
                            // a connection the view gets showError(401, null, null), and return
                            // leaves onResponse without starting the meeting.
                            if (!NetworkUtil.isNetworkAvailable()) {
                                view.showError(401, null, null);
                                return;
                            }
                            Meeting meeting1 = meeting.getData();
                            view.startConcurrencyMeeting(meeting1);
                        } else {
                            // On failure the status is turned into text for the toast, so 205
                            // becomes "205".
                            view.appointmentToFailureToast("" + meeting.getStatus(), meeting.getMessage());
                        }
                    }
                    break;
                case 43://会中扩容
                    if (!GsonUtil.isInvalidJson(response)) {
                        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 接口3 扩容接口 end=："
                                + System.currentTimeMillis());
                        view.dismissLoadingDialog();
                        CommonResponse<Meeting> res = new GsonResponseParser<Meeting>() {
                        }.parse(response);
                        // Success needs status 100 and a non-null getData1(), not getData(). Any
                        // other reply passes its status code to showTips.
                        if (res.getStatus() == 100 && res.getData1() != null) {
                            Logutil.logi("IMMessage", "会中扩容=" + response.toString());
                            view.expandedSuccessfully();
                        } else {
                            view.showTips(res.getStatus());
                        }
                    }
                    break;
                case 44://获取可用并发方数
                    if (!GsonUtil.isInvalidJson(response)) {
                        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 接口2获取可用并发方数 end="
                                + System.currentTimeMillis());
                        CommonResponse<String> remainPartis = new GsonResponseParser<String>() {
                        }.parse(response);
                        if (isResponseSuccess(remainPartis.getStatus(), remainPartis.getMessage())) {
                            // The remaining party count from getRemainNumPartis() is passed with
                            // the mRequestType saved by getReMainNumPartis, so the view can tell
                            // which flow asked.
                            view.updateConCurrenceMaxParties(remainPartis.getRemainNumPartis(), mRequestType);
                        } else if (isPasswordChanged(remainPartis.getStatus())) {
                            // As in case 37, a password-changed status logs the user out, and
                            // other failures are dropped.
                            view.loginOut();
                        }
                    }
                    break;
                    default:break;
            }

        }
    }
}
