/*
 * Launch screen that decides where the app goes first. On its first resume it either shows the
 * service agreement and privacy dialog, or starts video SDK authentication, or, when the SDK is
 * already authenticated, tries an automatic login with cached credentials through
 * WelcomeLoginPresenter. The presenter's results come back through the LoginView methods, which
 * open HomeActivity or LoginJoinActivity and carry any incoming link intent along. A consent flag
 * in shared preferences, written by SharedPreferencesPut, gates the agreement dialog and the
 * analytics page tracking in onResume and onPause.
 */
package cn.priridex.BVUltra.module.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.PririDexApplication;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.AuthCallBackClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogBindMobileListener;
import cn.priridex.BVUltra.common.interfaces.DialogUpdateClickListener;
import cn.priridex.BVUltra.common.interfaces.SDKInitialListener;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.common.util.PririDexSharedPreference;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.LoginInfoMode;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.model.MettingZAKInfoMode;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.home.activity.BindMobileActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import cn.priridex.BVUltra.module.login.presenter.LoginView;
import cn.priridex.BVUltra.module.login.presenter.WelcomeLoginPresenter;
import cn.priridex.BVUltra.safe.AppSigning;
import cn.priridex.common.util.SystemUtil;

import com.prj.sdk.util.MDMUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.ActionListener;

public class WelcomeActivity extends BaseActivity implements LoginView, SDKInitialListener, ActionListener, DialogBindMobileListener, AuthCallBackClickListener, DialogUpdateClickListener {
    /**
     * Created with this activity as its LoginView; its results arrive through the navigation and
     * callback methods below.
     */
    private WelcomeLoginPresenter welcomeLoginPresenter = new WelcomeLoginPresenter(this, true);
    /**
     * Both message strings are resolved once in onCreate and handed to the presenter through the
     * LoginView getters.
     */
    String hint_login_name_or_key;
    String response_login_error;
    /**
     * Makes initLogic run once per activity instance, on the first onResume, rather than each time
     * the screen returns to the foreground.
     */
    private boolean logicStarted = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        hint_login_name_or_key = getResources().getString(R.string.hint_login_name_or_key);
        response_login_error = getResources().getString(R.string.response_login_error);
        // Tells the presenter whether the system language is Chinese, which happens in onCreate
        // and so before any login starts from onResume.
        welcomeLoginPresenter.setZh(SystemUtil.isZh(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this class name once the screen is gone.
        OkHttpUtils.getInstance().cancelTag(WelcomeActivity.class.getName());
    }
    @Override
   protected void initLogic() {
       super.initLogic();
       MDMUtils.initScreenSize(this);
       Logutil.logi("PRIVACY_POLICY","Welcome="+PririDexSharedPreference.INSTANCE.get(this,"isShowServiceagreementAndPrivacypolicy",""));
       // An empty stored flag means the agreement has not been accepted; the dialog appears only
       // if the CustomController first-dialog switch is on, and with the switch off the flow goes
       // on to the SDK checks as if consent were given.
       if(TextUtils.isEmpty((String) PririDexSharedPreference.INSTANCE.get(this,"isShowServiceagreementAndPrivacypolicy","")) && CustomController.Companion.getFirstDialog()){
            DialogUtil.serviceAgreementAndPrivacyPolicy(this, this, getResources().getString(R.string.privacy_policy),"");
       }else {
           Logutil.logi("是否认证成功","Welcome="+BizVideoService.getInstance(this).isAuthSuccess());
           // An already authenticated SDK lets login start at once; otherwise this activity is
           // registered as context with the SDK helper before initialisation begins.
           if( BizVideoService.getInstance(this).isAuthSuccess() ){
               goToLoginPage();
        }else {
            PririDexSDKUtils.getInstance(this).addPririDexSDKUtilsContext(this);
            PririDexSDKUtils.getInstance(this).initPririDexSDK();
       }
       }
       // These SDK display options are applied on every path, including while the agreement dialog
       // is still open.
       BizVideoService.getInstance(this).setIsShowStream(this,false);//false 不显示麦位  true显示麦位
       BizVideoService.getInstance(this).setDisplayPromptTime(this,true);
        BizVideoService.getInstance(this).setInviteOptions_DATA(6); //设置邀请BV的参与方式
       BizVideoService.getInstance(this).setCustomPririDexMeetingEndReason(true);
    }

    /**
     * Checks the app signing first; on a mismatch it shows a dialog whose button finishes the
     * activity, and loginStyle is still called right after the dialog is shown.
     */
    public void goToLoginPage() {
        Logutil.logi("goToLoginPage","页面跳转A");
        if(!AppSigning.isMyAppSigning(this)){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);//实例化AlertDialog对象
            builder.setTitle("信息提示");//设置标题
            builder.setMessage("检测到您的App有被攻击的风险 10002,请退出App!");//设置提示信息
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //退出应用APP
                    finish();
                }
            });
            builder.show();
        }
        loginStyle();//登录
    }

    /**
     * Picks AD or normal login by whether an AD site sign is cached, and auto-logs in only when
     * both the name and the password of that mode are cached. For example, a cached site sign with
     * an empty AD password goes straight to toLoginActivity.
     */
    private void loginStyle() {
        if(!TextUtils.isEmpty(UserCache.getInstance().getAdLoginSiteSign())){
            //AD域登录
            Log.i("LOGIN","登录：AD");
            if(!TextUtils.isEmpty(UserCache.getInstance().getMeLoginName()) &&
                    !TextUtils.isEmpty(UserCache.getInstance().getAdLoginPassword())){
                welcomeLoginPresenter.setLoginName(UserCache.getInstance().getMeLoginName());
                welcomeLoginPresenter.loginAD(UserCache.getInstance().getAdLoginSiteSign());
            }else{
                toLoginActivity();
            }
        }else{
            //普通登录

            Log.i("LOGIN","登录：普通"+UserCache.getInstance().getLoginName());

            if(!TextUtils.isEmpty(UserCache.getInstance().getLoginName())
                    && !TextUtils.isEmpty(UserCache.getInstance().getLoginPassword())){
                welcomeLoginPresenter.setLoginName(UserCache.getInstance().getLoginName());
                welcomeLoginPresenter.login();
            }else{
                Log.i("LOGIN","登录：toLoginActivity");
                toLoginActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!logicStarted) {
            logicStarted = true;
            initLogic();
        }
        // Analytics page tracking starts only once consent is stored; the same check guards the
        // end calls in onPause.
        if(!TextUtils.isEmpty((String) PririDexSharedPreference.INSTANCE.get(this,"isShowServiceagreementAndPrivacypolicy","")))
        {
            MobclickAgent.onPageStart(getClass().getName());
            MobclickAgent.onResume(this);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading dialog when the screen leaves the foreground.
        dismissLoadingDialog();
        if(!TextUtils.isEmpty((String) PririDexSharedPreference.INSTANCE.get(this,"isShowServiceagreementAndPrivacypolicy","")))
        {
            MobclickAgent.onPageEnd(getClass().getName());
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Decodes the launching intent's data link. A path containing /join or /start, such as
     * /join/123, reuses that intent with urlJoinMeeting true so HomeActivity receives the link;
     * any other path starts HomeActivity with a fresh intent and the flag false.
     */
    @Override
    public void toHomeActivity() {
        Intent urlintent = getIntent();
        Uri uri = null;

        try {
            // When the intent carries no data, String.valueOf gives the text "null", which still
            // parses to a Uri whose path has neither /join nor /start.
            uri = (urlintent == null ? null : Uri.parse(URLDecoder
                    .decode(String.valueOf(urlintent.getData()), "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // A link with a broken % escape goes on undecoded, so home still opens.
            uri = Uri.parse(String.valueOf(urlintent.getData()));
        }
        if (uri != null) {

            if ((uri.getPath().contains("/join")) || (uri.getPath()
                    .contains("/start"))) {
                urlintent.putExtra("urlJoinMeeting", true);
                urlintent.setClass(this, HomeActivity.class);
                setIntent(urlintent);
                startActivity(urlintent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                intent.putExtra("urlJoinMeeting", false);
                startActivity(intent);
                Log.d("checkVersion", "WelcomeActivity to home  true");
            }
        }
            // The welcome screen closes whether or not a home launch happened.
            finish();
    }

    /**
     * Forwards the launching intent itself, data included, to LoginJoinActivity; every branch
     * below sets that same target.
     */
    @Override
    public void toLoginActivity() {
        Intent urlintent = getIntent();
        Uri uri = null;

        try {
            uri = (urlintent == null ? null : Uri.parse(URLDecoder
                    .decode(String.valueOf(urlintent.getData()), "UTF-8")));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (uri != null) {
            if ((uri.getPath().contains("/join")) || (uri.getPath()
                    .contains("/start"))) {
                urlintent.setClass(this, LoginJoinActivity.class);
            }else{
                urlintent.setClass(this, LoginJoinActivity.class);
            }
        }else{
            urlintent.setClass(this, LoginJoinActivity.class);
        }
        startActivity(urlintent);
        finish();
    }

    /**
     * The welcome screen gives no behaviour to this and the other empty LoginView callbacks below.
     */
    @Override
    public void showToastMeetingIsExpire(String end_time) {

    }

    @Override
    public void loginFailedExpired() {

    }

    /**
     * Opens the phone binding dialog with this activity as its listener and the given credentials.
     */
    @Override
    public void isShowBindDialog(String loginName, String loginPassword) {
        DialogUtil.bindPhone(this, this, loginName, loginPassword);

    }



    @Override
    public void checkMeetingNumberSuccess(boolean isPersonalid) {

    }

    @Override
    public void isFirstChangepassword() {

    }

    @Override
    public String getHint_login_name_or_key() {
        return hint_login_name_or_key;
    }

    @Override
    public String getResponse_login_error() {
        return response_login_error;
    }

    @Override
    public String getLoginFailedThreeTimes() {
        return null;
    }

    /**
     * Mirrors loginStyle: it returns the AD name when an AD site sign is cached and the normal
     * login name otherwise, and getPassword makes the same choice so the name and password come
     * from one mode.
     */
    @Override
    public String getUserName() {
        if (TextUtils.isEmpty(UserCache.getInstance().getAdLoginSiteSign())) {
            return UserCache.getInstance().getLoginName();
        } else {
            //AD登录
            return UserCache.getInstance().getMeLoginName();
        }
    }

    @Override
    public String getPassword() {
        if (TextUtils.isEmpty(UserCache.getInstance().getAdLoginSiteSign())) {
            return UserCache.getInstance().getLoginPassword();
        } else {
            //AD登录
            return UserCache.getInstance().getAdLoginPassword();
        }
    }

    @Override
    public void onAction(int i, long l, String s) {
        Logutil.logi("auth","welcome onAction actionResultCode="+ i + " internalErrorCode="+l);

    }

    @Override
    public void checkMeetingInfoNotOpen(String message) {

    }

    @Override
    public void loginInfoByUserAndSite(LoginInfoMode loginInfoMode) {

    }

    /**
     * Opens BindMobileActivity with the credentials as extras under userName and passWord, and
     * leaves this screen open.
     */
    @Override
    public void isBindMobileSuccess(String userName, String password) {

        Intent intent = new Intent(this, BindMobileActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("passWord", password);
        startActivity(intent);
    }


    @Override
    public void authSuccessOrFailedCallBack(boolean b) {
        // Only a successful SDK authentication closes this screen; a failure leaves it open.
        if(b){
            //认证成功
            finish();
        }
    }

    @Override
    public void confInfoBymeetingNumber(MeetingInfo meetingInfo) {

    }

    @Override
    public void checkMeetingEndTimeSuccess() {

    }

    @Override
    public void checkSiteSignAD(boolean isAD) {

    }

    @Override
    public void getMeetingZakBy(MettingZAKInfoMode mettingZAKInfoMode) {

    }

    @Override
    public void urlStartMeetingLoginFail(String meetingNumber) {

    }

    /**
     * Only request codes 101 and 102 reach the preference helper; any other code is ignored.
     */
    @Override
    public void clickYes(int requestCode) {
        switch (requestCode){
            case 101:
                SharedPreferencesPut(requestCode);
                break;
            case 102:
                SharedPreferencesPut(requestCode);
                break;
        }
    }

    /**
     * Code 101 stores a non-empty consent flag, runs the application-wide setup and starts login.
     * Any other code clears the flag, so initLogic treats the agreement as unaccepted the next
     * time, then finishes the activity and exits the process.
     */
    private void SharedPreferencesPut(int requestCode) {
        if (requestCode == 101) {
            PririDexSharedPreference.INSTANCE.put(this,"isShowServiceagreementAndPrivacypolicy","showserviceagreement");
            PririDexApplication.initApplicationLogic();
            goToLoginPage();
            Log.i("goToLoginPage11","clickYes");
        } else {
            PririDexSharedPreference.INSTANCE.put(this,"isShowServiceagreementAndPrivacypolicy","");
            finish();
            Runtime.getRuntime().exit(0);
        }
    }
    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(boolean b, String s, String s1, String s2, String s3, String s4) {

    }

    @Override
    public void showUpdateSuccess(VersionModel versionModel) {

    }
}
