/*
 * Runs the verification-code sign-in step: it sends a code by SMS when mSnsType is 11 or by email
 * magic code when it is 100, runs a 60-second countdown before the resend link reappears, and
 * submits the entered code to zmLoginApp. setupViews registers this fragment on mainService, sends
 * the first code and starts the timer, while onDestroyView cancels the timer and removes those
 * same listeners. Results of a send come back through onSendMagicCodeForLoginDone or
 * onSendSMSCodeForLoginDone, and login failures go through handleLoginError, which maps
 * code-specific errors and passes the rest to the base class. The two first-send flags are saved
 * in the instance state so that recreating the fragment does not send a second code on its own.
 */
package com.belrozo.videobox.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.login.view.ZmVerifySmsCodeView;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZmPasswordUtil;
import us.zoom.proguard.ZmRestrictionUtil;
import us.zoom.proguard.OnSendLoginCodeListener;
import us.zoom.proguard.OnSendLoginCodeResultListener;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

/**
 * Handles verification code input for sign-in with an SMS code or an email magic code.
 */
public class ZmAuthMagicCodeLoginFragment extends BaseAuthLoginFragment implements ZmVerifySmsCodeView.VerifyCodeListener, OnSendLoginCodeListener, OnSendLoginCodeResultListener {
    private static final String TAG = "ZmAuthMagicCodeLoginFragment";
    
    // Timer constants
    private static final long COUNTDOWN_INTERVAL = 1000L;         // 1 second
    /**
     * 60 times 1000 ms gives 60000 ms, so the resend link stays hidden for one minute after each
     * send.
     */
    private static final long MILLIS_IN_FUTURE = 60 * COUNTDOWN_INTERVAL;  // Total countdown time
    
    // State flags to track if this is the first time sending verification code
    private boolean mIsFirstSendMagicCode = true;
    /**
     * Each flag is cleared by sendFirstCode once its code has been requested, and it survives
     * recreation through onSaveInstanceState and onCreate.
     */
    private boolean mIsFirstSendSms = true;
    
    // UI components
    private ZmVerifySmsCodeView mVerifySmsCodeView;  // Custom view for entering the 6-digit code
    private TextView mCountDownTextView;             // Shows remaining time until resend available
    private ZMCommonTextView mResendButton;          // Button to request new verification code
    private TextView mDescriptionTextView;           // Instructions text
    
    // Timer for countdown
    private CountDownTimer mCountDownTimer;
    
    /**
     * Cancel any active countdown timer
     */
    private void resetCountDown() {
        // The timer is also set to null so that callers can tell whether a countdown is still
        // running; onFinish clears it the same way.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    
    /**
     * Called when user taps resend button
     * Resets timer and sends a new verification code
     */
    private void onClickResend() {
        // startCountDownTimer creates a new timer without cancelling the old one, so the old one
        // has to be cancelled here first, or two timers would update the same text view.
        resetCountDown();  // Cancel any existing timer
        if (mVerifySmsCodeView != null) {
            mVerifySmsCodeView.clearVerifyCode();  // Clear the code input field
        }

        // Send a new code based on login type
        if (zmLoginApp != null) {
            // The SMS path always uses the "+1" prefix and "US" region. An mSnsType other than 11
            // or 100 sends nothing, but the countdown below still starts.
            if (mSnsType == 11) {
                // For phone-based login (SMS)
                zmLoginApp.sendSmsCodeForLogin("+1", mLoginAccount, "US", "");
            } else if (mSnsType == 100) {
                // For email-based magic code login
                zmLoginApp.resendMagicCodeForLogin(mLoginAccount);
            }
        }

        startCountDownTimer();  // Start the countdown
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.zm_fragment_magic_code_login;
    }
    
    /**
     * Returns true when the error was shown here. Both 5502 and 1023 produce the same
     * incorrect-code message, and any other result is handled by the base class.
     */
    @Override
    protected boolean handleLoginError(long loginResult) {
        // Handle specific login errors
        if (loginResult == 5502L) {
            // Incorrect verification code
            Spanned formattedError = ZmPasswordUtil.formatErrorMessage(getContext(), 
                    getString(R.string.zm_signin_incorrent_code_916786));
            displayErrorView(formattedError);
            return true;
        } else if (loginResult == 1023L) {
            // Wrong code (alternative error code)
            Spanned formattedError = ZmPasswordUtil.formatErrorMessage(getContext(), 
                    getString(R.string.zm_signin_incorrent_code_916786));
            displayErrorView(formattedError);
            return true;
        }
        return super.handleLoginError(loginResult);
    }
    
    @Override
    protected void initViews(View view) {
        // Find UI components in the layout
        mVerifySmsCodeView = view.findViewById(R.id.zm_sign_verify_code_view);
        // Most of these fields are inherited from BaseAuthLoginFragment and are filled here
        // because the base class reads them. The error view must be found here because
        // performLogin hides it.
        mSignInButton = view.findViewById(R.id.btnSignIn);
        mResendButton = view.findViewById(R.id.resend);
        mAccountTextView = view.findViewById(R.id.zm_display_title);
        mCountDownTextView = view.findViewById(R.id.zm_sign_verification_countdown);
        mDescriptionTextView = view.findViewById(R.id.descText);
        mChangeButton = view.findViewById(R.id.zm_change_btn);
        mTryAnotherWayButton = view.findViewById(R.id.btnTryAnotherWay);
        mErrorView = view.findViewById(R.id.zm_sign_code_errorMsgView);
        
        // Set click listeners
        mSignInButton.setOnClickListener(this);
        // All four controls share this fragment as their click listener, and onClick tells them
        // apart by view id.
        mResendButton.setOnClickListener(this);
        mChangeButton.setOnClickListener(this);
        mTryAnotherWayButton.setOnClickListener(this);
        
        // Set verification code input listener
        mVerifySmsCodeView.setmVerifyCodeListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Ids that match none of the branches, including the code view itself, are ignored.
        int id = v.getId();
        if (id == R.id.btnSignIn) {
            performLogin();
        } else if (id == R.id.resend) {
            onClickResend();
        } else if (id == R.id.zm_change_btn) {
            onClickChange();
        } else if (id == R.id.btnTryAnotherWay) {
            onClickTryAnotherWay();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore state if recreating activity
        if (savedInstanceState != null) {
            // Missing keys default to true, which matches the field initialisers, so a first-time
            // start and a restore without saved state behave the same.
            mIsFirstSendMagicCode = savedInstanceState.getBoolean("mIsFirstSendMagicCode", true);
            mIsFirstSendSms = savedInstanceState.getBoolean("mIsFirstSendSms", true);
        }
    }
    
    @Override
    public void onDestroyView() {
        // The code listener, the timer and the service listeners are all released before
        // super.onDestroyView, so no callback can reach this fragment's views after they are gone.
        // This mirrors the registration in setupViews and initViews.
        if (mVerifySmsCodeView != null) {
            mVerifySmsCodeView.setmVerifyCodeListener(null);
        }
        resetCountDown();
        if (mainService != null) {
            mainService.removeOnSendSMSCodeForBindPhoneDoneListener(this);
            mainService.removeOnSendVerifyCodeForBindPhoneDoneListener(this);
            mainService.removeOnSendMagicCodeForLoginDoneListener(this);
        }
        super.onDestroyView();
    }
    
    /**
     * Called when user completes entering the 6-digit verification code
     */
    @Override
    public void onInputComplete(String code) {
        // Called by the code view when input is complete. It submits the code directly, without
        // the network check, the six-digit length check or the restriction dialog that
        // performLogin uses.
        if (StringUtils.isEmptyOrNull(code)) {
            Logger2.debug(TAG, "onInputComplete: verify code is null");
            return;
        }
        if (zmLoginApp != null) {
            KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
            int errorCode;
            // Use appropriate API based on login type
            if (mSnsType == 11) {
                errorCode = zmLoginApp.loginWithSmsCode(code, mLoginAccount, "+1", true);
            } else if (mSnsType == 100) {
                errorCode = zmLoginApp.loginWithMagicCode(code, mLoginAccount, true);
            } else {
                // Any mSnsType other than 11 or 100 counts as an immediate failure and is passed
                // to handleLoginError.
                errorCode = -1;
            }

            if (errorCode == 0) {
                // Show loading indicator if request initiated successfully
                showWaiting();
            } else {
                // Handle immediate errors
                handleLoginError(errorCode);
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putBoolean("mIsFirstSendMagicCode", mIsFirstSendMagicCode);
        outState.putBoolean("mIsFirstSendSms", mIsFirstSendSms);
    }
    
    @Override
    public void onSendMagicCodeForLoginDone(byte[] result) {
        Logger2.debug(TAG, "onSendMagicCodeForLoginDone: result =" + result);
        if (result == null) {
            Logger2.info(TAG, "onSendMagicCodeForLoginDone => datas is null");
            return;
        }
        try {
            // parseFrom can throw on malformed bytes, and the catch below only logs the exception,
            // so the user sees no error in that case.
            final PTAppProtos.SendMagicCodeForLoginResult retMagicCodeResult = PTAppProtos.SendMagicCodeForLoginResult.parseFrom(result);
            Logger2.info(TAG, "onSendMagicCodeForLoginDone => SendMagicCodeForLoginResult = " + retMagicCodeResult);
            if (retMagicCodeResult != null) {
                // The order of checks matters: a zero result always shows the success toast, and a
                // non-empty server message is shown before any of the known codes are checked. For
                // example, result 5500 with a server message shows that message, not the
                // rate-limit text.
                int res = retMagicCodeResult.getResult();
                if (res == 0) {
                    // Success: show confirmation
                    ToastUtil2.showToast(getString(R.string.zm_signin_verification_code_has_been_sent_985350, mLoginAccount));
                } else if (!StringUtils.isEmptyOrNull(retMagicCodeResult.getErrorMessage())) {
                    // Show specific error message from server
                    Spanned formattedError = ZmPasswordUtil.formatErrorMessage(getContext(), retMagicCodeResult.getErrorMessage());
                    displayErrorView(formattedError);
                } else if (res == 5003) {
                    // Server error
                    String errorMsg = getString(R.string.zm_lbl_profile_change_fail_cannot_connect_service);
                    Spanned formattedError = ZmPasswordUtil.formatErrorMessage(getContext(), errorMsg);
                    displayErrorView(formattedError);
                } else if (res == 10056728) {
                    // Network issue
                    SpannableStringBuilder formattedError = ZmPasswordUtil.formatErrorMessageRes(getContext(), R.string.zm_alert_network_disconnected, 0, null);
                    displayErrorView(formattedError);
                } else if (res == 5500) {
                    // Rate limit reached
                    String errorMsg = getString(R.string.zm_signin_reach_limit_tip_916786);
                    Spanned formattedError = ZmPasswordUtil.formatErrorMessage(getContext(), errorMsg);
                    displayErrorView(formattedError);
                } else {
                    // Unknown codes without a server message are only logged, so the user sees
                    // nothing.
                    Logger2.error(TAG, "onSendMagicCodeForLoginDone => result:" + res);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "onSendMagicCodeForLoginDone => error:" + e.toString());
        }
    }
    
    @Override
    public void onSendSMSCodeForLoginDone(int result) {
        Logger2.debug(TAG, "onSendSMSCodeForLoginDone: result =" + result);

        // Handle different result codes
        if (result == 0) {
            // Success: show confirmation toast with phone number
            ToastUtil2.showToast(getString(R.string.zm_signin_verification_code_has_been_sent_916786, mLoginAccount));
        } else if (result == 5500) {
            // A result of 5500 appears only as a toast, while 5515 shows the same wait text in the
            // inline error view.
            ToastUtil2.showToast(R.string.zm_signin_wait_verify_code_916786);
        } else {
            switch (result) {
                case 5514:
                    // Daily limit reached
                    ToastUtil2.showToast(R.string.zm_signin_send_toomany_code_1day_916786);
                    break;
                case 5515:
                    // formattedError is declared inside the switch block, so case 5516 reuses the
                    // same variable and assigns it again. Result codes not listed here are ignored
                    // without a log entry beyond the debug line above.
                    Spanned formattedError = ZmPasswordUtil.formatErrorMessage(getContext(), getString(R.string.zm_signin_wait_verify_code_916786));
                    displayErrorView(formattedError);
                    break;
                case 5516:
                    formattedError = ZmPasswordUtil.formatErrorMessage(getContext(), getString(R.string.zm_signin_verify_failed_tip_916786));
                    displayErrorView(formattedError);
                    break;
            }
        }
    }
    
    @Override
    protected void performLogin() {
        // The checks run in order, and each failure stops the login. First the network check, then
        // an empty code gives the incorrect-code error, then a code shorter than six characters
        // gives a toast. For example, "1234" has length 4, so it stops at the toast.
        if (!checkNetworkAndValidate()) {
            return;
        }
        // Validate that verification code has been entered
        if (mVerifySmsCodeView == null || StringUtils.isEmptyOrNull(mVerifySmsCodeView.getVerifyCode())) {
            SpannableStringBuilder formattedError = ZmPasswordUtil.formatErrorMessageRes(getContext(), R.string.zm_signin_incorrent_code_916786, 0, null);
            displayErrorView(formattedError);
            return;
        }
        if (mVerifySmsCodeView.getVerifyCode().length() < 6) {
            ToastUtil2.showToast(getString(R.string.zm_signin_enter_code_tip_916786, mLoginAccount));
            return;
        }

        // Clear error message
        mErrorView.setVisibility(View.GONE);
        
        // Hide keyboard
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftKeyboard(activity, getView());
        }
        
        // Submit login request with appropriate method based on login type
        if (zmLoginApp != null) {
            int errorCode;
            if (mSnsType == 11) {
                errorCode = zmLoginApp.loginWithSmsCode(mVerifySmsCodeView.getVerifyCode(), mLoginAccount, "+1", true);
            } else if (mSnsType == 100) {
                errorCode = zmLoginApp.loginWithMagicCode(mVerifySmsCodeView.getVerifyCode(), mLoginAccount, true);
            } else {
                // Here an unsupported mSnsType maps to 1, not to the -1 used in onInputComplete.
                // Either value still passes through the restriction check and handleLoginError.
                errorCode = 1;
            }
            
            // Check for login restrictions
            if (ZmRestrictionUtil.showRestrictedLoginErrorIfNeeded(errorCode, false)) {
                // When the restriction dialog is shown, any waiting indicator is dismissed and the
                // normal error handling is skipped.
                Logger2.info(TAG, "loginZoom ShowRestrictedLoginErrorDlg==true");
                dismissWaiting();
                return;
            }
            
            if (errorCode != 0) {
                handleLoginError(errorCode);
                return;
            }

            // Update UI state for loading
            mIsSignIng = true;
            showWaiting();
            loginFailed = false;
        }
    }
    
    /**
     * Initialize views with appropriate values and texts
     */
    @Override
    protected void setupViews() {
        // An empty or null account leaves the title text as it is in the layout. Phone accounts
        // are shown with the same "+1 " prefix that is used when sending and logging in.
        if (!StringUtils.isEmptyOrNull(mLoginAccount)) {
            // Format phone number for display if needed
            if (mSnsType == 11) {
                mAccountTextView.setText("+1 " + mLoginAccount);
            } else {
                mAccountTextView.setText(mLoginAccount);
            }
        }
        
        // Set text for all UI elements
        mTryAnotherWayButton.setText(getString(R.string.zm_signin_try_another_signin_way_1001615));
        mResendButton.setText(getString(R.string.zm_otp_resend_code_344945));
        mDescriptionTextView.setText(getString(R.string.zm_signin_didnot_get_code_916786));
        mChangeButton.setText(getString(R.string.zm_signin_change_916786));
        mChangeButton.setContentDescription(getString(R.string.zm_signin_change_ax_916786));
        
        // Configure verification code view
        mVerifySmsCodeView.setVisibility(View.VISIBLE);
        mVerifySmsCodeView.setEnabled(true);
        mVerifySmsCodeView.focusInput();
        mVerifySmsCodeView.setEnableParseText(true);
        
        // Register listeners
        if (mainService != null) {
            // The listeners are added before sendFirstCode runs, so a result that comes back from
            // the first send has somewhere to be delivered.
            mainService.addOnSendSMSCodeForBindPhoneDoneListener(this);
            mainService.addOnSendVerifyCodeForBindPhoneDoneListener(this);
            mainService.addOnSendMagicCodeForLoginDoneListener(this);
        }
        
        sendFirstCode();
    }
    
    /**
     * Send the first verification code if needed
     * This happens when the fragment is first displayed
     */
    private void sendFirstCode() {
        // If zmLoginApp is null, no code is sent and no countdown starts, so the flags stay true
        // and a later call can still send the code.
        if (zmLoginApp == null) {
            return;
        }
        
        // Each flag is cleared at send time, not when the result arrives. A failed send therefore
        // is not repeated automatically, and the user has to wait for the resend link instead.
        if (mSnsType == 11 && mIsFirstSendSms) {
            // Send SMS for phone login (first time only)
            zmLoginApp.sendSmsCodeForLogin("+1", mLoginAccount, "US", "");
            mIsFirstSendSms = false;
            startCountDownTimer();
        } else if (mSnsType == 100 && mIsFirstSendMagicCode) {
            // Send email magic code (first time only)
            zmLoginApp.sendMagicCodeForLogin(mLoginAccount);
            mIsFirstSendMagicCode = false;
            startCountDownTimer();
        }
    }
    
    /**
     * Start the 60-second countdown timer
     * During countdown, user can't resend verification code
     */
    private void startCountDownTimer() {
        // The countdown depends on all three views. If any of them is missing, no timer starts and
        // the resend link keeps its current visibility.
        if (mResendButton == null || mDescriptionTextView == null || mCountDownTextView == null) {
            return;
        }

        // Show countdown, hide resend link
        mCountDownTextView.setVisibility(View.VISIBLE);
        mDescriptionTextView.setVisibility(View.VISIBLE);
        
        if (mResendButton != null) {
            mResendButton.setVisibility(View.GONE);
        }

        // CountDownTimer calls onTick and onFinish on the thread that created it. Each callback
        // checks getContext because the timer can outlive the fragment's attachment, and getString
        // needs an attached context.
        mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This logs the fixed total of 60000 ms, not a running current time.
                Logger2.debug(TAG, "onTick: mCurTime =" + MILLIS_IN_FUTURE + " millisUntilFinished =" + millisUntilFinished);
                if (getContext() == null) {
                    return;
                }
                // The seconds value uses integer division, so 59400 ms left shows as 59 and
                // anything under 1000 ms shows as 0.
                if (mCountDownTextView != null) {
                    // Update countdown text every second
                    mCountDownTextView.setText(getString(R.string.zm_description_resend_code_seconds_109213, (millisUntilFinished / COUNTDOWN_INTERVAL)));
                }
            }

            @Override
            public void onFinish() {
                if (getContext() == null) {
                    return;
                }
                // Show resend link, hide countdown
                if (mResendButton != null) {
                    mResendButton.setVisibility(View.VISIBLE);
                }
                
                if (mCountDownTextView != null) {
                    mCountDownTextView.setText("");
                    mCountDownTextView.setVisibility(View.GONE);
                }
                // The timer field is cleared so that resetCountDown has nothing to cancel after
                // the countdown has ended on its own.
                mCountDownTimer = null;
                // Clear loading state
                dismissWaiting();
            }
        };

        // Starting the timer is the last step, after the views have been switched to countdown
        // mode, so the first tick updates text that is already visible.
        mCountDownTimer.start();
    }
}
