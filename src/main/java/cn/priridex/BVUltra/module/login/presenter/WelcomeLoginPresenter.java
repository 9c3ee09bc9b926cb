/*
 * Drives the login and meeting-join screens: it builds signed request maps, sends them through
 * HttpConnectUtil with a numeric request id, and handles every reply in one shared HttpCallback
 * that switches on that id. Successful logins (plain, AD, single sign-on or meeting-authorised)
 * all end in handleLoginResponse, which copies the returned user into the UserCache singleton and
 * asks the view to open the home screen. The zh, isFromWelcomePage, authLogin/authMeetingNo and
 * mettingIdHistory fields are set before a request and read again when its reply arrives, so they
 * must be set first. A locally stored string of per-user failure counts supports lockout after
 * repeated failed logins.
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
import cn.priridex.BVUltra.model.MettingZAKInfoMode;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.Meeting.ConfRemainedTimeEntity;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.home.present.ConcurrencyPresenter;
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
 * Holds the view plus the per-request state that the asynchronous callbacks read back later; one
 * instance serves either the welcome page or the login screens, depending on the constructor flag.
 */
public class WelcomeLoginPresenter extends BasePresenter {

    private LoginView view;
    /**
     * When true, failure toasts use the server's Chinese message (getMessageCH or getMessage_cn),
     * otherwise the English one; only the meeting-number check (id 38) ignores this and uses the
     * device locale instead.
     */
    private boolean zh;
    /**
     * Changes several behaviours: which activity name tags a request, whether the password is sent
     * unchanged or transformed, whether request 1 shows a loading dialog, and whether a failed
     * request 1 sends the user back to the login screen or shows error 401.
     */
    private boolean isFromWelcomePage;
    /**
     * Filled only by a successful update check (id 23) through setVersionModel; it stays null
     * until then.
     */
    private VersionModel versionModel;

    /**
     * Account name that the failed-login bookkeeping (getlist, loginFiled) looks up; callers must
     * set it through setLoginName first.
     */
    private String loginName;
    private String meetingNumber;
    /**
     * Meeting number remembered by checkIsTimeOn so the id 38 reply can store it in
     * MemoryVariables once the server accepts it.
     */
    private String mettingIdHistory;
    /**
     * Set by authLogin and read by handleLoginResponse; because only authLogin changes these two
     * fields, the values from the last authLogin call on this presenter carry into any later login
     * it handles.
     */
    private boolean authLogin;
    private String authMeetingNo;

    /**
     * Scratch result of the last lookup in getLoginFalied, true when a stored entry matched the
     * name.
     */
    private boolean hasCoum;

    public boolean isZh() {
        return zh;
    }

    public void setZh(boolean zh) {
        this.zh = zh;
    }

    public WelcomeLoginPresenter(LoginView view, boolean isFromWelcomePage) {
        this.view = view;
        this.isFromWelcomePage = isFromWelcomePage;
    }

    /**
     * 执行登录，如果用户名或密码为空，不执行登录
     */
    public void login() {
        String name = view.getUserName();
        String pw = view.getPassword();
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pw)) {
            view.showInfo(400, view.getHint_login_name_or_key());
            return;
        }
        /**用户名和密码都不为空,则请求登录*/
        serverLogin(name, pw);
    }

    /**
     * Same empty-field check as login, but sends an AD login (request id 40) for the given site
     * sign.
     */
    public void loginAD(String siteSign) {
        String name = view.getUserName();
        String pw = view.getPassword();
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pw)) {
            view.showInfo(400, view.getHint_login_name_or_key());
            return;
        }
        /**用户名和密码都不为空,则请求登录*/
        serverLoginAD(name, pw, siteSign);

    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    /**
     * Sends request 23 with the numeric part of the version name: the text after the first "V"
     * becomes versionId, so "V2.3.1" gives "2.3.1". If there is no "V", indexOf returns -1, the
     * substring starts at 0 and the whole name is sent.
     */
    public void checkUpdate(String versionName) {

        Map<String, String> p = new HashMap<>();
        p.put("systemName", "android");
        p.put("productName", "cn.priridex.BVUltra");
        p.put("versionId", versionName.substring(versionName.indexOf("V") + 1));
        Log.e("God", "pamrms值" + p.toString());
        HttpConnectUtil.request(isFromWelcomePage ? WelcomeActivity.class.getName() : LoginJoinActivity.class.getName(),
                p, 23, new HttpCallback());
    }

    /**
     * Stores the version found by the update check and passes it to the view in one step, so the
     * view sees the same object that getVersionModel returns.
     */
    private void setVersionModel(VersionModel versionModel) {
        this.versionModel = versionModel;
        view.showUpdateSuccess(versionModel);
    }

    /**
     * 根据会议号获取会议的结束时间
     */
    public void requestServiceGetMeetingTerminalTime(String meetingNumber, String mettingIdHistory) {
        Map<String, String> p = new HashMap<>();
        p.put("meetingNumber", meetingNumber);
        p.put("isStart", mettingIdHistory);
        Log.e("God", "pamrms值++++" + p.toString());
        HttpConnectUtil.request(LoginJoinActivity.class.getName(),
                p, 27, new HttpCallback());
    }

    /**
     * 检查会议信息
     * 会议尚未开始时提示开始时间
     */
    private void getMeetingInfoSuccess(MeetingInfo meetingInfo) {
        if (!StringUtil.isEmpty(meetingInfo.getStartTime())) {
            Date meetingStartTime = DateUtil.str2Date(DateUtil.convert2LocalTime(meetingInfo.getStartTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
            Date nowTime = new Date();
            if (meetingStartTime.getTime() > nowTime.getTime()) {
                view.checkMeetingInfoNotOpen(DateUtil.date2Str(meetingStartTime, "yyyy-MM-dd HH:mm"));
            }
        }
    }


    /**
     * Final step shared by reply ids 1, 24, 26 and 40: every field of the returned user is copied
     * into UserCache, including the login name and password used for later sessions, then the view
     * navigates home. The user must not be null, since each getter is called on it directly.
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
        // The auth flag and meeting number come from this presenter, not the server reply; a
        // non-auth login clears the cached meeting number to null so a stale one is not reused.
        if (authLogin) {
            UserCache.getInstance().setAuthLogin(true);
            UserCache.getInstance().setAuthMeetingNo(authMeetingNo);
        } else {
            UserCache.getInstance().setAuthLogin(false);
            UserCache.getInstance().setAuthMeetingNo(null);
        }
        // Marks the cache as holding a logged-in profile; it is set only after all user fields are
        // copied, just before navigation.
        UserCache.getInstance().setLoginPro(true);
        //登录成功，进行跳转
        view.toHomeActivity();
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Asks whether a site supports AD login (request 45). The token is the MD5 of siteSign, a
     * fixed key and the timestamp joined by "|", and the same timestamp is sent so the server can
     * rebuild it.
     */
    public void checkSiteSignAD(String siteSign) {
        Map<String, String> p = new HashMap<String, String>();
        String timeStamp = DateUtil.getTimeStamp();
        p.put("siteSign", siteSign);

        p.put("timeStamp", timeStamp);
        p.put("token", MD5Tool.getMD5(siteSign + "|<VIRTUAL_USER_AUTH_KEY>|" + timeStamp));
        Log.e("God", "pamrms值" + p.toString());
        HttpConnectUtil.request(isFromWelcomePage ? WelcomeActivity.class.getName() : LoginActivity.class.getName(),
                p, 45, new HttpCallback());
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
     * Stores the auth flag and meeting number first, because the id 24 reply hands off to
     * handleLoginResponse, which reads them. The request is signed like checkSiteSignAD, with the
     * meeting number in place of the site sign.
     */
    public void authLogin(String meetingNumber, Boolean isAuth) {

        setAuthLogin(isAuth);
        setAuthMeetingNo(meetingNumber);
        Map<String, String> p = new HashMap<String, String>();
        String timeStamp = DateUtil.getTimeStamp();
        p.put("meetingNumber", meetingNumber);
        p.put("timeStamp", timeStamp);
        p.put("token", MD5Tool.getMD5(meetingNumber + "|<VIRTUAL_USER_AUTH_KEY>|" + timeStamp));
        Log.e("God", "登录信息" + p.toString());
        HttpConnectUtil.request(isFromWelcomePage ? WelcomeActivity.class.getName() : LoginActivity.class.getName(),
                p, 24, new HttpCallback());
    }

    /**
     * 根据会议号检查会议信息
     *
     * @param confNumber 会议号
     */
    public void checkMeetingNuber(String confNumber) {
        Map<String, String> p = new HashMap<String, String>();
        String timeStamp = DateUtil.getTimeStamp();
        p.put("meetingNumber", confNumber);
        p.put("timeStamp", timeStamp);
        p.put("token", MD5Tool.getMD5(confNumber + "|<MEETING_AUTH_KEY>|" + timeStamp));
        Log.e("God", "pamrms值" + p.toString());
        HttpConnectUtil.request(isFromWelcomePage ? WelcomeActivity.class.getName() : LoginActivity.class.getName(),
                p, 25, new HttpCallback());
    }

    /**
     * 根据会议号获取会议信息
     *
     * @param confNumber 会议号
     */
    public void getConfInfoBymeetingNumber(String confNumber, String randonString) {
        meetingNumber = confNumber;
        Map<String, String> p = new HashMap<String, String>();
        String timeStamp = DateUtil.getTimeStamp();
        p.put("meetingNumber", confNumber);
        p.put("hostId", randonString);
        p.put("token", MD5Tool.getMD5(confNumber + "|" + randonString + "|<API_SIGN_KEY>|" + timeStamp));
        p.put("timeStamp", timeStamp);
        Log.e("God", "pamrms值" + p.toString());
        HttpConnectUtil.request(WelcomeLoginPresenter.class.getName(),
                p, 61, new HttpCallback());
    }

    /**
     * 验证会议号是否正确
     *
     * @param confNumber 会议号
     */
    public void checkIsTimeOn(String confNumber) {
        this.mettingIdHistory = confNumber;
        Map<String, String> p = new HashMap<String, String>();
        String timeStamp = DateUtil.getTimeStamp();
        p.put("meetingNumber", confNumber);
        p.put("timeStamp", timeStamp);
        p.put("token", MD5Tool.getMD5(confNumber + "|<VIRTUAL_USER_AUTH_KEY>|" + timeStamp));
        Log.e("God", "pamrms值----" + p.toString());
        HttpConnectUtil.request(WelcomeLoginPresenter.class.getName(),
                p, 38, new HttpCallback());
    }

    /**
     * The caller supplies the token and timestamp already computed, so nothing is signed here;
     * callNumber is sent as "userId" and transType as "isStart". A status of 100 passes the
     * LoginInfoMode to the view, and any other status shows the server message.
     */
    public void getLoginInfoByUserAndSite(String callNumber, String loginName, String token, String siteSign, String timeStamp, String transType) {
        meetingNumber = meetingNumber;
        Map<String, String> p = new HashMap<String, String>();
        p.put("userId", callNumber);
        p.put("loginName", loginName);
        p.put("token", token);
        p.put("siteSign", siteSign);
        p.put("timeStamp", timeStamp);
        p.put("isStart", transType);
        Log.e("God", "pamrms值" + p.toString());
        HttpConnectUtil.request(WelcomeLoginPresenter.class.getName(),
                p, 66, new HttpCallback());
    }
    /**
     * 单点登录服务
     */
    public void singleSingOnService(Uri uri) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", uri.getQueryParameter("userId"));
        p.put("siteSign", uri.getQueryParameter("siteSign"));
        p.put("timeStamp", uri.getQueryParameter("timeStamp"));
        p.put("token", uri.getQueryParameter("token"));
        p.put("trueName", uri.getQueryParameter("trueName"));
        Log.e("God", "单点登录信息" + p.toString());
        HttpConnectUtil.request(LoginActivity.class.getName(),
                p, 26, new HttpCallback());
    }

    /**
     * The login name is the user name plus "@" and the AD suffix cached for the selected site. The
     * name and the raw password are cached before the request is sent. If any step inside the try
     * throws, the request is still sent with whatever was added before the failure.
     */
    private void serverLoginAD(String userName, String passWord, String siteSign) {
        Map<String, String> p = new HashMap<>();
        p.put("loginName", userName + "@" + UserCache.getInstance().getCurrentSelectadSiteSignEmail());
        p.put("siteSign", siteSign);
        try {
            // From the welcome page the password goes out as given; from the login screen it is
            // AES-encrypted with a fixed key first.
            if (isFromWelcomePage) {
                p.put("loginPass", passWord);
            } else {
                p.put("loginPass", AESUtil.encrypt(passWord, "<AES_KEY>"));
            }
            p.put("systemVersion",
                    MDMUtils.getVersion(PririDexApplication.mAppContext, PririDexApplication.mAppContext.getPackageName()));
            UserCache.getInstance().setMeLoginName(userName);
            UserCache.getInstance().setAdLoginPassword(passWord);
            Log.e("God", "AD登录参数信息 userName=" + userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpConnectUtil.request(isFromWelcomePage ? WelcomeActivity.class.getName() : LoginActivity.class.getName(),
                p, 40, new HttpCallback());
    }

    /**
     * 请求登录网络
     */
    public void serverLogin(String userName, String passWord) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("loginName", userName);
        if (isFromWelcomePage) {
            p.put("loginPass", passWord);
        } else {
            p.put("loginPass", MD5Tool.getMD5(passWord));
        }
        p.put("systemVersion",
                MDMUtils.getVersion(PririDexApplication.mAppContext, PririDexApplication.mAppContext.getPackageName()));
        Log.e("God", "普通登录参数信息： userName=" + userName);
        HttpConnectUtil.request(isFromWelcomePage ? WelcomeActivity.class.getName() : LoginActivity.class.getName(),
                p, 1, new HttpCallback());
    }

    /**
     * 根据会议号获取并发和水印信息
     */
    public void getZAKByMeetingNum(String conf) {
        Map<String, String> p = new HashMap<String, String>();
        String timeStamp = DateUtil.getTimeStamp();
        p.put("confNumber", conf);
        p.put("token", MD5Tool.getMD5(conf + "|<API_SIGN_KEY>|" + timeStamp));
        p.put("timeStamp", timeStamp);
        Logutil.logi("watermarkinterface", "pamrms值" + p.toString());
        HttpConnectUtil.request(ConcurrencyPresenter.class.getName(),
                p, 28, new HttpCallback());
    }

    /**
     * Single callback type for every request in this presenter; the request id passed to
     * HttpConnectUtil comes back in each method and picks the branch, so a new request needs a
     * matching case here.
     */
    private class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            Logutil.logi("okhtt请求执行方法", "onBefore");
            // Only ids 1 (login-screen only), 25, 38, 40 and 66 show a loading dialog; other
            // requests run without one.
            switch (id) {
                case 1://普通登录
                    if (!isFromWelcomePage)
                        view.showLoadingDialog();
                    break;
                case 38://检测会议号是否错误
                case 66:
                case 40://AD登录
                case 25://检查会议信息
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            Logutil.logi("okhtt请求执行方法", "onAfter");
            // Called for every request whether or not it showed a dialog, so dismissing must be
            // harmless when none is shown.
            view.dismissLoadingDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Logutil.logi("okhtt请求执行方法", "onError");
            view.dismissLoadingDialog();
            // Ids without a case here fail silently. Ids 25 and 27 report success to the view
            // anyway, so a failed lookup does not block joining a meeting.
            switch (id) {
                case 1:
                    // From the welcome page a failed login falls back to the login screen;
                    // elsewhere the view shows error 401 with the exception.
                    if (isFromWelcomePage) {
                        view.toLoginActivity();
                    } else {
                        view.showError(401, null, e);
                    }
                    break;
                case 27://获取会议结束时间
                    view.checkMeetingEndTimeSuccess();
                    break;
                case 25://检查会议信息
                    view.checkMeetingEndTimeSuccess();
                    break;
            }


        }

        @Override
        public void onResponse(String response, int id) {
            Logutil.logi("okhtt请求执行方法", "onResponse");
            Log.e(TAG, "response id=" + id);
            // If GsonUtil.isInvalidJson returns true, error 403 is shown and the id is routed
            // through onError with a null call and exception, so id 1 outside the welcome page
            // also shows 401 with no exception attached.
            boolean validJson = GsonUtil.isInvalidJson(response);
            if (validJson) {
                view.showError(403, null, null);
                onError(null, null, id);
                return;
            }
            Gson gson = new Gson();
            switch (id) {
                case 61://根据会议号获取会议信息
                    MeetingInfo meetingInfo = gson.fromJson(response, MeetingInfo.class);
                    // Status 100 only adds a log line; the view is given the parsed object for any
                    // status and must check it itself.
                    if (meetingInfo.getStatus() == 100) {
                        Logutil.logi("watermark", "interface:根据会议获取用户相关信息" + response.toString());
                    }
                    view.confInfoBymeetingNumber(meetingInfo);
                    break;
                case 40://AD登录
                    CommonResponse<User> responseLoginAD = new GsonResponseParser<User>() {
                    }.parse(response);
                    Log.e("God", "AD登录返回信息 status=" + responseLoginAD.getStatus());
                    // On AD login success the event is logged and the user is cached via
                    // handleLoginResponse; on failure the localized server message is shown and
                    // the user goes back to the login screen.
                    if (isResponseSuccess(responseLoginAD.getStatus(), responseLoginAD.getMessage())) {
                        SaveEventLogUtils.getInstance().saveEventLogs("AD_LOGIN", "AD登录：");
                        User user = responseLoginAD.getData();
                        handleLoginResponse(responseLoginAD.getData());
                    } else {
                        if (isZh()) {
                            ToastUtil.show(responseLoginAD.getMessageCH());
                        } else {
                            ToastUtil.show(responseLoginAD.getMessageEN());
                        }
                        view.toLoginActivity();
                    }
                    break;
                case 1://普通登录
                    CommonResponse<User> loginCommonResponse = new GsonResponseParser<User>() {
                    }.parse(response);
                    Log.e("God", "普通登录返回信息 status=" + loginCommonResponse.getStatus());
                    if (isResponseSuccess(loginCommonResponse.getStatus(), loginCommonResponse.getMessage())) {
                        SaveEventLogUtils.getInstance().saveEventLogs("APP_LOGIN", "登录：");
                        User user = loginCommonResponse.getData();
                        //判断是否开通短信验证，是否已经进行了绑定手机号码，进行弹框提示
                        if (1 == user.getMobileVerification() && user.getIsBindPhone() == 0) {
                            view.isShowBindDialog(user.getLoginName(), user.getLoginPass());
                        } else {
                            if (!"2".equals(user.getIsFirst())) {
                                UserCache.getInstance().setIsFirst(user.getIsFirst());
                            }
                            handleLoginResponse(loginCommonResponse.getData());
                        }
                    } else {
                        if (isZh()) {
                            ToastUtil.show(loginCommonResponse.getMessageCH());
                        } else {
                            ToastUtil.show(loginCommonResponse.getMessageEN());
                        }
                        // A rejected login also blanks the cached password, so a later automatic
                        // login from the welcome page does not retry it.
                        view.toLoginActivity();
                        UserCache.getInstance().setLoginPassword("");
                    }
                    break;
                case 66://根据用户和站点获取登录信息
                    LoginInfoMode loginInfoMode = gson.fromJson(response, LoginInfoMode.class);
                    if (loginInfoMode.getStatus() == 100) {
                        view.loginInfoByUserAndSite(loginInfoMode);
                    } else {
                        ToastUtil.showLong(loginInfoMode.getMessage());
                    }
                    break;
                case 25://检查会议信息
                    // An empty data field means no meeting details came back, so no start-time
                    // check is made.
                    if (!GsonUtil.isEmptyData(response)) {

                        CommonResponse<MeetingInfo> meetingInfoResponse = new GsonResponseParser<MeetingInfo>() {
                        }.parse(response);
                        if (isResponseSuccess(meetingInfoResponse.getStatus(), meetingInfoResponse.getMessage())) {
                            Log.e("God", "成功返回" + response);
                            getMeetingInfoSuccess(meetingInfoResponse.getData());
                        } else {
                            Log.e("God", "失败返回" + response);
                        }
                    }
                    break;
                case 26://单点登录信息
                    CommonResponse<User> singleResponse = new GsonResponseParser<User>() {
                    }.parse(response);
                    Log.e("God", "登录返回信息 status=" + singleResponse.getStatus());
                    if (isResponseSuccess(singleResponse.getStatus(), singleResponse.getMessage())) {
                        handleLoginResponse(singleResponse.getData());
                    } else {
                        if (isZh()) {
                            ToastUtil.show(singleResponse.getMessageCH());
                        } else {
                            ToastUtil.show(singleResponse.getMessageEN());
                        }
                        view.toLoginActivity();
                    }
                    break;
                case 24://授权登录
                    CommonResponse<User> authResponse = new GsonResponseParser<User>() {
                    }.parse(response);
                    Log.e("God", "登录返回信息 status=" + authResponse.getStatus());
                    if (isResponseSuccess(authResponse.getStatus(), authResponse.getMessage())) {
                        handleLoginResponse(authResponse.getData());
                    } else {
                        if (isZh()) {
                            ToastUtil.show(authResponse.getMessageCH());
                        } else {
                            ToastUtil.show(authResponse.getMessageEN());
                        }
                        view.toLoginActivity();
                    }
                    break;
                case 45://检查站点是否支持AD登录
                    // The message is shown whether or not the site qualifies; only status 100
                    // reports AD support as true.
                    ConfRemainedTimeEntity entity2 = gson.fromJson(response, ConfRemainedTimeEntity.class);
                    int status = entity2.getStatus();
                    if (isZh()) {
                        ToastUtil.show(entity2.getMessage_cn());
                    } else {
                        ToastUtil.show(entity2.getMessage_en());
                    }
                    if (status == 100) {
                        view.checkSiteSignAD(true);
                    } else {
                        view.checkSiteSignAD(false);
                    }
                    break;
                case 23://检查更新
                    // No data, or a status or result that isUpdateSuccess rejects, both mean no
                    // update; only a successful reply stores the VersionModel and notifies the
                    // view.
                    if (GsonUtil.isEmptyData(response)) {// 如果data为空, 视为无需更新
                        checkedUpdate(false);
                    } else {
                        CommonResponse<VersionModel> infoCode = new GsonResponseParser<VersionModel>() {
                        }.parse(response);
                        if (isUpdateSuccess(infoCode.getStatus(), infoCode.getResult())) {
                            Log.e("God", "成功返回" + response);
                            setVersionModel(infoCode.getData());
                        } else {
                            Log.e("God", "失败返回" + response);
                            checkedUpdate(false);
                        }
                    }
                    break;
                case 28://根据会议号获取并发和水印信息
                    MettingZAKInfoMode mettingZAKInfoMode = gson.fromJson(response, MettingZAKInfoMode.class);
                    if (mettingZAKInfoMode.getStatus() == 100) {
                        view.getMeetingZakBy(mettingZAKInfoMode);
                    } else {
                        ToastUtil.showLong(mettingZAKInfoMode.getMessage());
                    }
                    break;
                case 27://获取会议结束时间
                    // The status is parsed but not used; the view is told the end-time check
                    // succeeded for any parseable reply.
                    gson.fromJson(response, ConfRemainedTimeEntity.class).getStatus();
                    view.checkMeetingEndTimeSuccess();
                    break;
                case 38://检测会议号是否错误
                    CheckJoinMeeting checkJoinMeeting = gson.fromJson(response, CheckJoinMeeting.class);
                    // Status 100 confirms the number; the conference name and the number saved by
                    // checkIsTimeOn go into MemoryVariables for the join screen.
                    if (checkJoinMeeting != null && checkJoinMeeting.getStatus() == 100) {
                        Log.e("God", "成功返回" + response);
                        view.checkMeetingNumberSuccess(true);
                        MemoryVariables.getInstance().setHistoryUserName(checkJoinMeeting.getConfName());
                        MemoryVariables.getInstance().setTempMeetingId(mettingIdHistory);
                    } else {
                        view.checkMeetingNumberSuccess(false);
                        Log.e("God", "失败返回" + response);
                        // The message language here follows the device locale ("zh" gives
                        // Chinese), not the zh field.
                        String localVersion = Locale.getDefault().getLanguage();
                        if (localVersion.equals("zh")) {
                            ToastUtil.show(checkJoinMeeting.getMessage_cn());
                        } else {
                            ToastUtil.show(checkJoinMeeting.getMessage_en());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Parses the stored failure record into objects. The format is entries
     * "name=count=locked=lastTime" separated by commas, so "a=1=false=T1,b=0=false=T2" gives two
     * entries. Each entry needs all four parts and an integer count, or indexing or parsing
     * throws. With nothing stored, one zero-count, unlocked entry for loginName stamped now is
     * returned.
     */
    private List<LoginFalied> getlist() {

        List<LoginFalied> list = new ArrayList<>();
        Log.e("God", "内容值为" + UserCache.getInstance().getLoginFalied());
        // 格式: 登录名=失败次数=是否锁定=最后失败时间, 多条以逗号分隔
        String loginFailed = UserCache.getInstance().getLoginFalied();
        String[] aa = loginFailed.split(",");
        if (StringUtil.isEmpty(UserCache.getInstance().getLoginFalied())) {
            LoginFalied loginFalied = new LoginFalied();
            loginFalied.setLoginName(loginName);
            loginFalied.setCount(0);
            loginFalied.setIsLocking("false");
            Date nowTime = new Date();
            loginFalied.setLastFaliedTime(DateUtil.date2Str(nowTime, "yyyy-MM-dd HH:mm:ss"));
            list.add(loginFalied);
        } else {
            for (String loginFaileInfo : aa) {
                String[] bb = loginFaileInfo.split("=");
                LoginFalied loginFalied = new LoginFalied();
                loginFalied.setLoginName(bb[0]);
                loginFalied.setCount(Integer.parseInt(bb[1]));
                loginFalied.setIsLocking(bb[2]);
                loginFalied.setLastFaliedTime(bb[3]);
                list.add(loginFalied);
            }
        }
        return list;
    }

    /**
     * Returns the first entry whose name equals the given one. If none matches, a zero-count
     * unlocked entry stamped now is appended to the same list, so saveMsg writes it too.
     */
    private LoginFalied getLoginFalied(List<LoginFalied> list, String name) {
        LoginFalied loginFalied = null;
        for (int i = 0; i < list.size(); i++) {
            Log.e("God", "内容值为" + list.get(i).getLoginName());
            if (list.get(i).getLoginName().equals(name)) {
                loginFalied = list.get(i);
                hasCoum = true;
                return loginFalied;
            }
            hasCoum = false;
        }
        if (!hasCoum) {
            loginFalied = new LoginFalied();
            loginFalied.setLoginName(name);
            loginFalied.setCount(0);
            loginFalied.setIsLocking("false");
            Date nowTime = new Date();
            loginFalied.setLastFaliedTime(DateUtil.date2Str(nowTime, "yyyy-MM-dd HH:mm:ss"));
            list.add(loginFalied);
        }
        return loginFalied;
    }

    /**
     * Read, find or create, update, write back: the entry changed by setTimer is part of the list
     * saveMsg serialises, which is how the update is stored.
     */
    private void loginFiled() {
        List<LoginFalied> list = getlist();
        LoginFalied loginFalied = getLoginFalied(list, loginName);
        setTimer(loginFalied);
        saveMsg(list);

    }

    /**
     * When DateUtil.getOffsetLoginFiled accepts the last failure time with offset 10, the count
     * goes up and the time is refreshed; otherwise only the time is refreshed. A third counted
     * failure (count 2 becomes 3, which is over 2) sets locked to "true", shows code 407 with the
     * three-failures text and resets the count to 0.
     */
    private void setTimer(LoginFalied loginFalied) {
        if (DateUtil.getOffsetLoginFiled(loginFalied.getLastFaliedTime(), 10)) {
            Log.e("God", "count值为" + loginFalied.getCount());
            loginFalied.setCount(loginFalied.getCount() + 1);
            Date nowTime = new Date();
            loginFalied.setLastFaliedTime(DateUtil.date2Str(nowTime, "yyyy-MM-dd HH:mm:ss"));
            if (loginFalied.getCount() > 2) {
                loginFalied.setIsLocking("true");
                view.showInfo(407, view.getLoginFailedThreeTimes());
                loginFalied.setCount(0);
            }
        } else {
            Date nowTime = new Date();
            loginFalied.setLastFaliedTime(DateUtil.date2Str(nowTime, "yyyy-MM-dd HH:mm:ss"));
        }
        Log.e("God", "count值为" + loginFalied.getCount());

    }

    /**
     * Rebuilds the comma-separated string in the format getlist reads; checking whether msg is
     * empty lets the first entry go in without a leading comma. An empty list leaves msg null, and
     * null is what gets stored.
     */
    private void saveMsg(List<LoginFalied> list) {
        String msg = null;
        for (LoginFalied lo : list) {
            if (StringUtil.isEmpty(msg)) {
                msg = lo.getLoginName() + "=" + String.valueOf(lo.getCount()) + "=" + lo.getIsLocking() + "=" + lo.getLastFaliedTime();
            } else {
                msg = msg + "," + lo.getLoginName() + "=" + String.valueOf(lo.getCount()) + "=" + lo.getIsLocking() + "=" + lo.getLastFaliedTime();
            }
        }
        UserCache.getInstance().setLoginFalied(msg);
        Log.e("God", "插入值为" + msg);
    }
}
