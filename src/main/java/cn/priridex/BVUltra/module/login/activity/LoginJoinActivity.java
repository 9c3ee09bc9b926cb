package cn.priridex.BVUltra.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.AuthCallBackClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogOneButtonClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogUpdateClickListener;
import cn.priridex.BVUltra.common.interfaces.PopwindowClickListener;
import cn.priridex.BVUltra.common.interfaces.SDKInitialListener;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.util.SaveEventLogUtils;
import cn.priridex.BVUltra.common.view.dialog.CustomToast;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.PopwindowSetView;
import cn.priridex.BVUltra.common.view.dialog.PopwindowUtil;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.databinding.ActivityLoginJoinBinding;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.im.utils.AppManager;
import cn.priridex.BVUltra.model.LoginInfoMode;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.model.MettingZAKInfoMode;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import cn.priridex.BVUltra.module.login.presenter.LoginView;
import cn.priridex.BVUltra.module.login.presenter.WelcomeLoginPresenter;
import cn.priridex.BVUltra.module.setting.activity.AboutActivity;
import cn.priridex.BVUltra.module.setting.activity.ServerSetActivity;
import cn.priridex.common.util.EncryptionDecryption;
import cn.priridex.common.util.SystemUtil;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.MDMUtils;
import com.prj.sdk.util.NetworkUtil;
import com.prj.sdk.util.SharedPreferenceUtil;
import com.prj.sdk.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Locale;

import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.ActionListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizMeetingFinishedListener;
import meeting.confcloud.cn.bizaudiosdk.menum.BizconfMeetingStatus;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.SDKNotificationServiceError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * Implements many listener interfaces so that this one instance can be handed to the presenter,
 * the SDK utilities, popups and dialogs as their callback. Several of these interface methods are
 * empty on this screen.
 */
public class LoginJoinActivity extends BaseActivity implements
        SDKInitialListener, PopwindowClickListener, LoginView, ActionListener,
        PririDexMeetingServiceListener, ZoomSDKAuthenticationListener,
        AuthCallBackClickListener, DialogOneButtonClickListener,
        DialogUpdateClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Replaced by onConfigurationChanged, which is why initLogic reassigns every view field below
     * from the current binding.
     */
    private ActivityLoginJoinBinding binding;

    /**
     * Set true by schemaStartMeeting and false by initJoinMeetingInfo and by meetingListener when
     * a meeting finishes.
     */
    private boolean isStart;
    private int cursor = 0;
    /**
     * The presenter reports back to this activity through the LoginView methods implemented below.
     * onDestroy cancels its outstanding HTTP requests by the presenter's class-name tag.
     */
    private WelcomeLoginPresenter presenter = new WelcomeLoginPresenter(this,false);
    private String meetingNo;
    private String userNameJoinMeeting = "";
    private String cuidJoinMeeting = "";
    /**
     * Flow selector read by the callbacks. 0 is set by a /start link without OpenAPI params, 1 by
     * a /join link, 2 by the join button, 3 by a /start link with site_sign and bak, and 4 by a
     * /join link with site_sign and bak.
     */
    private int schemeMeetingType = 0;
    /**
     * The url fields are filled from a /start link in schemaStartMeeting. They are read later by
     * getMeetingZakBy, startMeetingNoWaterMark, urlStartMeetingLoginFail and the watermark start
     * path.
     */
    private String urlUid;
    private String urlConfNo;
    private String urlUserName;
    private String urlCuidStartMeetign;


    //openApi相关
    String openApi_Site_sign;//站点签名加密串
    String openApi_User_id;//用户ID
    String openApi_Login_name;//登录名
    String openApi_Conf_no;//会议号
    String openApi_Timestamp;//时间戳
    String openApi_Bak;//备份串
    String openApi_Name;//用户姓名

    /**
     * 加会界面的提示
     **/
    String joinMeetingSize, checkMeetingFalied;
    String hint_login_join_id;  //会议号码提示
    String hint_login_join_name;//名称提示
    String meetingJoinFailed;   //加入会议失败,请检查网络和入会信息.

    /**
     * These are aliases of binding views, so they must be reassigned whenever the binding is
     * inflated again.
     */
    EditText et_userid, et_username;
    TextView tv_agreement;
    LinearLayout meetingBackground;//编辑框背景
    Button login_button_back_login;
    TextView versionCode;
    ImageView connectVoice;
    ImageView openVideo;
    /**
     * For the three option ImageViews, visibility itself is the checked state: VISIBLE means on.
     * isShowVoice, isShowVideo and isAutoaticMute read it back to apply and persist the choice.
     */
    ImageView join_checkbox_automute_checked;
    FrameLayout popWindowShow;
    /**
     * Privacy-consent box. Its preference is stored inverted: checked writes false.
     */
    CheckBox checkBox;
    TextView tv_returnMeeting;
    /***
     * 正在进行的会议，不响应加会
     **/
    String inMeeting;

    /*** 会议结束的Listener **/
    BizMeetingFinishedListener meetingListener = new BizMeetingFinishedListener() {
        // Runs when the SDK reports that a meeting has ended. It clears the start and auth flags
        // and the in-meeting cache flag, and for link-driven sessions it may re-login or close the
        // screen.
        @Override
        public void onMeetingFinished() {
            Logutil.logi("加会界面-会议结束", "onMeetingFinished");
            if (isStart()) {
                setStart(false);
            }
            /****会议结束   判断URL是不是结束**/
            UserCache.getInstance().setMeetingIng(false);

            // Clearing isAuth makes checkStatus false until another link sets it again.
            setAuth(false);/****授权**/
            Intent intent = getIntent();
            // With no link data there is nothing more to do, so a manual join only resets the
            // flags above.
            Uri uri = intent == null ? null : intent.getData();
            if (uri == null) return;
            String uriPath = uri.getPath();
            // Uses substring matching, unlike the exact path comparison in
            // agreementStartorJoinMeeting, so any path containing /join or /start qualifies.
            if (uriPath.contains("/join") || uriPath.contains("/start")) {
                Logutil.logi("BizMeetingFinishedListener", "=UserCache.getmInstance().isLoginPro()=" + UserCache.getmInstance().isLoginPro());
                /*** 判断当前是不是会议结束，再去登录和找有没有开启状态的会议 ***/
                if (UserCache.getmInstance().isLoginPro()
                        && !TextUtils.isEmpty(UserCache.getInstance().getLoginName())
                        && !TextUtils.isEmpty(UserCache.getInstance().getLoginPassword())) {
                    // Re-login needs both a stored login name and a stored password. If
                    // HomeActivity is already on the stack, this screen just closes instead.
                    if (AppManager.getAppManager().isIncludeHomeActivity(HomeActivity.class)) {
                        /*** 清栈存中是否存在 HomeActivity 实例 **/
                        finish();
                        return;
                    }
                    // The login name is set on the presenter before serverLogin so the presenter
                    // has it when the login result arrives.
                    presenter.setLoginName(UserCache.getInstance().getLoginName());
                    presenter.serverLogin(UserCache.getInstance().getLoginName(), UserCache.getInstance().getLoginPassword());
                }
            }
        }

        @Override
        public void inMeetingStatus() {
            Logutil.logi("加会界面-会议结束", "inMeetingStatus");
        }
    };

    /**
     * Set only by agreementStartorJoinMeeting from the link path. It stays empty for a manual
     * join, which sends checkMeetingEndTimeSuccess to its join branch and stops
     * checkMeetingNumberSuccess from closing the screen.
     */
    String path = "";
    /**
     * ZAK returned by getMeetingZakBy. When non-empty, it takes priority over the link's zak and
     * token in checkMeetingEndTimeSuccess.
     */
    String zakByMeetingNum = "";

    /**
     * Compares only the locale's language code. For example, "zh" gives true and "en" gives false.
     */
    public boolean isZh(Context mContext) {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * The order matters: the strings are loaded first, initLogic binds the view fields that
     * initView and fillData use, and fillData then stores the intent and starts SDK
     * initialisation. The service listener registered at the end is unregistered in onDestroy by
     * passing null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logutil.logi("Activity生命周期", "--LoginJoinActivity onCreate--");

        binding = ActivityLoginJoinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        /*** 语言切换 *****/
        meetingJoinFailed = getResources().getString(R.string.meetingJoinFailed);
        joinMeetingSize = getResources().getString(R.string.join_meeting_id_size);
        checkMeetingFalied = getResources().getString(R.string.check_meeting_falied);
        // These two strings wrap the time text shown by checkMeetingInfoNotOpen.
        meeting_not_open1 = getResources().getString(R.string.meeting_not_open);
        meeting_not_open2 = getResources().getString(R.string.meeting_open_time);

        // initLogic must run before initView because initView dereferences et_userid, versionCode,
        // tv_agreement and the option views that initLogic assigns.
        initLogic();
        initView();
        fillData(getIntent());  //填充 intent OK
        mClick();
        DisplayMetrics dm= getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Logutil.logi("设备分辨率", "screenWidth=" + screenWidth+ "----screenHeight=" + screenHeight);
        AudioServers.getInstance(this).addPririDexMeetingServiceListener(this);
    }

    /**
     * Writes the inverse of the checkbox state: checked stores false, unchecked stores true.
     * initView reads the same key back, and its default of false restores a checked box.
     */
    private void mClick() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked) {
                    SharedPreferenceUtil.getInstance().setBoolean("isShowServiceagreementAndPrivacypolicyJoinLogin",false);
                } else {
                    SharedPreferenceUtil.getInstance().setBoolean("isShowServiceagreementAndPrivacypolicyJoinLogin",true);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logutil.logi("Activity生命周期", "--LoginJoinActivity onSaveInstanceState--");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logutil.logi("Activity生命周期", "--LoginJoinActivity onRestoreInstanceState--");

    }

    /**
     * Also runs from onConfigurationChanged, so each click listener is attached again to the newly
     * inflated views.
     */
    @Override
    protected void initLogic() {
        super.initLogic();
        et_userid = binding.loginJoinId;
        meetingBackground = binding.meetingLogiJoinBackground;
        versionCode = binding.versionCode;
        tv_agreement = binding.tvAgreement;
        et_username = binding.loginJoinName;
        hint_login_join_id = getResources().getString(R.string.login_join_id);
        hint_login_join_name = getResources().getString(R.string.hint_login_join_name);
        popWindowShow = binding.btnMeetingList;
        connectVoice = binding.joinCheckboxConnectVoiceChecked;
        openVideo = binding.joinCheckboxOpenVideoChecked;
        join_checkbox_automute_checked = binding.joinCheckboxAutomuteChecked;
        tv_returnMeeting = binding.tvReturnMeeting;
        checkBox = binding.checkbox;
        login_button_back_login = binding.loginButtonBackLogin;

        // The update check only runs when the build flag allows it. Its result comes back through
        // showUpdateSuccess.
        if(CustomController.Companion.getVersionUpdate())
            presenter.checkUpdate(getVersion());

        binding.ivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup offers two choices, the about screen and the server settings screen.
                PopwindowSetView.getmInstance().showSelectNumberPoupWindow(LoginJoinActivity.this,v,new PopwindowSetView.PopSetClickListener() {
                    @Override
                    public void OnClickAbout() {
                        startActivity(new Intent(LoginJoinActivity.this, AboutActivity.class));
                    }

                    @Override
                    public void OnClickServer() {
                        startActivity(new Intent(LoginJoinActivity.this, ServerSetActivity.class));
                    }
                });
            }
        });

        binding.tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //隐私协议
                Intent mIntent = new Intent();
                mIntent.setData(Uri.parse(getResources().getString(R.string.privacy_policy_url)));
                mIntent.setAction(Intent.ACTION_VIEW);
                startActivity(mIntent);
            }
        });
        // Hides the minimised meeting window before returning to the meeting so both are not shown
        // at once.
        binding.tvReturnMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZoomSDK.getInstance().getZoomUIService().hideMiniMeetingWindow();
                ZoomSDK.getInstance().getMeetingService().returnToMeeting(LoginJoinActivity.this);
            }
        });
        // The checks run in this order: consent, network, non-empty fields, then the length of the
        // normalised number. Each failure shows a message and returns before any request is made.
        binding.loginJoinButtonJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //入会事件
                if (!checkBox.isChecked()) {
                    ToastUtil.show(R.string.agree_Privacy);
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable()) {
                    showError(401, null, null);
                    return;
                }

                meetingNo = et_userid.getText().toString().trim();
                String userName = et_username.getText().toString().trim();
                if (StringUtil.isEmpty(meetingNo) || StringUtil.isEmpty(userName)) {
                    CustomToast.show(meetingJoinFailed, Toast.LENGTH_SHORT);
                    return;
                }
                /*** 判断是否检查会议是否开启 ***/
                isShowVoice();
                isShowVideo();
                // Length is checked after removing dashes and spaces. For example, "123-456-789
                // 01" becomes "12345678901", which has 11 characters and passes, while 12 digits
                // are rejected.
                meetingNo = getFinalMeetingNo(meetingNo);
                if (meetingNo.length() > 11) {
                    showInfo(406, joinMeetingSize);
                    return;
                }
                schemeMeetingType = 2;  //应用内的加会
                requestEndTime(meetingNo, userName);

            }
        });

        //返回到登录的界面
        login_button_back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginJoinActivity.this, LoginActivity.class));
                finish();
            }
        });

        binding.btnMeetingList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//会议记录列表
                // The history popup is as wide as the input background and drops down under the
                // meeting number field. Picking an entry calls popwindowClick.
                PopwindowUtil.getmInstance().showSelectNumberPoupWindow(LoginJoinActivity.this, meetingBackground.getWidth(),LoginJoinActivity.this,410).showAsDropDown(et_userid, 2, -5);
            }
        });
        binding.connectVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//连接语音
                // Each option row flips its indicator's visibility and then applies and persists
                // the new state at once.
                connectVoice.setVisibility(connectVoice.getVisibility() == View.VISIBLE ?View.GONE:View.VISIBLE);
                isShowVoice();
            }
        });
        binding.openVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//打开视频
                openVideo.setVisibility(openVideo.getVisibility() == View.VISIBLE ?View.GONE:View.VISIBLE);
                isShowVideo();
            }
        });
        binding.autoMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//自动静音
                join_checkbox_automute_checked.setVisibility(join_checkbox_automute_checked.getVisibility() == View.VISIBLE ?View.GONE:View.VISIBLE);
                isAutoaticMute();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logutil.logi("Activity生命周期", "LoginJoinActivity --onStart--");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logutil.logi("Activity生命周期", "LoginJoinActivity --onResume--");
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
        if (ZoomSDK.getInstance().getMeetingService() != null && ZoomSDK.getInstance().getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            tv_returnMeeting.setVisibility(View.GONE);
        } else {
            tv_returnMeeting.setVisibility(View.GONE);
        }
        // Registers this activity with the video service for minimised-meeting handling each time
        // the screen resumes.
        BizVideoService.getInstance(this).setMiniWindows(this);//会议最小化状态
        Logutil.logi("最小化会议", "LoginJoinActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logutil.logi("Activity生命周期", "LoginJoinActivity --onPause--");
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logutil.logi("Activity生命周期", "LoginJoinActivity --onStop--");

    }

    /**
     * setIntent is required because meetingListener and checkMeetingEndTimeSuccess read
     * getIntent(). Without it they would see the old link while fillData routes the new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        fillData(intent);
        Logutil.logi("schemeurl", "协议会议 fillData onNewIntent()");
    }

    /*** 是否自动静音 **/
    private void isAutoaticMute() {
        if (join_checkbox_automute_checked.getVisibility() == View.VISIBLE) {
            SharedPreferenceUtil.getInstance().setBoolean("auto_mute", true);//是打开状态
        } else {
            SharedPreferenceUtil.getInstance().setBoolean("auto_mute", false);
        }
    }

    /**
     * Strips only '-' and ' ', matching the characters the meeting-number field accepts besides
     * digits. For example, "123-456 789" becomes "123456789".
     */
    private String getFinalMeetingNo(String key) {
        if (key.contains("-")) {
            key = key.replace("-", "");
        }
        if (key.contains(" ")) {
            key = key.replace(" ", "");
        }
        return key;
    }

    /**
     * Used for a /start link with no watermark and after a URL-start login failure. Only confno
     * and the flag "true" are sent to the presenter.
     */
    private void startMeeting(String uid, String userName, String token, String confno) {
        presenter.requestServiceGetMeetingTerminalTime(confno, "true");
    }

    /**
     * With an empty name, the cached join name is used: the logged-in one if the user is logged
     * in, otherwise the anonymous one. The meetingNo parameter shadows the field, so the field is
     * not changed here. Callers such as getMeetingZakBy pass urlConfNo this way.
     */
    private void requestEndTime(String meetingNo, String userName) {
        if (TextUtils.isEmpty(userName)) {
            if (UserCache.getInstance().isLoginPro()) {
                userNameJoinMeeting = UserCache.getInstance().getLoginJoinMeetingName();
            } else {
                userNameJoinMeeting = UserCache.getInstance().getNoLoginJoinMeetingName();
            }
        } else {
            userNameJoinMeeting = userName;
        }
        showLoadingDialog();
        // In embedded mode (hidemeetingpanel 1) the number is not written into the field, so later
        // reads of et_userid see whatever it already held.
        if (BizVideoService.getInstance(this).getHidemeetingpanel() != 1) {
            et_userid.setText(meetingNo);
        }
        et_username.setText(userNameJoinMeeting);
        presenter.checkIsTimeOn(meetingNo);
    }

    //保存加会的历史记录
    private void saveJoinMeetingHistory() {
        PririDexSDKUtils.getInstance(this).saveMeetingIdToSP(410);
        updateView();
    }

    /**
     * The history button is hidden only when the stored list has exactly one entry. An empty array
     * (length 0) or two or more entries leave it visible.
     */
    public void updateView() {
        if (PririDexSDKUtils.getInstance(this).getMeetingIdToSP(410).length == 1) {
            if (popWindowShow != null) {
                popWindowShow.setVisibility(View.GONE);
            }
        } else {
            if (popWindowShow != null) {
                popWindowShow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delegates unchanged to BaseActivity.
     */
    @Override
    public View.OnFocusChangeListener OnFocusChangListener(String key) {
        return super.OnFocusChangListener(key);
    }

    /**
     * Routes the stored link whatever successFlag is. The flag is only logged.
     */
    @Override
    public void onTick(boolean successFlag, String fullName, String groupName, String company, String phone, String strs) {
        agreementStartorJoinMeeting();
        Logutil.logi("auth", "LoginJoinActivity onTick successFlag=" + successFlag);
    }

    @Override
    public void onFinish() {
        Logutil.logi("auth", "LoginJoinActivity onFinish");
    }

    /**
     * The intent last passed to fillData, read here when the auth callback arrives.
     */
    Intent mIntent;

    /**
     * Does nothing without link data. If the SDK reports a connected meeting, it shows a tip and
     * stops. Otherwise it shows the loading dialog and dispatches on the exact path /join, /start
     * or /appsso.
     */
    public void agreementStartorJoinMeeting() {
        if (mIntent != null && mIntent.getData() != null) {
            if (ZoomSDK.getInstance().getInMeetingService().isMeetingConnected()) {
                DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.meeting_ismeetingconnected));
                return;
            }
            showLoadingDialog();
            Uri uri = mIntent == null ? null : mIntent.getData();
            if (uri != null) {
                path = uri.getPath();
                if (path.equals("/join")) {
                    SaveEventLogUtils.getInstance().saveEventLogs("PROTOCAL_MEETING_JOIN_START", "协议入会：" + uri);
                    Logutil.logi("logsave", "协议加会链接：" + uri);
                    initJoinMeetingInfo(uri);
                } else if (path.equals("/start")) {
                    SaveEventLogUtils.getInstance().saveEventLogs("PROTOCAL_MEETING_JOIN_START", "协议启会：" + uri);
                    Logutil.logi("logsave", "协议启会链接：" + uri);
                    schemaStartMeeting(uri);
                } else if (path.equals("/appsso")) {
                    appSSO(uri);
                }
            }
        }
    }

    /**
     * Sets up the initial screen state from caches and preferences. It runs from onCreate and
     * again after every configuration change.
     */
    private void initView() {
        presenter.setZh(isZh(this));
        // Clears any webinar token left from a previous link. setWebniarTk sets it again when a
        // link carries tk.
        BizVideoService.getInstance(this).setWebinar_token("");
        // The field accepts only digits, space and hyphen, which are exactly the characters
        // getFinalMeetingNo either keeps or removes.
        et_userid.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_userid.setKeyListener(DigitsKeyListener.getInstance("0123456789"+" "+"-"));

        //版本
        versionCode.setText(getString(R.string.hint_login_version) + MDMUtils.getVersion(getApplicationContext(), getPackageName()));
        //首次进入加会界面时清空会议号
        if(UserCache.getInstance().getIsShowMeetingNumber() == 0){
            UserCache.getInstance().setIsShowMeetingNumber(1);
            et_userid.setText("");
        }
        // Pre-fills the name last saved by checkMeetingNumberSuccess, if any.
        if (StringUtil.isNotEmpty(UserCache.getInstance().getNoLoginJoinMeetingName())) {
            et_username.setText(UserCache.getInstance().getNoLoginJoinMeetingName());
        }
        updateView();//更新加会记录按钮状态
        updateCheckBoxes(); //根据配置文件更新选项状态

        BizVideoService.getInstance(LoginJoinActivity.this).setIsShowStream(this, false);//隐藏视频流事件
        // The agreement text follows the system language. Tapping it opens the privacy URL
        // resource.
        if (SystemUtil.isZh(this)) {
            tv_agreement.setText(Html.fromHtml("加会或登录即表示同意<font color=\"#348ee1\">《隐私协议》</font>"));
        } else {
            tv_agreement.setText(Html.fromHtml("Joining meeting or login means consent to the <font color=\"#348ee1\">Privacy Agreement</font>"));
        }
        // Preference true means unchecked. The default false gives a checked box on first use.
        if(SharedPreferenceUtil.getInstance().getBoolean("isShowServiceagreementAndPrivacypolicyJoinLogin",false)){
            checkBox.setChecked(false);
        }else {
            checkBox.setChecked(true);
        }

        // The back-to-login button is shown only when the configured login modes include
        // "ACCOUNT".
        if(CustomController.Companion.getLoginModeList().contains("ACCOUNT")){
            login_button_back_login.setVisibility(View.VISIBLE);
        }else{
            login_button_back_login.setVisibility(View.GONE);
        }

    }

    /**
     * Restores the three option indicators from the preference keys that isShowVoice, isShowVideo
     * and isAutoaticMute write. Each defaults to off.
     */
    private void updateCheckBoxes() {
        connectVoice.setVisibility(SharedPreferenceUtil.getInstance().getBoolean("auto_connect_voice", false)?View.VISIBLE:View.GONE);
        openVideo.setVisibility(SharedPreferenceUtil.getInstance().getBoolean("auto_open_camera", false)?View.VISIBLE:View.GONE);
        join_checkbox_automute_checked.setVisibility(SharedPreferenceUtil.getInstance().getBoolean("auto_mute", false)?View.VISIBLE:View.GONE);
    }

    //是否自动连接语音
    private void isShowVoice() {
        // Voice on maps to not muting the microphone on join. The SDK flag is the inverse of the
        // indicator.
        if (connectVoice.getVisibility() == View.VISIBLE) {//是打开状态
            AudioServers.getInstance(this).setMuteMyMicrophoneWhenJoinMeeting(false);
            SharedPreferenceUtil.getInstance().setBoolean("auto_connect_voice", true);
        } else {
            AudioServers.getInstance(this).setMuteMyMicrophoneWhenJoinMeeting(true);
            SharedPreferenceUtil.getInstance().setBoolean("auto_connect_voice", false);
        }
    }

    //是否自动打开视频
    private void isShowVideo() {
        // Video on maps to not closing the camera. As with voice, the SDK flag is the inverse of
        // the indicator.
        if (openVideo.getVisibility() == View.VISIBLE) {//是打开状态
            BizVideoService.getInstance(this).setMeetingSettingCloseCamera(false);
            SharedPreferenceUtil.getInstance().setBoolean("auto_open_camera", true);
        } else {
            BizVideoService.getInstance(this).setMeetingSettingCloseCamera(true);
            SharedPreferenceUtil.getInstance().setBoolean("auto_open_camera", false);
        }
    }

    /**
     * Set true when a /join or /start link is handled and false when a meeting finishes.
     */
    private boolean isAuth;

    /**
     * 非登录状态下的加会 true 可加会
     **/
    private boolean checkStatus() {
        // True only when a link set isAuth and a non-empty nickname is cached.
        String nickName = UserCache.getInstance().getNickName();
        return isAuth && StringUtil.isNotEmpty(nickName);
    }

    @Override
    public void popwindowClick() {
        // Fills the number chosen from the history popup.
        et_userid.setText(PopwindowUtil.getmInstance().getMeetingNumber());
    }

    @Override
    public void refreshHistoryImg() {
        // Called after the history list changes: refreshes the button's visibility and clears the
        // number field.
        updateView();
        et_userid.setText("");
    }

    //填充UI数据
    private void fillData(Intent mIntent) {
        Logutil.logi("schemeurl", "协议会议 fillData");

        // The intent must be stored before initSdk, because the auth callback onTick reads mIntent
        // to route the link.
        this.mIntent = mIntent;
        initSdk();/******SDK初始化事件*********/
    }

    /**
     * Refuses an SSO link while a meeting is in progress and closes the screen. Otherwise it
     * clears cached user data before the presenter runs single sign-on with the link.
     */
    private void appSSO(final Uri uri) {
        if (UserCache.getInstance().getMeetingIng()) {
            showInfo(406, inMeeting);
            finish();
            return;
        }
        //安全模式重新登录
        UserCache.getInstance().cleanData();
        presenter.singleSingOnService(uri);
    }

    //通过协议启会
    private void schemaStartMeeting(Uri uri) {
        // Both flags are set before any async request, so meetingListener and checkStatus see a
        // link-driven start.
        setAuth(true);
        setStart(true);
        // Reads the /start link parameters. uid, confno, uname and cuid feed the url fields unless
        // the OpenAPI branch below returns first.
        String uid = uri.getQueryParameter("uid");
        String confNo = uri.getQueryParameter("confno");
        String uname = uri.getQueryParameter("uname");
        uri.getQueryParameter("zak");
        String cuid = uri.getQueryParameter("cuid");
        //OpenAPI
        openApi_Site_sign = uri.getQueryParameter("site_sign");
        openApi_User_id = uri.getQueryParameter("user_id");
        openApi_Login_name = uri.getQueryParameter("login_name");
        openApi_Conf_no = uri.getQueryParameter("conf_no");
        openApi_Timestamp = uri.getQueryParameter("timestamp");
        openApi_Bak = uri.getQueryParameter("bak");
        // Only the exact value "1" enables the hidden panel and disables call-in. Any other value,
        // or none, resets both, so each link overrides the previous setting.
        if (!TextUtils.isEmpty(uri.getQueryParameter("hidemeetingpanel")) && "1".equals(uri.getQueryParameter("hidemeetingpanel"))) {
            //协议里设置了隐藏会议panel 后台禁掉网络电话
            BizVideoService.getInstance(LoginJoinActivity.this).setHidemeetingpanel(1);
            BizVideoService.getInstance(LoginJoinActivity.this).setDisableCallIn(true);
        } else {
            BizVideoService.getInstance(LoginJoinActivity.this).setHidemeetingpanel(0);
            BizVideoService.getInstance(LoginJoinActivity.this).setDisableCallIn(false);
        }
        // The invite button follows the same rule: only "1" hides it, and anything else resets it.
        if (!TextUtils.isEmpty(uri.getQueryParameter("hideinvitebutton")) && "1".equals(uri.getQueryParameter("hideinvitebutton"))) {
            //协议里设置了隐藏参会界面 邀请成员按钮
            BizVideoService.getInstance(this).setHideinvitebutton(1);
        } else {
            BizVideoService.getInstance(this).setHideinvitebutton(0);
        }
        // When site_sign and bak are both present, this is an OpenAPI start (type 3). The cache is
        // cleared, Zoom is logged out and login info is requested with "1". It returns before the
        // url fields and the ZAK request are set, and the flow continues in
        // loginInfoByUserAndSite.
        if (!TextUtils.isEmpty(openApi_Site_sign) && !TextUtils.isEmpty(openApi_Bak)) {
            schemeMeetingType = 3;
            urlConfNo = openApi_Conf_no;
            UserCache.getInstance().cleanData();
            ZoomSDK.getInstance().logoutZoom();
            presenter.getLoginInfoByUserAndSite(openApi_User_id, openApi_Login_name, openApi_Bak, openApi_Site_sign, openApi_Timestamp, "1");
            return;
        } else {
            schemeMeetingType = 0;
        }
        // Applies or clears the webinar token for this link. It is skipped on the OpenAPI branch
        // above.
        setWebniarTk(uri);

        urlUid = uid;
        urlConfNo = confNo;
        urlUserName = uname;
        urlCuidStartMeetign = cuid;
        BizVideoService.getInstance(LoginJoinActivity.this).setChangeNameData(this,urlUserName);//救生圈监听事件
        // The ZAK arrives in getMeetingZakBy, which stores it and continues with
        // requestEndTime(urlConfNo, urlUserName).
        presenter.getZAKByMeetingNum(urlConfNo);  //获取ZAK
    }

    /**
     * Handles a /join link. It refuses while a meeting is in progress, otherwise stores the link
     * values in fields that later callbacks read, then chooses the OpenAPI or the plain join path.
     */
    private void initJoinMeetingInfo(Uri uri) {
        setStart(false);
        if (UserCache.getInstance().getMeetingIng()) {
            showInfo(406, inMeeting);
            finish();
            return;
        }
        setAuth(true);
        meetingNo = uri.getQueryParameter("confno");
        userNameJoinMeeting = uri.getQueryParameter("uname");
        cuidJoinMeeting = uri.getQueryParameter("cuid");
        // The pwd from the link is held in tempPassword until the join call reads it. It is
        // cleared after the join and on every meeting status change.
        setTempPassword(uri.getQueryParameter("pwd"));
        setWebniarTk(uri);

        openApi_Site_sign = uri.getQueryParameter("site_sign");
        openApi_User_id = uri.getQueryParameter("user_id");
        openApi_Login_name = uri.getQueryParameter("login_name");
        openApi_Conf_no = uri.getQueryParameter("conf_no");
        openApi_Name = uri.getQueryParameter("name");
        openApi_Timestamp = uri.getQueryParameter("timestamp");
        openApi_Bak = uri.getQueryParameter("bak");

        if (!TextUtils.isEmpty(uri.getQueryParameter("hidemeetingpanel")) && "1".equals(uri.getQueryParameter("hidemeetingpanel"))) {
            //协议里设置了隐藏会议panel 后台禁掉网络电话
            BizVideoService.getInstance(LoginJoinActivity.this).setHidemeetingpanel(1);
            BizVideoService.getInstance(LoginJoinActivity.this).setDisableCallIn(true);
        } else {
            BizVideoService.getInstance(LoginJoinActivity.this).setHidemeetingpanel(0);
            BizVideoService.getInstance(LoginJoinActivity.this).setDisableCallIn(false);

        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("hideinvitebutton")) && "1".equals(uri.getQueryParameter("hideinvitebutton"))) {
            //协议里设置了隐藏参会界面 邀请成员按钮
            BizVideoService.getInstance(this).setHideinvitebutton(1);
        } else {
            BizVideoService.getInstance(this).setHideinvitebutton(0);
        }
        // When site_sign and bak are both present, this is an OpenAPI join (type 4). It uses the
        // same login-info request as type 3 but with "0". The conf_no is shown in the field while
        // that request is pending.
        if (!TextUtils.isEmpty(openApi_Site_sign) && !TextUtils.isEmpty(openApi_Bak)) {
            schemeMeetingType = 4;
            UserCache.getInstance().cleanData();
            ZoomSDK.getInstance().logoutZoom();
            presenter.getLoginInfoByUserAndSite(openApi_User_id, openApi_Login_name, openApi_Bak, openApi_Site_sign, openApi_Timestamp, "0");
            et_userid.setText(openApi_Conf_no);
            return;
        }
        // Falls back to conf_no when confno is missing. If both are empty, no request is made.
        if (TextUtils.isEmpty(meetingNo)) {
            meetingNo = openApi_Conf_no;
        }
        if (!TextUtils.isEmpty(meetingNo)) {
            schemeMeetingType = 1;
            requestEndTime(meetingNo, userNameJoinMeeting);
        }
    }
    /**
     * A non-empty tk sets the token and the webinar flag. A missing one clears both, so a token
     * never carries over from an earlier link.
     */
    private void setWebniarTk(Uri uri) {
        String token = uri.getQueryParameter("tk");
        if (!TextUtils.isEmpty(token)) {
            BizVideoService.getInstance(this).setWebinar_token(token);
            PririDexSDKUtils.getInstance(this).setWebniar(true);
        } else {
            BizVideoService.getInstance(this).setWebinar_token("");
            PririDexSDKUtils.getInstance(this).setWebniar(false);
        }
    }
    /*****
     * 初始化SDK
     **************************/
    private void initSdk() {
        MDMUtils.initScreenSize(this);//获取屏幕的尺寸
        // When auth already succeeded, it only checks registration, with this activity as
        // callback. Otherwise it registers this context so the SDK utilities can call back, then
        // initialises the SDK.
        if (BizVideoService.getInstance(this).isAuthSuccess()) {
            PririDexSDKUtils.getInstance(this).startCheckSdkRegister(this, null, null, null, null, null, this); //检查授权的失败
        } else {
            Log.d("auth时间", "loginJoin start=" + System.currentTimeMillis());
            PririDexSDKUtils.getInstance(this).addPririDexSDKUtilsContext(this);
            PririDexSDKUtils.getInstance(this).initPririDexSDK();
        }

    }
    /*** 调到首页 *****/
    @Override
    public void toHomeActivity() {
        Intent intent = new Intent(LoginJoinActivity.this, HomeActivity.class);
        // The extra tells HomeActivity that it was opened from a URL join. This screen then
        // finishes, so back does not return here.
        intent.putExtra("urlJoinMeeting", true);
        startActivity(intent);
        Log.d("checkVersion", "loginJoinActivity to home  false");

        LoginJoinActivity.this.finish();
    }

    /*** 参数校验 ***/
    @Override
    public void checkMeetingNumberSuccess(boolean showDetail) {
        // On success, the typed name is saved and meeting info is requested with the number and
        // user matching the flow. On failure, a link-driven screen closes only when the user is
        // logged in.
        if (showDetail) {
            // Saved as the anonymous join name, which initView and requestEndTime read next time.
            UserCache.getInstance().setNoLoginJoinMeetingName(et_username.getText().toString().trim());
            //调取获取会议信息
            if (schemeMeetingType == 2 || schemeMeetingType == 1) {//应用内加会或者协议加会
                presenter.getConfInfoBymeetingNumber(meetingNo, "");
            } else if (schemeMeetingType == 0) {//协议启会
                presenter.getConfInfoBymeetingNumber(urlConfNo, urlUid);
            } else if (schemeMeetingType == 3) {//OpenAPI全站站点协议启会
                presenter.getConfInfoBymeetingNumber(openApi_Conf_no, openApi_Login_name);
            } else if(schemeMeetingType == 4){//OpenAPI全站站点协议加会
                presenter.getConfInfoBymeetingNumber(openApi_Conf_no, "");
            }
        } else {
            //带参数url加入或开启会议信息有误，关闭页面
            if (!TextUtils.isEmpty(path)) {
                if (UserCache.getInstance().isLoginPro()) {
                    finish();
                }
            }
        }
    }

    /**
     * These two getters report the option indicators' states, which are passed to
     * fragmentJoinMeeting as the voice and video choices.
     */
    private boolean getConnectVoice() {
        return connectVoice.getVisibility() == View.VISIBLE ;
    }

    private boolean getOpenVideo() {
        return openVideo.getVisibility() == View.VISIBLE ;
    }

    /* * 通过fragment插件加会 * @param meetingNo 会议号 * @param name 用户名 */
    private void fragmentJoinMeeting(String meetingNo, String name, boolean isConnectVoice, boolean isOpenVideo) {
        Log.d("ZG", "fragmentJoinMeeting" + meetingNo + "username" + name);
        // Joins only when SDK initialisation succeeded. Otherwise it initialises again and starts
        // the registration check, passing the name and number along.
        if (PririDexSDKUtils.getInstance(this).isInitialSuccessful()) {
            MobclickAgent.onEvent(this, "join_joinMeeting");
            if (mMeetingInfo != null) {
                PririDexSDKUtils.getInstance(this).setIswebnar(mMeetingInfo.isWebinar());
            }
            // A cuid from the link is passed with an empty token. Without it, the cached login
            // name and token are used.
            if (!TextUtils.isEmpty(cuidJoinMeeting)) {
                Logutil.logi("ZG", "fragmentJoinMeeting   " + cuidJoinMeeting);
                PririDexSDKUtils.getInstance(this).joinMeeting(this, name, meetingNo, getTempPassword(), isConnectVoice, isOpenVideo, 410, cuidJoinMeeting, "", meetingListener);
            } else {
                Logutil.logi("ZG", "fragmentJoinMeeting   A ");
                PririDexSDKUtils.getInstance(this).joinMeeting(this, name, meetingNo, getTempPassword(), isConnectVoice, isOpenVideo, 410, UserCache.getInstance().getLoginName(), UserCache.getmInstance().getT_token(), meetingListener);
            }
        } else {
            PririDexSDKUtils.getInstance(this).initPririDexSDK();
            PririDexSDKUtils.getInstance(this).startCheckSdkRegister(this, null, name, null, null, meetingNo, this); //检查授权的失败
        }
    }


    /**
     * A /start link starts the meeting with the link's parameters. Any other case, including a
     * manual join where path is empty, joins using the current field values.
     */
    @Override
    public void checkMeetingEndTimeSuccess() {

        if (path.equals("/start")) {
            Intent intent = getIntent();
            Uri uri = intent == null ? null : intent.getData();
            String uid = uri.getQueryParameter("uid");
            String confNo = uri.getQueryParameter("confno");
            String uname = uri.getQueryParameter("uname");
            String token = uri.getQueryParameter("token");
            String zak = uri.getQueryParameter("zak");
            String cuid = uri.getQueryParameter("cuid");
            // The ZAK priority is zakByMeetingNum, then zak, then token. For example, with zak
            // empty, token "t" and no fetched ZAK, realZak is "t".
            String realZak = TextUtils.isEmpty(zak) ? token : zak;
            if (!TextUtils.isEmpty(zakByMeetingNum)) {
                realZak = zakByMeetingNum;
                Logutil.logi("ZG", "zakByMeetingNum =     " + zakByMeetingNum);
            }
            // When logged in, a missing cuid is replaced by the cached login name. When logged
            // out, cuid is passed as it is, even if empty.
            if (UserCache.getInstance().isLoginPro()) {
                if (!TextUtils.isEmpty(cuid)) {
                    PririDexSDKUtils.getInstance(this).startMeeting(this, uid, uname, token, confNo, realZak, cuid, meetingListener);
                } else {
                    PririDexSDKUtils.getInstance(this).startMeeting(this, uid, uname, token, confNo, realZak, UserCache.getmInstance().getLoginName(), meetingListener);
                }
            } else {
                PririDexSDKUtils.getInstance(this).startMeeting(this, uid, uname, token, confNo, realZak, cuid, meetingListener);
            }
        } else {
            // Reads the input fields rather than the meetingNo field. requestEndTime normally
            // writes the number into the field, except in embedded mode.
            String meetingNo = et_userid.getText().toString().trim();
            String userName = et_username.getText().toString().trim();
            MobclickAgent.onEvent(this, "Boot_joinMeeting");
            checkStatus();
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            if (UserCache.getInstance().isLoginPro()) {
                if (!TextUtils.isEmpty(cuidJoinMeeting)) {
                    Logutil.logi("ZG", "fragmentJoinMeeting EEEEEEEE ");
                    PririDexSDKUtils.getInstance(this).joinMeeting(this, userName, meetingNo, getTempPassword(), connectVoice.getVisibility() == View.VISIBLE, openVideo.getVisibility() == View.VISIBLE, 410, cuidJoinMeeting, "", meetingListener);
                } else {
                    Logutil.logi("ZG", "fragmentJoinMeeting RRRRR ");
                    PririDexSDKUtils.getInstance(this).joinMeeting(this, userName, meetingNo, getTempPassword(), connectVoice.getVisibility() == View.VISIBLE, openVideo.getVisibility() == View.VISIBLE, 410, UserCache.getmInstance().getLoginName(), "", meetingListener);
                }
            } else {
                Logutil.logi("ZG", "fragmentJoinMeeting TTTTT ");
                PririDexSDKUtils.getInstance(this).joinMeeting(this, userName, meetingNo, getTempPassword(), connectVoice.getVisibility() == View.VISIBLE, openVideo.getVisibility() == View.VISIBLE, 410, cuidJoinMeeting, "", meetingListener);
            }
            Logutil.logi("ZG", "fragmentJoinMeeting YYYYYY ");
            // Clears the one-shot link password once the join call has been made.
            setTempPassword("");
        }
    }

    String meeting_not_open1, meeting_not_open2;

    @Override
    public void checkMeetingInfoNotOpen(String result) {
        // Any '-' in the returned time text becomes '/'. For example, "a-b-c" becomes "a/b/c",
        // placed between the two not-open strings.
        DialogUtil.showInfoDialog(this, meeting_not_open1 + result.replaceAll("-", "/") + meeting_not_open2);
    }

    @Override
    public void showUpdateSuccess(VersionModel versionModel) {
        // Only remindLevel "strong" shows the update dialog. The title and message follow the
        // language, and the dialog is skipped once the cache reports isUpdate.
        String remindLevel = versionModel.getRemindLevel();//是不是强制升级
        if (!TextUtils.isEmpty(remindLevel)) {
            if (remindLevel.equals("strong")) {
                String updateTitle = "";
                String updateMessage = "";
                if (LocalUtil.isLanguageZH()) {
                    updateTitle = versionModel.getUpdatetitle();
                    updateMessage = versionModel.getUpdateMessage();
                } else {
                    updateTitle = versionModel.getUpdatetitleEN();
                    updateMessage = versionModel.getUpdateMessageEN();
                }
                // Dialog id 1 comes back to clickYes case 1, which opens the update URL.
                if(!UserCache.getInstance().isUpdate())
                    DialogUtil.updateVersion(LoginJoinActivity.this, 1, this, updateTitle, updateMessage);
            }
        }
    }

    @Override
    public void showToastMeetingIsExpire(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /*** 带url开启登录失败时，重新请求开启会议 ***/
    @Override
    public void urlStartMeetingLoginFail(String msg) {
        // Retries the start through the same presenter request used by startMeetingNoWaterMark,
        // using the fields stored from the /start link.
        startMeeting(urlUid, urlUserName, UserCache.getInstance().getT_token(), urlConfNo);
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    @Override
    public void onAction(int actionResultCode, long internalErrorCode, String message) {
        // Only logs the action result codes. No flow depends on them.
        Logutil.logi("auth", "LoginJoinActivity authcode onAction actionResultCode=" + actionResultCode + " internalErrorCode=" + internalErrorCode);
    }
    @Override
    public void onZoomSDKLoginResult(long result) {
        /**** zoom  用户登录**/
        Logutil.logi("watermark", "zoom登录回调 onZoomSDKLoginResult result=" + result);

        // Only a result of 0 proceeds. The branch is chosen by schemeMeetingType, which was set
        // before the Zoom login was triggered.
        if (result == 0) {
            int type = schemeMeetingType;
            // OpenAPI types 3 and 4 restart the normal check chain with conf_no and the link's
            // name, ending in confInfoBymeetingNumber.
            if (type == 3 || type == 4) {
                requestEndTime(openApi_Conf_no, openApi_Name);
                //表示是openAPI站点协议启会或者加会
                return;
            } else if (type == 0) { //协议带自定义ZAK开启
                // Type 0 proceeds only if a watermark path stored mMeetingInfo before registering
                // this listener.
                if (mMeetingInfo != null) {
                    isShowBingfaImage(mMeetingInfo);
                    PririDexSDKUtils.getInstance(LoginJoinActivity.this).startMeetingWaterMark(this, et_username.getText().toString(), urlConfNo, urlCuidStartMeetign);
                    return;
                }
            } else if (type == 1 || (type == 2 && mMeetingInfo != null)) {//加入协议带有pwd,加入普通会议
                isShowBingfaImage(mMeetingInfo);
                BizVideoService.getInstance(this).joinMeeting(this, userNameJoinMeeting, meetingNo, getTempPassword(), "", cuidJoinMeeting, UserCache.getmInstance().getT_token());
                return;
            }
        }
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        Logutil.logi("watermark", "zoom登出回调 onZoomSDKLogoutResult result=" + result);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * One-shot password from a /join link. It is cleared after the join call, on any meeting
     * status change and in onDestroy.
     */
    private String tempPassword;

    public String getTempPassword() {
        return tempPassword;
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending presenter requests and removes this activity from the Zoom,
        // audio-service and SDK-utility callbacks, so no late callback reaches a destroyed
        // activity.
        super.onDestroy();
        Logutil.logi("Activity生命周期", "--LoginJoinActivity onDestroy--");
        OkHttpUtils.getInstance().cancelTag(WelcomeLoginPresenter.class.getName());
        setTempPassword("");
        ZoomSDK.getInstance().removeAuthenticationListener(this);
        AudioServers.getInstance(this).addPririDexMeetingServiceListener(null);
        PririDexSDKUtils.getInstance(this).addPririDexSDKUtilsContext(null);
        Log.d("auth时间", "addPririDexSDKUtilsContext loginjoin null");
    }

    public String getVersion() {
        return MDMUtils.getVersion(this, getPackageName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Inflates a new layout and repeats the view setup, but not fillData, so a stored link is
        // not routed again. The option states come back from preferences through initView.
        super.onConfigurationChanged(newConfig);
        Logutil.logi("Activity生命周期", "--onConfigurationChanged--");
        binding = ActivityLoginJoinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initLogic();
        initView();
        mClick();
    }


    /**
     * These callbacks, and the ones down to onMenuItemClick, do nothing on this screen. The String
     * getters return null.
     */
    @Override
    public void authSuccessOrFailedCallBack(boolean isSuccess) {
    }

    @Override
    public void isFirstChangepassword() {
    }

    @Override
    public void loginFailedExpired() {
    }

    @Override
    public void checkSiteSignAD(boolean isSuccess) {
    }

    @Override
    public void isShowBindDialog(String title, String message) {
    }

    @Override
    public void onNotificationServiceStatus(ZoomSDKAuthenticationListener.SDKNotificationServiceStatus status, SDKNotificationServiceError error) {

    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void onZoomIdentityExpired() {

    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    @Override
    public String getLoginFailedThreeTimes() {
        return null;
    }

    @Override
    public String getHint_login_name_or_key() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getResponse_login_error() {
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false leaves the menu click unconsumed.
        return false;
    }
    /*** 登录状态下安全模式，播放水印会议 ***/
    //加入会议的信息
    private MeetingInfo mMeetingInfo;

    @Override
    public void confInfoBymeetingNumber(MeetingInfo info) {
        // Registers meetingListener on every call, before checking status, so the end of any
        // meeting started from here resets this screen's state.
        BizVideoService.getInstance(getApplicationContext()).addMeetingFinishedListener(meetingListener);
        Logutil.logi("LoginJoinActivity", " " + info.getStatus() + info.isWebinar() + " watermark=" + info.getWatermark() + " 1启会-0加会:schemeMeetingType=" + schemeMeetingType);
        // Nothing is started or joined unless status is 100. Even then, the embedded-mode clear
        // below still runs.
        if (info.getStatus() == 100) {//会议开始状态才跳转
            if (schemeMeetingType == 3) {//OpenAPI全站站点协议启会
                // An OpenAPI start proceeds only if SDK auth already succeeded. Otherwise this
                // callback starts nothing.
                if (BizVideoService.getInstance(this).isAuthSuccess()) {
                    isShowBingfaImage(info);
                    if (UserCache.getInstance().isLoginPro()) {
                        PririDexSDKUtils.getInstance(this).startMeetingWaterMark(this, openApi_Name, openApi_Conf_no, UserCache.getmInstance().getLoginName());
                    } else {
                        PririDexSDKUtils.getInstance(this).startMeetingWaterMark(this, openApi_Name, openApi_Conf_no, "");
                    }
                }
            } else if (schemeMeetingType == 4) {//OpenAPI全站站点协议加会
                isShowBingfaImage(info);
                if (UserCache.getInstance().isLoginPro()) {
                    BizVideoService.getInstance(this).joinMeeting(this, openApi_Name, openApi_Conf_no, "", UserCache.getmInstance().getLoginName(), "");
                } else {
                    BizVideoService.getInstance(this).joinMeeting(this, openApi_Name, openApi_Conf_no, "", "", "");
                }
            } else {
                // A watermark value of 1 sends the flow to the watermark start or join paths,
                // which check login, SDK auth and site before acting.
                if (info.getWatermark() == 1) {
                    if (schemeMeetingType == 0) {
                        waterMarkStartMeeting(info);
                    } else if (schemeMeetingType == 1 || schemeMeetingType == 2) {
                        waterMarkJoinMeeting(info);
                    }
                } else {
                    Logutil.logi("LoginJoinActivity", " " + info.isWebinar() + " watermark=" + info.getHostKey() + " 1启会-0加会:schemeMeetingType=" + schemeMeetingType);
                    if (schemeMeetingType == 1 || schemeMeetingType == 2) {//应用内加会或者协议加会
                        isShowBingfaImage(info);
                        fragmentJoinMeeting(getFinalMeetingNo(meetingNo), et_username.getText().toString().trim(), getConnectVoice(), getOpenVideo());
                    } else if (schemeMeetingType == 0) { //非水印会议协议启会
                        if (UserCache.getInstance().isLoginPro()) {//登录状态
                            // A non-watermark link start by a logged-in user requires the
                            // meeting's login name to match the cached one. Otherwise a dialog
                            // reports that the meeting belongs to someone else.
                            if (info.getLoginName().equals(UserCache.getInstance().getLoginName())) {
                                if (BizVideoService.getInstance(this).isAuthSuccess()) {//有SDK登录
                                    waterMarkStartMeeting(info);
                                } else {//无SDK登录
                                    startMeetingNoWaterMark(info);
                                }
                            } else {//属于不同人的会议
                                DialogUtil.loginOtherUserDialog(LoginJoinActivity.this, getResources().getString(R.string.meeting_belong_myself), this);
                            }
                        } else {//非登录状态
                            startMeetingNoWaterMark(info);
                        }
                    }
                }
            }
        }
        //嵌入模式下开启和加入会议 清空交互界面会议号
        if (BizVideoService.getInstance(this).getHidemeetingpanel() == 1) {
            et_userid.setText("");
        }
    }
    /**
     * A watermark join requires login. With SDK auth, it joins when the cached site URL contains
     * the meeting's site sign. Without it, it needs stored Zoom credentials and defers the join to
     * onZoomSDKLoginResult.
     */
    private void waterMarkJoinMeeting(MeetingInfo info) {
        if (UserCache.getInstance().isLoginPro() == true) {//登录状态
            if (BizVideoService.getInstance(this).isAuthSuccess()) {//有SDK登录
                // Substring test: any site URL that contains the sign string as a substring
                // matches.
                if (UserCache.getInstance().getSiteUrl().contains(info.getSiteSign())) {
                    isShowBingfaImage(info);
                    BizVideoService.getInstance(this).joinMeeting(this, userNameJoinMeeting, meetingNo, getTempPassword(), "", cuidJoinMeeting, info.getZak());
                } else {
                    DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_othersite));
                }
            } else {//无SDK登录
                if (UserCache.getInstance().getSiteUrl().contains(info.getSiteSign())) {
                    if (TextUtils.isEmpty(UserCache.getInstance().getZoomLoginName()) || TextUtils.isEmpty(UserCache.getInstance().getZoomLoginPass())) {
                        DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_zoomlogin_abnormal));
                    } else {
                        // Stores the info and registers this listener, so onZoomSDKLoginResult can
                        // finish the join once the Zoom login reports 0.
                        mMeetingInfo = info;
                        ZoomSDK.getInstance().addAuthenticationListener(this);
                        Logutil.logi(TAG, "有zoom账号，pro登录，zoom未登(杀死应用启会需重新登录) AAAA ");
                    }
                } else {
                    DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_othersite));
                }
            }
        } else {//非登录状态
            DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_is_enable));
        }
    }

    /**
     * Like waterMarkJoinMeeting, but it first requires the meeting's login name to match the
     * cached one. It uses cuid from the link when present, otherwise the login name.
     */
    private void waterMarkStartMeeting(MeetingInfo info) {
        if (UserCache.getInstance().isLoginPro()) {//登录状态
            if (info.getLoginName().equals(UserCache.getInstance().getLoginName())) {
                if (BizVideoService.getInstance(getApplicationContext()).isAuthSuccess()) {//有SDK登录
                    if (UserCache.getInstance().getSiteUrl().contains(info.getSiteSign())) {
                        isShowBingfaImage(info);
                        if (TextUtils.isEmpty(urlCuidStartMeetign)) {
                            PririDexSDKUtils.getInstance(LoginJoinActivity.this).startMeetingWaterMark(this, et_username.getText().toString(), urlConfNo, UserCache.getInstance().getLoginName());
                        } else {
                            PririDexSDKUtils.getInstance(LoginJoinActivity.this).startMeetingWaterMark(this, et_username.getText().toString(), urlConfNo, urlCuidStartMeetign);
                        }
                    } else {
                        DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_othersite));
                    }
                } else {//无SDK登录
                    if (UserCache.getInstance().getSiteUrl().contains(info.getSiteSign())) {
                        if (TextUtils.isEmpty(UserCache.getInstance().getZoomLoginName()) || TextUtils.isEmpty(UserCache.getInstance().getZoomLoginPass())) {
                            DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_zoomlogin_abnormal));
                        } else {
                            // Defers the start to onZoomSDKLoginResult's type 0 branch, which
                            // needs this mMeetingInfo.
                            mMeetingInfo = info;
                            ZoomSDK.getInstance().addAuthenticationListener(this);
                            Logutil.logi(TAG, "有zoom账号，pro登录，zoom未登(杀死应用启会需重新登录)  BBBBBB");
                        }
                    } else {
                        DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_othersite));
                    }
                }
            } else {
                DialogUtil.loginOtherUserDialog(LoginJoinActivity.this, getResources().getString(R.string.meeting_belong_myself), this);
            }
        } else {//非登录状态
            DialogUtil.tipDialog(LoginJoinActivity.this, getResources().getString(R.string.watermark_is_enable));
        }
    }

    @Override
    public void loginInfoByUserAndSite(LoginInfoMode mLoginInfoMode) {
        // A null result or a status other than 100 stops the OpenAPI flow. The server message is
        // shown only when a result object exists.
        if (mLoginInfoMode == null || mLoginInfoMode.getStatus() != 100) {
            Logutil.logi("watermark", "支持open API预约的水印会议协议：链接错误");
            if (mLoginInfoMode != null) {
                ToastUtil.showLong(mLoginInfoMode.getMessage());
            }
        } else {
            loginZoomSdk(mLoginInfoMode);
        }
    }

    @Override
    public void getMeetingZakBy(MettingZAKInfoMode mettingZAKInfoMode) {
        // Continues the /start flow: the stored ZAK is used later by checkMeetingEndTimeSuccess.
        zakByMeetingNum = mettingZAKInfoMode.getZak();
        requestEndTime(urlConfNo, urlUserName);
    }

    private void loginZoomSdk(LoginInfoMode loginInfoMode) {
        // Decryption exceptions are caught and printed. The authentication listener is registered
        // either way.
        try {
            EncryptionDecryption.getEncryptionDecryption().decrypt(loginInfoMode.getPass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZoomSDK.getInstance().addAuthenticationListener(this);
        Logutil.logi(TAG, "loginZoomSdk  ");
    }

    private void startMeetingNoWaterMark(MeetingInfo info) {
        // Applies the concurrency display from the meeting info, then starts through the presenter
        // with the stored /start link fields.
        isShowBingfaImage(info);
        startMeeting(urlUid, urlUserName, UserCache.getInstance().getT_token(), urlConfNo);
    }

    /**
     * Null info is treated as not concurrent. The concurrency flag is cached only when the user is
     * not logged in, and the service listener is registered only in the concurrent case.
     */
    private void isShowBingfaImage(MeetingInfo info) {
        if (info != null && info.getIsBingfa() == 1) {
            BizVideoService.getInstance(this).setConCurrenceMeeingShowImg(this, true);//切换界面并发显示
            if (!UserCache.getInstance().isLoginPro())
                UserCache.getInstance().setIsConcurrency(info.getIsBingfa());//非安全模式下并发会议标志
            BizVideoService.getInstance(this).addPririDexMeetingServiceListener(this);/******设置监听*********/
        } else {
            BizVideoService.getInstance(this).setConCurrenceMeeingShowImg(this, false);//切换界面并发显示  true包含是否显示并发会议标示。false不显示图片
        }
    }

    @Override
    public void onMeetingStatusChanged(BizconfMeetingStatus status, int errorCode, int internalErrorCode) {
        Log.d("链接入会", "onMeetingStatusChanged=" + status);
        // A null status is ignored, so the temp password is not cleared in that case.
        if (status == null) return;
        if (status.equals(BizconfMeetingStatus.MEETING_STATUS_INMEETING)) {
            NetEaseIMUtils.getInstance().setPriridexMeetingStatus(this, status, "");
            // History is saved only outside embedded mode, matching the hidden panel, which clears
            // the number field instead.
            if (BizVideoService.getInstance(this).getHidemeetingpanel() == 0) {
                //非嵌入模式下保存历史加会记录
                saveJoinMeetingHistory();
            }
        } else if (status.equals(BizconfMeetingStatus.MEETING_STATUS_IDLE)) {
            // On idle, the non-logged-in concurrency flag goes back to 5. For OpenAPI links, the
            // cache is cleared so the same link parameters are not reused.
            if (!UserCache.getInstance().isLoginPro())
                UserCache.getInstance().setIsConcurrency(5);//恢复至默认值   （非安全模式下并发会议标志）
            //清除会议链接参数，避免重复加入或开启协议会议链接
            if (!TextUtils.isEmpty(openApi_Site_sign) && !TextUtils.isEmpty(openApi_Bak)) {
                UserCache.getInstance().cleanData();
            }
        }
        // Runs for every non-null status, not only in-meeting or idle, so the link password lasts
        // only until the first status update.
        setTempPassword("");

    }

    @Override
    public void clickYes(int id) {
        // Id 6 opens HomeActivity and closes this screen. Id 1 matches the id given to
        // DialogUtil.updateVersion and opens the presenter's update URL. Other ids do nothing.
        switch (id) {
            case 6:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case 1:
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse(presenter.getVersionModel().getUpdateUrl()));
                startActivity(it);
                break;
        }

    }

}
