/*
 * Hosts the main screen: five bottom-bar tabs whose fragments are created lazily, cached by class
 * name and shown one at a time in a single container, with every other fragment hidden on each
 * switch. Startup order matters: initViews binds views and click handlers, initLogic creates the
 * fragment cache, the launch link is decoded into path, and only then does initListeners simulate
 * the first tab click, which needs both the cache and path. The activity also receives
 * meeting-status callbacks from the video SDK while it is alive. When a meeting starts it records
 * the meeting number, and when the meeting returns to idle it messages called contacts over IM and
 * resets the shared contact lists. Version-update and first-login password dialogs call back into
 * it, and it pairs Zoom listener registration across resume and pause.
 */
package cn.priridex.BVUltra.module.home.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogFirstChangePwd;
import cn.priridex.BVUltra.common.interfaces.DialogUpdateClickListener;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.model.ContactsMode;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.appointment.presenter.AppointmentPresenter;
import cn.priridex.BVUltra.module.common.BaseFragment;
import cn.priridex.BVUltra.module.common.BaseFragmentActivity;
import cn.priridex.BVUltra.module.home.fragment.FragmentAppointment;
import cn.priridex.BVUltra.module.home.fragment.FragmentContacts;
import cn.priridex.BVUltra.module.home.fragment.FragmentJoin;
import cn.priridex.BVUltra.module.home.fragment.FragmentPersonal;
import cn.priridex.BVUltra.module.home.fragment.FragmentSetting;
import cn.priridex.BVUltra.module.home.present.HomePresenter;
import cn.priridex.BVUltra.module.home.present.HomeView;
import cn.priridex.BVUltra.module.home.present.JoinPresenter;
import cn.priridex.BVUltra.module.personal.presenter.PersonaPresenter;
import cn.priridex.BVUltra.module.setting.activity.ChangePasswordActivity;
import cn.priridex.BVUltra.module.setting.presenter.SettingPresenter;

import com.prj.sdk.util.MDMUtils;
import com.prj.sdk.util.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingServiceListener;
import meeting.confcloud.cn.bizaudiosdk.menum.BizconfMeetingStatus;

import us.zoom.sdk.SDKNotificationServiceError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * 主页
 *
 */
public class HomeActivity extends BaseFragmentActivity implements HomeView, DialogUpdateClickListener, DialogFirstChangePwd, PririDexMeetingServiceListener, ZoomSDKAuthenticationListener {

    /**
     * Built at construction with this activity as its view, so the update check in initViews can
     * call back into showUpdateSuccess, and clickYes later reads the version model stored on it.
     */
    private HomePresenter presenter = new HomePresenter(this);//presenter
    /**
     * Tab fragments keyed by class name; null until initLogic runs, so no tab click may happen
     * before then.
     */
    private HashMap<String, Fragment> fragments;//存储fragment的集合
    /**
     * The tab fragment most recently chosen; onMeetingStatusChanged checks its class to decide
     * whether the contacts or join tab must react to a meeting event.
     */
    BaseFragment fragment = null;//fragment对象
    public LinearLayout llbottom;//绑定底部的layout
    public TextView tvContactsSelected;//绑定已选择数量
    public TextView tvContactsCalling;//绑定通话中数量
    private LinearLayout home_contants;//通讯录
    private LinearLayout layout_home_bottom;
    Intent mIntent;
    /**
     * Holds the meeting number captured on entering a meeting and is read when the meeting goes
     * idle; it stays empty if no in-meeting status arrived first.
     */
    String MeetingMunber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logutil.logi("HomeActivity", "HomeActivityonCreate1111");

        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home);


        // True when concurrency is 1, or when concurrency is 0, watermark is 1 and both Zoom login
        // name and password are non-empty; the branch only logs.
        if (UserCache.getInstance().getIsConcurrency()==1||(UserCache.getInstance().getIsConcurrency()==0&&UserCache.getInstance().getWatermark()==1&&!TextUtils.isEmpty(UserCache.getInstance().getZoomLoginName())&&!TextUtils.isEmpty(UserCache.getInstance().getZoomLoginPass()))){
                /*
         *
         *   Zoom 账号
         */
            Logutil.logi("watermark", "zoom Login start:name=" + UserCache.getInstance().getZoomLoginName());
        }


        // Views and tab click handlers are bound here, but no click may fire yet because the
        // fragment map does not exist until initLogic.
        initViews();
        initLogic();
        mIntent = getIntent();
        // Runs before initListeners, so path already holds the decoded link when the first tab
        // click is simulated.
        linkStartOrJoinMeeting();
        // Fires the first tab click, which calls getFragment and therefore needs the map created
        // in initLogic.
        initListeners();
        // Copies the drive-mode and auto-mute preferences into the video SDK, each defaulting to
        // false when unset; because this runs only in onCreate, a changed preference reaches the
        // SDK only the next time the activity is created.
        setZoomFunction();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new link; path is refreshed
        // below, but a fragment only receives it as an argument on its next tab click.
        setIntent(intent);
        mIntent = intent;
        linkStartOrJoinMeeting();
        Logutil.logi("HomeActivity", "登录后 链接");
    }

    /**
     * 链接加入
     */
    public void linkStartOrJoinMeeting() {
        // Does nothing for an intent without data, leaving path at its earlier value, which is
        // empty at first.
        if (mIntent != null && mIntent.getData() != null) {
            // showLoadingDialog is an empty override in this class, so no dialog appears here.
            showLoadingDialog();
            try {
                // The link is percent-decoded as UTF-8, for example x%2Fy becomes x/y; a malformed
                // escape throws IllegalArgumentException, which is caught so path keeps its
                // previous value.
                Uri uri = Uri.parse(mIntent == null ? null : URLDecoder.decode(String.valueOf(
                        mIntent.getData()), "UTF-8"));
                if (uri != null) {
                    path = URLDecoder.decode(String.valueOf(
                            mIntent.getData()), "UTF-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the given activity with the video service so onMeetingStatusChanged receives
     * meeting events; a null argument registers nothing.
     */
    public void addMeetingStatusListener(HomeActivity mainActivity) {
        if (mainActivity != null) {
            BizVideoService.getInstance(this).addPririDexMeetingServiceListener(mainActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the incoming-message observer registered in initViews when the contacts tab was
        // enabled.
        NetEaseIMUtils.getInstance().registerIncomingMessageObserver(this, false);
        // The meeting status listener added on resume is cleared, unless another screen has set its own since.
        if (AudioServers.getInstance(this).pririDexMeetingServiceListener == this) {
            AudioServers.getInstance(this).addPririDexMeetingServiceListener(null);
        }
        // Cancels outstanding HTTP requests tagged with each presenter class name, so their
        // callbacks do not arrive after the activity is gone.
        OkHttpUtils.getInstance().cancelTag(HomePresenter.class.getName());
        OkHttpUtils.getInstance().cancelTag(AppointmentPresenter.class.getName());
        OkHttpUtils.getInstance().cancelTag(JoinPresenter.class.getName());
        OkHttpUtils.getInstance().cancelTag(PersonaPresenter.class.getName());
        OkHttpUtils.getInstance().cancelTag(SettingPresenter.class.getName());
    }

    @Override
    protected void initViews() {
        super.initViews();

        home_contants = findViewById(R.id.home_contants);
// 通讯录的权限隐藏
        if (UserCache.getInstance().getIsContacts() == 1 && UserCache.getInstance().getIsSupportIm() == 1) {
            // The contacts tab is shown only when both the contacts flag and the IM-support flag
            // equal 1; only then does the IM login, message observer and kick of other clients
            // happen.
            home_contants.setVisibility(View.VISIBLE);
            NetEaseIMUtils.getInstance().login();//IM云信初始化
            NetEaseIMUtils.getInstance().registerIncomingMessageObserver(this, true);//接收在线消息
            NetEaseIMUtils.getInstance().kickOtherClient(this);
        } else {
            home_contants.setVisibility(View.GONE);
            Logutil.logi("account", "隐藏通讯录模块 HomeActivity initview()");
        }
        llbottom = (LinearLayout) findViewById(R.id.llbottom);

        tvContactsSelected = (TextView) findViewById(R.id.tvContactsSelected);
        tvContactsCalling = (TextView) findViewById(R.id.tvContactsCalling);
        layout_home_bottom = (LinearLayout) findViewById(R.id.home_bottom);
        //去升级

        if (!getIntent().getBooleanExtra("urlJoinMeeting", false)) {
            // Skipped when the activity was started with the urlJoinMeeting extra set, and
            // otherwise only when the version-update switch is on; a result arrives in
            // showUpdateSuccess.
            if (CustomController.Companion.getVersionUpdate()) {
                presenter.checkUpdate(getVersion());
            }
        }

        //第一次登陆提醒修改密码
        if (!"2".equals(UserCache.getInstance().getIsFirst())) {
            // Shown on every creation until isFirst becomes "2", which igonre sets; choosing to
            // change the password now does not set it.
            DialogUtil.isFirstChangePassword(HomeActivity.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.hint_pwddsafety), getResources().getString(R.string.hint_ignore), getResources().getString(R.string.hint_immediately), this);
        }

        LinearLayout home_personal_btn = findViewById(R.id.home_personal_btn);
        home_personal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler passes its index to setClickChange, which marks that child of the
                // bottom bar as selected, so these indexes must match the order of the buttons in
                // that layout.
                setClickChange(0);
                fragment = getFragment(FragmentPersonal.class);
                Bundle bundle = new Bundle();
                // Hands the current decoded link to the personal tab each time it is chosen, so a
                // link received through onNewIntent reaches it on the next click.
                bundle.putString("linkPath", path);
                fragment.setArguments(bundle);
                SwitchoverFragment();
            }
        });
        LinearLayout home_join_btn = findViewById(R.id.home_join_btn);
        home_join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickChange(1);
                fragment = getFragment(FragmentJoin.class);
                SwitchoverFragment();
            }
        });
        LinearLayout home_appointment_btn = findViewById(R.id.home_appointment_btn);
        home_appointment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickChange(2);
                fragment = getFragment(FragmentAppointment.class);
                SwitchoverFragment();
            }
        });

        // A second lookup of the same view as the field of that name, used only to attach the
        // handler.
        LinearLayout home_contants = findViewById(R.id.home_contants);
        home_contants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickChange(3);
                fragment = getFragment(FragmentContacts.class);
                SwitchoverFragment();
            }
        });
        LinearLayout home_setting_btn = findViewById(R.id.home_setting_btn);
        home_setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickChange(4);
                fragment = getFragment(FragmentSetting.class);
                SwitchoverFragment();
            }
        });
    }

    @Override
    protected void initLogic() {
        super.initLogic();
        // Must run before initListeners, since getFragment reads this map on the first simulated
        // click.
        fragments = new HashMap<>();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Simulates a click on the first bottom-bar child so a tab is visible as soon as the
        // screen opens.
        layout_home_bottom.getChildAt(0).performClick();
    }


    /**
     * Holds the decoded launch link; it is set by linkStartOrJoinMeeting and passed to the
     * personal tab.
     */
    String path = "";

    //Fragment 切换
    private void SwitchoverFragment() {
        // getFragment returns null when instantiation fails, and then no transaction is started.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Every other fragment is hidden in the same transaction before the chosen one is
            // shown, so only one tab is visible at a time.
            hideFragments(fragmentManager, fragmentTransaction);
            restSelect();
            // 如果不存在就添加到集合里，如果存在就不再添加
            if (fragmentManager.findFragmentByTag(fragment.getStaticTag()) == null && (!fragment.isAdded())) {
                // Added once under its static tag; a fragment already present is not added again
                // but is asked to render.
                fragmentTransaction.add(R.id.fragment_container, fragment, fragment.getStaticTag());
            } else {
                // A reused fragment refreshes its content here, since it is not recreated.
                fragment.renderFragment();
            }
            // 预约页面的友盟页面统计，共享用户用另一个label
            if (fragment instanceof FragmentAppointment) {
                // Only the appointment tab records a page start, with a separate page label for
                // shared users.
                Log.e("调试", "调试umeng Start");
                MobclickAgent.onPageStart(UserCache.getInstance().isShareUser() ? "appointment_AppointmentMeeting_res_time" : "appointment_time");

            }
            Log.e("God", "fragment真正显示:" + fragment.getClass().getName());

            fragmentTransaction.show(fragment);
            // Allows the commit even after the activity state was saved; such a change may be lost
            // if the state is restored later.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        Logutil.logi("IMMessage", "HomeActivity onResume()刷新方法");

        /*
         *   Zoom 检测登录状态
         */

        ZoomSDK.getInstance().addAuthenticationListener(this);

        // The meeting status listener is set again on every resume and cleared in onDestroy.
        addMeetingStatusListener(this);
        // Attaches the floating mini-window to this activity again on every resume.
        BizVideoService.getInstance(this).setMiniWindows(this);//悬浮窗小窗口
        Logutil.logi("最小化会议", "HomeActivity");

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        // Removes the Zoom authentication listener added in onResume, so login results are
        // received only while the screen is in the foreground.
        ZoomSDK.getInstance().removeAuthenticationListener(this);
    }


    /**
     * 点击切换fragment
     *
     * @param cls
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    private <T> BaseFragment getFragment(Class<T> cls) {
        // The class name is the cache key, so each tab class has at most one instance for the life
        // of the activity.
        String key = cls.getName();
        Fragment fragment = fragments.get(key);
        if (fragment == null) {
            try {
                // Created by reflection through a public no-argument constructor; if that fails
                // the error is printed, nothing is cached and null is returned.
                fragment = (BaseFragment) cls.newInstance();
                fragments.put(key, fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("key:" + key);
        return (BaseFragment) fragment;
    }

    private void restSelect() {
        //其他置灰
        for (int i = 0; i < layout_home_bottom.getChildCount(); i++) {
            // Clears every bottom-bar background; the selected state is set separately by
            // setClickChange.
            layout_home_bottom.getChildAt(i).setBackgroundDrawable(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a launcher intent sends the user to the device home
        // screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

    }

    /**
     * Selects only the child at position; a position outside the child range leaves every tab
     * unselected.
     */
    public void setClickChange(int position) {
        for (int i = 0; i < layout_home_bottom.getChildCount(); i++) {
            if (i != position) {
                layout_home_bottom.getChildAt(i).setSelected(false);
            } else {

                layout_home_bottom.getChildAt(position).setSelected(true);
            }
        }
    }


    @Override
    public void initTopbar() {

    }

    @Override
    public String getVersion() {
        // Reads the installed version of this package, which the update check compares against.
        return MDMUtils.getVersion(this, getPackageName());
    }

    @Override
    public void loginOut() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showInfo(int resId, String msg) {

    }

    @Override
    public void dismissError() {

    }

    @Override
    public void showError(int errorType, String errorInfo, Exception e) {

    }

    @Override
    public void showUpdateSuccess(VersionModel versionModel) {
        // Only a remind level of exactly "strong" shows a dialog; an empty or other level shows
        // nothing.
        if (!TextUtils.isEmpty(versionModel.getRemindLevel())) {
            if (versionModel.getRemindLevel().equals("strong")) {
                // Title and message are taken from the Chinese fields when the device language is
                // Chinese, otherwise from the English fields.
                String titles = LocalUtil.isLanguageZH() ? versionModel.getUpdatetitle() :
                        versionModel.getUpdatetitleEN();
                String content = LocalUtil.isLanguageZH() ? versionModel.getUpdateMessage() :
                        versionModel.getUpdateMessageEN();
                // The dialog is skipped when the user cache already marks the update as done.
                if (!UserCache.getInstance().isUpdate()) {
                    DialogUtil.updateVersion(HomeActivity.this, 1, this, titles, content);
                }
            }

        }


    }

    @Override
    public void clickYes(int type) {
        // Type 1 is the value passed to the update dialog in showUpdateSuccess; other types do
        // nothing.
        switch (type) {
            case 1:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The download address comes from the version model that the presenter kept from
                // the update check.
                Uri uri = Uri.parse(presenter.getVersionModel().getUpdateUrl());
                intent.setData(uri);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void immediatelyChange(int type) {
        Intent intent1 = new Intent(HomeActivity.this, ChangePasswordActivity.class);
        intent1.putExtra("intent", "home");
        startActivity(intent1);

    }

    @Override
    public void igonre() {
        // Storing "2" stops the first-login password dialog from appearing on later creations.
        UserCache.getInstance().setIsFirst("2");
    }


    /**
     * 会中的状态
     *
     * @param priridexMeetingStatus
     * @param i
     * @param i1
     */
    @Override
    public void onMeetingStatusChanged(BizconfMeetingStatus priridexMeetingStatus, int i, int i1) {
        Logutil.logi("IMMessage", "HomeActivity 群呼后，判断是否进入会中，进入会中发消息给好友 " + "会议状态为bizconfMeetingStatus=" + priridexMeetingStatus + "\n" + " BizVideoService.getInstance(this).getMeetingID()=" + BizVideoService.getInstance(this).getMeetingID() + "\n" + " BizVideoService.getInstance(this).getMeetingNumber()=" + BizVideoService.getInstance(this).getMeetingNumber());
        // Only the in-meeting and idle states are handled; every other status is only logged.
        if (priridexMeetingStatus == BizconfMeetingStatus.MEETING_STATUS_INMEETING) {
            //进入会议了

            MeetingMunber = BizVideoService.getInstance(this).getMeetingNumber();

            NetEaseIMUtils.getInstance().getMeetingPwdAndParties();
            Logutil.logi("IMMessage", "HomeActivity  addMeetingHostChangeListener 无");

            // The concurrency image is shown only when the video service asks for it.
            if (BizVideoService.getInstance(this).isConCurrenceMeeingShowImg()) {
                NetEaseIMUtils.getInstance().showConcurrencyImgClick();
            }

            // Only when the contacts tab is current does the contacts image show and the status,
            // with that tab's calling type, go to the IM helper; otherwise the image is turned
            // off.
            if (fragment != null && fragment.getClass().equals(FragmentContacts.class)) {
                BizVideoService.getInstance(this).setShowContactsImg(true);
                String type = ((FragmentContacts) fragment).callingType;
                NetEaseIMUtils.getInstance().setPriridexMeetingStatus(this, priridexMeetingStatus, type);
            } else {
                BizVideoService.getInstance(this).setShowContactsImg(false);
            }
            Logutil.logi("IMMessage", "HomeActivity 会议状态为bizconfMeetingStatus=" + priridexMeetingStatus);

            // When a meeting starts from the join tab, that tab records it in its meeting history.
            if (fragment != null && fragment.getClass().equals(FragmentJoin.class)) {
                ((FragmentJoin) fragment).saveHisttoryMeetingInfo();
            }
        } else if (priridexMeetingStatus == BizconfMeetingStatus.MEETING_STATUS_IDLE) {
            //会议开完了，会议状态为空闲了，走会中的Fragment删除数据继续朋友语音功能


            if (fragment != null && fragment.getClass().equals(FragmentContacts.class)) {
                // The contacts tab is told the meeting ended with its calling type so it can
                // update its call state.
                String type = ((FragmentContacts) fragment).callingType;
                NetEaseIMUtils.getInstance().setPriridexMeetingStatus(this, priridexMeetingStatus, type);
            }
            // Messages go out only when a sender id is cached.
            if (!TextUtils.isEmpty(UserCache.getInstance().getSendSid())) {
                for (ContactsMode mode : NetEaseIMUtils.getInstance().getDuringMeetingListData()) {
                    if (mode.getCallingStatus().equals(getResources().getString(R.string.be_calling)) || mode.getCallingStatus().equals("")) {
                        // Each contact whose status is the be_calling text or empty gets
                        // sid~CSC~number; for example sid s1 and number 123 give s1~CSC~123.
                        NetEaseIMUtils.getInstance().sendMessage(mode.getImAccid(), UserCache.getInstance().getSendSid() + "~CSC~" + MeetingMunber);
                    }
                }
            }
            // The during-meeting list is cleared only after the loop above has read it, so this
            // order must be kept.
            NetEaseIMUtils.getInstance().clearSelectContactsListData();
            NetEaseIMUtils.getInstance().clearDuringMeetingListData();
            NetEaseIMUtils.getInstance().clearAllContactsListData();

            // Marks the user as no longer in a meeting and hides the contacts image for later
            // meetings.
            UserCache.getInstance().setMeetingIng(false);

            BizVideoService.getInstance(this).setShowContactsImg(false);
            Logutil.logi("IMMessage", "HomeActivity 会议状态为bizconfMeetingStatus=" + priridexMeetingStatus);
        }
    }

    /**
     * zoom 监听登录
     *
     * @param result
     */
    @Override
    public void onZoomSDKLoginResult(long result) {
        // A result of 0 is logged as success and any other code as failure; nothing else reacts to
        // it.
        if (result == 0) {
            //登录成功
            Logutil.logi("watermark", "zoom Login success result code = " + result);
        } else {
            //登陆失败
            Logutil.logi("watermark", "zoom Login failed result code = " + result);
        }
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        //登出回调
        if (result == 0) {
            // As with login, 0 is logged as success and any other value as a failed logout.
            Logutil.logi("watermark", "Logout successfully" + result);
        } else {
            Logutil.logi("watermark", "Logout failed result code = " + result);
        }
    }

    /*
            设置zoom会议的相关功能开关
     */
    private void setZoomFunction() {
        /*
            进入会议不开车模式  启用/禁用(默认)
         */
        if (SharedPreferenceUtil.getInstance().getBoolean("auto_open_disable_drivemode", false)) {
            /*
                启用
             */
            BizVideoService.getInstance(HomeActivity.this).setDisableDriverMode(true);
        } else {
            /*
                禁用  默认配置
             */
            BizVideoService.getInstance(HomeActivity.this).setDisableDriverMode(false);
        }
        /*
            加入会议自动禁音  启用/禁用(默认)
         */
        if (SharedPreferenceUtil.getInstance().getBoolean("auto_mute", false)) {
            /*
                启用
             */
            BizVideoService.getInstance(HomeActivity.this).setMuteMyMicrophoneWhenJoinMeeting(true);
        } else {
            /*
                禁用  默认配置
             */
            BizVideoService.getInstance(HomeActivity.this).setMuteMyMicrophoneWhenJoinMeeting(false);
        }
        // Video on while sharing is always enabled, whatever the stored preferences say.
        BizVideoService.getInstance(HomeActivity.this).setVideoOnWhenMyShare(true);
    }

    @Override
    public void onNotificationServiceStatus(SDKNotificationServiceStatus sdkNotificationServiceStatus, SDKNotificationServiceError sdkNotificationServiceError) {
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    @Override
    public void onZoomIdentityExpired() {

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reloads the default time zone on each configuration change this activity receives, so
        // displayed times follow a zone change.
        super.onConfigurationChanged(newConfig);
        /* 检测时区的变化*/
        TimeZoneUtil.getTimeZoneUtil().initDefaultTimezone();
    }
}
