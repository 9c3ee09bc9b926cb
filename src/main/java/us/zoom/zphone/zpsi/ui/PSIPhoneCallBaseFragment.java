/*
 * Hosts a phone call tab with two call-history pages, all calls and missed calls, in a ViewPager2
 * that the user cannot swipe, plus chip tabs, an error banner, a voicemail menu item and several
 * badges. onCreateView builds the chips through the navigation scope, creates the pager and
 * registers every listener; onDestroyView removes them again. Listener callbacks lead into
 * refreshCurrentTab, updateErrorMessage, updateMissedBadge and updatePhoneTabBubble, which keep
 * the chips, the page and the badges in step. Dialing checks permissions first. While a request is
 * open, the number waits in pendingPhoneNumber until handlePermissionResult can dial it.
 */
package us.zoom.zphone.zpsi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.eventbus.Subscribe;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import us.zoom.business.tab.ZMTabAction;
import us.zoom.libtools.receiver.NetworkStatusReceiver;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.api.IMainService;
import us.zoom.prism.badge.NotifierBadge;
import us.zoom.prism.badge.NotifierBadgeStyle;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.chip.ZMPrismChipLayout;
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout;
import us.zoom.proguard.NavigationFakeSearchHandler;
import us.zoom.proguard.BackPressHandler;
import us.zoom.proguard.NavigationFloatingActionButtonHandler;
import us.zoom.proguard.EventTaskManager;
import us.zoom.proguard.MenuIcon;
import us.zoom.proguard.SipLineEventData;
import us.zoom.proguard.SipLineManager;
import us.zoom.proguard.PageOwner;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PopupMenu2;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.SelectModeCallback;
import us.zoom.proguard.PopupMenuItem;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.BuddySyncCallback;
import us.zoom.proguard.BadgeBinder;
import us.zoom.proguard.TopBarListener;
import us.zoom.proguard.EventBusHelper;
import us.zoom.proguard.TabEvent;
import us.zoom.proguard.MeetingPageCallback;
import us.zoom.proguard.NavigationTopBarConfigProvider;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.AppContextHolder4;
import us.zoom.proguard.MoreMenuProvider;
import us.zoom.proguard.FragmentListPagerAdapter;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.EventTask;
import us.zoom.proguard.TabActionParam;
import us.zoom.uicommon.dialog.PermissionUnableAccessDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.uicommon.widget.view.ZMAlertView;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.server.IModuleBaseListenerUI;
import us.zoom.zphone.server.CmmSIPCallListener;
import us.zoom.zphone.zpbx.server.ISIPLineMgrEventSinkUI;
import us.zoom.zphone.zpbx.ui.ConnectAlertNewNavView;
import us.zoom.zphone.zpbx.ui.SipBatteryOptDialog;
import us.zoom.zphone.zpbx.ui.SipDialKeyboardFragment;
import us.zoom.zphone.zpsi.CmmPSIServiceHelper;
import us.zoom.zphone.zpsi.server.CallHistoryMgr;
import us.zoom.zphone.zpsi.server.IPSICallServiceListenerUI;
import us.zoom.zphone.zpsi.server.mitel.MitelServiceManager;

/**
 * Chip ids and pager positions are kept aligned so that each chip id equals its page position plus
 * one; refreshCurrentTab and onSelect depend on this mapping.
 */
public class PSIPhoneCallBaseFragment extends ZMDialogFragment implements View.OnClickListener,
        BackPressHandler, NavigationFloatingActionButtonHandler, MeetingPageCallback,
        ZMPrismChipTabLayout.OnChipTabSelectListener, TopBarListener, NavigationFakeSearchHandler,
        MoreMenuProvider {
    private static final String TAG = "PSIPhoneCallBaseFragment";
    /**
     * Chip ids passed to setTabId in onCreateView, to findChipById and to selectChip.
     */
    private static final int TAB_ALL = 1;
    private static final int TAB_MISSED = 2;
    /**
     * Pager positions; they must match the order of the list returned by createFragments.
     */
    public static final int PAGE_ALL = 0;
    public static final int PAGE_MISSED = 1;
    private static final int DEFAULT_TAB_INDEX = 1;
    public ZMAlertView errorMsgView;
    public ViewPager2 contentPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Bound to the main looper so that the delayed chip selection in switchToHistoryTab runs on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ZMPrismButton menuButton;
    private NotifierBadge missedBadge;
    /**
     * Set only by onWMIActive; it decides whether onCreateIconMenu offers the voicemail item and
     * whether updateMissedBadge shows a badge.
     */
    private boolean isWmiActive;
    /**
     * Holds 0 for no messages, -1 for messages with no known count, or the positive count, as set
     * in onWMIMessageCountChanged.
     */
    private int missedMsgCount;
    private ZMPrismChipTabLayout tabLayout;
    /**
     * When true, updateErrorMessage shows the conflict text ahead of every other error source.
     */
    public boolean hasConflictError;
    /**
     * Line events for lines that SipLineManager does not report as this user's are passed to the
     * superclass and otherwise ignored.
     */
    private ISIPLineMgrEventSinkUI.SimpleSIPLineMgrEventSinkUIListener sipLineEventSink =
            new ISIPLineMgrEventSinkUI.SimpleSIPLineMgrEventSinkUIListener() {

                @Override
                public void onLineEvent(String lineKey, SipLineEventData callCtrl) {
                    super.onLineEvent(lineKey, callCtrl);
                    if (SipLineManager.getInstance().isMyLine(lineKey)) {
                        onCallStateChanged();
                        updateErrorMessage();
                    }
                }
            };

    /**
     * Starts at 0, the all-calls page. The page-change callback compares it with the new position
     * to detect leaving the missed page.
     */
    private int lastPageIndex;

    /**
     * Both a history change and a finished sync reload the visible page through refreshCurrentTab.
     * That method does nothing while the fragment is hidden or detached.
     */
    private CmmSIPCallListener.SIPCallListener sipCallListener = new CmmSIPCallListener.SIPCallListener() {
        @Override
        public void onCallHistoryChanged() {
            super.onCallHistoryChanged();
            refreshCurrentTab();
        }

        @Override
        public void onCallHistorySynced() {
            super.onCallHistorySynced();
            refreshCurrentTab();
        }
    };

    /**
     * Only this code makes handlePermissionResult dial the pending number; requests made with the
     * visible code only get the denial handling.
     */
    private static final int REQUEST_CODE_CALL_PERMISSION = 11;
    private static final int REQUEST_CODE_VISIBLE_PERMISSION = 13;

    /**
     * Filled by dialNumber only when a permission request was just issued; handlePermissionResult
     * dials it and then clears both fields.
     */
    public String pendingPhoneNumber;
    public String pendingDisplayName;

    /**
     * Only resets the missed-call count; it returns quietly if the main service or its history
     * manager is unavailable.
     */
    private void clearCallHistory() {
        IMainService iMainService = ServiceLocator3.getInstance().getService(IMainService.class);
        if (iMainService == null) {
            return;
        }
        CallHistoryMgr callHistoryMgr = (CallHistoryMgr) iMainService.getCallHistoryMgr();
        if (callHistoryMgr == null) {
            return;
        }
        callHistoryMgr.clearMissedCallCount();
    }

    /**
     * Source of the number shown on the missed chip, both when the chip is built and in
     * updateMissedTabBadge.
     */
    private int getMissedCallCount() {
        return CmmSIPCallManager.getInstance().getMissedCallCount(true);
    }

    /**
     * Leaves select mode on the current page before switching, so a selection is not carried onto
     * the other page. The page changes without animation, and refreshCurrentTab then aligns the
     * chip and badges with the new position.
     */
    private void selectAllTab() {
        dismissBackFragment();
        if (contentPager != null) {
            contentPager.setCurrentItem(PAGE_ALL, false);
        }
        refreshCurrentTab();
    }

    private void selectMissedTab() {
        dismissBackFragment();
        if (contentPager != null) {
            contentPager.setCurrentItem(PAGE_MISSED, false);
        }
        refreshCurrentTab();
    }

    /**
     * Returns true only when the current page implements SelectModeCallback, was in select mode
     * and has now left it; otherwise nothing changes and false is returned.
     */
    protected boolean dismissBackFragment() {
        boolean isBack = false;
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof SelectModeCallback) {
            SelectModeCallback selectTab = (SelectModeCallback) fragment;
            if (selectTab.isSelectMode()) {
                selectTab.exitSelectMode();
                isBack = true;
            }
        }
        return isBack;
    }

    /**
     * Dials the voicemail number taken from the phone integration and passes it as both number and
     * display name. Nothing happens when there is no integration or the number is empty.
     */
    private void openVoiceMail() {
        dismissBackFragment();
        PhoneProtos.SipPhoneIntegration pbxIntegration = SipLineManager.getInstance().getSipPhoneIntegration();
        if (pbxIntegration != null) {
            String vmNumber = pbxIntegration.getVoiceMail();
            if (!StringUtils.isEmptyOrNull(vmNumber)) {
                dialNumber(vmNumber, vmNumber);
            }
        }
    }

    /**
     * On tablets the keypad is shown through the manager returned by getFragmentManagerByType; on
     * phones it is shown from this fragment.
     */
    private void openDialKeyboard() {
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            FragmentManager fmManager = getFragmentManagerByType(1);
            SipDialKeyboardFragment.show(fmManager, true);
        } else {
            SipDialKeyboardFragment.show(this);
        }
    }

    /**
     * checkPermissions returns true when it had to ask for permissions. In that case the call is
     * deferred: for example, dialNumber with a missing permission stores the number and name, and
     * the call starts from handlePermissionResult once the user grants it.
     */
    public void dialNumber(String phoneNumber, String displayName) {
        if (StringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }

        if (!checkPermissions(REQUEST_CODE_CALL_PERMISSION)) {
            callNumber(phoneNumber, displayName);
        } else {
            this.pendingPhoneNumber = phoneNumber;
            this.pendingDisplayName = displayName;
        }
    }

    /**
     * Returns true when at least one permission needed for a call is missing and a request was
     * sent with requestCode; returns false when nothing is missing.
     */
    private boolean checkPermissions(int requestCode) {
        String[] permissions = ZmPermissionUIUtils.checkPermissionsForMakeCall(this);
        if (permissions.length > 0) {
            zm_requestPermissions(permissions, requestCode);
            return true;
        }
        return false;
    }

    /**
     * Builds a popup item whose id is later read back in onMenuItemClick.
     */
    private PopupMenuItem createMenuItem(int itemCode, int labelResId, int iconResId) {
        PopupMenuItem item = new PopupMenuItem(getString(labelResId));
        item.setItemId(itemCode);
        item.setIcon(new MenuIcon(iconResId));
        return item;
    }

    /**
     * If canMakeCall refuses, the number is dropped without any retry. Otherwise the actual call
     * is posted to run 1000 ms later through the PSI service helper.
     */
    private void callNumber(String phoneNumber, String callerName) {
        if (CmmSIPCallManager.getInstance().canMakeCall(this.getContext())) {
            CmmPSIServiceHelper.getInstance().postDelayed(1000L, () -> {
                CmmSIPCallManager.getInstance().callNumber(phoneNumber, callerName);
                return null;
            });
        }
    }

    /**
     * Available only while the call service is running and PSI reports itself online; either
     * condition alone gives false.
     */
    @Override
    public boolean isSipCallAvailable() {
        CmmSIPCallManager instance = CmmSIPCallManager.getInstance();
        boolean isPSIOnline = instance.isPSIOnline();
        return !instance.isServiceStopped() && isPSIOnline;
    }

    protected ZMPrismChipTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Returns null until onCreateView has set both the pager and its adapter, so every caller must
     * handle null.
     */
    public Fragment getCurrentFragment() {
        if (contentPager != null && pagerAdapter != null) {
            int position = contentPager.getCurrentItem();
            return pagerAdapter.getFragment(position);
        }
        return null;
    }

    /**
     * The order is fixed: index 0 is the all-calls page and index 1 the missed page, matching
     * PAGE_ALL and PAGE_MISSED. An override must keep the same positions.
     */
    protected ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(PSICallHistoryFragment.newInstance(false));
        fragments.add(PSICallHistoryFragment.newInstance(true));
        return fragments;
    }

    /**
     * When an override returns false, updateMissedBadge uses a count of 0, so no badge is attached
     * to the menu button.
     */
    public boolean isMissedTabAvailable() {
        return true;
    }

    /**
     * Does nothing without a tab layout or a missed chip. Otherwise it refreshes the chip count
     * and then the navigation item badge.
     */
    protected void updateMissedTabBadge() {
        if (getTabLayout() != null) {
            ZMPrismChipTabLayout.ChipTab tabItem =
                    (ZMPrismChipTabLayout.ChipTab) getTabLayout().findChipById(TAB_MISSED);
            if (tabItem != null) {
                tabItem.setBadgeCount(getMissedCallCount());
                updatePhoneTabBubble();
            }
        }
    }

    /**
     * A negative badge count becomes a dot, stored with count 1; any other value is shown as a
     * number. For example, -1 gives a dot and 3 gives the number 3.
     */
    protected void updatePhoneTabBubble() {
        AppContextHolder4.runWithNavigationScope(this, "PSIPhoneCallBaseFragment.updatePhoneTabBubble", scope -> {
            PageOwner item = scope.getItem();
            int badgeCount = CmmPSIServiceHelper.getInstance().getPhoneTabBadgeCount();

            if (badgeCount < 0) {
                item.getBadge().setStyle(NotifierBadgeStyle.DOT);
                item.getBadge().setCount(1);
            } else {
                item.getBadge().setStyle(NotifierBadgeStyle.NUMBER);
                item.getBadge().setCount(badgeCount);
            }

            return Unit.INSTANCE;
        });
    }

    /**
     * menuButton is only set when onCreateIconMenu ran while WMI was active, so the badge is never
     * built before the voicemail icon exists.
     */
    public void updateMissedBadge() {
        if (menuButton == null) {
            return;
        }
        // The old badge is detached before a new one is created, so repeated updates do not stack
        // badges on the button.
        if (missedMsgCount != 0 && isWmiActive) {
            if (missedBadge != null) {
                missedBadge.detach();
            }
            // For example, missedMsgCount -1 with the missed tab available attaches a badge with
            // its number hidden and stored as 1, while 4 attaches a badge showing 4.
            int count = isMissedTabAvailable() ? missedMsgCount : 0;
            if (count != 0 && isWmiActive) {
                missedBadge = new NotifierBadge(menuButton.getContext());
                missedBadge.setMode(-2);
                // a negative count shows the badge without a number
                missedBadge.setNumberVisible(count > 0);
                missedBadge.setNumber(count < 0 ? 1 : count);
                // The offset lambda receives the button size and places the badge from the right
                // edge of the button's width at the top.
                BadgeBinder.attach(missedBadge, menuButton, (width, height) ->
                        new int[]{width - ActivityUtils.dpToPx(9.0F), ActivityUtils.dpToPx(0.0F)});
            }
        } else if (missedBadge != null) {
            missedBadge.setNumberVisible(false);
            missedBadge.detach();
        }
    }

    /**
     * Returns early without an activity because getString needs the fragment to be attached. The
     * checks run in a fixed order: conflict flag, then an unregistered service in the mode that
     * isMitelMode checks, then the call manager's own message. It ends by refreshing the voicemail
     * menu.
     */
    public void updateErrorMessage() {
        if (getActivity() == null) {
            return;
        }
        String errorMsg = null;
        if (hasConflictError) {
            errorMsg = getString(R.string.zm_sip_conflict_error_msg_124988);
        } else if (CmmSIPCallManager.getInstance().isMitelMode()
                && !MitelServiceManager.getInstance().isRegistered()) {
            errorMsg = MitelServiceManager.getInstance().getErrorMessage();
        } else if (CmmSIPCallManager.getInstance().hasErrorMessage()) {
            errorMsg = CmmSIPCallManager.getInstance().getErrorMessage();
        }
        // An empty or null message hides the banner rather than showing blank text; errorMsgView
        // is expected to be set by onCreateView.
        if (StringUtils.isEmptyOrNull(errorMsg)) {
            errorMsgView.hide();
        } else {
            errorMsgView.setText(errorMsg);
            errorMsgView.show();
        }
        updateVoiceMailState();
    }

    @Override
    public boolean isAicPlusEnabled() {
        IMainService iMainService = ServiceLocator3.getInstance().getService(IMainService.class);
        return iMainService != null && iMainService.isAicPlusEnabled();
    }

    /**
     * Every network change, connected or not, only triggers the onCallStateChanged hook.
     */
    NetworkStatusReceiver.SimpleNetworkStatusListener networkStatusListener =
            new NetworkStatusReceiver.SimpleNetworkStatusListener() {
                @Override
                public void onNetworkStateChanged(boolean isNetWorkIsConnected, int oldType, String oldSSID,
                              boolean isNetworkMetered, int newType, String newSsid) {
                    super.onNetworkStateChanged(isNetWorkIsConnected, oldType, oldSSID, isNetworkMetered, newType,
                            newSsid);
                    onCallStateChanged();
                }
            };

    private IModuleBaseListenerUI.ModuleBaseListener moduleListener =
            new IModuleBaseListenerUI.SimpleModuleBaseListener() {
        @Override
        public void onNetworkConnectionChanged(boolean isNetconnect) {
            super.onNetworkConnectionChanged(isNetconnect);
            onCallStateChanged();
        }

        @Override
        public void onModuleEvent(int event) {
            super.onModuleEvent(event);
            // Only event value 0 counts here, and only while the service is not stopped; the flag
            // is then raised and the banner redrawn.
            if (event == 0 && !CmmSIPCallManager.getInstance().isServiceStopped()) {
                hasConflictError = true;
                updateErrorMessage();
            }
        }
    };

    protected IPSICallServiceListenerUI.PSIServiceListener psiCallListener =
            new IPSICallServiceListenerUI.PSIServiceListener() {
        @Override
        public void onWMIActive(boolean active_or_not) {
            Logger2.info(TAG, "OnWMIActive() called with: active_or_not = [" + active_or_not + "]");
            // The flag is stored before the updates because updateVoiceMailState and
            // updateMissedBadge both read it.
            isWmiActive = active_or_not;
            updateVoiceMailState();
            updateMissedBadge();
            updatePhoneTabBubble();
        }

        @Override
        public void onWMIMessageCountChanged(int oldMsgCount, int newMsgCount, boolean hasMessage) {
            Logger2.info(TAG, "OnWMIMessageCountChanged() called with: oldMsgCount = [" + oldMsgCount
                    + "], newMsgCount = [" + newMsgCount + "], hasMessage = [" + hasMessage + "]");
            // Example: hasMessage true with 5 gives 5, hasMessage true with 0 gives -1, and
            // hasMessage false gives 0 whatever the new count is.
            if (hasMessage) {
                if (newMsgCount > 0) {
                    missedMsgCount = newMsgCount;
                } else {
                    missedMsgCount = -1;
                }
            } else {
                missedMsgCount = 0;
            }
            updateMissedBadge();
            updatePhoneTabBubble();
        }

        @Override
        public void onServiceStateChanged() {
            updateErrorMessage();
        }
    };

    /**
     * Asks the top bar to rebuild its menu so the voicemail item from onCreateIconMenu follows the
     * current WMI state.
     */
    protected void updateVoiceMailState() {
        AppContextHolder4.runWithNavigationScope(this, "PSIPhoneCallBaseFragment.updateVoiceMailState", scope -> {
            scope.getTopBarConfig().refreshMenu();
            return Unit.INSTANCE;
        });
    }

    /**
     * Empty hook that subclasses can override; line events, network changes and refreshCurrentTab
     * all call it.
     */
    public void onCallStateChanged() {
    }

    @Override
    public String fabContentDescription() {
        return getString(R.string.zm_sip_keypad_desc_117773);
    }

    /**
     * Shows the battery optimisation dialog only when the dialog reports it should be shown and
     * SIP phone is enabled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (SipBatteryOptDialog.shouldShow() && CmmSIPCallManager.getInstance().isSipPhoneEnabled()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            SipBatteryOptDialog.newInstance().show(fm, SipBatteryOptDialog.class.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled. The number and display name come from the result
        // extras, and dialing happens only for a successful result with a non-empty number.
        if (requestCode == 1090) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null) {
                return;
            }
            String toNumber = data.getStringExtra("RESULT_PHONE_NUMBER");
            String displayName = data.getStringExtra("RESULT_DISPLAY_NAME");
            if (!TextUtils.isEmpty(toNumber)) {
                dialNumber(toNumber, displayName);
            }
        }
    }

    /**
     * Delegates to the current page when it implements BuddySyncCallback; otherwise returns false
     * so the press is not consumed here.
     */
    public boolean onBackPressed() {
        Fragment f = getCurrentFragment();
        if (f instanceof BuddySyncCallback) {
            BuddySyncCallback selectTab = (BuddySyncCallback) f;
            return selectTab.onBackPressed();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Views with other ids are ignored.
        int id = v.getId();
        if (id == R.id.panelTabAll) {
            selectAllTab();
        } else if (id == R.id.panelTabMissed) {
            selectMissedTab();
        } else if (id == R.id.email) {
            openVoiceMail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment embedded in its container instead of showing it as a dialog.
        setShowsDialog(false);
    }

    /**
     * Keeps the button as the anchor for the missed badge. The item id 1 is the one
     * onMenuItemClick maps to voicemail, and no item is returned while WMI is inactive.
     */
    @Override
    public PopupMenuItem onCreateIconMenu(ZMPrismButton button) {
        if (isWmiActive) {
            menuButton = button;
            return createMenuItem(1, R.string.zm_sip_voicemail_74435, R.drawable.zm_ic_psi_call_voicemail);
        }
        return null;
    }

    /**
     * This tab adds nothing to the overflow menu.
     */
    @Override
    public List<List<PopupMenuItem>> onCreateMenuItems(Fragment target, PopupMenu2 menu) {
        return Collections.emptyList();
    }

    /**
     * The navigation scope work runs before the pager is created, so tabLayout may already be set
     * when the pager callback and refreshCurrentTab later read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zm_sip_call_new_nav, container, false);
        AppContextHolder4.runWithNavigationScope(this, "PSIPhoneCallBaseFragment.onCreateView", scope -> {
            // Prefers the top bar's context so the alert view is themed like the bar; with no
            // context at all the tab setup is skipped.
            Context context = scope.getTopBar() != null ? scope.getTopBar().getContext() : this.getContext();
            if (context == null) {
                return Unit.INSTANCE;
            }
            NavigationTopBarConfigProvider navigationTopBarProfile = scope.getTopBarConfig();
            ConnectAlertNewNavView errorMessageViewNavigation = new ConnectAlertNewNavView(context);
            navigationTopBarProfile.setAlertView(errorMessageViewNavigation);
            scope.getTopBarController().setTopBarListener((TopBarListener) this);

            // Uses the navigation top bar's tab layout unless the controller uses its own tab bar;
            // in that case the layout's own chip bar is shown instead.
            if (!scope.getTopBarController().usesOwnTabBar()) {
                navigationTopBarProfile.showTabBar();
                tabLayout = navigationTopBarProfile.getTabLayout();
            } else {
                tabLayout = contentView.findViewById(R.id.tab_bar_layout);
                tabLayout.setVisibility(View.VISIBLE);
            }

            if (tabLayout != null) {
                // Clearing first keeps a recreated view from getting a second pair of chips.
                tabLayout.clearChips();

                ZMPrismChipTabLayout.ChipTab tabAll =
                        new ZMPrismChipTabLayout.ChipTab(getString(R.string.zm_tab_call_all_14480));
                // Ids 1 and 2 are TAB_ALL and TAB_MISSED, each equal to its page position plus
                // one.
                tabAll.setTabId(1);
                tabLayout.addChip(tabAll);
                ZMPrismChipTabLayout.ChipTab tabMissed =
                        new ZMPrismChipTabLayout.ChipTab(getString(R.string.zm_tab_call_missed_14480));
                tabMissed.setTabId(2);
                tabMissed.setBadgeCount(getMissedCallCount());
                tabLayout.addChip(tabMissed);

                tabLayout.setBadgeStyle(NotifierBadgeStyle.NUMBER);
                tabLayout.setOnChipTabSelectListener(this);
            }

            return Unit.INSTANCE;
        });

        ArrayList<Fragment> fragments = createFragments();
        contentPager = contentView.findViewById(R.id.contentPager);
        // Pages change only through the chips or clicks, never by swiping. The offscreen limit
        // equals the page count, so both pages stay alive.
        contentPager.setUserInputEnabled(false);
        contentPager.setOffscreenPageLimit(fragments.size());
        errorMsgView = contentView.findViewById(R.id.txtErrorMsg);

        pagerAdapter = new FragmentListPagerAdapter(this, fragments);
        if (contentPager != null) {
            contentPager.setAdapter(pagerAdapter);

            // Example: moving from position 1 to 0 clears the missed count and refreshes the
            // missed chip, while moving from 0 to 1 only records the new index.
            contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if(lastPageIndex == PAGE_MISSED && lastPageIndex != position){
                        clearCallHistory();
                        updateMissedTabBadge();
                    }
                    lastPageIndex = position;
                }
            });
        }

        // Each registration here is matched by a removal in onDestroyView, so the listeners live
        // exactly as long as the view.
        IPSICallServiceListenerUI.getInstance().addListener(psiCallListener);
        SipLineManager.getInstance().addListener(sipLineEventSink);
        CmmSIPCallManager.getInstance().addNetworkStatusListener(networkStatusListener);
        CmmSIPCallManager.getInstance().addListener(sipCallListener);
        IModuleBaseListenerUI.getInstance().addListener(moduleListener);

        IMainService service = ServiceLocator3.getInstance().getService(IMainService.class);

        // Registering on the event bus lets onPhoneTabEvent receive TabEvent posts.
        EventBusHelper.getInstance().register(this);

        // Hook for subclasses, run after the pager, listeners and bus registration are in place.
        onViewCreatedExtra();
        return contentView;
    }

    public void onViewCreatedExtra(){

    }

    /**
     * Removes the same five listeners and the bus registration added in onCreateView, then runs
     * the subclass hook before the superclass teardown.
     */
    @Override
    public void onDestroyView() {
        CmmSIPCallManager.getInstance().removeNetworkStatusListener(networkStatusListener);
        SipLineManager.getInstance().removeListener(sipLineEventSink);
        IPSICallServiceListenerUI.getInstance().removeListener(psiCallListener);
        CmmSIPCallManager.getInstance().removeListener(sipCallListener);
        IModuleBaseListenerUI.getInstance().removeListener(moduleListener);
        EventBusHelper.getInstance().unregister(this);

        onDestroyViewExtra();
        super.onDestroyView();
    }

    public void onDestroyViewExtra(){

    }

    @Override
    public void onFloatingActionClicked() {
        openDialKeyboard();
    }

    @Override
    public boolean shouldShowFakeSearchBar() {
        return false;
    }

    @Override
    public void onSearch(String keyword) {
    }

    /**
     * Only refreshes the navigation badge; the selected tab name is not used.
     */
    @Override
    public void onSelected(String tabName) {
        updatePhoneTabBubble();
    }

    @Override
    public boolean shouldShowFloatingActionButton() {
        return true;
    }

    public void onKeyboardOpen() {
    }

    public void onKeyboardClosed() {
    }

    @Override
    public void onMenuItemClick(Fragment target, PopupMenuItem item) {
        int itemCode = item.getItemId();
        // Id 1 is the voicemail item built in onCreateIconMenu; other ids are ignored.
        if (itemCode == 1) {
            openVoiceMail();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is handled later as a posted task rather than directly. Without an event task
        // manager nothing is posted, and a pending number is neither dialed nor cleared.
        EventTaskManager manager = getEventTaskManager();
        if (manager != null) {
            EventTask callEvent = new EventTask("PhoneCallFragmentPermissionResult") {

                @Override
                public void run(EventTarget target) {
                    if (target instanceof PSIPhoneCallBaseFragment) {
                        PSIPhoneCallBaseFragment callTab = (PSIPhoneCallBaseFragment) target;
                        // The task can run after the fragment has been detached, so it stops
                        // unless the target is still added.
                        if (!callTab.isAdded()) {
                            return;
                        }
                        callTab.handlePermissionResult(requestCode, permissions, grantResults);

                    }
                }
            };
            manager.post("PhoneCallFragmentPermissionResult", callEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground re-syncs the chip, badges, banner and call-state hook.
        refreshCurrentTab();
    }

    @Override
    public void onSelect(ZMPrismChipTabLayout.TabChip chipItem, ZMPrismChipTabLayout chipTabLayout) {
        int id = ((ZMPrismChipTabLayout.ChipTab) chipItem).getTabId();
        // Ids other than TAB_ALL and TAB_MISSED are ignored.
        switch (id) {
            case TAB_ALL:
                selectAllTab();
                break;
            case TAB_MISSED:
                selectMissedTab();
                break;
        }
    }

    @Override
    public boolean shouldShowMoreMenu() {
        return false;
    }

    @Override
    public int onZMTabGetPAAPNavigateLocate() {
        return 3;
    }

    /**
     * Without a view there is no pager page to delegate to, so the press is reported as not
     * handled.
     */
    @Override
    public boolean onZMTabBackPressed() {
        if (getView() == null) {
            return false;
        }
        return onBackPressed();
    }

    /**
     * Always returns false, even after it schedules the switch to the history tab.
     */
    @Override
    public boolean onZMTabHandleTabAction(ZMTabAction tabAction, TabActionParam tabInfo) {
        if (tabAction == null) {
            return false;
        }
        if (getView() == null) {
            return false;
        }

        if (tabAction == ZMTabAction.TAB_ACTION_SWITCH_TO_HISTORY) {
            switchToHistoryTab();
        }
        return false;
    }

    public void switchToHistoryTab() {
        // Runs 200 ms later on the main thread. isAdded is checked again because the fragment may
        // be detached by then.
        this.mainHandler.postDelayed(() -> {
            if (this.isAdded()) {
                ZMPrismChipLayout chipLayout = getTabLayout();
                if (chipLayout != null) {
                    chipLayout.selectChip(TAB_ALL);
                }
            }
        }, 200);
    }

    @Override
    public void onZMTabKeyboardOpen() {
        if (getView() == null) {
            return;
        }
        onKeyboardOpen();
    }

    @Override
    public void onZMTabKeyboardClosed() {
        if (getView() == null) {
            return;
        }
        onKeyboardClosed();
    }

    @Override
    public Drawable getFloatingActionButtonIcon() {
        Context context = this.getContext();
        // Falls back to the interface's default icon when the fragment has no context.
        return context == null ? NavigationFloatingActionButtonHandler.super.getFloatingActionButtonIcon() : context.getDrawable(R.drawable.ic_pbx_dial_pad);
    }

    /**
     * Rebuilds the page list from createFragments and updates the offscreen limit so that every
     * new page also stays alive.
     */
    protected void setupPagerAdapter() {
        ArrayList<Fragment> fragments = createFragments();

        if (contentPager != null) {
            contentPager.setOffscreenPageLimit(fragments.size());
        }

        if (pagerAdapter != null) {
            pagerAdapter.setFragments(fragments);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible and is attached, it refreshes and asks again for
        // any missing call permissions, using the visible request code.
        if (isVisibleToUser && isAdded()) {
            refreshCurrentTab();
            checkPermissions(REQUEST_CODE_VISIBLE_PERMISSION);
        }
    }

    @Subscribe
    public void onPhoneTabEvent(TabEvent event) {
        // Only reacts while visible and for the two phone tab names; the all or missed history
        // page then scrolls to the top.
        if (isVisible() && ("Phone".equals(event.getTabName()) || "TabletTabPhone".equals(event.getTabName()))) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof PSICallHistoryFragment) {
                ((PSICallHistoryFragment) currentFragment).scrollToTop();
            }
        }
    }

    protected void refreshCurrentTab() {
        // Example: on page 1 with chip 2 selected, only the missed badge is refreshed; on page 1
        // with chip 1 selected, chip 2 is selected instead. The error banner and the call-state
        // hook are updated in both cases.
        if (getUserVisibleHint() && isAdded() && contentPager != null) {
            int position = contentPager.getCurrentItem();
            ZMPrismChipLayout chipLayout = getTabLayout();
            if (chipLayout != null) {
                // chip ids are page positions plus one
                if (chipLayout.getSelectedChip() != null &&
                        ((ZMPrismChipTabLayout.ChipTab) chipLayout.getSelectedChip()).getTabId() == position + 1
                ) {
                    updateMissedTabBadge();
                } else {
                    chipLayout.selectChip(position + 1);
                }
            }
            onCallStateChanged();
            updateErrorMessage();
        }
    }

    protected void handlePermissionResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The loop indexes grantResults with the same index as permissions, so both arrays must
        // have the same length.
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // The first denied permission ends the handling, except BLUETOOTH_CONNECT, whose
            // denial is skipped. When no rationale should be shown, the unable-to-access dialog is
            // opened for that permission. Either way, no call is placed.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                FragmentActivity host = getActivity();
                if (host == null) {
                    return;
                }
                if ("android.permission.BLUETOOTH_CONNECT".equals(permissions[i])) {
                    continue;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(host, permissions[i])) {
                    FragmentManager fm = host.getSupportFragmentManager();
                    PermissionUnableAccessDialog.show(fm, permissions[i]);
                }
                return;
            }
        }
        // Reached only when every permission was granted or the only denial was BLUETOOTH_CONNECT.
        // The pending fields are cleared even when no number was waiting.
        if (requestCode == REQUEST_CODE_CALL_PERMISSION) {
            if (pendingPhoneNumber != null) {
                callNumber(pendingPhoneNumber, pendingDisplayName);
            }
            pendingPhoneNumber = null;
            pendingDisplayName = null;
        }
    }
}
