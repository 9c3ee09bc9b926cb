/*
 * Shows the saved sign-in accounts in a list and lets the user switch to one, add another by
 * signing out and opening the login screen, or select accounts and sign them out. onCreateView
 * reads its arguments or saved state, resolves the services, builds the list and adapter, picks
 * pageType from showBottom and pageName, and loads the accounts; updateViews then filters and
 * reorders them and sets which bottom layout is visible. When the user is logged in with a
 * messenger, switching or adding shows a connecting dialog and posts connectionCheckTask after a
 * delay. That task, or the before-logout event routed through onPTAppEvent, then logs out and
 * finishes the job from the shared fields switchZoomUid, switchSnsType, switchUrl and
 * isAddingAccount. Signing out goes through a confirm dialog; when the active account is among the
 * selected ones, a full logout runs and its logout event removes the selected accounts and opens
 * the welcome screen.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.cmmlib.MemLogEx;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SwitchAccountActivity;
import com.belrozo.videobox.fragment.adapter.SwitchAccountListAdapter;
import com.belrozo.videobox.login.AuthFailedDialog;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.util.ZMAppPropDataHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.intunelib.ZmIntuneLoginManager;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.module.api.pbx.IPBXService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.module.api.zr.IZmZRService;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.proguard.SavedCredentialStore;
import us.zoom.proguard.FormatPolicy;
import us.zoom.proguard.ILoginFailListener;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.ZmLoginApp;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.ZmRestrictionUtil;
import us.zoom.proguard.ActivityAnimUtils;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.DialogFactory2;
import us.zoom.proguard.IPTUIListener;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.EventTask;
import us.zoom.proguard.NetworkUtils;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Registers itself with mainService as both a PT UI listener and a login-fail listener in
 * onCreateView and unregisters in onDestroy, so the event callbacks only arrive while the fragment
 * is alive.
 */
public class SwitchAccountFragment extends ZMDialogFragment
        implements View.OnClickListener, IPTUIListener, ILoginFailListener {
    private static final String TAG = "SwitchAccountFragment";

    /**
     * Bundle keys under which onSaveInstanceState stores the full account list and the current
     * selection, read back in onCreateView when the fragment is recreated.
     */
    private static final String ALL_ACCOUNT_LIST_KEY = "all_account_list";
    private static final String SELECT_ACCOUNT_LIST_KEY = "select_account_list";

    /**
     * Delay before connectionCheckTask runs after a switch or add starts while logged in, giving
     * the before-logout event 5000 ms to arrive first and cancel it.
     */
    private static final long CONNECT_TIMEOUT_MS = 5000L;

    /**
     * Resolved from the service locator in onCreateView and may stay null; most methods that use
     * these three fields check for null first and then do nothing.
     */
    @Nullable
    private IMainService mainService;

    @Nullable
    private IZmZRService zrService;

    @Nullable
    private ZmLoginApp loginApp;

    private Button addAccountButton;

    private RecyclerView accountRecyclerView;

    /**
     * Shown account list, taken from loginApp or from saved state. filterAccounts changes it in
     * place, and the sign-out paths remove entries from it directly.
     */
    private List<UserAccount> userAccounts;

    /**
     * When false, pageType becomes History and both bottom layouts are hidden.
     */
    private boolean showBottom = true;
    private boolean isProcessing = false;

    /**
     * Pending switch target. It is filled by doSwitchAccount and read later by connectionCheckTask
     * or onSinkBeforeLogout, then reset to "", 102 and "". onSinkBeforeLogout treats a type of 102
     * or an empty uid or url as "nothing pending".
     */
    private String switchZoomUid = "";
    private int switchSnsType = 102;
    private String switchUrl = "";
    /**
     * Set by onAddAccountClick and cleared by doSwitchAccount; it tells the deferred paths whether
     * to open the login screen or to switch to the pending target.
     */
    private boolean isAddingAccount = false;

    private LinearLayout bottomLayout;
    private LinearLayout selectAccountLayout;
    private Button selectAllButton;
    private Button signOutButton;
    /**
     * String resource id with two uses: it is the toolbar title, and it selects the mode. It
     * defaults to zm_btn_switch_account, which means the switch page; any other value is a
     * sign-out page when showBottom is true.
     */
    private int pageName;
    /**
     * Current selection. updateSignOutButton stores the same list it is handed, including null,
     * which counts as nothing selected.
     */
    private ArrayList<UserAccount> selectedAccounts;

    SwitchAccountListAdapter.SwitchAccountPageType
            pageType = SwitchAccountListAdapter.SwitchAccountPageType.SwitchAccount;
    private SwitchAccountListAdapter accountAdapter;
    private boolean allSelected = false;

    boolean selectedContainsActive = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * connectionCheckTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Runs once the connect delay has passed without a before-logout event, and first hides the
     * connecting dialog. It only acts while loginApp reports web signed-on or authenticating and a
     * ZoomMessenger is available.
     */
    private Runnable connectionCheckTask = new Runnable() {
        @Override
        public void run() {
            SwitchAccountFragment.this.showConnecting(false);
            if (loginApp != null && (loginApp.isWebSignedOn()||loginApp.isAuthenticating())) {
                IIMChatService chatService = ServiceLocator3.getInstance().getService(IIMChatService.class);
                if(chatService != null && chatService.getZoomMessenger() != null) {
                    ZoomMessenger zoomMessenger = (ZoomMessenger) chatService.getZoomMessenger();
                    if (zoomMessenger != null)
                    {
                        // The retry dialog is offered when the chat service has ever connected and
                        // the messenger either reports a good connection or no stream conflict.
                        // Any other state logs out locally and carries on.
                        if (chatService.hasEverConnected()
                                && (zoomMessenger.isConnectionGood()
                                || !zoomMessenger.isStreamConflict())
                        ){
                            if (getActivity() != null) {
                                SwitchAccountRetryDialog.show(getActivity(), new SwitchAccountRetryDialog.RetryListener() {
                                    @Override
                                    public void retry() {
                                        if (isAddingAccount) {
                                            logoutAndShowLogin();
                                        } else {
                                            // Retrying reuses the stored pending fields, which
                                            // leads back to doSwitchAccount or logoutAndShowLogin
                                            // and can post this task again.
                                            doSwitchAccount(switchZoomUid, switchSnsType, switchUrl);
                                        }
                                    }
                                });
                            }
                        } else {
                            // The result of doLogout decides whether the next step runs. Login
                            // state is cleared and zrService is told about the logout either way.
                            boolean isSuccess = LogoutHandler.getInstance()
                                    .doLogout(1);
                            loginApp.clearLoginState();
                            if (zrService != null) {
                                zrService.onLogout();
                            }
                            if (!isAddingAccount) {
                                if (isSuccess) {
                                    switchAccount(switchSnsType, switchZoomUid, switchUrl);
                                }
                                // The pending target is reset even when the logout fails, so a
                                // later onSinkBeforeLogout finds nothing pending and does not
                                // switch a second time.
                                switchSnsType = 102;
                                switchZoomUid = "";
                                switchUrl = "";
                            } else {
                                isAddingAccount = false;

                                if (isSuccess) {
                                    // The login screen is opened without the fingerprint prompt,
                                    // with an empty prefilled name and without loading the cache.
                                    Bundle args = new Bundle();
                                    args.putBoolean("need_show_fingerprint", false);
                                    args.putString("prefill_name", "");
                                    args.putBoolean("need_load_cache", false);
                                    LoginActivity.show(getContext(), false, args);
                                    finishSwitchActivity();
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    @Override
    public void onDataNetworkStatusChanged(boolean connected) {

    }
    /**
     * Starts "add account". If the user is logged in and has a messenger, any queued check is
     * removed first, so only one is pending, and the logout is deferred to connectionCheckTask or
     * onSinkBeforeLogout. Otherwise it logs out at once and, if that succeeds, opens the login
     * screen and closes the switch activity.
     */
    private void logoutAndShowLogin()
    {
        IIMChatService chatService = ServiceLocator3.getInstance().getService(IIMChatService.class);
        if (mainService == null || loginApp==null || chatService == null )
            return;
        if (loginApp.isLoggedIn() && chatService.hasZoomMessenger())
        {
            if (connectionCheckTask != null) {
                handler.removeCallbacks(connectionCheckTask);
            }
            showConnecting(true);
            handler.postDelayed(connectionCheckTask, CONNECT_TIMEOUT_MS);
        }else
        {
            boolean isSuccess = LogoutHandler.getInstance()
                    .doLogout(1);
            loginApp.clearLoginState();
            if (zrService != null) {
                zrService.onLogout();
            }

            if (isSuccess) {
                Bundle args = new Bundle();
                args.putBoolean("need_show_fingerprint", false);
                args.putString("prefill_name", "");
                args.putBoolean("need_load_cache", false);
                LoginActivity.show(getContext(), false, args);
                finishSwitchActivity();
            }
        }
    }

    /**
     * Does nothing while mainService reports a stream conflict before logout. Otherwise it closes
     * the other activities first and then replaces the host activity with the welcome screen.
     */
    private void signOutAndShowWelcome()
    {
        if (mainService != null && !mainService.isStreamConflictPreLogout()) {
            finishOtherActivities();
            if (getActivity() != null) {
                mainService.showWelcomeActivity(getActivity(), false, false);
                getActivity().finish();
            }
        }
    }

    /**
     * Walks the in-process activity stack from the top index down to 0. It finishes each activity
     * except the front one and any that returns false from shouldFinishWhenLoginLoginOut.
     */
    private void finishOtherActivities()
    {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        int inProcessActivityCountInStack = ZMActivity.getInProcessActivityCountInStack();
        if (inProcessActivityCountInStack > 0) {
            for (int i = inProcessActivityCountInStack - 1; i >= 0; i--) {
                ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(i);
                if (activity != null && frontActivity != activity && activity.shouldFinishWhenLoginLoginOut()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Only acts when the fragment is hosted by SwitchAccountActivity. The slide transition is
     * applied right after finish so the closing animation uses it.
     */
    private void finishSwitchActivity()
    {
        if (getContext() instanceof SwitchAccountActivity) {
            finishOtherActivities();
            SwitchAccountActivity activity = (SwitchAccountActivity)getContext();
            activity.finish();
            ActivityAnimUtils.applyTransition(activity,  R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
        }
    }



    private void trackPageView() {
        ZmRestrictionUtil.track(1, false);
    }

    /**
     * Stops after showing the network dialog when offline. Adding is allowed only while the list
     * holds fewer than 5 accounts: with 4 it proceeds, while 5, or a null list, shows the "unable
     * to add" dialog. The tracking call at the end runs in both cases.
     */
    private void onAddAccountClick() {
        if(isNetworkUnavailable()) {
            return;
        }

        Logger2.debug(TAG, "onClickAddAccount");

        if (userAccounts != null && userAccounts.size() < 5) {

            isAddingAccount = true;
            IPBXService pbxService = ServiceLocator3.getInstance().getService(IPBXService.class);
            // When the PBX service needs a confirmation before logout, the logout continues in its
            // callback rather than right away.
            if (pbxService != null && pbxService.needConfirmCQOptBeforeLogout()) {
                pbxService.checkAutoOptOutCQBeforeLogout(getActivity(), () -> {
                    logoutAndShowLogin();
                });
            }
            else
            {
                logoutAndShowLogin();
            }

        } else {
            if(getContext() != null) {
                new ZMAlertDialog.Builder(getContext())
                        .setTitle(R.string.zm_signin_unable_add_account_title_546560)
                        .setMessage(R.string.zm_signin_unable_add_account_desc_546560)
                        .setButton(R.string.zm_btn_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
            }
        }

        trackSignInInteract(298, 87);


    }

    /**
     * Goes through the overridden dismiss, so the keyboard is hidden and the host activity's back
     * handling closes the screen.
     */
    private void closeFragment() {
        dismiss();
    }

    /**
     * Toggles select-all. When selecting, it marks every account, leaving out the active one only
     * when pageName is the switch page. When deselecting, it clears every isSelected flag. The new
     * list, which is empty when deselecting, becomes selectedAccounts through updateSignOutButton.
     */
    private void onSelectAllClick() {
        if (loginApp == null) {
            return;
        }

        allSelected = !allSelected;

        UserAccount activeAccount = loginApp.getActiveAccount();
        ArrayList<UserAccount> newSelectedAccounts = new ArrayList<>();
        if(allSelected) {
            if(userAccounts != null && activeAccount != null) {
                for (UserAccount account: userAccounts) {
                    if(TextUtils.equals(account.zoomUid, activeAccount.zoomUid)  && TextUtils
                            .equals(account.url, activeAccount.url) && pageName == R.string.zm_btn_switch_account) {
                        continue;
                    }
                    account.isSelected = true;
                    newSelectedAccounts.add(account);
                }
            }
        } else {
            if(userAccounts != null) {
                for (UserAccount account: userAccounts) {
                    account.isSelected = false;
                }
            }
            selectedAccounts = null;
        }
        // updateSelectAllText then recomputes allSelected from the counts. For example, on the
        // switch page with 4 accounts, 3 are selected, so allSelected goes back to false and the
        // text reads "select all".
        updateSignOutButton(newSelectedAccounts);
        updateViews(false);
        updateSelectAllText();
    }

    /**
     * Does nothing without network or without a selection. Exactly one selected account uses the
     * singular title and text, two or more use the plural. Tracking runs whether or not a dialog
     * was shown.
     */
    private void onSignOutClick() {
        if(isNetworkUnavailable()) {
            return;
        }

        if (selectedAccounts != null && selectedAccounts.size() > 0) {
            if (selectedAccounts.size() == 1) {
                showSignOutConfirm(
                        getString(R.string.zm_signout_account_546560),
                        getString(R.string.zm_signout_account_desc_546560));
            } else {
                showSignOutConfirm(
                        getString(R.string.zm_signout_accounts_546560),
                        getString(R.string.zm_signout_accounts_desc_546560));
            }
        }

        trackSignInInteract(306, 88);
    }

    /**
     * Needs a non-null active account, or nothing happens, not even tracking. If the active
     * account is selected, a full sign-out runs and the list updates arrive later in onSinkLogout.
     * If it is not, each selected account is removed from loginApp and from the list right here,
     * and the view is refreshed.
     */
    private void signOutSelectedAccounts() {
        if (selectedAccounts != null) {
            if (loginApp != null) {
                UserAccount activeAccount = loginApp.getActiveAccount();
                if (activeAccount != null) {
                    selectedContainsActive = false;
                    for (UserAccount sameAccount : selectedAccounts) {
                        // An account with an empty zoomUid never counts as the active one, even if
                        // the active account's uid is also empty.
                        if (!TextUtils.isEmpty(sameAccount.zoomUid)
                                && TextUtils.equals(activeAccount.zoomUid, sameAccount.zoomUid)
                                && TextUtils.equals(activeAccount.url, sameAccount.url)) {
                            selectedContainsActive = true;
                        }
                    }
                    if (selectedContainsActive) {
                        doSignOut();
                    } else {
                        for (UserAccount account : selectedAccounts) {
                            if (!(TextUtils.equals(activeAccount.zoomUid, account.zoomUid) && TextUtils
                                    .equals(activeAccount.url, account.url))) {
                                if (loginApp != null) {
                                    loginApp.removeAccount(account.snsType, account.zoomUid, account.url);
                                }
                            }
                            // The account leaves the in-memory list even when the removeAccount
                            // call above was skipped for it.
                            if (userAccounts != null) {
                                userAccounts.remove(account);
                            }
                        }
                        updateViews(false);
                        updateSignOutButton(null);
                        // On the Signout page this passes true, which also refreshes the
                        // select-all text before the adapter's select mode is set.
                        refreshSelection(pageType == SwitchAccountListAdapter.SwitchAccountPageType.Signout);
                    }
                    trackSignInInteract(307, 88);
                }
            }
        }
    }

    /**
     * Returns true when mainService reports no data network. The error dialog needs a ZMActivity:
     * any other context is reported and still counts as unavailable. When mainService is null no
     * check is made and the result is false.
     */
    private boolean isNetworkUnavailable() {
        if (mainService !=null && !NetworkUtils.hasDataNetwork(mainService.getGlobalContext())) {

            String errMsg = getResources().getString(R.string.zm_alert_network_disconnected);
            if (getContext() != null) {
                if (!(getContext() instanceof ZMActivity)) {
                    ErrorReporter.report(
                            new ClassCastException("SwitchAccountFragment-> loginZoom: " + getContext())
                    );
                    return true;
                }
                AuthFailedDialog.show((ZMActivity) getContext(), errMsg, getString(
                        R.string.zm_mm_msg_network_unavailable));
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the full logout for the active account. Saved credentials are overwritten with an
     * empty pair, and a store is created if getInstance returns none. The logout's completion
     * comes back through onPTAppEvent; its callback here only removes the common-area token
     * preference.
     */
    private void doSignOut() {
        if (getActivity() != null) {
            if (!(getActivity() instanceof ZMActivity)) {
                ErrorReporter.report(
                        new ClassCastException("SwitchAccountFragment-> signOut: " + getActivity())
                );
                return;
            }
            ZMActivity activity = (ZMActivity)getActivity();


            SavedCredentialStore savedCredentialStore =
                    SavedCredentialStore.getInstance();
            if (savedCredentialStore == null) {
                savedCredentialStore = new SavedCredentialStore();
            }
            savedCredentialStore.save("", "");

            LogoutHandler.getInstance().startLogout(activity, new Runnable() {
                @Override public void run() {
                    final String KEY_COMMON_AREA_TOKEN = "zm_common_area_token";
                    if (PreferenceUtil.containsKey(KEY_COMMON_AREA_TOKEN)) {
                        PreferenceUtil.clearKeys(KEY_COMMON_AREA_TOKEN);
                    }
                }
            }, 2);


            // The tab to open after logout is the stored first tab, or, if none is stored, the
            // tablet home tab on tablets and the meetings tab otherwise.
            String nextTab =  PreferenceUtil.readStringValue("im_view_first_tab", "");
            if (StringUtils.isEmptyOrNull(nextTab)) {
                if (ZmDeviceUtils.isTabletNew(getContext())) {
                    nextTab = "TabletTabHome";
                } else {
                    nextTab = "Meetings";
                }
            }
            ZMAppPropDataHelper.getInstance().setStringValue("android.prop.key.im.view.user.selected.tab",
                    nextTab);

            // The Intune logout runs only when this policy feature is enabled and the boolean
            // policy query succeeds and returns false; a failed query leaves it alone.
            if (FormatPolicy.isEnabled("intune")) {
                ZMPolicyDataHelper.BooleanQueryResult result =
                        ZMPolicyDataHelper.getInstance()
                                .queryBooleanPolicy(12);
                if (result.isSuccess() && !result.getResult()) {
                    ZmIntuneLoginManager.getInstance().doLogout();
                }
            }
        }
    }

    /**
     * The text becomes "unselect all" only when the selection size equals the list size: 3 of 3
     * gives unselect, 2 of 3 or no selection gives select all. allSelected is kept in step so the
     * next click toggles the right way.
     */
    private void updateSelectAllText() {
        if (selectedAccounts != null) {
            if (userAccounts != null && selectedAccounts.size() == userAccounts.size()) {
                selectAllButton.setText(R.string.zm_sip_unselect_all_169819);
                allSelected = true;
            } else {
                selectAllButton.setText(R.string.zm_sip_select_all_61381);
                allSelected = false;
            }
        } else {
            selectAllButton.setText(R.string.zm_sip_select_all_61381);
            allSelected = false;
        }
    }

    /**
     * Finds the active account by matching both zoomUid and url. On the Signout page, when
     * selectActive is true, it pre-selects that account. It drops every account with an empty
     * zoomUid and moves the active one to index 0; for example [A, B(active), C with empty uid]
     * becomes [B, A].
     */
    private void filterAccounts(boolean selectActive) {
        if (loginApp != null) {
            UserAccount activeAccount = loginApp.getActiveAccount();
            Logger2.debug(TAG, "filerAccount getActiveAccountUID = " +
                    (activeAccount != null ? activeAccount.zoomUid : ""));
            if (userAccounts != null && activeAccount != null) {
                Logger2.debug(TAG, "filerAccount userAccounts size= " + userAccounts.size());

                // Accounts to drop are collected and removed after the loop, because removing from
                // the list while iterating it would throw ConcurrentModificationException.
                List<UserAccount> emptyAccounts = new ArrayList<>();

                UserAccount activeInAccountList = null;
                for (UserAccount account : userAccounts) {
                    if (TextUtils.equals(account.zoomUid, activeAccount.zoomUid) && TextUtils
                            .equals(account.url, activeAccount.url)) {
                        if (pageType == SwitchAccountListAdapter.SwitchAccountPageType.Signout
                                && selectActive) {
                            account.isSelected = true;
                            if (selectedAccounts == null) {
                                selectedAccounts = new ArrayList<>();
                            }
                            selectedAccounts.add(account);
                            updateSignOutButton(selectedAccounts);
                        }
                        activeInAccountList = account;
                    }
                    if (TextUtils.isEmpty(account.zoomUid)) {
                        emptyAccounts.add(account);
                    }
                }
                userAccounts.removeAll(emptyAccounts);
                if (activeInAccountList != null) {
                    userAccounts.remove(activeInAccountList);
                    userAccounts.add(0, activeInAccountList);
                }
                Logger2.debug(TAG, "filerAccount userAccounts after filer size= " + userAccounts.size());
            }
        }
    }

    /**
     * Needs accountAdapter to have been created in onCreateView.
     */
    private void refreshSelection(boolean isSelectActive) {
        if (isSelectActive) {
            updateSelectAllText();
        }
        accountAdapter.setSelectMode(isSelectActive);
    }

    /**
     * The adapter gets the list only when it is non-empty, so an empty list leaves the rows it
     * already holds. Layouts: showBottom false hides both; the switch page shows the bottom layout
     * that holds add-account; any other page shows the select-and-sign-out layout.
     */
    private void updateViews(boolean selectActive) {
        Logger2.debug(TAG, "updateViews isFirst = " + selectActive);
        filterAccounts(selectActive);
        if (userAccounts != null && userAccounts.size() > 0) {
            if (accountAdapter != null) {
                accountAdapter.setAccounts(userAccounts);
                accountAdapter.setSelectMode(pageType == SwitchAccountListAdapter.SwitchAccountPageType.Signout);
            }
        }

        if(!showBottom) {
            bottomLayout.setVisibility(View.GONE);
            selectAccountLayout.setVisibility(View.GONE);
        } else {
            if (pageName == R.string.zm_btn_switch_account) {
                bottomLayout.setVisibility(View.VISIBLE);
                selectAccountLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
                selectAccountLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The arguments are read in onCreateView only when there is no saved state; after recreation
     * the saved values are used instead. The fragment is added over the activity's content view
     * under the SignupFragment class name as its tag.
     */
    public static void showInActivity(ZMActivity activity, int pageName, boolean showBottom) {
        SwitchAccountFragment fragment = new SwitchAccountFragment();
        Bundle args = new Bundle();
        args.putInt("pageName", pageName);
        args.putBoolean("showBottom", showBottom);
        Logger2.debug(TAG, "showInActivity pageName = " + pageName + " showBottomView = " + showBottom);
        fragment.setArguments(args);
        new FragmentTransactionHelper(activity.getSupportFragmentManager()).commit((transaction) -> {
            transaction.setReorderingAllowed(true);
            transaction.add(android.R.id.content, (Fragment)fragment, SignupFragment.class.getName());
        });
    }

    /**
     * For a non-empty list it enables the button and builds the label and spoken description from
     * the count. With 2 accounts the label is the sign-out text followed by "(2)", and the
     * description uses the plural accounts string; with 1 it uses the singular profile-account
     * string. Null or empty disables the button. Either way the list becomes selectedAccounts.
     */
    private void updateSignOutButton(ArrayList<UserAccount> accounts) {
        if (accounts != null) {
            if (!accounts.isEmpty()) {
                signOutButton.setEnabled(true);
                String signOutText = getString(R.string.zm_btn_signout).concat("(").concat(String.valueOf(accounts.size())).concat(")");
                signOutButton.setText(signOutText);
                String signOutDesc = getString(R.string.zm_btn_signout).concat(" ").concat(String.valueOf(accounts.size())).concat(" ").concat(getString(accounts.size() > 1 ? R.string.zm_signin_account_accounts_desc_546560 : R.string.zm_lbl_profile_account_152735));
                signOutButton.setContentDescription(signOutDesc);
            } else {
                signOutButton.setText(R.string.zm_btn_signout);
                signOutButton.setEnabled(false);
                signOutButton.setContentDescription(getString(R.string.zm_btn_signout));
            }
        } else {
            signOutButton.setText(R.string.zm_btn_signout);
            signOutButton.setContentDescription(getString(R.string.zm_btn_signout));
            signOutButton.setEnabled(false);
        }

        selectedAccounts = accounts;
    }

    /**
     * Stores the target in the pending fields before any null check, so the retry dialog and the
     * deferred paths can reuse it. When logged in with a messenger it defers exactly like
     * logoutAndShowLogin. Otherwise it logs out, switches if that succeeded, and resets the
     * pending fields. This path looks up zrService afresh instead of using the field.
     */
    private void doSwitchAccount(String zoomUid, int snsType, String loginUrl) {
        Logger2.debug(TAG, "doSwitchAccount");
        trackSignInInteract(299, 87);

        switchZoomUid = zoomUid;
        switchSnsType = snsType;
        switchUrl = loginUrl;
        isAddingAccount = false;

        IIMChatService chatService = ServiceLocator3.getInstance().getService(IIMChatService.class);
        if (mainService == null || loginApp==null || chatService == null )
            return;
        if (loginApp.isLoggedIn() && chatService.hasZoomMessenger())
        {
            if (connectionCheckTask != null) {
                handler.removeCallbacks(connectionCheckTask);
            }
            showConnecting(true);
            handler.postDelayed(connectionCheckTask, CONNECT_TIMEOUT_MS);
        }else
        {
            boolean isSuccess = LogoutHandler.getInstance()
                    .doLogout(1);
            loginApp.clearLoginState();
            IZmZRService zrService = ServiceLocator3.getInstance().getService(IZmZRService.class);
            if (zrService != null) {
                zrService.onLogout();
            }

            if (isSuccess) {
                switchAccount(switchSnsType, switchZoomUid, switchUrl);
            }
            switchSnsType = 102;
            switchZoomUid = "";
            switchUrl = "";
        }
    }

    /**
     * Dismisses the dialog tagged "WaitingDialog" in the parent fragment manager, allowing state
     * loss since this may run after the state is saved, and then moves to the welcome screen.
     */
    private void handleWebLogout(long result) {
        Logger2.info(TAG, "handleOnWebLogout, result=%d", result);
        Fragment oldIndicatorFragment = getParentFragmentManager().findFragmentByTag("WaitingDialog");
        if (oldIndicatorFragment instanceof ZMDialogFragment) {
            ((ZMDialogFragment)oldIndicatorFragment).dismissAllowingStateLoss();
        }
        signOutAndShowWelcome();
    }

    /**
     * The first three tracking arguments are fixed; callers pass only the operation and the page
     * id.
     */
    private void trackSignInInteract(int dataOperation, final int currentPageId) {
        if (mainService != null) {
            mainService.trackingSigninInteract(
                    67, 68, 2, currentPageId, dataOperation);
        }
    }

    private void onWebLogoutResult(long result) {
        handleWebLogout(result);
    }

    /**
     * Requires loginApp and a non-empty uid and url; otherwise it only logs. A non-zero result
     * from loginApp.switchAccount removes that account and opens the login screen. A zero result
     * opens the login screen with need_load_cache false. Both outcomes hide the connecting dialog
     * and close the switch activity.
     */
    private void switchAccount(int snsType, String uid, String url) {
        if(loginApp != null && !StringUtils.isEmptyOrNull(uid) && !StringUtils.isEmptyOrNull(url)) {
            MemLogEx.memlog("2Fno99GVGls", 1006, 1, "switchAccount");
            int res = loginApp.switchAccount(snsType, uid, url);
            Logger2.debug(TAG, "switchAccount res = " + res);
            showConnecting(false);
            if (res != 0) {
                loginApp.removeAccount(snsType, uid, url);
                LoginActivity.show(getContext(), false, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("need_load_cache", false);
                LoginActivity.show(getContext(), false, null, false, -1, false, true, bundle);
            }

            finishSwitchActivity();
        } else {
            Logger2.debug(TAG, "switchAccount return uid=" + uid + " url=" + url);
        }
    }

    /**
     * Cancel only closes the dialog and tracks the choice. Confirm goes through the PBX pre-logout
     * check when that is required, and then calls signOutSelectedAccounts.
     */
    private void showSignOutConfirm(String title, String desc) {
        DialogFactory2.showConfirmDialog(getActivity(),
                        title,
                        desc,
                        R.string.zm_btn_cancel_160917,
                        (dialog, which) -> {
                            dialog.dismiss();

                            trackSignInInteract(308, 88);
                        },
                        R.string.zm_btn_signout,
                        (dialog, which) -> {
                            IPBXService pbxService = ServiceLocator3.getInstance().getService(IPBXService.class);
                            if (pbxService != null && pbxService.needConfirmCQOptBeforeLogout()) {
                                pbxService.checkAutoOptOutCQBeforeLogout(getActivity(), () -> {
                                    signOutSelectedAccounts();
                                });
                            }
                            else
                            {
                                signOutSelectedAccounts();
                            }
                        });
    }

    /**
     * check if the connecting dialog is shown
     */
    public boolean isConnectingDialogShowing() {
        // The dialog counts as showing when a fragment tagged "Switch_Connecting" exists in the
        // host activity's support fragment manager. A host that is not a ZMActivity is reported
        // and counts as not showing.
        if (getContext() == null) {
            return false;
        }
        if (!(getContext() instanceof ZMActivity)) {
            ErrorReporter.report(
                    new ClassCastException("SwitchAccountFragment-> isConnecting: " + getContext())
            );
            return false;
        }
        ZMActivity activity = (ZMActivity)getContext();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return false;
        }

        WaitingDialog fragment = (WaitingDialog) fragmentManager.findFragmentByTag("Switch_Connecting");
        return fragment != null;
    }

    /**
     * Returns at once when the dialog is already in the requested state, so repeated calls are
     * harmless; for example, showConnecting(false) with no dialog does nothing. Showing or hiding
     * also needs a ZMActivity host that is currently active.
     */
    public void showConnecting(boolean waiting) {
        if (isConnectingDialogShowing() == waiting ) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (!(getContext() instanceof ZMActivity)) {
            ErrorReporter.report(new ClassCastException("SwitchAccountFragment-> Switch_Connecting: " + getContext()));
            return;
        }

        ZMActivity activity = (ZMActivity)getContext();

        if (!activity.isActive()) {
            Logger2.warn(TAG, "Switch_Connecting, why it is called while the activity is not active?");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }


        if (waiting) {
            WaitingDialog dialog =
                    WaitingDialog.newInstance(R.string.zm_msg_connecting, true);
            dialog.show(fm,  "Switch_Connecting");
        } else {
            WaitingDialog waitingDialog = (WaitingDialog)  fm.findFragmentByTag("Switch_Connecting");
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }
        }
    }

    /**
     * Does not call the superclass dismiss. It hides the soft keyboard and hands closing to
     * SwitchAccountActivity's back handling, so with any other host the fragment stays.
     */
    @Override
    public void dismiss() {
        if (getActivity() instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity)getActivity();
            KeyboardUtils.hideSoftKeyboard(activity);
        }
        if (getContext() instanceof SwitchAccountActivity) {
            SwitchAccountActivity activity = (SwitchAccountActivity)getContext();
            activity.onBackPressed();
        }
    }

    /**
     * The work is queued on the event task manager and runs with a target. It hides the connecting
     * dialog and cancels connectionCheckTask so the timed path does not also run. When adding: the
     * flag is cleared, a non-zero result shows a failure toast, and zero logs out and opens the
     * login screen. When switching, it acts only if a target is pending: zero logs out, switches
     * and resets the fields, while non-zero shows the toast and keeps them.
     */
    public void onSinkBeforeLogout(long result) {
        getNonNullEventTaskManagerOrThrowException().push("sinkBeforeLogout", new EventTask("sinkBeforeLogout") {
            @Override
            public void run(EventTarget target) {
                if (target instanceof SwitchAccountFragment) {
                    SwitchAccountFragment fragment = SwitchAccountFragment.this;
                    fragment.showConnecting(false);
                    if (connectionCheckTask != null) {
                        handler.removeCallbacks(connectionCheckTask);
                    }

                    if (fragment.isAddingAccount) {
                        fragment.isAddingAccount = false;
                        if(result != 0) {
                            ToastUtil2.show(R.string.zm_alert_login_failed, 1);
                            return;
                        }

                        boolean isSuccess = LogoutHandler.getInstance()
                                .doLogout(1);
                        if(loginApp != null) {
                            loginApp.clearLoginState();
                        }
                        if (zrService != null) {
                            zrService.onLogout();
                        }

                        if (isSuccess) {
                            Bundle args = new Bundle();
                            args.putBoolean("need_show_fingerprint", false);
                            args.putString("prefill_name", "");
                            args.putBoolean("need_load_cache", false);
                            LoginActivity.show(getContext(), false, args);
                            finishSwitchActivity();
                            return;
                        }

                    } else {
                        if (fragment.switchSnsType != 102
                                && !StringUtils.isEmptyOrNull(fragment.switchZoomUid)
                                && !StringUtils.isEmptyOrNull(fragment.switchUrl)) {
                            if(result == 0) {
                                boolean isSuccess = LogoutHandler.getInstance()
                                        .doLogout(1);
                                if (loginApp != null) {
                                    loginApp.clearLoginState();
                                }
                                if (zrService != null) {
                                    zrService.onLogout();
                                }

                                if (isSuccess) {
                                    switchAccount(fragment.switchSnsType,
                                            fragment.switchZoomUid, fragment.switchUrl);
                                }

                                fragment.switchSnsType = 102;
                                fragment.switchZoomUid = "";
                                fragment.switchUrl = "";
                            } else {
                                ToastUtil2.show(R.string.zm_alert_login_failed, 1);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes clicks by view id to add-account, sign-out and select-all; any other id, or a null
     * view, is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.zm_signin_history_add_account) {
                onAddAccountClick();
            } else if (v.getId() == R.id.zm_switch_account_signout) {
                onSignOutClick();
            } else if(v.getId() == R.id.zm_signin_history_select_all) {
                onSelectAllClick();
            }
        }
    }

    /**
     * On a fresh start pageName and showBottom come from the arguments. On recreation they, and
     * both account lists, come from saved state. Services are resolved before the views are built
     * because the listeners and the list loading below need them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        boolean isFirst = false;
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                pageName = arguments.getInt("pageName", R.string.zm_btn_switch_account);
                showBottom = arguments.getBoolean("showBottom", true);
            }
        } else {
            pageName = savedInstanceState.getInt("pageName", R.string.zm_btn_switch_account);
            showBottom = savedInstanceState.getBoolean("showBottom", true);
            userAccounts = savedInstanceState.getParcelableArrayList(ALL_ACCOUNT_LIST_KEY);
            selectedAccounts = savedInstanceState.getParcelableArrayList(SELECT_ACCOUNT_LIST_KEY);
        }

        mainService = ServiceLocator3.getInstance().getService(IMainService.class);
        zrService = ServiceLocator3.getInstance().getService(IZmZRService.class);
        IZmSignService zmSignService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        if (zmSignService != null) {
            loginApp = zmSignService.getLoginApp();
        }

        View view = inflater.inflate(R.layout.zm_sign_in_switch_account_layout, container, false);

        ZMPrismDefaultTopBar toolbar = view.findViewById(R.id.panelTitleBar);
        if (toolbar != null) {
            toolbar.setActionListener(new ZMPrismDefaultTopBar.OnActionListener() {
                @Override
                public void onBack() {
                    closeFragment();
                }
            });
            // Only a positive pageName is used as a resource id for the title.
            if (pageName > 0) {
                toolbar.setTitle(getString(pageName));
            }
        }

        addAccountButton = view.findViewById(R.id.zm_signin_history_add_account);
        accountRecyclerView = view.findViewById(R.id.zm_signin_history_recyclerview);
        selectAccountLayout = view.findViewById(R.id.zm_signin_history_select_account_layout);
        bottomLayout = view.findViewById(R.id.zm_signin_history_bottom_layout);

        selectAllButton = view.findViewById(R.id.zm_signin_history_select_all);
        selectAllButton.setOnClickListener(this);

        signOutButton = view.findViewById(R.id.zm_switch_account_signout);

        accountRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (getContext() != null) {
            // Row spacing. On the switch and sign-out pages the first row gets an extra bottom
            // margin and no divider. The last row gets no offset. Every other row is inset on the
            // left by the margin and then receives the divider offset from the superclass. With 3
            // rows: row 0 margin, row 1 inset, row 2 empty. itemCount here holds the last index.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
                private final float margin = (getContext() != null && getContext().getResources() != null) ? getContext().getResources().getDimension(R.dimen.zm_margin_largest) : 0;

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    if(parent.getAdapter() != null) {
                        int itemCount = parent.getAdapter().getItemCount() - 1;
                        if(itemPosition == 0) {
                            if(pageType == SwitchAccountListAdapter.SwitchAccountPageType.SwitchAccount
                                    || pageType == SwitchAccountListAdapter.SwitchAccountPageType.Signout) {
                                outRect.bottom += margin;
                                return;
                            }
                        }
                        if(itemPosition == itemCount) {
                            outRect.setEmpty();
                            return;
                        }
                        outRect.left = (int) (outRect.left + margin);
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }
            };
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
            accountRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        // showBottom false always means History, whatever pageName is; otherwise pageName chooses
        // between the switch and sign-out pages.
        if(!showBottom) {
            pageType = SwitchAccountListAdapter.SwitchAccountPageType.History;
        } else  if (pageName == R.string.zm_btn_switch_account) {
            pageType = SwitchAccountListAdapter.SwitchAccountPageType.SwitchAccount;
        } else {
            pageType = SwitchAccountListAdapter.SwitchAccountPageType.Signout;
        }

        Logger2.debug(TAG, "pageType = " + pageType.name() + " mPageName =" + getString(pageName)
                + " showBottomView=" + showBottom);
        accountAdapter = new SwitchAccountListAdapter(getActivity(), pageType);
        accountRecyclerView.setAdapter(accountAdapter);
        // Each selection change from the adapter updates the sign-out button, which stores the
        // selection, and then the select-all text.
        accountAdapter.setOnSelectAccountListener((accounts) -> {
            updateSignOutButton(accounts);
            updateSelectAllText();
        });

        // Does nothing when offline. With isActive true it goes through the PBX check and then
        // doSwitchAccount. Otherwise it clears the local login state and returns the chosen
        // snsType, uid and url to the calling activity as an OK result, then finishes that
        // activity.
        accountAdapter.setOnSwitchAccountListener((isActive, zoomUid, snsType, loginUrl)-> {
            Logger2.debug(TAG, "click switch account item " + isActive + " snsType=" + snsType);
            if(isNetworkUnavailable()) {
                return;
            }

            if (isActive) {
                IPBXService pbxService = ServiceLocator3.getInstance().getService(IPBXService.class);
                if (pbxService != null && pbxService.needConfirmCQOptBeforeLogout()) {
                    pbxService.checkAutoOptOutCQBeforeLogout(getActivity(), () -> {
                        doSwitchAccount(zoomUid, snsType, loginUrl);
                    });
                }
                else
                {
                    doSwitchAccount(zoomUid, snsType, loginUrl);
                }
            }
            else {
                trackSignInInteract(299, 87);
                Logger2.debug(TAG, "switch account logout");

                if (zrService != null) {
                    zrService.onLogout();
                }

                if (loginApp != null) {
                    loginApp.clearLoginState();
                }

                if(getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("snsType", snsType);
                    intent.putExtra("sUid", zoomUid);
                    intent.putExtra("sUrl", loginUrl);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        addAccountButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);

        if (mainService != null) {
            mainService.addPTUIListener(this);
            mainService.addLoginFailListener(this);
        }
        boolean hideSwitchAccount = false;
        // When multi-account switching is disabled, or no sign service exists, the list is not
        // loaded from loginApp and stays null unless it was restored.
        if (zmSignService == null || zmSignService.isMultipleAccountsSwitchDisabled()) {
            hideSwitchAccount = true;
        }
        // isFirst is true when no list was restored, so updateViews(true) pre-selects the active
        // account on the Signout page just once.
        if(userAccounts == null) {
            isFirst = true;
        }
        if (!hideSwitchAccount && userAccounts == null) {
            if(loginApp != null) {
                userAccounts = loginApp.getAccountList();
            }
        }
        Logger2.debug(TAG, "isMultipleAccountsSwitchDisabled = " + hideSwitchAccount + " userAccounts size="
                + (userAccounts != null ? userAccounts.size() : 0));

        updateViews(isFirst);
        // A restored selection is applied again to the sign-out button and the select-all text.
        if (selectedAccounts != null) {
            updateSignOutButton(selectedAccounts);
            updateSelectAllText();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(TAG, "onDestroy");
        // Removing every pending callback here includes connectionCheckTask, so it cannot run
        // after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mainService != null) {
            mainService.removePTUIListener(this);
            mainService.removeLoginFailListener(this);
        }
    }

    @Override
    public void onPTAppEvent(int eventId, long param) {
        Logger2.debug(TAG, "onPTAppEvent event = " + eventId + " result = " + param);
        // Only two event ids are handled: one is routed to onSinkLogout and the other to
        // onSinkBeforeLogout; all others are ignored.
        switch (eventId) {
            case 1:
                onSinkLogout(param);
                break;
            case 70:
                onSinkBeforeLogout(param);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPTAppCustomEvent(int eventId, long param) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageName", pageName);
        outState.putBoolean("showBottom", showBottom);
        // putParcelableArrayList takes an ArrayList, hence the cast. The selection is saved even
        // when it is null.
        if (userAccounts != null) {
            outState.putParcelableArrayList(ALL_ACCOUNT_LIST_KEY, (ArrayList<? extends Parcelable>) userAccounts);
        }
        outState.putParcelableArrayList(SELECT_ACCOUNT_LIST_KEY, selectedAccounts);
    }

    @Override
    public void onShowPasswordExpiredDialog(@Nullable String accessURL) {
        Logger2.debug(TAG, "onShowPasswordExpiredDialog url = " + accessURL);
    }

    /**
     * Queued like onSinkBeforeLogout. On the Signout page it removes every selected account from
     * loginApp and from the list, resets the button and selection, and then dismisses the waiting
     * dialog and opens the welcome screen. On the other pages it only hides the connecting dialog.
     */
    public void onSinkLogout(long result) {
        getNonNullEventTaskManagerOrThrowException().push("sinkLogout", new EventTask("sinkLogout") {
            @Override
            public void run(EventTarget target) {
                if (target instanceof SwitchAccountFragment) {
                    SwitchAccountFragment fragment = SwitchAccountFragment.this;
                    fragment.showConnecting(false);
                    if (fragment.pageType == SwitchAccountListAdapter.SwitchAccountPageType.Signout) {
                        for (UserAccount account : fragment.selectedAccounts != null
                                ? fragment.selectedAccounts : new ArrayList<UserAccount>()) {
                            if (loginApp != null) {
                                loginApp.removeAccount(account.snsType, account.zoomUid, account.url);
                            }
                            if (userAccounts != null) {
                                userAccounts.remove(account);
                            }
                        }
                        updateViews(false);
                        updateSignOutButton(null);
                        fragment.refreshSelection(fragment.pageType == SwitchAccountListAdapter.SwitchAccountPageType.Signout);
                        fragment.onWebLogoutResult(result);
                    }
                }
            }
        });
    }
}
