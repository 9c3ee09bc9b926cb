/*
 * Signs a user in with an account and password: performLogin reads the password as bytes and calls
 * the zmLoginApp login that matches mSnsType. Unless a restricted-login error is shown, it then
 * wipes those bytes and enters the waiting state. handleLoginError deals with result 1054 itself
 * by clearing the field, and saveZoomUserInfo encrypts the account and password and stores them
 * when the credential helper is available. The show/hide toggle is kept in mShowPassword, survives
 * recreation through the saved instance state, and is applied to the field by
 * updatePasswordVisibility. A forgot-password button opens either a web URL or
 * ForgetPasswordActivity, depending on a config flag.
 */
package com.belrozo.videobox.login;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ForgetPasswordActivity;

import java.util.Arrays;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.SavedCredentialStore;
import us.zoom.proguard.ZmSmartLockHelper;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZmPasswordUtil;
import us.zoom.proguard.ZmRestrictionUtil;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.ZmConfigUtil;
import us.zoom.proguard.CallManagerProvider;
import us.zoom.proguard.ZmCredentialCipher;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Password login fragment
 * Password login page
 */
public class ZmAuthPasswordLoginFragment extends BaseAuthLoginFragment {

    private static final String TAG = "ZmAuthPasswordLoginFragment";

    /**
     * State variables
     */
    private boolean mShowPassword = false;

    /**
     * UI elements
     */
    private EditText mPasswordEditText;
    /**
     * Its icon and content description switch with mShowPassword in updatePasswordVisibility.
     */
    private Button mShowPasswordButton;
    private Button mForgetPasswordButton;

    @Override
    protected void clearPassword() {
        // Null-checked so a call with no bound field does nothing.
        if (mPasswordEditText != null) {
            mPasswordEditText.setText("");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_fragment_password_login;
    }

    @Override
    protected boolean handleLoginError(long loginResult) {
        // Code 1054 is handled here instead of in the base class: the attempt is marked failed,
        // waiting is dismissed, the field is emptied, and true reports it as handled. Every other
        // code goes to the base class.
        if (loginResult == 1054L) {
            loginFailed = true;
            dismissWaiting();
            clearPassword();
            return true;
        }
        return super.handleLoginError(loginResult);
    }

    @Override
    protected void initViews(@NonNull View view) {
        // Unlike the passkey page, this also binds the shared views (sign-in, account title,
        // change, error view) that setupViews and performLogin use.
        mPasswordEditText = view.findViewById(R.id.txtPassword);
        mShowPasswordButton = view.findViewById(R.id.zm_sign_pwd_show_btn);
        mSignInButton = view.findViewById(R.id.btnSignIn);
        mForgetPasswordButton = view.findViewById(R.id.zm_forget_password_btn);
        mAccountTextView = view.findViewById(R.id.zm_display_title);
        mChangeButton = view.findViewById(R.id.zm_change_btn);
        mTryAnotherWayButton = view.findViewById(R.id.btnTryAnotherWay);
        mErrorView = view.findViewById(R.id.zm_sign_pass_errorMsgView);

        // set OnClickListener
        mShowPasswordButton.setOnClickListener(this);
        mSignInButton.setOnClickListener(this);
        mForgetPasswordButton.setOnClickListener(this);
        mChangeButton.setOnClickListener(this);
        mTryAnotherWayButton.setOnClickListener(this);

    }

    @Override
    public void onClick(@NonNull View view) {
        int viewId = view.getId();
        if (viewId == R.id.zm_sign_pwd_show_btn) {
            onClickShowPassword();
        } else if (viewId == R.id.btnSignIn) {
            performLogin();
        } else if (viewId == R.id.zm_forget_password_btn) {
            onClickForgetPassword();
        } else if (viewId == R.id.zm_change_btn) {
            onClickChange();
        } else if (viewId == R.id.btnTryAnotherWay) {
            onClickTryAnotherWay();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the toggle written by onSaveInstanceState; a fresh start keeps the false
        // default.
        if (savedInstanceState != null) {
            mShowPassword = savedInstanceState.getBoolean("show_password", false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("show_password", mShowPassword);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPasswordEditText != null) {
            // Posted so the keyboard is requested after the view is laid out; the repeat check
            // covers the field being cleared or the fragment being detached before the post runs.
            view.post(() -> {
                if (mPasswordEditText != null && isAdded()) {
                    KeyboardUtils.showSoftKeyboard(mPasswordEditText);
                }
            });
        }
    }

    @Override
    protected void performLogin() {
        if (!checkNetworkAndValidate()) {
            return;
        }
        byte[] passPwd = ZmPasswordUtil.getPasswordBytes(mPasswordEditText);
        // A null or empty password stops here with an error message and no login call.
        if (passPwd == null || passPwd.length == 0) {
            // password is empty
            displayErrorView(ZmPasswordUtil.buildErrorMessage(getContext(),
                    R.string.zm_signin_enter_password_916786, 0, null));
            return;
        }

        // The previous error is hidden only once a password is present.
        mErrorView.setVisibility(View.GONE);

        // hidden the soft keyboard
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftKeyboard(activity, getView());
        }

        if (zmLoginApp != null) {
            int ret = 0;
            // Types 100 and 11 each get their own login call, the phone one with a fixed "+1"
            // country code; any other type is given result 1 and makes no call.
            if (mSnsType == 100) {
                ret = zmLoginApp.loginZoomWithPassword(mLoginAccount, passPwd, true, false);
            } else if (mSnsType == 11) {
                ret = zmLoginApp.loginPhoneWithPassword(mLoginAccount, "+1", passPwd, true);
            } else {
                ret = 1;
            }
            // When this returns true the restriction error has been shown, and the method returns
            // before sign-in state is set.
            if (ZmRestrictionUtil.showRestrictedLoginErrorIfNeeded(ret, false)) {
                Logger2.info(TAG, "loginZoom ShowRestrictedLoginErrorDlg==true");
                dismissWaiting();
                return;
            }
            // The plaintext password bytes are overwritten with zeros after the login call has
            // received them.
            Arrays.fill(passPwd, (byte) 0x00);
            mIsSignIng = true;
            showWaiting();
            loginFailed = false;
        }
    }

    @Override
    protected void saveZoomUserInfo() {
        // Runs only on API 23 or higher, and only when the smart-lock helper reports it is
        // available after attaching to the context.
        if (ZmOsUtils.isAtLeastM()) {
            ZmSmartLockHelper smartLockHelper = ZmSmartLockHelper.getInstance();
            smartLockHelper.attach((ZMActivity) getContext());
            if (smartLockHelper.isAvailable()) {
                String userName = mLoginAccount;
                int length = mPasswordEditText.length();
                // Needs a non-empty account and a non-empty password field; only the field's
                // length is checked here, and the bytes are read later.
                if (!StringUtils.isEmptyOrNull(userName) && length > 0) {
                    SavedCredentialStore vRemoteStore = SavedCredentialStore.getInstance();
                    // Falls back to a new store when there is no shared instance.
                    if (vRemoteStore == null) {
                        vRemoteStore = new SavedCredentialStore();
                    }
                    Context context = getContext();
                    if (context != null) {
                        Context appContext = context.getApplicationContext();
                        if (appContext != null) {
                            Logger2.info(TAG, "saveZoomUserInfo mLoginAccount=" + mLoginAccount);
                            byte[] passPwd = ZmPasswordUtil.getPasswordBytes(mPasswordEditText);
                            // Account and password are both encrypted under the Keystore key whose alias
                            // is the package name. The pair is saved only if both results are non-empty.
                            String account = ZmCredentialCipher.encryptAccount(appContext, userName, appContext.getPackageName());
                            String pwd = ZmCredentialCipher.encryptPassword(appContext, passPwd, appContext.getPackageName());
                            if (!StringUtils.isEmptyOrNull(account) && !StringUtils.isEmptyOrNull(pwd)) {
                                // save the account & password
                                vRemoteStore.save(account, pwd);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setupViews() {
        // set the account
        if (!StringUtils.isEmptyOrNull(mLoginAccount)) {
            // Phone accounts are shown with the same "+1" used at login, e.g. "5551234567" is
            // shown as "+1 5551234567".
            if (mSnsType == 11) {
                mAccountTextView.setText("+1 " + mLoginAccount);
            } else {
                mAccountTextView.setText(mLoginAccount);
            }
        }
        // Applies the current toggle state, including a restored one, each time the views are set
        // up.
        updatePasswordVisibility();
        
        // Set localized text for try another way button
        mTryAnotherWayButton.setText(getString(R.string.zm_signin_try_another_signin_way_1001615));
        mChangeButton.setText(getString(R.string.zm_signin_change_916786));
        mChangeButton.setContentDescription(getString(R.string.zm_signin_change_ax_916786));
    }

    private void onClickForgetPassword() {
        // The context must be a ZMActivity; any other type is reported to ErrorReporter as a
        // ClassCastException and nothing opens.
        if (getContext() == null) {
            return;
        }
        if (!(getContext() instanceof ZMActivity)) {
            ErrorReporter.report(new ClassCastException("ZmAuthPasswordLoginFragment-> onClickForgetPassword: " + getContext()));
            return;
        }
        ZMActivity zmActivity = (ZMActivity) getContext();
        if (zmActivity == null) {
            return;
        }
        // The config flag picks the flow: true opens the URL from getURLByType(7) through
        // ActivityUtils.openUrl, false starts ForgetPasswordActivity with the account, sns type
        // and "+1".
        if (ZmConfigUtil.getBoolean(zmActivity, R.bool.zm_config_show_forgot_password_as_web_url, false)) {
            String forgetPasswordURL = CallManagerProvider.getInstance().getApp().getURLByType(7);
            // A null URL only logs an error; nothing is shown to the user.
            if (forgetPasswordURL != null) {
                ActivityUtils.openUrl(zmActivity, forgetPasswordURL);
            } else {
                Logger2.error(TAG, "onClickForgetPassword, cannot get forgot password URL via PT_NAV_FORGOTPASSWORD");
            }
        } else {
            ForgetPasswordActivity.show(zmActivity, mLoginAccount, mSnsType, "+1");
        }
    }

    private void onClickShowPassword() {
        // Each tap flips the flag and applies it straight away.
        mShowPassword = !mShowPassword;
        updatePasswordVisibility();
    }

    private void updatePasswordVisibility() {
        if (mShowPassword) {
            // HideReturnsTransformationMethod shows the plain text and
            // PasswordTransformationMethod masks it; the button icon and description offer the
            // opposite action.
            mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mShowPasswordButton.setBackgroundResource(R.drawable.zm_signup_pwd_hide_icon);
            mShowPasswordButton.setContentDescription(getString(R.string.zm_sign_create_account_hide_password_610388));
        } else {
            mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mShowPasswordButton.setBackgroundResource(R.drawable.zm_signup_pwd_show_icon);
            mShowPasswordButton.setContentDescription(getString(R.string.zm_sign_create_account_show_password_610388));
        }
        // Puts the cursor at the end of the text after the transformation changes.
        mPasswordEditText.setSelection(mPasswordEditText.getText().length());
    }

}
