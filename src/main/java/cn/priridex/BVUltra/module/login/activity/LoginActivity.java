/*
 * Drives the login screen: it binds the views, wires their listeners and hands credentials to a
 * WelcomeLoginPresenter2, which answers through the LoginView methods to navigate, report errors
 * or offer updates. One form serves two login modes. When UserCache holds a non-empty AD site
 * sign, the hints switch to the AD texts, the forgot-password link hides and the login button
 * calls loginAD; otherwise the plain login runs. An AD site sign is entered in a dialog and
 * checked by the presenter. Once confirmed, it is used to fetch the allowed mail suffixes over
 * HTTP, which fill a bottom sheet and the suffix label. UserCache is the shared state: setUserHint
 * rebuilds the form from it on every resume, so each change of mode or suffix is written there.
 */
package cn.priridex.BVUltra.module.login.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogADLoginClickListener;
import cn.priridex.BVUltra.common.interfaces.DialogBindMobileListener;
import cn.priridex.BVUltra.common.interfaces.DialogUpdateClickListener;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.view.LongClickUtils;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.PopwindowSetView;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.databinding.ActivityLoginBinding;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.view.bottomdialog.ActionSheetDialog;
import cn.priridex.BVUltra.model.LoginInfoMode;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.model.MettingZAKInfoMode;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.home.activity.BindMobileActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import cn.priridex.BVUltra.module.login.activity.adapter.MyItemDecoration;
import cn.priridex.BVUltra.module.login.presenter.LoginView;
import cn.priridex.BVUltra.module.login.presenter.WelcomeLoginPresenter2;
import cn.priridex.BVUltra.module.setting.activity.AboutActivity;
import cn.priridex.BVUltra.module.setting.activity.ServerSetActivity;
import cn.priridex.common.util.SystemUtil;
import cn.priridex.common.util.ToastUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.MDMUtils;
import com.prj.sdk.util.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements LoginView,
         DialogUpdateClickListener,  DialogADLoginClickListener,
        DialogBindMobileListener, AdEmailNameClick {
    /**
     * Created anew by every initLogic call, so a configuration change also replaces the presenter
     * and repeats its setup.
     */
    private WelcomeLoginPresenter2 welcomeLoginPresenter;
     ActivityLoginBinding binding;
    String hint_login_name_or_key;
    String response_login_error;
    String loginFaliedThreeTimes;
    String hint_login_name ;
    String hint_login_key ;
    EditText et_useName;
    EditText et_Password;
    TextView tv_agreement;
    TextView tvAdlogin;
    TextView tvForgetPwd;
    String hint_login_name_ad;
    String hint_login_key_ad;
    String login_failed_expired;
    CheckBox checkBox ;
    ImageView imageView;
    TextView versionCode;

    ImageView ivAbout;
    RelativeLayout ll_adsiteName;
    TextView tv_adsiteName;
    FrameLayout framelayout_adsiteName;
    ImageView iv_adsiteName;
/**
 * Site sign and dialog waiting for verification: clickadLoginYes stores them before asking the
 * presenter, and checkSiteSignAD reads them when the answer arrives. signADDialog stays null until
 * a non-empty sign is first submitted, so a result before that is ignored.
 */
String signADData;
    Dialog signADDialog;
    /**
     * Returns true when the resource locale's language code ends with "zh". For example, a Chinese
     * locale gives "zh" and true, while English gives "en" and false.
     */
    public boolean isZh(Context context) {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initLogic must run before onClick, because onClick uses the view fields that initLogic
        // fills. onClick's ivAbout listener then replaces the one initLogic set, so the popup menu
        // is what the icon opens.
        initLogic();
        onClick();

    }

    public void onClick(){

        //隐私协议点击
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                  SharedPreferenceUtil.getInstance().setBoolean("isShowServiceagreementAndPrivacypolicyJoinLogin",false);
                }else{
                    SharedPreferenceUtil.getInstance().setBoolean("isShowServiceagreementAndPrivacypolicyJoinLogin",true);
                }


            }
        });

        //长按版本号
       LongClickUtils.setLongClick(new Handler(), versionCode, 4000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(LoginActivity.this, VersionCodeActivity.class));
                return true;
            }
        });
        //长按logo
        LongClickUtils.setLongClick(new Handler(), imageView, 4000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(LoginActivity.this, UploadLogActivity.class));
                return true;
            }
        });
        // Replaces the listener from initLogic: the icon shows a popup offering About and server
        // settings instead of opening About directly.
        binding.ivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopwindowSetView.getmInstance().showSelectNumberPoupWindow(LoginActivity.this, v, new PopwindowSetView.PopSetClickListener() {
                    @Override
                    public void OnClickAbout() {
                        startActivity(new Intent(LoginActivity.this, AboutActivity.class));
                    }

                    @Override
                    public void OnClickServer() {
                        startActivity(new Intent(LoginActivity.this, ServerSetActivity.class));
                    }

                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logutil.logi("Activity生命周期 login", "--onResume--");
        setUserHint();
    }

    /**
     * A non-empty AD site sign selects the AD hints, hides forgot-password and fills the name from
     * getMeLoginName. Otherwise the plain hints are used, forgot-password follows
     * CustomController, and the name comes from getLoginName.
     */
    private void setUserHint() {

        if (!TextUtils.isEmpty(UserCache.getInstance().getAdLoginSiteSign())) {
            et_useName.setHint(getResources().getString(R.string.hint_login_name_ad));
            et_Password.setHint(getResources().getString(R.string.hint_login_key_ad));
            tvForgetPwd.setVisibility(View.GONE);
        } else {
            et_useName.setHint(getResources().getString(R.string.hint_login_name));
            et_Password.setHint(getResources().getString(R.string.hint_login_key));
            if (CustomController.Companion.getForgetPassword())
                tvForgetPwd.setVisibility(View.VISIBLE);
            else
                tvForgetPwd.setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(UserCache.getInstance().getAdLoginSiteSign())) {
            et_useName.setText(UserCache.getInstance().getMeLoginName());
        } else {
            et_useName.setText(UserCache.getInstance().getLoginName());
        }



        // The suffix row appears whenever a suffix list is cached, but its text is the currently
        // selected suffix, which can be empty.
        if (!TextUtils.isEmpty(UserCache.getInstance().getAdSiteSignEmail())) {
            tv_adsiteName.setText(UserCache.getInstance().getCurrentSelectadSiteSignEmail());
            tv_adsiteName.setVisibility(View.VISIBLE);
            iv_adsiteName.setVisibility(View.VISIBLE);
            ll_adsiteName.setVisibility(View.VISIBLE);
        } else {
            tv_adsiteName.setVisibility(View.GONE);
            iv_adsiteName.setVisibility(View.GONE);
            ll_adsiteName.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logutil.logi("Activity生命周期 login", "--onRestart--");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logutil.logi("Activity生命周期 login", "--onStop--");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logutil.logi("Activity生命周期 login", "--onDestroy--");
        // Cancels requests tagged with this class name, the tag getDataADData uses, so a late
        // suffix response is dropped instead of touching this screen's views.
        OkHttpUtils.getInstance().cancelTag(LoginActivity.class.getName());
    }

    @Override
    protected void initLogic() {
        super.initLogic();
         welcomeLoginPresenter = new WelcomeLoginPresenter2(this,false);
         welcomeLoginPresenter.setZh(isZh(this));



        // Callbacks and setUserHint use these fields, so they must point at the current binding;
        // after a configuration change, initLogic runs again and reassigns them.
        et_useName =  binding.loginUserName;
        et_Password =  binding.loginUserPassword;
        tv_agreement =  binding.tvAgreement;
        tvAdlogin =  binding.tvAdlogin;
        tvForgetPwd = binding.btnForgetPassword;
        imageView =  binding.imageView;
        ivAbout =  binding.ivAbout;

        tv_adsiteName =  binding.tvAdsiteName;
        ll_adsiteName =  binding.llAdsiteName;
        framelayout_adsiteName =binding.framelayoutAdsiteName;
        iv_adsiteName = binding.ivAdsiteName;
        checkBox =  binding.checkbox;
        versionCode =  binding.versionCode;

        response_login_error = this.getResources().getString(R.string.response_login_error);
        hint_login_name_or_key = this.getResources().getString(R.string.hint_login_name_or_key);
        loginFaliedThreeTimes = this.getResources().getString(R.string.login_falied_three_times);
        login_failed_expired = this.getResources().getString(R.string.login_failed_expired);
        hint_login_name = this.getResources().getString(R.string.hint_login_name);
        hint_login_key = this.getResources().getString(R.string.hint_login_key);
        // The label is the localized prefix followed by the version string MDMUtils returns for
        // this package.
        versionCode.setText(this.getString(R.string.hint_login_version)+ MDMUtils.getVersion(getApplicationContext(),getPackageName()));


        hint_login_name_ad = this.getResources().getString(R.string.hint_login_name_ad);
        hint_login_key_ad = this.getResources().getString(R.string.hint_login_key_ad);
        loginFaliedThreeTimes = this.getResources().getString(R.string.login_falied_three_times);
        login_failed_expired = this.getResources().getString(R.string.login_failed_expired);

        // The update check runs only when CustomController enables it; the presenter answers
        // through showUpdateSuccess.
        if (CustomController.Companion.getVersionUpdate()){
            welcomeLoginPresenter.checkUpdate(this.getVersion());
        }



        // The coloured span highlights the policy name; tapping the text opens privacy_policy_url
        // through the tvAgreement listener below.
        if(SystemUtil.isZh(this)) {
            tv_agreement.setText(Html.fromHtml("加会或登录即表示同意<font color=\"#348ee1\">《隐私协议》</font>"));
        }else{
            tv_agreement.setText(Html.fromHtml("Joining meeting or login means consent to the <font color=\"#348ee1\">Privacy Agreement</font>"));
        }

        boolean isShowServiceagreementAndPrivacypolicy= SharedPreferenceUtil.getInstance().getBoolean("isShowServiceagreementAndPrivacypolicyJoinLogin",false);
        if(isShowServiceagreementAndPrivacypolicy){
            checkBox.setChecked(false);
        }else{
            checkBox.setChecked(true);
        }

        // The AD login entry is shown only when the configured login modes contain "ACCOUNT".
        if( CustomController.Companion.getLoginModeList().contains("ACCOUNT")){
            tvAdlogin.setVisibility(View.VISIBLE);
        }else{
            tvAdlogin.setVisibility(View.GONE);
        }
        binding.loginButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MobclickAgent.onEvent(LoginActivity.this, "Boot_login");
                // Login stays blocked until the privacy box is checked; the box itself decides,
                // not the stored flag.
                if (!binding.checkbox.isChecked()) {
                    ToastUtil.show(R.string.agree_Privacy);
                    return;
                }
                // The trimmed name from getUserName is passed to the presenter before either login
                // call.
                welcomeLoginPresenter.setLoginName( getUserName());

                // The mode comes from UserCache. A stored sign "xyz" calls loginAD("xyz"); an
                // empty or null sign calls the plain login.
                if (!TextUtils.isEmpty(UserCache.getInstance().getAdLoginSiteSign())) {
                    welcomeLoginPresenter.loginAD(UserCache.getInstance().getAdLoginSiteSign());
                } else {
                    welcomeLoginPresenter.login();
                }

            }
        });
        binding.btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new ActionSheetDialog(LoginActivity.this).builder()
                        .setTitle("")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .setBottomTextColor(ActionSheetDialog.SheetItemColor.Blue)
                        .addSheetItem(new String[]{getResources().getString(R.string.reset_password_email), getResources().getString(R.string.reset_password_mobile)}, ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {

                                    @Override
                                    public void onClick(int which) {

                                        // A which of 1 opens the server's forget-password web
                                        // page, and 2 opens RetrievePasswordActivity; any other
                                        // value does nothing.
                                        if (which == 1) {
                                            toForgetPasswordActivity();
                                        } else if (which == 2) {
                                            Intent intent = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
                                            startActivity(intent);
                                        }

                                    }
                                }).show();


            }
        });
        binding.framelayoutAdsiteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches with the stored site sign and isShow true, so failures are reported
                // and the picker sheet opens when the data arrives.
                getDataADData(UserCache.getInstance().getAdLoginSiteSign(),true);
            }
        });
        binding.loginButtonJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(LoginActivity.this, "Boot_joinMeeting");
                // toJoinMeetingActivity finishes this screen after starting LoginJoinActivity, so
                // Back from there does not return here.
                toJoinMeetingActivity();
            }
        });

        binding.tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(LoginActivity.this.getResources().getString(R.string.privacy_policy_url)));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });
        binding.tvAdlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 2 is echoed back to clickadLoginYes, whose case 2 handles the entered site
                // sign.
                DialogUtil.adLoginDialog(LoginActivity.this, 2, LoginActivity.this);
            }
        });
        // Overwritten by the popup listener in onClick, which runs after initLogic in both
        // onCreate and onConfigurationChanged.
        binding.ivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(LoginActivity.this, AboutActivity.class));
            }
        });

    }

    public String getVersion() {

        return MDMUtils.getVersion(LoginActivity.this,getPackageName());
    }

    @Override
    public void isShowBindDialog(String userName, String passWord) {

        DialogUtil.bindPhone(this, LoginActivity.this, userName,passWord);
    }

    @Override
    public void isBindMobileSuccess(String userName,String passWord) {
        // Forwards the credentials to BindMobileActivity as the extras "userName" and "passWord".
        Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("passWord", passWord);

        startActivity(intent);
    }

    /**
     * Answers the site-sign check that clickadLoginYes started. On success it fetches suffixes
     * without showing them, switches to the AD hints, saves the sign, clears the selected suffix
     * and closes the dialog. A failure leaves the dialog open for another entry.
     */
    @Override
    public void checkSiteSignAD(boolean isOk) {
        if (isOk) {
            if (signADDialog != null) {
                // The fetch is asynchronous, so its response normally arrives after the selection
                // is cleared below; the first returned suffix then becomes the default.
                getDataADData(signADData,false);
                refreshUserpwdHint(signADData);
                UserCache.getInstance().setAdLoginSiteSign(signADData);
                UserCache.getInstance().setCurrentSelectadSiteSignEmail("");
                signADDialog.dismiss();
            }
        }
    }

    /**
     * The token is the MD5 of the site sign, the fixed literal and the timestamp, joined in that
     * order. For example, sign "s1" and timestamp "t" hash the text "s1|…|t". getDataADData sends
     * the same timestamp in the request, so both come from one DateUtil call.
     */
    public static String getToken(String mtimestamp,String siteSign) {

        String tokenStr = siteSign +"|TOKEN_SALT_PLACEHOLDER|" + mtimestamp;

        String token = MD5Tool.getMD5(tokenStr);

        return token;

    }

    /**
     * Posts timeStamp, token and siteSign under this class's tag. isShow decides whether failures
     * are reported and whether the picker sheet opens. The suffix row, cached list and default
     * selection are updated either way.
     */
    public void getDataADData(String siteSign, boolean isShow) {
        String timeStamp = DateUtil.getTimeStamp();

        Map<String, String> params = new HashMap<>();
        params.put("timeStamp", timeStamp);
        params.put("token", getToken(timeStamp,  siteSign));
        params.put( "siteSign",siteSign);

        OkHttpUtils
                .post()
                .url(UserCache.getInstance().getBaseUrl()+"/appapi/loginforADMailSuffix")
                .params(params)
                .tag(LoginActivity.class.getName())
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are shown as error 401 only when isShow is true.
                        if (isShow)
                            showError(401, null, e);
                    }

                    @Override
                    public void onResponse(String responseT, int id) {
                        Logutil.logi("interface_callback","74根据站点标识获取AD登录邮箱后缀 responseT="+responseT);
                        try {
                            // Reading "status" and "message" makes a reply missing either key
                            // throw JSONException, which skips every UI and cache update below.
                            JSONObject jsonObject = new JSONObject(responseT);
                            jsonObject.getInt("status");
                            jsonObject.getString("message");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonArray.getString(i);

                            }

                            // An empty suffix list hides the whole suffix row.
                            if (jsonArray.length() > 0) {
                                ll_adsiteName.setVisibility(View.VISIBLE);
                                tv_adsiteName.setVisibility(View.VISIBLE);
                                iv_adsiteName.setVisibility(View.VISIBLE);
                            } else {
                                ll_adsiteName.setVisibility(View.GONE);
                                tv_adsiteName.setVisibility(View.GONE);
                                iv_adsiteName.setVisibility(View.GONE);
                            }



                            // A default is chosen only when none is selected. For example, data
                            // ["a.com","b.com"] with an empty selection shows and stores "@a.com";
                            // an existing selection is kept.
                            if(TextUtils.isEmpty(UserCache.getInstance().getCurrentSelectadSiteSignEmail()) && jsonArray.length() > 0) {
                            tv_adsiteName.setText("@" + jsonArray.getString(0));
                            UserCache.getInstance().setCurrentSelectadSiteSignEmail("@"+jsonArray.getString(0));
                            }
                            // Cached as the array's JSON text, which showAdEmailListData parses
                            // and setUserHint checks.
                            UserCache.getInstance().setAdSiteSignEmail(jsonArray.toString());
                                showAdEmailListData(isShow);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }



                    // Builds a fresh sheet on each call and stores it in the field that
                    // clickEmailname dismisses, so a choice closes the latest sheet.
                    private void showAdEmailListData(boolean isShow) {
                        bottomSheetDialog = new BottomSheetDialog(LoginActivity.this);

                        bottomSheetDialog.setContentView(R.layout.bottom_dialog_ademail);
                        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.recycleView);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LoginActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.addItemDecoration(new MyItemDecoration());
                        // The list is read back from UserCache, not from the response. emailData
                        // is cleared only after the text parses, so unparsable text leaves the
                        // previous entries in the list.
                        String responseT = UserCache.getInstance().getAdSiteSignEmail();
                        try {
                            JSONArray jsonArrayEmailData = new JSONArray(responseT);
                            emailData.clear();
                            for (int j = 0; j < jsonArrayEmailData.length(); j++) {
                                emailData.add(jsonArrayEmailData.get(j).toString());
                            }
                        } catch (Exception e) {

                        }
                        AdLoginSiteEmailAdapter adLoginSiteEmailAdapter = new AdLoginSiteEmailAdapter(LoginActivity.this);
                        adLoginSiteEmailAdapter.addData(emailData);
                        // Taps on a suffix reach clickEmailname on this activity.
                        adLoginSiteEmailAdapter.addAdEmailClickListener(LoginActivity.this);
                        recyclerView.setAdapter(adLoginSiteEmailAdapter);

                        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {


                                bottomSheetDialog.dismiss();
                            }
                        });

                        // With isShow false the sheet is built but not shown, though it still
                        // replaces the field.
                        if(isShow)
                        bottomSheetDialog.show();
                    }

                });


    }





    @Override
    public String getUserName() {

        // Both getters trim the input, so an entry of only spaces yields "".
        return et_useName.getText().toString().trim();
    }

    @Override
    public String getPassword() {

        return et_Password.getText().toString().trim();
    }

    @Override
    public void toLoginActivity() {
    }

    @Override
    public void toHomeActivity() {
        // Starts HomeActivity with urlJoinMeeting set to false, then finishes, so Back from home
        // does not return to login.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("urlJoinMeeting", false);
        startActivity(intent);
        Log.d("checkVersion", "loginActivity to home  false");
        finish();
    }

    public void toForgetPasswordActivity() {


        Intent intent = new Intent();
        // Opens the base URL from UserCache plus /virtualuser/password/forget in an external
        // viewer.
        intent.setData(Uri.parse(UserCache.getInstance().getBaseUrl()+"/virtualuser/password/forget"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);

    }

    public void toJoinMeetingActivity() {
        Intent intent = new Intent(this, LoginJoinActivity.class);
        startActivity(intent);
        this.finish();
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
        return loginFaliedThreeTimes;
    }

    @Override
    public void showUpdateSuccess(VersionModel versionModel) {
        // Only a "strong" remind level shows a dialog, and only while UserCache.isUpdate() is
        // false. The title and message use the Chinese fields when LocalUtil reports Chinese and
        // the EN fields otherwise. The dialog's type 1 comes back to clickYes.
        if (!TextUtils.isEmpty(versionModel.getRemindLevel())) {
            if (versionModel.getRemindLevel().equals("strong")) {
                String title = LocalUtil.isLanguageZH() ? versionModel.getUpdatetitle() : versionModel.getUpdatetitleEN();
                String message = LocalUtil.isLanguageZH() ? versionModel.getUpdateMessage() : versionModel.getUpdateMessageEN();
                if(!UserCache.getInstance().isUpdate())
                DialogUtil.updateVersion(this, 1, this, title, message);
            }

        }
    }

    @Override
    public void loginInfoByUserAndSite(LoginInfoMode loginInfoMode) {


    }

    @Override
    public void getMeetingZakBy(MettingZAKInfoMode mettingZAKInfoMode) {
    }

    @Override
    public void showToastMeetingIsExpire(String message) {


    }

    @Override
    public void loginFailedExpired() {
        // Expired-account failures use info code 407 with the text cached in initLogic.
        showInfo(407, login_failed_expired);
    }

    @Override
    public void urlStartMeetingLoginFail(String message) {

       ToastUtil.show(message);
    }

    @Override
    public void checkMeetingEndTimeSuccess() {

    }

    @Override
    public void confInfoBymeetingNumber(MeetingInfo meetingInfo) {

    }

    @Override
    public void checkMeetingInfoNotOpen(String message) {
    }

    @Override
    public void checkMeetingNumberSuccess(boolean isSuccess) {

    }

    @Override
    public void isFirstChangepassword() {
    }

    @Override
    public void clickYes(int type) {
        // Case 1 answers the update dialog by opening the update URL kept in the presenter's
        // VersionModel; case 2 does nothing.
        switch (type) {
            case 1:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(welcomeLoginPresenter.getVersionModel().getUpdateUrl()));
                startActivity(intent);
                break;
            case 2:

                break;

            default:
                break;
        }


    }

    @Override
    public void clickadLoginYes(int type, String siteSign, Dialog siteSignDialog) {
        // In case 2, an empty site sign leaves AD mode at once: plain hints, a hidden suffix row,
        // and a cleared sign and suffix list in UserCache, then the dialog closes. Any other sign
        // is only remembered here, and the dialog stays open until checkSiteSignAD confirms it.
        switch (type) {

            case 2:
                if(siteSign.equals("")){
                    UserCache.getInstance().setCurrentSelectadSiteSignEmail("");

                    et_useName.setHint(getResources().getString(R.string.hint_login_name));
                    et_Password.setHint(getResources().getString(R.string.hint_login_key));
                    if (CustomController.Companion.getForgetPassword())
                      tvForgetPwd.setVisibility(View.VISIBLE);
                    else
                       tvForgetPwd.setVisibility(View.GONE);

                    tv_adsiteName.setVisibility(View.GONE);
                     iv_adsiteName.setVisibility(View.GONE);
                     ll_adsiteName.setVisibility(View.GONE);


                    UserCache.getInstance().setAdLoginSiteSign(siteSign);
                    UserCache.getInstance().setAdSiteSignEmail("");
                    siteSignDialog.dismiss();
                    return;
                }

                welcomeLoginPresenter.checkSiteSignAD(siteSign);
                signADData=siteSign;
                signADDialog=siteSignDialog;

                break;


            default:
                break;
        }
    }

    /**
     * Same hint switch as setUserHint, driven by the given sign. For example, "" gives the plain
     * hints with forgot-password per CustomController, while "xyz" gives the AD hints with
     * forgot-password hidden.
     */
    private void refreshUserpwdHint(String siteSign) {
        if (TextUtils.isEmpty(siteSign)) {
            et_useName.setHint(getResources().getString(R.string.hint_login_name));
            et_Password.setHint(getResources().getString(R.string.hint_login_key));
            if (CustomController.Companion.getForgetPassword())
               tvForgetPwd.setVisibility(View.VISIBLE);
            else
              tvForgetPwd.setVisibility(View.GONE);
        } else {
            et_useName.setHint(getResources().getString(R.string.hint_login_name_ad));
            et_Password.setHint(getResources().getString(R.string.hint_login_key_ad));
            tvForgetPwd.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onPause() {
        Logutil.logi("Activity生命周期 login", "--onPause--");
        super.onPause();

        // getRunningTasks(1) returns at most the top task. When that task's top activity is from
        // another package, a warning toast says the app moved to the background.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if(runningTaskInfos!=null&&runningTaskInfos.size()>0) {
            if (!runningTaskInfos.get(0).topActivity.getPackageName().equalsIgnoreCase("cn.priridex.BVUltra"))
                ToastUtil.show("程序切换至后台运行，请注意观察运行环境是否安全！");

        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Home get the same default handling as every other key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                event.getRepeatCount();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
       Logutil.logi("Activity生命周期", "--onConfigurationChanged--");
        // Rebuilds the layout and repeats the onCreate setup, because the activity handles this
        // change itself and is not recreated. setUserHint is called because onResume does not run
        // here.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initLogic();
        onClick();
        setUserHint();
    }
    /**
     * Backing list for the suffix adapter, refilled from the cache by showAdEmailListData.
     */
    private ArrayList<String> emailData = new ArrayList<>();

    @Override
    public void clickEmailname(String emailname) {
        tv_adsiteName.setText("@" + emailname);
        UserCache.getInstance().setCurrentSelectadSiteSignEmail("@" + emailname);
        bottomSheetDialog.dismiss();

    }
    /**
     * The latest suffix sheet; it stays null until the first suffix response is handled.
     */
    BottomSheetDialog bottomSheetDialog = null;

}
