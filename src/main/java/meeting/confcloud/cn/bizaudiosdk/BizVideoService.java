/*
 * Exposes one process-wide facade that the host app uses to configure, start, join and control
 * meetings. Most work goes to an AudioServers object cached in a static field, and a few settings
 * and meeting facts are read straight from ZoomSDK. getInstance must run first, because it caches
 * AudioServers from the application context and creates the single BizVideoService that the
 * instance methods rely on. startMeetingUrl and joinMeetingUrl parse a URI's query parameters,
 * fill in a default display name and choose which AudioServers start or join call to make, while
 * startMeeting and joinMeeting pass their arguments straight through. Settings backed by ZoomSDK's
 * meeting settings helper are written only when that helper exists, and a local copy is kept.
 */
package meeting.confcloud.cn.bizaudiosdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import meeting.confcloud.cn.bizaudiosdk.activity.CustomMeetingActivity;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.ActionListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexEndClickListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexIDirectShareServiceHelperEvent;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexInviteRoomSystemListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexLoginWithUseridAndSiteListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingEndReasonListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingErrorListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingInfoListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizDialOutListener;
import cn.priridex.BVUltra.common.app.PririDexApplication;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizInMeetingLiveStreamListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizInMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizMeetingFinishedListener;
import meeting.confcloud.cn.bizaudiosdk.tools.SharedPreferencesTools;

import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.RoomSystemDevice;
import us.zoom.sdk.ZoomSDK;

/**
 * Many getters read their value back from AudioServers rather than from the same-named private
 * fields declared here. Those fields only record what was last passed in, so they are not what
 * isEnableMinimizeMeeting or isDisableViewerAnnotation return.
 */
public class BizVideoService {
    /**
     * Static and null until getInstance runs. Every instance method that dereferences it therefore
     * needs getInstance to have been called at least once with a Context.
     */
    private static AudioServers audioServers;
    public static boolean isAutoSuccessed;
    private PririDexMeetingEndReasonListener pririDexMeetingEndReasonListener;
    private PririDexMeetingErrorListener pririDexMeetingErrorListener;
    private boolean disableAuthFailedPrompt;
    private boolean disableTopBar;
    private boolean disableViewerAnnotation;
    private boolean enableMinimizeMeeting;
    private boolean galleryVideoViewDisable;
    private boolean isStartDirectShare;
    private boolean setCustomPririDexMeetingEndReason = false;
    private boolean isCustomPririDexMeetingError = false;
    private boolean disableDriverMode = false;

    /**
     * Answers from AudioServers, not from the shouldShowConnectingUI field of this class, which is
     * never assigned here.
     */
    public boolean isShouldShowConnectingUI() {
        return audioServers.isShouldShowConnectingUI();
    }

    /**
     * 设置是否显示加载动效
     * @param shouldShowConnectingUI
     */
    public void setShouldShowConnectingUI(boolean shouldShowConnectingUI) {
        audioServers.setShouldShowConnectingUI(shouldShowConnectingUI);
    }
    private boolean no_invite;

    /**
     * 设置第三方呼叫是否可以呼出会议室
     * @param no_invite
     */
    public void setNo_invite(boolean no_invite) {
        audioServers.setNo_invite(no_invite);
    }

    public boolean isNo_invite() {
        return audioServers.isNo_invite();
    }

    public int getHidemeetingpanel() {
        return audioServers.getHidemeetingpanel();
    }

    public void setHidemeetingpanel(int hidemeetingpanel) {
        audioServers.setHidemeetingpanel(hidemeetingpanel);
    }

    public int getHideinvitebutton() {
        return audioServers.getHideinvitebutton();
    }

    public void setHideinvitebutton(int hideinvitebutton) {
        audioServers.setHideinvitebutton(hideinvitebutton);
    }

    public boolean isShowContactsImg() {
        return isShowContactsImg;
    }

    public boolean isEnableMinimizeMeeting() {
        return audioServers.isEnableMinimizeMeeting();
    }
    /**
     * Records the value locally and forwards it to AudioServers. The getter above asks
     * AudioServers, so the local copy never feeds it.
     */
    public void setEnableMinimizeMeeting(boolean enableMinimizeMeeting) {
        this.enableMinimizeMeeting=enableMinimizeMeeting;
        audioServers.setEnableMinimizeMeeting(enableMinimizeMeeting);
    }

    public boolean isDisableViewerAnnotation() {
        return audioServers.isDisableViewerAnnotation();
    }
    /**
     * Same pattern as setEnableMinimizeMeeting: a local copy is written, but
     * isDisableViewerAnnotation reads the value back from AudioServers.
     */
    public void setDisableViewerAnnotation(boolean disableViewerAnnotation) {
        this.disableViewerAnnotation=disableViewerAnnotation;
        audioServers.setDisableViewerAnnotation(disableViewerAnnotation);
    }
    public void setViewerAnnotation(boolean ViewerAnnotation){
        audioServers.setViewerAnnotation(ViewerAnnotation);
    }
    /**
     * When ZoomSDK has no meeting settings helper yet, the call does nothing at all, and the local
     * field keeps its old value so it stays in step with what the SDK was actually told.
     */
    public void setGalleryVideoViewDisable(boolean galleryVideoViewDisable) {
        if (ZoomSDK.getInstance().getMeetingSettingsHelper()!=null){
            this.galleryVideoViewDisable = galleryVideoViewDisable;
            ZoomSDK.getInstance().getMeetingSettingsHelper().setGalleryVideoViewDisabled(galleryVideoViewDisable);
        }
    }
    public void setDisableCallIn(boolean disableCallIn){
      audioServers.setDisableCallIn(disableCallIn);
    }
    /**
     * Read from the in-meeting service on every call, with no cached value kept in this class.
     */
    public boolean isWebiarMeeting() {
        return ZoomSDK.getInstance().getInMeetingService().isWebinarMeeting();

    }

    public void setDisableCallOut(boolean disableCallOut) {
        audioServers.setDisableCallOut(disableCallOut);
    }
    public void setDisableBottomBar(boolean disableBottomBar) {
        audioServers.setDisableBottomBar(disableBottomBar);
    }
    public void setDisableTopBar(boolean disableTopBar) {
        audioServers.setDisableTopBar(disableTopBar);
    }

    public void setDisableDriverMode(boolean disableDriverMode) {
        audioServers.setDisableDriverMode(disableDriverMode);
    }
    public boolean isCustomPririDexMeetingError() {
        return audioServers.isCustomPririDexMeetingError();
    }
    public void setCustomPririDexMeetingError(boolean customPririDexMeetingError) {
       audioServers.setCustomPririDexMeetingError(customPririDexMeetingError);
    }
    public void addPririDexMeetingErrorListener(PririDexMeetingErrorListener listener) {
        audioServers.addPririDexMeetingErrorListener(listener);
    }
    public boolean isCustomPririDexMeetingEndReason() {
        return audioServers.isCustomPririDexMeetingEndReason();
    }
    public void setCustomPririDexMeetingEndReason(boolean customPririDexMeetingEndReason) {
          audioServers.setCustomPririDexMeetingEndReason(customPririDexMeetingEndReason);
    }
    public void addPririDexMeetingEndReasonListener(PririDexMeetingEndReasonListener listener) {
        audioServers.addPririDexMeetingEndReasonListener(listener);
    }
    public boolean isDisableAuthFailedPrompt() {
        return audioServers.isDisableAuthFailedPrompt();
    }

    public void setDisableAuthFailedPrompt(boolean disableAuthFailedPrompt) {
        audioServers.setDisableAuthFailedPrompt(disableAuthFailedPrompt);
    }

    /**
     * Writes the static field through the class name, so the value is shared across instances and
     * isShowContactsImg returns it from any of them.
     */
    public void setShowContactsImg(boolean isShowContactsImg) {
        BizVideoService.isShowContactsImg = isShowContactsImg;
    }

    private static boolean isShowContactsImg = false;
    public boolean isConCurrenceMeeingShowImg() {
        return isConCurrenceMeeingShowImg;
    }

    /**
     * ctx is not used; the flag is stored only on this instance and read back by
     * isConCurrenceMeeingShowImg.
     */
    public void setConCurrenceMeeingShowImg(Context ctx,boolean conCurrenceMeeingShowImg) {
        isConCurrenceMeeingShowImg = conCurrenceMeeingShowImg;

    }
    private boolean isConCurrenceMeeingShowImg=false;
    private boolean shouldShowConnectingUI;

    /**
     * Reaches AudioServers through its own getInstance with the given ctx instead of the cached
     * static field, so this pair does not depend on BizVideoService.getInstance having run.
     */
    public boolean isNo_webinar_register_dialog(Context ctx) {
        return AudioServers.getInstance(ctx).isNo_webinar_register_dialog();
    }

    public void setNo_webinar_register_dialog(Context ctx, boolean no_webinar_register_dialog) {
        AudioServers.getInstance(ctx).setNo_webinar_register_dialog(no_webinar_register_dialog);
    }
    private boolean no_webinar_register_dialog=false;


    public CustomMeetingActivity getVideoContext() {
        return videoContext;
    }

    /**
     * Keeps a reference to the meeting activity until it is replaced; getVideoContext returns null
     * before the first call.
     */
    public void setVideoContext(CustomMeetingActivity videoContext) {
        this.videoContext = videoContext;
    }

    public void setIsShowStream(Context ctx, boolean show) {
        AudioServers.getInstance(ctx).setShowStream(show);
    }
    public boolean getIsShowStream(Context ctx) {
        return AudioServers.getInstance(ctx).isShowStream();
    }
    private CustomMeetingActivity videoContext;
    private boolean isShowStream;

    /**
     * Returns false only when the named package exists and its zm_app_name string is non-empty and
     * contains "ZOOM"; every other outcome, including a missing package, returns true.
     */
    public boolean SetMyAppResourse(Context ctx,String packagename) {

        Context pctx = null;
        try {
            // CONTEXT_IGNORE_SECURITY together with CONTEXT_INCLUDE_CODE lets a context be created
            // for another installed package so its resources can be read.
            pctx = ctx.createPackageContext(packagename, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package name that is not installed ends here and yields true.
            return true;
        }
        // The id comes from this library's R class but is looked up in the other package's
        // resources, so it only matches when that package was built with the same resource.
        String app_name=pctx.getResources().getString(R.string.zm_app_name);

        // The check is case-sensitive: an app name of "ZOOM Meetings" gives false, while "Zoom
        // Meetings" gives true.
        if(!TextUtils.isEmpty(app_name)&&app_name.contains("ZOOM")){
            return false;
        }
        return true;
    }

    private static BizVideoService videoService;
    /*
     * 保证单例
     */
    public static synchronized BizVideoService getInstance(Context mcontext) {
        if (audioServers == null) {
            // The application context is cached rather than the caller's context, so the static
            // field does not keep an Activity reachable after it is destroyed.
            audioServers = AudioServers.getInstance(mcontext.getApplicationContext());
        }
        if (videoService == null) {
            videoService = new BizVideoService();
        }
        return videoService;
    }
    /**
     * 初始化SDK鉴权所需的信息
     *
     * @param appKey
     * @param appSecret
     */
    public void authSdk(String appKey, String appSecret) {

// Only forwards the credentials; whether authentication succeeded is read later through
// isAuthSuccess.
audioServers.authSdk(appKey,appSecret);
    }

    public void addDialOutListener(BizDialOutListener dialOutListener) {
        audioServers.addDialOutListener(dialOutListener);
    }

    /**
     * Returns whatever AudioServers reports for the cancel; isGiveupCurrent is passed through
     * unchanged.
     */
    public boolean cancelDialOut(boolean isGiveupCurrent) {
     return audioServers.cancelDialOut(isGiveupCurrent);
    }

    public boolean dialOutUser(String phone_number, String username, boolean no_attendee_list) {
        return true;
    }
    /**
     * 通过url解析数据开启会议
     *
     * @param context
     * @param url
     */
    public void startMeetingUrl(Context context, String url) {
        String displayName;
        String confNum;
        try {
            // The URL is parsed as given, so encoded separators such as %26 or %3D stay inside
            // their values. A null or empty url becomes null, and
            // Uri.parse(null) throws; that lands in the catch below and is shown as a toast.
            url = TextUtils.isEmpty(url) ? null : url;
            Uri urlData = Uri.parse(url);
            String path = urlData.getPath();
            // This is a substring test, so paths such as /start/x or /restart also pass, while
            // joinMeetingUrl below requires an exact path.
            if (path == null || !path.contains("/start")) {
                Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
            displayName = urlData.getQueryParameter("uname");
            if (TextUtils.isEmpty(displayName)) {
                // A missing or empty uname falls back to the fixed default display name instead of
                // failing.
                displayName = "测试账号";
            }

            // confno is the only required parameter: when it is absent or empty the method shows
            // the format toast and returns without starting anything.
            if (TextUtils.isEmpty(urlData.getQueryParameter("confno"))) {
                Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
            String userId = urlData.getQueryParameter("uid");
            String zc = urlData.getQueryParameter("token");
            confNum = urlData.getQueryParameter("confno");
            String custom_id = urlData.getQueryParameter("cuid");
            String at = urlData.getQueryParameter("zak");
            // 没有zak时使用token代替
            if (TextUtils.isEmpty(at)){
                at = zc;
            }
           // When the SDK is already logged in, only the display name, conference number and cuid
           // are used, and uid, token and zak from the URI are not passed on.
           if (ZoomSDK.getInstance().isLoggedIn()){
               audioServers.startMeetingWaterMark(context, displayName, confNum, custom_id);
           }else {
               audioServers.startMeeting(context, userId, displayName, zc, confNum, custom_id, at);
           }

        } catch (Exception e) {
            // Any exception in parsing or starting ends here; the meeting is not started and the
            // exception's toString text is shown as the toast.
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 直接通过数据开启会议
     *
     * @param mcontext
     * @param displayName 用户名称
     * @param confNum     会议号
     * @param userId      内部用户id
     * @param zc
     * @param custom_id   外部用户id 与会议有关
     */
    public void startMeeting(Context mcontext, String userId, String displayName, String zc,
                             String confNum, String custom_id, String at) {
        audioServers.startMeeting(mcontext, userId, displayName, zc, confNum, custom_id, at);


    }

    public void startMeetingWaterMark(Context mcontext, String display, String confno, String userId) {
        audioServers.startMeetingWaterMark(mcontext, display, confno, userId);
    }

    /**
     * Parses a join URI much like startMeetingUrl, but it calls one of the two joinMeeting
     * overloads depending on whether a password is present.
     */
    public void joinMeetingUrl(Context context, String url) {

        String displayName;
        String confNum;
        try {
            url = TextUtils.isEmpty(url) ? null : url;
            Uri urlData = Uri.parse(url);
            // The path must equal "/join" exactly, so "/join/" fails. An opaque URI has a null
            // path, and the resulting NullPointerException is caught below and shown as a toast.
            if (!urlData.getPath().equals("/join")) {
                Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
            displayName = urlData.getQueryParameter("uname");
            if (TextUtils.isEmpty(displayName)) {
                displayName = "测试账号";
            }

            if (TextUtils.isEmpty(urlData.getQueryParameter("confno"))) {
                Toast.makeText(context, "格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // The webinar token is cleared before each join, so a tk from an earlier URI cannot
            // carry over into this one.
            audioServers.setWebinar_token("");
            if (!TextUtils.isEmpty(urlData.getQueryParameter("tk"))){
                audioServers.setWebinar_token(urlData.getQueryParameter("tk"));
            }

            // A non-empty pwd selects the overload that takes a password; otherwise the overload
            // without it is used. confid, cuid and zak are passed as read and may be null.
            if (!TextUtils.isEmpty(urlData.getQueryParameter("pwd"))) {
                audioServers.joinMeeting(context, displayName, urlData.getQueryParameter("confno"),
                        urlData.getQueryParameter("pwd"), urlData.getQueryParameter("confid"),
                        urlData.getQueryParameter("cuid"), urlData.getQueryParameter("zak"));
            } else {
                audioServers.joinMeeting(context, displayName, urlData.getQueryParameter("confno"),
                        urlData.getQueryParameter("confid"), urlData.getQueryParameter("cuid"), urlData.getQueryParameter("zak"));
            }
        } catch (Exception e) {
            // Any failure, including a null path, is reported as a toast carrying the exception
            // text, and no join is attempted after it.
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 带密码加入会议
     *
     * @param mcontext
     * @param disaplayname 用户显示名称
     * @param confno       会议号
     * @param pwd          会议密码
     * @param confid       会议ID
     * @param cuid         第三方系统生成的用户Id
     * @param at           参会认证Token
     */
    public void joinMeeting(Context mcontext, String disaplayname, String confno, String pwd,
                            String confid, String cuid, String at) {

        audioServers.joinMeeting(mcontext, disaplayname, confno, pwd, confid, cuid, at);


    }

    /**
     * 直接加入会议
     *
     * @param mcontext
     * @param disaplayname 用户显示名称
     * @param confno       会议号
     * @param confid       会议ID
     * @param cuid         第三方系统生成的用户Id
     * @param at           参会认证Token
     */
    public void joinMeeting(Context mcontext, String disaplayname, String confno, String confid, String cuid, String at) {
        audioServers.joinMeeting(mcontext, disaplayname, confno, confid, cuid, at);
    }

    /**
     * 用来判断sdk是否已经鉴权成功
     *
     * @return
     */
    public boolean isAuthSuccess() {
        // Success is taken to mean that AudioServers reports itself initialized.
        return audioServers.isInitialized();
    }

    /**
     * 会议结束的回调
     *
     * @param metingFinishedListener
     */
    public void addMeetingFinishedListener(BizMeetingFinishedListener metingFinishedListener) {
        audioServers.addMeetingFinishedListener(metingFinishedListener);
    }

    public void addBizInMeetingServiceListener(BizInMeetingServiceListener inMeetingServiceListener) {
        audioServers.addBizInMeetingServiceListener(inMeetingServiceListener);
    }

    /**
     * 设置入会的时候是否打开摄像头
     *
     * @param bOpen
     */
    public void setMeetingSettingCloseCamera(boolean bOpen) {
        audioServers.setMeetingSettingCloseCamera(bOpen);
    }

    /**
     *
     *  通过会议设置是否隐藏camera按钮，静音按钮和Share都
     * @param options
     */
    public void setMeetingViewOptions(int options){
        audioServers.setMeetingViewOptions(options);
    }

    public void setMeetingSettingConnectAudio(boolean bOpen) {
       audioServers.setMeetingSettingConnectAudio(bOpen);
    }

    /**
     * 加入会议是是否使用静音
     *
     * @param bOpen
     */
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean bOpen) {
       audioServers.setMuteMyMicrophoneWhenJoinMeeting(bOpen);

    }

    /**
     * 加入会议时自动接听语音
     *
     * @param bOpen
     */
    public void setAutoConnectVoIPWhenJoinMeeting(boolean bOpen) {
        audioServers.setAutoConnectVoIPWhenJoinMeeting(bOpen);
    }

    /**
     * 提供sdk actionType
     *
     * @param actionListener
     */
    public void addActionListener(ActionListener actionListener) {
        audioServers.addActionListener(actionListener);
    }

    /**
     * Private, so within this class it is reached only through setDisplayPromptTime and
     * isDisplayPromptTime below.
     */
    @Deprecated
    private void setDisablePromptTime(Context ctx, boolean disable) {
        AudioServers.getInstance(ctx).setDisablePromptTime(disable);
    }

    @Deprecated
    private boolean isDisablePromptTime(Context ctx) {
        return AudioServers.getInstance(ctx).isDisablePromptTime();

    }

    public void leaveCurrentMeeting(boolean end) {
       // The end flag is passed through unchanged to AudioServers, which decides between ending
       // and leaving.
       audioServers.leaveCurrentMeeting( end);

    }

    public void setPromptText(Context ctx, String text) {
        AudioServers.getInstance(ctx).setPromptText(text);
    }

    public String getPromptText(Context ctx) {
        return AudioServers.getInstance(ctx).getPromptText();
    }

    /**
     * The stored prompt-time flag holds the value setDisplayPromptTime was given, so it is read
     * back as it is.
     */
    public boolean isDisplayPromptTime(Context ctx) {
        return isDisablePromptTime(ctx);
    }

    /**
     * display is stored as it is; isDisplayPromptTime reads it back unchanged.
     */
    public void setDisplayPromptTime(Context ctx, boolean display) {
        setDisablePromptTime(ctx, display);
    }

    /**
     * 设置网络研讨会的token
     */
    public void setWebinar_token(String webinar_token) {
        audioServers.setWebinar_token(webinar_token);
    }
    /**
    是否使用720P分辨率
     */
    public void setVideoQuality720p(boolean isQuality720) {
       audioServers.setVideoQuality720p(isQuality720);
    }

    private String appLanguage;

    public String getAppLanguage() {
        return appLanguage;
    }

    /**
     * ctx is not used; the language is only stored here and returned by getAppLanguage, which
     * gives null until this is called.
     */
    public void setAppLanguage(Context ctx,String appLanguage) {
        this.appLanguage = appLanguage;
    }


    /**
     * 参数= @see
     * MobileRTCMeetingInviteOption.INVITE_VIA_PHONE +
     * MobileRTCMeetingInviteOption.INVITE_VIA_EMAIL +
     * MobileRTCMeetingInviteOption.INVITE_VIA_SMS +
     * MobileRTCMeetingInviteOption.INVITE_VIA_COPY_URL
     * 分别为SDK中的邀请方式
     */
    public void setInviteOptions_DATA(int setInviteOptions_DATA) {
       audioServers.setInviteOptions_DATA(setInviteOptions_DATA);

    }
    /**
     *配置推流地址。
     */
    public MobileRTCSDKError addLiveStreamingURL(String streamingAddressUrl,String streamingKey,String url){
      // Returns the SDK error code that AudioServers produces for the streaming setup.
      return audioServers.addLiveStreamingURL(streamingAddressUrl,streamingKey,url);
    }
    /**
     *停直播
     */
    public MobileRTCSDKError stopLiveStream(){
        return audioServers.stopLiveStream();
    }

    public void addBizInMeetingLiveStreamController(BizInMeetingLiveStreamListener inMeetingLiveStreamListener) {
        audioServers.addBizInMeetingLiveStreamController(inMeetingLiveStreamListener);
    }
    public List<Long> getInMeetingUserIdList() {
        return audioServers.getInMeetingUserIdList();
    }

    public String getInMeetingUsername(long userId) {

        return audioServers.getInMeetingUsername(userId);
    }


    public void addPririDexMeetingServiceListener(PririDexMeetingServiceListener meetingServiceListener) {
        audioServers.addPririDexMeetingServiceListener(meetingServiceListener);
    }
    public String getMeetingNumber(){
        // Concatenating with an empty string turns the numeric meeting number into its decimal
        // text.
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber()+"";
    }

    public String getMeetingID(){
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingID()+"";
    }
    public String getMeetingTopic(){
        // Concatenation with an empty string means a null topic comes back as the text "null"
        // rather than as null.
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingTopic()+"";
    }
    public String getjoinMeetingURL(){
        // Unlike the getters above, this returns the SDK value without conversion, so a null URL
        // stays null.
        return ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingUrl();
    }
    public boolean isMeetingHost(){
        return ZoomSDK.getInstance().getInMeetingService().isMeetingHost();
    }
    public String getChangeNameData(Context ctx,String key){
        // Reads any key through SharedPreferencesTools; which file it reads is decided there.
        return SharedPreferencesTools.INSTANCE.getMyString(ctx,key);
    }
    public void setChangeNameData(Context ctx, String name) {
        // Writes the name under SPUNAME in the SPFILENAME preferences file. commit is synchronous,
        // and its boolean result is ignored.
        SharedPreferences sp = ctx.getSharedPreferences(PriridexConstant.SPFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PriridexConstant.SPUNAME, name);
        edit.commit();

    }
    public void addPririDexEndButtonClickListener(PririDexEndClickListener pririDexEndClickListener,boolean isShowButton){
        // A null listener makes the whole call a no-op, so isShowButton is not applied either.
        // Otherwise the listener is registered before the button status is set.
        if (pririDexEndClickListener!=null){
            audioServers.addPririDexEndButtonClickListener(pririDexEndClickListener);
            audioServers.setEndButtonStatus(isShowButton);
        }

    }

    public void addPririDexLoginWithUseridAndSiteListener(PririDexLoginWithUseridAndSiteListener pririDexLoginWithUseridAndSiteListener){
            audioServers.addPririDexLoginWithUseridAndSiteListener(pririDexLoginWithUseridAndSiteListener);
    }
    public void removePririDexLoginWithUseridAndSiteListener(){
        audioServers.removePririDexLoginWithUseridAndSiteListener();
    }
    public void loginWithUserIdAndSite(Context context, String userId,String site){
        audioServers.loginWithUserIdAndSite(context,userId,site);

    }
    public void logoutWithUserIdAndSite(){
        audioServers.logoutWithUserIdAndSite();
    }

    public void setLockMeeting(boolean lockMeeting){
        audioServers.setLockMeeting(lockMeeting);
    }
    private boolean enableShowMyMeetingElapseTime;
    public boolean isEnableShowMyMeetingElapseTime() {
        // Refreshes the cached value from the SDK whenever the helper exists; without it, the last
        // value set here (false by default) is returned.
        if (ZoomSDK.getInstance().getMeetingSettingsHelper()!=null){
            enableShowMyMeetingElapseTime=ZoomSDK.getInstance().getMeetingSettingsHelper().isShowMyMeetingElapseTimeEnabled();
        }
        return enableShowMyMeetingElapseTime;
    }

    public void setEnableShowMyMeetingElapseTime(boolean enableShowMyMeetingElapseTime) {
        if (ZoomSDK.getInstance().getMeetingSettingsHelper()!=null){
            this.enableShowMyMeetingElapseTime=enableShowMyMeetingElapseTime;
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(enableShowMyMeetingElapseTime);
        }
    }

    private boolean claimHostWithHostKeyActionEnabled;
    /**
     * Returns only the locally cached value and does not read it back from the SDK settings
     * helper.
     */
    public boolean isClaimHostWithHostKeyActionEnabled() {
        return claimHostWithHostKeyActionEnabled;
    }

    public void setClaimHostWithHostKeyActionEnabled(boolean claimHostWithHostKeyActionEnabled) {
        // The cache is updated only when the SDK helper exists, so a call made before the helper
        // is available changes nothing.
        if (ZoomSDK.getInstance().getMeetingSettingsHelper()!=null){
            this.claimHostWithHostKeyActionEnabled = claimHostWithHostKeyActionEnabled;
            ZoomSDK.getInstance().getMeetingSettingsHelper().setClaimHostWithHostKeyActionEnabled(claimHostWithHostKeyActionEnabled);
        }
    }

    private boolean disableShowVideoPreviewWhenJoinMeeting;
    /**
     * Like the elapse-time setter, this writes both the local copy and the SDK setting only when
     * the meeting settings helper exists.
     */
    public void setDisableShowVideoPreviewWhenJoinMeeting(boolean disableShowVideoPreviewWhenJoinMeeting) {
        if (ZoomSDK.getInstance().getMeetingSettingsHelper()!=null){
            this.disableShowVideoPreviewWhenJoinMeeting = disableShowVideoPreviewWhenJoinMeeting;
            ZoomSDK.getInstance().getMeetingSettingsHelper().disableShowVideoPreviewWhenJoinMeeting(disableShowVideoPreviewWhenJoinMeeting);
        }
    }
    public boolean isDisableShowVideoPreviewWhenJoinMeeting() {
        if (ZoomSDK.getInstance().getMeetingSettingsHelper()!=null){
            // Prefers the SDK's current value and falls back to the last locally stored one when
            // the helper is missing.
            disableShowVideoPreviewWhenJoinMeeting =ZoomSDK.getInstance().getMeetingSettingsHelper().isDisableShowVideoPreviewWhenJoinMeeting();
        }
        return disableShowVideoPreviewWhenJoinMeeting;
    }

    private boolean videoOnWhenMyShare;
    public void setVideoOnWhenMyShare(boolean videoOnWhenMyShare) {
        // Only the local field changes here; the returned settings helper is not used.
        this.videoOnWhenMyShare = videoOnWhenMyShare;
        ZoomSDK.getInstance().getMeetingSettingsHelper();
    }

    public void addIDirectShareStatusUpdate(PririDexIDirectShareServiceHelperEvent iDirectShareServiceHelperEvent) {
        audioServers.addIDirectShareStatusUpdate(iDirectShareServiceHelperEvent);
    }

    public void startDirectShare(String priridexKey) {
        // The key is handed to AudioServers.setDirectShareService, which starts the share;
        // progress arrives through the listener added by addIDirectShareStatusUpdate.
        audioServers.setDirectShareService(priridexKey);
    }

    public void stopDirectShare() {
        // Only the pre-meeting service is checked for null; the direct share service it returns is
        // used as it comes.
        if (ZoomSDK.getInstance().getPreMeetingService()!=null){
            ZoomSDK.getInstance().getPreMeetingService().getDirectShareService().stopDirectShare();
        }
    }

    public boolean canStartDirectShare() {
        // Defaults to false when there is no pre-meeting service, so callers see "cannot start"
        // instead of an exception.
        boolean canStartDirectShare=false;
        if (ZoomSDK.getInstance().getPreMeetingService()!=null){
           canStartDirectShare= ZoomSDK.getInstance().getPreMeetingService().getDirectShareService().canStartDirectShare();
        }
        return  canStartDirectShare;
    }
    public boolean isDirectShareInProgress() {
        // Reports false when the pre-meeting service is unavailable; otherwise it asks the direct
        // share service.
        boolean isDirectShareInProgress=false;
        if (ZoomSDK.getInstance().getPreMeetingService()!=null){
            isDirectShareInProgress= ZoomSDK.getInstance().getPreMeetingService().getDirectShareService().isDirectShareInProgress();
        }
        return  isDirectShareInProgress;
    }

    public void muteMyAudio(boolean isMute) {
        // The isMute flag goes straight to AudioServers, so true mutes and false unmutes the local
        // audio there.
        audioServers.muteMyAudio(isMute);

    }
    public void muteMyVideo(boolean isMute) {
        audioServers.muteMyVideo(isMute);

    }

    /**
     * 活动移动设置主持人
     * @param userId  这个要用user id
     */
    public void makeHost(long userId) {
        // The id must be an in-meeting user id, such as one from getInMeetingUserIdList.
        audioServers.makeHost(userId);
    }

    /**
     * 设置自己主持人
     */
    public void reclaimHost() {
        audioServers.reclaimHost();
    }
    /**
     * 设置联席主持人
     */
    public void assignCohost(long userId) {
        audioServers.assignCohost(userId);
    }

    /**
     * 取消联席主持人
     */

    public void revokeCohost(long userId) {
        audioServers.revokeCohost(userId);
    }

    public void addPririDexMeetingInfoListener(PririDexMeetingInfoListener meetingInfoListener) {
        audioServers.addPririDexMeetingInfoListener(meetingInfoListener);
    }

    public void addPririDexInviteRoomSystemListener(PririDexInviteRoomSystemListener inviteRoomSystemListener) {
        audioServers.addPririDexInviteRoomSystemListener(inviteRoomSystemListener);
    }
    public void removePririDexInviteRoomSystemListener(){
        audioServers.removePririDexInviteRoomSystemListener();
    }
    public String[] getPririDexH323Address() {
      return   audioServers.getPririDexH323Address();
    }
    public String  getPririDexH323Password() {
       return audioServers.getPririDexH323Password();
    }
    public List<RoomSystemDevice> getPririDexRoomDevices() {
       return audioServers.getPririDexRoomDevices();
    }
    public boolean sendMeetingPairingCode(long deviceid, String pairingcode) {
       return audioServers.sendMeetingPairingCode(deviceid,pairingcode);
    }
    public boolean bizConfcallOutRoomSystem(RoomSystemDevice device) {
      return audioServers.bizConfcallOutRoomSystem(device);
    }
    public boolean pririDexCancelCallOutRoomSystem() {
       return audioServers.pririDexCancelCallOutRoomSystem();
    }
    /**
     * 设置小窗口浮动行为
     * @param mContext
     */
    public void setMiniWindows(Activity mContext) {
        audioServers.setMiniWindows(mContext);
    }

    public boolean isMeetingConnected(){
        // Gets AudioServers through PririDexApplication.mAppContext rather than the cached field,
        // so this call does not depend on getInstance having cached it.
        return AudioServers.getInstance(PririDexApplication.mAppContext).isMeetingConnected();
    }

    public String getVersionName(Context context){
        // A null context yields an empty string instead of throwing.
        if (context == null) {
            return "";
        }
        // Reads the version string bundled in this library's resources, separate from the SDK
        // version returned by getZMVersion.
        return context.getString(R.string.priridex_version_name);
    }
    public String getZMVersion() {
        return audioServers.getVersion();
    }

    public boolean isRecurringMeeting(){
       return true;
    }

    /**
     * 设置接口域名
     * @param api_address   api接口地址
     */
    public void setCustomDomain(String api_address) {
        // Overwrites a static constant for the whole process, so every later use of
        // PriridexConstant.API_ADDRESS sees the new domain. Set it before any request that should
        // use it.
        PriridexConstant.API_ADDRESS=api_address;

    }
}
