/*
 * Shows the chat list as a vertical LinearLayoutManager list with full-width rows, no sticky
 * header, and performance telemetry markers after each completed layout pass. A typed reference to
 * the MMChatListAdapter, kept by setAdapter, lets the view do three things: postpone adapter
 * refresh for 1.5 s on each touch-down, list the items now visible, and give accessibility the
 * data count. A touch-down outside an open swipe row closes that row. The view can also post a
 * delayed post-meeting pick-up dialog for a group chat; the dialog scrolls to that chat, records
 * in preferences that it was shown, and any pending post is removed on detach.
 */
package us.zoom.zimmsg.teamchat.chatlist;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.ZoomPerfTelemetryHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.prism.layout.ZMPrismSwipeLayout;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.BuddyProfileLauncher;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ListItemData;
import us.zoom.proguard.ContactInviteHandler;
import us.zoom.proguard.AppContextHolder3;
import us.zoom.proguard.MessageSessionHelper;
import us.zoom.proguard.ChatListItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMDialog;
import us.zoom.uicommon.widget.recyclerview.ZMSectionAdapter;
import us.zoom.uicommon.widget.recyclerview.ZMSectionRecyclerView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MMChatListRecyclerView extends ZMSectionRecyclerView {
    /**
     * Used both as the delay before the pick-up dialog and as the refresh postponement on each
     * touch-down.
     */
    private static final long DELAY_MS = 1500;

    @Nullable
    private MMChatListAdapter adapter;
    /**
     * Holds only the most recently scheduled dialog task; that task is the one removed on detach.
     */
    private Runnable pendingRunnable;

    public MMChatListRecyclerView(Context context) {
        super(context);
        init();
    }

    public MMChatListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MMChatListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Scrolls to the group's row when it is in the list, and shows the dialog even when it is not.
     * newLogic stays false when no ZoomMessenger is available.
     */
    private void showPmcTooltip(String possibleGroupID) {
        MMChatListAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        ZMSectionAdapter.IndexedData<ListItemData> foundItem = adapter.findFirst(item -> TextUtils.equals(item.getItem().getSessionId(), possibleGroupID));
        if (foundItem != null) {
            scrollToSectionPosition(foundItem.getPosition());
        }
        boolean newLogic = false;
        ZoomMessenger zoomMessenger =  ZimMsgModule.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            newLogic = zoomMessenger.isEnableCMCPostMeetingTooltipNewLogic();
        }
        final boolean isNewLogic = newLogic;
        String name = ZimMsgModule.getInstance().getGroupTitle(getContext(),possibleGroupID);
        final Context context = getContext();
        ZMDialog dialog = new ZMDialog.Builder(context)
            .setTitle(getResources().getString(R.string.zm_lbl_pmc_pick_up_title_449879))
            .setCancelable(true)
            .setMessage(Html.fromHtml(getResources().getString(R.string.zm_lbl_pmc_pick_up_content_in_chat_tab_449879, StringUtils.safeString(name))))
            .setPositiveButton(getResources().getString(R.string.zm_lbl_pmc_pick_up_go_to_chat_449879), (dialog1, which) -> {
                // Under the old logic, either button marks the pick-up as got and pins the shown
                // count to 1.
                if(!isNewLogic) {
                    PreferenceUtil.saveBooleanValue("pmc_bubble_pick_up_is_got", true);
                    PreferenceUtil.saveIntValue("pmc_post_meeting_tooltip_count", 1);
                }
                MessageSessionHelper.onPickUpGoToChat(ZimMsgModule.getInstance());
                // Tablets open the group chat through the contact invite handler, and only when
                // that handler is available. Phones launch the profile screen only when the
                // context is a ZMActivity.
                if (ZmDeviceUtils.isTabletNew(context)) {
                    ContactInviteHandler contactInviteHandler = AppContextHolder3.ZoomSessionHolderInstance.getInstance().getContactInviteHandler();
                    if (contactInviteHandler.isAvailable()) {
                        contactInviteHandler.startGroupChatForTablet(context, possibleGroupID);
                    }
                } else if (context instanceof ZMActivity) {
                    BuddyProfileLauncher.launch((ZMActivity) context, possibleGroupID, null, false, false);
                }
            })
            .setNegativeButton(getResources().getString(R.string.zm_btn_got_it), (dialog1, which) -> {
                if(!isNewLogic) {
                    PreferenceUtil.saveBooleanValue("pmc_bubble_pick_up_is_got", true);
                    PreferenceUtil.saveIntValue("pmc_post_meeting_tooltip_count", 1);
                }
            })
            .create();
        dialog.show();
        // Preferences are updated only when the dialog really shows. Under the new logic the count
        // grows by one (a stored 2 becomes 3, a missing value becomes 1); under the old logic it
        // is set to 1.
        if (dialog.isShowing()) {
            MessageSessionHelper.onPickUpTooltipShown(ZimMsgModule.getInstance());
            PreferenceUtil.saveBooleanValue("pmc_bubble_pick_up_is_got", true);
            if(isNewLogic) {
                PreferenceUtil.saveIntValue("pmc_post_meeting_tooltip_count", PreferenceUtil.readIntValue("pmc_post_meeting_tooltip_count", 0) + 1);
            } else {
                PreferenceUtil.saveIntValue("pmc_post_meeting_tooltip_count", 1);
            }
        }
    }

    private void init() {
        // Default row params are full width and content height, matching what the adapter sets
        // when it inflates rows.
        setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Marks the end of the unread-update and sidebar-sort timings once a layout pass
                // finishes.
                ZoomPerfTelemetryHelper.addUpdateUnreadHandlerEnd();
                ZoomPerfTelemetryHelper.addSortLeftBarHandlerEnd();
            }
        });
        setEnableStickyHeader(false);
        setupSectionView();
    }

    /**
     * 返回ChatList区域的可视item
     */
    public List<ChatListItem> getVisibleItems() {
        // Returns an empty list when the layout manager is not linear, when no adapter is set, or
        // when the range holds no data.
        List<ChatListItem> list = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            int fp = lm.findFirstVisibleItemPosition();
            int lp = lm.findLastVisibleItemPosition();

            if (adapter == null) {
                return list;
            }

            // Both ends are adapter positions taken from the layout manager, and both are passed
            // to the adapter's range lookup.
            List<ListItemData> visibleItems = adapter.getDataInRange(fp, lp);
            if (CollectionUtils.isEmpty(visibleItems)) {
                return list;
            }

            for (ListItemData listItemData : visibleItems) {
                list.add(listItemData.getItem());
            }

        }
        return list;
    }
    /**
     * Does nothing without a context. Otherwise the dialog shows 1500 ms later, unless the view is
     * detached before then.
     */
    public void scheduleShowPmcTooltip(String groupId) {
        if (getContext() == null) return;
        pendingRunnable = () -> showPmcTooltip(groupId);
        postDelayed(pendingRunnable, DELAY_MS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return super.dispatchTouchEvent(ev);
        }

        // On every touch-down, adapter refresh is pushed back 1500 ms so rows are not re-sorted as
        // a gesture begins.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.postponeRefresh(DELAY_MS);
            closeOpenSwipeLayout(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Nullable
    public MMChatListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a pending dialog from showing after the view has left the window.
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        int itemCount = 0;
        if (adapter != null) {
            itemCount = adapter.getDataCount();
        }
        AccessibilityNodeInfo.CollectionInfo collectionInfo = info.getCollectionInfo();
        if (collectionInfo != null) {
            info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(itemCount,
                    collectionInfo.getColumnCount(),
                    collectionInfo.isHierarchical(),
                    collectionInfo.getSelectionMode()));
        }
    }

    /**
     * Only an adapter set through this overload is stored, and so used for touch, visibility and
     * accessibility handling.
     */
    public void setAdapter(MMChatListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    // Closes the open swipe layout when a touch starts outside of it.
    private void closeOpenSwipeLayout(@Nullable MotionEvent ev) {
        ZMPrismSwipeLayout swipeLayout = null;
        if (ev == null) {
            return;
        }

        // Scans the visible children of containerView and stops at the first open swipe row; any
        // later open row is left as it is.
        for (int i = 0; i < containerView.getChildCount(); i++) {
            View childAt = containerView.getChildAt(i);
            if (childAt instanceof ZMPrismSwipeLayout && ((ZMPrismSwipeLayout) childAt).isOpen()) {
                swipeLayout = (ZMPrismSwipeLayout) childAt;
                break;
            }
        }

        if (swipeLayout != null && !isTouchInside(ev, swipeLayout)) {
            swipeLayout.close();
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. A view at
     * (0, 200) sized 1080×150 contains any touch with x from 0 to 1080 and y from 200 to 350.
     */
    private boolean isTouchInside(MotionEvent ev, View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= loc[0] && x <= (loc[0] + view.getWidth())
                && y >= loc[1] && y <= (loc[1] + view.getHeight());
    }
}
