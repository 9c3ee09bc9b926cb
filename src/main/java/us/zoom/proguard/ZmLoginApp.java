package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belrozo.videobox.ptapp.PTAppProtos;
import stubs.signin.SignInService;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.sign.model.UserAccount;

/**
 * The app's sign-in state and its calls to the sign-in service. A login call returns at once (0 =
 * sent, 1 = nothing to send); the service's answer comes later, on the main thread, as the web
 * login event (PTUIListener.onPTAppEvent(0, result), result 0 = signed in, else the error code).
 */
public class ZmLoginApp implements ILoginApp {
    private static final String TAG = "ZmLoginApp";
    /** Login status: not signed in, a login is with the service, signed in. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_AUTHENTICATING = 1;
    public static final int STATUS_SIGNED_IN = 2;
    /** Sign-in types (login_sns_type): phone number, e-mail account. */
    private static final int TYPE_PHONE = 11;
    private static final int TYPE_EMAIL = 100;
    private static final int TYPE_COMMON_AREA = 28;

    private final PTUIListener mEvents;
    private OnSendLoginCodeListener mSmsCodeEvents;
    private OnSendLoginCodeResultListener mMagicCodeEvents;
    private OnSwitchCAUserDoneListener mSwitchCAUserEvents;
    private InAppSubscriptionListener mInAppSubscriptionEvents;
    private NeedBindPhoneListener mBindPhoneEvents;
    private NeedBindPasskeyListener mBindPasskeyEvents;
    private PasskeyAuthOptionsListener mPasskeyAuthOptionsEvents;
    private OnGetCredentialCreationOptionsDoneListener mCreationOptionsEvents;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLoginStatus = STATUS_IDLE;
    private int mPTLoginType;
    private String mAccount;
    /** The web domain the sign-in service stands for; every account here signs in there. */
    private static final String WEB_DOMAIN = "https://localhost";
    /** The accounts that signed in since the app started, to switch between. */
    private final List<UserAccount> mAccounts = new ArrayList<>();

    /** events receives the service's answers (the main service hands them to the screens). */
    public ZmLoginApp(PTUIListener events) {
        mEvents = events;
    }

    public int loginZoomWithPassword(String account, byte[] password, boolean rememberMe, boolean fromSwitchAccount) {
        return login(account, password, TYPE_EMAIL);
    }

    /** countryCode goes in front of the number as the service files it ("+1" numbers are kept without it). */
    public int loginPhoneWithPassword(String number, String countryCode, byte[] password, boolean rememberMe) {
        return login(phoneAccount(number, countryCode), password, TYPE_PHONE);
    }

    /** The number as the service files it: countryCode in front, except for "+1" numbers. */
    private static String phoneAccount(String number, String countryCode) {
        if (StringUtils.isEmptyOrNull(number) || StringUtils.isEmptyOrNull(countryCode) || "+1".equals(countryCode)) {
            return number;
        }
        return countryCode + number;
    }

    /** Where the service's answers to sign-in code requests go (the main service hands them to the screens). */
    public void setLoginCodeListeners(OnSendLoginCodeListener smsCodeEvents, OnSendLoginCodeResultListener magicCodeEvents) {
        mSmsCodeEvents = smsCodeEvents;
        mMagicCodeEvents = magicCodeEvents;
    }

    /**
     * Where the service's requests after a sign-in go (bind a phone, add a passkey) and its passkey
     * sign-in and creation options (the main service hands them to the screens).
     */
    public void setSignInStepListeners(NeedBindPhoneListener bindPhone, NeedBindPasskeyListener bindPasskey,
                                       PasskeyAuthOptionsListener passkeyAuthOptions,
                                       OnGetCredentialCreationOptionsDoneListener creationOptions) {
        mBindPhoneEvents = bindPhone;
        mBindPasskeyEvents = bindPasskey;
        mPasskeyAuthOptionsEvents = passkeyAuthOptions;
        mCreationOptionsEvents = creationOptions;
    }

    /** The sign-in methods besides the password that the service offers the account (flags: 4 SMS code, 8 e-mail code). */
    public int getSupportedLoginTypes(String account) {
        return SignInService.getInstance().getSupportedLoginTypes(account);
    }

    /** Asks the service to text a sign-in code to the number; the answer comes as onSendSMSCodeForLoginDone. */
    public void sendSmsCodeForLogin(String countryCode, String number, String isoCountryCode, String captcha) {
        mHandler.post(() -> {
            int result = SignInService.getInstance().sendCode(phoneAccount(number, countryCode));
            if (mSmsCodeEvents != null) {
                mSmsCodeEvents.onSendSMSCodeForLoginDone(result);
            }
        });
    }

    /** Asks the service to e-mail a sign-in code; the answer comes as onSendMagicCodeForLoginDone. */
    public void sendMagicCodeForLogin(String account) {
        mHandler.post(() -> {
            int result = SignInService.getInstance().sendCode(account);
            if (mMagicCodeEvents != null) {
                mMagicCodeEvents.onSendMagicCodeForLoginDone(
                        PTAppProtos.SendMagicCodeForLoginResult.newBuilder().setResult(result).build().toByteArray());
            }
        });
    }

    public void resendMagicCodeForLogin(String account) {
        sendMagicCodeForLogin(account);
    }

    public int loginWithSmsCode(String code, String number, String countryCode, boolean rememberMe) {
        return loginWithCode(phoneAccount(number, countryCode), code, TYPE_PHONE);
    }

    public int loginWithMagicCode(String code, String account, boolean rememberMe) {
        return loginWithCode(account, code, TYPE_EMAIL);
    }

    /** Like a password login: 0 = sent, 1 = nothing to send; the answer comes later as the web login event. */
    private int loginWithCode(String account, String code, int type) {
        if (StringUtils.isEmptyOrNull(account) || StringUtils.isEmptyOrNull(code)) {
            return 1;
        }
        mLoginStatus = STATUS_AUTHENTICATING;
        mHandler.post(() -> {
            int result = SignInService.getInstance().loginWithCode(account, code);
            mHandler.post(() -> onWebLogin(result, type, account));
        });
        return 0;
    }

    private int login(String account, byte[] password, int type) {
        if (StringUtils.isEmptyOrNull(account) || password == null || password.length == 0) {
            return 1;
        }
        // The caller clears its password bytes as soon as this returns.
        final byte[] pwd = Arrays.copyOf(password, password.length);
        mLoginStatus = STATUS_AUTHENTICATING;
        // The request goes out after the caller's current work (its waiting dialog is up by then),
        // and the answer comes back as a later message.
        mHandler.post(() -> {
            int result = SignInService.getInstance().login(account, pwd);
            Arrays.fill(pwd, (byte) 0);
            mHandler.post(() -> onWebLogin(result, type, account));
        });
        return 0;
    }

    private void onWebLogin(int result, int type, String account) {
        Logger2.info(TAG, "web login result=%d", result);
        if (result == 0) {
            mLoginStatus = STATUS_SIGNED_IN;
            mPTLoginType = type;
            mAccount = account;
            UserAccount signedIn = new UserAccount(account, WEB_DOMAIN, type, account);
            mAccounts.remove(signedIn);
            mAccounts.add(0, signedIn);
            // The service may ask the account for more before it goes on: the bind page takes over.
            int bind = SignInService.getInstance().getBindRequest(account);
            if (bind == SignInService.BIND_PHONE && mBindPhoneEvents != null) {
                mBindPhoneEvents.onNotifyNeedBindPhone();
                return;
            }
            if (bind == SignInService.BIND_PASSKEY && mBindPasskeyEvents != null) {
                mBindPasskeyEvents.onNotifyNeedBindPasskey(false);
                return;
            }
        } else {
            mLoginStatus = STATUS_IDLE;
        }
        if (mEvents != null) {
            mEvents.onPTAppEvent(0, result);
        }
    }

    public boolean isAuthenticating() {
        return mLoginStatus == STATUS_AUTHENTICATING;
    }

    public boolean isSignedIn() {
        return mLoginStatus == STATUS_SIGNED_IN;
    }

    /** Signed in through the web sign-in service (the only sign-in there is here). */
    public boolean isWebSignedOn() {
        return isSignedIn();
    }

    /** The account's policy hiding upcoming meetings; the sign-in service sets no such policy. */
    public boolean isUpcomingMeetingDisabled() {
        return false;
    }

    public void setLoginStatus(int status) {
        mLoginStatus = status;
    }

    /** The sign-in type of the signed-in account (0 before the first sign-in). */
    public int getPTLoginType() {
        return mPTLoginType;
    }

    /** The account that is signed in, or null. */
    public String getAccount() {
        return mLoginStatus == STATUS_SIGNED_IN ? mAccount : null;
    }

    /** True until a sign-in on this device has succeeded (the sign-in screen then saves "first_login" false). */
    public boolean isFirstLogin() {
        return PreferenceUtil.readBooleanValue("first_login", true);
    }

    /** A user who signed in with a phone number is told that the e-mail address works too. */
    public boolean shouldShowSignInNumberTip() {
        return mLoginStatus == STATUS_SIGNED_IN && mPTLoginType == TYPE_PHONE;
    }

    /** The user's answer to the privacy notice the service sent with a login. */
    public void confirmGDPR(boolean agree) {
        Logger2.info(TAG, "confirmGDPR agree=%b", agree);
        if (!agree) {
            mLoginStatus = STATUS_IDLE;
        }
    }

    /** Asks the service how to create a passkey for the signed-in account; they come as onGetCredentialCreationOptionsDone. */
    public boolean getCredentialCreationOptions() {
        if (!isSignedIn()) {
            return false;
        }
        final String account = mAccount;
        mHandler.post(() -> {
            if (mCreationOptionsEvents != null) {
                mCreationOptionsEvents.onGetCredentialCreationOptionsDone(PTAppProtos.CredentialCreationOptionsResultProto
                        .newBuilder().setCreationOptionsJson(SignInService.getInstance().passkeyCreationOptions(account)).build());
            }
        });
        return true;
    }

    /**
     * Asks the service for the account's passkey sign-in options; they come as
     * onGetPasskeyAuthOptionsDone (result code 1: the account holds no passkey).
     */
    public boolean requestPasskeyAuthOptions(String account, int snsType) {
        if (StringUtils.isEmptyOrNull(account)) {
            return false;
        }
        mHandler.post(() -> {
            String options = SignInService.getInstance().passkeyRequestOptions(account);
            if (mPasskeyAuthOptionsEvents != null) {
                mPasskeyAuthOptionsEvents.onGetPasskeyAuthOptionsDone(options == null
                        ? PTAppProtos.PasskeyAssertionResultProto.newBuilder().setResultCode(1).build()
                        : PTAppProtos.PasskeyAssertionResultProto.newBuilder().setRequestOptionsJson(options).build());
            }
        });
        return true;
    }

    /** Signs in with a passkey assertion (PasskeySigninParamsProto); like a password login: 0 = sent, 1 = nothing to send. */
    public int loginWithPasskey(String account, int snsType, byte[] signinParams) {
        final String assertion;
        try {
            assertion = PTAppProtos.PasskeySigninParamsProto.parseFrom(signinParams).getAuthenticationResponseJson();
        } catch (Exception e) {
            return 1;
        }
        if (StringUtils.isEmptyOrNull(account) || StringUtils.isEmptyOrNull(assertion)) {
            return 1;
        }
        mLoginStatus = STATUS_AUTHENTICATING;
        int type = snsType == TYPE_PHONE ? TYPE_PHONE : TYPE_EMAIL;
        mHandler.post(() -> {
            int result = SignInService.getInstance().loginWithPasskey(account, assertion);
            mHandler.post(() -> onWebLogin(result, type, account));
        });
        return 0;
    }

    /** Sends a created passkey to the service; false: this service does not enrol passkeys. */
    public boolean enrollPasskey(byte[] params) {
        return false;
    }

    public void onPasskeyEnrolled() {
        Logger2.info(TAG, "passkey enrolled for %s", mAccount);
    }

    /** The user skipped adding a passkey; notInterested asks not to be offered it again. */
    public void skipBindPasskey(boolean skip, boolean notInterested) {
        PreferenceUtil.saveBooleanValue("passkey_not_interested", notInterested);
    }

    /** The service's web page of the given type (7 = forgot password); this service publishes none. */
    public String getURLByType(int type) {
        return null;
    }

    /** Locked (kiosk) mode is an account policy; this sign-in service sets none. */
    public boolean isLockedMode() {
        return false;
    }

    /** Login type 28 is the common-area (shared device) login. */
    public boolean isCommonAreaLogin() {
        return mLoginStatus == STATUS_SIGNED_IN && mPTLoginType == TYPE_COMMON_AREA;
    }

    /** Where the answer to a common-area account switch goes. */
    public void setSwitchCAUserDoneListener(OnSwitchCAUserDoneListener events) {
        mSwitchCAUserEvents = events;
    }

    /**
     * Switches this common-area phone to the common-area account userId; the answer comes to the
     * switch listener. This sign-in service keeps no common-area accounts, so the switch fails (1).
     */
    public void switchCAAccount(String userId) {
        Logger2.info(TAG, "switchCAAccount");
        mHandler.post(() -> {
            if (mSwitchCAUserEvents != null) {
                mSwitchCAUserEvents.onSwitchCAUserDone(1, null, null);
            }
        });
    }

    /** Where the account's in-app subscription goes. */
    public void setInAppSubscriptionListener(InAppSubscriptionListener events) {
        mInAppSubscriptionEvents = events;
    }

    /**
     * Asks for the account's in-app subscription; it comes to the subscription listener. The billing
     * host here knows no purchase, so the account has none (an empty InAppBilling).
     */
    public void refreshInAppSubscription() {
        mHandler.post(() -> {
            if (mInAppSubscriptionEvents != null) {
                mInAppSubscriptionEvents.onInAppSubscriptionUpdate(PTAppProtos.InAppBilling.getDefaultInstance());
            }
        });
    }

    /** The account's digital signage zak (from the engine's web service), or null. */
    public String getDigitalSignageZak() {
        return CallManagerProvider.getInstance().getCallManager().getDigitalSignageZak();
    }

    /**
     * Signs the device in as the account the activation code was issued for; true = sent, the answer
     * comes as the web login event. A refused code leaves the current sign-in as it was.
     */
    public boolean loginWithActivationCode(String code, String deviceInfo) {
        if (StringUtils.isEmptyOrNull(code)) {
            return false;
        }
        final int before = mLoginStatus;
        mLoginStatus = STATUS_AUTHENTICATING;
        mHandler.post(() -> {
            String account = SignInService.getInstance().accountOfActivationCode(code);
            mHandler.post(() -> {
                if (account != null) {
                    onWebLogin(0, TYPE_EMAIL, account);
                    return;
                }
                mLoginStatus = before;
                if (mEvents != null) {
                    mEvents.onPTAppEvent(0, SignInService.RESULT_WRONG_ACTIVATION_CODE);
                }
            });
        });
        return true;
    }

    /** Signs in again with a saved token; 1: this sign-in service issues no tokens, so there is nothing to sign in with. */
    public int loginWithToken(String token, int type) {
        Logger2.info(TAG, "loginWithToken type=%d", type);
        return 1;
    }

    /** Signs out; the result comes as event 1 (0 = done). */
    public void logout() {
        mLoginStatus = STATUS_IDLE;
        mAccount = null;
        mHandler.post(() -> {
            if (mEvents != null) {
                mEvents.onPTAppEvent(1, 0);
            }
        });
    }

    public boolean isLoggedIn() {
        return isSignedIn();
    }

    /** Chat is not open to the user: it needs a signed-in account. */
    public boolean isImRestricted() {
        return !isSignedIn();
    }

    /** The accounts kept on this device, the last signed-in first (a copy). */
    public List<UserAccount> getAccountList() {
        return new ArrayList<>(mAccounts);
    }

    /** The signed-in account; null when no one is signed in. */
    public UserAccount getActiveAccount() {
        if (mLoginStatus != STATUS_SIGNED_IN) {
            return null;
        }
        for (UserAccount account : mAccounts) {
            if (account.zoomUid.equals(mAccount)) {
                return account;
            }
        }
        return null;
    }

    public void removeAccount(int snsType, String zoomUid, String url) {
        mAccounts.remove(new UserAccount(zoomUid, url, snsType, null));
    }

    /**
     * Signs in as a kept account with its saved token; 0 = sent. This sign-in service issues no
     * tokens, so the account has to sign in again (1).
     */
    public int switchAccount(int snsType, String zoomUid, String url) {
        return loginWithToken(null, snsType);
    }

    /** Forgets the signed-in session here (the accounts stay kept). */
    public void clearLoginState() {
        mLoginStatus = STATUS_IDLE;
        mAccount = null;
    }

    /** Whether the signed-in account may not host or join meetings (a phone-only user); such accounts are not signed in here. */
    public boolean isNoMeetingUser() {
        return false;
    }

    /** Whether the account has no meeting licence (basic meetings only). */
    public boolean isNoMeetingLicenseUser() {
        return false;
    }
}
