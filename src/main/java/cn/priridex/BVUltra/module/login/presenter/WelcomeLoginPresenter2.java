/*
 * Presenter behind the login and welcome screens. Each public entry point reads input from
 * LoginView or its arguments and builds a parameter map; some maps carry an MD5 token made from a
 * value, a key string and a timestamp. The map is sent through HttpConnectUtil with a numeric
 * request id and a new HttpCallback, and the callback switches on that id to parse the JSON reply.
 * Replies fill UserCache or MemoryVariables and then call back into the view. isFromWelcomePage
 * changes the request tag, how the password is encoded, and how id 1 shows its loading dialog and
 * failures. authLogin() sets the authLogin and authMeetingNo fields, and handleLoginResponse reads
 * them on a successful login.
 */
package cn.priridex.BVUltra.module.login.presenter;

import android.net.Uri;
import android.util.Log;

import cn.priridex.BVUltra.common.app.PririDexApplication;
import cn.priridex.BVUltra.common.app.MemoryVariables;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.common.util.SaveEventLogUtils;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.CheckJoinMeeting;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.LoginFalied;
import cn.priridex.BVUltra.model.LoginInfoMode;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.Meeting.ConfRemainedTimeEntity;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.login.activity.LoginActivity;
import cn.priridex.BVUltra.module.login.activity.LoginJoinActivity;
import cn.priridex.BVUltra.module.login.activity.WelcomeActivity;
import cn.priridex.common.util.AESUtil;
import cn.priridex.common.util.ToastUtil;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.MDMUtils;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Requests and replies share the fields below, because every HttpCallback is an inner instance
 * that reads and writes this presenter's state when a reply arrives.
 */
public class WelcomeLoginPresenter2 extends BasePresenter {
    /**
     * Set by getLoginFalied while it scans the failure records; the last entry it compares decides
     * the value.
     */
    private boolean hasCoum = false;
    /**
     * Copied into UserCache by handleLoginResponse: true together with authMeetingNo, or false
     * with the meeting number cleared.
     */
    private boolean authLogin;
    private String authMeetingNo;
    private LoginView view;
    /**
     * Key of the local failed-login record used by loginFiled; it is set only through
     * setLoginName, because login() reads the name into a local variable of the same name.
     */
    private String loginName;

    /**
     * Filled only by a successful id 23 (version check) reply.
     */
    private VersionModel versionModel;
    /**
     * Stored by getConfInfoBymeetingNumber before its request is sent.
     */
    private String meetingNumber;

    /**
     * Kept until the id 38 reply arrives, which copies it into MemoryVariables as the temporary
     * meeting id.
     */
    private String mettingIdHistory;
    /**
     * When true, requests are tagged with WelcomeActivity, passwords are sent as typed, id 1 shows
     * no loading dialog, and a failed id 1 goes to the login screen instead of showing an error.
     */
    private boolean isFromWelcomePage;

    /**
     * Picks the Chinese or the English server message in most reply branches; the id 38 branch
     * checks the device locale instead.
     */
    private boolean zh;

    public boolean isZh() {

        return zh;

    }

    public void setZh(boolean zh) {
        this.zh = zh;
    }

    public WelcomeLoginPresenter2(LoginView view, boolean isFromWelcomePage) {
        this.view = view;
        this.isFromWelcomePage = isFromWelcomePage;
    }

    /**
     * 登录，校验用户名和密码是否为空
     */
    public void login() {
        String loginName = view.getUserName();
        String password = view.getPassword();
        if (StringUtil.isEmpty(loginName) || StringUtil.isEmpty(password)) {
            view.showInfo(400, view.getHint_login_name_or_key());
            return;
        }
        serverLogin(loginName, password);
    }

    /**
     * AD 登录
     */
    public void loginAD(String siteSign) {
        String loginName = view.getUserName();
        String password = view.getPassword();
        if (StringUtil.isEmpty(loginName) || StringUtil.isEmpty(password)) {
            view.showInfo(400, view.getHint_login_name_or_key());
            return;
        }
        serverLoginAD(loginName, password, siteSign);
    }

    /**
     * Asks the server for version data for this Android product (reply id 23). versionId is
     * everything after the first "V", so "V2.3.1" gives "2.3.1"; with no "V", indexOf returns -1
     * and the whole string is sent.
     */
    public void checkUpdate(String metadata) {
        Map<String, String> pamrms = new HashMap<>();
        pamrms.put("systemName", "android");
        pamrms.put("productName", "cn.priridex.BVUltra");
        String versionId = metadata.substring(metadata.indexOf("V") + 1);
        pamrms.put("versionId", versionId);
        Log.e("God", "pamrms值" + pamrms.toString());
        Class<?> clazz = isFromWelcomePage ? WelcomeActivity.class : LoginActivity.class;
        HttpConnectUtil.request(clazz.getName(), pamrms, 23, new HttpCallback());
    }

    /**
     * Stores the model and passes it to the view in one step, so getVersionModel matches what the
     * view was shown.
     */
    private void setVersionModel(VersionModel versionModel) {
        this.versionModel = versionModel;
        view.showUpdateSuccess(versionModel);
    }

    /**
     * @param mettingId          会议ID
     * @param meetingnumberstats 会议状态
     */
    public void requestServiceGetMeetingTerminalTime(String mettingId, String meetingnumberstats) {
        Map<String, String> pamrms = new HashMap<>();
        pamrms.put("meetingNumber", mettingId);
        pamrms.put("isStart", meetingnumberstats);
        Log.e("God", "pamrms值++++" + pamrms.toString());
        HttpConnectUtil.request(LoginJoinActivity.class.getName(), pamrms, 27, new HttpCallback());
    }

    /**
     * Converts the server start time to local time and compares it with now. Only a future start
     * reaches the view: a start of 10:00 checked at 09:30 calls checkMeetingInfoNotOpen("…
     * 10:00"). A past start or an empty start time does nothing.
     */
    private void getMeetingInfoSuccess(MeetingInfo bizResponse) {
        if (!StringUtil.isEmpty(bizResponse.getStartTime())) {
            String startTime = DateUtil.convert2LocalTime(bizResponse.getStartTime(), "yyyy-MM-dd HH:mm");
            Date date = DateUtil.str2Date(startTime, "yyyy-MM-dd HH:mm");
            Date date2 = new Date();
            if (date.getTime() > date2.getTime()) {
                view.checkMeetingInfoNotOpen(DateUtil.date2Str(date, "yyyy-MM-dd HH:mm"));
            }
        }
    }

    /**
     * 处理登录结果
     */
    private void handleLoginResponse(User user) {
        UserCache.getInstance().setAutoIncreaseCapacity(user.isAutoIncreaseCapacity());
        UserCache.getInstance().setInitCapacity(user.getInitCapacity());
        UserCache.getInstance().setIsseeinterpretation(user.getIsseeinterpretation());
        UserCache.getInstance().setMobileVerification(user.getMobileVerification());
        UserCache.getInstance().setForceModifyPwd(user.getForceModifyPwd());
        UserCache.getInstance().setIsseetuiliuoption(user.getIsseetuiliuoption());
        UserCache.getInstance().setIsseetuiliu(user.getIsseetuiliu());
        UserCache.getInstance().setIsseediytuiliu(user.getIsseediytuiliu());
        UserCache.getInstance().setUserEmail(user.getUserEmail());
        UserCache.getInstance().setPhone(user.getPhone());
        UserCache.getInstance().setIsBindPhone(user.getIsBindPhone());
        UserCache.getInstance().setWatermark(user.getWatermark());
        UserCache.getInstance().setZoomLoginName(user.getZoomLoginName());
        UserCache.getInstance().setZoomLoginPass(user.getZoomLoginPass());
        UserCache.getInstance().setZoomUserId(user.getZoomUserId());
        UserCache.getInstance().setDeptId(user.getDeptId());
        UserCache.getInstance().setIsConcurrency(user.getIsConcurrency());
        UserCache.getInstance().setBfzs(user.isBfzs());
        UserCache.getInstance().setCcCapacity(user.getCcCapacity());
        UserCache.getInstance().setMaxCapacity(user.getMaxCapacity());
        UserCache.getInstance().setImAccid(user.getImAccid());
        UserCache.getInstance().setImToken(user.getImToken());
        UserCache.getInstance().setIsContacts(user.getIsContacts());
        UserCache.getInstance().setIsSupportIm(user.getIsSupportIm());
        UserCache.getInstance().setIsFirst(user.getIsFirst());
        UserCache.getInstance().setLoginName(user.getLoginName());
        UserCache.getInstance().setLoginPassword(user.getLoginPass());
        UserCache.getInstance().setShareUser(user.isShareUser());
        UserCache.getInstance().setSupportCreateNewUser(user.isSupportCreateNewUser());
        UserCache.getInstance().setNickName(user.getNickName());
        UserCache.getInstance().setSiteUrl(user.getSite_url());
        UserCache.getInstance().setImgFile(user.getImgFile());
        UserCache.getInstance().setPmiId(user.getPmiId());
        UserCache.getInstance().setNumParties(user.getNumParties());
        UserCache.getInstance().setPersonalRoom(user.getPersonalRoom());
        UserCache.getInstance().setT_token(user.getT_token());
        UserCache.getInstance().setT_userId(user.getT_userId());
        UserCache.getInstance().setUserId(user.getUserId());
        // The else branch clears authMeetingNo, so a meeting number from an earlier one-tap login
        // is not carried into a normal login.
        if (authLogin) {
            UserCache.getInstance().setAuthLogin(true);
            UserCache.getInstance().setAuthMeetingNo(authMeetingNo);
        } else {
            UserCache.getInstance().setAuthLogin(false);
            UserCache.getInstance().setAuthMeetingNo(null);
        }
        UserCache.getInstance().setLoginPro(true);
        view.toHomeActivity();
    }

    /**
     * 判断是否是ad用户
     */
    public void checkSiteSignAD(String siteSign) {
        Map<String, String> pamrms = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        pamrms.put("siteSign", siteSign);
        pamrms.put("timeStamp", timeStamp);
        pamrms.put("token", MD5Tool.getMD5(siteSign + "|YOUR_VIRTUALUSER_AUTH_KEY|" + timeStamp));
        Log.e("God", "pamrms值" + pamrms.toString());
        Class<?> clazz = isFromWelcomePage ? WelcomeActivity.class : LoginActivity.class;
        HttpConnectUtil.request(clazz.getName(), pamrms, 45, new HttpCallback());
    }

    /**
     * 一键免登
     */
    public void authLogin(String meetingNumber, Boolean isAutoLogin) {
        setAuthLogin(isAutoLogin);
        setAuthMeetingNo(meetingNumber);
        Map<String, String> params = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        params.put("meetingNumber", meetingNumber);
        params.put("timeStamp", timeStamp);
        String token = MD5Tool.getMD5(meetingNumber + "|YOUR_VIRTUALUSER_AUTH_KEY|" + timeStamp);
        params.put("token", token);
        Log.e("God", "登录信息" + params.toString());
        Class<?> clazz = isFromWelcomePage ? WelcomeActivity.class : LoginActivity.class;
        HttpConnectUtil.request(clazz.getName(), params, 24, new HttpCallback());
    }

    /**
     * Sends request id 25 with a token signed by a different key string than authLogin. A reply
     * reaches the view only when the meeting starts in the future, and an error calls
     * checkMeetingEndTimeSuccess.
     */
    public void checkMeetingNuber(String meetingNumber) {
        Map<String, String> pamrms = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        pamrms.put("meetingNumber", meetingNumber);
        pamrms.put("timeStamp", timeStamp);
        String token = MD5Tool.getMD5(meetingNumber + "|YOUR_EMAIL_AUTH_KEY|" + timeStamp);
        Class<?> clazz = isFromWelcomePage ? WelcomeActivity.class : LoginActivity.class;
        pamrms.put("token", token);
        Log.e("God", "pamrms值" + pamrms.toString());
        HttpConnectUtil.request(clazz.getName(), pamrms, 25, new HttpCallback());
    }

    /**
     * The token covers both meetingNumber and hostId, in the order
     * "meetingNumber|hostId|key|timeStamp". The id 61 reply is passed to
     * view.confInfoBymeetingNumber whatever its status.
     */
    public void getConfInfoBymeetingNumber(String meetingNumber, String hostId) {
        this.meetingNumber = meetingNumber;
        String timeStamp = DateUtil.getTimeStamp();
        Map<String, String> pamrms = new HashMap<>();
        pamrms.put("meetingNumber", meetingNumber);
        pamrms.put("hostId", hostId);
        String token = MD5Tool.getMD5(meetingNumber + "|" + hostId + "|" + "YOUR_CONF_INFO_AUTH_KEY" + "|"
                + timeStamp);
        pamrms.put("token", token);
        pamrms.put("timeStamp", timeStamp);
        Log.e("God", "pamrms值" + pamrms.toString());
        HttpConnectUtil.request(WelcomeLoginPresenter2.class.getName(), pamrms, 61,
                new HttpCallback());
    }

    /**
     * 历史会议号检验合法性
     */
    public void checkIsTimeOn(String mettingIdHistory) {
        this.mettingIdHistory = mettingIdHistory;
        Map<String, String> pamrms = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        pamrms.put("meetingNumber", mettingIdHistory);
        pamrms.put("timeStamp", timeStamp);
        String token = MD5Tool.getMD5(mettingIdHistory + "|YOUR_VIRTUALUSER_AUTH_KEY|" + timeStamp);
        pamrms.put("token", token);
        Log.e("God", "pamrms值----" + pamrms.toString());
        HttpConnectUtil.request(WelcomeLoginPresenter2.class.getName(), pamrms, 38,
                new HttpCallback());
    }

    /**
     * Unlike the other signed requests, the caller supplies token and timeStamp, and they are sent
     * unchanged (reply id 66).
     */
    public void getLoginInfoByUserAndSite(String userId, String loginName, String token, String siteSign,
                                          String timeStamp, String isStartMeeting) {
        meetingNumber = meetingNumber;
        Map<String, String> pamrms = new HashMap<>();
        pamrms.put("userId", userId);
        pamrms.put("loginName", loginName);
        pamrms.put("token", token);
        pamrms.put("siteSign", siteSign);
        pamrms.put("timeStamp", timeStamp);
        pamrms.put("isStart", isStartMeeting);
        Log.e("God", "pamrms值" + pamrms.toString());
        HttpConnectUtil.request(WelcomeLoginPresenter2.class.getName(), pamrms, 66,
                new HttpCallback());
    }

    /**
     * 单点登录拉起时，调用单点登录接口实现登录
     */
    public void singleSingOnService(Uri uri) {
        Map<String, String> pamrms = new HashMap<>();
        pamrms.put("userId", uri.getQueryParameter("userId"));
        pamrms.put("siteSign", uri.getQueryParameter("siteSign"));
        pamrms.put("timeStamp", uri.getQueryParameter("timeStamp"));
        pamrms.put("token", uri.getQueryParameter("token"));
        pamrms.put("trueName", uri.getQueryParameter("trueName"));

        Log.e("God", "单点登录信息" + pamrms.toString());
        HttpConnectUtil.request(LoginActivity.class.getName(), pamrms, 26, new HttpCallback());
    }

    /**
     * 普通用户登录
     */
    private void serverLogin(String mUserName, String mPassWord) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", mUserName);
        if (isFromWelcomePage) {
            params.put("loginPass", mPassWord);
        } else {
            params.put("loginPass", MD5Tool.getMD5(mPassWord));
        }

        String version = MDMUtils.getVersion(PririDexApplication.mAppContext,
                PririDexApplication.mAppContext.getPackageName());
        params.put("systemVersion", version);
        Log.e("God", "普通登录参数信息： userName=" + mUserName);
        Class<?> clazz = isFromWelcomePage ? WelcomeActivity.class : LoginActivity.class;
        HttpConnectUtil.request(clazz.getName(), params, 1, new HttpCallback());
    }

    /**
     * AD 用户登录
     */
    private void serverLoginAD(String mUserName, String mPassWord, String siteSign) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", mUserName + UserCache.getInstance().getCurrentSelectadSiteSignEmail());
        params.put("siteSign", siteSign);
        try {
            if (isFromWelcomePage) {
                params.put("loginPass", mPassWord);
            } else {
                params.put("loginPass", AESUtil.encrypt(mPassWord, "YOUR_AES_KEY"));
            }
            String version = MDMUtils.getVersion(PririDexApplication.mAppContext,
                    PririDexApplication.mAppContext.getPackageName());
            params.put("systemVersion", version);

            // The bare name and the typed password are cached here, before the server answers.
            UserCache.getInstance().setMeLoginName(mUserName);
            UserCache.getInstance().setAdLoginPassword(mPassWord);
            Log.e("God", "AD登录参数信息 userName=" + mUserName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Class<?> clazz = isFromWelcomePage ? WelcomeActivity.class : LoginActivity.class;
        HttpConnectUtil.request(clazz.getName(), params, 40, new HttpCallback());
    }

    /**
     * Rebuilds the failure records from UserCache. The stored string is comma-separated entries of
     * "name=count=locking=time", so "bob=2=false=time" gives count 2, not locked. The format needs
     * names without ',' or '='. When the stored string is empty, the result is one fresh record
     * for loginName with count 0.
     */
    private List<LoginFalied> getlist() {
        List<LoginFalied> list_LoginFalied = new ArrayList<>();
        Log.e("God", "内容值为" + UserCache.getInstance().getLoginFalied());
        String[] split = UserCache.getInstance().getLoginFalied().split(",");
        if (StringUtil.isEmpty(UserCache.getInstance().getLoginFalied())) {
            LoginFalied loginFalied = new LoginFalied();
            loginFalied.setLoginName(loginName);
            loginFalied.setCount(0);
            loginFalied.setIsLocking("false");
            loginFalied.setLastFaliedTime(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
            list_LoginFalied.add(loginFalied);
            return list_LoginFalied;
        }
        for (String msg : split) {
            String[] msg1 = msg.split("=");
            LoginFalied loginFalied = new LoginFalied();
            loginFalied.setLoginName(msg1[0]);
            loginFalied.setCount(Integer.parseInt(msg1[1]));
            loginFalied.setIsLocking(msg1[2]);
            loginFalied.setLastFaliedTime(msg1[3]);
            list_LoginFalied.add(loginFalied);
        }
        return list_LoginFalied;
    }

    /**
     * Returns the record whose name matches. If no record matches, it appends a fresh one (count
     * 0, not locked, time now) to the list and returns it, so saveMsg writes it back with the
     * others.
     */
    private LoginFalied getLoginFalied(List<LoginFalied> list_LoginFalied, String loginName) {
        for (int i = 0; i < list_LoginFalied.size(); i++) {
            Log.e("God", "内容值为" + list_LoginFalied.get(i).getLoginName());
            if (list_LoginFalied.get(i).getLoginName().equals(loginName)) {
                hasCoum = true;
                return list_LoginFalied.get(i);
            } else {
                hasCoum = false;
            }
        }
        if (!hasCoum) {
            LoginFalied loginFalied = new LoginFalied();
            loginFalied.setLoginName(loginName);
            loginFalied.setCount(0);
            loginFalied.setIsLocking("false");
            loginFalied.setLastFaliedTime(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
            list_LoginFalied.add(loginFalied);
            return loginFalied;
        } else {
            return null;
        }
    }

    /**
     * The order matters: load all records, find or add this user's record, update it in place,
     * then save the whole list, so other users' entries are kept.
     */
    private void loginFiled() {
        List<LoginFalied> list_LoginFalied = getlist();
        LoginFalied falied = getLoginFalied(list_LoginFalied, loginName);
        setTimer(falied);
        saveMsg(list_LoginFalied);
    }

    /**
     * When DateUtil.getOffsetLoginFiled on the last failure time with 10 returns true, the count
     * goes up and the time is refreshed; otherwise only the time is refreshed. When the count
     * passes 2 (for example 2 becomes 3), the record is marked locked, code 407 is shown and the
     * count goes back to 0.
     */
    private void setTimer(LoginFalied loginFalied) {
        if (DateUtil.getOffsetLoginFiled(loginFalied.getLastFaliedTime(), 10)) {
            Log.e("God", "count值为" + loginFalied.getCount());

            loginFalied.setCount(loginFalied.getCount() + 1);
            loginFalied.setLastFaliedTime(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
            if (loginFalied.getCount() > 2) {
                loginFalied.setIsLocking("true");
                view.showInfo(407, view.getLoginFailedThreeTimes());
                loginFalied.setCount(0);
            }
        } else {
            loginFalied.setLastFaliedTime(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
        }
        Log.e("God", "count值为" + loginFalied.getCount());
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    /**
     * Does the reverse of getlist, joining records as "name=count=locking=time" with commas. An
     * empty list leaves msg null, and null is what gets stored.
     */
    private void saveMsg(List<LoginFalied> list_LoginFalied) {
        String msg = null;
        for (LoginFalied loginFalied : list_LoginFalied) {
            if (StringUtil.isEmpty(msg)) {
                msg = loginFalied.getLoginName() + "=" + String.valueOf(loginFalied.getCount()) + "="
                        + loginFalied.getIsLocking() + "=" + loginFalied.getLastFaliedTime();
            } else {
                msg = msg + "," + loginFalied.getLoginName() + "=" + String.valueOf(loginFalied.getCount()) + "="
                        + loginFalied.getIsLocking() + "=" + loginFalied.getLastFaliedTime();
            }
        }
        UserCache.getInstance().setLoginFalied(msg);
        Log.e("God", "插入值为" + msg);
    }

    public boolean isAuthLogin() {
        return authLogin;
    }

    public void setAuthLogin(boolean authLogin) {
        this.authLogin = authLogin;
    }

    public String getAuthMeetingNo() {
        return authMeetingNo;
    }

    public void setAuthMeetingNo(String authMeetingNo) {
        this.authMeetingNo = authMeetingNo;
    }

    /**
     * A new instance is made for each request. The int id it receives is the number passed to
     * HttpConnectUtil.request, and every callback switches on it.
     */
    private class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            // 显示加载浮窗
            switch (id) {
                case 1:
                    if (!isFromWelcomePage) {
                        view.showLoadingDialog();
                    }
                    break;
                case 25:
                case 38:
                case 40:
                case 66:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            // 取消加载浮窗
            view.dismissLoadingDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // 请求失败后界面处理。
            // 隐藏加载浮窗。
            view.dismissLoadingDialog();
            if (id == 1) {
                if (isFromWelcomePage) {
                    view.toLoginActivity();
                } else {
                    view.showError(401, null, e);
                }
            } else if (id == 27) {
                view.checkMeetingEndTimeSuccess();
            } else if (id == 25) {
                view.checkMeetingEndTimeSuccess();
            }

        }

        @Override
        public void onResponse(String responseString, int id) {
            Log.e(TAG, "response id=" + id);
            if (GsonUtil.isInvalidJson(responseString)) {
                // 响应内容是无效Json数据时的处理：
                // 显示失败界面，获取数据失败
                view.showError(403, null, null);
                onError(null, null, id);
                return;
            }
            switch (id) {
                // 普通登录
                case 1: {
                    CommonResponse<User> response = new GsonResponseParser<User>() {
                    }.parse(responseString);
                    Log.e("God", "普通登录返回信息 status=" + response.getStatus());
                    if (isResponseSuccess(response.getStatus(), response.getMessage())) {

                        SaveEventLogUtils.getInstance().saveEventLogs("APP_LOGIN", "登录：");
                        User user = response.getData();
                        // Both conditions must hold; a bound phone, or verification not required,
                        // goes straight to handleLoginResponse.
                        if ((1 == user.getMobileVerification()) && (user.getIsBindPhone() == 0)) {
                            view.isShowBindDialog(user.getLoginName(), user.getLoginPass());
                        } else {
                            if (!"2".equals(user.getIsFirst())) {
                                UserCache.getInstance().setIsFirst(user.getIsFirst());
                            }
                            handleLoginResponse(response.getData());
                        }
                    } else {
                        if (isZh()) {
                            ToastUtil.show(response.getMessageCH());
                        } else {
                            ToastUtil.show(response.getMessageEN());
                        }
                        view.toLoginActivity();
                        UserCache.getInstance().setLoginPassword("");
                    }
                }
                break;
                // 判断是否是ad登录用户
                case 45: {
                    ConfRemainedTimeEntity sendcodeEntity = (new Gson()).fromJson(responseString,
                            ConfRemainedTimeEntity.class);
                    int status = sendcodeEntity.getStatus();
                    if (isZh()) {
                        ToastUtil.show(sendcodeEntity.getMessage_cn());
                    } else {
                        ToastUtil.show(sendcodeEntity.getMessage_en());
                    }
                    if (status == 100) {    //判断是否是ad登录用户
                        view.checkSiteSignAD(true);
                    } else {
                        view.checkSiteSignAD(false);
                    }
                }
                break;
                // 根据会议号获取会议信息
                case 61: {
                    MeetingInfo bizResponse1 = (new Gson()).fromJson(responseString, MeetingInfo.class);
                    if (bizResponse1.getStatus() == 100) {
                        Logutil.logi("watermark", "interface:根据会议获取用户相关信息" + responseString.toString());
                    }
                    view.confInfoBymeetingNumber(bizResponse1);
                }
                break;
                // 版本更新返回
                case 23: {
                    if (GsonUtil.isEmptyData(responseString)) {
                        checkedUpdate(false);
                        break;
                    }
                    CommonResponse<VersionModel> response = new GsonResponseParser<VersionModel>() {
                    }.parse(responseString);

                    if (isUpdateSuccess(response.getStatus(), response.getResult())) {
                        // 成功返回
                        Log.e("God", "成功返回" + responseString);
                        setVersionModel(response.getData());
                    } else {
                        Log.e("God", "失败返回" + responseString);
                        // 失败返回
                        checkedUpdate(false);
                    }
                }
                break;

                // 获取会议结束时间
                case 27: {
                    Gson gson = new Gson();
                    ConfRemainedTimeEntity sendcodeEntity = gson.fromJson(responseString, ConfRemainedTimeEntity.class);
                    int status = sendcodeEntity.getStatus();
                    view.checkMeetingEndTimeSuccess();
                }
                break;
                // 校验会议号
                case 25: {
                    if (GsonUtil.isEmptyData(responseString)) {
                        break;
                    }
                    CommonResponse<MeetingInfo> response = new GsonResponseParser<MeetingInfo>() {
                    }.parse(responseString);

                    if (isResponseSuccess(response.getStatus(), response.getMessage())) {
                        // 成功返回
                        Log.e("God", "成功返回" + responseString);
                        getMeetingInfoSuccess(response.getData());
                    } else {
                        // 失败返回
                        Log.e("God", "失败返回" + responseString);
                    }
                }
                break;
                // 一键免登:自身账号登录
                case 24: {
                    CommonResponse<User> response = new GsonResponseParser<User>() {
                    }.parse(responseString);
                    Log.e("God", "登录返回信息 status=" + response.getStatus());
                    if (isResponseSuccess(response.getStatus(), response.getMessage())) {
                        handleLoginResponse(response.getData());
                    } else {
                        if (isZh()) {
                            ToastUtil.show(response.getMessageCH());
                        } else {
                            ToastUtil.show(response.getMessageEN());
                        }
                        view.toLoginActivity();
                    }
                }
                break;
                // 单点登录
                case 26: {
                    CommonResponse<User> response = new GsonResponseParser<User>() {
                    }.parse(responseString);
                    Log.e("God", "登录返回信息 status=" + response.getStatus());
                    if (isResponseSuccess(response.getStatus(), response.getMessage())) {
                        handleLoginResponse(response.getData());
                    } else {
                        if (isZh()) {
                            ToastUtil.show(response.getMessageCH());
                        } else {
                            ToastUtil.show(response.getMessageEN());
                        }
                        view.toLoginActivity();
                    }
                }
                break;
                // 历史会议号校验
                case 38: {
                    CheckJoinMeeting checkJoinMeeting = new Gson().fromJson(responseString, CheckJoinMeeting.class);
                    if (checkJoinMeeting != null && checkJoinMeeting.getStatus() == 100) {
                        // 成功返回
                        Log.e("God", "成功返回" + responseString);
                        view.checkMeetingNumberSuccess(true);
                        MemoryVariables.getInstance().setHistoryUserName(checkJoinMeeting.getConfName());
                        MemoryVariables.getInstance().setTempMeetingId(mettingIdHistory);
                    } else {
                        // 失败返回
                        Log.e("God", "失败返回" + responseString);
                        if (Locale.getDefault().getLanguage().equals("zh")) {
                            ToastUtil.show(checkJoinMeeting.getMessage_cn());
                        } else {
                            ToastUtil.show(checkJoinMeeting.getMessage_en());
                        }
                    }
                }
                break;
                // 根据用户和站点获取登录信息
                case 66: {
                    LoginInfoMode loginInfo = new Gson().fromJson(responseString, LoginInfoMode.class);
                    if (loginInfo.getStatus() == 100) {
                        view.loginInfoByUserAndSite(loginInfo);
                    } else {
                        ToastUtil.showLong(loginInfo.getMessage());
                    }
                }
                break;
                // AD 登录
                case 40: {
                    CommonResponse<User> response = new GsonResponseParser<User>() {
                    }.parse(responseString);
                    Log.e("God", "AD登录返回信息 status=" + response.getStatus());
                    if (isResponseSuccess(response.getStatus(), response.getMessage())) {

                        SaveEventLogUtils.getInstance().saveEventLogs("AD_LOGIN", "AD登录：");
                        User user = response.getData();
                        handleLoginResponse(response.getData());
                    } else {
                        if (isZh()) {
                            ToastUtil.show(response.getMessageCH());
                        } else {
                            ToastUtil.show(response.getMessageEN());
                        }
                        view.toLoginActivity();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

}
