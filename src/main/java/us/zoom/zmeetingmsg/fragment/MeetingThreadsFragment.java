/*
 * Shows a meeting's chat threads by specializing the shared threads screen for in-meeting use. It
 * builds a meeting title bar (title, mute button, team-chat jump button, DLP indicator), opens the
 * chat input panel, and builds long-press menus per message type. It also handles emoji reactions,
 * edit mode, reminders and deep links. Conference events reach it through a nested listener that
 * onViewCreated registers and onDestroyView removes, and that listener drops every callback once
 * the fragment is detached. Team-chat membership lives in the shared conference state:
 * onViewCreated clears it, refreshTeamChatCheckIn sends a check-in request, and
 * onCheckInTeamChatResult writes the answer back and updates the jump button and presenter.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.BaseAttendeeItem;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.MessageActionEvent;
import us.zoom.proguard.ChatInputListener;
import us.zoom.proguard.CommentsAdapterBase;
import us.zoom.proguard.MessageHandlerBase;
import us.zoom.proguard.ChatMuteManager;
import us.zoom.proguard.CommentsPresenterBase;
import us.zoom.proguard.DefaultMessageActionDispatcher;
import us.zoom.proguard.ContextThemeHelper;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.ChatMessageEvent;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfCmdStatusEvent;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.MeetingThreadsBodyPresenter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageActionData;
import us.zoom.proguard.ChatOptionProvider;
import us.zoom.proguard.MeetingSessionModel;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ReactionEmoji;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.ReminderViewModel;
import us.zoom.proguard.ContactInviteHandler;
import us.zoom.proguard.AppContextHolder3;
import us.zoom.proguard.LoadingStateInfo;
import us.zoom.proguard.MessageActionDispatcher;
import us.zoom.proguard.MessageItemReceiver;
import us.zoom.proguard.ChatPermissionUtil;
import us.zoom.proguard.ChatOption;
import us.zoom.proguard.ConfInstHolder;
import us.zoom.proguard.MenuRequestBuilder;
import us.zoom.proguard.NavContextProvider;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.MeetingTypeInfo;
import us.zoom.proguard.ChatNavigator;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.WindowInsetsApplier;
import us.zoom.proguard.ReactionHelper;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.PresenterContext;
import us.zoom.proguard.TextValidator;
import us.zoom.proguard.OnMessageEventListener;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.FileMenuItem;
import us.zoom.proguard.ChatappDataBinder;
import us.zoom.proguard.DialogFactory2;
import us.zoom.proguard.MenuExecutor;
import us.zoom.proguard.ContactInfoResolver;
import us.zoom.proguard.OnMessageStatusListener;
import us.zoom.proguard.UserEvent;
import us.zoom.proguard.ConfUIProxyListener;
import us.zoom.proguard.OnReactionChangeListener;
import us.zoom.proguard.MenuOption;
import us.zoom.proguard.ChatOptionHelper;
import us.zoom.proguard.EventTask;
import us.zoom.proguard.WindowStyleUtils;
import us.zoom.proguard.MessageSuggestionHandler;
import us.zoom.proguard.MenuBuilder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZmMessageDialog;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst;
import us.zoom.zmeetingmsg.view.mm.MeetingRemindMeSheetFragment;
import us.zoom.zmsg.fragment.DeleteMessageConfirmDialog;
import us.zoom.zmsg.fragment.MMThreadsFragment;
import us.zoom.zmsg.model.MMContentMessageAnchorInfo;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.model.ThreadUnreadInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.ZMScheduledMessageBannerView;
import us.zoom.zmsg.view.mm.message.menus.MessageMenuArgs;
import us.zoom.zmsg.view.mm.sticker.PMCStickerView;
import us.zoom.zmsg.view.mm.sticker.StickerTipHelper;
import us.zoom.zmsg.view.mm.thread.SessionModel;

/**
 * Most members override hooks of MMThreadsFragment so that the shared threads logic runs against
 * the meeting messenger, chat options and navigation context instead of the default ones.
 */
public class MeetingThreadsFragment extends MMThreadsFragment {
    private static final String TAG = "MeetingThreadsFragment";

    /**
     * Defaults to true and is recomputed in showInputFragment from the "chat_send_enable" argument
     * before putChatArguments copies it into the input fragment's arguments. The same key and
     * default apply in both places, so an absent argument means sending is enabled.
     */
    protected boolean chatSendEnabled = true;
    /**
     * These title-bar views are assigned only in createItemView, so they are null before it runs;
     * that is why each user of them checks for null first.
     */
    protected ImageView muteButton;
    protected TextView titleView;
    private Button backButton;
    protected ImageView teamChatJumpButton;
    private TextView dlpIndicatorView;
    /**
     * Created lazily by registerConfUiListener and reused on later registrations through
     * setTarget. It is set to null by unregisterConfUiListener, which makes a repeated unregister
     * a no-op.
     */
    private ConfUiCommandListener uiCommandListener;
    private ChatOptionHelper chatOptionHelper;

    /**
     * The one set of command types passed both when the listener is added and when it is removed,
     * so a type added here is subscribed and later released symmetrically.
     */
    private static final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet<>();

    static {
        // The five types correspond to the five callbacks overridden in ConfUiCommandListener;
        // when a callback is added there, its type must also be added here or it will not be
        // subscribed.
        uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCommandTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCommandTypes.add(ZmConfUICmdType.USER_EVENTS);
        uiCommandTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        uiCommandTypes.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
    }

    @Override
    protected String getLogTag() {
        // Returns the same literal as TAG, so logs from the base class and from this class share
        // one tag.
        return "MeetingThreadsFragment";
    }

    private ArrayList<ContextMenuItem> createEmptyMenuList(FragmentActivity fragmentManagerByType, MessageItem msgItem) {
        return new ArrayList<>();
    }

    @Override
    protected void initThreadPipeline() {
        // The base pipeline is initialized first, and then the meeting-specific message, status
        // and reaction handlers are appended. When no listenerRegistry exists, the extra handlers
        // are skipped silently rather than failing.
        super.initThreadPipeline();

        if (listenerRegistry != null) {
            listenerRegistry.addHandler(new OnMessageEventListener(this));
            listenerRegistry.addHandler(new OnMessageStatusListener(this));
            listenerRegistry.addHandler(new OnReactionChangeListener(this, false));
        }
    }

    /**
     * Any failed lookup counts as deleted: no messenger, no session for the item's sessionId, or
     * no message for its messageId. A found message also counts as deleted when it reports a
     * non-existent or deleted thread. refreshTranslation relies on this to refuse quoting.
     */
    private boolean isMessageDeleted(MessageItem messageItem) {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        ZoomMessage zoomMessage = null;
        ZoomChatSession zoomChatSession;
        if (zoomMessenger != null && (zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId)) != null) {
            zoomMessage = zoomChatSession.getMessageById(messageItem.messageId);
        }
        return zoomMessage == null || zoomMessage.isNotExistThread() || zoomMessage.IsDeletedThread();
    }

    @Override
    protected void showRemindMeSheet(MessageItem messageItem) {
        ReminderViewModel reminderViewModel = getReminderViewModel();
        if (reminderViewModel.getRepository().getReminderList().size() < reminderViewModel.getRepository().getMaxCount()) {
            Integer reminderSetting = reminderViewModel.getRepository()
                    .getReminderSetting(StringUtils.safeString(messageItem.sessionId), messageItem.messageTime);
            // A message with no saved reminder setting opens the sheet with option 0.
            Integer option = reminderSetting == null ? Integer.valueOf(0) : reminderSetting;
            MeetingRemindMeSheetFragment.Companion.newInstance(messageItem.sessionId, messageItem.messageTime, option)
                    .show(requireActivity().getSupportFragmentManager(), "RemindMeSheetFragment");
            return;
        }
        // Limit path: the current maximum is formatted into the message so that the dialog matches
        // the repository's value.
        DialogFactory2.showMessage(requireActivity(), getString(R.string.zm_mm_reminders_max_limit_txt_285622,
                Integer.valueOf(reminderViewModel.getRepository().getMaxCount())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window style is applied to the unwrapped base context instead of a themed wrapper,
        // immediately after the base onCreate.
        WindowStyleUtils.apply(ContextThemeHelper.unwrap(requireContext()), true, true);
    }

    public boolean isInstantMeetingMode() {
        MeetingTypeInfo meetingInfo = AppContextHolder3.ZoomSessionHolderInstance.get().getMeetingTypeInfo();
        // Both checks are required: an instant meeting is reported only after the meeting info
        // says it is ready.
        return (meetingInfo.isReady() && meetingInfo.isInstantMeeting());
    }

    /**
     * Dialog text is chosen from the mute state when the dialog opens: mute wording while unmuted,
     * unmute wording while muted. The dialog cannot be cancelled by touching outside it, and the
     * cancel button does nothing. The method is a no-op when the fragment has no activity.
     */
    protected void showMuteNotificationDialog() {
        if (getActivity() == null) {
            return;
        }
        String muteTitle = null;
        String muteMsg = null;
        String muteActionName = null;
        if (!ChatMuteManager.getInstance().isMuted()) {
            muteTitle = getString(R.string.zm_mute_chat_notification_title_118362);
            muteMsg = getString(R.string.zm_mute_chat_notification_msg_316915);
            muteActionName = getString(R.string.zm_mi_mute);
        } else {
            muteTitle = getString(R.string.zm_unmute_chat_notification_title_118362);
            muteMsg = getString(R.string.zm_unmute_chat_notification_msg_316915);
            muteActionName = getString(R.string.zm_mi_unmute);
        }

        new ZmMessageDialog.Builder(getActivity())
                .setTitle(muteTitle).setMessage(muteMsg).setCancelable(false)
                .setPositiveButton(muteActionName, (dialog, which) -> {
                    // The state is read again at click time instead of being captured when the
                    // dialog opened, so the toggle always inverts the current value.
                    // updateMuteIcon then makes the title-bar icon match the new value.
                    boolean muteEnabled = ChatMuteManager.getInstance().isMuted();
                    ChatMuteManager.getInstance().setMuted(!muteEnabled);
                    updateMuteIcon();
                })
                .setNegativeButton(R.string.zm_btn_cancel, (dialog, which) -> {
                })
                .create().show();
    }

    /**
     * A second call retargets the existing listener instead of creating another one. It is
     * registered under the Dialog session type with uiCommandTypes; onViewCreated calls this
     * method.
     */
    protected void registerConfUiListener() {
        if (uiCommandListener == null) {
            uiCommandListener = new ConfUiCommandListener(this);
        } else {
            uiCommandListener.setTarget(this);
        }

        AppContextHolder3.ZoomSessionHolderInstance.get().getUIListenerManager()
                .addConfUIListener(this, ZmUISessionType.Dialog, uiCommandListener, uiCommandTypes);
    }

    /**
     * Removal passes the same listener, session type and type set that were used to register it.
     * Clearing the field afterwards means the next registerConfUiListener builds a fresh listener.
     */
    protected void unregisterConfUiListener() {
        if (uiCommandListener == null) {
            return;
        }

        AppContextHolder3.ZoomSessionHolderInstance
                .get()
                .getUIListenerManager()
                .removeConfUIListener(this, ZmUISessionType.Dialog, uiCommandListener, uiCommandTypes, true);

        uiCommandListener = null;
    }

    @Override
    public ChatOption getChatOption() {
        return ChatOptionProvider.get();
    }

    @Override
    public Messenger getMessengerInst() {
        // Every messenger lookup in this class goes through this singleton except
        // buildFileMenuItems, which calls MeetingMessengerInst.getInstance() directly.
        return MeetingMessengerInst.getInstance();
    }

    /**
     * Shows the DLP indicator while the conference status reports DLP enabled for this user, and
     * hides it with GONE otherwise so that it takes no space. It does nothing before
     * createItemView has found the view.
     */
    public void updateDlpIndicator() {
        if (dlpIndicatorView == null) {
            return;
        }
        if (ConfInstHolder.INSTANCE.get().getConfState().getConfStatus().isMyDlpEnabled()) {
            dlpIndicatorView.setVisibility(View.VISIBLE);
        } else {
            dlpIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetupComplete() {
        if (getContext() == null) {
            return;
        }

        Map<Integer, String> strMap = new HashMap<>();
        strMap.put(1, getString(R.string.zm_meeting_chat_legal_normal_notice_859481));
        strMap.put(2, getString(R.string.zm_meeting_chat_legal_waiting_room_normal_notice_859481));
        strMap.put(3, getString(R.string.zm_meeting_chat_legal_cmc_notice_859481));
        strMap.put(4, getString(R.string.zm_meeting_chat_legal_archive_dm_notice_859481));
        strMap.put(5, getString(R.string.zm_meeting_chat_legal_archive_public_notice_859481));
        strMap.put(6, getString(R.string.zm_meeting_chat_legal_dlp_notice_859481));
        strMap.put(7, getString(R.string.zm_meeting_chat_legal_dlp_archive_dm_notice_859481));
        strMap.put(8, getString(R.string.zm_meeting_chat_legal_dlp_archive_public_notice_859481));
        strMap.put(9, getString(R.string.zm_legal_notice_question_chat_260953));
        strMap.put(10, getString(R.string.zm_legal_notice_question_chat_recording_260953));
        strMap.put(11, getString(R.string.zm_legal_notice_chat_archiving_with_direct_message_question_446221));
        strMap.put(12, getString(R.string.zm_legal_notice_chat_dlp_question_446221));
        strMap.put(13, getString(R.string.zm_legal_notice_chat_archiving_with_direct_message_cloud_recording_question_446221));
        strMap.put(14, getString(R.string.zm_legal_notice_chat_dlp_cloud_recording_question_446221));
        strMap.put(15, getString(R.string.zm_legal_notice_chat_dlp_without_direct_message_question_446221));
        strMap.put(16, getString(R.string.zm_legal_notice_chat_dlp_with_direct_message_cloud_recording_question_446221));
        strMap.put(17, getString(R.string.zm_meeting_chat_legal_btn_dlp_conflict_859481));
        strMap.put(18, getString(R.string.zm_meeting_chat_legal_btn_rec_dlp_conflict859481));
        strMap.put(19, getString(R.string.zm_meeting_chat_legal_btn_archive_dlp_conflict_859481));
        strMap.put(20, getString(R.string.zm_meeting_chat_legal_btn_rec_archive_dlp_conflict_859481));
        ChatPermissionUtil.setLegalNotices(strMap);
    }

    /**
     * The icon and content description follow the mute state. While unmuted, the icon is the
     * "notification on" drawable and the description is the mute title. While muted, the icon is
     * the "notification off" drawable and the description is the unmute title. The method skips
     * when the fragment is not added, because getString would fail.
     */
    protected void updateMuteIcon() {
        if (isAdded() == false) {
            return;
        }

        if (!ChatMuteManager.getInstance().isMuted()) {
            if (muteButton != null) {
                muteButton.setImageResource(R.drawable.zm_ic_chat_notification_on);
                muteButton.setContentDescription(getString(R.string.zm_mute_chat_notification_title_118362));
            }
        } else {
            if (muteButton != null) {
                muteButton.setImageResource(R.drawable.zm_ic_chat_notification_off);
                muteButton.setContentDescription(getString(R.string.zm_unmute_chat_notification_title_118362));
            }
        }
    }

    @Override
    public NavContext getNavContext() {
        return NavContextProvider.get();
    }

    @Override
    protected MessageActionDispatcher createMessageActionDispatcher() {
        // Only the jump-to-channel template action is handled; every other action, and the case of
        // no host activity, falls through with no effect.
        return new DefaultMessageActionDispatcher(this) {
            @Override
            protected void onMessageItemAction(MessageItemAction action, MessageActionData actionData) {
                if (getHostActivity() != null && action == MessageItemAction.MessageItemTemplateJumpChannel) {
                    String sessionId = actionData.getSessionId();
                    if (!StringUtils.isEmptyOrNull(sessionId)) {
                        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
                        if (zoomMessenger != null) {
                            // Resolution order: an unknown session shows a toast; a group session
                            // opens the group chat; anything else opens a one-to-one chat. An
                            // empty session id, or a missing messenger, leaves all three untaken.
                            ZoomChatSession session = zoomMessenger.findSessionById(sessionId);
                            if (session == null) {
                                ToastUtil2.show(R.string.zm_mm_unable_access_session_639251);
                                return;
                            }
                            if (session.isGroup()) {
                                ChatNavigator.openGroupChat(getHostActivity(), sessionId, false);
                                return;
                            }
                            ChatNavigator.openChat(getHostActivity(), sessionId);
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void bindTitleBar(final View btnClicked) {
        int id = btnClicked.getId();
        if (id == R.id.btnBack) {
            onListRefreshed();
        } else if (id == R.id.btnChatMute) {
            showMuteNotificationDialog();
        } else if (id == R.id.btnChatJumpToTeamChat) {
            ChatPermissionUtil.jumpToTeamChat(getMessengerInst());
        }
    }

    @Override
    protected void bindBottomBar(View bottomBar) {
        View noticeLayout = (ViewGroup) bottomBar.findViewById(R.id.schedule_tip_layout);
        if (noticeLayout != null) {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindEmptyView(View emptyView) {
        ZMScheduledMessageBannerView bannerView = emptyView.findViewById(R.id.scheduled_message_banner_view);
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItemView(View itemView, MessageItem msgItem) {
        if (msgItem == null) {
            return;
        }

        handleLongClick(itemView, msgItem);
    }

    @Override
    protected boolean isMessageAllowed(MessageItem messageItem, ReactionEmoji reactionEmoji) {
        return ReactionHelper.isReactionAllowed(this, messageItem, reactionEmoji);
    }

    @Override
    protected void showInputFragment(String sessionId, boolean isBot) {
        Logger2.info(getLogTag(), "initInputFragment ");

        if (!isBot) {
            if (threadsPresenter != null) {
                MMContentMessageAnchorInfo mAnchorMessageItem = threadsPresenter.getAnchorInfo();
                // The presenter's anchor takes precedence; the serialized "anchorMsg" argument is
                // consulted only when the presenter has none.
                if (mAnchorMessageItem == null) {
                    Bundle arg = getArguments();
                    if (arg != null) {
                        mAnchorMessageItem = (MMContentMessageAnchorInfo) arg.getSerializable("anchorMsg");
                    }
                }
                if (mAnchorMessageItem != null) {
                    Logger2.info(getLogTag(), "initInputFragment mAnchorMessageItem");
                    return;
                }
                // This returns before any fragment transaction is started once the instance state
                // has been saved.
                if (isStateSaved()) {
                    return;
                }
                Logger2.info(getLogTag(), "initInputFragment save");
                if (!getChatOption().getSessionOption(sessionId, threadsPresenter.getSessionModel().isGroup()).isInputEnabled()) {
                    return;
                }
            }
        }
        // A null fragment manager of this type aborts the whole setup, so no input fragment is
        // created or added.
        FragmentManager fragmentMgr = getFragmentManagerByType(2);
        if (fragmentMgr == null) {
            Logger2.info(getLogTag(), "initInputFragment failed");
            return;
        }
        Bundle arg = getArguments();
        // Reads the "show_from_multi_task" argument, defaulting to false, and passes it to the
        // factory that builds the input fragment.
        boolean z = arg != null && arg.getBoolean("show_from_multi_task", false);
        chatInputFragment = ReactionHelper.createChatInputFragment(z);

        Logger2.info(getLogTag(), "initInputFragment here mChatInputFragment=" + chatInputFragment);
        if (chatInputFragment != null) {
            chatInputFragment.setHostFragment(this);
            chatInputFragment.setOnChatInputListener(new ChatInputListener() {
                @Override
                public void onInputHeightChanged(int height) {
                    // Input height changes resize the list spacer so that the last messages stay
                    // above the input panel.
                    updateSpacerHeight(height);
                }

                @Override
                public View getAnchorView() {
                    return actionsSpacePanel;
                }

                // Keyboard height changes are not acted on here; layout follows
                // onInputHeightChanged instead.
                @Override
                public void onKeyboardHeightChanged(int height) {
                }
            });
            chatInputFragment.setKeyboardDetector(keyboardDetector);
        }
        // The attendee is read from the same "EXTRA_CHAT_ITEM" key that putChatArguments writes
        // back, so it travels unchanged into the input fragment.
        BaseAttendeeItem mBuddy = (BaseAttendeeItem) (arg != null ? arg.getSerializable("EXTRA_CHAT_ITEM") : null);
        Bundle intentArgs = new Bundle();
        // This must run before putChatArguments, which copies the field. Missing arguments and a
        // missing key both leave sending enabled.
        chatSendEnabled = getArguments() == null || getArguments().getBoolean("chat_send_enable", true);
        putChatArguments(intentArgs, mBuddy, sessionId);
        if (chatInputFragment != null) {
            chatInputFragment.setArguments(intentArgs);
            // The add is committed with state loss allowed and reordering enabled; the input
            // fragment goes into the panelActions container.
            new FragmentTransactionHelper(fragmentMgr).execute(
                    o -> {
                        o.setAllowStateLoss(true);
                        o.setReorderingAllowed(true);
                        o.add(R.id.panelActions, chatInputFragment);
                    }
            );
        }
    }

    /**
     * Fills the input fragment's arguments. The attendee is written only when non-null, and the
     * announcement flag is looked up from the messenger for the given session. chatSendEnabled is
     * copied as it stands, so callers set it first.
     */
    protected void putChatArguments(Bundle from, BaseAttendeeItem buddy, String sessionId) {
        if (buddy != null) {
            from.putSerializable("EXTRA_CHAT_ITEM", buddy);
        }
        from.putBoolean("chat_send_enable", chatSendEnabled);
        from.putString("sessionId", sessionId);
        from.putBoolean("isAnnounceMent", getMessengerInst().isAnnouncement(sessionId));
    }

    @Override
    protected void onConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void createServiceTask(MessageItem messageItem) {
        super.createServiceTask(messageItem);

        ContactInviteHandler contactInviteHandler = AppContextHolder3.ZoomSessionHolderInstance.get().getContactInviteHandler();
        if (contactInviteHandler.isEnabled()) {
            contactInviteHandler.trackingChatCreateTaskLog();
        }
    }

    @Override
    protected void showThreadDialog(Context context, PresenterContext presenterContext, String sessionId, boolean isAnnouncement, String msgId, String fromJid, String strSubject, String strBody) {
        if (threadsDataHandler == null) {
            return;
        }
        sessionModel = new MeetingSessionModel();
        threadsPresenter = new MeetingThreadsBodyPresenter(sessionModel, context, threadsDataHandler);
        threadsPresenter.loadThread(sessionId, isAnnouncement, msgId, fromJid, strSubject, strBody);
    }

    /**
     * Ignores a null result. Otherwise it stores the group id and the membership flag in the
     * conference state first, so every later step runs after that state is updated. It then shows
     * or hides the jump button, notifies the presenter, and finally refreshes meeting thread data.
     * That refresh happens only when the fragment has a context, a messenger exists, the result
     * allows history, and the permission check also allows it.
     */
    public void onCheckInTeamChatResult(ZMsgProtos.PMCCheckInTeamChatRespResult result) {
        if (result != null) {
            ConfInstHolder holder = ConfInstHolder.INSTANCE;
            holder.get().getConfState().setTeamChatGroupId(result.getGroupId());
            holder.get().getConfState().setBelongToTeamChat(result.getIsBelongTo());
            if (sessionModel instanceof MeetingSessionModel) {
                MeetingSessionModel meetingSessionModel = (MeetingSessionModel) sessionModel;
                // The jump button is touched only when the title bar exists and the session model
                // is a team-chat-bound meeting model; otherwise its visibility is left as it was.
                if (teamChatJumpButton != null && meetingSessionModel.isTeamChatBound()) {
                    teamChatJumpButton.setVisibility(ChatPermissionUtil.canJumpToTeamChat() ? View.VISIBLE : View.GONE);
                }
            }
            if (threadsPresenter != null) {
                threadsPresenter.onTeamChatCheckedIn();
            }
            Context context = getContext();
            ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
            if (context != null && zoomMessenger != null && result.getCanSeeHistory() && ChatPermissionUtil.canSeeTeamChatHistory()) {
                zoomMessenger.refreshThreadDataInMeeting(result.getIsBelongTo());
            }
        }
    }

    /**
     * Any team-chat update sends a fresh check-in request, so membership is re-evaluated through
     * onCheckInTeamChatResult.
     */
    public void onTeamChatUpdated(ZMsgProtos.PMCTeamChatUpdatedInfo info) {
        refreshTeamChatCheckIn();
    }

    public void onOpenTeamChat(IMProtos.PMCOpenTeamChatInfo info) {
    }

    public void onOpenTeamChatResult(ZMsgProtos.PMCOpenTeamChatRespResult result) {
    }

    @Override
    protected void onPreviewGroupInfo(String sessionId, String groupId, IMProtos.PrevewGroupInfo info) {
    }

    @Override
    protected DeleteMessageConfirmDialog createDeleteDialog(String sessionId, String msgId) {
        return MeetingDeleteMessageConfirmDialog.newInstance(sessionId, msgId);
    }

    @Override
    protected void onListRefreshed() {
        if (chatInputFragment != null) {
            chatInputFragment.dismissKeyboard();
        }
        finishFragment(true);
    }

    @Override
    protected void refreshTranslation(MessageItem messageItem) {
        if (!ChatPermissionUtil.isQuoteEnabled() || isMessageDeleted(messageItem)) {
            ToastUtil2.showWithDuration(R.string.zm_meeting_chat_fail_to_quote_msg_521621, 0);
            return;
        }

        Logger2.debug(TAG, "quoteMessage: " + ChatPermissionUtil.isQuoteEnabled());
        super.refreshTranslation(messageItem);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (chatInputFragment != null && chatInputFragment.isAdded()) {
            chatInputFragment.onHostActivityCreated();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterConfUiListener();

        if (threadsRecyclerView != null) {
            threadsRecyclerView.release();
        }
        if (stickerHelper != null && stickerHelper.isShowing()) {
            stickerHelper.dismiss();
        }
    }

    @Override
    public void onKeyboardOpen() {
        super.onKeyboardOpen();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConfInstHolder holder = ConfInstHolder.INSTANCE;
        holder.get().getConfState().setBelongToTeamChat(false);
        holder.get().getConfState().setTeamChatGroupId(null);

        registerConfUiListener();
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void onMessageUpdated(MessageItem messageItem) {
        ChatPermissionUtil.handleMessageUpdate(messageItem);
    }

    @Override
    public void onMessageSelected(MessageItem item) {
        if (!ChatPermissionUtil.canEditMessage(item)) {
            return;
        }

        if (threadsPresenter == null || StringUtils.isEmptyOrNull(item.serverMessageId)) {
            return;
        }

        // For E2E messages, canSwitchEditing(true) can veto the edit; non-E2E messages need only
        // an input fragment.
        if (chatInputFragment == null || (item.isE2E && !chatInputFragment.canSwitchEditing(true))) {
            return;
        }

        MessageItem previousItem = threadsPresenter.getAnchorMessage(item.sessionId);
        // The previous row's flag is cleared only when it is a different message; selecting the
        // same message again leaves it marked and simply refreshes it.
        if (previousItem != null && !StringUtils.isSame(previousItem.serverMessageId, item.serverMessageId)) {
            previousItem.isEditing = false;
            threadsPresenter.refreshMessage(previousItem);
        }

        chatInputFragment.startEditing(item);
        threadsPresenter.setSelectedMessage(item, item.sessionId);
        item.isEditing = true;
        threadsPresenter.refreshMessage(item);

        String messageId = item.messageId;
        if (!TextUtils.isEmpty(messageId)) {
            // The scroll is posted with a 300 ms delay on handler. The presenter is checked again
            // when the task runs because it may have been cleared meanwhile.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (threadsPresenter != null) {
                        threadsPresenter.scrollToMessage(messageId);
                    }
                }
            }, 300L);
        }
    }

    /**
     * Returns false when chat is disabled, the user is a guest, team-chat deep links are disabled,
     * or the request failed. In those cases it also shows an error tip under the title, which
     * appears only if stickerHelper was created in bindTouchListenersHook. Returns true otherwise.
     */
    protected boolean handleDeepLink(String requestId, boolean isSuccess) {
        if (ChatPermissionUtil.isChatDisabled() || ChatPermissionUtil.isGuest() ||
                !ChatPermissionUtil.isTeamChatDeepLinkEnabled() || !isSuccess) {
            showStickerAtViewWithText(titleView, null, getResources().getString(R.string.zm_deeplink_error_no_message_314719), Boolean.FALSE, true);
            return false;
        }

        return true;
    }

    @Override
    public void jumpToTeamChatByDeeplink(String deeplink) {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (deeplink != null && zoomMessenger != null) {
            boolean result = zoomMessenger.pmcSyncMeetChatDeepLinkReq(deeplink);
            handleDeepLink(deeplink, result);
            Logger2.warn(getLogTag(), "jumpToTeamChatbyDeeplink, result: %b", result);
        }
    }

    @Override
    protected void bindTouchListenersHook(ViewGroup rootView) {
        ConfInstHolder holder = ConfInstHolder.INSTANCE;
        ConfStatusInfo mConfStatus = holder.get().getConfState().getConfStatus();
        IDefaultConfContext context;
        // The webinar check needs both a connected conference and a non-null conference context;
        // if either is missing, the next branches decide.
        if (mConfStatus.isConfConnected() && (context = holder.get().getConfState().getConfContext()) != null
                && context.isWebinar()) {
            if (titleView != null) {
                titleView.setText(R.string.zm_title_webinar_chat_419060);
            }
        } else if (ChatPermissionUtil.isInWaitingRoom()) {
            if (titleView != null) {
                titleView.setText(R.string.zm_lbl_in_meeting_settings_enable_waiting_room_150183);
            }
        } else {
            if (titleView != null) {
                titleView.setText(R.string.zm_title_meeting_chat_419060);
            }
            if (AppContextHolder3.ZoomSessionHolderInstance.get().getChatTitleSettings().showMeetingTopic()) {
                String title = mConfStatus.getMeetingTopic();
                if (titleView != null) {
                    // Overrides the default title set just above. A null topic leaves the title
                    // empty, because TextView shows null as empty text.
                    titleView.setText(title);
                }
            }
        }
        if (muteButton != null) {
            muteButton.setOnClickListener(this);
        }
        if (muteButton != null) {
            muteButton.setVisibility(holder.get().getChatUISettings().isChatMuteButtonHidden() ? View.GONE : View.VISIBLE);
        }
        updateMuteIcon();
        // The sticker helper exists only when the topic is shown or isMeetingChatEnabled returns
        // true. Without it, both sticker methods return without showing anything.
        if (AppContextHolder3.ZoomSessionHolderInstance.get().getChatTitleSettings().showMeetingTopic() || isMeetingChatEnabled()) {
            stickerHelper = new StickerTipHelper(getContext());
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
    }

    @Override
    protected void bindTouchListeners(View titleView, View bottomView, WindowInsetsApplier.InsetsListener listener) {
        if (keyboardDetector != null) {
            keyboardDetector.setUseEdgeToEdgeListener(true);
        }
        new WindowInsetsApplier().configure()
                .setListener((WindowInsetsApplier.InsetsListener) keyboardDetector)
                .applyTo(titleView);
    }

    /**
     * Returns false here; subclasses can override it to create the sticker helper in
     * bindTouchListenersHook.
     */
    protected boolean isMeetingChatEnabled() {
        return false;
    }

    @Override
    protected View createItemView(ViewGroup parentView) {
        View titleBar = LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_thread_titlebar_meeting, null);
        muteButton = titleBar.findViewById(R.id.btnChatMute);
        titleView = titleBar.findViewById(R.id.txtTitle);
        backButton = titleBar.findViewById(R.id.btnBack);

        teamChatJumpButton = titleBar.findViewById(R.id.btnChatJumpToTeamChat);
        teamChatJumpButton.setOnClickListener(this);
        // The accessibility text joins the team-chat label and a detail string with a single
        // space.
        teamChatJumpButton.setContentDescription(String.format("%s %s", getString(R.string.zm_tab_content_team_chat_419860), getString(R.string.zm_sip_sms_session_member_item_detail_desc_137657)));
        dlpIndicatorView = titleBar.findViewById(R.id.txtModeration);
        // Sets the initial DLP visibility; updateDlpIndicator below applies the same rule again.
        if (dlpIndicatorView != null) {
            dlpIndicatorView.setVisibility(
                    ConfInstHolder.INSTANCE.get().getConfState().getConfStatus()
                            .isMyDlpEnabled() ? View.VISIBLE : View.GONE);
        }

        refreshTeamChatCheckIn();
        updateDlpIndicator();
        return titleBar;
    }

    /**
     * Builds a check-in request that includes the conference account id and the meeting channel id
     * only when each one is non-empty, then sends it through the messenger. Without a messenger no
     * request is made.
     */
    protected void refreshTeamChatCheckIn() {
        ZoomMessenger zoomMessenger = this.getMessengerInst().getZoomMessenger();
        if (zoomMessenger != null) {
            ZMsgProtos.PMCCheckInTeamChatReqParam.Builder reqBuilder = ZMsgProtos.PMCCheckInTeamChatReqParam.newBuilder();
            IDefaultConfContext context = ConfInstHolder.INSTANCE.get().getConfState().getConfContext();
            if (context != null) {
                String userAcctId = context.getConfUserAccountId();
                if (!StringUtils.isEmptyOrNull(userAcctId)) {
                    reqBuilder.setMyAccountId(userAcctId);
                }
            }
            String groupId = zoomMessenger.getZoomMeetPMCChannelID();
            if (!StringUtils.isEmptyOrNull(groupId)) {
                reqBuilder.setGroupId(groupId);
            }
            zoomMessenger.isPmcUserRelevantTeamChat(reqBuilder.build());
        }
    }

    /**
     * Asks the presenter for a delayed full refresh with false, and does nothing when no presenter
     * exists.
     */
    protected void refreshChatListUi() {
        if (threadsPresenter == null) {
            return;
        }

        threadsPresenter.notifyDataSetChangedDelayed(false);
    }

    /**
     * Only command code 156 is treated as handled: it schedules a chat-list refresh and returns
     * true. Every other status command returns false, which the listener passes back as unhandled.
     */
    protected boolean isMessageAllowedHook(ConfCmdStatusEvent statusEvent) {
        if (statusEvent.getCmd() == 156) {
            registerRefreshChatListTask();
            return true;
        }

        return false;
    }

    /**
     * Queues a task named "sinkrefreshChatList" instead of refreshing directly. The task receives
     * its target when it runs and refreshes only when that target is a MeetingThreadsFragment.
     */
    private void registerRefreshChatListTask() {
        getNonNullEventTaskManagerOrThrowException().push("sinkrefreshChatList", new EventTask("sinkrefreshChatList") {
            @Override
            public void run(EventTarget target) {
                if (target instanceof MeetingThreadsFragment) {
                    ((MeetingThreadsFragment) target).refreshChatListUi();
                }
            }
        });
    }

    /**
     * Builds deep-link menu options in a fixed order: call (1), send message (3) and copy (2).
     * Send message is omitted when TextValidator reports SMS as unsupported for the group id,
     * which gives, for example, just call and copy.
     */
    protected ArrayList<MenuOption> buildDeepLinkMenu(Context context, String groupId) {
        ArrayList<MenuOption> options = new ArrayList<>();
        options.add(new MenuOption(context.getString(R.string.zm_btn_call), 1));
        if (!TextValidator.isSmsUnsupported(groupId)) {
            options.add(new MenuOption(context.getString(R.string.zm_sip_send_message_117773), 3));
        }

        options.add(new MenuOption(context.getString(R.string.zm_btn_copy), 2));
        return options;
    }

    @Override
    protected CommentsAdapterBase createSuggestionPresenter() {
        return new CommentsPresenterBase(this, getChatSessionId(), ContactInfoResolver.create(false)) {
            @Override
            protected boolean isMeetingChat() {
                return true;
            }

            @Override
            protected List<MenuOption> getLinkMenuItems(Context context, String groupId) {
                return MeetingThreadsFragment.this.buildDeepLinkMenu(context, groupId);
            }

            @Override
            protected void onJumpToDeepLink(String deeplink) {
                MeetingThreadsFragment.this.jumpToTeamChatByDeeplink(deeplink);
            }

            @Override
            protected boolean onLinkClick(String toJid) {
                // A deep link goes through handleDeepLink with success assumed, so only the
                // permission checks can reject it. A click on any other link, or on an empty
                // target, returns true.
                if (!StringUtils.isEmptyOrNull(toJid) && getMessengerInst().isDeepLink(toJid)) {
                    return MeetingThreadsFragment.this.handleDeepLink(toJid, true);
                }

                return true;
            }
        };
    }

    @Override
    protected MessageSuggestionHandler createSuggestionHandler() {
        // Every message item from the suggestion handler is forwarded to the input fragment.
        return new MessageHandlerBase(this) {
            @Override
            protected void onMessageItem(MessageItem messageItem) {
                notifyChatInputFragment(messageItem);
            }
        };
    }

    /**
     * Delivery happens only when the input fragment implements MessageItemReceiver; otherwise the
     * item is dropped.
     */
    protected void notifyChatInputFragment(MessageItem itemData) {
        if (chatInputFragment != null && chatInputFragment instanceof MessageItemReceiver) {
            MessageItemReceiver myChatInputFragment = (MessageItemReceiver) chatInputFragment;
            myChatInputFragment.onReceiveMessage(itemData);
        }
    }

    @Override
    protected void onMessageAction(MessageItem msgItem, MessageActionEvent msgAction) {
        if (ChatPermissionUtil.interceptMessageClick(getContext(), msgItem)) {
            return;
        }

        if (msgItem == null) {
            return;
        }

        if (msgItem.supportsReply == false) {
            return;
        }

        if (threadsPresenter != null) {

            String threadId = msgItem.sessionId;
            ThreadUnreadInfo unreadInfo = threadsPresenter.getUnreadInfo(threadId, msgItem.messageId, msgItem.messageTime);

            if (chatInputFragment != null) {
                chatInputFragment.clearInputFocus();
            }
            Intent data = new Intent();
            if (sessionModel.isGroup(threadId)) {
                ReactionHelper.showThreadReplies(this, threadId, msgItem.messageId, 0L, data, unreadInfo, 121);
            }
        }
    }

    @Override
    protected void onClickReactionLabel(View view, MessageItem messageItem, ReactionEmoji reactionEmoji, boolean isAdd) {
        if (messageItem == null) {
            return;
        }
        if (!getMessengerInst().isWebSignedOn()) {
            Logger2.warn(getLogTag(), "onClickReactionLabel before web sign on, ignore");
            return;
        }
        if (reactionEmoji == null) {
            return;
        }
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null || zoomMessenger.isStreamConflict()) {
            return;
        }
        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }
        String messageText;
        // Text precedence: the display text when it is non-empty and the resolver accepts it, else
        // the formatted raw text, else "". For example, an item with empty display text and raw
        // text "hi" uses the formatted "hi".
        if (!TextUtils.isEmpty(messageItem.getDisplayText()) && ContactInfoResolver.hasDisplayText(messageItem)) {
            messageText = messageItem.getDisplayText();
        } else if (messageItem.getMessageText() != null) {
            messageText = ContactInfoResolver.formatText(messageItem.getMessageText());
        } else {
            messageText = "";
        }
        // Without a file id, the key is derived from the emoji character; with a file id (a custom
        // emoji), the emoji's own key is used.
        String emojiKey = StringUtils.isEmptyOrNull(reactionEmoji.getFileId())
                ? threadDataProvider.getEmojiStrKey(reactionEmoji.getEmoji()) : reactionEmoji.getEmojiKey();
        String result;
        if (isAdd) {
            String description = ContactInfoResolver.buildReactionDescription(true, messageText, emojiKey, messageItem.messageType);
            result = threadDataProvider.addEmojiForMessage(messageItem.sessionId, messageItem.serverMessageId, emojiKey, description, reactionEmoji.getFileId());
            ConfInstHolder.INSTANCE.get().getTracker().trackInMeetingChatInteract(239, 67);
        } else {
            String description = ContactInfoResolver.buildReactionDescription(false, messageText, emojiKey, messageItem.messageType);
            result = threadDataProvider.removeEmojiForMessage(messageItem.sessionId, messageItem.serverMessageId, emojiKey, description, reactionEmoji.getFileId());
            ConfInstHolder.INSTANCE.get().getTracker().trackInMeetingChatInteract(364, 67);
        }
        StringUtils.isEmptyOrNull(result);
    }

    @Override
    public void onEmojiClicked(View view, int position, MessageItem messageItem, String fileId, CharSequence emoji) {
        if (threadsPresenter == null) {
            return;
        }
        if ((chatInputFragment != null && !chatInputFragment.canReactTo(messageItem)) || emoji == null) {
            return;
        }
        Map<CharSequence, Long> clickTimes = threadsPresenter.getReactionClickTimes(messageItem.sessionId);
        Long lastClickTime = clickTimes.get(emoji);
        // Ignore repeated clicks on the same emoji within one second
        if (lastClickTime != null && System.currentTimeMillis() - lastClickTime < 1000L) {
            return;
        }
        // Only accepted clicks update the stored time. For example, clicks at 10000, 10600 and
        // 11200 ms: the second is dropped (600 ms), and the third is accepted because it is 1200
        // ms after 10000. The time is stored before the restricted check, so a click on a
        // restricted message also starts the window.
        clickTimes.put(emoji, System.currentTimeMillis());
        boolean reacted = hasReacted(messageItem, emoji, fileId);
        boolean isAdd = !reacted;
        // Restricted messages show a tip and send nothing.
        if (messageItem.isRestricted()) {
            showRestrictedMessageTip();
            return;
        }
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null || zoomMessenger.isStreamConflict()) {
            return;
        }
        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }
        String messageText;
        if (!TextUtils.isEmpty(messageItem.getDisplayText()) && ContactInfoResolver.hasDisplayText(messageItem)) {
            messageText = messageItem.getDisplayText();
        } else if (messageItem.getMessageText() != null) {
            messageText = ContactInfoResolver.formatText(messageItem.getMessageText());
        } else {
            messageText = "";
        }
        // Here the key is always derived from the emoji string, whether or not a file id is given;
        // the file id is passed alongside.
        String emojiStrKey = threadDataProvider.getEmojiStrKey(emoji.toString());
        String result;
        if (!reacted) {
            String description = ContactInfoResolver.buildReactionDescription(true, messageText, emojiStrKey, messageItem.messageType);
            result = threadDataProvider.addEmojiForMessage(messageItem.sessionId, messageItem.serverMessageId, emojiStrKey, description, fileId);
            ConfInstHolder.INSTANCE.get().getTracker().trackInMeetingChatInteract(239, 67);
        } else {
            String description = ContactInfoResolver.buildReactionDescription(false, messageText, emojiStrKey, messageItem.messageType);
            result = threadDataProvider.removeEmojiForMessage(messageItem.sessionId, messageItem.serverMessageId, emojiStrKey, description, fileId);
            ConfInstHolder.INSTANCE.get().getTracker().trackInMeetingChatInteract(364, 67);
        }
        // An empty or null result leaves the row and the reaction callbacks untouched.
        if (!StringUtils.isEmptyOrNull(result)) {
            if (threadsPresenter != null) {
                threadsPresenter.refreshReaction(messageItem, false);
            }
            onReactionChanged(view, position, isAdd);
        }
    }

    /**
     * Collects the session's chat-app flags, whether it is a group, and the input fragment's
     * current session id (null without an input fragment). It then appends whatever
     * ChatappDataBinder builds. getShareOptions calls it only for chat-app messages in
     * team-chat-bound meeting sessions.
     */
    private void appendChatappItems(List<ContextMenuItem> itemsList, MessageItem messageItem) {
        Logger2.debug(TAG, "CHATAPP bindChatappData begin: " + itemsList.size());
        boolean chatAppEnabled = sessionModel.isChatAppEnabled(messageItem.sessionId);
        boolean chatAppAllowed = sessionModel.isChatAppAllowed(messageItem.sessionId);
        String inputSessionId = chatInputFragment != null ? chatInputFragment.getCurrentSessionId() : null;
        Messenger messengerInst = getMessengerInst();
        boolean isGroup = sessionModel.isGroup(messageItem.sessionId);
        itemsList.addAll(ChatappDataBinder.buildMenuItems(messengerInst, messageItem,
                new ChatappDataBinder.Options(chatAppEnabled, chatAppAllowed, isGroup, inputSessionId)));
    }

    /**
     * Shows the sticker tip above the anchor. If the anchor has not been measured yet (height 0),
     * it waits for the next layout change, shows the tip once, and removes the listener so that
     * later layouts do not show it again.
     */
    protected void showStickerAtView(View anchorView, int xOffset, int yOffset, Boolean showRight, boolean useinnerOffset) {
        if (isAdded() == false) {
            return;
        }

        if (stickerHelper == null || anchorView == null) {
            return;
        }

        if (anchorView.getMeasuredHeight() > 0) {
            stickerHelper.show(anchorView, xOffset, yOffset, null, PMCStickerView.StickerDirection.UP, showRight, useinnerOffset);
            return;
        }

        anchorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The helper is checked again because it may be gone by the time layout happens.
                if (stickerHelper != null) {
                    stickerHelper.show(anchorView, xOffset, yOffset, null, PMCStickerView.StickerDirection.UP, showRight, useinnerOffset);
                }
                anchorView.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Text version of showStickerAtView with the same wait-for-layout rule; handleDeepLink uses it
     * with a null display text and the error message as info.
     */
    protected void showStickerAtViewWithText(View anchorView, CharSequence displayText, CharSequence info, Boolean showRight, boolean useinnerOffset) {
        if (isAdded() == false) {
            return;
        }

        if (stickerHelper == null || anchorView == null) {
            return;
        }

        if (anchorView.getMeasuredHeight() > 0) {
            stickerHelper.showText(anchorView, displayText, info, null, PMCStickerView.StickerDirection.UP, showRight, useinnerOffset);
            return;
        }

        anchorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (stickerHelper != null) {
                    stickerHelper.showText(anchorView, displayText, info, null, PMCStickerView.StickerDirection.UP, showRight, useinnerOffset);
                }
                anchorView.removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    protected void onLoadMore(){

    }

    @Override
    protected void onDataLoaded() {

    }

    @Override
    protected void onLoadFinished() {

    }

    @Override
    protected void updateLoadingState(LoadingStateInfo status) {

    }

    /**
     * Does nothing here; handleUserStatusChanged calls it for actions 54 and 55 so that subclasses
     * can react.
     */
    protected void onUserEventInternal(int type, int cmd, long userId, int statusType) {

    }

    /**
     * Does nothing here; the listener calls it for every batch of received chat messages while the
     * fragment is attached.
     */
    protected void onChatMessagesReceivedInternal() {

    }

    /**
     * Does nothing here; handleUserStatusChanged calls it for action 50 with the third argument as
     * the user id.
     */
    protected void onUserLeftEvent(long userId) {

    }

    protected void promptHideTopPinMessage() {

    }

    /**
     * Returns true for the actions it routes and false for every other action. For example, action
     * 54 calls onUserEventInternal(userIdp, 54, voip, protocol) and returns true; action 50 calls
     * onUserLeftEvent(voip).
     */
    protected boolean handleUserStatusChanged(int userIdp, int action, long voip, int protocol) {
        Logger2.debug(TAG, "onUserStatusChanged");
        switch (action) {
            case 50:
                onUserLeftEvent(voip);
                return true;
            case 54:
            case 55:
                onUserEventInternal(userIdp, action, voip, protocol);
                return true;
        }

        return false;
    }

    /**
     * Reports every user-events batch as unhandled; subclasses can override it.
     */
    protected boolean handleUserEvents(int userId, boolean newUserAdded, int accountStatus, List<UserEvent> arrUserId) {
        return false;
    }

    /**
     * Only action 18 is handled: the presenter updates user statuses when it exists. The method
     * returns true even without a presenter, so the event still counts as handled.
     */
    protected boolean handleUsersStatusChanged(int userId, boolean isChange, int action, List<Long> pstrUserId) {
        Logger2.debug(TAG, "onUsersStatusChanged, cmd = " + action);
        switch (action) {
            case 18:
                if (threadsPresenter != null) {
                    threadsPresenter.updateUsersStatus(userId, isChange, pstrUserId);
                }
                return true;
        }
        return false;
    }

    /**
     * Because it is a static nested class, it keeps no hidden reference to the fragment and
     * reaches it only through mRef. Every callback returns false when mRef or its target is
     * missing, or when the fragment is no longer added.
     */
    private static class ConfUiCommandListener extends ConfUIProxyListener<MeetingThreadsFragment> {
        public ConfUiCommandListener(MeetingThreadsFragment target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
            Logger2.debug(TAG, "handleUICommand cmd=%s", cmd.toString());

            if (mRef == null) {
                return false;
            }

            MeetingThreadsFragment fragment = (MeetingThreadsFragment) mRef.get();
            if (fragment == null || fragment.isAdded() == false) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getCmdInfo().getType();
            T cmdData = cmd.getData();

            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (cmdData instanceof ConfCmdStatusEvent) {
                    ConfCmdStatusEvent statusEvent = (ConfCmdStatusEvent) cmdData;
                    return fragment.isMessageAllowedHook(statusEvent);
                }
            }

            return false;
        }

        @Override
        public boolean onUserStatusChanged(int userIdp, int action, long voip, int protocol) {
            Logger2.debug(TAG, "onUserStatusChanged");

            if (mRef == null) {
                return false;
            }

            MeetingThreadsFragment fragment = (MeetingThreadsFragment) mRef.get();
            if (fragment == null || fragment.isAdded() == false) {
                return false;
            }

            return fragment.handleUserStatusChanged(userIdp, action, voip, protocol);
        }

        @Override
        public boolean onUserEvents(int userId, boolean newUserAdded, int accountStatus, List<UserEvent> arrUserId) {
            if (mRef == null) {
                return false;
            }

            MeetingThreadsFragment fragment = (MeetingThreadsFragment) mRef.get();
            if (fragment == null || fragment.isAdded() == false) {
                return false;
            }

            return fragment.handleUserEvents(userId, newUserAdded, accountStatus, arrUserId);
        }

        @Override
        public boolean onUsersStatusChanged(int userId, boolean isChange, int action, List<Long> pstrUserId) {
            Logger2.debug(TAG, "onUsersStatusChanged");

            if (mRef == null) {
                return false;
            }

            MeetingThreadsFragment fragment = (MeetingThreadsFragment) mRef.get();
            if (fragment == null || fragment.isAdded() == false) {
                return false;
            }

            return fragment.handleUsersStatusChanged(userId, isChange, action, pstrUserId);
        }

        @Override
        public boolean onChatMessagesReceived(int notifyTabType, boolean isForbidden, List<ChatMessageEvent> arrayList) {
            if (mRef == null) {
                return false;
            }

            MeetingThreadsFragment fragment = (MeetingThreadsFragment) mRef.get();
            if (fragment == null || fragment.isAdded() == false) {
                return false;
            }

            fragment.onChatMessagesReceivedInternal();
            return true;
        }
    }

    @Override
    protected List<FileMenuItem> buildFileMenuItems(MessageItem messageItem, FragmentActivity activity, MMZoomFile mmZoomFile) {
        ZoomMessenger zoomMessenger = MeetingMessengerInst.getInstance().getZoomMessenger();
        if (zoomMessenger == null || threadsPresenter == null || zoomMessenger.getMyself() == null) {
            return null;
        }

        String threadId = messageItem.sessionId;

        SessionModel sessionModel = threadsPresenter.getSessionModel();
        // The local sessionModel here is the presenter's; the setChannel call below reads the
        // fragment field of the same name instead.
        boolean isSession = sessionModel.isGroup(threadId);
        boolean isAccountDisplayed = true;
        // Only one-to-one sessions are checked: a buddy whose account status is non-zero hides the
        // account. A buddy that cannot be found leaves the flag true.
        if (!isSession) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(threadId);
            if (buddy != null && buddy.getAccountStatus() != 0) {
                isAccountDisplayed = false;
            }
        }

        boolean isBlocked = false;
        if (!isSession) {
            isBlocked = zoomMessenger.blockUserIsBlocked(threadId);
        }

        boolean isThreadChatEnabled = this.getChatOption().getSessionOption(threadId, isSession).isInputEnabled();

        // All four conditions must hold. For example, a blocked one-to-one peer disables the file
        // buttons even when file actions and input are allowed.
        boolean isButtonEnable = isAccountDisplayed && !isBlocked && messageItem.isFileActionAllowed() && isThreadChatEnabled;

        MenuBuilder menuBuilder = new MenuRequestBuilder(threadId, this, messageItem)
                .setGroup(isSession)
                .setChannel(this.sessionModel.isChannel())
                .setBookmarked(threadsPresenter.isMessageStarred(messageItem))
                .setUnread(threadsPresenter.isMessageUnread(messageItem))
                .setThreadActionsAllowed(threadsPresenter.getAnchorInfo() == null)
                .setVisibilityChecker(messageyItem -> threadsPresenter != null && threadsPresenter.isMessageVisible(messageyItem))
                .setButtonEnabled(isButtonEnable);
        if (activity instanceof ZMActivity) {
            return new MenuExecutor(menuBuilder).withArgs(new MessageMenuArgs.FileArgs(messageItem, (ZMActivity) activity, mmZoomFile)).get();
        }

        return null;
    }

    @Override
    protected ArrayList<ContextMenuItem> getShareOptions(FragmentActivity activity, MessageItem messageItem) {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null || threadsPresenter == null) {
            return null;
        }

        if (zoomMessenger.getMyself() == null) {
            return null;
        }

        if (messageItem == null) {
            return null;
        }

        if (!ChatPermissionUtil.isMessageMenuEnabled()) {
            return null;
        }

        if (!getMessengerInst().isSessionAvailable(messageItem.sessionId)) {
            return null;
        }
        String threadId = messageItem.sessionId;
        ArrayList<ContextMenuItem> itemsList = new ArrayList<>();
        // Three flags come from messageState: 4 sets isRetryAllowed, 1 sets isVoiceMsg and 6 sets
        // isVideoMsg. At most one of them can be true.
        int i = messageItem.messageState;
        boolean isRetryAllowed = (i == 4);
        boolean isVoiceMsg = (i == 1);
        boolean isVideoMsg = (i == 6);
        if (isRetryAllowed) {
            // Resend (72) is offered for state 4, except for message types 44 and 91.
            if (messageItem.messageType != 44 &&
                    messageItem.messageType != 91) {
                itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mm_lbl_resend_message), 72));
            }
        }
        boolean isDeleteAllowed = ChatPermissionUtil.canDeleteMessage(messageItem, getMessengerInst());
        boolean isRichText = messageItem.isCommentMessage();
        boolean isQuoteEnabled = ChatPermissionUtil.isQuoteEnabled();
        boolean isReplyAllowed = ChatOptionProvider.get().isReplyEnabled(messageItem.replyPolicy);

        // E2E applies when the message itself is E2E or the user's E2E option equals 2.
        boolean e2eOn = messageItem.isE2E || zoomMessenger.e2eGetMyOption() == 2;
        boolean canEditMessage = ChatPermissionUtil.canEditMessage(messageItem);
        switch (messageItem.messageType) {
            case 0:
            case 1:
            case 34:
            case 35:
            case 59:
            case 60:
                // Copy needs quoting enabled and non-empty text. Quote additionally needs a
                // non-comment message, rich text enabled, no anchor in this session, and
                // permission to post.
                if (isQuoteEnabled && !TextUtils.isEmpty(messageItem.getMessageText())) {
                    itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mm_lbl_copy_text_137127), 21));
                    if (!isRichText
                            && MeetingMessengerInst.getInstance().isRichTextEnable()
                            && threadsPresenter.getAnchorInfo(threadId) == null
                            && MeetingMessengerInst.getInstance().isCanPost(threadId)) {
                        itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mm_lbl_quote_text_268214), 22));
                    }
                }
                if (!messageItem.isSystemMessage()) {
                    // When any of the three state flags is set, only delete (78) is offered;
                    // reply, edit and the colored delete (75) are left out.
                    if (isRetryAllowed || isVoiceMsg || isVideoMsg) {
                        itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 78));
                    } else {
                        if (isReplyAllowed && messageItem.supportsReply) {
                            itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_add_reply_88133), 6));
                        }
                        if (canEditMessage) {
                            // Edit needs canEditMessage and no anchor. Under E2E it also needs
                            // e2eGetCanEditMessage and messageState 7, 2 or 3. For example, E2E
                            // with state 1 gives no edit, while a non-E2E message needs only the
                            // first two checks.
                            boolean hasun2eatt = false;
                            if (e2eOn && zoomMessenger.e2eGetCanEditMessage()) {
                                int msgType = messageItem.messageState;
                                if (msgType == 7 || msgType == 2 || msgType == 3) {
                                    hasun2eatt = true;
                                }
                            }
                            if ((!e2eOn || hasun2eatt) && threadsPresenter.getAnchorInfo(threadId) == null) {
                                itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mm_lbl_edit_message_19884), 24));
                            }
                        }
                        if (isDeleteAllowed) {
                            itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 75, getResources().getColor(R.color.zm_v2_txt_desctructive)));
                        }
                    }
                }
                // Chat-app entries are appended only for chat-app messages in a meeting session
                // model bound to team chat.
                if (sessionModel instanceof MeetingSessionModel) {
                    MeetingSessionModel threadModel = (MeetingSessionModel) sessionModel;
                    if (ChatPermissionUtil.isChatAppMessage(messageItem) && threadModel.isTeamChatBound()) {
                        appendChatappItems(itemsList, messageItem);
                    }
                }
                break;
            // In this group, save-image (27) is offered whenever no state flag is set and a
            // conference context exists, even for system messages, which get no reply or delete.
            case 4:
            case 5:
            case 27:
            case 28:
            case 32:
            case 33:
                if (isRetryAllowed || isVoiceMsg || isVideoMsg) {
                    if (!messageItem.isSystemMessage()) {
                        itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 78));
                    }
                } else {
                    if (!messageItem.isSystemMessage()) {
                        if (isReplyAllowed && messageItem.supportsReply) {
                            itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_add_reply_88133), 6));
                        }
                        if (isDeleteAllowed) {
                            itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 75, getResources().getColor(R.color.zm_v2_txt_desctructive)));
                        }
                    }
                    if (ConfInstHolder.INSTANCE.get().getConfState().getConfContext() != null) {
                        itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mm_btn_save_image), 27));
                    }
                }
                break;
            // Same reply and delete rules as the text group, without copy, quote, edit or chat-app
            // entries.
            case 2:
            case 3:
            case 10:
            case 11:
            case 45:
            case 46:
            case 56:
            case 57:
            case 76:
            case 77:
                if (!messageItem.isSystemMessage()) {
                    if (isRetryAllowed || isVoiceMsg || isVideoMsg) {
                        itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 78));
                    } else {
                        if (isReplyAllowed && messageItem.supportsReply) {
                            itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_add_reply_88133), 6));
                        }
                        if (isDeleteAllowed) {
                            itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 75, getResources().getColor(R.color.zm_v2_txt_desctructive)));
                        }
                    }
                }
                break;
            // These two types only offer reply, under the same reply conditions.
            case 80:
            case 81:
                if (!messageItem.isSystemMessage() && isReplyAllowed && messageItem.supportsReply) {
                    itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_add_reply_88133), 6));
                }
                break;
            // These two types only offer delete: 78 when a state flag is set, otherwise 75 when
            // deletion is allowed.
            case 83:
            case 84:
                if (!messageItem.isSystemMessage()) {
                    if (isRetryAllowed || isVoiceMsg || isVideoMsg) {
                        itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 78));
                    } else if (isDeleteAllowed) {
                        itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), 75, getResources().getColor(R.color.zm_v2_txt_desctructive)));
                    }
                }
                break;
            default:
                break;
        }
        // E2E messages never get bookmark entries. For others, the entry is remove-bookmark (54)
        // when already starred and add-bookmark (51) otherwise.
        if (ChatPermissionUtil.canBookmark(messageItem, getMessengerInst()) && !messageItem.isE2E) {
            if (threadsPresenter != null) {
                boolean isBookmarked = threadsPresenter.isMessageStarred(messageItem);
                if (isBookmarked) {
                    itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mme_menu_bookmark_remove_274700), 54));
                } else {
                    itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mme_menu_bookmark_274700), 51));
                }
            }
        }
        // Create-task (69) is appended last, whatever the message type, whenever
        // ChatPermissionUtil allows it for this session and message.
        if (ChatPermissionUtil.canCreateTask(messageItem.sessionId, messageItem.messageId)) {
            itemsList.add(new ContextMenuItem(activity.getString(R.string.zm_mm_lbl_create_task_1001422), 69));
        }
        return itemsList;
    }
}
