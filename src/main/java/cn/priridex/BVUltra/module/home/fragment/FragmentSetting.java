/*
 * Shows the signed-in user's avatar, nickname, initial, login name and site from UserCache, and
 * sends taps on its rows to the other settings screens. onCreateView binds the layouts, then
 * initCommonLogic reads strings, assigns the view fields and sets the listeners, and only then
 * does initView show or hide the optional rows. Two-button dialogs report back through clickYes
 * with a request code: 1 signs out and 2 reopens the old-password check. The user-message screen
 * returns through onActivityResult to refresh the avatar and name, and requests under the
 * presenter's class-name tag are cancelled in onDestroy.
 */
package cn.priridex.BVUltra.module.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.DialogFirstChangePwd;
import cn.priridex.BVUltra.common.interfaces.DialogTwoButtonClickListener;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.constant.CustomController;
import cn.priridex.BVUltra.databinding.FragmentSettingBinding;
import cn.priridex.BVUltra.databinding.PublicGraylineBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.module.common.BaseFragment;
import cn.priridex.BVUltra.module.login.activity.LoginActivity;
import cn.priridex.BVUltra.module.setting.activity.AboutActivity;
import cn.priridex.BVUltra.module.setting.activity.ChangePasswordActivity;
import cn.priridex.BVUltra.module.setting.activity.HelpActivity;
import cn.priridex.BVUltra.module.setting.activity.MeetingSettingActivity;
import cn.priridex.BVUltra.module.setting.activity.UserMessageActivity;
import cn.priridex.BVUltra.module.setting.presenter.SettingPresenter;
import cn.priridex.BVUltra.module.setting.presenter.SettingView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.NetworkUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;

public class FragmentSetting extends BaseFragment implements DialogTwoButtonClickListener, SettingView, DialogFirstChangePwd {

    /**
     * Request code for UserMessageActivity, matched in onActivityResult to refresh the profile;
     * its only requirement is being distinct from any other request code this fragment uses.
     */
    private static final int Back_UserMessage = 50;

    private Context context;
    private SettingPresenter presenter;

    private FragmentSettingBinding settingBinding;
    private PublicToolbarBinding toolbarBinding;
    private PublicGraylineBinding graylineBinding;

    /**
     * Dialog and label texts cached by initCommonLogic; they stay null until onCreateView has run.
     */
    String cancel, sure, quietSure, reEditPassword, settigSureOldPasswordHint;

    ImageView user_pic;
    TextView nickName;
    TextView nickNameFrist;
    TextView loginNameShow;
    TextView loginNameShowSiteurl;
    RelativeLayout defaultPic;
    String loginNameShowDefault, siteUrl;

    LinearLayout ll_changePawwword;
    LinearLayout ll_online;
    LinearLayout ll_hotline;

    TextView toolBarBack, toolBarTitle, toolBarSave;

    protected LayoutInflater inflater;


    /**
     * The presenter is built once per instance with this fragment as its view, so it exists before
     * renderFragment asks it for a server login.
     */
    public FragmentSetting() {
        presenter = new SettingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settingBinding = FragmentSettingBinding.inflate(inflater, container, false);
        // The toolbar and gray line are included layouts, so they are bound from their roots
        // looked up by id inside the inflated root.
        toolbarBinding = PublicToolbarBinding.bind(settingBinding.getRoot().findViewById(R.id.public_tool_bar));
        graylineBinding = PublicGraylineBinding.bind(settingBinding.getRoot().findViewById(R.id.hideView1));
        LinearLayout v = settingBinding.getRoot();
        this.inflater = inflater;
        // The host activity is stored before initCommonLogic, which reads every resource string
        // through it.
        context = getActivity();
        initCommonLogic(v);
        // Only an argument "firstchangepwd" equal to "1" opens the old-password dialog at once; a
        // missing bundle or any other value skips it.
        if (getArguments() != null && "1".equals(getArguments().getString("firstchangepwd"))) {
            alertDialogBuilder(context);
        }
        // Must follow initCommonLogic, which assigns the row fields that initView uses; called
        // earlier, those fields would still be null.
        initView();

        return v;
    }

    private void initView() {
        // Each optional row is visible only while its CustomController flag is true, and is
        // otherwise removed from layout with GONE.
        if (CustomController.Companion.getChangePassword()) {
            ll_changePawwword.setVisibility(View.VISIBLE);
        }else{
            ll_changePawwword.setVisibility(View.GONE);
        }
        if (CustomController.Companion.getOnlineService()) {
            ll_online.setVisibility(View.VISIBLE);
        }else{
            ll_online.setVisibility(View.GONE);
        }
        if (CustomController.Companion.getHotLineService()) {
            ll_hotline.setVisibility(View.VISIBLE);
        }else{
            ll_hotline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading dialog is cleared every time the fragment comes back to the foreground.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消SettingPresenter相关的所有网络请求任务
        OkHttpUtils.getInstance().cancelTag(SettingPresenter.class.getName());
    }


    @Override
    protected void initCommonLogic(View v) {
        super.initCommonLogic(v);
        settigSureOldPasswordHint = context.getResources().getString(R.string.setting_sure_old_password_hint);
        quietSure = context.getResources().getString(R.string.setting_quit_sure);
        reEditPassword = context.getResources().getString(R.string.setting_reedit_password);
        sure = context.getResources().getString(R.string.setting_sure);
        cancel = context.getResources().getString(R.string.personal_remove_no);
        loginNameShowDefault = context.getResources().getString(R.string.setting_email);
        siteUrl = context.getResources().getString(R.string.setting_site);

        user_pic = settingBinding.choseUserPic;
        toolBarBack = toolbarBinding.toolbarBack;
        toolBarTitle = toolbarBinding.toolbarTitle;
        toolBarSave = toolbarBinding.toolbarSave;

        nickName = settingBinding.userNickName;
        nickNameFrist = settingBinding.userNickNameFrist;
        loginNameShow = settingBinding.loginNameShow;
        loginNameShowSiteurl = settingBinding.loginNameShowSiteurl;
        defaultPic = settingBinding.defaultUserPic;


        ll_changePawwword = settingBinding.llChangePawwword;
        ll_online = settingBinding.llOnline;
        ll_hotline = settingBinding.llHotline;

        // Depends on defaultPic and user_pic being assigned just above; updateUserPic returns
        // without doing anything while either is null.
        updateUserPic();
        nickName.setText(UserCache.getInstance().getNickName());
        // The initial is the first character of the nickname, e.g. "Alice" gives "A"; an empty
        // nickname shows "N".
        nickNameFrist.setText(StringUtil.isEmpty(UserCache.getInstance().getNickName()) ? "N" : UserCache.getInstance().getNickName().substring(0, 1));
        // Each label is its resource prefix joined directly to the cached value, with no separator
        // added here.
        loginNameShow.setText(loginNameShowDefault + UserCache.getInstance().getLoginName());
        loginNameShowSiteurl.setText(siteUrl + UserCache.getInstance().getSiteUrl());


        // A non-empty AD login site sign hides both the gray line and hideView2; otherwise both
        // are shown.
        if (!TextUtils.isEmpty(UserCache.getInstance().getAdLoginSiteSign())) {
            graylineBinding.getRoot().setVisibility(View.GONE);
            settingBinding.hideView2.setVisibility(View.GONE);
        } else {
            graylineBinding.getRoot().setVisibility(View.VISIBLE);
            settingBinding.hideView2.setVisibility(View.VISIBLE);
        }

        settingBinding.turnUserMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, UserMessageActivity.class);
                // Started for a result so onActivityResult can redraw the avatar and nickname
                // after the user edits them.
                startActivityForResult(it, Back_UserMessage);

            }
        });

        settingBinding.turnMeetingSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MeetingSettingActivity.class));
            }
        });

        settingBinding.turnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ChangePasswordActivity.class));
            }
        });

        settingBinding.turnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AboutActivity.class));
            }
        });

        settingBinding.turnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HelpActivity.class));
            }
        });

        settingBinding.signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 marks this dialog as sign-out when the dialog calls clickYes.
                DialogUtil.showCheckDialog(context, quietSure, sure, cancel, 1, FragmentSetting.this);
            }
        });

        settingBinding.onlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        settingBinding.onlinePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hotline dialog reports back through the DialogFirstChangePwd callbacks;
                // confirming lands in immediatelyChange, which dials the hotline number shown
                // here.
                DialogUtil.isFirstChangePassword(getActivity(), getActivity().getResources().getString(R.string.callup_title), CustomController.Companion.getHotLineNumber(), getActivity().getResources().getString(R.string.personal_remove_no), getActivity().getResources().getString(R.string.setting_callup), FragmentSetting.this);
            }
        });

        // Only the title is kept in the shared toolbar; back and save are hidden on this screen.
        toolBarBack.setVisibility(View.GONE);
        toolBarTitle.setText(R.string.setting);
        toolBarSave.setVisibility(View.GONE);
    }

    @Override
    public void initTopbar() {
        super.initTopbar();

    }

    @Override
    public void renderFragment() {
        Log.e("God", "render FragmenSetting");
        // With no network the server login is skipped silently, and nothing retries it from here.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }

        //查询服务器，登录系统
        presenter.serverLogin();
    }

    /**
     * 跳转系统浏览器，打开提供的url
     *
     * @param urlPath
     */
    private void skipUrl(String urlPath) {
        // Opens urlPath with whatever app handles ACTION_VIEW for that URI, usually the system
        // browser for http links.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(urlPath);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 默认的拨号程序
     *
     * @param number
     */
    public void callPhone(String number) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call; any
            // exception is printed and otherwise ignored.
            Intent it = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            it.setData(data);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Back_UserMessage is handled, and resultCode is not checked, so the profile is
        // refreshed even when the user backs out without saving.
        switch (requestCode) {
            case Back_UserMessage:
                updateUserPic();
                nickName.setText(UserCache.getInstance().getNickName());
                nickNameFrist.setText(StringUtil.isEmpty(UserCache.getInstance().getNickName()) ? "N" : UserCache.getInstance().getNickName().substring(0, 1));
                break;
        }
    }

    /**
     * 确认原密码，正确后进入修改密码
     */
    private void alertDialogBuilder(Context context) {
        // Modal check of the current password, shown on first-login arguments and again after each
        // wrong attempt.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.public_dialog_sure_old_password);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.public_dialog_shape);
        dialog.show();

        Button sure, cancel;
        final EditText oldPasswordEditText;
        sure = (Button) dialog.getWindow().findViewById(R.id.old_password_sure);
        cancel = (Button) dialog.getWindow().findViewById(R.id.old_password_cancel);

        oldPasswordEditText = (EditText) dialog.getWindow().findViewById(R.id.edit_old_password);
        oldPasswordEditText.setOnFocusChangeListener(OnFocusChangListener(settigSureOldPasswordHint));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is MD5-hashed and compared with the cached login password, so the
                // cache must hold that password in the same MD5 form for a correct entry to match.
                String passwordStr = MD5Tool.getMD5(oldPasswordEditText.getText().toString());
                if (UserCache.getInstance().getLoginPassword().equals(passwordStr)) {
                    dialog.dismiss();
                    startActivity(new Intent(context, ChangePasswordActivity.class));
                } else {
                    dialog.dismiss();
                    // The outer fields are named explicitly because the local Buttons shadow sure
                    // and cancel; request code 2 makes clickYes reopen this dialog, so the user
                    // can retry until correct or cancel.
                    DialogUtil.showCheckDialog(context, reEditPassword, FragmentSetting.this.sure, FragmentSetting.this.cancel, 2, FragmentSetting.this);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void clickYes(int requestCode) {
        switch (requestCode) {
            case 1:
                // Sign-out clears the cached user, turns off the concurrent-meeting image flag,
                // opens the login screen and finishes the host activity so Back cannot return
                // here.
                UserCache.getInstance().cleanData();
                BizVideoService.getInstance(getActivity()).setConCurrenceMeeingShowImg(getActivity(), false);
                Intent it = new Intent(context, LoginActivity.class);
                startActivity(it);
                getActivity().finish();
                break;
            case 2:
                // Retry path after a wrong old password: the check dialog is built again from
                // scratch.
                alertDialogBuilder(context);
                break;
        }
    }


    /**
     * Declining any dialog leaves the screen as it is.
     */
    @Override
    public void clickNo(int requestCode) {

    }

    private void updateUserPic() {
        // Guards calls made before the view fields are assigned, such as resetImage arriving from
        // the presenter early.
        if (defaultPic == null || user_pic == null) {
            return;
        }
        // No image path means the placeholder view is shown instead of loading anything.
        if (TextUtils.isEmpty(UserCache.getInstance().getImgFile())) {
            defaultPic.setVisibility(View.VISIBLE);
            user_pic.setVisibility(View.GONE);
        } else {
            defaultPic.setVisibility(View.GONE);
            user_pic.setVisibility(View.VISIBLE);
            // The image is cropped to a circle, and the listener falls back to the placeholder if
            // loading fails.
            Glide.with(this)
                    .load(UserCache.getInstance().getImgFile())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the placeholder replaces the image; returning false lets
                            // Glide continue its own error handling.
                            defaultPic.setVisibility(View.VISIBLE);
                            user_pic.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable on user_pic
                            // itself.
                            return false;
                        }
                    })
                    .into(user_pic);
        }
    }

    @Override
    public void resetImage() {
        // Presenter callback that redraws the avatar from the current UserCache image path.
        updateUserPic();
    }

    @Override
    public void igonre() {

    }

    /**
     * jumpType is ignored; the only action is dialing the configured hotline number.
     */
    @Override
    public void immediatelyChange(int jumpType) {
        callPhone(CustomController.Companion.getHotLineNumber());
    }
}
