/*
 * Serves the other modules through two service interfaces from one object, and owns the process's
 * single ZmLoginApp. The constructor builds that login app with callbacks that fan each sign-in
 * event out to a matching listener list, and the add and remove methods fill those lists. PT app
 * events also go on to the PTUI singleton after the listeners. Other requests are answered
 * directly: navigation to the home or sign-in screen, a network check, the phone and push-to-talk
 * notifications (through NotificationMgr), and a native lookup of a user's JID.
 */
package com.belrozo.videobox;

import com.belrozo.videobox.ptapp.PTUI;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.module.api.IMainService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.GDPRListener;
import us.zoom.proguard.LoginFailListener;
import us.zoom.proguard.MultiFactorAuthListener;
import us.zoom.proguard.NeedBindPasskeyListener;
import us.zoom.proguard.NeedBindPhoneListener;
import us.zoom.proguard.NetworkUtils;
import us.zoom.proguard.OnEnrollPasskeyDoneListener;
import us.zoom.proguard.OnGetCredentialCreationOptionsDoneListener;
import us.zoom.proguard.OnSendLoginCodeListener;
import us.zoom.proguard.OnSendLoginCodeResultListener;
import us.zoom.proguard.PTUIListener;
import com.belrozo.videobox.ptapp.PTAppProtos;
import us.zoom.proguard.ZmLoginApp;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The main module's services to the other modules (IMainService) and the sign-in module's
 * (IZmSignService). VideoBoxApplication creates it and registers it in ServiceLocator3. The sign-in
 * events of ZmLoginApp reach the screens through the listeners registered here.
 */
public class ZmMainService implements IMainService, IZmSignService {
    /** The id of the notification of an incoming cellular call. */
    private static final int SYSTEM_CALL_NOTIFICATION_ID = 1001;

    /**
     * Always the application context, so a service that lives as long as the process keeps no
     * activity alive, and screens it starts need a new task.
     */
    private final Context mContext;
    /**
     * Each list is a CopyOnWriteArrayList: a dispatch loop walks a snapshot, so a listener that
     * removes itself or adds another during its callback causes no ConcurrentModificationException
     * and does not change the pass in progress. Adding the same listener twice makes it called
     * twice, and one remove drops only one entry.
     */
    private final List<PTUIListener> mPTUIListeners = new CopyOnWriteArrayList<>();
    private final List<LoginFailListener> mLoginFailListeners = new CopyOnWriteArrayList<>();
    private final List<GDPRListener> mGDPRListeners = new CopyOnWriteArrayList<>();
    private final List<MultiFactorAuthListener> mMFAListeners = new CopyOnWriteArrayList<>();
    private final List<NeedBindPhoneListener> mBindPhoneListeners = new CopyOnWriteArrayList<>();
    private final List<NeedBindPasskeyListener> mBindPasskeyListeners = new CopyOnWriteArrayList<>();
    private final List<OnGetCredentialCreationOptionsDoneListener> mCreationOptionsListeners = new CopyOnWriteArrayList<>();
    private final List<us.zoom.proguard.PasskeyAuthOptionsListener> mPasskeyAuthOptionsListeners = new CopyOnWriteArrayList<>();
    private final List<OnEnrollPasskeyDoneListener> mEnrollListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendLoginCodeListener> mSmsCodeListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendLoginCodeListener> mBindPhoneCodeListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendLoginCodeResultListener> mMagicCodeListeners = new CopyOnWriteArrayList<>();
    private final List<us.zoom.proguard.OnSwitchCAUserDoneListener> mSwitchCAUserListeners = new CopyOnWriteArrayList<>();
    private final List<us.zoom.proguard.InAppSubscriptionListener> mInAppSubscriptionListeners = new CopyOnWriteArrayList<>();
    /**
     * Created once in the constructor and handed out by getLoginApp, so every caller shares this
     * one sign-in state.
     */
    private final ZmLoginApp mLoginApp;
    private boolean mIsInMFA;

    /**
     * All forwarding callbacks are set on the login app here, before any caller can reach it, so
     * no engine event arrives with nowhere to go; the lists may still be empty at that point and
     * are filled later.
     */
    public ZmMainService(Context context) {
        mContext = context.getApplicationContext();
        mLoginApp = new ZmLoginApp(new PTUIListener() {
            @Override
            public void onPTAppEvent(int eventType, long result) {
                // Listeners run in the order they were added, then PTUI dispatches the same event;
                // for example event 0 reaches the Application's shortcut listener first and PTUI
                // second.
                for (PTUIListener listener : mPTUIListeners) {
                    listener.onPTAppEvent(eventType, result);
                }
                PTUI.getInstance().dispatchPTAppEvent(eventType, result);
            }

            @Override
            public void onDataNetworkStatusChanged(boolean connected) {
                // Network status changes go only to the registered listeners, not to PTUI.
                for (PTUIListener listener : mPTUIListeners) {
                    listener.onDataNetworkStatusChanged(connected);
                }
            }

            @Override
            public void onPTAppCustomEvent(int eventType, long result) {
                // Custom events, like network changes, reach only the registered listeners.
                for (PTUIListener listener : mPTUIListeners) {
                    listener.onPTAppCustomEvent(eventType, result);
                }
            }
        });
        // The first callback carries SMS code results to mSmsCodeListeners, the second carries
        // magic code results to mMagicCodeListeners.
        mLoginApp.setLoginCodeListeners(result -> {
            for (OnSendLoginCodeListener listener : mSmsCodeListeners) {
                listener.onSendSMSCodeForLoginDone(result);
            }
        }, result -> {
            for (OnSendLoginCodeResultListener listener : mMagicCodeListeners) {
                listener.onSendMagicCodeForLoginDone(result);
            }
        });
        // The four callbacks, in order: a phone must be bound, a passkey must be bound (with
        // whether a PIN is set), passkey sign-in options are ready, and credential creation
        // options are ready.
        mLoginApp.setSignInStepListeners(() -> {
            for (NeedBindPhoneListener listener : mBindPhoneListeners) {
                listener.onNotifyNeedBindPhone();
            }
        }, hasSetPIN -> {
            for (NeedBindPasskeyListener listener : mBindPasskeyListeners) {
                listener.onNotifyNeedBindPasskey(hasSetPIN);
            }
        }, options -> {
            for (us.zoom.proguard.PasskeyAuthOptionsListener listener : mPasskeyAuthOptionsListeners) {
                listener.onGetPasskeyAuthOptionsDone(options);
            }
        }, options -> {
            for (OnGetCredentialCreationOptionsDoneListener listener : mCreationOptionsListeners) {
                listener.onGetCredentialCreationOptionsDone(options);
            }
        });
        // The result, error message and token are passed on unchanged to each listener.
        mLoginApp.setSwitchCAUserDoneListener((result, errMsg, token) -> {
            for (us.zoom.proguard.OnSwitchCAUserDoneListener listener : mSwitchCAUserListeners) {
                listener.onSwitchCAUserDone(result, errMsg, token);
            }
        });
        // Both billing callbacks, the subscription update and the billing push, go to the same
        // listener list.
        mLoginApp.setInAppSubscriptionListener(new us.zoom.proguard.InAppSubscriptionListener() {
            @Override
            public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
                for (us.zoom.proguard.InAppSubscriptionListener listener : mInAppSubscriptionListeners) {
                    listener.onInAppSubscriptionUpdate(appBilling);
                }
            }

            @Override
            public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush appBillingPush) {
                for (us.zoom.proguard.InAppSubscriptionListener listener : mInAppSubscriptionListeners) {
                    listener.onInAppBillingPushNotification(appBillingPush);
                }
            }
        });
    }

    @Override
    public void addInAppSubscriptionListener(us.zoom.proguard.InAppSubscriptionListener listener) {
        mInAppSubscriptionListeners.add(listener);
    }

    @Override
    public void removeInAppSubscriptionListener(us.zoom.proguard.InAppSubscriptionListener listener) {
        mInAppSubscriptionListeners.remove(listener);
    }

    @Override
    public void addOnSwitchCAUserDoneListener(us.zoom.proguard.OnSwitchCAUserDoneListener listener) {
        mSwitchCAUserListeners.add(listener);
    }

    @Override
    public void removeOnSwitchCAUserDoneListener(us.zoom.proguard.OnSwitchCAUserDoneListener listener) {
        mSwitchCAUserListeners.remove(listener);
    }

    @Override
    public void onSwitchCAUserLogout() {
        mLoginApp.logout();
    }

    @Override
    public void onSwitchCAUserLoginWithToken(String token) {
        // The token is always passed with the fixed second argument 28, whatever the caller.
        mLoginApp.loginWithToken(token, 28);
    }

    @Override
    public void onSwitchCAUserShowImActivity() {
        // mContext is not an Activity, so MmChatInIMActivity.show adds FLAG_ACTIVITY_NEW_TASK; no
        // extras are passed, so the home opens with its default tab.
        MmChatInIMActivity.show(mContext, null);
    }

    @Override
    public ZmLoginApp getLoginApp() {
        return mLoginApp;
    }

    @Override
    public Context getGlobalContext() {
        return mContext;
    }

    @Override
    public boolean isConfProcessRunning() {
        // Reads the Application's running instance, which throws IllegalStateException if asked
        // before the Application's onCreate has set it.
        return VideoBoxApplication.getNonNullSelfInstance().isConfProcessRunning();
    }

    /** The main board is the app's engine side, which starts with the Application that creates this service. */
    @Override
    public boolean isMainBoardInitialized() {
        return true;
    }

    @Override
    public void showWelcomeActivity(Context context, boolean newTask, boolean fromLogout) {
        // A new task is used when the caller asks for one, and also whenever the context is not an
        // Activity, since a start from a non-Activity context needs one.
        LoginActivity.show(context, newTask || !(context instanceof android.app.Activity), null);
    }

    @Override
    public void showIncompatibleClientDialog(FragmentManager fragmentManager, long result) {
        // The dialog is shown under its class name as tag, so it can be found in the fragment
        // manager by that name.
        new IncompatibleClientDialog().show(fragmentManager, IncompatibleClientDialog.class.getName());
    }

    /** Tells that this client version can no longer sign in. */
    public static class IncompatibleClientDialog extends ZMDialogFragment {
        @Override
        public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            // The OK button has no listener of its own; the dialog only shows the
            // incompatible-client message.
            return new ZMAlertDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.zm_signin_incompatible_client))
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .create();
        }
    }

    @Override
    public void setmIsInMFA(boolean inMFA) {
        mIsInMFA = inMFA;
    }

    @Override
    public boolean checkNetWork(Fragment fragment) {
        // Returns true at once when a network is available; otherwise it shows a short toast on
        // the application context and returns false.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            return true;
        }
        Toast.makeText(mContext, R.string.zm_alert_network_disconnected, Toast.LENGTH_SHORT).show();
        return false;
    }

    // The phone part's notifications (for when this app is the default calling app).

    @Override
    public void showOrUpdateNotificationForDefaultCallingApp() {
    }

    @Override
    public Notification getSystemCallNotification() {
        // No system call notification is built here, so callers always get null.
        return null;
    }

    @Override
    public int getSystemCallNotificationId() {
        // The same id that removeSystemIncomeNotification cancels.
        return SYSTEM_CALL_NOTIFICATION_ID;
    }

    @Override
    public void showSystemIncomeNotification(Context context) {
    }

    @Override
    public void removeSystemIncomeNotification(Context context) {
        // The manager lookup can return null and is checked; cancelling an id with nothing posted
        // under it has no effect.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(SYSTEM_CALL_NOTIFICATION_ID);
        }
    }

    // Push-to-talk: the notification of the channel in use (the app has no foreground service of its
    // own, so it is posted as an ongoing notification).

    @Override
    public void showPTTNotificationInFrontService() {
        // Same call as showOrUpdatePttNotification, so both paths post or update the one ongoing
        // notification.
        com.belrozo.videobox.util.NotificationMgr.showOrUpdatePttNotification(mContext);
    }

    @Override
    public void showOrUpdatePttNotification() {
        com.belrozo.videobox.util.NotificationMgr.showOrUpdatePttNotification(mContext);
    }

    @Override
    public void removePttNotification() {
        // Removes the notification that the two show methods above post.
        com.belrozo.videobox.util.NotificationMgr.cancelPttNotification(mContext);
    }

    @Override
    public void showPttHeadSetTestingFlowNotification() {
        com.belrozo.videobox.util.NotificationMgr.showPttHeadSetTestingFlowNotification(mContext);
    }

    /** This sign-in service has no stream conflicts: a logout never waits for one. */
    @Override
    public boolean isStreamConflictPreLogout() {
        return false;
    }

    /** The sign-in service sets no policy hiding sign-out. */
    @Override
    public boolean hideLogoutButton() {
        return false;
    }

    @Override
    public void addPTUIListener(PTUIListener listener) {
        // Listeners added here receive PT app, network and custom events from the login app's
        // callback set up in the constructor.
        mPTUIListeners.add(listener);
    }

    @Override
    public void removePTUIListener(PTUIListener listener) {
        mPTUIListeners.remove(listener);
    }

    @Override
    public void addLoginFailListener(LoginFailListener listener) {
        mLoginFailListeners.add(listener);
    }

    @Override
    public void removeLoginFailListener(LoginFailListener listener) {
        mLoginFailListeners.remove(listener);
    }

    @Override
    public void addGDPRListener(GDPRListener listener) {
        mGDPRListeners.add(listener);
    }

    @Override
    public void removeGDPRListener(GDPRListener listener) {
        mGDPRListeners.remove(listener);
    }

    @Override
    public void addOnMultiFactorAuthRequestListener(MultiFactorAuthListener listener) {
        mMFAListeners.add(listener);
    }

    @Override
    public void removeOnMultiFactorAuthRequestListener(MultiFactorAuthListener listener) {
        mMFAListeners.remove(listener);
    }

    @Override
    public void addNotifyNeedBindPhoneListener(NeedBindPhoneListener listener) {
        mBindPhoneListeners.add(listener);
    }

    @Override
    public void removeNotifyNeedBindPhoneListener(NeedBindPhoneListener listener) {
        mBindPhoneListeners.remove(listener);
    }

    @Override
    public void addNotifyNeedBindPassKeyListener(NeedBindPasskeyListener listener) {
        mBindPasskeyListeners.add(listener);
    }

    @Override
    public void removeNotifyNeedBindPassKeyListener(NeedBindPasskeyListener listener) {
        mBindPasskeyListeners.remove(listener);
    }

    @Override
    public void addOnSendSMSCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener) {
        // Listeners added here go to the list that the login app's SMS code callback walks, the
        // first of the two set in the constructor.
        mSmsCodeListeners.add(listener);
    }

    @Override
    public void removeOnSendSMSCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener) {
        mSmsCodeListeners.remove(listener);
    }

    @Override
    public void addOnSendVerifyCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener) {
        mBindPhoneCodeListeners.add(listener);
    }

    @Override
    public void removeOnSendVerifyCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener) {
        mBindPhoneCodeListeners.remove(listener);
    }

    @Override
    public void addOnSendMagicCodeForLoginDoneListener(OnSendLoginCodeResultListener listener) {
        // Receives the magic code results forwarded by the second login code callback.
        mMagicCodeListeners.add(listener);
    }

    @Override
    public void removeOnSendMagicCodeForLoginDoneListener(OnSendLoginCodeResultListener listener) {
        mMagicCodeListeners.remove(listener);
    }

    @Override
    public void addOnGetCredentialCreationOptionsDoneListener(OnGetCredentialCreationOptionsDoneListener listener) {
        // Receives the credential creation options from the fourth sign-in step callback.
        mCreationOptionsListeners.add(listener);
    }

    @Override
    public void addOnGetPasskeyAuthOptionsDoneListener(us.zoom.proguard.PasskeyAuthOptionsListener listener) {
        // Receives the passkey sign-in options from the third sign-in step callback.
        mPasskeyAuthOptionsListeners.add(listener);
    }

    @Override
    public void removeOnGetPasskeyAuthOptionsDoneListener(us.zoom.proguard.PasskeyAuthOptionsListener listener) {
        mPasskeyAuthOptionsListeners.remove(listener);
    }

    @Override
    public void removeOnGetCredentialCreationOptionsDoneListener(OnGetCredentialCreationOptionsDoneListener listener) {
        mCreationOptionsListeners.remove(listener);
    }

    @Override
    public void addOnEnrollPasskeyDoneListener(OnEnrollPasskeyDoneListener listener) {
        mEnrollListeners.add(listener);
    }

    @Override
    public void removeOnEnrollPasskeyDoneListener(OnEnrollPasskeyDoneListener listener) {
        mEnrollListeners.remove(listener);
    }

    /** No app token is kept on this side yet: the engine's sign-in hands none over. */
    @Override
    public String requestGetTokenList(String appName) {
        return null;
    }

    @Override
    public String getTabTokenList(String appName, String tokenKey) {
        return null;
    }

    @Override
    public Object getCallHistoryMgr() {
        // Returned as Object, so callers cast it to the call history manager type they expect.
        return us.zoom.zphone.zpsi.server.CallHistoryMgr.getInstance();
    }

    @Override
    public String getJidByZoomUserId(String zoomUserId) {
        // A null or empty id returns null without entering native code; any other id goes to the
        // native lookup.
        return zoomUserId == null || zoomUserId.isEmpty() ? null : getJidByZoomUserIdImpl(zoomUserId);
    }

    /**
     * Implemented in native code; calling it before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    private native String getJidByZoomUserIdImpl(String zoomUserId);
}
