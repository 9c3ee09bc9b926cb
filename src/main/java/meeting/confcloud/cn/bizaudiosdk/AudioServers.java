/*
 * Wraps the Zoom SDK in one app-wide singleton. It authenticates against a backend, initializes
 * the SDK, starts or joins meetings, and relays SDK callbacks to the app's own listener
 * interfaces. authSdk must succeed first, because its reply supplies the JWT for SDK
 * initialization and stores the channel ID and key that the later user login signs with. Each
 * public start or join method passes through getConfInfoBymeetingNumber and concurrentMeetingTime,
 * which query the backend about the meeting and cache site and capture settings. gotoMeeting then
 * picks a check method by a type tag, and that method builds SDK options from the UI flags held
 * here. Network replies are observed on the Android main thread, so listener calls and toasts made
 * from them run there.
 */
package meeting.confcloud.cn.bizaudiosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import meeting.confcloud.cn.bizaudiosdk.activity.CustomMeetingActivity;
import meeting.confcloud.cn.bizaudiosdk.bean.GsonBeanAuthResult;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.ActionListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexEndClickListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexIDirectShareServiceHelperEvent;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexInMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexInviteRoomSystemListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexLoginWithUseridAndSiteListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingEndReasonListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingErrorListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingInfoListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizDialOutListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizInMeetingLiveStreamListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizInMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizMeetingFinishedListener;
import meeting.confcloud.cn.bizaudiosdk.menum.BizConfDirectShareStatus;
import meeting.confcloud.cn.bizaudiosdk.menum.BizconfMeetingStatus;
import meeting.confcloud.cn.bizaudiosdk.tools.SharedPreferencesTools;
import meeting.confcloud.cn.bizaudiosdk.utils.EncryptionDecryption;
import meeting.confcloud.cn.bizaudiosdk.utils.LogutilGeorge;
import meeting.confcloud.cn.bizaudiosdk.utils.MD5Tool;
import meeting.confcloud.cn.bizaudiosdk.utils.NetworkConnectedUtils;
import meeting.confcloud.cn.bizaudiosdk.utils.SystemUtils;
import meeting.confcloud.cn.bizaudiosdk.view.MyProgressDialog;
import meeting.confcloud.cn.bizaudiosdk.webservice.APIService;
import meeting.confcloud.cn.bizaudiosdk.webservice.APITools;
import meeting.confcloud.cn.bizaudiosdk.webservice.bean.ConfRemainedTimeEntity;
import meeting.confcloud.cn.bizaudiosdk.webservice.bean.MeetingStatusEntity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import us.zoom.sdk.CameraControlRequestResult;
import us.zoom.sdk.CameraControlRequestType;
import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.DirectShareStatus;
import us.zoom.sdk.EnumComponentType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.ICameraControlRequestHandler;
import us.zoom.sdk.IDirectShareServiceHelperEvent;
import us.zoom.sdk.IDirectShareViaMeetingIDOrPairingCodeHandler;
import us.zoom.sdk.IMeetingArchiveConfirmHandler;
import us.zoom.sdk.IMeetingInputUserInfoHandler;
import us.zoom.sdk.IMeetingInviteMenuItem;
import us.zoom.sdk.IRecoverMeetingHandle;
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.InMeetingAppSignalPanelHandler;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingLiveStreamController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.InviteRoomSystemListener;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParam4WithoutLogin;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCFocusModeShareType;
import us.zoom.sdk.MobileRTCNetworkQuality;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.RawLiveStreamInfo;
import us.zoom.sdk.RequestRawLiveStreamPrivilegeHandler;
import us.zoom.sdk.RoomSystemDevice;
import us.zoom.sdk.SDKNotificationServiceError;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams4NormalUser;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.VideoScene;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKFileReceiver;
import us.zoom.sdk.ZoomSDKFileSender;
import us.zoom.sdk.ZoomSDKFileTransferInfo;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;
import us.zoom.sdk.ZoomSDKRawDataMemoryMode;
import us.zoom.sdk.ZoomUIDelegate;

/**
 * One instance implements the SDK's initialization, meeting, in-meeting, live-stream,
 * direct-share, room-system and authentication listener interfaces, so every SDK callback lands
 * here. Each callback either forwards to the matching app listener field or does nothing. Obtain
 * the object only through getInstance, because the constructor is private.
 */
public class AudioServers implements ZoomSDKInitializeListener, MeetingServiceListener, InMeetingServiceListener, InMeetingLiveStreamController.InMeetingLiveStreamListener, IDirectShareServiceHelperEvent, InviteRoomSystemListener, ZoomSDKAuthenticationListener {
    /**
     * The lazily created singleton. It is written once in getInstance and never cleared, so it
     * lives as long as the process.
     */
    private static AudioServers audioServers;
    /**
     * An application context taken in the constructor. It is used for network checks, the app
     * version name, shared preferences, SDK initialization and the SDK version lookup.
     */
    private Context context;
    private static final String TAG = "AudioServers";
    /**
     * Copied into no_video on every start and join, so true makes the user enter with the camera
     * off.
     */
    private boolean meetingSettingCloseCamera;
    /**
     * This listener receives every numeric status this class reports: the SDK init result code, 2
     * and 4 for specific auth failures, 1003 when a meeting call finds the SDK uninitialized,
     * 10001 for other auth errors, 10002 for auth request errors, 10003 for no network and 10004
     * for an expired auth identity.
     */
    private ActionListener mActionListener;//老ZoomSDK初始化监听接口
    /**
     * Called directly on user join and leave callbacks, so it must be set through
     * addBizInMeetingServiceListener before participants change.
     */
    private BizInMeetingServiceListener mBizInMeetingServiceListener;//老ZoomSDK进入会议监听接口
    /**
     * Notified with onMeetingFinished when the status reaches IDLE, and with inMeetingStatus when
     * it reaches INMEETING.
     */
    private BizMeetingFinishedListener mBizMeetingServiceListener;//会议结束监听接口

    private GsonBeanAuthResult gsonBeanAuthResult = new GsonBeanAuthResult();
    private WebServerOperation webServerOperation;
    /**
     * Copied unchanged into invite_options of every start and join request.
     */
    private int InviteOptions_DATA = 0;  //显示的邀请信息配置
    /**
     * Copied unchanged into meeting_views_options of every start and join request.
     */
    private int meetingViewOptions = 0;  //自定义视图配置信息
    /**
     * An empty string means no webinar. A non-empty token is applied only by the two join paths,
     * never by the start paths.
     */
    private String webinar_token = "";   //网络研讨会相关信息
    /**
     * Passed as no_audio, so true means the user joins without connecting audio, as the setter's
     * own comment says.
     */
    private boolean meetingSettingConnectAudio = false;
    private boolean disableMeetingTitle; //是否显示会议主题
    private boolean disableTopBar;  //true则自行添加topbar
    private boolean disableBottomBar;  //true则自行添加bottombar
    private boolean no_invite;   //true则自行添加邀请按钮


    private boolean endButtonStatus = false;
    /**
     * Copied into no_webinar_register_dialog, and only on the two join paths.
     */
    private boolean no_webinar_register_dialog = false;
    //顶部菜单信息
    private boolean disableCallIn;  //是否禁用电话呼入
    /**
     * disableCallIn, disableCallOut and disableDriverMode feed no_dial_in_via_phone,
     * no_dial_out_to_phone and no_driving_mode on every start and join.
     */
    private boolean disableCallOut; //是否禁用电话呼出
    private boolean disableDriverMode;  //是否禁用驾驶模式
    /**
     * When true, a start or join attempted before the SDK is initialized is dropped silently
     * instead of showing the auth-failed toast.
     */
    private boolean disableAuthFailedPrompt;
    private boolean shouldShowConnectingUI;

    private String webinarName;
    private String webinarEmail;

    private static final int NEWSTYPE = 0;
    private static final int STYPE = 1;
    /**
     * Used both as the Handler message code and as the action code passed to mActionListener for
     * the no-network case.
     */
    public static final int SEND_TOAST_HTTP_STATUS_NONETWORK = 10003;

    //加入会议、密码加入会议判断
    private String STARTMEETING = "startMeeting";
    /**
     * The four type tags travel through getConfInfoBymeetingNumber and concurrentMeetingTime into
     * gotoMeeting, which compares them with equals. A tag that matches none of them starts or
     * joins nothing.
     */
    private String STARTMEETINGWATERMARK = "startMeetingWatermark";
    private String JOINMEETING = "joinMeeting";
    private String JOINMEETINGPWD = "joinMeetingPwd";
    private MyProgressDialog myProgressDialog = null;

    private int hidemeetingpanel = 0;         //是否显示底部菜单
    private int hideinvitebutton = 0;         //是否显示邀请按钮

    /**
     * Bound to the looper of whichever thread first calls getInstance. It reacts only to
     * SEND_TOAST_HTTP_STATUS_NONETWORK, and only while an action listener is registered; other
     * message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEND_TOAST_HTTP_STATUS_NONETWORK && mActionListener != null) {
                // The second argument is msg.what, so the listener receives 10003 as both the
                // action code and the detail code.
                mActionListener.onAction(SEND_TOAST_HTTP_STATUS_NONETWORK, Integer.valueOf(msg.what), "无网络");
            }
        }
    };
    /**
     * channelId and key are static and hold empty strings until an auth reply succeeds.
     * rxjavaMainThreadAuth writes them, and loginWithUserIdAndSite reads them to build its request
     * and signature.
     */
    private static String channelId = "";
    private static String key = "";
    /**
     * The auth ID from the last successful auth reply. It is written in rxjavaMainThreadAuth.
     */
    private static int authId;

    //其他属性
    public int getHidemeetingpanel() {
        return hidemeetingpanel;
    }

    public void setHidemeetingpanel(int hidemeetingpanel) {
        this.hidemeetingpanel = hidemeetingpanel;
    }

    public int getHideinvitebutton() {
        return hideinvitebutton;
    }

    public void setHideinvitebutton(int hideinvitebutton) {
        this.hideinvitebutton = hideinvitebutton;
        // Keeps no_invite in step with the integer flag. For example, 1 sets no_invite to true,
        // while 0, 2 or any other value sets it to false.
        if (hideinvitebutton == 1) {
            no_invite = true;
        } else {
            no_invite = false;
        }
    }

    public boolean isDisableAuthFailedPrompt() {
        return disableAuthFailedPrompt;
    }

    public void setDisableAuthFailedPrompt(boolean disableAuthFailedPrompt) {
        this.disableAuthFailedPrompt = disableAuthFailedPrompt;
    }

    public boolean isShouldShowConnectingUI() {
        return shouldShowConnectingUI;
    }

    public void setShouldShowConnectingUI(boolean shouldShowConnectingUI) {
        this.shouldShowConnectingUI = shouldShowConnectingUI;
    }

    public String getWebinarName() {
        return webinarName;
    }

    public void setWebinarName(String webinarName) {
        this.webinarName = webinarName;
    }

    public String getWebinarEmail() {
        return webinarEmail;
    }

    public void setWebinarEmail(String webinarEmail) {
        this.webinarEmail = webinarEmail;
    }

    public boolean isNo_webinar_register_dialog() {
        return no_webinar_register_dialog;
    }

    public void setNo_webinar_register_dialog(boolean no_webinar_register_dialog) {
        this.no_webinar_register_dialog = no_webinar_register_dialog;
    }

    public boolean isEndButtonStatus() {
        return endButtonStatus;
    }

    public void setEndButtonStatus(boolean endButtonStatus) {
        this.endButtonStatus = endButtonStatus;
    }

    public void setDisableTopBar(boolean disableTopBar) {
        this.disableTopBar = disableTopBar;
    }

    public boolean isDisableBottomBar() {
        return disableBottomBar;
    }

    public void setDisableBottomBar(boolean disableBottomBar) {
        this.disableBottomBar = disableBottomBar;
    }

    public boolean isNo_invite() {
        return no_invite;
    }

    public void setNo_invite(boolean no_invite) {
        this.no_invite = no_invite;
    }

    public int getMeetingViewOptions() {
        return meetingViewOptions;
    }

    public void setMeetingViewOptions(int meetingViewOptions) {
        this.meetingViewOptions = meetingViewOptions;
    }

    public boolean isDisableMeetingTitle() {
        return disableMeetingTitle;
    }

    public void setDisableMeetingTitle(boolean disableMeetingTitle) {
        this.disableMeetingTitle = disableMeetingTitle;
    }

    public void setDisableCallIn(boolean disableCallIn) {
        this.disableCallIn = disableCallIn;
    }

    public void setDisableCallOut(boolean disableCallOut) {
        this.disableCallOut = disableCallOut;
    }

    public void setDisableDriverMode(boolean disableDriverMode) {
        this.disableDriverMode = disableDriverMode;
    }

    //单例
    public static synchronized AudioServers getInstance(Context context) {
        // Because the method is synchronized, concurrent first calls still create only one
        // instance. Only the first caller's context is used (as its application context); contexts
        // passed on later calls are ignored.
        if (audioServers == null) {
            audioServers = new AudioServers(context);

        }
        return audioServers;
    }


    /**
     * Exposes the handler so other code can post a SEND_TOAST_HTTP_STATUS_NONETWORK message and
     * have it reach the action listener.
     */
    public Handler getHandler() {
        return mHandler;
    }

    //sign = md5(channelId|key)
    public void authSdk(final String channelId, final String key) {

        // Without a connection no request is made; the no-network message goes through mHandler
        // instead, so the listener hears about it asynchronously on the handler's looper.
        if (NetworkConnectedUtils.isNetworkConnected(context)) {
            try {
                String appVersion = SystemUtils.getVersionName(context);
                // The signature is the MD5 of the channel ID and key joined by a pipe. For
                // example, channel "c1" and key "k1" are hashed as the text "c1|k1".
                String sign = MD5Tool.getMD5Digest(channelId + "|" + key);
                boolean bol = ZoomSDK.getInstance().isInitialized();
                // When the SDK is already initialized, the whole auth round trip is skipped and no
                // listener callback is made at all.
                if (!bol) {
                    // The request carries the channel ID, the signature, the app version name and
                    // device information. It runs on an IO thread and delivers its result on the
                    // main thread, which SDK initialization relies on.
                    APITools.INSTANCE.getApiService(context)
                            .auth(channelId, sign, appVersion, WebServerOperation.getEquipmentInfo(context))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GsonBeanAuthResult>() {
                                @Override
                                public void accept(GsonBeanAuthResult gsonBeanAuthResult) throws Exception {
                                    Log.i("authRxjava", "new Consumer<GsonBeanAuthResult> 线程=" + Thread.currentThread().getName());
                                    // A successful HTTP reply is not yet a successful auth.
                                    // rxjavaMainThreadAuth inspects the status before touching the
                                    // SDK.
                                    rxjavaMainThreadAuth(gsonBeanAuthResult, channelId, key);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.i("authRxjava", "new Consumer<Throwable>() throwable=" + throwable.toString());
                                    if (mActionListener != null) {
                                        // Transport or parse failures reach the listener as code
                                        // 10002, with the exception text as the message.
                                        mActionListener.onAction(10002, 0, throwable.toString());
                                    }
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    Log.i("authRxjava", "new Action() auth完成");
                                }
                            });
                }
            } catch (Exception e) {
                // Exceptions thrown while building the request, such as from the version or MD5
                // lookup, are only logged; the action listener is not told.
                e.printStackTrace();
                Log.i("authRxjava", "auth fali Exception" + e.toString());
            }
        } else {

            // A fresh Message with what set to 10003 is routed through handleMessage above, which
            // turns it into the listener call.
            Message msg = new Message();
            msg.what = SEND_TOAST_HTTP_STATUS_NONETWORK;
            mHandler.sendMessage(msg);
            Log.i("authRxjava", "auth fali network not connnect");
        }

    }

    /**
     * Checks the auth reply status, then either reports the failure or stores the credentials and
     * initializes the SDK. Failures are mapped as follows: status 101 becomes action 2, status 109
     * becomes action 4, and any other non-success status, for example 500, becomes action 10001.
     * Each carries the original status and message.
     */
    private void rxjavaMainThreadAuth(GsonBeanAuthResult gsonBeanAuthResult, String channelId, String key) {
        if (gsonBeanAuthResult == null || gsonBeanAuthResult.getStatus() != PriridexConstant.JSON_RESULT_SUCCESS) {
            // The shared flag in BizVideoService is cleared on any auth failure, so other code can
            // tell that auth did not succeed.
            BizVideoService.isAutoSuccessed = false;
            if (mActionListener != null) {
                if (gsonBeanAuthResult.getStatus() == 101) {
                    mActionListener.onAction(2, gsonBeanAuthResult.getStatus(), gsonBeanAuthResult.getMessage());

                } else if (gsonBeanAuthResult.getStatus() == 109) {
                    mActionListener.onAction(4, gsonBeanAuthResult.getStatus(), gsonBeanAuthResult.getMessage());

                } else {
                    mActionListener.onAction(10001, gsonBeanAuthResult.getStatus(), gsonBeanAuthResult.getMessage());    // 授权接口返回错误
                }
            }
            return;
        }
        //第二步，保存authId
        GsonBeanAuthResult.DataBean dataBean = gsonBeanAuthResult.getData();
        // The auth ID, channel ID and key are kept in static fields because the later user login
        // signs its request with the same channel ID and key.
        authId = dataBean.getAuthId();
        AudioServers.channelId = channelId;
        AudioServers.key = key;

        //第三步 使用授权码初始化SDK
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // The SDK is initialized with logging and crash dumps enabled, a log size of 50, and stack
        // memory mode for raw video data.
        ZoomSDKInitParams initParams = new ZoomSDKInitParams();
        initParams.enableLog = true;
        initParams.enableGenerateDump = true;  //程序崩溃时是否生成dump文件，true-是
        initParams.logSize = 50;  //日志大小
        // The JWT token from the auth reply is what authorizes SDK initialization; no other
        // credential is passed to initialize.
        initParams.jwtToken = dataBean.getToken();
        initParams.domain = "zoom.us";
        Log.d("ZG", "jwtToken received");
        initParams.videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;
        // Passing this as the listener makes the SDK call onZoomSDKInitializeResult, which
        // finishes setup and reports the init result code.
        zoomSDK.initialize(context, this, initParams);
        // The flag is set as soon as initialize is called, before the asynchronous init result
        // arrives, so it reflects auth success rather than SDK init success.
        BizVideoService.isAutoSuccessed = true;

    }

    /*********************
     * 取消外拨
     *********************/
    public boolean cancelDialOut(boolean ispstn) {
        boolean flag = true;
        final ZoomSDK sdk = ZoomSDK.getInstance();
        MeetingService meetingService = sdk.getMeetingService();

        return flag;
    }

    /********************
     * 开始会议
     *********************/
    public void startMeeting(Context context, String userId, String displayName, String token, String meetingNo, String cuid, String zak) {
        // The meeting is not started here. The backend check runs first, and startMeetingCheck is
        // reached only through gotoMeeting with the STARTMEETING tag.
        getConfInfoBymeetingNumber(context, meetingNo, "", STARTMEETING, userId, displayName, token, cuid, zak, "", "");
    }

    /**
     * Starts a meeting without a user login, using an access token. It requires an initialized SDK
     * and a non-blank meeting number, and returns early with only a log entry otherwise. Its
     * result code from the SDK is logged, not returned.
     */
    private void startMeetingCheck(Context context, String userId, String displayName, String token, String meetingNo, String cuid, String zak) {
        Log.e(mTag, " startMeetingCheck " +
                " userId=  " + userId +
                "\nmeetingNo = " + meetingNo
        );
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // When the SDK is not initialized and an action listener is registered, the listener gets
        // code 1003 and the method returns.
        if (!zoomSDK.isInitialized()) {
            if (mActionListener != null) {
                mActionListener.onAction(1003, 0, "SDK未初始化");
                return;
            }
        }
        // Blank meeting numbers such as "   " are rejected after trimming, with only a log entry.
        if (TextUtils.isEmpty(meetingNo.trim())) {
            Log.e(mTag, "meetingNo error");
            return;
        }

        // A non-empty display name is handed to BizVideoService before the meeting starts. An
        // empty name leaves its stored name unchanged.
        if (!TextUtils.isEmpty(displayName)) {
            BizVideoService.getInstance(context).setChangeNameData(context, displayName);
        }
        //取得相关的会议service
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService == null) {
            return;
        }
        // The options mirror the flags held in this singleton, so setters must be called before
        // starting for their values to take effect.
        StartMeetingOptions opts = new StartMeetingOptions();
        opts.customer_key = cuid;
        opts.invite_options = InviteOptions_DATA;
        opts.no_audio = meetingSettingConnectAudio;
        opts.no_video = meetingSettingCloseCamera;
        // no_disconnect_audio is fixed to true on every start and join path; no setter changes it.
        opts.no_disconnect_audio = true;
        opts.no_titlebar = disableTopBar; //true则自行添加topbar
        opts.no_bottom_toolbar = disableBottomBar; //true则自行添加bottombar
        opts.no_invite = no_invite;   //true则自行添加邀请按钮
        opts.no_driving_mode = disableDriverMode;
        opts.no_dial_in_via_phone = disableCallIn;
        opts.no_dial_out_to_phone = disableCallOut;
        opts.meeting_views_options = meetingViewOptions;
        // When the app asks for custom end reasons or errors, the matching SDK message flags are
        // set from those two booleans.
        opts.no_meeting_end_message = isCustomPririDexMeetingEndReason;
        opts.no_meeting_error_message = isCustomPririDexMeetingError;
        //增加会议号自定义显示
        opts.custom_meeting_id = context.getResources().getString(R.string.inmeeting_changezoomtoptext);
        StartMeetingParamsWithoutLogin params4WithoutLogin = new StartMeetingParamsWithoutLogin();

        // This first assignment never survives. The branch below replaces it with zak when zak is
        // non-empty, otherwise with token; for example, zak "" and token "t1" give "t1".
        params4WithoutLogin.zoomAccessToken = userId;
        params4WithoutLogin.userType = 1;
        params4WithoutLogin.displayName = displayName;
        params4WithoutLogin.meetingNo = meetingNo;
        //有zak时优先使用zak
        if (!TextUtils.isEmpty(zak)) {
            params4WithoutLogin.zoomAccessToken = zak;
        } else {
            params4WithoutLogin.zoomAccessToken = token;
        }
        // The SDK return code is only logged. Callers learn the outcome through
        // onMeetingStatusChanged instead.
        int ret = meetingService.startMeetingWithParams(context, params4WithoutLogin, opts);

        Log.e(mTag, "startMeetingCheck  res = " + ret);
    }

    /*******************
     * 开启水印会议接口
     */
    public void startMeetingWaterMark(Context context, String displayName, String meetingNo, String cuid) {
        // The watermark start also goes through the backend check first; only the display name,
        // meeting number and cuid are carried forward.
        getConfInfoBymeetingNumber(context, meetingNo, "", STARTMEETINGWATERMARK, "", displayName, "", cuid, "", "", "");
    }

    /**
     * Same precondition checks and options as startMeetingCheck, but it uses the normal-user start
     * parameters.
     */
    private void startMeetingWaterMarkCheck(Context context, String displayName, String meetingNo, String cuid) {
        Log.e(mTag, " startMeetingWaterMarkCheck " +
                " userName=  " + displayName +
                "\nmeetingNo = " + meetingNo +
                "\ncuid = " + cuid +
                "\n"
        );
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            if (mActionListener != null) {
                mActionListener.onAction(1003, 0, "SDK未初始化");
                return;
            }
        }
        if (TextUtils.isEmpty(meetingNo.trim())) {
            Log.e(mTag, "meetingNo error");
            return;
        }

        if (!TextUtils.isEmpty(displayName)) {
            BizVideoService.getInstance(context).setChangeNameData(context, displayName);
        }
        //取得相关的会议service
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService == null) {
            return;
        }
        StartMeetingOptions opts = new StartMeetingOptions();
        opts.customer_key = cuid;
        opts.invite_options = InviteOptions_DATA;
        opts.no_audio = meetingSettingConnectAudio;
        opts.no_video = meetingSettingCloseCamera;
        opts.no_disconnect_audio = true;
        opts.no_titlebar = disableTopBar; //true则自行添加topbar
        opts.no_bottom_toolbar = disableBottomBar; //true则自行添加bottombar
        opts.no_invite = no_invite;   //true则自行添加邀请按钮
        opts.no_driving_mode = disableDriverMode;
        opts.no_dial_in_via_phone = disableCallIn;
        opts.no_dial_out_to_phone = disableCallOut;
        opts.meeting_views_options = meetingViewOptions;
        opts.no_meeting_end_message = isCustomPririDexMeetingEndReason;
        opts.no_meeting_error_message = isCustomPririDexMeetingError;

        //需要改变会议顶部状态栏显示：加上下面一行代码
        opts.custom_meeting_id = context.getResources().getString(R.string.inmeeting_changezoomtoptext);//自定义会议号

        // These parameters carry only the meeting number: no access token and no display name are
        // set on them.
        StartMeetingParams4NormalUser params = new StartMeetingParams4NormalUser();
        params.meetingNo = meetingNo;
        int ret = meetingService.startMeetingWithParams(context, params, opts);

        Log.e(mTag, " startMeetingWaterMarkCheck  res =  " + ret + "\n");
    }

    /*********************
     * 密码加入会议
     */
    public void joinMeeting(Context context, String displayName, String meetingNo, String meetingPassWord, String userId, String cuid, String zak) {

        // The user ID travels as uId and the password as meetingPassWord; the empty strings fill
        // the start-only slots.
        getConfInfoBymeetingNumber(context, meetingNo, "", JOINMEETINGPWD, "", displayName, "", cuid, zak, userId, meetingPassWord);
    }

    /**
     * Joins with a password, using the same option rules as joinMeetingCheck. It differs in
     * setting the password and in leaving the access token unset when zak is empty.
     */
    private void JoinMeetingPwdCheck(Context context, String displayName, String meetingNo, String meetingPassWord, String userId, String cuid, String zak) {

        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            if (mActionListener != null) {
                mActionListener.onAction(1003, 0, "SDK未初始化");
                return;
            }
        }

        if (TextUtils.isEmpty(meetingNo.trim())) {
            return;
        }

        if (!TextUtils.isEmpty(displayName)) {
            BizVideoService.getInstance(context).setChangeNameData(context, displayName);
        }

        // Unlike the start paths, there is no null check on the meeting service here.
        MeetingService meetingService = zoomSDK.getMeetingService();
        //加入会议,有特定的校验规则，看接入指南
        JoinMeetingOptions opts = new JoinMeetingOptions();
        opts.invite_options = InviteOptions_DATA;
        opts.customer_key = cuid;
        opts.no_audio = meetingSettingConnectAudio;
        opts.no_video = meetingSettingCloseCamera;
        opts.no_disconnect_audio = true;
        opts.no_titlebar = disableTopBar; //true则自行添加topbar
        opts.no_bottom_toolbar = disableBottomBar; //true则自行添加bottombar
        opts.no_invite = no_invite;   //true则自行添加邀请按钮
        opts.no_driving_mode = disableDriverMode;
        opts.no_dial_in_via_phone = disableCallIn;
        opts.no_dial_out_to_phone = disableCallOut;
        opts.no_meeting_end_message = isCustomPririDexMeetingEndReason;
        opts.no_meeting_error_message = isCustomPririDexMeetingError;
        opts.meeting_views_options = meetingViewOptions;

        // With a non-empty webinar token, the token goes into the options, and a web URL built
        // from the meeting number and token is passed to the meeting service before joining.
        if (!webinar_token.equals("")) {
            opts.webinar_token = webinar_token;
            String webUrl = String.format("https://meeting.example/w/%s?tk=%s", meetingNo, webinar_token);
            meetingService.handZoomWebUrl(webUrl);
        }
        opts.no_webinar_register_dialog = no_webinar_register_dialog;

        //需要改变会议顶部状态栏显示：加上下面一行代码
        opts.custom_meeting_id = context.getResources().getString(R.string.inmeeting_changezoomtoptext);//自定义会议号

        JoinMeetingParam4WithoutLogin joinMeetingParam = new JoinMeetingParam4WithoutLogin();
        joinMeetingParam.userType = 1;
        joinMeetingParam.displayName = displayName;
        joinMeetingParam.meetingNo = meetingNo;
        joinMeetingParam.password = meetingPassWord;
        // zak is used as the access token only when non-empty; otherwise the parameter keeps its
        // default.
        if (!TextUtils.isEmpty(zak)) {
            joinMeetingParam.zoomAccessToken = zak;
        }

        // The join result code is only logged; the outcome arrives through onMeetingStatusChanged.
        int JoinMeetingPwdret = meetingService.joinMeetingWithParams(context, joinMeetingParam, opts);
        Log.d("JoinMeetingPwdCheck", "JoinMeetingPwdCheck" + JoinMeetingPwdret);
    }

    //加入会议
    public void joinMeeting(Context context, String displayName, String meetingNo, String userId, String cuid, String zak) {
        // The plain join also passes through the backend check, with an empty password.
        getConfInfoBymeetingNumber(context, meetingNo, "", JOINMEETING, "", displayName, "", cuid, zak, userId, "");

    }

    /**
     * Joins without a password. It requires an initialized SDK and a non-blank meeting number,
     * then builds the same options as the other paths, including the webinar handling.
     */
    private void joinMeetingCheck(Context context, String displayName, String meetingNo, String userId, String cuid, String zak) {

        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            if (mActionListener != null) {
                mActionListener.onAction(1003, 0, "SDK未初始化");
                return;
            }
        }
        if (TextUtils.isEmpty(meetingNo.trim())) {
            Log.e(mTag, "meetingNo error");
            return;
        }

        //加入会议
        if (!TextUtils.isEmpty(displayName)) {
            BizVideoService.getInstance(context).setChangeNameData(context, displayName);
        }
        MeetingService meetingService = zoomSDK.getMeetingService();
        //加入会议,有特定的校验规则，看接入指南
        JoinMeetingOptions opts = new JoinMeetingOptions();
        opts.invite_options = InviteOptions_DATA;
        opts.customer_key = cuid;
        opts.no_audio = meetingSettingConnectAudio;
        opts.no_video = meetingSettingCloseCamera;
        opts.no_disconnect_audio = true;
        opts.no_titlebar = disableTopBar; //true则自行添加topbar
        opts.no_bottom_toolbar = disableBottomBar; //true则自行添加bottombar
        opts.no_invite = no_invite;   //true则自行添加邀请按钮
        opts.no_driving_mode = disableDriverMode;
        opts.no_dial_in_via_phone = disableCallIn;
        opts.no_dial_out_to_phone = disableCallOut;
        opts.no_meeting_end_message = isCustomPririDexMeetingEndReason;
        opts.no_meeting_error_message = isCustomPririDexMeetingError;
        opts.meeting_views_options = meetingViewOptions;
        if (!webinar_token.equals("")) {
            opts.webinar_token = webinar_token;
            String webUrl = String.format("https://meeting.example/w/%s?tk=%s", meetingNo, webinar_token);
            meetingService.handZoomWebUrl(webUrl);
        }
        opts.no_webinar_register_dialog = no_webinar_register_dialog;

        //需要改变会议顶部状态栏显示：加上下面一行代码
        opts.custom_meeting_id = context.getResources().getString(R.string.inmeeting_changezoomtoptext);//自定义会议号

        Log.d("ZG", "joinMeetingCheck");
        JoinMeetingParam4WithoutLogin joinparams = new JoinMeetingParam4WithoutLogin();
        joinparams.userType = 1;
        joinparams.displayName = displayName;
        joinparams.meetingNo = meetingNo;
        // Unlike the password join, an empty zak sets the access token explicitly to null. For
        // example, zak "" gives null, and zak "z1" gives "z1".
        if (!TextUtils.isEmpty(zak)) {
            joinparams.zoomAccessToken = zak;
        } else {
            joinparams.zoomAccessToken = null;
        }
        int ret = meetingService.joinMeetingWithParams(context, joinparams, opts);
        Log.i(mTag, "joinMeetingCheck, ret=" + ret);

    }

    /**
     * Callback for zoomSDK.initialize from rxjavaMainThreadAuth. All work here, including
     * registering as meeting listener, happens only when an action listener is registered, so
     * addActionListener must be called before initialization completes. errorCode 0 means success;
     * any other value is reported as a failure with both codes.
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i("AudioServers", "onZoomSDKInitializeResult errorCode=" + errorCode + " internalErrorCode=" + internalErrorCode);
        if (mActionListener != null) {
            if (errorCode == 0) {
                //初始化SDK成功，进入会议前可以用MeetingService进行操作
                //注册监听器，以便能获得界面状态，例如：是否在等待房间，是否在会议中。
                ZoomSDK.getInstance().getZoomUIService().setNewMeetingUI(CustomMeetingActivity.class);
                ZoomSDK.getInstance().getZoomUIService().disablePIPMode(false);  //设置开启悬浮窗
                ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(false);  //高清视频
                mActionListener.onAction(errorCode, internalErrorCode, "初始化SDK成功");
                // Registering as meeting service listener is what later delivers
                // onMeetingStatusChanged. It runs only on the success branch.
                registerMeetingServiceListener();
            } else {
                mActionListener.onAction(errorCode, internalErrorCode, "初始化SDK失败");
            }
        }

    }

    @Override
    public void onZoomAuthIdentityExpired() {
        if (mActionListener != null) {
            mActionListener.onAction(10004, 0, "初始化SDK失败");
        }
    }

    /**
     * Adds this object to the meeting service's listeners when the service exists.
     */
    private void registerMeetingServiceListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService != null) {
            meetingService.addListener(this);
        }
    }

    /**
     * Storing the application context instead of the caller's context keeps the singleton from
     * holding an Activity alive.
     */
    private AudioServers(Context context) {
        this.context = context.getApplicationContext();
        webServerOperation = new WebServerOperation();
    }

    //SDK是否初始化
    public boolean isInitialized() {
        // Simply reflects the SDK's state, so it turns true only after a successful authSdk and
        // SDK initialization.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized();
    }


    /****************
     * 监听接口
     ********************/
    //监听 SDK会议结束回调,初始化后才能调用
    public void addMeetingFinishedListener(BizMeetingFinishedListener mActionListener) {
        // The listener is only stored; it is called from onMeetingStatusChanged, which fires only
        // after initialization registered this object.
        this.mBizMeetingServiceListener = mActionListener;
    }

    //监听会议状态变化
    public void addBizInMeetingServiceListener(BizInMeetingServiceListener mActionListener) {
        // The in-meeting service is fetched and this object added to it on each call, so the SDK
        // must already be initialized.
        this.mBizInMeetingServiceListener = mActionListener;
        InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
        inMeetingService.addListener(this);
    }

    //SDK会议状态监听回调
    long time1 = 0;

    /**
     * Forwards every status change to the app's meeting listener and fires the finish and
     * in-meeting callbacks. time1 records the moment of CONNECTING, so the IDLE log shows the
     * elapsed milliseconds from connecting to idle. For example, CONNECTING at 1000 ms and IDLE at
     * 61000 ms logs 60000.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        if (meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
            time1 = System.currentTimeMillis();
            Log.i(TAG,"SDK会议状态打印,会议开始时间="+time1);
        }

        Log.i(TAG, "SDK会议状态打印：" + meetingStatus + "errorCode = " + errorCode + "internalErrorCode = " + internalErrorCode);
        dismissDialog();
        if (pririDexMeetingServiceListener != null) {
            // The SDK status enum is mapped to the app's own status enum before forwarding, so app
            // listeners never see SDK types here.
            BizconfMeetingStatus newPriridexMeetingStatus = BizconfMeetingStatus.getmValue(meetingStatus);
            pririDexMeetingServiceListener.onMeetingStatusChanged(newPriridexMeetingStatus, errorCode, internalErrorCode);
        }

        // IDLE is treated as the meeting having finished, whether it ended or never connected.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_IDLE) {
            Log.i(TAG,"SDK会议状态打印,开始到结束时间="+(System.currentTimeMillis() - time1)+"\n");
            if (mBizMeetingServiceListener != null) {
                mBizMeetingServiceListener.onMeetingFinished();
            }
        } else if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            if (mBizMeetingServiceListener != null) {
                mBizMeetingServiceListener.inMeetingStatus();
            }
        }
    }

    //入会时是否关闭摄像头
    public void setMeetingSettingCloseCamera(boolean meetingSettingCloseCamera) {
        // Affects only meetings started or joined after the call, because the value is copied into
        // options at that time.
        this.meetingSettingCloseCamera = meetingSettingCloseCamera;
    }

    //入会时是否不连接音频
    public void setMeetingSettingConnectAudio(boolean meetingSettingConnectAudio) {
        // true means no audio on entry, since this value becomes the no_audio option.
        this.meetingSettingConnectAudio = meetingSettingConnectAudio;
    }

    //加入会议时是否静音自己的麦克风
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean status) {
        // Applies the setting through the SDK's settings helper, so it persists there rather than
        // in this object.
        final ZoomSDK sdk = ZoomSDK.getInstance();
        MeetingSettingsHelper meetingSettingsHelper = sdk.getMeetingSettingsHelper();
        if (sdk != null && meetingSettingsHelper != null) {
            Log.d("ZG", "setMuteMyMicrophoneWhenJoinMeeting" + status);
            boolean muteMyMicrophoneWhenJoinMeeting = status;
            meetingSettingsHelper.setMuteMyMicrophoneWhenJoinMeeting(muteMyMicrophoneWhenJoinMeeting);
        }
    }

    //进入会议自动连接语音
    public void setAutoConnectVoIPWhenJoinMeeting(boolean status) {
        // Also applies through the SDK's settings helper; true makes VoIP connect automatically on
        // joining.
        final ZoomSDK sdk = ZoomSDK.getInstance();
        MeetingSettingsHelper meetingSettingsHelper = sdk.getMeetingSettingsHelper();
        if (sdk != null && meetingSettingsHelper != null) {
            Log.d("ZG", "setAutoConnectVoIPWhenJoinMeeting" + status);
            boolean autoConnectVoIPWhenJoinMeeting = status;
            meetingSettingsHelper.setAutoConnectVoIPWhenJoinMeeting(autoConnectVoIPWhenJoinMeeting);
        }
    }

    //SDK版本号
    protected String getVersion() {
        // Asks the SDK for its version, using the stored application context.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.getVersion(context);
    }

    //对外老ZoomSDK初始化监听接口
    public void addActionListener(ActionListener mActionListener) {
        // Replaces any previous listener; only one action listener is held at a time.
        this.mActionListener = mActionListener;
    }

    public ActionListener getActionListener() {
        return mActionListener;
    }

    public void setDisablePromptTime(boolean disablePromptTime) {
        // Stored in shared preferences, so the value survives process restarts, unlike the fields
        // of this object.
        SharedPreferencesTools.INSTANCE.putBoolean(context, disablePromptTime);
    }

    public boolean isDisablePromptTime() {
        boolean flag = SharedPreferencesTools.INSTANCE.getBoolean(context);
        return flag;
    }

    public void setPromptText(String text) {
        // The prompt text is also kept in shared preferences through SharedPreferencesTools.
        SharedPreferencesTools.INSTANCE.putSeting(context, text);
    }

    public String getPromptText() {
        return SharedPreferencesTools.INSTANCE.getString(context);
    }


    //会议自定义设置
    //设置
    public void setWebinar_token(String webinar_token) {
        // Set this before joining; an empty string disables the webinar handling in both join
        // paths.
        this.webinar_token = webinar_token;
    }

    public int getInviteOptions_DATA() {
        return InviteOptions_DATA;
    }

    public void setInviteOptions_DATA(int inviteOptions_DATA) {
        this.InviteOptions_DATA = inviteOptions_DATA;
    }

    //直播推流
    private boolean isShowStream = false;

    public boolean isShowStream() {
        return isShowStream;
    }

    public void setShowStream(boolean showStream) {
        isShowStream = showStream;
    }

    /**
     * Starts streaming through the in-meeting live-stream controller and returns the SDK's error
     * code unchanged.
     */
    public MobileRTCSDKError addLiveStreamingURL(String rtmpstreamUrl, String pageUrl, String liveTitle) {
        MobileRTCSDKError mobileRTCSDKError = ZoomSDK.getInstance().getInMeetingService().getInMeetingLiveStreamController().startLiveStreamWithStreamingURL(rtmpstreamUrl, pageUrl, liveTitle);
        return mobileRTCSDKError;
    }

    public MobileRTCSDKError stopLiveStream() {
        MobileRTCSDKError mobileRTCSDKError = ZoomSDK.getInstance().getInMeetingService().getInMeetingLiveStreamController().stopLiveStream();
        return mobileRTCSDKError;
    }

    /************注册推流结果监听接口*********/
    private BizInMeetingLiveStreamListener mBizInMeetingLiveStreamListener;

    /**
     * The listener is stored even when the controller is missing, but this object is added to the
     * controller only when the SDK, its in-meeting service and the controller all exist.
     */
    public void addBizInMeetingLiveStreamController(BizInMeetingLiveStreamListener mBizInMeetingLiveStreamListener) {
        this.mBizInMeetingLiveStreamListener = mBizInMeetingLiveStreamListener;
        if (ZoomSDK.getInstance() != null && ZoomSDK.getInstance().getInMeetingService() != null && ZoomSDK.getInstance().getInMeetingService().getInMeetingLiveStreamController() != null) {
            InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
            InMeetingLiveStreamController inMeetingLiveStreamController = inMeetingService.getInMeetingLiveStreamController();
            inMeetingLiveStreamController.addListener(this);
        }
    }

    /**
     * Clears the app listener and removes this object from the live-stream controller.
     */
    public void removeBizInMeetingLiveStreamController() {
        mBizInMeetingLiveStreamListener = null;
        InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
        InMeetingLiveStreamController inMeetingLiveStreamController = inMeetingService.getInMeetingLiveStreamController();
        inMeetingLiveStreamController.removeListener(this);
    }

    //会中其他接口
    private PririDexInMeetingServiceListener mPririDexInMeetingServiceListener;

    //注册
    public void addPririDexInMeetingServiceListener(PririDexInMeetingServiceListener mPririDexInMeetingServiceListener) {
        // Only stored here; addChatInfo is what calls it.
        this.mPririDexInMeetingServiceListener = mPririDexInMeetingServiceListener;
    }

    //结束会议
    public void leaveCurrentMeeting(boolean endMeeting) {
        // The endMeeting flag is passed straight to the SDK's leaveCurrentMeeting.
        if (ZoomSDK.getInstance() != null) {

            ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(endMeeting);
        }

    }

    //获取SDK会议人员ID列表
    public List<Long> getInMeetingUserIdList() {
        // Returns the SDK's current list of in-meeting user IDs as is.
        return ZoomSDK.getInstance().getInMeetingService().getInMeetingUserList();
    }

    //获取SDK会议人员名字
    public String getInMeetingUsername(long userID) {
        // Returns an empty string when the SDK or its in-meeting service is missing; otherwise the
        // name comes from the user info for that ID.
        if (ZoomSDK.getInstance() != null && ZoomSDK.getInstance().getInMeetingService() != null) {
            return ZoomSDK.getInstance().getInMeetingService().getUserInfoById(userID).getUserName();
        }
        return "";
    }

    //进入人
    @Override
    public void onMeetingUserJoin(List<Long> lstUserID) {
        // Only the first ID of the batch is logged and forwarded, so a batch of several joined
        // users reaches the app as one.
        Log.i("Audioservice", "onMeetingUserJoin = " + String.valueOf(lstUserID.get(0)));
        mBizInMeetingServiceListener.getMeetingUserJoin(lstUserID.get(0));
    }

    //离开人
    @Override
    public void onMeetingUserLeave(List<Long> lstUserID) {
        // As with joins, only the first ID of the leave batch is forwarded.
        Log.i("Audioservice", "onMeetingUserLeave = " + String.valueOf(lstUserID.get(0)));
        mBizInMeetingServiceListener.getMeetingUserLeave(lstUserID.get(0));
    }

    //主持人变化接口
    @Override
    public void onMeetingHostChanged(long userID) {
        // Host changes are only logged; no app listener is notified.
        Log.i("AudioService", "onMeetingHostChanged userId=" + userID);
    }

    @Override
    public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {
        // Received chat messages are only logged here; forwarding to the app happens through
        // addChatInfo.
        Log.i("AudioService", "mobileRTCLiveStreamStatus=" + inMeetingChatMessage);
    }

    @Override
    public void onSilentModeChanged(boolean b) {
        Log.i("AudioService", "inSilentMode=" + b);
    }

    //推流结果变化
    @Override
    public void onLiveStreamStatusChange(InMeetingLiveStreamController.MobileRTCLiveStreamStatus mobileRTCLiveStreamStatus) {
        // Status changes are forwarded only while a live-stream listener is registered.
        Log.i("AudioService", "mobileRTCLiveStreamStatus=" + mobileRTCLiveStreamStatus);
        if (mBizInMeetingLiveStreamListener != null) {
            mBizInMeetingLiveStreamListener.onLiveStreamStatusChange(mobileRTCLiveStreamStatus);
        }
    }

    /*********************会议监听SDK*******************/
    public PririDexMeetingServiceListener pririDexMeetingServiceListener;

    //注册
    public void addPririDexMeetingServiceListener(PririDexMeetingServiceListener pririDexMeetingServiceListener) {
        // Receives every meeting status change from onMeetingStatusChanged, already mapped to
        // BizconfMeetingStatus.
        this.pririDexMeetingServiceListener = pririDexMeetingServiceListener;
    }

    //是否开启会议锁定
    public void setLockMeeting(boolean lock) {
        // Locks or unlocks the current meeting through the in-meeting service.
        if (ZoomSDK.getInstance() != null) {
            ZoomSDK.getInstance().getInMeetingService().lockMeeting(lock);
        }
    }

    //开启设置进入会议静音
    public void setMuteOnEntry(boolean mute) {
        // Sets mute-on-entry for the current meeting through its audio controller, so a meeting
        // must be in progress.
        InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
        InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
        inMeetingAudioController.setMuteOnEntry(mute);
    }

    //默认进入关闭视频
    public void setTurnOffMyVideoWhenJoinMeeting(boolean turnOffMyVideoWhenJoinMeeting) {
        if (ZoomSDK.getInstance() != null) {
            // Persists through the SDK's settings helper and applies to later joins.
            ZoomSDK.getInstance().getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(turnOffMyVideoWhenJoinMeeting);
        }
    }

    //禁用会中视频
    public void setDIsableVideoShare(boolean type) {
        if (ZoomSDK.getInstance() != null) {
        }
    }

    //禁用会中消息提示
    public void setDIsableHintMeeage(boolean type) {
        if (ZoomSDK.getInstance() != null) {
            // true turns off the text tips shown when users join or leave.
            boolean noUserJoinOrLeaveTip = type;  //是否禁用用户加入text提示
            ZoomSDK.getInstance().getMeetingSettingsHelper().setNoUserJoinOrLeaveTipEnabled(noUserJoinOrLeaveTip);
        }
    }

    //禁用会中呼叫H323Callout
    public void setDIsableH323Callout(boolean type) {

        if (ZoomSDK.getInstance() != null) {
            // Passes the flag to the settings helper to control the H.323 room call-out invite
            // option.
            ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallOutEnabled(type);
        }
    }

    //禁用会中呼叫H323callin
    public void setDIsableH323Callin(boolean type) {
        if (ZoomSDK.getInstance() != null) {
            // Passes the flag to the settings helper to control the H.323 room call-in invite
            // option.
            ZoomSDK.getInstance().getMeetingSettingsHelper().setNoInviteH323RoomCallInEnabled(type);
        }
    }

    //禁用会中字幕
    public void setDIsableCaptionHiddle(boolean type) {
        // Passes the flag to the settings helper to hide or show closed captions.
        ZoomSDK.getInstance().getMeetingSettingsHelper().setClosedCaptionHidden(type);

    }

    /**
     * 禁用主持人离开会议权限
     */
    public void setDIsableHostLeaveMeeting(boolean disableHostLeaveMeeting) {
        // true removes the leave-meeting button for the host, through the settings helper.
        ZoomSDK.getInstance().getMeetingSettingsHelper().setNoLeaveMeetingButtonForHostEnabled(disableHostLeaveMeeting);
    }

    //会中聊天消息转发
    public void addChatInfo(InMeetingChatController inMeetingChatController, InMeetingChatMessage inMeetingChatMessage) {
        // Forwards the message only when both the controller and the app listener are non-null;
        // the controller itself is otherwise unused.
        if (inMeetingChatController != null) {
            if (mPririDexInMeetingServiceListener != null) {
                mPririDexInMeetingServiceListener.onChatMessageReceived(inMeetingChatMessage);
            }
        }
    }


    //主持人或者并发发送聊天内容
    public void sendChatToUser(long userID, String chat_text) {
        if (ZoomSDK.getInstance() != null) {
            ZoomSDK.getInstance().getInMeetingService();
        }
    }


    //自定义会议关闭按钮监听方法
    public PririDexEndClickListener pririDexEndClickListener;
    public void addPririDexEndButtonClickListener(PririDexEndClickListener pririDexEndClickListener) {
        this.pririDexEndClickListener = pririDexEndClickListener;
    }
    /**
     * Forwards to the end-button listener only when end is true, so that listener must be
     * registered before any call with true.
     */
    public void setPririDexEndButtonClickListener(Context context, boolean end) {
        if (end) {
            pririDexEndClickListener.onClickPririDexEndButton(context, end);
        }
    }
    //自定义会议关闭按钮监听方法 end


    //开启高清视频
    public void setVideoQuality720p(boolean status) {
        // Turns 720p video on or off through the settings helper; the init callback switches it
        // off by default.
        final ZoomSDK sdk = ZoomSDK.getInstance();
        MeetingSettingsHelper mMeetingSettingsHelper = sdk.getMeetingSettingsHelper();
        mMeetingSettingsHelper.enable720p(status);
    }

    /**
     * 对外提供登入和登出回调监听
     */
    private PririDexLoginWithUseridAndSiteListener mPririDexLoginWithUseridAndSiteListener;
    /**
     * The log tag used by the meeting check and login code.
     */
    private String mTag = "AudioServers";

    //注册监听
    public void addPririDexLoginWithUseridAndSiteListener(PririDexLoginWithUseridAndSiteListener mPririDexLoginWithUseridAndSiteListener) {
        LogutilGeorge.logi(mTag, "loginWithUserIdAndSite addPririDexLoginWithUseridAndSiteListener");
        // Registering this object as authentication listener is what delivers onZoomSDKLoginResult
        // and onZoomSDKLogoutResult, so register before calling loginWithUserIdAndSite.
        ZoomSDK.getInstance().addAuthenticationListener(this);
        this.mPririDexLoginWithUseridAndSiteListener = mPririDexLoginWithUseridAndSiteListener;
    }

    //取消注册监听
    public void removePririDexLoginWithUseridAndSiteListener() {
        LogutilGeorge.logi(mTag, "loginWithUserIdAndSite removePririDexLoginWithUseridAndSiteListener");
        // Removes this object from the SDK's authentication listeners and clears the app listener,
        // so login and logout results are no longer forwarded.
        ZoomSDK.getInstance().removeAuthenticationListener(this);
        this.mPririDexLoginWithUseridAndSiteListener = null;
    }

    //登入SDK登入
    private CustomMeetingActivity videoContext;

    /**
     * Does nothing unless the SDK is initialized. It also depends on the static channel ID and key
     * stored by a successful authSdk, since both go into the request and its signature.
     */
    public void loginWithUserIdAndSite(final Context context, String userId, String userPassworld) {
        if (ZoomSDK.getInstance().isInitialized()) {
            long time = System.currentTimeMillis();
            String HZxm = userId;
            String xmdm = userId;
            String api_username = channelId;
            String site_user_id = userId;
            // The signature input joins the key, timestamp, user ID and password with pipes. For
            // example, key "k", time 1700, user "u" and password "p" give "k|1700|u|p", which is
            // then MD5-hashed.
            String unionStr = key + "|" + time + "|" + site_user_id + "|" + userPassworld;
            String api_sign = MD5Tool.getMD5(unionStr);
            String default_pass = userPassworld;
            APIService apiService;
            APITools apiTools = APITools.INSTANCE;
            apiService = apiTools.getApiService(context);

            // The same timestamp used in the signature is sent as the last argument, so the two
            // always match.
            apiService.getSdkLoginInfoByUserId(HZxm, xmdm, api_username, site_user_id, api_sign, default_pass, time).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ConfRemainedTimeEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ConfRemainedTimeEntity confRemainedTimeEntity) {
                            // Status 100 is the only success value; any other status takes the
                            // error branch below.
                            if (confRemainedTimeEntity != null && confRemainedTimeEntity.getStatus() == 100) {
                                try {
                                    String PassWorld = confRemainedTimeEntity.getPass();
                                    String entPassWorld = EncryptionDecryption.getEncryptionDecryption().decrypt(PassWorld);
                                    EncryptionDecryption.getEncryptionDecryption().encrypt(entPassWorld);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The log line includes the server message only when it is
                                // non-empty.
                                if (!TextUtils.isEmpty(confRemainedTimeEntity.getMessage())) {
                                    LogutilGeorge.logi(mTag,
                                                    "loginWithUserIdAndSite getSdkLoginInfoByUserId获取登录信息错误 onNext " + confRemainedTimeEntity.getStatus() + " : " + confRemainedTimeEntity.getMessage());
                                } else {
                                    LogutilGeorge.logi(mTag,
                                                    "loginWithUserIdAndSite getSdkLoginInfoByUserId获取登录信息错误 onNext " + confRemainedTimeEntity.getStatus());
                                }
                                // The failure toast runs on the main thread because the observer
                                // was moved there with observeOn.
                                Toast.makeText(context, confRemainedTimeEntity.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Request errors are only logged; neither the login listener nor the
                            // user is told.
                            LogutilGeorge.logi(mTag,
                                            "loginWithUserIdAndSite getSdkLoginInfoByUserId获取登录信息错误 onError e=" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    //登出
    public void logoutWithUserIdAndSite() {
        // Logs out only when the SDK is initialized and logged in; otherwise the call does nothing
        // and no logout callback follows.
        if (ZoomSDK.getInstance().isInitialized() && ZoomSDK.getInstance().isLoggedIn()) {
            ZoomSDK.getInstance().logoutZoom();
        }
    }

    //判断登入是否
    public boolean isLoginWithUserIdAndSite() {
        // Reports the SDK's own login state.
        return ZoomSDK.getInstance().isLoggedIn();
    }

    /**
     * Stores the activity reference for other code to read; nothing in this class reads it.
     */
    public void setVideoContext(CustomMeetingActivity videoContext) {
        this.videoContext = videoContext;
    }

    //获取登入是否成功
    @Override
    public void onZoomSDKLoginResult(long result) {
        LogutilGeorge.logi(mTag, "loginWithUserIdAndSite onZoomSDKLoginResult loginCode=" + result);

        // Each known SDK code gets its own message: 0 is success; 1 to 6, 9 and 10 are specific
        // failures. Any other code falls to the last branch, where for example 7 yields "sdk login
        // fail 7". A login listener must be registered, since it is called without a check.
        if (result == 0L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteSuccess(result, "sdk login success");
        } else if (result == 1L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "账号禁用");
        } else if (result == 2L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "用户不存在");
        } else if (result == 3L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "密码错误");
        } else if (result == 4L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "账户被锁");
        } else if (result == 5L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "SDK需要更新");
        } else if (result == 6L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "多次登录失败");
        } else if (result == 9L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "账号格式无效");
        } else if (result == 10L) {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "token无效");
        } else {
            mPririDexLoginWithUseridAndSiteListener.loginWithUserAndSiteFail(result, "sdk login fail " + result);
        }
    }

    //获取登出是否成功
    @Override
    public void onZoomSDKLogoutResult(long result) {
        LogutilGeorge.logi(mTag, "loginWithUserIdAndSite onZoomSDKLogoutResult logoutCode=" + result);

        // Both outcomes go to logoutWithUserAndSiteSuccess; only the message text tells success,
        // which ends in 0, from failure, which carries the code.
        if (result == 0L) {
            mPririDexLoginWithUseridAndSiteListener.logoutWithUserAndSiteSuccess("sdk logout success" + result);
        } else {
            mPririDexLoginWithUseridAndSiteListener.logoutWithUserAndSiteSuccess("sdk logout fail:" + result);
        }
    }

    @Override
    public void onZoomIdentityExpired() {
        // An expired login identity is only logged.
        LogutilGeorge.logi(mTag, "loginWithUserIdAndSite onZoomIdentityExpired");

    }

    /**
     * 对外提供获取会议的接口
     */
    private PririDexMeetingInfoListener mPririDexMeetingInfoListener;
    /**
     * Becomes no_meeting_end_message on every start and join request.
     */
    private boolean isCustomPririDexMeetingEndReason;

    //设置注册
    public void addPririDexMeetingInfoListener(PririDexMeetingInfoListener mPririDexMeetingInfoListener) {
        // Receives the meeting-expired (201) and meeting-late (705) notices from
        // concurrentMeetingTime.
        this.mPririDexMeetingInfoListener = mPririDexMeetingInfoListener;
    }


    /**
     * The shared entry point for all start and join requests. With the SDK initialized it runs the
     * backend check; otherwise it shows the auth-failed toast unless disableAuthFailedPrompt is
     * set. Despite its name, the fourth parameter carries whichever type tag the caller passed,
     * and confAuthCode is the meeting number.
     */
    public void getConfInfoBymeetingNumber(final Context context, final String confAuthCode, String immediatelyTimeConf, final String STARTMEETINGWATERMARK, final String userId,final String displayName, final String token, final String cuid, final String zak, final String uId, final String meetingPassWord) {
        if (ZoomSDK.getInstance().isInitialized()){
            concurrentMeetingTime(confAuthCode, STARTMEETINGWATERMARK, userId, displayName,token ,cuid,zak,uId,meetingPassWord);
        }else {
            // Without initialization no request is sent and no listener is notified; the toast is
            // the only feedback.
            if (!disableAuthFailedPrompt) {
                Toast.makeText(context, context.getResources().getString(R.string.auth_fail_cantjoin), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * These five values are filled from each backend meeting check in concurrentMeetingTime,
     * before the start or join decision, so they stay readable through the getters even when the
     * meeting is blocked.
     */
    private String sitSin = "";
    private String confId = "";
    private int enableCaptureAndUpload = 0;
    private int disableCaptureScreen = 0;
    private String operator = "";
    public String getSitSin() {
        return sitSin;
    }

    public void setSitSin(String sitSin) {
        this.sitSin = sitSin;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getEnableCaptureAndUpload() {
        return enableCaptureAndUpload;
    }

    public void setEnableCaptureAndUpload(int enableCaptureAndUpload) {
        this.enableCaptureAndUpload = enableCaptureAndUpload;
    }

    public int getDisableCaptureScreen() {
        return disableCaptureScreen;
    }

    public void setDisableCaptureScreen(int disableCaptureScreen) {
        this.disableCaptureScreen = disableCaptureScreen;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }


    //获取会议时间
    private void concurrentMeetingTime(final String confAuthCode, final String meetingType, final String userId, final String displayName, final String token, final String cuid, final String zak, final String uId, final String meetingPassWord) {
        // Checks the meeting with the backend, caches its settings, and then decides whether to
        // continue to gotoMeeting. A new Retrofit client is built on every call, using Gson and
        // the RxJava 2 adapter. The request runs on an IO thread and the result is handled on the
        // main thread.
        Retrofit.Builder builder = new Retrofit.Builder();
        final long time = System.currentTimeMillis();
        try {
            Log.i("concurrentMeetingTime参数","meetingNo=" + confAuthCode);
            // The signature is the MD5 of the meeting number, a fixed text and the timestamp,
            // joined with pipes. The same timestamp is sent alongside so the backend can rebuild
            // it.
            builder.baseUrl(PriridexConstant.API_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class)
                    .checkConfTimeForSdk(confAuthCode, MD5Tool.getMD5(confAuthCode + "|YOUR_AUTH_KEY|" + time), time)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MeetingStatusEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MeetingStatusEntity confRemainedTimeEntity) {
                            // A null response ends the flow silently; no meeting is started and
                            // nothing is reported.
                            if (confRemainedTimeEntity == null) {
                                return;
                            }
                            Log.i("concurrentMeetingTime", confRemainedTimeEntity.getStatus() + ":" + confRemainedTimeEntity.getMessage());
                            Log.i("concurrentMeetingTime ",confRemainedTimeEntity.getSiteSign() +":  confId" + confRemainedTimeEntity.getConfId() + " :    captureAndUplaod " + confRemainedTimeEntity.getEnableCaptureAndUpload() + " : DisableCaptureScreen" + confRemainedTimeEntity.getDisableCaptureScreen());
                            // Null site sign or conference ID values are stored as empty strings,
                            // so the getters never return null after a check.
                            String siteSign = confRemainedTimeEntity.getSiteSign() == null ? "" : confRemainedTimeEntity.getSiteSign();
                            sitSin = siteSign;
                            String confid = confRemainedTimeEntity.getConfId() == null ? "" : confRemainedTimeEntity.getConfId();
                            confId = confid;
                            enableCaptureAndUpload = confRemainedTimeEntity.getEnableCaptureAndUpload();
                            disableCaptureScreen = confRemainedTimeEntity.getDisableCaptureScreen();
                            //有昵称时用昵称，否则用会议号
                            if (displayName != null && displayName.length() > 0) {
                                // operator falls back to the meeting number. For example, an empty
                                // display name with meeting "123456" sets operator to "123456".
                                operator = displayName;
                            } else {
                                operator = confAuthCode;
                            }
                            int displayClaimHostButton = confRemainedTimeEntity.getDisplayClaimHostButton();

                            // Claim-host is enabled when the backend says so with 1. Otherwise it
                            // depends on account type: 0 with account type 1 disables it, and 0
                            // with account type 2 enables it.
                            if (displayClaimHostButton == 1) {
                                BizVideoService.getInstance(context).setClaimHostWithHostKeyActionEnabled(true);
                            } else {
                                int accountType = confRemainedTimeEntity.getAccountType();
                                if (accountType == 1) {
                                    BizVideoService.getInstance(context).setClaimHostWithHostKeyActionEnabled(false);
                                } else {
                                    BizVideoService.getInstance(context).setClaimHostWithHostKeyActionEnabled(true);
                                }
                            }

                            int status = confRemainedTimeEntity.getStatus();
                            // Only 201 (expired) and 705 (late) block the meeting; 100, 102, 109
                            // and every other status continue to gotoMeeting. For example, status
                            // 500 still starts or joins.
                            if (status == 100) {
                                gotoMeeting(context, meetingType, userId, displayName, token, confAuthCode, cuid, zak, uId, meetingPassWord);
                            } else if (status == 102 || status == 109) {
                                gotoMeeting(context, meetingType, userId, displayName, token, confAuthCode, cuid, zak, uId, meetingPassWord);
                                dismissDialog();
                            } else if (status == 201) {
                                //会议过期
                                if (context != null && mPririDexMeetingInfoListener != null) {
                                    // The expired notice goes to the meeting info listener only
                                    // when one is registered; otherwise the request ends with no
                                    // feedback.
                                    mPririDexMeetingInfoListener.meetingInformation(201, context.getResources().getString(R.string.meeting_is_expired));
                                }
                                dismissDialog();
                            } else if (status == 705) {
                                //会议太晚
                                if (context != null && mPririDexMeetingInfoListener != null) {
                                    // The late notice likewise reaches only a registered meeting
                                    // info listener.
                                    mPririDexMeetingInfoListener.meetingInformation(705, context.getResources().getString(R.string.meeting_is_late));
                                }
                                dismissDialog();
                            } else {
                                // Unknown statuses are treated like success, so new backend codes
                                // do not block meetings.
                                gotoMeeting(context, meetingType, userId, displayName, token, confAuthCode, cuid, zak, uId, meetingPassWord);
                                dismissDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(mTag, "接口getConfInfoBymeetingNumber onError e="+e.toString());
                            // A failed check request does not block the meeting; the flow
                            // continues exactly as for a success.
                            gotoMeeting(context, meetingType, userId, displayName, token, confAuthCode, cuid, zak, uId, meetingPassWord);
                            dismissDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building the request are only printed, and the meeting is
            // then neither started nor joined.
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
    }

    /**
     * Chooses one of the four check methods by comparing meetingType with the type tag fields.
     * confAuthCode is passed on as the meeting number and uId as the user ID. An unknown tag does
     * nothing.
     */
    private void gotoMeeting(Context context, String meetingType, String userId, String displayName, String token, String confAuthCode, String cuid, String zak, String uId, String meetingPassWord) {
        /*按类型进入对应的会议流程*/
        Log.d("ZG", "AAAA" + meetingType);
        if (meetingType.equals(STARTMEETING)) {
            startMeetingCheck(context, userId, displayName, token, confAuthCode, cuid, zak);
        } else if (meetingType.equals(STARTMEETINGWATERMARK)) {
            startMeetingWaterMarkCheck(context, displayName, confAuthCode, cuid);
        } else if (meetingType.equals(JOINMEETING)) {
            joinMeetingCheck(context, displayName, confAuthCode, uId, cuid, zak);
        } else if (meetingType.equals(JOINMEETINGPWD)) {
            JoinMeetingPwdCheck(context, displayName, confAuthCode, meetingPassWord, uId, cuid, zak);
        }
    }

    public boolean isDisableViewerAnnotation() {
        return disableViewerAnnotation;
    }

    public void setDisableViewerAnnotation(boolean disableViewerAnnotation) {
        this.disableViewerAnnotation = disableViewerAnnotation;
    }

    /**
     * These three flags are only stored and read through their accessors here.
     */
    private boolean disableViewerAnnotation;
    private boolean enableMinimizeMeeting;
    private boolean viewerAnnotation;

    public boolean isEnableMinimizeMeeting() {
        return enableMinimizeMeeting;
    }

    public void setEnableMinimizeMeeting(boolean enableMinimizeMeeting) {
        this.enableMinimizeMeeting = enableMinimizeMeeting;
    }

    public void setViewerAnnotation(boolean viewerAnnotation) {
        this.viewerAnnotation = viewerAnnotation;
    }

    public boolean isViewerAnnotation() {
        return viewerAnnotation;
    }


    /**
     * 会中信息错误抛出
     */
    private PririDexMeetingErrorListener pririDexMeetingErrorListener;
    /**
     * Holds the last code set through setPririDexMeetingErrorCode.
     */
    private int pririDexMeetingErrorCode;
    /**
     * Becomes no_meeting_error_message on every start and join request.
     */
    private boolean isCustomPririDexMeetingError;

    public boolean isCustomPririDexMeetingError() {
        return isCustomPririDexMeetingError;
    }

    //自定义错误监听接口
    public void setCustomPririDexMeetingError(boolean customPririDexMeetingError) {
        isCustomPririDexMeetingError = customPririDexMeetingError;
    }

    public void addPririDexMeetingErrorListener(PririDexMeetingErrorListener pririDexMeetingErrorListener) {
        this.pririDexMeetingErrorListener = pririDexMeetingErrorListener;
    }

    public int getPririDexMeetingErrorCode() {
        return pririDexMeetingErrorCode;
    }

    /**
     * Stores the code and notifies the error listener right away when one is registered. A later
     * registration does not receive earlier codes.
     */
    public void setPririDexMeetingErrorCode(int pririDexMeetingErrorCode) {
        this.pririDexMeetingErrorCode = pririDexMeetingErrorCode;
        if (pririDexMeetingErrorListener!=null){
            pririDexMeetingErrorListener.onMeetingErrorMsg(pririDexMeetingErrorCode);
        }

    }

    /**
     * 会中结束原因
     */
    private Long pririDexMeetingEndReasonCode;
    private PririDexMeetingEndReasonListener pririDexMeetingEndReasonListener;

    public boolean isCustomPririDexMeetingEndReason() {
        return isCustomPririDexMeetingEndReason;
    }

    //自定义结束原因
    public void setCustomPririDexMeetingEndReason(boolean customPririDexMeetingEndReason) {
        // Set this before starting or joining, because the value is copied into the options at
        // that time.
        isCustomPririDexMeetingEndReason = customPririDexMeetingEndReason;
    }

    public void addPririDexMeetingEndReasonListener(PririDexMeetingEndReasonListener pririDexMeetingEndReasonListener) {
        this.pririDexMeetingEndReasonListener = pririDexMeetingEndReasonListener;
    }

    public Long getPririDexMeetingEndReasonCode() {
        return pririDexMeetingEndReasonCode;
    }

    /**
     * Stores the end reason and notifies the listener immediately when one is registered; a null
     * code is passed on as is.
     */
    public void setPririDexMeetingEndReasonCode(Long pririDexMeetingEndReasonCode) {
        this.pririDexMeetingEndReasonCode = pririDexMeetingEndReasonCode;
        if (pririDexMeetingEndReasonListener!=null){
            pririDexMeetingEndReasonListener.onMeetingEndReasonMsg(pririDexMeetingEndReasonCode);
        }
    }
    /////截屏分享获取配对码

    public PririDexIDirectShareServiceHelperEvent pririDexIDirectShareServiceHelperEvent;
    /**
     * Kept from setDirectShareService so each status update can return it to the app together with
     * the SDK handler.
     */
    private String meetingIDOrPairingCode;
    /**
     * 设置截屏分享 设置配对码
     */
    public void setDirectShareService(String meetingCode) {
        // Stores the code, sets this object as the direct-share event receiver, and then starts
        // direct share, so status updates arrive at onDirectShareStatusUpdate.
        PreMeetingService meetingService = ZoomSDK.getInstance().getPreMeetingService();
        if (meetingService != null) {
            meetingIDOrPairingCode = meetingCode;
            meetingService.getDirectShareService().setEvent(this);
            meetingService.getDirectShareService().startDirectShare();
        }
    }

    /**
     * 截屏分享的 接口注册
     */
    public void addIDirectShareStatusUpdate(PririDexIDirectShareServiceHelperEvent pririDexIDirectShareServiceHelperEvent) {
        this.pririDexIDirectShareServiceHelperEvent = pririDexIDirectShareServiceHelperEvent;
    }

    //配对返回接口
    @Override
    public void onDirectShareStatusUpdate(DirectShareStatus status, IDirectShareViaMeetingIDOrPairingCodeHandler handler) {
        // The SDK status is mapped to BizConfDirectShareStatus. The handler and the stored code
        // are passed to the app listener only when one is registered.
        if (pririDexIDirectShareServiceHelperEvent!=null){
            BizConfDirectShareStatus pririDexDirectShareStatus = BizConfDirectShareStatus.getmValue(status);
            pririDexIDirectShareServiceHelperEvent.onDirectShareStatusUpdate(pririDexDirectShareStatus,handler,meetingIDOrPairingCode);
        }
    }

    //开启联系人拨号事件回调
    public void addDialOutListener(BizDialOutListener mInMeetingDialOutListener) {

    }
    //=================================================================================
    //会中其他接口

    /**
     * 音频控制接口
     */
    public void muteMyAudio(boolean mute) {
        // Mutes or unmutes local audio through the in-meeting audio controller; a meeting must be
        // in progress.
        ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().muteMyAudio(mute);
    }

    public void muteMyVideo(boolean mute) {
        // Mutes or unmutes local video through the in-meeting video controller.
        ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController().muteMyVideo(mute);
    }

    /**
     * 会的操作接口
     */
    //给另一个人主持权限
    public void makeHost(long userID) {
        // Passes host rights to the given user through the in-meeting service.
        ZoomSDK.getInstance().getInMeetingService().makeHost(userID);
    }

    //重新获得主持权限
    public void reclaimHost() {
        // Asks the SDK to reclaim host rights for the local user.
        ZoomSDK.getInstance().getInMeetingService().reclaimHost();
    }


    //指定联席主持人
    public void assignCohost(long userID) {
        // Makes the given user a co-host through the in-meeting service.
        ZoomSDK.getInstance().getInMeetingService().assignCohost(userID);
    }

    //主持人可以取消联席主持人权限
    public void revokeCohost(long userID) {
        // Removes co-host rights from the given user through the in-meeting service.
        ZoomSDK.getInstance().getInMeetingService().revokeCohost(userID);
    }


    /**
     * 呼叫会议室功能
     */
    public PririDexInviteRoomSystemListener pririDexInviteRoomSystemListener;
    /**
     * Stores the app listener and registers this object with the room-system helper, so the two
     * room-system callbacks below reach it. It must be called before inviting a room system.
     */
    public void addPririDexInviteRoomSystemListener(PririDexInviteRoomSystemListener mPririDexInviteRoomSystemListener) {
       this.pririDexInviteRoomSystemListener = mPririDexInviteRoomSystemListener;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        InviteRoomSystemHelper inviteRoomSystemHelper = zoomSDK.getMeetingService().getInviteRoomSystemHelper();
       inviteRoomSystemHelper.addEventListener(this);
    }

    /**
     * Clears the app listener and unregisters this object from the room-system helper.
     */
    public void removePririDexInviteRoomSystemListener(){
        pririDexInviteRoomSystemListener = null;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        InviteRoomSystemHelper inviteRoomSystemHelper = zoomSDK.getMeetingService().getInviteRoomSystemHelper();
        inviteRoomSystemHelper.removeEventListener(this);
    }
    /**
     * 会议室地址
     */
    public String[] getPririDexH323Address(){
        // The H.323 address list and password come straight from the room-system helper.
        return ZoomSDK.getInstance().getMeetingService().getInviteRoomSystemHelper().getH323Address();
    }
    public String getPririDexH323Password(){
        return ZoomSDK.getInstance().getMeetingService().getInviteRoomSystemHelper().getH323Password();
    }
    public List<RoomSystemDevice> getPririDexRoomDevices(){
        // Returns the SDK's list of room-system devices.
        return ZoomSDK.getInstance().getMeetingService().getInviteRoomSystemHelper().getRoomDevices();
    }
    public boolean sendMeetingPairingCode(long userId,String pairCode){
       // Sends the pairing code for the given user through the room-system helper and returns its
       // result.
       return ZoomSDK.getInstance().getMeetingService().getInviteRoomSystemHelper().sendMeetingPairingCode(userId,pairCode);
    }

    public boolean bizConfcallOutRoomSystem(RoomSystemDevice device){
        // Calls out the given room-system device and returns the helper's result.
        return ZoomSDK.getInstance().getMeetingService().getInviteRoomSystemHelper().callOutRoomSystem(device);
    }
    public boolean pririDexCancelCallOutRoomSystem(){
        //取消呼叫会议室
        return ZoomSDK.getInstance().getMeetingService().getInviteRoomSystemHelper().cancelCallOutRoomSystem();
    }

    //呼叫会议室连接状态中回调
    @Override
    public void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status) {
        // Both room-system callbacks call the app listener without a check, so it must stay
        // registered while a call-out or pairing is in progress.
        pririDexInviteRoomSystemListener.onCallOutRoomSystemStatusChanged(status);
    }

    @Override
    public void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long userId) {
        pririDexInviteRoomSystemListener.onParingRoomSystemResult(result,userId);

    }

    /**
     * 设置Zoom会议最小化后跳转的activity
     */
    public void setMiniWindows(final Activity mActivity) {
        // Does nothing unless the SDK exists and is initialized.
        if (ZoomSDK.getInstance() != null && ZoomSDK.getInstance().isInitialized()) {
            MeetingSettingsHelper meetingSettingsHelper = ZoomSDK.getInstance().getMeetingSettingsHelper();
            // The UI delegate is installed only when customized meeting UI is off. With custom UI
            // enabled, the minimize redirect below is never set.
            boolean ret = meetingSettingsHelper.isCustomizedMeetingUIEnabled();
            if (!ret) {
                ZoomSDK.getInstance().getZoomUIService().setZoomUIDelegate(new ZoomUIDelegate() {
                    @Override
                    public boolean onClickShareButton() {
                        return false;
                    }

                    @Override
                    public boolean onClickVideoButton() {
                        return false;
                    }

                    @Override
                    public boolean onClickAudioButton() {
                        return false;
                    }

                    @Override
                    public boolean onClickEndButton() {
                        return false;
                    }

                    @Override
                    public boolean onClickParticipantsButton() {
                        return false;
                    }

                    @Override
                    public boolean onClickMoreButton() {
                        return false;
                    }

                    @Override
                    public boolean onClickInviteButton(Context context, List<IMeetingInviteMenuItem> list) {
                        return false;
                    }

                    @Override
                    public void afterMeetingMinimized(Activity activity) {
                        // After minimizing, the app returns to the class of the activity passed
                        // in. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that
                        // activity to the front instead of stacking a new one.
                        Intent intent = new Intent(activity, mActivity.getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onVideoSceneChanged(VideoScene videoScene, VideoScene videoScene1) {

                    }
                });
            }
        }
    }

    /**
     * 判断是否开启会议
     */
    public boolean isMeetingConnected(){
        // Returns false when the SDK or its in-meeting service is missing; otherwise it reports
        // the in-meeting service's connection state.
        if (ZoomSDK.getInstance() != null && ZoomSDK.getInstance().getInMeetingService() != null) {
            boolean result =ZoomSDK.getInstance().getInMeetingService().isMeetingConnected();
            return result;
        }
        return false;
    }

    public void oHostChanged(long l) {

    }

    @Override
    public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

    }

    @Override
    public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {

    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

    }

    @Override
    public void onMeetingFail(int i, int i1) {

    }

    @Override
    public void onMeetingLeaveComplete(long l) {

    }

    @Override
    public void onMeetingUserUpdated(long l) {

    }

    @Override
    public void onMeetingCoHostChange(long l, boolean b) {

    }

    @Override
    public void onFocusModeStateChanged(boolean b) {

    }

    @Override
    public void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType mobileRTCFocusModeShareType) {

    }

    @Override
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {

    }

    @Override
    public void onUserAudioTypeChanged(long l) {

    }

    @Override
    public void onHostAskUnMute(long userId) {

    }

    @Override
    public void onHostAskStartVideo(long userId) {

    }

    @Override
    public void onUserAudioStatusChanged(long l, InMeetingServiceListener.AudioStatus status) {

    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {

    }

    @Override
    public void onChatMessageEditNotification(InMeetingChatMessage msg) {

    }

    @Override
    public void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteBy) {

    }

    @Override
    public void onShareMeetingChatStatusChanged(boolean status) {

    }

    @Override
    public void onFileReceived(ZoomSDKFileReceiver zoomSDKFileReceiver) {

    }

    @Override
    public void onFileSendStart(ZoomSDKFileSender zoomSDKFileSender) {

    }

    @Override
    public void onFileTransferProgress(ZoomSDKFileTransferInfo zoomSDKFileTransferInfo) {

    }

    @Override
    public void onInvalidReclaimHostkey() {

    }

    @Override
    public void onUserThresholdReachedForLiveStream(int count) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onLocalVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onHostVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onFollowHostVideoOrderChanged(boolean b) {

    }

    @Override
    public void onSpotlightVideoChanged(List<Long> list) {

    }

    @Override
    public void onVirtualNameTagStatusChanged(boolean b, long l) {

    }

    @Override
    public void onVirtualNameTagRosterInfoUpdated(long l) {

    }

    @Override
    public void onUserNetworkStatusChanged(EnumComponentType type, MobileRTCNetworkQuality level, long userID, boolean isSend) {

    }

    @Override
    public void onAllowParticipantsStartVideoNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsUnmuteSelfNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsShareWhiteBoardNotification(boolean b) {

    }

    @Override
    public void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status) {

    }

    @Override
    public void onUserNamesChanged(List<Long> list) {

    }

    @Override
    public void onWebinarNeedInputScreenName(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onMeetingParameterNotification(MeetingParameter meetingParam) {

    }

    @Override
    public void onClosedCaptionReceived(String s, long l) {

    }

    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus status) {

    }

    @Override
    public void onLocalRecordingStatus(long l, InMeetingServiceListener.RecordingStatus status) {

    }

    @Override
    public void onMeetingTopicChanged(String s) {

    }

    @Override
    public void onMeetingFullToWatchLiveStream(String s) {

    }

    @Override
    public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) {

    }

    @Override
    public void onAllowParticipantsRequestCloudRecording(boolean b) {

    }

    @Override
    public void onCloudRecordingStorageFull(long l) {

    }

    @Override
    public void onUserVideoStatusChanged(long l, InMeetingServiceListener.VideoStatus status) {

    }

    @Override
    public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId) {

    }

    @Override
    public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onWebinarNeedRegister(String registerUrl) {

    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

    }


    @Override
    public void onPermissionRequested(String[] strings) {

    }

    @Override
    public void onInMeetingUserAvatarPathUpdated(long l) {

    }

    @Override
    public void onParticipantProfilePictureStatusChange(boolean b) {

    }

    @Override
    public void onLiveStreamReminderStatusChanged(boolean b) {

    }

    @Override
    public void onLiveStreamReminderStatusChangeFailed() {

    }

    @Override
    public void onBotAuthorizerRelationChanged(long l) {

    }

    @Override
    public void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler iMeetingInputUserInfoHandler) {

    }

    @Override
    public void onMeetingLockStatus(boolean b) {

    }

    @Override
    public void onAllowParticipantsRenameNotification(boolean b) {

    }

    @Override
    public void onUserRawLiveStreamingStatusChanged(List<RawLiveStreamInfo> rawLiveStreamInfoList) {

    }

    @Override
    public void onUserRawLiveStreamPrivilegeChanged(long l, boolean b) {

    }

    @Override
    public void onRequestRawLiveStreamPrivilegeRequested(RequestRawLiveStreamPrivilegeHandler requestRawLiveStreamPrivilegeHandler) {

    }

    @Override
    public void onRawLiveStreamPrivilegeRequestTimeout() {

    }

    @Override
    public void onRawLiveStreamPrivilegeChanged(boolean b) {

    }

    @Override
    public void onAICompanionActiveChangeNotice(boolean b) {

    }

    @Override
    public void onCreateCompanionRelation(long l, long l1) {

    }

    @Override
    public void onRemoveCompanionRelation(long l) {

    }

    @Override
    public void onSinkJoin3rdPartyTelephonyAudio(String s) {

    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int i) {

    }

    @Override
    public void onSinkAttendeeChatPrivilegeChanged(int i) {

    }

    @Override
    public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) {

    }

    @Override
    public void onSuspendParticipantsActivities() {

    }

    @Override
    public void onUVCCameraStatusChange(String s, InMeetingServiceListener.UVCCameraStatus uvcCameraStatus) {

    }

    @Override
    public void onVideoAlphaChannelStatusChanged(boolean b) {

    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long l) {

    }

    @Override
    public void onActiveVideoUserChanged(long l) {

    }

    @Override
    public void onNotificationServiceStatus(ZoomSDKAuthenticationListener.SDKNotificationServiceStatus sdkNotificationServiceStatus, SDKNotificationServiceError sdkNotificationServiceError) {

    }

    @Override
    public void onAppSignalPanelUpdated(InMeetingAppSignalPanelHandler inMeetingAppSignalPanelHandler) {

    }

    @Override
    public void onCameraControlRequestReceived(long l, CameraControlRequestType cameraControlRequestType, ICameraControlRequestHandler iCameraControlRequestHandler) {

    }

    @Override
    public void onCameraControlRequestResult(long l, CameraControlRequestResult cameraControlRequestResult) {

    }

    @Override
    public void onCameraControlRequestResult(long l, boolean b) {

    }

    @Override
    public void onGrantCoOwnerPrivilegeChanged(boolean b) {

    }

    @Override
    public void onMeetingActiveVideo(long l) {

    }

    @Override
    public void onMuteOnEntryStatusChange(boolean b) {

    }

    @Override
    public void onUserConfirmRecoverMeeting(IRecoverMeetingHandle iRecoverMeetingHandle) {

    }

    @Override
    public void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler iMeetingArchiveConfirmHandler) {

    }

    public void sendChatToGroup(InMeetingChatController.MobileRTCChatGroup mobileRTCChatGroup, String s) {

    }

}
