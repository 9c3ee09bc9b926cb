/*
 * Runs a passkey enrollment screen with next, skip and not-interested buttons. Next starts an
 * asynchronous chain: the login app is asked for credential creation options, and the answer comes
 * back through a main-service listener. The answer is queued to the event task manager and, on
 * code 0, passed to PasskeyManager, which creates the credential with the platform credential API.
 * The resulting parameters are sent back through enrollPasskey, whose outcome arrives in
 * onEnrollPasskeyDone. mIsCreatingPasskey blocks repeated starts from the first request until a
 * failure or the final result, and a waiting dialog covers each server round trip. Skip,
 * not-interested and back each record the choice and move on through gotoNextPage.
 */
package com.belrozo.videobox.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.module.api.IMainService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.prism.toast.ZMPrismToast;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.EventTask;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZmLoginApp;
import us.zoom.proguard.ZmPasswordUtil;
import us.zoom.proguard.OnEnrollPasskeyDoneListener;
import us.zoom.proguard.OnGetCredentialCreationOptionsDoneListener;
import us.zoom.proguard.ActivityLauncher2;
import us.zoom.telemetry.jni.TelemetryHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * 绑定通行密钥 fragment
 * <p>
 * 通过 PasskeyManager 调用系统 API 完成通行密钥注册
 */
public class ZmSignInBindPasskeyFragment extends ZMFragment implements View.OnClickListener, OnGetCredentialCreationOptionsDoneListener, OnEnrollPasskeyDoneListener {
    private static final String TAG = "ZmSignInBindPasskeyFragment";

    private Button mNextBtn;
    private Button mSkipBtn;
    private Button mNotInterestBtn;

    /**
     * Used for the network check and listener registration. If it is null, Next does nothing.
     */
    private IMainService mainService;
    private ZmLoginApp zmLoginApp;

    /**
     * Only compared with 100 in gotoNextPage. The default 102 therefore counts as a non-IDP user.
     */
    private int mSnsType = 102;
    private boolean mShowNotInterest = false;
    
    private PasskeyManager mPasskeyManager;
    /**
     * Non-null only while a createPasskey request is pending. Both PasskeyManager callbacks clear
     * it, and onDestroyView cancels it.
     */
    private CancellationSignal mCurrentCancellationSignal;
    /**
     * Set in onClickNext and cleared on every failure branch and when the enrollment result
     * arrives. It stays true across the successful intermediate steps.
     */
    private boolean mIsCreatingPasskey = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_fragment_passkey_for_bind, null, false);
        
        mainService = ServiceLocator3.getInstance().getService(IMainService.class);
        IZmSignService zmSignService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        if (zmSignService != null) {
            zmLoginApp = zmSignService.getLoginApp();
        }
        // The registration is paired with the removal in onDestroyView, so the listeners are
        // attached only while this fragment has a view.
        if (mainService != null) {
            mainService.addOnGetCredentialCreationOptionsDoneListener(this);
            mainService.addOnEnrollPasskeyDoneListener(this);
        }
        
        Bundle arguments = getArguments();
        // Arguments must be read before initViews, because initViews uses mShowNotInterest to set
        // the button's visibility.
        if (arguments != null) {
            mSnsType = arguments.getInt("login_sns_type", 102);
            mShowNotInterest = arguments.getBoolean("login_bind_not_interest", false);
        }
        
        initViews(view);
        
        // 初始化 PasskeyManager
        mPasskeyManager = new PasskeyManager();
        
        // 设置点击监听
        setupClickListeners();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // 清理监听器
        if (mainService != null) {
            mainService.removeOnGetCredentialCreationOptionsDoneListener(this);
            mainService.removeOnEnrollPasskeyDoneListener(this);
        }
        
        // 取消正在进行的操作
        if (mCurrentCancellationSignal != null) {
            // Cancels any system credential request still pending. Setting mPasskeyManager to null
            // then makes a late options result stop at the null check in createPasskeyWithAndroid.
            mCurrentCancellationSignal.cancel();
            mCurrentCancellationSignal = null;
        }
        
        mPasskeyManager = null;
        
        super.onDestroyView();
    }

    protected void trackClientLog(int type, int errorCode, String errorMsg) {
        // Only type and error code vary; the other three values are fixed. Types used here are 12
        // for the enrollment result, 13 for starting or failing creation, and 14 for the platform
        // creation outcome.
        TelemetryHelper.getInstance().trackEvent(type, 1, 84, 115, errorCode, errorMsg);
    }

    private void initViews(View view) {
        mNextBtn = view.findViewById(R.id.btnNext);
        mSkipBtn = view.findViewById(R.id.btnSkipBind);
        mNotInterestBtn = view.findViewById(R.id.btnNotInterest);
        
        if (mNotInterestBtn != null) {
            // The not-interested button is hidden unless the argument asked for it.
            mNotInterestBtn.setVisibility(mShowNotInterest ? View.VISIBLE : View.GONE);
        }
    }
    
    private void setupClickListeners() {
        mNextBtn.setOnClickListener(this);
        mSkipBtn.setOnClickListener(this);
        mNotInterestBtn.setOnClickListener(this);
    }

    public void onBackPressed() {
        // Back behaves exactly like the skip button: it records the skip and moves to the next
        // page instead of popping the screen.
        onClickSkipBind();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnNext) {
            onClickNext();
        } else if (viewId == R.id.btnSkipBind) {
            onClickSkipBind();
        } else if (viewId == R.id.btnNotInterest) {
            onClickNotInterest();
        }
    }
    
    /**
     * 点击下一步按钮 - 创建通行密钥
     */
    private void onClickNext() {
        if (mIsCreatingPasskey) {
            return;
        }

        // A failed network check leaves the flag untouched, so the user can tap again.
        if (mainService == null || !mainService.checkNetWork(this)) {
            return;
        }

        if (zmLoginApp == null) {
            return;
        }
        
        // The flag is set before the request and reset if the request cannot be sent, which keeps
        // the button usable after an immediate failure.
        mIsCreatingPasskey = true;
        
        // 获取凭证创建选项
        boolean ret = zmLoginApp.getCredentialCreationOptions();
        if (ret) {
            // 显示等待对话框
            showWaiting();
        } else {
            mIsCreatingPasskey = false;
            Logger2.error(TAG, "getCredentialCreationOptions fail");
        }
    }
    
    /**
     * 回调：获取凭证创建选项完成
     */
    @Override
    public void onGetCredentialCreationOptionsDone(final PTAppProtos.CredentialCreationOptionsResultProto result) {
        Logger2.debug(TAG, "onGetCredentialCreationOptionsDone: result=" + result.toString());
        // The result is not handled inline but queued by name to the event task manager, which
        // runs the task against an EventTarget. The instanceof check skips targets that are not
        // this fragment type.
        getNonNullEventTaskManagerOrThrowException().push("onGetCredentialCreationOptionsDone",  new EventTask("onGetCredentialCreationOptionsDone") {
            @Override
            public void run(EventTarget target) {
                if (!(target instanceof ZmSignInBindPasskeyFragment)) {
                    return;
                }
                processCredentialCreationOptionsDone(result);
            }
        });
    }

    /**
     * 回调：注册完成
     */
    @Override
    public void onEnrollPasskeyDone(final int result, final String errorMessage) {
        Logger2.debug(TAG, "onEnrollPasskeyDone: result=" + result + ", errorMessage=" + errorMessage);
        getNonNullEventTaskManagerOrThrowException().push("onEnrollPasskeyDone",  new EventTask("onEnrollPasskeyDone") {
            @Override
            public void run(EventTarget target) {
                if (!(target instanceof ZmSignInBindPasskeyFragment)) {
                    return;
                }
                processEnrollPasskeyDone(result, errorMessage);
            }
        });
    }

    private void processCredentialCreationOptionsDone(PTAppProtos.CredentialCreationOptionsResultProto result) {
        dismissWaiting();
        // Code 0 continues to platform creation with the flag still set. 5606 shows the message as
        // HTML with an optional link, and any other code shows a plain toast. For example, 5606
        // with an empty message shows nothing and only logs telemetry.
        int errorCode = result.getResultCode();
        if (errorCode == 0) {
            createPasskeyWithAndroid(result);
            return;
        } else if (errorCode == 5606) {
            mIsCreatingPasskey = false;
            String errorMsg = StringUtils.safeString(result.getErrorMessage());
            if (!StringUtils.isEmptyOrNull(errorMsg)) {
                if (getContext() != null) {
                    showPasskeyTimeoutError(errorMsg);
                }
            }
            trackClientLog(13, errorCode, errorMsg);
        }else {
            mIsCreatingPasskey = false;
            if (getContext() != null) {
                ZMPrismToast.show(getContext(), StringUtils.safeString(result.getErrorMessage()));
            }
            trackClientLog(13, errorCode, StringUtils.safeString(result.getErrorMessage()));
        }
    }

    private void processEnrollPasskeyDone(int result, String errorMessage) {
        dismissWaiting();
        // Telemetry is recorded before the zmLoginApp check, so the result is logged even when the
        // login app is missing.
        trackClientLog(12, result, errorMessage);
        mIsCreatingPasskey = false;
        
        if (zmLoginApp == null) {
            return;
        }
        
        // On success the login app is told first and the next page is opened before the success
        // toast. On failure an empty server message is replaced by the generic failure string.
        if (result == 0) {
            zmLoginApp.onPasskeyEnrolled();
            // 成功，跳转到下一页
            gotoNextPage();
            if (getContext() instanceof ZMActivity) {
                ZMPrismToast.show(getContext(), us.zoom.videomeetings.R.string.zm_signin_passkey_add_successfully_tip_1001615);
            }
        } else {
            // 失败提示
            if (StringUtils.isEmptyOrNull(errorMessage)) {
                errorMessage = getString(us.zoom.videomeetings.R.string.zm_signin_passkey_add_fail_tip_1001615);
            }
            if (getContext() instanceof ZMActivity) {
                ZMPrismToast.show(getContext(), StringUtils.safeString(errorMessage));
            }
        }
    }
    
    /**
     * 跳过绑定
     * 点击后标记跳过状态并跳转到对应页面
     */
    private void onClickSkipBind() {
        if (zmLoginApp != null) {
            zmLoginApp.skipBindPasskey(true, false);
        }
        gotoNextPage();
    }
    
    /**
     * 不感兴趣
     * 点击后标记不再提示并跳转到对应页面
     */
    private void onClickNotInterest() {
        if (zmLoginApp != null) {
            zmLoginApp.skipBindPasskey(true, true);
        }
        gotoNextPage();
    }
    
    /**
     * 跳转到下一页
     */
    private void gotoNextPage() {
        // isIDPUser is true only for SNS type 100, so the default 102 opens the non-IDP next page.
        ActivityLauncher2.reset();
        boolean isIDPUser = mSnsType == 100;
        ZmPasswordUtil.showNextPage(getContext(), isIDPUser);
    }
    
    /**
     * 显示等待提示
     */
    private void showWaiting() {
        // The dialog is added under the WaitingDialog class-name tag, which dismissWaiting looks
        // up later. This pairs show and dismiss without keeping a reference.
        if (!isAdded() || getActivity() == null) {
            // Fragment 未附加，不显示 Dialog
            Logger2.warn(TAG, "Fragment not attached, cannot show waiting dialog");
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        
        WaitingDialog.newInstance(R.string.zm_msg_waiting)
                .show(fragmentManager, WaitingDialog.class.getName());
    }
    
    public void dismissWaiting() {
        // Called at the start of both result handlers. When no dialog is showing, it does nothing.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        
        WaitingDialog waitingDialog = (WaitingDialog) fragmentManager.findFragmentByTag(WaitingDialog.class.getName());
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }
    
    /**
     * 使用Android通行密钥API创建通行密钥
     */
    private void createPasskeyWithAndroid(PTAppProtos.CredentialCreationOptionsResultProto result) {
        // mPasskeyManager is null after onDestroyView. Each early return here clears the flag so
        // Next works again.
        if (mPasskeyManager == null) {
            Logger2.error(TAG, "PasskeyManager is null");
            mIsCreatingPasskey = false;
            trackClientLog(13, 0, "PasskeyManager is null");
            return;
        }
        
        FragmentActivity activity = getActivity();
        if (activity == null) {
            mIsCreatingPasskey = false;
            trackClientLog(13, 0, "activity is null");
            return;
        }
        
        // A new signal is made for each request and stored so that onDestroyView can cancel it.
        mCurrentCancellationSignal = new CancellationSignal();
        
        mPasskeyManager.createPasskey(activity, result, mCurrentCancellationSignal, new PasskeyManager.PasskeyCallback() {
            @Override
            public void onSuccess(PTAppProtos.EnrollPasskeyParamsProto params) {
                // The enrollment parameters are serialized to bytes inside the queued task. The
                // flag stays set until the enrollment result or a failure.
                mCurrentCancellationSignal = null;
                getNonNullEventTaskManagerOrThrowException().push("createPasskeyOnSuccess",  new EventTask("createPasskeyOnSuccess") {
                    @Override
                    public void run(EventTarget target) {
                        if (!(target instanceof ZmSignInBindPasskeyFragment)) {
                            return;
                        }
                        ZmSignInBindPasskeyFragment fragment = (ZmSignInBindPasskeyFragment) target;
                        byte[] data = params.toByteArray();
                        ZmLoginApp loginApp = fragment.zmLoginApp;
                        if (loginApp != null) {
                            // When true, the flag is cleared later in processEnrollPasskeyDone.
                            // When false, it is cleared here because no result will arrive.
                            // Telemetry logs 0 or 1 accordingly.
                            boolean ret = loginApp.enrollPasskey(data);
                            if (ret) {
                                // 调用 enrollPasskey 成功，显示等待对话框。
                                fragment.showWaiting();
                            } else {
                                // 调用失败
                                fragment.mIsCreatingPasskey = false;
                            }
                            trackClientLog(14, ret ? 0 : 1, "enrollPasskey result is " + ret);
                        } else {
                            fragment.mIsCreatingPasskey = false;
                            trackClientLog(14, 1, "zmLoginApp is null");
                        }
                    }
                });
            }

            @Override
            public void onError(CreateCredentialException e) {
                // The signal and flag are cleared at once, before the queued task shows the toast.
                mCurrentCancellationSignal = null;
                mIsCreatingPasskey = false;
                getNonNullEventTaskManagerOrThrowException().push("createPasskeyOnError",  new EventTask("createPasskeyOnError") {
                    @Override
                    public void run(EventTarget target) {
                        if (!(target instanceof ZmSignInBindPasskeyFragment)) {
                            return;
                        }
                        
                        String detailedError = e.getMessage();
                        String errorTip;
                        // Any detail is appended in parentheses after the generic failure text,
                        // giving "tip(detail)". Without detail, only the tip is shown.
                        if (StringUtils.isEmptyOrNull(detailedError)) {
                            errorTip = getString(R.string.zm_signin_passkey_add_fail_tip_1001615);
                        } else {
                            errorTip = getString(R.string.zm_signin_passkey_add_fail_tip_1001615) + "(" + detailedError + ")";
                        }
                        
                        if (getContext() instanceof ZMActivity) {
                            ZMPrismToast.show(getContext(), errorTip);
                        }
                        
                        trackClientLog(14, 1, errorTip);
                        Logger2.error(TAG, "createPasskeyWithAndroid fail=" + e.toString());
                    }
                });
            }
        });
        
        // Logged with code 0 as soon as the request is handed to PasskeyManager, whatever its
        // later outcome.
        trackClientLog(13, 0, "");
    }
    
    /**
     * 显示密码 Passkey 超时错误（带超链接）
     */
    private void showPasskeyTimeoutError(String htmlMessage) {
        Context context = getContext();
        if (context == null || getActivity() == null) {
            return;
        }
        
        // Only the first URLSpan is used. For a message with one anchor element, the toast shows
        // all plain text including the anchor's words, and the action button is labelled with
        // those anchor words.
        CharSequence parsedMessage = Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_LEGACY);
        String linkUrl = null;
        String linkText = null;
        if (parsedMessage instanceof Spannable) {
            Spannable spannable = (Spannable) parsedMessage;
            URLSpan[] urlSpans = spannable.getSpans(0, parsedMessage.length(), URLSpan.class);
            if (urlSpans.length > 0) {
                URLSpan urlSpan = urlSpans[0];
                linkUrl = urlSpan.getURL();
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                // Guards against a span that is not attached or is empty, which would give no
                // usable label.
                if (start >= 0 && end > start) {
                    linkText = spannable.subSequence(start, end).toString();
                }
            }
        }
        
        String displayText = parsedMessage.toString();
        ZMPrismToast builder = ZMPrismToast.create(context, displayText, 0);

        // The action is added only when both URL and label are non-empty; otherwise a plain toast
        // is shown.
        if (!StringUtils.isEmptyOrNull(linkUrl) && !StringUtils.isEmptyOrNull(linkText)) {
            final String finalLinkUrl = linkUrl;
            builder.setAction(linkText, v -> {
                // The activity is fetched when the action is tapped, because the fragment may have
                // been detached since the toast appeared.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ActivityUtils.openUrl(activity, finalLinkUrl);
                }
            });
        }
        builder.setDuration(2);
        builder.show();
    }
}
