/*
 * Shows the call history list, either every call or only missed calls as chosen by the fragment
 * argument, with pull-to-refresh, a per-row action menu and a multi-select mode whose bottom panel
 * is added straight to the activity window. Call, history, SIP, service-status and buddy-sync
 * listeners do not touch the list themselves. They post one of two debounced runnables on a
 * main-thread handler: a full reload from CmmPSIServiceHelper (1 s) or a display-name refresh of
 * the rows on screen (500 ms). The isInSelectMode flag controls button state, and listener-driven
 * reloads are held back while it is set. Listeners are registered in onCreateView and removed in
 * onDestroyView, while buddy sync is attached only between onResume and onPause. Dialing is handed
 * to the parent PSIPhoneCallBaseFragment.
 */
package us.zoom.zphone.zpsi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.eventbus.Subscribe;
import com.belrozo.videobox.dialog.ConfirmAlertDialog;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.BuddyProfileLauncher;
import us.zoom.proguard.BuddySyncCallback;
import us.zoom.proguard.CallManagerProvider;
import us.zoom.proguard.ChatAppAdapterBase;
import us.zoom.proguard.ChatAppPictureUtils;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.ConfirmClickListener;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.EventBusHelper;
import us.zoom.proguard.FeatureFlags;
import us.zoom.proguard.LayoutUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.NetworkUtils;
import us.zoom.proguard.PopupMenu2;
import us.zoom.proguard.PopupMenuItem;
import us.zoom.proguard.ActionMenuItemImpl;
import us.zoom.proguard.SelectModeCallback;
import us.zoom.proguard.SelectModeEvent;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZmLoginApp;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.databinding.ZmSipCallHistoryBinding;
import us.zoom.videomeetings.databinding.ZmSipSelectAllBinding;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.dialog.InviteFailedDialog;
import us.zoom.zmsg.dialog.InviteNotSupportDialog;
import us.zoom.zmsg.dialog.StartHangoutFailedDialog;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.SimpleContextMenuDialog;
import us.zoom.zphone.ZMPhoneSearchHelper;
import us.zoom.zphone.server.CmmSIPCallListener;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.server.ICallServiceListenerUI;
import us.zoom.zphone.zpbx.ui.SipDialKeyboardFragment;
import us.zoom.zphone.zpsi.CallHistory;
import us.zoom.zphone.zpsi.CmmPSIServiceHelper;
import us.zoom.zphone.zpsi.server.CallHistoryUICallBack;
import us.zoom.zphone.zpsi.server.IPSICallServiceListenerUI;

public class PSICallHistoryFragment extends ZMDialogFragment implements View.OnClickListener, ZMBuddySyncInstance.ZMBuddyListListener, BuddySyncCallback, SelectModeCallback {

    private static final String TAG = "PhoneCallHistoryFragment";
    /**
     * The one select-mode flag. enterSelectMode sets it; exitSelectMode clears it, and so does
     * updateEmptyView when the list becomes empty. It is restored from saved state under
     * "mIsInSelectMode" in onCreateView.
     */
    private boolean isInSelectMode;

    /**
     * Bundle key written by newInstance and read in onCreateView into isMissedCallHistory, which
     * reloadHistory passes to getCallHistories to pick the missed-only list.
     */
    protected static final String MISSED_CALL_HISTORY_ARG = "ARG_IS_MISSED_CALL_HISTORY";

    /**
     * Created in onCreateView; most helpers return early when it is null, so they are safe to
     * reach from listeners that fire before the view exists.
     */
    protected ZmSipCallHistoryBinding binding;
    /**
     * Exists only between enterSelectView and hideSelectView; onSelectModeEvent and onClick check
     * it for null, so panel updates outside select mode do nothing.
     */
    private ZmSipSelectAllBinding selectModeBinding;
    private CallHistoryAdapter callHistoryAdapter;
    /**
     * Main-looper handler, so the posted runnables run on the UI thread. Both refresh runnables
     * are posted here, and onDestroyView clears everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isMissedCallHistory = false;

    /**
     * Debounce window for the visible-row refresh only; the full reload in scheduleUpdate uses its
     * own 1000 ms literal.
     */
    private static final long REFRESH_DELAY_MS = 500;

    /**
     * The action menu currently on screen. dismissContextMenu closes and clears it before a new
     * one opens, on SIP state change and when the view is destroyed.
     */
    private SimpleContextMenuDialog mContextMenuDialog;
    /**
     * Filled in onCreate from the sign service and may stay null; showContextMenu treats null as
     * IM not restricted.
     */
    private ZmLoginApp mLoginApp;

    /**
     * Full reload. reloadHistory submits the new list asynchronously and updates the empty view in
     * its callback, while refreshUi updates buttons right away from the count the adapter holds at
     * that moment.
     */
    private final Runnable refreshRunnable = () -> {
        reloadHistory();
        refreshUi();
    };

    /**
     * Lighter update that rebinds only the rows on screen, used when names may have changed but
     * the list itself has not.
     */
    private final Runnable updateItemsRunnable = this::updateVisibleItems;

    /**
     * A terminated call schedules a full reload, but not in select mode; exitSelectMode schedules
     * the deferred reload.
     */
    private final ICallServiceListenerUI.CallServiceListener callServiceListener =
            new ICallServiceListenerUI.CallServiceListenerAdapter() {

                @Override
                public void OnCallTerminate(final String callId, final int reason) {
                    super.OnCallTerminate(callId, reason);
                    if (!isSelectMode()) {
                        scheduleUpdate();
                    }
                }
            };

    /**
     * Tags for the More popup items; showMoreMenu only ever adds EDIT.
     */
    private enum MoreMenuAction {
        NONE,
        EDIT
    }

    /**
     * Menu entry that carries the data its action needs. showContextMenu fills only the fields
     * that action reads: number and name for call, number for profile, buddy jid for chat, call
     * and invite, and the history for delete. onContextMenuAction reads them back by action code.
     */
    private static class CallHistoryMenuItem extends ActionMenuItemImpl {
        /**
         * Action codes handed to ActionMenuItemImpl and read back with getAction() in
         * onContextMenuAction.
         */
        public static final int ACTION_CALL = 0;
        public static final int ACTION_CHAT = 1;
        public static final int ACTION_AUDIO_CALL = 2;
        public static final int ACTION_VIDEO_CALL = 3;
        public static final int ACTION_INVITE = 4;
        public static final int ACTION_PROFILE = 5;
        public static final int ACTION_DELETE = 6;

        private String phoneNumber;
        private String buddyJid;
        private String displayName;
        @Nullable
        private String historyId;
        @Nullable
        private CallHistory history;

        public CallHistoryMenuItem(String title, int action) {
            super(action, title);
        }
    }

    /**
     * A SIP service state change may invalidate the open menu and the current selection, so it
     * closes the menu, leaves select mode and refreshes the buttons. A call state update only
     * refreshes the buttons.
     */
    private final CmmSIPCallListener.SIPCallListener sipCallListener = new CmmSIPCallListener.SIPCallListener() {
        @Override
        public void onSipServiceStateChanged() {
            super.onSipServiceStateChanged();
            dismissContextMenu();
            exitSelectMode();
            refreshUi();

        }

        @Override
        public void onCallStateUpdated() {
            super.onCallStateUpdated();
            refreshUi();
        }
    };

    /**
     * Debounces updateVisibleItems by removing any pending post before posting again, so a burst
     * of calls runs one update 500 ms after the last. For example, calls at 0, 200 and 400 ms give
     * a single run at 900 ms.
     */
    private void scheduleRefresh() {
        if (!isAdded()) {
            return;
        }

        handler.removeCallbacks(updateItemsRunnable);
        handler.postDelayed(updateItemsRunnable, REFRESH_DELAY_MS);
    }


    private void dismissContextMenu() {
        if (mContextMenuDialog != null) {
            mContextMenuDialog.dismiss();
            mContextMenuDialog = null;
        }
    }

    /**
     * Asks each on-screen history item to recompute its display name, then rebinds just that row.
     * This keeps buddy-name changes cheap compared with a full reload.
     */
    private void updateVisibleItems() {

        if (callHistoryAdapter == null || binding == null) {
            return;
        }

        // Mid-scroll updates are skipped; the scroll listener in setupAdapter calls
        // scheduleRefresh again once scrolling goes idle.
        if (binding.recyclerViewCallHistory.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        Pair<Integer, Integer> visibleRange = getVisibleItemRange();

        // LinearLayoutManager reports -1 for either end when no row is visible, for example on an
        // empty list.
        if (visibleRange == null || visibleRange.first == -1 || visibleRange.second == -1) {
            return;
        }

        // Both ends are inclusive; first 3 and last 7 refresh five rows, 3 through 7.
        for (int i = visibleRange.first; i <= visibleRange.second; i++) {
            CallHistory history = callHistoryAdapter.getHistory(i);
            if (history != null) {
                history.updateZOOMDisplayName(); // 更新 displayName
                callHistoryAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Arguments go into a Bundle rather than a field, so the choice survives fragment recreation;
     * onCreateView reads it back.
     */
    public static PSICallHistoryFragment newInstance(boolean isMissedCallHistory) {
        Bundle args = new Bundle();
        args.putBoolean(MISSED_CALL_HISTORY_ARG, isMissedCallHistory);
        PSICallHistoryFragment fragment = new PSICallHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * History changes arrive here; like call termination, they are ignored during select mode
     * until exitSelectMode catches up.
     */
    private final CallHistoryUICallBack.CallHistoryListener mCallHistoryListener =
            new CallHistoryUICallBack.CallHistoryListener() {
                @Override
                public void onCallHistoryChanged() {
                    if (!isSelectMode()) {
                        scheduleUpdate();
                    }
                }
            };

    /**
     * Service status can change whether editing is allowed, so only the More button visibility is
     * recomputed.
     */
    private final IPSICallServiceListenerUI.PSIServiceListener mPSIServiceListener =
            new IPSICallServiceListenerUI.PSIServiceListener() {
                @Override
                public void onPSIServiceStatusChanged() {
                    updateMoreButton();
                }
            };

    /**
     * Swaps the list and the empty layout by total row count, not by selection, and finishes with
     * updateButtons so the header matches.
     */
    private void updateEmptyView() {

        if (binding == null || callHistoryAdapter == null) {
            return;
        }

        boolean isEmpty = callHistoryAdapter.getItemCount() == 0;
        binding.recyclerViewCallHistory.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.layoutEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // An empty list has nothing left to select, so the flag is cleared and updateButtons below
        // shows the normal header buttons.
        if (isEmpty) {
            isInSelectMode = false;
        }
        updateButtons();

    }

    /**
     * More is shown only when there are rows, phone features are not restricted and editing is
     * enabled; if any one fails, it is hidden. showMoreMenu uses the same three conditions for its
     * Edit item.
     */
    private void updateMoreButton() {
        if (binding == null) {
            return;
        }

        boolean showMore = hasHistoryItems()
                && (!CmmSIPCallManager.getInstance().isPhoneFeatureRestricted()
                & CmmPSIServiceHelper.getInstance().isEditEnabled());

        binding.btnMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing while the fragment is hidden or detached. Otherwise it sets the buttons, then
     * the empty view, which calls updateButtons again after possibly clearing the select flag.
     */
    private void refreshUi() {
        if (!getUserVisibleHint() || !isAdded()) {
            return;
        }
        updateButtons();
        updateEmptyView();
    }

    /**
     * Row tap handler; entries with no number are ignored, and the rest go to the parent fragment
     * with the history's display name.
     */
    private void dialHistoryEntry(@NonNull CallHistory history) {
        String phoneNumber = history.getNumber();
        if (!StringUtils.isEmptyOrNull(phoneNumber)) {
            dialFromParent(phoneNumber, history.getZOOMDisplayName());
        }
    }

    /**
     * Starts a call through the main service with the given call type; the audio menu action
     * passes 0 and the video action passes 1.
     */
    private void callContact(int abCallType, String number) {
        if (StringUtils.isEmptyOrNull(number)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        IMainService mainService = ServiceLocator3.getInstance().getService(IMainService.class);
        // Preset to a nonzero code so that a missing main service falls into the failure branch
        // and shows StartHangoutFailedDialog with 11.
        int ret = 11;
        if (mainService != null) {
            ret = mainService.startConferenceInPSI(activity, number, abCallType);
        }
        Logger2.info(TAG, "callABContact: abCallType=%d, ret=%d", abCallType, ret);

        if (ret != 0) {
            Logger2.error(TAG, "callABContact: call contact failed!");
            // Code 18 gets the not-supported dialog and every other nonzero code gets the
            // start-failed dialog with that code. Both are shown only when the host is a
            // ZMActivity.
            if (ret == 18) {
                if (activity instanceof ZMActivity) {

                    new InviteNotSupportDialog().show(((ZMActivity) activity).getSupportFragmentManager(),
                            InviteNotSupportDialog.class.getName());
                }
            } else if (activity instanceof ZMActivity) {
                StartHangoutFailedDialog.showDialog(((ZMActivity) activity).getSupportFragmentManager(),
                        StartHangoutFailedDialog.class.getName(), ret);
            }
        }
    }

    /**
     * Invites the number into the active meeting and returns only when the main service reports a
     * MeetingInfoProto as the active item. Success sends the user back to the meeting and closes
     * this activity.
     */
    private void inviteContact(String number) {
        if (StringUtils.isEmptyOrNull(number)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The invite API takes an array, so the single number is wrapped as a one-element list.
        String[] phones = {number};

        IMainService mainService = ServiceLocator3.getInstance().getService(IMainService.class);
        if (mainService == null) {
            return;
        }
        Object meetingObj = mainService.getActiveMeetingItem();
        if (!(meetingObj instanceof MeetingInfoProtos.MeetingInfoProto)) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto m = (MeetingInfoProtos.MeetingInfoProto) meetingObj;
        int ret = mainService.inviteBuddiesToConf(phones, null,
                m.getId(), m.getMeetingNumber(),
                activity.getString(R.string.zm_msg_invitation_message_template));
        Logger2.info(TAG, "inviteABContact: ret=%d", ret);

        // The same code 18 split as callContact: 18 shows the not-supported dialog, and any other
        // nonzero code shows InviteFailedDialog.
        if (ret != 0) {
            if (ret == 18) {
                if (activity instanceof ZMActivity) {
                    new InviteNotSupportDialog().show(((ZMActivity) activity).getSupportFragmentManager(),
                            InviteNotSupportDialog.class.getName());
                }
            } else {
                showInviteFailedDialog();
            }
        } else {
            backToMeetingAndFinish(activity);
        }
    }

    /**
     * The activity is finished even when the main service is missing and the return to the meeting
     * cannot be requested.
     */
    private void backToMeetingAndFinish(@NonNull Activity activity) {
        IMainService mainService = ServiceLocator3.getInstance().getService(IMainService.class);
        if (mainService != null) {
            mainService.backToMeeting();
        }
        activity.finish();
    }

    /**
     * Invites only when the call manager status is 1 or 2; showContextMenu offers the invite item
     * only for status 2.
     */
    private void inviteIfInCall(String number) {
        int callStatus = CallManagerProvider.getInstance().getCallManager().getCallStatus();
        if (callStatus == 1 || callStatus == 2) {
            inviteContact(number);
        }
    }

    /**
     * Audio call path: runs only when the call manager status is 0, which matches the status under
     * which the menu offered the audio item.
     */
    private void placeCallIfIdle(String number) {
        if (CallManagerProvider.getInstance().getCallManager().getCallStatus() == 0) {
            callContact(0, number);
        }
    }

    /**
     * Video call path: the same status-0 check, with call type 1.
     */
    private void placeCallIfIdleType1(String number) {
        if (CallManagerProvider.getInstance().getCallManager().getCallStatus() == 0) {
            callContact(1, number);
        }
    }

    /**
     * Any of the three checks silently blocks the dial: phone call restriction, a blocked SIP call
     * or a disallowed phone operation. Nothing is shown to the user.
     */
    private void dialIfAllowed(String number, String displayName) {
        if (FeatureFlags.isPhoneCallRestricted() || CmmSIPCallManager.getInstance().isSipCallBlocked()
                || !CmmSIPCallManager.getInstance().isPhoneOperationAllowed(getContext())) {
            return;
        }
        dialFromParent(number, displayName);
    }

    /**
     * The backend delete comes first. Only when it returns true are the cached copy and the
     * adapter row removed, so a failed delete leaves the list unchanged.
     */
    private void deleteHistoryItem(@Nullable CallHistory history) {
        if (history == null) {
            return;
        }
        if (CmmPSIServiceHelper.getInstance().deleteCallHistory(history.getId())) {
            CmmPSIServiceHelper.getInstance().removeCachedHistory(history);
            removeHistoryItem(history.getId());
        }
    }

    public void showDeleteConfirm() {
        // show a dialog to delete selected call history
        String title, message;
        Context fContext = requireActivity();
        // The selected count, not the total row count. One selected row uses the singular template
        // with the call-history label; any other count, such as 3, fills the plural template with
        // "3".
        int selectedCount = getAdapterItemCount();
        // add single item message
        if (selectedCount == 1) {
            title = getResources().getString(R.string.zm_sip_delete_x_items_one_169819, fContext.getString(R.string.zm_sip_call_history_61381));
        } else { // add multiple items message
            title = getResources().getString(R.string.zm_sip_delete_x_items_other_169819, String.valueOf(selectedCount));
        }
        message = getResources().getString(R.string.zm_sip_msg_delete_history_other_169819);

        if (TextUtils.isEmpty(title)) {
            return;
        }

        // Confirming deletes every selected entry and then leaves select mode; cancelling keeps
        // the selection.
        ConfirmAlertDialog.show(fContext,
                title,
                message, getString(R.string.zm_btn_delete),
                getString(R.string.zm_btn_cancel), new ConfirmClickListener() {
                    @Override
                    public void onPositiveClick() {
                        deleteSelectedHistory();
                        exitSelectMode();
                    }
                });
    }

    /**
     * Returns how many rows are selected, or 0 without an adapter; isAllSelected and
     * dispatchSelectionEvent rely on this value.
     */
    private int getAdapterItemCount() {
        if (callHistoryAdapter == null) return 0;
        return callHistoryAdapter.getSelectedCount();
    }

    /**
     * The backend clear runs only when the helper allows it, but the list is reloaded either way
     * so the screen shows whatever the backend kept.
     */
    private void clearAllCallHistory() {
        if (CmmPSIServiceHelper.getInstance().canClearAll()) {
            CmmPSIServiceHelper.getInstance().clearAll();
        }
        reloadHistory();
    }

    /**
     * Collects the ids of all selected entries for one bulk delete. The cache is pruned only if
     * that delete succeeds, and the reload runs regardless so the list matches the backend.
     */
    private void deleteSelectedHistory() {
        if (callHistoryAdapter == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (CallHistory history : callHistoryAdapter.getSelectedHistories()) {
            ids.add(history.getId());
        }
        if (CmmPSIServiceHelper.getInstance().deleteCallHistories(ids)) {
            CmmPSIServiceHelper.getInstance().removeCachedHistories(callHistoryAdapter.getSelectedHistories());
        }
        reloadHistory();
    }

    /**
     * Removes one row by id without a backend reload, then re-checks the empty state in case that
     * was the last row.
     */
    public void removeHistoryItem(String id) {
        if (callHistoryAdapter == null) return;
        callHistoryAdapter.removeById(id);
        updateEmptyView();
    }

    /**
     * Replaces a single row's data in the adapter; null records are ignored.
     */
    public void dialHistoryEntryRefresh(@Nullable CallHistory record) {
        if (record == null || callHistoryAdapter == null) {
            return;
        }
        callHistoryAdapter.updateHistory(record);
    }

    /**
     * Sets the flag before refreshUi so the header switches to the exit button. The selection is
     * cleared before the adapter enters select mode so no earlier checks carry over.
     * Pull-to-refresh is disabled while selecting, and the main service is told that the activity
     * entered select mode.
     */
    @Override
    public void enterSelectMode() {
        if (callHistoryAdapter == null) return;
        isInSelectMode = true;
        enterSelectView();
        refreshUi();
        callHistoryAdapter.clearSelection();
        callHistoryAdapter.setSelectMode(true);
        callHistoryAdapter.notifyDataSetChanged();
        if (binding != null) {
            binding.swipeRefreshLayout.setEnabled(false);
        }
        IMainService imMainSrv = ServiceLocator3.getInstance().getService(IMainService.class);
        if (imMainSrv != null) {
            imMainSrv.imActivityEnterSelectMode(getActivity());
        }
    }

    /**
     * Returns true only when select mode was actually left, and false when it was not active or
     * there is no adapter. Teardown mirrors enterSelectMode: panel removed, selection cleared,
     * swipe re-enabled, main service notified.
     */
    @Override
    public boolean exitSelectMode() {
        if (callHistoryAdapter == null) return false;
        if (isInSelectMode) {
            isInSelectMode = false;
            refreshUi();
            // History changes are not reloaded while selecting; the list catches up here.
            scheduleUpdate();
            hideSelectView();
            callHistoryAdapter.clearSelection();
            callHistoryAdapter.setSelectMode(false);
            callHistoryAdapter.notifyDataSetChanged();
            if (binding != null) {
                binding.swipeRefreshLayout.setEnabled(true);
            }
            IMainService imMainSrv = ServiceLocator3.getInstance().getService(IMainService.class);
            if (imMainSrv != null) {
                imMainSrv.imActivityExitSelectMode(getActivity());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectMode() {
        return isInSelectMode;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 現在表示中 かつ 追加済み かつ 選択モード外 の場合のみ更新
        if (isVisibleToUser && isAdded() && !isSelectMode()) {
            scheduleUpdate();
        }
    }

    /**
     * Debounces full reloads: each call cancels the pending one, so three history events inside
     * one second produce a single reload one second after the last.
     */
    public void scheduleUpdate() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000); // 1 秒後に更新
    }

    /**
     * Fetches either the full or the missed-only list. Collections.reverse mutates the list the
     * helper returned before it goes to the adapter.
     */
    private void reloadHistory() {

        if (callHistoryAdapter == null) {
            return;
        }

        List<CallHistory> filteredHistories = CmmPSIServiceHelper.getInstance().getCallHistories(isMissedCallHistory);

        // Reverse the order of call history
        Collections.reverse(filteredHistories);

        // Runs after the adapter applies the new list. It stops the swipe spinner started in
        // setupSwipeRefresh and recomputes the empty view against the new count.
        callHistoryAdapter.submitListWithCallback(filteredHistories, () -> {
            if (binding != null) {
                binding.swipeRefreshLayout.setRefreshing(false);
                updateEmptyView();
            }
        });

    }


    /**
     * Receives events from the event bus and is also called directly by toggleSelectAll,
     * dispatchSelectionEvent and enterSelectView. It ignores events outside select mode or when
     * the panel is gone.
     */
    @Subscribe
    public void onSelectModeEvent(@NonNull SelectModeEvent event) {
        Logger2.info(TAG, "[onEventInSelectMode],event:%s", event.toString());
        if (!isAdded() || !isSelectMode() || selectModeBinding == null) {
            return;
        }
        boolean canManage = CmmPSIServiceHelper.getInstance().isSelectAllEnabled();
        // When select-all is allowed, Clear all is offered only while nothing is selected and
        // Select all is always shown; otherwise both are hidden.
        if (canManage) {
            selectModeBinding.clearAll.setVisibility(event.getSelectedCount() > 0 ? View.GONE : View.VISIBLE);
            selectModeBinding.selectAll.setVisibility(View.VISIBLE);
        } else {
            selectModeBinding.clearAll.setVisibility(View.GONE);
            selectModeBinding.selectAll.setVisibility(View.GONE);
        }

        selectModeBinding.delete.setVisibility(event.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
        selectModeBinding.delete.setText(getString(R.string.zm_btn_delete_count_169819, event.getSelectedCount()));
        // Select state 2 switches the label to unselect-all; any other state shows select-all.
        if (event.getSelectState() == 2) {
            selectModeBinding.selectAll.setText(getString(R.string.zm_sip_unselect_all_169819));
        } else {
            selectModeBinding.selectAll.setText(getString(R.string.zm_sip_select_all_61381));
        }
    }

    /**
     * Compares the selected count with the total row count, so an empty list with nothing selected
     * counts as all selected. dispatchSelectionEvent checks for zero selected first.
     */
    private boolean isAllSelected() {
        if (callHistoryAdapter == null) return false;
        int selectedCount = getAdapterItemCount();
        int itemCount = callHistoryAdapter.getItemCount();
        return selectedCount == itemCount;
    }

    /**
     * 取得現在可視狀態的項目範圍
     */
    @Nullable
    private Pair<Integer, Integer> getVisibleItemRange() {
        // Returns null when there is no view or the layout manager is not linear. Otherwise it
        // returns the first and last visible positions, inclusive, either of which can be -1.
        if (binding == null) {
            return null;
        }

        RecyclerView.LayoutManager layoutManager = binding.recyclerViewCallHistory.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        return new Pair<>(firstVisibleItemPosition, lastVisibleItemPosition);
    }

    /**
     * If not everything is selected, it selects all and reports state 2; otherwise it clears the
     * selection and reports state 3. For example, with 5 rows and 2 selected, it selects all 5 and
     * sends count 5 with state 2.
     */
    private void toggleSelectAll() {
        if (callHistoryAdapter == null) {
            return;
        }

        int currentState = 0;
        if (!isAllSelected()) {
            callHistoryAdapter.selectAll();
            currentState = 1;
        } else {
            callHistoryAdapter.clearSelection();
        }

        callHistoryAdapter.notifyDataSetChanged();
        refreshUi();

        SelectModeEvent event = new SelectModeEvent();
        event.setSelectedCount(getAdapterItemCount());
        event.setSelectState(currentState != 0 ? 2 : 3);
        onSelectModeEvent(event);
    }

    /**
     * A disallowed phone operation stops the delete before the confirmation dialog is shown.
     */
    private void confirmDeleteIfAllowed() {
        if (!CmmSIPCallManager.getInstance().isPhoneOperationAllowed(getContext())) {
            return;
        }
        showDeleteConfirm();
    }

    /**
     * The same permission check gates clear-all. Confirming clears the history and leaves select
     * mode, which also removes the bottom panel.
     */
    private void confirmClearAll() {
        if (!CmmSIPCallManager.getInstance().isPhoneOperationAllowed(getContext())) {
            return;
        }
        ConfirmAlertDialog.show(
                requireActivity(),
                getString(R.string.zm_btn_clear_all_12050),
                getString(R.string.zm_pbx_trash_msg_remove_all_history_232709),
                getString(R.string.zm_btn_clear_all_12050),
                getString(R.string.zm_btn_cancel),
                new ConfirmClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Logger2.info(TAG, "clearPBXCallHistory");
                        clearAllCallHistory();
                        exitSelectMode();
                    }
                }
        );
    }

    /**
     * Animates back to the first row, which is the first item of the reversed list.
     */
    public void scrollToTop() {
        if (binding != null) {
            binding.recyclerViewCallHistory.smoothScrollToPosition(0);
        }
    }

    /**
     * Header buttons are matched by id and the select panel's buttons by view identity. The panel
     * checks are separate because the panel exists only in select mode.
     */
    @Override
    public void onClick(@Nullable View view) {
        if (view == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.btnMore) {
            showMoreMenu();
        } else if (id == R.id.btnExitMode) {
            toggleSelectMode();
        }

        if (selectModeBinding != null) {
            if (view == selectModeBinding.delete) {
                confirmDeleteIfAllowed();
            } else if (view == selectModeBinding.clearAll) {
                confirmClearAll();
            } else if (view == selectModeBinding.selectAll) {
                toggleSelectAll();
            }
        }
    }

    /**
     * Only tablets recompute buttons here; phones keep their current state across configuration
     * changes.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isTabletNow = ZmDeviceUtils.isTabletNew(getContext());
        if (!isTabletNow) {
            return;
        }

        updateButtons();
    }

    /**
     * Turning off shows-dialog makes this dialog fragment put its view into the parent layout like
     * a normal fragment instead of opening a dialog window.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        IZmSignService zmSignService = ServiceLocator3.getInstance()
                .getService(IZmSignService.class);
        if (zmSignService != null) {
            mLoginApp = zmSignService.getLoginApp();
        }
    }

    /**
     * Restores the select flag and reads the missed-only argument, then builds the adapter and
     * pull-to-refresh. The first load is not started here; onResume finds no rows and schedules a
     * full reload.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = ZmSipCallHistoryBinding.inflate(inflater);

        if (savedInstanceState != null) {
            isInSelectMode = savedInstanceState.getBoolean("mIsInSelectMode");
        }
        Bundle args = getArguments();
        if (args != null) {
            isMissedCallHistory = args.getBoolean(MISSED_CALL_HISTORY_ARG);
        }
        setupAdapter();
        setupSwipeRefresh();
        binding.layoutHeaderNewNav.setVisibility(View.VISIBLE);
        binding.btnMore.setOnClickListener(this);
        binding.btnExitMode.setOnClickListener(this);

        // Each listener added from here on is removed in onDestroyView. The two methods must stay
        // paired, or callbacks will reach a fragment whose view is gone.
        ICallServiceListenerUI.getInstance().addListener(callServiceListener);

        CmmSIPCallManager.getInstance().addSipCallListener(sipCallListener);

        CallHistoryUICallBack.getInstance().addListener(mCallHistoryListener);
        IPSICallServiceListenerUI.getInstance().addListener(mPSIServiceListener);

        EventBusHelper.getInstance().register(this);

        return binding.getRoot();
    }

    /**
     * Wires adapter callbacks: select and deselect refresh the panel state, the delete button
     * deletes one row, a tap dials, and the dialog callback opens the action menu for that
     * position. Removing the item animator makes notifyItemChanged rebind rows without change
     * animations.
     */
    private void setupAdapter() {
        if (binding == null || getContext() == null) {
            return;
        }

        callHistoryAdapter = new CallHistoryAdapter(getContext(), new CallHistoryAdapter.CallHistoryItemListener() {
            @Override
            public void onItemDeselected(@NonNull String historyId) {
                dispatchSelectionEvent();
            }

            @Override
            public void onDeleteClick(View view, int position, @NonNull CallHistory callHistory) {
                deleteHistoryItem(callHistory);
            }

            @Override
            public void onItemClick(@NonNull CallHistory item) {
                dialHistoryEntry(item);
            }

            @Override
            public void onShowDialogClick(@NonNull String historyId, int position) {
                showContextMenu(position);
            }

            @Override
            public void onItemSelected(String historyId, int position) {
                dispatchSelectionEvent();
            }
        });

        binding.recyclerViewCallHistory.setLayoutManager(
                new LinearLayoutManager(getContext()));
        binding.recyclerViewCallHistory.setAdapter(callHistoryAdapter);
        binding.recyclerViewCallHistory.setItemAnimator(null);
        // When scrolling settles, a visible-row refresh is scheduled, which picks up name updates
        // skipped by updateVisibleItems during the scroll.
        binding.recyclerViewCallHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRefresh();
                }
            }
        });
        // Adds 80 dp below the last row only, so the end of the list can scroll clear of content
        // at the bottom edge.
        binding.recyclerViewCallHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A view that is being removed can report -1 here, which never equals the last
                // index and so gets no padding.
                int position = parent.getChildAdapterPosition(view);
                int totalViewCount = state.getItemCount();
                if (position == totalViewCount - 1) {
                    outRect.bottom = ActivityUtils.dpToPx(80.0f);
                }
            }
        });
    }

    /**
     * A pull routes through scheduleUpdate, so the reload happens one second later. The spinner is
     * switched on at once and stopped in reloadHistory's callback.
     */
    private void setupSwipeRefresh() {

        if (binding == null) {
            return;
        }

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scheduleUpdate();
            }
        });

        binding.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * The select panel lives in the activity window, not in this fragment's view, so it must be
     * removed here or it outlives the fragment. Clearing all handler messages drops queued reloads
     * and row updates.
     */
    @Override
    public void onDestroyView() {
        dismissContextMenu();
        hideSelectView();
        ICallServiceListenerUI.getInstance().removeListener(callServiceListener);
        CmmSIPCallManager.getInstance().removeSipCallListener(sipCallListener);
        CallHistoryUICallBack.getInstance().removeListener(mCallHistoryListener);
        EventBusHelper.getInstance().unregister(this);
        IPSICallServiceListenerUI.getInstance().removeListener(mPSIServiceListener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Builds the per-row action menu. It is skipped in select mode, without a context, for a
     * missing row, when the host is not a ZMActivity (that case is reported) and when phone
     * features are restricted.
     */
    private void showContextMenu(int position) {
        // 检查实例是否为 null
        if (callHistoryAdapter == null) {
            return;
        }

        // Context 判空
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (isSelectMode()) {
            return;
        }

        CallHistory callHistory = callHistoryAdapter.getHistory(position);
        if (callHistory == null) {
            return;
        }

        Context fContext = getContext();
        if (!(fContext instanceof ZMActivity)) {
            ErrorReporter.report(new ClassCastException("PhoneCallHistoryFragment-> showContextMenuDialog: " + getContext()));
            return;
        }

        ZMActivity fragmentActivity = (ZMActivity) fContext;
        if (CmmSIPCallManager.getInstance().isPhoneFeatureRestricted()) {
            return;
        }
        dismissContextMenu();

        String phoneNumber = callHistory.getNumber();
        // Looks up a messenger buddy by the row's SIP number; a match gives the jid used by the
        // chat, call and invite items, plus the room check that hides chat.
        ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
        String buddyJID = null;
        boolean onZoom = false;

        if (zoomMessenger != null) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithSipPhone(phoneNumber);
            if (buddy != null) {
                buddyJID = buddy.getJid();
                onZoom = buddy.isZoomRoom();
            }
        }

        ChatAppAdapterBase adapter = new ChatAppAdapterBase(fragmentActivity) {
            @Override
            protected String getItemPictureUrl(Object item) {
                return ChatAppPictureUtils.getPictureUrl(ZimMsgModule.getInstance(), item);
            }
        };

        // Items are added in order: call, profile, chat, then either invite or video and audio,
        // with delete always last. Calling needs a number, a network connection and no phone call
        // restriction.
        List<CallHistoryMenuItem> items = new ArrayList<>();
        boolean phoneChatRestricted = FeatureFlags.isPhoneCallRestricted() || CmmSIPCallManager.getInstance().isSipCallBlocked();
        if (!StringUtils.isEmptyOrNull(phoneNumber) && NetworkUtils.isNetworkAvailable(getContext()) && !phoneChatRestricted) {
            CallHistoryMenuItem callItem = new CallHistoryMenuItem(
                    fragmentActivity.getString(R.string.zm_msg_call_phonenum, phoneNumber),
                    CallHistoryMenuItem.ACTION_CALL);
            callItem.phoneNumber = phoneNumber;
            callItem.displayName = callHistory.getZOOMDisplayName();
            items.add(callItem);
        }

        // Profile appears whenever the search helper can resolve the number to a buddy, even when
        // the messenger lookup above found no jid.
        if (ZimMsgModule.getInstance().hasZoomMessenger() && ZMPhoneSearchHelper.getInstance().findBuddyByNumber(phoneNumber) != null) {
            CallHistoryMenuItem profileItem = new CallHistoryMenuItem(
                    fragmentActivity.getString(R.string.zm_sip_view_profile_94136),
                    CallHistoryMenuItem.ACTION_PROFILE);
            profileItem.phoneNumber = phoneNumber;
            items.add(profileItem);
        }
        // Chat and the meeting actions need a buddy jid and no IM restriction. Chat additionally
        // needs the buddy not to be a room, with chat enabled and unrestricted.
        if (!StringUtils.isEmptyOrNull(buddyJID)) {
            if (mLoginApp == null || !mLoginApp.isImRestricted()) {
                if (!onZoom && ZimMsgModule.getInstance().isChatEnabled()
                        && !ZimMsgModule.getInstance().isChatRestricted()) {
                    CallHistoryMenuItem chatItem = new CallHistoryMenuItem(
                            fragmentActivity.getString(R.string.zm_btn_mm_chat),
                            CallHistoryMenuItem.ACTION_CHAT);
                    chatItem.buddyJid = buddyJID;
                    items.add(chatItem);
                }

                // Status 1 adds no meeting items, status 2 adds only invite, and any other status
                // adds video and audio. This matches the guards in inviteIfInCall and
                // placeCallIfIdle.
                int callStatus = (int) CallManagerProvider.getInstance().getCallManager().getCallStatus();
                if (callStatus != 1) {
                    if (callStatus == 2) {
                        CallHistoryMenuItem inviteMenuItem = new CallHistoryMenuItem(
                                fragmentActivity.getString(R.string.zm_btn_invite_to_conf),
                                CallHistoryMenuItem.ACTION_INVITE);
                        inviteMenuItem.buddyJid = buddyJID;
                        items.add(inviteMenuItem);
                    } else {
                        CallHistoryMenuItem videoCallItem = new CallHistoryMenuItem(
                                fragmentActivity.getString(R.string.zm_btn_video_call),
                                CallHistoryMenuItem.ACTION_VIDEO_CALL);
                        videoCallItem.buddyJid = buddyJID;
                        items.add(videoCallItem);

                        CallHistoryMenuItem audioCallItem = new CallHistoryMenuItem(
                                fragmentActivity.getString(R.string.zm_btn_audio_meet_272402),
                                CallHistoryMenuItem.ACTION_AUDIO_CALL);
                        audioCallItem.buddyJid = buddyJID;
                        items.add(audioCallItem);
                    }
                }
            }
        }


        // 添加删除选项
        CallHistoryMenuItem deleteItem = new CallHistoryMenuItem(
                fragmentActivity.getString(R.string.zm_sip_delete_item_61381),
                CallHistoryMenuItem.ACTION_DELETE);
        // Delete carries the history object itself, so onContextMenuAction can delete it without
        // looking the row up again.
        deleteItem.historyId = callHistory.getId();
        deleteItem.history = callHistory;
        items.add(deleteItem);

        // 添加到适配器
        adapter.addAll(items);

        // 创建并显示对话框
        mContextMenuDialog =
                SimpleContextMenuDialog.builder(fragmentActivity)
                        .setAdapter(adapter, (dialog, menuItemIndex)
                                -> onContextMenuAction((CallHistoryMenuItem) adapter.getItem(menuItemIndex)))
                        .show(getChildFragmentManager());
    }

    /**
     * Outside select mode, a populated list only gets its visible names refreshed, while an empty
     * list gets a full reload, which is how the first load happens. Buddy sync is attached here
     * and detached in onPause, so buddy updates are ignored while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isSelectMode()) {
            if (hasHistoryItems()) {
                scheduleRefresh();
            } else {
                scheduleUpdate();
            }
        }
        ZimMsgModule.getInstance().getBuddySyncInstance().addListener(this);
    }

    @Override
    public void onPause() {
        ZimMsgModule.getInstance().getBuddySyncInstance().removeListener(this);
        super.onPause();
    }

    /**
     * Any buddy list change may rename visible rows, so a debounced visible-row refresh is queued.
     */
    @Override
    public void onBuddyListUpdate() {
        scheduleRefresh();
    }

    /**
     * Refreshes only when a changed buddy is actually on screen, so updates for off-screen
     * contacts cost nothing.
     */
    @Override
    public void onBuddyInfoUpdate(List<String> updatedJids, List<String> visibleJids) {
        if (hasVisibleBuddyChange(updatedJids, visibleJids)) {
            scheduleRefresh();
        }
    }

    private boolean hasHistoryItems() {
        if (callHistoryAdapter == null) {
            return false;
        }
        return callHistoryAdapter.getItemCount() > 0;
    }

    /**
     * Returns true as soon as any visible row's buddy jid appears in either list. For example,
     * rows 0 to 4 visible, row 2 with jid "a" and updatedJids containing "a" gives true. It
     * returns false when both lists are empty, the view is gone or nothing is visible.
     */
    private boolean hasVisibleBuddyChange(List<String> updatedJids, List<String> visibleJids) {
        if (CollectionUtils.isEmpty(visibleJids) && CollectionUtils.isEmpty(updatedJids)) {
            return false;
        }

        if (binding == null || callHistoryAdapter == null) {
            return false;
        }

        Pair<Integer, Integer> visibleRange = getVisibleItemRange();

        if (visibleRange == null) {
            return false;
        }

        int first = visibleRange.first;
        int last = visibleRange.second;

        if (first == -1 || last == -1) {
            return false;
        }

        for (int i = first; i <= last; i++) {
            CallHistory item = callHistoryAdapter.getHistory(i);
            if (item == null) continue;

            String buddyJid = item.getBuddyJid();
            if (StringUtils.isEmptyOrNull(buddyJid)) continue;

            if ((visibleJids != null && visibleJids.contains(buddyJid)) ||
                    (updatedJids != null && updatedJids.contains(buddyJid))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Dialing is delegated to the parent fragment; under any other parent the request does
     * nothing.
     */
    public void dialFromParent(String number, String displayName) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PSIPhoneCallBaseFragment) {
            ((PSIPhoneCallBaseFragment) parentFragment).dialNumber(number, displayName);
        }
    }

    /**
     * Back leaves select mode and reports the press as handled; otherwise it returns false so the
     * host handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (isSelectMode()) {
            toggleSelectMode();
            return true;
        }
        return false;
    }

    private void toggleSelectMode() {
        if (isSelectMode()) {
            exitSelectMode();
        } else {
            enterSelectMode();
        }
    }

    /**
     * Reports state 3 when nothing is selected, 2 when every row is selected and 0 otherwise. For
     * example, 4 rows with 4 selected give state 2; the zero check comes first, so an empty list
     * gives 3 rather than 2.
     */
    private void dispatchSelectionEvent() {
        SelectModeEvent event = new SelectModeEvent();
        if (getAdapterItemCount() == 0) {
            event.setSelectState(3);
        } else if (isAllSelected()) {
            event.setSelectState(2);
        } else {
            event.setSelectState(0);
        }
        event.setSelectedCount(getAdapterItemCount());
        onSelectModeEvent(event);
    }

    private void openDialpad() {
        exitSelectMode();
        // 根据设备类型选择合适的拨号盘显示方式
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            SipDialKeyboardFragment.show(getFragmentManagerByType(1), true);
        } else {
            SipDialKeyboardFragment.show(this);
        }
    }

    /**
     * Builds the More popup. Edit appears under the same three conditions as updateMoreButton, the
     * popup is not shown at all with no items, and choosing Edit toggles select mode.
     */
    private void showMoreMenu() {
        FragmentActivity activity = getActivity();
        if (activity == null || binding == null) {
            return;
        }

        PopupMenu2 moreMenu = PopupMenu2.create(activity);
        moreMenu.setGravity(Gravity.END);
        moreMenu.setMenuWidth(ActivityUtils.dpToPx(190.0f));
        List<PopupMenuItem> items = new ArrayList<>();
        if (hasHistoryItems() && !CmmSIPCallManager.getInstance().isPhoneFeatureRestricted()
                && CmmPSIServiceHelper.getInstance().isEditEnabled()) {
            PopupMenuItem editItem =
                    new PopupMenuItem(getString(R.string.zm_btn_edit));
            editItem.setTag(MoreMenuAction.EDIT);
            items.add(editItem);
        }
        moreMenu.setOnMenuItemClickListener(menuItem -> {
            if (MoreMenuAction.EDIT == menuItem.getTag()) {
                toggleSelectMode();
            }
        });

        if (!items.isEmpty()) {
            moreMenu.setMenuItems(items);
            moreMenu.show(binding.btnMore);
        }
    }

    /**
     * In select mode only the exit button shows. Otherwise More is first made visible and then
     * updateMoreButton may hide it again, so its conditions decide the final state.
     */
    protected void updateButtons() {
        if (binding == null) {
            return;
        }

        if (isSelectMode()) {
            binding.btnMore.setVisibility(View.GONE);
            binding.btnExitMode.setVisibility(View.VISIBLE);
            binding.ivMoreNotifier.setVisibility(View.GONE);
        } else {
            binding.btnMore.setVisibility(View.VISIBLE);
            binding.btnExitMode.setVisibility(View.GONE);
            updateMoreButton();
        }
    }

    /**
     * Saves the flag under the same key that onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mIsInSelectMode", isInSelectMode);
    }

    /**
     * Dispatches by action code, and each branch returns after handling. The audio, video and
     * invite actions pass the buddy jid where callContact and inviteContact expect a number.
     */
    private void onContextMenuAction(CallHistoryMenuItem item) {

        if (item == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        int action = item.getAction();

        if (action == CallHistoryMenuItem.ACTION_CALL) {
            if (StringUtils.isEmptyOrNull(item.phoneNumber)) {
                return;
            }
            dialIfAllowed(item.phoneNumber, item.displayName);
            return;
        }

        if (action == CallHistoryMenuItem.ACTION_PROFILE) {
            IMainService imMainSrv = ServiceLocator3.getInstance().getService(IMainService.class);
            if (imMainSrv == null) {
                return;
            }
            // The buddy is looked up again when the item is tapped; if it can no longer be found,
            // nothing opens.
            ZmBuddyMetaInfo metaInfo =
                    ZMPhoneSearchHelper.getInstance().findBuddyByNumber(item.phoneNumber);
            if (metaInfo == null) {
                return;
            }
            imMainSrv.showAddrBookItemDetail(this, metaInfo);
            return;
        }

        if (action == CallHistoryMenuItem.ACTION_CHAT) {
            if (StringUtils.isEmptyOrNull(item.buddyJid)) {
                return;
            }
            ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            // The chat screen opens only when the context is a ZMActivity, with the jid passed
            // alongside the buddy meta info.
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(item.buddyJid);
            if (getContext() instanceof ZMActivity) {
                BuddyProfileLauncher.launchChat(
                        (ZMActivity) getContext(),
                        ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZimMsgModule.getInstance()),
                        item.buddyJid,
                        false);
            }
            return;
        }

        if (action == CallHistoryMenuItem.ACTION_AUDIO_CALL) {
            if (StringUtils.isEmptyOrNull(item.buddyJid)) {
                return;
            }
            placeCallIfIdle(item.buddyJid);
            return;
        }

        if (action == CallHistoryMenuItem.ACTION_VIDEO_CALL) {
            if (StringUtils.isEmptyOrNull(item.buddyJid)) {
                return;
            }
            placeCallIfIdleType1(item.buddyJid);
            return;
        }

        if (action == CallHistoryMenuItem.ACTION_INVITE) {
            if (StringUtils.isEmptyOrNull(item.buddyJid)) {
                return;
            }
            inviteIfInCall(item.buddyJid);
            return;
        }

        // Deletion goes through deleteHistoryItem, which touches the cache and the row only after
        // the backend confirms.
        if (action == CallHistoryMenuItem.ACTION_DELETE) {
            deleteHistoryItem(item.history);
        }
    }

    /**
     * 进入 item 选中界面
     */
    private void enterSelectView() {
        // The panel is added to the activity's window as an application panel along the bottom
        // edge, one navigation bar tall. The not-focusable and not-touch-modal flags let touches
        // outside it reach the list and leave key events, such as Back, to the activity.
        if (getActivity() == null) {
            return;
        }
        Context fContext = getActivity();
        if (!(fContext instanceof ZMActivity)) {
            ErrorReporter.report(new ClassCastException("PhoneCallHistoryFragment-> showInSelectView: " + getActivity()));
            return;
        }
        ZMActivity fragmentActivity = (ZMActivity) fContext;
        selectModeBinding = ZmSipSelectAllBinding.inflate(LayoutInflater.from(fragmentActivity));
        selectModeBinding.selectAll.setOnClickListener(this);
        selectModeBinding.delete.setOnClickListener(this);
        selectModeBinding.clearAll.setOnClickListener(this);
        selectModeBinding.recover.setVisibility(View.GONE);

        WindowManager wm = getActivity().getWindowManager();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.format = PixelFormat.RGBA_8888;
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        boolean isTabletNow = ZmDeviceUtils.isTabletNew(fragmentActivity);
        if (isTabletNow) {
            // On tablets the panel matches the content area, 2 dp narrower and starting at the
            // content's left edge; on phones it spans the full width.
            ActivityUtils.DensitySize screenSize = LayoutUtils.getContentBounds(fragmentActivity, ActivityUtils.getScreenType(fragmentActivity));
            lp.width = screenSize.getWidth() - ActivityUtils.dpToPx(2f);
            lp.x = screenSize.getLeft();
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = getResources().getDimensionPixelSize(R.dimen.zm_prism_navigation_bar_height);
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        wm.addView(selectModeBinding.getRoot(), lp);
        // An initial event with state 0 and no count sets up the panel's first button visibility
        // before any row is selected.
        SelectModeEvent event = new SelectModeEvent();
        event.setSelectState(0);
        onSelectModeEvent(event);
    }

    /**
     * Removes the panel from the window and drops its binding so later events skip it. A host that
     * is not a ZMActivity is reported and left as is.
     */
    private void hideSelectView() {
        if (getActivity() == null) {
            return;
        }
        Context fContext = getActivity();
        if (fContext instanceof ZMActivity) {
            ViewManager wm = (ViewManager) ((ZMActivity) fContext).getWindowManager();
            if (selectModeBinding != null) {
                wm.removeView(selectModeBinding.getRoot());
            }
            selectModeBinding = null;
            return;
        }
        ErrorReporter.report(new ClassCastException("PhoneCallHistoryFragment-> hideInSelectView: " + getActivity()));
    }

    /**
     * The invite-failed dialog needs a ZMActivity's fragment manager; for any other host, nothing
     * is shown.
     */
    private void showInviteFailedDialog() {
        Context fContext = getActivity();
        if (fContext instanceof ZMActivity) {
            ZMActivity fragmentActivity = (ZMActivity) fContext;
            new InviteFailedDialog().show(fragmentActivity.getSupportFragmentManager(), InviteFailedDialog.class.getName());
        }
    }
}
