/*
 * Runs passkey sign-in in two stages: performLogin asks zmLoginApp for passkey auth options, and
 * the answer comes back through onGetPasskeyAuthOptionsDone, which setupViews registers with
 * mainService. On a zero result code, PasskeyManager runs the passkey assertion, and a successful
 * assertion's sign-in params are serialized and passed to zmLoginApp.loginWithPasskey. At each
 * stage a failure dismisses the waiting state, shows the message if there is one, and logs through
 * trackClientLog. Each callback is wrapped in an EventTask and pushed to the event task manager,
 * running only when the target is this fragment type. mPasskeyManager and
 * mCurrentCancellationSignal are shared across these steps and torn down in onDestroyView, which
 * also unregisters the listener.
 */
package com.belrozo.videobox.login;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.prism.toast.ZMPrismToast;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.EventTask;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PasskeyAuthOptionsListener;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Passkey login fragment
 * Passkey login page
 */
public class ZmAuthPasskeyLoginFragment extends BaseAuthLoginFragment
        implements PasskeyAuthOptionsListener {

    private static final String TAG = "ZmAuthPasskeyLoginFragment";

    /**
     * Bound in initViews; a tap on it starts performLogin.
     */
    private Button mNextButton;
    /**
     * Read from the "auto_login_passkey" argument in onCreateView; when true, login starts without
     * a tap once the view exists.
     */
    private boolean mAutoLoginPasskey = false;

    // Passkey manager
    private PasskeyManager mPasskeyManager;

    // Current cancellation signal for cleanup
    @Nullable
    private CancellationSignal mCurrentCancellationSignal;

    /**
     * Shows the error as a toast only when the host is a ZMActivity; with any other host the error
     * is not shown.
     */
    @Override
    protected void displayErrorView(@NonNull SpannableStringBuilder error) {
        if (getActivity() instanceof ZMActivity) {
            ZMPrismToast.create(getActivity(), error).setToastSentiment(3).show();
        }
    }

    /**
     * Same as the builder overload, but also sets LinkMovementMethod so link spans inside the
     * message respond to taps.
     */
    @Override
    protected void displayErrorView(@NonNull Spanned error) {
        if (getActivity() instanceof ZMActivity) {
            ZMPrismToast.create(getActivity(), error)
                    .setMessage(error, LinkMovementMethod.getInstance()).setToastSentiment(3).show();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_fragment_passkey_login;
    }

    @Override
    protected void initViews(@NonNull View view) {
        // This layout has only these two buttons and no password field, so no other views are
        // bound here.
        mNextButton = view.findViewById(R.id.btnNext);
        mTryAnotherWayButton = view.findViewById(R.id.btnTryAnotherWay);

        // set OnClickListener
        mNextButton.setOnClickListener(this);
        mTryAnotherWayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnNext) {
            performLogin();
        } else if (viewId == R.id.btnTryAnotherWay) {
            onClickTryAnotherWay();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The manager is created per fragment instance here and set to null in onDestroyView, so
        // code reached after the view is destroyed finds it null.
        super.onCreate(savedInstanceState);

        // Initialize PasskeyManager
        mPasskeyManager = new PasskeyManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults to false when the key is absent; with no arguments at all the field keeps
            // its false initial value.
            mAutoLoginPasskey = arguments.getBoolean("auto_login_passkey", false);
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (mAutoLoginPasskey) {
            Logger2.info(TAG, "setupViews - Auto login enabled, performing login automatically");
            if (view != null) {
                // Posted to the view with a 1000 ms delay rather than called directly, so it runs
                // after onCreateView has returned; with a null view no auto-login happens.
                view.postDelayed(this::performLogin, 1000);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops listening for options results, cancels any passkey prompt still running and drops
        // the manager, so a late processPasskeyAuthResultProto stops at its null check.
        if (mainService != null) {
            mainService.removeOnGetPasskeyAuthOptionsDoneListener(this);
        }
        if (mCurrentCancellationSignal != null) {
            mCurrentCancellationSignal.cancel();
            mCurrentCancellationSignal = null;
        }
        // Cleanup PasskeyManager
        mPasskeyManager = null;

        super.onDestroyView();
    }

    @Override
    public void onGetPasskeyAuthOptionsDone(PTAppProtos.PasskeyAssertionResultProto passkeyAuthProto) {
        // The result is not handled inline: it is wrapped in a named EventTask and processed only
        // when the target is a ZmAuthPasskeyLoginFragment.
        getNonNullEventTaskManagerOrThrowException().push(
                "onGetPasskeyAuthOptionsDone",
                new EventTask("onGetPasskeyAuthOptionsDone") {
                    @Override
                    public void run(@NonNull EventTarget target) {
                        if (target instanceof ZmAuthPasskeyLoginFragment) {
                            processPasskeyAuthResultProto(passkeyAuthProto);
                        }
                    }
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // No extra state is saved; the auto-login flag is read again from the arguments, not from
        // this bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void performLogin() {
        // Each early return here happens before mIsSignIng is set or waiting is shown.
        if (!checkNetworkAndValidate()) {
            return;
        }

        if (zmLoginApp == null) {
            Logger2.error(TAG, "performLogin - zmLoginApp is null");
            return;
        }

        if (StringUtils.isEmptyOrNull(mLoginAccount)) {
            Logger2.error(TAG, "performLogin - mLoginAccount is null or empty");
            return;
        }

        // Format account for passkey authentication
        String formattedAccount = formatLoginAccountForPasskey();

        // Start getting passkey auth options
        Logger2.info(TAG, "performLogin - Starting Passkey authentication for account: " + formattedAccount);
        // A false return means the request was not accepted, so no waiting UI appears; on true the
        // answer arrives later through onGetPasskeyAuthOptionsDone.
        if (!zmLoginApp.requestPasskeyAuthOptions(formattedAccount, mSnsType)) {
            Logger2.error(TAG, "performLogin - Failed to get Passkey auth options");
            return;
        }
        // Sign-in state is set only after the options request was accepted, and loginFailed is
        // reset for this new attempt.
        mIsSignIng = true;
        showWaiting();
        loginFailed = false;
    }

    @Override
    protected void clearPassword() {
        
    }

    @Override
    protected void setupViews() {
        // Set localized text for try another way button
        mTryAnotherWayButton.setText(getString(R.string.zm_signin_try_another_signin_way_1001615));

        // Registers this fragment for the options result; onDestroyView removes it, so the two
        // calls must stay paired.
        if (mainService != null) {
            mainService.addOnGetPasskeyAuthOptionsDoneListener(this);
        }
    }

    /**
     * Runs from the event task queued by PasskeyManager's error callback; a null or empty message
     * only dismisses waiting, with no toast.
     */
    private void passkeyAuthError(@NonNull Exception ex) {
        Logger2.error(TAG, "onGetPasskeyAuthOptionsDone - Passkey authentication failed: " + ex.getMessage());
        dismissWaiting();
        if (!StringUtils.isEmptyOrNull(ex.getMessage())) {
            if (getActivity() != null) {
                ZMPrismToast.dismiss(getActivity(), ex.getMessage());
            }
        }
    }
    private void passkeyAuthSuccess(@NonNull PTAppProtos.PasskeySigninParamsProto paramsProto) {
        Logger2.debug(TAG, "onGetPasskeyAuthOptionsDone - Passkey authentication successful");
        // The params proto is serialized to its wire bytes, the form loginWithPasskey takes.
        byte[] passkeySigninParamsData = paramsProto.toByteArray();

        // The account is checked again at this later callback; if it is empty, this logs and stops
        // without calling the login.
        if (StringUtils.isEmptyOrNull(mLoginAccount)) {
            trackClientLog(16, 0, "passkeyAuthSuccess LoginAccount is null");
            dismissWaiting();
            Logger2.info(TAG, "onGetPasskeyAuthOptionsDone -mLoginAccount is null");
            return;
        }

        // Format account for passkey login
        String formattedAccount = formatLoginAccountForPasskey();

        int result = zmLoginApp.loginWithPasskey(
                formattedAccount,
                mSnsType,
                passkeySigninParamsData
        );
        trackClientLog(16, 0, "passkeyAuthSuccess loginResult:" + result);
        // Zero means the login request was submitted, not that login finished; any other code goes
        // to handleLoginError, which this class does not override.
        if (result == 0) {
            Logger2.info(TAG, "onGetPasskeyAuthOptionsDone - Passkey login request submitted successfully");
        } else {
            Logger2.error(TAG, "onGetPasskeyAuthOptionsDone - Passkey login failed with result: " + result);
            handleLoginError(result);
        }
    }

    /**
     * Format login account for passkey authentication
     * If login type is phone (sns type 11), add +1 prefix to the phone number
     * Otherwise, return account as-is
     * @return Formatted account string
     */
    private String formatLoginAccountForPasskey() {
        // Null or empty input is returned unchanged. With sns type 11, "5551234567" becomes
        // "+15551234567", while "+445551234" is returned as-is; other types return the account
        // unchanged.
        if (StringUtils.isEmptyOrNull(mLoginAccount)) {
            return mLoginAccount;
        }

        // If login type is phone and doesn't already start with +, add +1 prefix
        if (mSnsType == 11) {
            String trimmedAccount = mLoginAccount;
            if (!trimmedAccount.startsWith("+")) {
                String formattedAccount = "+1" + trimmedAccount;
                Logger2.debug(TAG, "formatLoginAccountForPasskey - Added country code, original: " + mLoginAccount + ", formatted: " + formattedAccount);
                return formattedAccount;
            }
        }
        
        return mLoginAccount;
    }

    
    private void processPasskeyAuthResultProto(@NonNull PTAppProtos.PasskeyAssertionResultProto result) {
        int retCode = result.getResultCode();
        Logger2.debug(TAG, "onGetPasskeyAuthOptionsDone result is: " + result.toString());
        // A non-zero code ends the flow: waiting is dismissed, any message is shown, and the
        // failure is logged with the code.
        if (retCode != 0) {
            // Get passkey auth options failed, need to dismiss waiting dialog and show error
            dismissWaiting();
            String errorMessage = result.getErrorMessage();
            if (!StringUtils.isEmptyOrNull(errorMessage)) {
                if (getActivity() != null) {
                    ZMPrismToast.dismiss(getActivity(), errorMessage);
                }
            }
            trackClientLog(15, retCode, errorMessage);
            return;
        }

        // Get passkey auth options successfully, start passkey authentication
        if (getActivity() == null) {
            Logger2.error(TAG, "onGetPasskeyAuthOptionsDone - Activity is null");
            trackClientLog(15, retCode, "Activity is null");
            return;
        }

        // The manager is null after onDestroyView, so a result that arrives after the view is gone
        // is dropped here and waiting is dismissed.
        if (mPasskeyManager == null) {
            Logger2.warn(TAG, "onGetPasskeyAuthOptionsDone - PasskeyManager is null, Fragment may be destroyed");
            dismissWaiting();
            trackClientLog(15, retCode, "PasskeyManager is null");
            return;
        }

        // A fresh signal is stored before the call so onDestroyView can cancel this prompt; both
        // callbacks clear it again.
        mCurrentCancellationSignal = new CancellationSignal();
        mPasskeyManager.authenticateWithPasskey(getActivity(), result, mCurrentCancellationSignal,
                new PasskeyManager.PasskeyAuthCallback() {
                    @Override
                    public void onSuccess(@NonNull PTAppProtos.PasskeySigninParamsProto paramsProto) {
                        // Cleared first because the prompt has ended; the login step is then
                        // queued as an EventTask instead of running inside the PasskeyManager
                        // callback.
                        mCurrentCancellationSignal = null;
                        // Passkey authentication successful, now call loginWithPasskey
                        getNonNullEventTaskManagerOrThrowException().push(
                                "passkeyAuthSuccess",
                                new EventTask("passkeyAuthSuccess") {
                                    @Override
                                    public void run(@NonNull EventTarget target) {
                                        if (target instanceof ZmAuthPasskeyLoginFragment) {
                                            passkeyAuthSuccess(paramsProto);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(@NonNull Exception ex) {
                        mCurrentCancellationSignal = null;
                        // The failure is logged right away, before the error handling is queued.
                        trackClientLog(16, 1, "authenticateWithPasskey onError:" + ex.getMessage());
                        getNonNullEventTaskManagerOrThrowException().push(
                                "passkeyAuthError",
                                new EventTask("passkeyAuthError") {
                                    @Override
                                    public void run(@NonNull EventTarget target) {
                                        if (target instanceof ZmAuthPasskeyLoginFragment) {
                                            passkeyAuthError(ex);
                                        }
                                    }
                                });
                    }
                });

        // Logs the successful options step with an empty message once authentication has been
        // handed to PasskeyManager.
        trackClientLog(15, retCode, "");
    }
}
