/*
 * Feeds a RecyclerView with a flat list of scheduled-meeting rows: date labels, normal meeting
 * rows, event or lobby rows, and a "no events" placeholder. setMeetings copies the caller's list,
 * and each row's view type comes from flags on its item, so onCreateViewHolder and
 * onBindViewHolder send it to one of four holder classes. While the list is attached, shown and
 * not empty, a main-thread Runnable fires just after each minute boundary and rebinds the visible
 * rows, so "in N min", in-progress and ended states follow the clock. Row buttons and popup menus
 * send edit, delete, share, chat, join and assistant actions to helper methods and to the
 * registered OnItemViewClickListener.
 */
package com.belrozo.videobox.view.newmeetinglist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.ptapp.ZMServiceHubHelper;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.PMCInviteeItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.meetinglist.BaseMeetingListAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.module.api.bridge.aic.IChatAicService;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.prism.avatar.group.ZMPrismAvatarRowView;
import us.zoom.prism.toast.ZMPrismToast;
import us.zoom.proguard.ActionSheetDialog;
import us.zoom.proguard.ActionSheetItem;
import us.zoom.proguard.ActivityLauncher2;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AicMenuPayload;
import us.zoom.proguard.AicPageLauncher;
import us.zoom.proguard.AicUIContext;
import us.zoom.proguard.CallManagerProvider;
import us.zoom.proguard.ChatMessageParams;
import us.zoom.proguard.ClickGuard;
import us.zoom.proguard.DurationFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingAvatarRowController;
import us.zoom.proguard.MeetingLauncher;
import us.zoom.proguard.MeetingListTracker;
import us.zoom.proguard.MeetingMenuBuilder;
import us.zoom.proguard.MessageSendCallback;
import us.zoom.proguard.PopupMenu2;
import us.zoom.proguard.PopupMenuItem;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.StableIdItem;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.AvatarRowController;

/**
 * Holds its own copy of the meetings plus a main-thread Handler for the per-minute refresh.
 * Everything here touches views, so every method is expected to run on the main thread.
 */
public class ZmMeetingListPlusRecyclerAdapter extends BaseMeetingListAdapter {
    protected static final String TAG = "ZmMeetingListPlusRecyclerAdapter";
    /**
     * One minute in milliseconds, used for the refresh delay and for rounding the countdown to a
     * meeting's start.
     */
    private static final int MILLIS_PER_MINUTE = 60_000;
    /**
     * Width of the grace window, in minutes, on both sides of a meeting. A fixed-time meeting
     * counts as in progress from this long before its start until this long after its end, and as
     * ended only after that.
     */
    private static final int REFRESH_MINUTES = 15;

    /**
     * Only when true does getItemId try to give a per-item id; otherwise the base class id is
     * used.
     */
    private final boolean hasStableIds;
    private final Context context;
    /**
     * The adapter's own copy of the rows; setMeetings replaces its contents and never keeps the
     * caller's list. Entries may be null, and every reader checks for that.
     */
    @NonNull
    private final List<ScheduledMeetingItem> meetingItems = new ArrayList<>();
    private final RecyclerView recyclerView;
    /**
     * Bound to the main Looper, so the refresh Runnable and the posted menu actions run on the UI
     * thread whichever thread posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Day words read once in the constructor; LabelViewHolder compares a label row's text with
     * them to decide whether to add the time label.
     */
    String todayLabel = "";
    String tomorrowLabel = "";
    String yesterdayLabel = "";

    public ZmMeetingListPlusRecyclerAdapter(boolean hasStableIds, Context context, RecyclerView recyclerView) {
        this.hasStableIds = hasStableIds;
        this.context = context;
        this.recyclerView = recyclerView;
        // Change animations are turned off so the per-minute notifyItemRangeChanged calls redraw
        // rows in place, without the default cross-fade each time.
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
        }
        // safeString guards against a null resource string, so the later equals calls in
        // LabelViewHolder always have a non-null receiver.
        this.todayLabel = StringUtils.safeString(
                VideoBoxApplication.getNonNullInstance().getString(R.string.zm_today_85318));
        this.tomorrowLabel = StringUtils.safeString(VideoBoxApplication.getNonNullInstance()
                .getString(R.string.zm_lbl_tomorrow_75475));
        this.yesterdayLabel = StringUtils.safeString(VideoBoxApplication.getNonNullInstance()
                .getString(R.string.zm_lbl_yesterday_196942));
    }

    /**
     * Returns the time left until the next whole minute plus one extra second, so the tick lands
     * just after the minute changes. Example: if now % 60000 is 45000, the delay is 60000 - 45000
     * + 1000 = 16000 ms. Right on a boundary, the delay is 61000 ms.
     */
    private long getMillisUntilNextMinute() {
        long now = System.currentTimeMillis();
        long delay = MILLIS_PER_MINUTE - (now % MILLIS_PER_MINUTE) + 1000;
        return delay;
    }

    /**
     * Does nothing when there are no rows, so an empty list starts no timer. A tick that is
     * already pending still runs once, and then stops here.
     */
    private void scheduleRefresh() {
        if (getItemCount() > 0) {
            // Removing before posting keeps at most one copy of refreshRunnable queued. It is
            // posted only from here, so repeated setMeetings calls never stack timers.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, getMillisUntilNextMinute());
        }
    }

    /**
     * Drops any pending tick. After this the timer restarts only through scheduleRefresh, meaning
     * the next setMeetings call with a non-empty list.
     */
    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * The per-minute tick. It stops itself when the list cannot be seen; otherwise it may rebind
     * the visible rows and always queues the next tick.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // A detached or hidden list ends the cycle for good instead of ticking in the
            // background; a later setMeetings starts it again.
            if (recyclerView == null
                    || !recyclerView.isAttachedToWindow()
                    || !recyclerView.isShown()) {
                cancelRefresh();
                return;
            }

            // 不滚动时才刷新
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // The listener can pause redraws for a time, for example while the user is looking
                // at something on screen; a paused tick skips the rebind but still schedules the
                // next one.
                boolean skipRefresh = shouldSkipRefresh();
                if (!skipRefresh) {
                    refreshVisibleItems();
                }
            }

            // 无论是否刷新了，都要继续安排下一次
            scheduleRefresh();
        }
    };

    /**
     * Start time of the last entry, or 0 when the list is empty or that entry is null. Label rows
     * count too, since they also carry a start time.
     */
    @Override
    protected long getLastMeetingStartTime() {
        if (!meetingItems.isEmpty()
                && meetingItems.get(meetingItems.size() - 1) != null) {
            return meetingItems.get(meetingItems.size() - 1).getRealStartTime();
        }
        return 0;
    }

    /**
     * Start time of the first entry, with the same 0 result for an empty list or a null first
     * entry.
     */
    @Override
    protected long getFirstMeetingStartTime() {
        if (!meetingItems.isEmpty()
                && meetingItems.get(0) != null) {
            return meetingItems.get(0).getRealStartTime();
        }

        return 0;
    }

    @Override
    public boolean isEmpty() {
        return meetingItems.isEmpty();
    }

    /**
     * Rebinds only the rows the LinearLayoutManager reports as visible, which recomputes their
     * time-based state without rebuilding the whole list. Other layout managers get no refresh.
     */
    @Override
    public void refreshVisibleItems() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // 获取当前可见的第一个和最后一个视图位置
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // The count covers both ends: if the first visible row is 3 and the last is 7,
                // rows 3 through 7 rebind, which is 7 - 3 + 1 = 5 items.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // 刷新这些视图
                notifyItemRangeChanged(firstVisibleItem, lastVisibleItem - firstVisibleItem + 1);
            }
        }
    }

    /**
     * Sends no change notification, so the RecyclerView learns of the cleared list only through a
     * later notify call or setMeetings.
     */
    public void clearItems() {
        meetingItems.clear();
    }

    @Override
    public int getItemCount() {
        return meetingItems.size();
    }

    /**
     * With stable ids on, an item that implements StableIdItem uses its hashCode as the id. Null
     * or out-of-range positions, and items without that interface, fall back to the base
     * implementation.
     */
    @Override
    public long getItemId(int position) {
        if (this.hasStableIds) {
            Object item = getItemAt(position);
            if (item == null) {
                return super.getItemId(position);
            }

            if (item instanceof StableIdItem) {
                return ((StableIdItem) item).hashCode();
            }
        }

        return super.getItemId(position);
    }

    /**
     * Returns -1 for out-of-range positions and null entries. onCreateViewHolder has no branch for
     * -1, so such positions get a MeetingItemViewHolder, and onBindViewHolder then returns early
     * for the null item.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= meetingItems.size() || meetingItems.get(position) == null) {
            return -1;
        }
        ScheduledMeetingItem scheduledMeetingItem =meetingItems.get(position);
        // The checks run in a fixed order, so an item flagged both as a label and as a no-event
        // row becomes a label. View types are enum ordinals: label 1, lobby 3, no-event 6, normal
        // 0.
        if (scheduledMeetingItem.ismIsLabel()) {
            return MEETING_ITEM.TYPE_LABEL_ITEM.ordinal();
        } else if (scheduledMeetingItem.isNoEvent()) {
            return MEETING_ITEM.TYPE_NO_EVENT_ITEM.ordinal();
            //Zoom Events lobby style
        } else if (scheduledMeetingItem.isZoomEventsSessionOrLobby()) {
            return MEETING_ITEM.TYPE_ZE_LOBBY_ITEM.ordinal();
        } else{
            return MEETING_ITEM.TYPE_NORMAL_ITEM.ordinal();
        }
    }

    /**
     * Reads the listener into a local once, so a listener set to null between the check and the
     * call cannot cause a NullPointerException. With no listener, refresh is never skipped.
     */
    boolean shouldSkipRefresh() {
        OnItemViewClickListener listener = onItemViewClickListener;
        return listener != null && listener.isRefreshPaused(System.currentTimeMillis());
    }

    /**
     * Sends the item to the matching holder's bind by runtime holder class, not by view type. A
     * null entry leaves the recycled holder showing whatever it held before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ScheduledMeetingItem item = meetingItems.get(i);
        if (item == null) {
            return;
        }
        if (viewHolder instanceof MeetingItemViewHolder) {
            MeetingItemViewHolder meetingItemViewHolder = (MeetingItemViewHolder) viewHolder;
            meetingItemViewHolder.bind(item);
        } else if (viewHolder instanceof ZoomEventViewHolder) {
            ZoomEventViewHolder zeLobbyViewHolder = (ZoomEventViewHolder) viewHolder;
            zeLobbyViewHolder.bind(item);
        } else if (viewHolder instanceof NoEventViewHolder) {
            NoEventViewHolder noEventViewHolder =  (NoEventViewHolder) viewHolder;
            noEventViewHolder.bind(item);
        }else if (viewHolder instanceof  LabelViewHolder) {
            LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
            labelViewHolder.bind(item);
        }
    }

    /**
     * Inflates a different layout for each view type with attachToRoot false, as RecyclerView
     * requires. Any type not listed, including -1, falls through to the normal meeting layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == MEETING_ITEM.TYPE_LABEL_ITEM.ordinal()) {
            return new LabelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_schedule_label_plus, viewGroup, false));
        }
        if(viewType == MEETING_ITEM.TYPE_ZE_LOBBY_ITEM.ordinal()) {
            return new ZoomEventViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_ze_schedule_meeting_plus, viewGroup, false));
        }
        if(viewType == MEETING_ITEM.TYPE_NO_EVENT_ITEM.ordinal()) {
            return new NoEventViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_no_event_label_plus, viewGroup, false));
        }
        return new MeetingItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_schedule_meeting_plus, viewGroup, false));
    }

    /**
     * Clearing the listener also stops the refresh timer. Setting a new listener does not restart
     * it; only setMeetings does.
     */
    @Override
    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        super.setOnItemViewClickListener(listener);
        if (listener == null) {
            cancelRefresh();
        }
    }

    /**
     * Binds one fixed-time or all-day meeting row: topic, time range, in-progress text, host and
     * attendee count, room, in-meeting avatars, the action buttons, and a spoken summary built
     * from whatever ended up visible.
     */
    public class MeetingItemViewHolder extends RecyclerView.ViewHolder {
        TextView topicView;
        TextView timeView;
        Button joinButton;
        TextView inProgressView;
        TextView dotView;
        ImageView statusImage;
        TextView hostView;
        TextView roomNameView;
        TextView inMeetingUserView;
        ZMPrismAvatarRowView avatarRowView;
        View timeContainer;
        View roomContainer;
        View actionLayout;
        View avatarContainer;
        Button chatButton;
        Button moreButton;
        View passMeetingActionContainer;
        View meetingActionContainer;
        Button aicButton;
        Button companionButton;
        /**
         * At most this many avatars are drawn; users beyond it show as a "+N" count in
         * inMeetingUserView.
         */
        final int MAX_AVATARS = 5;
        View passMeetingAic;
        View passMeetingRecording;
        TextView aicRecordingText;

        /**
         * Looks up every child view once per holder so bind can reuse them. Some ids may be
         * missing from the layout, which is why bind checks for null views before doing anything.
         */
        public MeetingItemViewHolder(View view) {
            super(view);
            topicView = view.findViewById(R.id.txtTopic);
            timeContainer = view.findViewById(R.id.timeContainer);
            timeView = view.findViewById(R.id.txtTime);
            dotView = view.findViewById(R.id.textDot);
            inProgressView = view.findViewById(R.id.textInProgress);
            statusImage = view.findViewById(R.id.imgStatus);
            hostView = view.findViewById(R.id.txtMeetingHost);
            roomContainer = view.findViewById(R.id.roomContainer);
            roomNameView = view.findViewById(R.id.txtRoomName);
            avatarRowView = view.findViewById(R.id.avatarRowView);
            inMeetingUserView = view.findViewById(R.id.textInmeetingUser);
            actionLayout = view.findViewById(R.id.meeting_item_action_layout);
            avatarContainer = view.findViewById(R.id.avarContainer);
            passMeetingActionContainer = view.findViewById(R.id.pass_meeting_action_contain);
            meetingActionContainer = view.findViewById(R.id.meeting_action_contain);
            joinButton = view.findViewById(R.id.btnStart);
            companionButton = view.findViewById(R.id.btnConnectCompanionMode);
            chatButton = view.findViewById(R.id.btnChat);
            aicButton = view.findViewById(R.id.btnAic);
            moreButton = view.findViewById(R.id.btnMore);
            passMeetingAic = view.findViewById(R.id.pass_meeting_aic);
            passMeetingRecording = view.findViewById(R.id.pass_meeting_recording);
            aicRecordingText = view.findViewById(R.id.text_aic_recording);
            // The controller is kept as the avatar row's tag, and updateAvatars takes it back from
            // there, so each holder reuses one controller for every item it shows.
            MeetingAvatarRowController avatarRowController = new MeetingAvatarRowController(context, avatarRowView);
            avatarRowView.setTag(avatarRowController);
        }

        /**
         * Picks one string for the ended-meeting line from three flags, checking the fullest
         * combination first. With a summary and a recording but no attachment, the second branch
         * wins; with none of the three, the line becomes empty.
         */
        private void bindRecordingText(ScheduledMeetingItem scheduledMeetingItem) {
            String text;

            if (scheduledMeetingItem.isHasMeetingSummary()
                    && scheduledMeetingItem.isHasCloudRecording()
                    && scheduledMeetingItem.isHasAttachment()) {
                text = context.getString(R.string.zm_meeting_list_summary_recording_attachment_981625);
            } else if (scheduledMeetingItem.isHasMeetingSummary()
                    && scheduledMeetingItem.isHasCloudRecording()) {
                text = context.getString(R.string.zm_meeting_list_summary_recording_981625);
            } else if (scheduledMeetingItem.isHasMeetingSummary()
                    && scheduledMeetingItem.isHasAttachment()) {
                text = context.getString(R.string.zm_meeting_list_summary_attachment_981625);
            } else if (scheduledMeetingItem.isHasCloudRecording()
                    && scheduledMeetingItem.isHasAttachment()) {
                text = context.getString(R.string.zm_meeting_list_recording_attachment_981625);
            } else if (scheduledMeetingItem.isHasMeetingSummary()) {
                text = context.getString(R.string.zm_meeting_list_summary_981625);
            } else if (scheduledMeetingItem.isHasCloudRecording()) {
                text = context.getString(R.string.zm_meeting_list_recording_981625);
            } else if (scheduledMeetingItem.isHasAttachment()) {
                text = context.getString(R.string.zm_meeting_list_attachments_981625);
            } else {
                text = "";
            }

            aicRecordingText.setText(text);

        }

        /**
         * Hides the host line when there is no host name. Otherwise it joins the host text with an
         * attendee count after " • ", and the same text becomes its content description.
         */
        private void bindHost(ScheduledMeetingItem scheduledMeetingItem) {
            if (!TextUtils.isEmpty(scheduledMeetingItem.getHostName())) {
                String hostText = context.getString(R.string.zm_schedule_meeting_host_786048, scheduledMeetingItem.getHostName());

                int attendeesCount = scheduledMeetingItem.getAttendeesCount();
                String plistText = "";

                // Exactly one attendee uses the singular string and more than one the plural. A
                // count of 0 or below adds nothing, leaving only the host text.
                if (attendeesCount == 1) {
                    plistText = " • " + context.getString(R.string.zm_meeting_list_plist_one_981625, attendeesCount);
                } else if (attendeesCount > 0) {
                    plistText = " • " + context.getString(R.string.zm_meeting_list_plist_count_981625, attendeesCount);
                }

                String finalText = hostText + plistText;

                hostView.setVisibility(View.VISIBLE);
                hostView.setText(finalText);
                hostView.setContentDescription(finalText);
            } else {
                hostView.setVisibility(View.GONE);
            }
        }


        /**
         * Runs only for cancelled items or those whose response status equals 2. It must run after
         * the topic, time, host and room text are set, because applyStrikeThrough rebuilds each
         * view from its current text.
         */
        private void bindCancelledStrike(ScheduledMeetingItem scheduledMeetingItem) {
            if (!scheduledMeetingItem.isCancelled() && scheduledMeetingItem.getRespStatus() != 2) {
                return;
            }
            applyStrikeThrough(topicView);
            applyStrikeThrough(timeView);
            applyStrikeThrough(hostView);
            applyStrikeThrough(roomNameView);
        }


        /**
         * An empty room label hides the whole room container and clears the text, so a recycled
         * row never shows the room of an earlier item.
         */
        private void bindRoom(ScheduledMeetingItem scheduledMeetingItem) {
            if (!TextUtils.isEmpty(scheduledMeetingItem.getRoomLabel())) {
                roomNameView.setText(scheduledMeetingItem.getRoomLabel());
                roomContainer.setVisibility(View.VISIBLE);
            } else {
                roomNameView.setText("");
                roomContainer.setVisibility(View.GONE);
            }
        }


        /**
         * Listeners are set again on every bind, and each lambda captures this bind's item and
         * flags, so clicks always act on the item now shown.
         */
        private void setClickListeners(ScheduledMeetingItem item, boolean isInProgress, boolean isEnded) {
            joinButton.setOnClickListener(view -> {
                // ClickGuard drops quick repeated taps on the same view, so a double tap does not
                // start two joins.
                if (!ClickGuard.isRepeatedClick(view)) {
                    joinMeeting(item);
                }
            });

            chatButton.setOnClickListener(view -> {
                // For an in-progress meeting the chat button opens a menu of chat actions;
                // otherwise it goes straight to the participants' chat.
                if (isInProgress) {
                    showMenu(view, item);
                } else {
                    messageParticipants(item);
                }
            });
            companionButton.setOnClickListener(view -> {
                // Needs companion-mode support, a transfer item and a ZMActivity context for its
                // fragment manager; if any is missing the tap does nothing.
                if (item.isSupportCompanionMode() && item.getTransferMeetingItem() != null) {
                    if (context instanceof ZMActivity) {
                        ZMActivity activity = (ZMActivity) context;
                        item.getTransferMeetingItem().doConnectAsCompanionMode(activity.getSupportFragmentManager());
                    }


                }
            });

            // Builds a one-group popup from the assistant menu items for this meeting and sends
            // the chosen entry to handleAicMenuClick.
            aicButton.setOnClickListener(view -> {
                PopupMenu2 popupMenu2 = PopupMenu2.create(context);
                popupMenu2.setOnMenuItemClickListener(popupMenuItem -> handleAicMenuClick(popupMenuItem));
                List menuItems = new ArrayList<>(1);
                menuItems.add(MeetingMenuBuilder.buildAicMenuItems(item));
                popupMenu2.setMenuGroups(menuItems);
                popupMenu2.setGravity(Gravity.END);
                popupMenu2.show(view);
            });

            moreButton.setOnClickListener(view -> showMoreMenu(view, item, isInProgress, isEnded));


            // Each button gets the delegate that reports it as not selected; see
            // setAccessibilityDelegate.
            setAccessibilityDelegate(joinButton);
            setAccessibilityDelegate(chatButton);
            setAccessibilityDelegate(aicButton);
            setAccessibilityDelegate(moreButton);
            setAccessibilityDelegate(companionButton);
        }


        /**
         * An in-progress row calls setSelected(true) on itemView, and a ViewGroup passes that
         * state on to its children. This delegate makes accessibility report the view as not
         * selected, so the state is not read out on the row or its buttons.
         */
        private void setAccessibilityDelegate(View view) {
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setSelected(false);
                }
            });
        }


        /**
         * Builds the row's spoken text from the views that are visible now, one per line, so it
         * must run after every visibility change in bind. Time and in-progress text use their
         * content descriptions, which can differ from what is shown.
         */
        private void updateContentDescription() {
            StringBuilder contentDescriptionBuilder = new StringBuilder();
            if (topicView.getVisibility() == View.VISIBLE) {
                contentDescriptionBuilder.append(topicView.getText()).append("\n");
            }
            if (timeContainer.getVisibility() == View.VISIBLE && timeView.getVisibility() == View.VISIBLE) {
                contentDescriptionBuilder.append(timeView.getContentDescription()).append("\n");
            }
            if (timeContainer.getVisibility() == View.VISIBLE && inProgressView.getVisibility() == View.VISIBLE) {
                contentDescriptionBuilder.append(inProgressView.getContentDescription()).append("\n");
            }
            if (roomContainer.getVisibility() == View.VISIBLE && roomNameView.getVisibility() == View.VISIBLE) {
                contentDescriptionBuilder.append(roomNameView.getText()).append("\n");
            }
            if (hostView.getVisibility() == View.VISIBLE) {
                contentDescriptionBuilder.append(hostView.getText()).append("\n");
            }

            if (passMeetingActionContainer.getVisibility() == View.VISIBLE
                    && aicRecordingText.getVisibility() == View.VISIBLE) {
                contentDescriptionBuilder.append(aicRecordingText.getText()).append("\n");
            }
            itemView.setContentDescription(contentDescriptionBuilder);
        }


        /**
         * Hides the avatar area when nobody is in the meeting. Otherwise it passes up to
         * MAX_AVATARS avatar parameter sets to the controller kept in the row view's tag.
         */
        private void updateAvatars(ScheduledMeetingItem item, ArrayList<PMCInviteeItem> inMeetingUsers) {
            Logger2.debug("ZmMeetingListDataManager", " updateAvar ScheduledMeetingItem== " + item.getKey());
            //Avatars
            if (inMeetingUsers == null || inMeetingUsers.isEmpty()) {
                avatarContainer.setVisibility(View.GONE);
            } else {
                List<AvatarRowController.AvatarParams> avatarParamsList = new ArrayList<>();
                int usersCount = inMeetingUsers.size();

                // The loop stops after the first MAX_AVATARS positions even when some of them are
                // null and skipped, so a null entry leaves fewer than five avatars instead of
                // pulling in the sixth user.
                for (int i = 0; i < usersCount && i < MAX_AVATARS; i++) {
                    PMCInviteeItem pmcInviteeItem = inMeetingUsers.get(i);
                    if (pmcInviteeItem == null) {
                        continue;
                    }
                    AvatarRowController.AvatarParams avatarParams = new AvatarRowController.AvatarParams(0);
                    avatarParams.setScreenNameAndJid(pmcInviteeItem.getDisplayName(), pmcInviteeItem.getUserId());
                    avatarParams.setIconUrl(pmcInviteeItem.getPicUrl());
                    avatarParamsList.add(avatarParams);
                }
                // The overflow count comes from the item's reported in-meeting count, not from the
                // list size. Example: a count of 8 gives 8 - 5 = 3 and shows "+3"; a count of 5 or
                // less hides the label.
                int countLabel = item.getInMeetingUsersCount() - MAX_AVATARS;
                if (countLabel > 0) {
                    inMeetingUserView.setVisibility(View.VISIBLE);
                    inMeetingUserView.setText("+" + countLabel);
                } else {
                    inMeetingUserView.setVisibility(View.GONE);
                }
                avatarContainer.setVisibility(View.VISIBLE);
                Object tag = avatarRowView.getTag();
                if (tag instanceof MeetingAvatarRowController) {
                    ((MeetingAvatarRowController) tag).setAvatars(avatarParamsList, avatarParamsList.size());
                }
            }
        }

        /**
         * Sets every button's visibility from item flags and the in-progress state: join and
         * companion show only while in progress. It then sets the join button's label and enabled
         * state from the current call status.
         */
        private void updateButtonVisibility(ScheduledMeetingItem item, boolean isInProgress, boolean isEnded, boolean isActiveMeetingCall) {
            moreButton.setVisibility(item.canShowMore() ? View.VISIBLE : View.GONE);
            joinButton.setVisibility(isInProgress && item.canShowJoinBtn() ? View.VISIBLE : View.GONE);
            companionButton.setVisibility(isInProgress && item.isSupportCompanionMode() ? View.VISIBLE : View.GONE);
            aicButton.setVisibility(item.isCanShowAicOptions() ? View.VISIBLE : View.GONE);
            chatButton.setVisibility(item.canShowChatButton() ? View.VISIBLE : View.GONE);

            // Ended meetings swap the live action row for the past-meeting row, which shows
            // summary and recording icons and the line from bindRecordingText.
            passMeetingActionContainer.setVisibility(isEnded ? View.VISIBLE : View.GONE);
            meetingActionContainer.setVisibility(isEnded ? View.GONE : View.VISIBLE);

            if (isEnded) {
                passMeetingAic.setVisibility(item.isHasMeetingSummary() ? View.VISIBLE : View.GONE);
                passMeetingRecording.setVisibility(item.isHasCloudRecording() ? View.VISIBLE : View.GONE);
                aicRecordingText.setVisibility(item.isHasCloudRecording() || item.isHasMeetingSummary()
                        ? View.VISIBLE : View.GONE);
                bindRecordingText(item);
            }
            // Call status is read fresh on every bind, so the per-minute refresh also picks up a
            // call that has started or ended since.
            int callStatus = CallManagerProvider.getInstance().getCallManager().getCallStatus();
            updateJoinButton(joinButton, callStatus, isActiveMeetingCall, item);
            // Must follow updateJoinButton, because the companion button copies the enabled state
            // just chosen for the join button.
            companionButton.setEnabled(joinButton.isEnabled());
        }


        /**
         * For items with no fixed time it hides the time block and clears the selected state.
         * Otherwise it writes the time range, and for in-progress rows it also writes a live
         * status: the number of people in the meeting, an "in N min" countdown, or "now".
         */
        private void updateTimeViews(ScheduledMeetingItem scheduledMeetingItem, boolean isInProgress, long startTime, long endTime, long currentTime) {
            if (scheduledMeetingItem.isNoFixedTime()) {
                itemView.setSelected(false);
                timeContainer.setVisibility(View.GONE);
            } else {
                timeContainer.setVisibility(View.VISIBLE);
                String startTimeString = DurationFormatter.formatStartTime(context, scheduledMeetingItem.getRealStartTime());
                String endTimeString = DurationFormatter.formatTime(context, endTime);

                // Meetings that cross a day boundary show full date and time at both ends,
                // computed from getStartTime plus the duration in minutes, instead of the start
                // and end times passed in.
                if (scheduledMeetingItem.isCrossDay()) {
                    long endTimeMillis = scheduledMeetingItem.getStartTime()
                            + scheduledMeetingItem.getDuration() * 60 * 1000L;
                    startTimeString = DurationFormatter.formatDateTime(context, scheduledMeetingItem.getStartTime());
                    endTimeString = DurationFormatter.formatDateTime(context, endTimeMillis);
                }

                String timeRangeString = startTimeString + " - " + endTimeString;
                String recurrenceLabel = "";

                if (scheduledMeetingItem.isRecurringMeeting()) {
                    recurrenceLabel = context.getString(R.string.zm_schedule_meeting_recurring_397534);
                }

                // The spoken time adds the recurring label after a space; for a non-recurring
                // meeting the label is empty and only a trailing space is added.
                String contentDescription = timeRangeString + " " + recurrenceLabel;

                timeView.setContentDescription(contentDescription);
                timeView.setText(timeRangeString);

                // Marking itemView selected lets the layout style in-progress rows differently;
                // the non-progress branch clears it so recycled rows do not keep it.
                if (isInProgress) {
                    itemView.setSelected(true);
                    dotView.setVisibility(View.VISIBLE);

                    // Minutes until start, rounded up only when the remainder is over one second.
                    // Example: 125000 ms gives 2 with a remainder of 5000, so 3 minutes. 120500 ms
                    // stays at 2. After the start, diffMillis is negative and diffMinutes is not
                    // above 0.
                    long diffMillis = startTime - currentTime;
                    long diffMinutes = diffMillis / MILLIS_PER_MINUTE;
                    if (diffMillis % MILLIS_PER_MINUTE > 1000) {
                        diffMinutes++;
                    }
                    int inMeetingUsersCount = scheduledMeetingItem.getInMeetingUsersCount();
                    // When people are already in the meeting, the status shows their count in the
                    // normal text color, with the singular string for exactly one.
                    if (inMeetingUsersCount > 0) {
                        inProgressView.setTextColor(ContextCompat.getColorStateList(context,
                                R.color.zm_color_meeting_item_txt));
                        if (inMeetingUsersCount > 1) {
                            inProgressView.setText(context.getString(R.string.zm_meeting_list_inmeeting_user_981625, inMeetingUsersCount));
                        } else {
                            inProgressView.setText(context.getString(R.string.zm_meeting_list_inmeeting_user_one_981625, inMeetingUsersCount));
                        }
                    } else {
                        inProgressView.setTextColor(context.getColor(R.color.text_text_error));
                        // With nobody in the meeting, the status uses the error color: "in N min"
                        // while the start is still ahead and the item does not support switching,
                        // otherwise "now".
                        if (diffMinutes > 0 && !scheduledMeetingItem.isSupportSwitch()) {
                            inProgressView.setText(context.getString(R.string.zm_meeting_list_in_minus_981625, diffMinutes));
                        } else {
                            inProgressView.setText(context.getString(R.string.zm_meeting_list_now_981625));
                        }
                    }


                    inProgressView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setSelected(false);
                    dotView.setVisibility(View.GONE);
                    inProgressView.setVisibility(View.GONE);
                }
                // itemView was just selected or unselected, so it gets the same not-selected
                // delegate as the buttons.
                setAccessibilityDelegate(itemView);
                inProgressView.setContentDescription(inProgressView.getText());
                statusImage.setVisibility(scheduledMeetingItem.isRecurringMeeting()
                        || scheduledMeetingItem.isNoFixedTime() ? View.VISIBLE : View.GONE);
            }
        }


        /**
         * Shows the topic when the item allows it, dims it for ended meetings, and sets a leading
         * icon from the event type. Type 1 and type 2 each have an ended icon and a neutral icon;
         * any other type clears the icon.
         */
        private void updateTopic(ScheduledMeetingItem scheduledMeetingItem, boolean isEnded) {
            if (scheduledMeetingItem.canShowTopicView()) {
                topicView.setVisibility(View.VISIBLE);
                topicView.setText(scheduledMeetingItem.getUITopic(context));
            } else {
                topicView.setVisibility(View.GONE);
            }

            // Enabled state is set even when the topic is hidden, so the view is correct if a
            // later bind shows it.
            topicView.setEnabled(!isEnded);
            int oncCalendarEventType = scheduledMeetingItem.getImmutableEventType();

            // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables on each call, so
            // the final else is what removes an icon left on a recycled row.
            if (oncCalendarEventType == 1) {
                int focusMeetingDrawableId = isEnded ? R.drawable.zm_event_focus
                        : R.drawable.zm_event_focus_neutral;
                topicView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(focusMeetingDrawableId),
                        null,
                        null,
                        null);
            } else if (oncCalendarEventType == 2) {
                int topicTextColor = isEnded ? R.drawable.zm_event_ofo : R.drawable.zm_event_off_neutral;
                topicView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(topicTextColor),
                        null, null, null);
            } else {
                topicView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        /**
         * Disabled text views take the layout's disabled colors, which is how ended meetings
         * appear greyed out.
         */
        private void setEnabledState(boolean isEnded) {
            timeView.setEnabled(!isEnded);
            hostView.setEnabled(!isEnded);
            roomNameView.setEnabled(!isEnded);
            inProgressView.setEnabled(!isEnded);
        }

        /**
         * Rewrites the view's current text as a plain string with one strikethrough span over its
         * whole length; any spans already on the text are dropped. A null view is skipped.
         */
        private void applyStrikeThrough(@Nullable TextView textView) {
            if (textView != null) {
                String text = textView.getText().toString();
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new StrikethroughSpan(), 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        }

        /**
         * Builds the chat popup for this item; a chosen entry goes to the adapter's
         * onMenuItemClick together with the popup.
         */
        private void showMenu(View v, ScheduledMeetingItem item) {
            PopupMenu2 chatMenu = PopupMenu2.create(context);
            chatMenu.setOnMenuItemClickListener(popupMenuItem -> ZmMeetingListPlusRecyclerAdapter.this.onMenuItemClick(popupMenuItem, chatMenu));
            List<List<PopupMenuItem>> popupMenuItemList = MeetingMenuBuilder.buildChatMenuItems(item);
            chatMenu.setGravity(Gravity.END);
            chatMenu.setMenuGroups(popupMenuItemList);
            chatMenu.show(v);
        }

        /**
         * When the builder returns no menu groups, a cancel-only action sheet is shown instead of
         * an empty popup. Otherwise the popup's height is capped at 500 dp converted to pixels.
         */
        private void showMoreMenu(View v, ScheduledMeetingItem item, boolean isInProgress, boolean isEnded) {
            PopupMenu2 popupMenu2 = PopupMenu2.create(context);
            popupMenu2.setOnMenuItemClickListener(popupMenuItem -> ZmMeetingListPlusRecyclerAdapter.this.onMenuItemClick(popupMenuItem, popupMenu2));
            List<List<PopupMenuItem>> menuItems = MeetingMenuBuilder.buildMoreMenuItems(item, isInProgress, isEnded, popupMenu2);

            if (menuItems.isEmpty()) {
                ZmMeetingListPlusRecyclerAdapter.this.showCancelMenu(item);
            } else {
                popupMenu2.setMenuGroups(menuItems);
                popupMenu2.setMaxHeight(ActivityUtils.dpToPx(500.0f));
                popupMenu2.setGravity(Gravity.END);
                popupMenu2.show(v);
            }
        }

        /**
         * Works out the item's timing and call state once, then runs the sub-binders in an order
         * that matters. Text is set before the strikethrough, every visibility is set before the
         * content description, and the click listeners come last.
         */
        public void bind(ScheduledMeetingItem scheduledMeetingItem) {
            Logger2.debug("MeetingItemViewHolder", ",item.getTopic==" + scheduledMeetingItem.getTopic()
                    + ",getMeetingNo==" + scheduledMeetingItem.getMeetingNo()
                    + ",getLabel==" + scheduledMeetingItem.getmLabel()
                    + ",getStartTime==" + scheduledMeetingItem.getStartTime()
                    + " isSupportSwitch:" + scheduledMeetingItem.isSupportSwitch());

            // If any of these views is missing from the layout, the row is left unbound rather
            // than risk a NullPointerException part way through.
            if (topicView == null
                    || timeView == null
                    || joinButton == null
                    || statusImage == null
                    || dotView == null
                    || inProgressView == null
                    || hostView == null
                    || roomNameView == null
                    || inMeetingUserView == null
                    || avatarRowView == null
                    || timeContainer == null
                    || roomContainer == null
                    || actionLayout == null
                    || chatButton == null
                    || moreButton == null
                    || avatarContainer == null
                    || aicButton == null) {
                Logger2.error("MeetingItemViewHolder", "Critical views are null");
                return;
            }

            // A row tap passes the item to the listener; the lambda captures this item, so a
            // recycled holder always reports what it shows now.
            itemView.setOnClickListener(view -> ZmMeetingListPlusRecyclerAdapter.this.notifyItemClicked(scheduledMeetingItem));

            ArrayList<PMCInviteeItem> inMeetingUsers = scheduledMeetingItem.getInMeetingUsers();
            long currentTime = System.currentTimeMillis();
            long startTime = scheduledMeetingItem.getRealStartTime();
            // Duration is in minutes. Example: a start at 10:00 with duration 30 ends at 10:00 +
            // 30 * 60 * 1000 ms, which is 10:30.
            long endTime = startTime + (scheduledMeetingItem.getDuration() * 60 * 1000L);

            // A fixed-time default calendar event is in progress strictly between 15 minutes
            // before start and 15 minutes after end. For 10:00–10:30 that is 9:45 to 10:45. Any
            // item with people in it counts too, whatever the time.
            boolean isInProgress = (!scheduledMeetingItem.isNoFixedTime()
                    && currentTime > startTime - (REFRESH_MINUTES * 60 * 1000L)
                    && currentTime < endTime + (REFRESH_MINUTES * 60 * 1000L)
                    && scheduledMeetingItem.isDefaultCalendarEvent())
                    || scheduledMeetingItem.getInMeetingUsersCount() > 0;

            long activeMeetingNo = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
            String activeCallId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
            int callStatus = CallManagerProvider.getInstance().getCallManager().getCallStatus();
            // The row matches the active call when the meeting numbers are equal or a non-empty
            // active call id equals the item id, and only while the call status is 2.
            boolean isActiveMeetingCall = ((activeMeetingNo == scheduledMeetingItem.getMeetingNo())
                    || (!TextUtils.isEmpty(activeCallId) && TextUtils.equals(activeCallId, scheduledMeetingItem
                    .getId()))
            ) && (callStatus == 2);

            // Face-to-face meetings never show the in-progress state, even with people in them, so
            // their join and companion buttons stay hidden.
            if (scheduledMeetingItem.isEnableFace2FaceMeeting()) {
                isInProgress = false;
            }

            // Ended means the time is past the end plus the grace window (10:45 in the example
            // above). Items with no fixed time never end.
            boolean isEnded = (!scheduledMeetingItem.isNoFixedTime()
                    && currentTime > endTime + (REFRESH_MINUTES * 60 * 1000L));

            updateTopic(scheduledMeetingItem, isEnded);

            // All-day rows show only the topic: time, room, host, avatars and actions are hidden,
            // and the topic text alone becomes the spoken text. No button listeners are set on
            // this path.
            if (scheduledMeetingItem.ismIsAllDayEvent()) {
                itemView.setSelected(false);
                roomContainer.setVisibility(View.GONE);
                timeContainer.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                avatarContainer.setVisibility(View.GONE);
                hostView.setVisibility(View.GONE);
                itemView.setContentDescription(topicView.getText());
            } else {
                hostView.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                timeContainer.setVisibility(View.VISIBLE);

                // Shows the host line and the action and time areas first, so the sub-binders
                // after this can hide parts of them.
                updateTimeViews(scheduledMeetingItem, isInProgress, startTime, endTime, currentTime);

                setEnabledState(isEnded);

                bindHost(scheduledMeetingItem);

                bindRoom(scheduledMeetingItem);

                updateButtonVisibility(scheduledMeetingItem, isInProgress, isEnded, isActiveMeetingCall);

                updateAvatars(scheduledMeetingItem, inMeetingUsers);

                // Must come after bindHost, bindRoom and updateTimeViews have written their text,
                // or the strikethrough would be overwritten.
                bindCancelledStrike(scheduledMeetingItem);

                // Runs after every visibility change above, so the spoken text matches the final
                // layout.
                updateContentDescription();

                setClickListeners(scheduledMeetingItem, isInProgress, isEnded);
            }
        }
    }

    /**
     * Shows a date header. Its text is the item's time label, and for the today, tomorrow and
     * yesterday labels the day word comes first.
     */
    private class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public LabelViewHolder(View view) {
            super(view);
            labelView = view.findViewById(R.id.txtLabel);
        }

        public void bind(ScheduledMeetingItem scheduledMeetingItem) {
            if (labelView == null) {
                return;
            }
            labelView.setVisibility(View.VISIBLE);
            long realStartTime = scheduledMeetingItem.getRealStartTime();
            String label = scheduledMeetingItem.getmLabel();
            String labelText = scheduledMeetingItem.getTimeLabel();

            // Example: a row whose label equals the stored today word shows "<today> • <time
            // label>"; a label matching none of the three words shows only the time label.
            if (ZmMeetingListPlusRecyclerAdapter.this.todayLabel.equals(label)
                    || ZmMeetingListPlusRecyclerAdapter.this.tomorrowLabel.equals(label)
                    || ZmMeetingListPlusRecyclerAdapter.this.yesterdayLabel.equals(label)) {
                labelText = label + " • " + scheduledMeetingItem.getTimeLabel();
            }

            labelView.setText(labelText);
            // The header keeps its row's start time as a boxed Long tag, for code that reads the
            // date back from the view.
            labelView.setTag(Long.valueOf(realStartTime));
            labelView.setContentDescription(labelText);
        }
    }

    /**
     * Binds event and lobby rows: topic or private-event text, a time range, a meeting ID or
     * status line, and a start button. Several item kinds end the bind early with a reduced
     * layout.
     */
    public class ZoomEventViewHolder extends RecyclerView.ViewHolder{
        TextView topicView;
        TextView timeView;
        TextView meetingIdView;
        Button startButton;
        TextView allDayView;
        TextView statusView;
        View itemLayout;

        public ZoomEventViewHolder(View view) {
            super(view);
            this.topicView = view.findViewById(R.id.txtTopic);
            this.timeView = view.findViewById(R.id.txtTime);
            this.meetingIdView = view.findViewById(R.id.txtMeetingId);
            this.startButton = view.findViewById(R.id.btnStart);
            this.allDayView = view.findViewById(R.id.txtAllDayEvent);
            this.statusView = view.findViewById(R.id.zoomEventStatus);
            this.itemLayout = view.findViewById(R.id.zoomEventsItemLayout);
        }

        /**
         * Gives up if any needed view is missing. The start button is not part of that check and
         * is used further down.
         */
        public void bind(ScheduledMeetingItem item) {

            if (this.topicView == null
                    || this.timeView == null
                    || this.meetingIdView == null
                    || this.allDayView == null
                    || this.statusView == null
                    || this.itemLayout == null) {
                return;
            }
            String topic = "";
            // Items whose details the user cannot view show a fixed private-event text in place of
            // the topic, with one string for calendar type 2 and another for every other type.
            if (!item.ismIsCanViewDetail()) {
                if (item.getmPrivateEventCalendarType() == 2){
                    topic = context.getString(R.string.zm_google_private_meeting_317030);
                }else {

                    topic = context.getString(R.string.zm_outlook_private_meeting_317030);
                }

                this.topicView.setVisibility(View.VISIBLE);
                this.topicView.setText(topic);

            }else {
                topic = item.getTopic();
                if (StringUtils.isEmpty(item.getTopic())) {
                    this.topicView.setVisibility(View.GONE);
                } else {
                    this.topicView.setVisibility(View.VISIBLE);
                    this.topicView.setText(topic);
                }
            }

            this.timeView.setVisibility(View.VISIBLE);
            // isInEditMode is true only in a layout-editor preview, which gets fixed sample text
            // and color instead of formatting real times.
            if (this.timeView.isInEditMode()) {
                this.timeView.setText("2012/11/22 10:00 am");
                this.timeView.setTextColor(context.getColor(R.color.zm_meetinglistitem_time_normal));
            } else {
                String timeText = "";
                long fromMillis = item.getRealStartTime();
                long toMillis = item.getDuration() * 60 * 1000L + fromMillis;
                timeText = DurationFormatter.formatTime(context, fromMillis) + " - " + DurationFormatter.formatTime(context, toMillis);
                Logger2.debug("ZEOrLobbyViewHolder", ",startTime==" + timeText);
                if (StringUtils.isEmpty(timeText)) {
                    this.timeView.setVisibility(View.INVISIBLE);
                } else {
                    this.timeView.setContentDescription(timeText);
                    this.timeView.setText(timeText);
                }
            }

            // Rows that are not meetings show a fixed description, hide the start and all-day
            // views and disable the row. The early return leaves them without a click listener set
            // in this bind.
            if(!item.ismIsZoomMeeting()) {
                this.meetingIdView.setText(R.string.zm_description_not_zoom_meeting_63007);
                this.startButton.setVisibility(View.GONE);
                this.allDayView.setVisibility(View.GONE);
                this.itemView.setEnabled(false);
                return;
            }

            // Only non-recurring webinars use the webinar ID label; every other item, recurring
            // webinars included, uses the meeting ID label.
            int idLabel = R.string.zm_lbl_meeting_id;
            if (item.ismIsWebinar()) {
                if (!item.isRecurringMeeting()) {
                    idLabel = R.string.zm_lbl_webinar_id_75475;
                }
            }
            this.meetingIdView.setVisibility(View.VISIBLE);

            // Face-to-face items show the voice-recording text, hide the start and all-day views,
            // and return with the row enabled and clickable.
            if (item.isEnableFace2FaceMeeting()) {
                this.meetingIdView.setVisibility(View.VISIBLE);
                this.meetingIdView.setText(R.string.zm_meeting_voice_recording_893176);
                this.allDayView.setVisibility(View.GONE);
                this.startButton.setVisibility(View.GONE);
                this.itemView.setEnabled(true);
                this.itemView.setOnClickListener(view -> {
                    notifyItemClicked(item);
                });
                return;
            }

            // Without permission to view details, the ID, all-day, start and status areas are all
            // hidden and the row is disabled.
            if (!item.ismIsCanViewDetail()) {
                this.meetingIdView.setVisibility(View.GONE);
                this.allDayView.setVisibility(View.GONE);
                this.startButton.setVisibility(View.GONE);
                this.itemLayout.setVisibility(View.GONE);
                this.itemView.setEnabled(false);
                return;
            }
            boolean enable = true;
            // ID line choice: direct event meetings hide it, a disabled personal meeting ID shows
            // the disabled text, a non-zero meeting number is formatted, and a zero number falls
            // back to the personal link.
            if (item.ismIsEventDirectMeeting()) {
                this.meetingIdView.setVisibility(View.GONE);
            } else if (item.isDisablePMIMeeting()) {
                this.meetingIdView.setText(context.getText(R.string.zm_lbl_PMI_disabled_153610));
            } else {
                if (item.getMeetingNo() != 0) {
                    this.meetingIdView.setText(context.getText(idLabel) + " " + StringUtils.formatMeetingNumber(item.getMeetingNo()));
                } else {
                        this.meetingIdView.setText(context.getText(idLabel) + " " + item.getPersonalLink());
                    }
            }
            // All-day events swap the time view for the all-day label. INVISIBLE keeps the time
            // view's space in the layout, where GONE would not.
            if (item.ismIsAllDayEvent()) {
                this.allDayView.setVisibility(View.VISIBLE);
                this.allDayView.setText(R.string.zm_lbl_all_dat_event_196175);
                this.timeView.setVisibility(View.INVISIBLE);
            } else {
                this.allDayView.setVisibility(View.GONE);
            }

            long activeMeetingNo = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
            String activeCallId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
            int callStatus = CallManagerProvider.getInstance().getCallManager().getCallStatus();
            boolean isActiveMeetingCall = ((activeMeetingNo == item.getMeetingNo())
                    || (!TextUtils.isEmpty(activeCallId) && TextUtils.equals(activeCallId, item.getId())))
                    && (callStatus == 2);

            // updateJoinButton sets the label and an enabled state. The setEnabled call just below
            // runs after it, so here the enabled state follows call status 1 and the disabled-ID
            // flag instead.
            updateJoinButton(startButton, callStatus, isActiveMeetingCall, item);

            if (!item.isCanLobbyEventStartBtnShow()) {
                this.startButton.setVisibility(View.GONE);
            } else {
                this.startButton.setVisibility(View.VISIBLE);
            }
            this.startButton.setEnabled(callStatus != 1 && !item.isDisablePMIMeeting());

            this.startButton.setOnClickListener(view -> {
                joinMeeting(item);
            });

            // Earlier returns already required both the meeting flag and the view-detail flag, so
            // the all-day flag decides. A timed event hides the ID and all-day views and shows the
            // status layout with the item's status string.
            if (!item.ismIsAllDayEvent()
                    && (item.ismIsZoomMeeting()
                    && item.ismIsCanViewDetail())) {
                this.meetingIdView.setVisibility(View.GONE);
                this.allDayView.setVisibility(View.GONE);
                this.itemLayout.setVisibility(View.VISIBLE);
                this.statusView.setText(item.getZoomEventsStatusId());
            } else {
                this.itemLayout.setVisibility(View.GONE);
            }

            this.itemView.setEnabled(enable);

            this.itemView.setOnClickListener(view -> {
                notifyItemClicked(item);
            });


            // Spoken text joins the visible pieces. The ID text gets no line break after it, and
            // the status text follows a fixed title string.
            StringBuilder sb = new StringBuilder();
            if (this.topicView.getVisibility() == View.VISIBLE) {
                sb.append(topicView.getText())
                        .append("\n");
            }
            if (this.timeView.getVisibility() == View.VISIBLE) {
                sb.append(timeView.getContentDescription())
                        .append("\n");
            }
            if (this.allDayView.getVisibility() == View.VISIBLE) {
                sb.append(allDayView.getText()).append("\n");
            }
            if (this.meetingIdView.getVisibility() == View.VISIBLE
                    && this.meetingIdView.getText() != null) {
                sb.append(meetingIdView.getText().toString());
            }
            if (this.statusView.getVisibility() == View.VISIBLE) {
                sb.append(context.getString(R.string.zm_ze_meeting_info_title_503540));
                if (this.statusView.getText() != null) {
                    sb.append(this.statusView.getText().toString());
                }
            }
            this.itemView.setContentDescription(sb);
        }
    }

    /**
     * Static because it uses nothing from the adapter; it always shows the fixed no-events string
     * and ignores the item's fields.
     */
    public static class NoEventViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        public NoEventViewHolder(View view) {
            super(view);
            labelView = view.findViewById(R.id.txtLabel);
        }

        public void bind(ScheduledMeetingItem scheduledMeetingItem) {

            if(labelView == null){
                return;
            }

            labelView.setText(R.string.zm_meeting_list_no_events_981625);
        }
    }

    /**
     * Bounds-checked lookup that returns null rather than throwing for a bad position.
     */
    @Override
    public ScheduledMeetingItem getMeetingItem(int position) {
        if (position >= 0 && position < meetingItems.size()) {
            return meetingItems.get(position);
        }
        return null;
    }

    /**
     * Same lookup typed as Object; getItemId uses it to test for StableIdItem.
     */
    public Object getItemAt(int position) {
        if (position >= 0 && position < meetingItems.size()) {
            return meetingItems.get(position);
        }
        return null;
    }


    /**
     * Linear scan that returns the first row whose meeting number matches, or -1 when none does.
     */
    @Override
    public int findPositionByMeetingNo(long meetingNo) {
        for (int i = 0; i < meetingItems.size(); i++) {
            if (meetingItems.get(i) != null && meetingItems.get(i).getMeetingNo() == meetingNo) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Acts only when the menu item's tag is an AicMenuPayload and the context is a ZMActivity; any
     * other click is ignored.
     */
    private void handleAicMenuClick(PopupMenuItem itemMenuItem) {
        Object tag = itemMenuItem.getTag();
        if (tag instanceof AicMenuPayload) {
            AicMenuPayload asItem = (AicMenuPayload) tag;
            Logger2.info(TAG, "[showAicPage]");
            if (context instanceof ZMActivity) {
                sendAicPayload(asItem, (ZMActivity) context);
            }
        }
    }

    /**
     * Sends the payload right away and again when the registered context reports it is ready. The
     * assistant page then opens even if the service lookup returned null.
     */
    private void sendAicPayload(@Nullable AicMenuPayload asItem, @NonNull ZMActivity activity) {
        if (asItem == null) {
            return;
        }
        String payloadString = asItem.getPayload();
        final String payload = payloadString;
        Logger2.info(TAG, "[onClickAicSubMenu payload==]" + payloadString);
        IChatAicService chatAiCopilotService = ServiceLocator3.getInstance().getService(IChatAicService.class);
        if (chatAiCopilotService != null) {
            // The context reports the scene as "meetings", and its ready callback uses the final
            // copy of the payload captured above.
            chatAiCopilotService.registerAicUIContext(new AicUIContext() {

                @Override
                public void onContextReady() {
                    chatAiCopilotService.notifyCommonTransmit(payload);
                }

                @Override
                public String getScene() {
                    return "meetings";
                }
            });
            chatAiCopilotService.notifyCommonTransmit(payload);
        }

        AicPageLauncher.getInstance().showAicPage(activity);
    }

    /**
     * Acts only when the menu item's tag is a ScheduledMeetingItem. The action code picks the
     * handler: 1002 edit, 1003 or 1009 delete, 1005 forward to the listener, 1006 copy the
     * invitation, 1007 share it, 1008 open the assistant submenu.
     */
    private void onMenuItemClick(PopupMenuItem popupMenuItem, PopupMenu2 popupMenu2) {
        Object obj = popupMenuItem.getTag();
        if (obj instanceof ScheduledMeetingItem) {
            ScheduledMeetingItem item = (ScheduledMeetingItem) obj;
            switch (popupMenuItem.getAction()) {
                case 1002:
                    editMeeting(item);
                    return;
                case 1003:
                case 1009:
                    deleteMeeting(item);
                    return;
                case 1004:
                    // Reads the tag again and posts the action to the main handler, so it runs on
                    // a later loop pass after this click handling has returned.
                    Object menuTag = popupMenuItem.getTag();
                    if (menuTag instanceof ScheduledMeetingItem) {
                        ScheduledMeetingItem taggedItem = (ScheduledMeetingItem) menuTag;
                        handler.post(() -> {
                            MeetingMenuBuilder.performItemAction(taggedItem, this.context);
                        });
                        return;
                    }
                    return;
                case 1005:
                    notifyItemAction(item);
                    return;
                case 1006:
                    // Copies the invitation text to the clipboard and then calls
                    // ZMPrismToast.dismiss with the copy string.
                    Logger2.error(TAG, "getMeetingInvitation() == " + item.getInvitationEmailContentWithTime());
                    ZmMimeTypeUtils.copyText(context, item.getInvitationEmailContentWithTime());
                    ZMPrismToast.dismiss(context, context.getString(R.string.zm_pbx_history_summary_copy_toast_611081), 0);
                    return;
                case 1007:
                    shareInvitation(item);
                    return;
                case 1008:
                    // Opens the assistant entries as a submenu of the clicked item, using the same
                    // handler as the assistant button.
                    popupMenu2.showSubMenu(popupMenuItem, MeetingMenuBuilder.buildAicMenuItems(item), subMenuItem -> {
                        handleAicMenuClick(subMenuItem);
                    });
                    return;
                default:
                    // Codes not matched above come here: 1013 opens chat, 1014 and 1015 send a 5-
                    // or 10-minute late message, 1016 joins from a room, 1021 copies debug info.
                    // Any other code does nothing.
                    switch (popupMenuItem.getAction()) {
                        case 1013:
                            messageParticipants(item);
                            return;
                        case 1014:
                            sendLateMessage(item, 5);
                            return;
                        case 1015:
                            sendLateMessage(item, 10);
                            return;
                        case 1016:
                            joinMeetingFromRoom(item);
                            // The join-scenario location is set right after the room-join call, to
                            // 18 here; direct joins set 39 in joinMeeting.
                            ZmPTApp.getInstance().getConfApp().setJoinMeetingScenarioLocation(18);
                            return;
                        case 1021:
                            ZmMimeTypeUtils.copyText(context, item.getDebugInfo());
                            return;
                        default:
                            return;
                    }
            }
        }
    }

    /**
     * Handles the recurring edit and delete sheets: 1018 and 1017 open the scheduler with true or
     * false, 1019 deletes this event only, 1020 deletes all. Items not tagged with a meeting are
     * ignored.
     */
    private void onActionItemClick2(ActionSheetItem actionSheetItem) {
        Object obj = actionSheetItem.getTag();
        if ((obj instanceof ScheduledMeetingItem)) {
            ScheduledMeetingItem item = (ScheduledMeetingItem) obj;
            Logger2.debug(TAG, "onActionItemClick() == " + item.getDebugInfo());
            if (actionSheetItem.getActionId() == 1018) {
                ZMPTIMeetingMgr.getInstance().openSchedulerForEdit(item, true);
            } else if (actionSheetItem.getActionId() == 1017) {
                ZMPTIMeetingMgr.getInstance().openSchedulerForEdit(item, false);
            } else if (actionSheetItem.getActionId() == 1019) {
                deleteCalendarEvent2(item, false);
            } else if (actionSheetItem.getActionId() == 1020) {
                deleteCalendarEvent2(item, true);
            }
        }
    }

    /**
     * Null check before handing the delete to the meeting manager.
     */
    private void deleteCalendarEvent2(ScheduledMeetingItem item, boolean deleteAll) {
        if (item != null) {
            ZMPTIMeetingMgr.getInstance().deleteCalendarEvent(item, deleteAll);
        }
    }


    /**
     * Picks the join button's label and enabled state. The active call always gives an enabled
     * back button; otherwise the button is enabled only for call status 0, and the label is chosen
     * in the order below.
     */
    private void updateJoinButton(Button button, int callStatus, boolean isActiveMeetingCall, ScheduledMeetingItem scheduledMeetingItem) {
        String logText = " isSupportSwitch:" + scheduledMeetingItem.isSupportSwitch() + " isSupportCompanionMode:" + scheduledMeetingItem.isSupportCompanionMode();
        Logger2.debug(TAG, logText);
        if (isActiveMeetingCall) {
            button.setText(R.string.zm_btn_back);
            button.setEnabled(true);
            return;
        }
        button.setEnabled(callStatus == 0);
        // Label priority: summit conferences and calendar event type 2 get the lobby text, then
        // switchable items get "switch", then items the user may start get "start", and the rest
        // get "join".
        if (scheduledMeetingItem.ismIsEventSummitConference() || scheduledMeetingItem.getmOnZoomCalendarEventType() == 2) {
            button.setText(R.string.zm_in_progress_lobby_btn_text_432121);
            return;
        } else if (scheduledMeetingItem.isSupportSwitch()) {
            button.setText(R.string.cross_banner_btn_switch_981625);
            return;
        } else if (scheduledMeetingItem.ismIsCanStartMeetingForMySelf()) {
            button.setText(R.string.zm_btn_start);
            return;
        } else {
            button.setText(R.string.zm_bo_btn_join_bo);
            return;
        }
    }

    /**
     * Recurring meetings first ask through an action sheet which occurrences to edit; one-off
     * meetings open the scheduler straight away with false.
     */
    private void editMeeting(final ScheduledMeetingItem item) {
        Logger2.debug(TAG, "onClickEdit() == ");
        if (item.isRecurringMeeting()) {
            ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this.context);
            builder.setTitle(this.context.getString(R.string.zm_meeting_list_recurring_title_981625));
            builder.setMessage(this.context.getString(R.string.zm_meeting_list_edit_recurring_msg_981625));
            builder.setItems(MeetingMenuBuilder.buildRecurringEditActionItems(item));
            builder.setOnItemClickListener(actionSheetItem -> {
                onActionItemClick2(actionSheetItem);
            });
            builder.build().show();
            return;
        }
        ZMPTIMeetingMgr.getInstance().openSchedulerForEdit(item, false);
    }

    /**
     * Recurring meetings ask which occurrences to delete. One-off meetings get a confirmation
     * sheet whose message names the trash retention days when the profile reports more than zero.
     */
    private void deleteMeeting(final ScheduledMeetingItem item) {
        Logger2.debug(TAG, "onClickDelete() == " + item.getDebugInfo());
        if (item.isRecurringMeeting()) {
            ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this.context);
            builder.setTitle(this.context.getString(R.string.zm_meeting_list_recurring_title_981625));
            builder.setMessage(this.context.getString(R.string.zm_meeting_list_delete_recurring_msg_981625));
            builder.setItems(MeetingMenuBuilder.buildRecurringDeleteActionItems(item));
            builder.setOnItemClickListener(actionSheetItem -> {
                onActionItemClick2(actionSheetItem);
            });
            builder.build().show();
            return;
        }
        ActionSheetDialog.Builder deleteBuilder = new ActionSheetDialog.Builder(this.context);
        deleteBuilder.setTitle(this.context.getString(R.string.zm_meeting_list_delete_title_981625));
        String message = this.context.getString(R.string.zm_msg_delete_self_meeting_192308);
        PTUserProfile profile = ZmPTApp.getInstance().getUserApp().getCurrentUserProfile();
        if (profile != null) {

            // A failure while reading the retention days is logged, and the default message is
            // kept, so the dialog still opens. Example: 30 days is passed to the string as "30".
            try {
                int expiredDays = profile.getMeetingTrashcanExpiredDays(profile.getUserID());
                if (expiredDays > 0) {
                    Logger2.debug(TAG, "getMeetingTrashcanExpiredDays:" + expiredDays);
                    message = this.context.getString(R.string.zm_msg_delete_self_meeting_923412, "" + expiredDays);
                }

            } catch (Exception ex) {
                Logger2.error(TAG, "getMeetingTrashcanExpiredDays:" + ex);
            }
        }
        deleteBuilder.setMessage(message);
        deleteBuilder.setItems(MeetingMenuBuilder.buildDeleteActionItems(item));
        deleteBuilder.setOnItemClickListener(actionSheetItem2 -> {
            onActionItemClick2(actionSheetItem2);
        });
        deleteBuilder.build().show();
    }

    /**
     * Fallback for an empty more-menu: a sheet titled with the topic that holds one cancel item
     * and has no click listener.
     */
    private void showCancelMenu(ScheduledMeetingItem item) {
        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this.context);
        builder.setTitle(item.getTopic());
        List actionItems = new ArrayList<>();
        ActionSheetItem cancelItem = new ActionSheetItem(this.context.getString(R.string.zm_btn_cancel));
        cancelItem.setCancelAction(true);
        cancelItem.setTag(item);
        actionItems.add(cancelItem);
        builder.setItems(actionItems);
        builder.build().show();
    }

    /**
     * Sends the invitation text through the standard ACTION_SEND share sheet as text/plain.
     */
    private void shareInvitation(ScheduledMeetingItem item) {
        Logger2.debug(TAG, "onClickShareInvitation() == ");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", item.getInvitationEmailContentWithTime());
        intent.setType("text/plain");
        ActivityLauncher2.startActivity(this.context, intent);
    }

    /**
     * Posts a quick "running late" message to the meeting's channel and shows a success or failure
     * toast; the pending callback does nothing. With no chat service found, nothing is sent and no
     * toast appears.
     */
    private void sendLateMessage(ScheduledMeetingItem item, int minutes) {
        Logger2.debug(TAG, "sendQuickMessageToCmc() == ");
        String text = context.getString(R.string.zm_meeting_list_meeting_chat_late_msg_981625, minutes);
        IIMChatService chatService = ServiceLocator3.getInstance().getService(IIMChatService.class);
        if (chatService != null) {
            ChatMessageParams message = new ChatMessageParams(text, item.getChannelId(), item.getMeetingNo(), false);
            message.setQuickMessage(true);
            chatService.sendMessage(message, new MessageSendCallback() {
                @Override
                public void onSuccess() {
                    ZMPrismToast.create(context,R.string.zm_hint_msg_send_success_981625).setToastSentiment(1).show();
                }

                @Override
                public void onPending() {

                }

                @Override
                public void onFailure() {
                    ZMPrismToast.create(context,R.string.zm_hint_msg_send_failed_981625).setToastSentiment(2).show();
                }
            });
        }
    }

    /**
     * Records the tracking call first, then asks the messenger to open the meeting's chat. Channel
     * meetings use the channel-meeting channel id; null ids become safe strings.
     */
    private void messageParticipants(ScheduledMeetingItem item) {
        Logger2.debug(TAG, "onClickBtnMsgParticipants() == ");
        // Tracking runs before the messenger check, so the tap is recorded even when no messenger
        // is available.
        ZmPTApp.getInstance().getCommonApp().trackingMessageInvitees(item.getMeetingNo(), StringUtils.safeString(item.getChannelId()));
        ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZMsgProtos.PMCOpenChatParam.Builder builder = ZMsgProtos.PMCOpenChatParam.newBuilder();
            builder.setAction(1);
            builder.setGroupId(StringUtils.safeString(item.isCMCForChannelMeeting() ? item.getCmcChannelId() : item.getChannelId()));
            builder.setMeetingNumber(item.getMeetingNo());
            zoomMessenger.PmcOpenChatFromMeetingList(builder.build());
        }
    }

    /**
     * Switchable items with a transfer item switch devices through the activity's fragment
     * manager. Everything else starts or joins directly, and the join is tracked separately when
     * the extended meeting type is 1.
     */
    private void joinMeeting(ScheduledMeetingItem scheduledMeetingItem) {
        if (scheduledMeetingItem.isSupportSwitch()
                && scheduledMeetingItem.getTransferMeetingItem() != null) {
            if (context instanceof ZMActivity) {
                ZMActivity activity = (ZMActivity) context;
                scheduledMeetingItem.getTransferMeetingItem().doSwitch(activity.getSupportFragmentManager());
            }
        } else {
            MeetingLauncher.startOrJoinMeeting(this.context, scheduledMeetingItem);
            ZmPTApp.getInstance().getConfApp().setJoinMeetingScenarioLocation(39);
            if (scheduledMeetingItem.getExtendMeetingType() == 1) {
                MeetingListTracker.trackJoinExtendedMeeting();
            } else {
                MeetingListTracker.trackJoinMeeting();
            }
        }
    }

    /**
     * Joins through a room unless the user cannot start the meeting and it has no password. In
     * that case an alert is shown, and only when the context is a ZMActivity.
     */
    private void joinMeetingFromRoom(ScheduledMeetingItem item) {
        Logger2.debug(TAG, "onClickJoinFromRoom() == ");
        boolean isStart = item.ismIsCanStartMeetingForMySelf();
        // Example: a user who can start the meeting always goes ahead; a user who cannot start it
        // goes ahead only when the password is not empty.
        boolean needDisableJoinFromRoomOnly = !isStart && StringUtils.isEmpty(item.getPassword());
        Logger2.debug("onClickBtnJoinFromRoomOnly", "isStart=" + isStart + ", needDisableJoinFromRoomOnly=" + needDisableJoinFromRoomOnly);
        if (!needDisableJoinFromRoomOnly) {
            ZMServiceHubHelper.getInstance().joinMeetingOnZROnly(String.valueOf(item.getMeetingNo()), item.getPassword(), item.getPersonalLink(), item.ismIsCanStartMeetingForMySelf());
            return;
        }
        Context currentContext = this.context;
        if (currentContext instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) currentContext;
            new ZmAlertDialog.Builder(activity).setTitle(R.string.zm_mm_msg_join_room_failed_782444).setMessage(R.string.zm_mm_msg_join_room_failed_832025).setCancelable(false).setPositiveButton(R.string.zm_btn_ok, null).create().show();
        }
    }

    /**
     * Reads the listener once and does nothing when none is set.
     */
    private void notifyItemClicked(ScheduledMeetingItem scheduledMeetingItem) {
        OnItemViewClickListener listener = onItemViewClickListener;
        if (listener != null) {
            listener.onItemClick(scheduledMeetingItem);
        }
    }

    /**
     * Same null-safe forwarding as notifyItemClicked, for the menu's item-action entry.
     */
    private void notifyItemAction(ScheduledMeetingItem scheduledMeetingItem) {
        OnItemViewClickListener listener = onItemViewClickListener;
        if (listener != null) {
            listener.onItemAction(scheduledMeetingItem);
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are copied in, every
     * row rebinds, and the per-minute timer is restarted when the new list has items.
     */
    @Override
    public void setMeetings(List<ScheduledMeetingItem> list) {
        if (list == null) {
            return;
        }
        meetingItems.clear();
        meetingItems.addAll(list);
        notifyDataSetChanged();
        scheduleRefresh();
    }

    /**
     * View type ids are these ordinals, so reordering the constants changes the ids. In this file
     * only the normal, label, lobby and no-event types are produced.
     */
    public enum MEETING_ITEM {
        TYPE_NORMAL_ITEM,
        TYPE_LABEL_ITEM,
        TYPE_HOST_LABEL_ITEM,
        TYPE_ZE_LOBBY_ITEM,
        TYPE_ADD_CALENDAR_ITEM,
        TYPE_PMI_ITEM,
        TYPE_NO_EVENT_ITEM
    }

}
