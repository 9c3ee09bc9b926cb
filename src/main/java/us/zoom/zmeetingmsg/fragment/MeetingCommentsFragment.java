/*
 * Drives the comment-thread screen of meeting chat on top of the shared comments fragment,
 * resolving every messenger call through the meeting messenger singleton. Long-press handling
 * flows through buildContextMenuItems: it collects items by message-type group and send state,
 * filters them for restricted sessions, adds reminder, bookmark and task entries, then sorts them
 * by action code. Reactions, link, phone-number and deeplink clicks, reminders and dismissal are
 * also handled here, while the group, buddy, read-receipt and header hooks are empty. Session ids,
 * the pending edit, the input fragment, the reminder helper and the reaction state are fields
 * shared with the base class.
 */
package us.zoom.zmeetingmsg.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.ChatappDataBinder;
import us.zoom.proguard.ChatMessageActions;
import us.zoom.proguard.ChatOption;
import us.zoom.proguard.ChatOptionProvider;
import us.zoom.proguard.ChatPermissionUtil;
import us.zoom.proguard.CommentsAdapterBase;
import us.zoom.proguard.CommentsPresenterBase;
import us.zoom.proguard.ContactInfoResolver;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.DialogFactory2;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.FileMenuItem;
import us.zoom.proguard.ImageSaveConfig;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MenuBuilder;
import us.zoom.proguard.MenuExecutor;
import us.zoom.proguard.MenuOption;
import us.zoom.proguard.MenuRequestBuilder;
import us.zoom.proguard.MessageHandlerBase;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageMenuParamFactory;
import us.zoom.proguard.MessageSuggestionHandler;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.NavContextProvider;
import us.zoom.proguard.OnMessageEventListener;
import us.zoom.proguard.OnMessageStatusListener;
import us.zoom.proguard.OnReactionChangeListener;
import us.zoom.proguard.ReactionEmoji;
import us.zoom.proguard.ReactionHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TextValidator;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst;
import us.zoom.zmeetingmsg.view.mm.MeetingRemindMeSheetFragment;
import us.zoom.zmsg.fragment.DeleteMessageConfirmDialog;
import us.zoom.zmsg.model.GroupAction;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMCommentsFragment;
import us.zoom.zmsg.view.mm.message.menus.MenuParams;

/**
 * Meeting variant of the comments fragment; its menus and reactions operate on the thread
 * identified by the inherited sessionId and thread id.
 */
public class MeetingCommentsFragment extends MMCommentsFragment {

    /**
     * When true, chat-app items are not appended to text-message context menus even if chat apps
     * are enabled for the message.
     */
    protected boolean chatAppMenuHidden;

    /**
     * Every getMessengerInst() call in this class resolves to this meeting singleton, so
     * permission, session and restriction checks all use meeting state.
     */
    @Override
    public Messenger getMessengerInst() {
        return MeetingMessengerInst.getInstance();
    }

    /**
     * Returns an empty list when there is no activity or the host is not a ZMActivity, but null
     * when the messenger, the current user or the item is missing; callers must handle both.
     */
    private ArrayList<ContextMenuItem> buildMessageMenuItems(MessageItem messageItem) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return new ArrayList<>();
        }
        ZoomMessenger zoomMessenger = MeetingMessengerInst.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        if (zoomMessenger.getMyself() == null) {
            return null;
        }
        if (messageItem == null) {
            return null;
        }
        if (!isGroup) {
            ZoomBuddy buddyByJid = zoomMessenger.getBuddyWithJID(buddyJid);
            if (buddyByJid != null) {
                buddyByJid.getAccountStatus();
            }
        }
        // Edit permission doubles as the builder's action-allowed flag here, unlike
        // buildFileMenuItems, which passes the share decision instead.
        boolean isEditable = ChatPermissionUtil.canEditMessage(messageItem);
        MenuBuilder menuBuilder = new MenuRequestBuilder(sessionId, this, messageItem)
                .setGroupChat(isGroup)
                .setMenuFlag(menuFlag)
                .setStarred(isStarredMessage(messageItem))
                .setPinned(isPinnedMessage(messageItem))
                .setEditAllowed(pendingEditMessage == null)
                .setReplyChecker(new Function1<MessageItem, Boolean>() {
                    @Override
                    public Boolean invoke(MessageItem item) {
                        return MeetingCommentsFragment.this.isReplyAllowed(item);
                    }
                })
                .setActionAllowed(isEditable);
        // Only a ZMActivity host can receive the param object, which also carries the meeting-mode
        // flag from displayOptions.
        if (activity instanceof ZMActivity) {
            return new MenuExecutor(menuBuilder).withParams(MessageMenuParamFactory.create(
                    messageItem.getContextType(), messageItem, (ZMActivity) activity,
                    Boolean.valueOf(displayOptions.isMeetingMode()))).get();
        }
        return new ArrayList<>();
    }

    /**
     * Returns null, not an empty list, whenever no menu should show: context menus disabled, no
     * context, non-Activity context, missing messenger or user, null item, unavailable session, or
     * no type-specific items.
     */
    @Override
    protected ArrayList<ContextMenuItem> buildContextMenuItems(
            final FragmentActivity activity, final MessageItem messageItem) {
        if (!ChatPermissionUtil.isContextMenuEnabled()) {
            return null;
        }
        if (this.getContext() == null) {
            return null;
        }
        if (!(this.getContext() instanceof Activity)) {
            // A non-Activity context is reported and treated as no menu rather than thrown, so the
            // long-press silently does nothing.
            ErrorReporter.report(new ClassCastException(getLogTag() + "-> showContextMenu: " + this.getContext()));
            return null;
        }
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        if (zoomMessenger.getMyself() == null) {
            return null;
        }

        if (messageItem == null) {
            return null;
        }
        // Checks the message's own session, while later lookups such as getSessionById and
        // isStarredMessage use the fragment's sessionId.
        if (!getMessengerInst().isSessionAvailable(messageItem.sessionId)) {
            return null;
        }
        new ChatMessageActions<>(activity, getMessengerInst(), messageItem);
        ArrayList<ContextMenuItem> arrayList
                = new ArrayList<>();
        // States 4, 1 and 6 mark a message not yet fully sent; each type group below offers only a
        // plain delete (code 78) for such messages.
        boolean isSendFailed = 4 == messageItem.messageState;
        boolean isSending = messageItem.messageState == 1;
        boolean isUploading = messageItem.messageState == 6;

        // Retry Action
        if (isSendFailed && messageItem.messageType != 44 && messageItem.messageType != 91) {
            arrayList.add(
                    new ContextMenuItem(
                            activity.getString(R.string.zm_mm_lbl_resend_message),

                            72));
        }
        // Delete Action
        boolean canDelete = ChatPermissionUtil.canDeleteMessage(messageItem, getMessengerInst());
        boolean isQuoteRestricted = messageItem.isQuoteRestricted();
        boolean isCopyAllowed = ChatPermissionUtil.isCopyEnabled();
        boolean canAddReply = getChatOption().isReplyEnabled(messageItem.chatType);
        // A message counts as E2E if it is flagged so or the user's own E2E option is 2, which
        // tightens the edit rule below.
        boolean isE2E = messageItem.isE2E || zoomMessenger.e2eGetMyOption() == 2;
        boolean isEditable = ChatPermissionUtil.canEditMessage(messageItem);
        // Message types fall into three groups; any type not listed adds nothing here, and since
        // the list is then empty the method returns null before reminder, bookmark or task items
        // are considered.
        switch (messageItem.messageType) {
            case 0:
            case 1:
            case 34:
            case 35:
            case 59:
            case 60:
                if (isCopyAllowed) {
                    // Copy Text action
                    if (!TextUtils.isEmpty(messageItem.getSenderJid())) {
                        arrayList.add(
                                new ContextMenuItem(
                                        activity.getString(R.string.zm_mm_lbl_copy_text_137127),
                                        21));
                        if (!isQuoteRestricted
                                && getMessengerInst().isRichTextEnable()
                                && this.pendingEditMessage == null
                                && getMessengerInst().isCanPost(this.postSessionId)) {
                            // Quote Text action
                            arrayList.add(
                                    new ContextMenuItem(
                                            activity.getString(R.string.zm_mm_lbl_quote_text_268214),
                                            22));
                        }
                    }
                }
                // Recalled messages get no reply, edit or delete items, but may still get chat-app
                // items below.
                if (!messageItem.isRecalled()) {
                    if (!isSendFailed && !isSending && !isUploading) {
                        // Reply action
                        if (canAddReply && messageItem.canReply) {
                            arrayList.add(
                                    new ContextMenuItem(
                                            activity.getString(R.string.zm_lbl_add_reply_88133),
                                            6));
                        }
                        if (isEditable) {
                            // Example: an E2E message in state 2 with e2eGetCanEditMessage true
                            // can be edited; the same message in state 5 cannot. Non-E2E messages
                            // skip this state check.
                            boolean canEditE2E =
                                    isE2E
                                            && zoomMessenger.e2eGetCanEditMessage()
                                            && (messageItem.messageState == 7
                                            || messageItem.messageState == 2
                                            || messageItem.messageState == 3);
                            // Edit is hidden while another edit is pending, so only one message is
                            // edited at a time.
                            if ((!isE2E || canEditE2E) && this.pendingEditMessage == null) {
                                arrayList.add(
                                        // Edit action
                                        new ContextMenuItem(
                                                activity.getString(R.string.zm_mm_lbl_edit_message_19884),

                                                24));
                            }
                        }
                        // Delete Action
                        if (canDelete) {
                            // Deleting a sent message uses code 75 and the destructive text
                            // colour, unlike the code 78 delete used for unsent messages.
                            arrayList.add(
                                    new ContextMenuItem(
                                            activity.getString(R.string.zm_lbl_delete),

                                            75,
                                            getResources().getColor(R.color.zm_v2_txt_desctructive)));
                        }
                    } else {
                        arrayList.add(
                                new ContextMenuItem(
                                        activity.getString(R.string.zm_lbl_delete),

                                        78));
                    }
                }
                // Chat-app items are appended unsorted here and placed by the final sort on their
                // action codes.
                if (ChatPermissionUtil.isChatAppEnabled(messageItem) && !chatAppMenuHidden) {
                    bindChatappData(arrayList, messageItem);
                }
                break;
            case 4:
            case 5:
            case 27:
            case 28:
            case 32:
            case 33:
                // Unsent messages in this group get only delete and then break early, so the
                // save-image entry below is skipped for them.
                if (isSendFailed || isSending || isUploading) {
                    if (!messageItem.isRecalled()) {
                        arrayList.add(
                                new ContextMenuItem(
                                        activity.getString(R.string.zm_lbl_delete),

                                        78));
                    }
                    break;
                }
                if (!messageItem.isRecalled()) {
                    // Reply action
                    if (canAddReply && messageItem.canReply) {
                        arrayList.add(
                                new ContextMenuItem(
                                        activity.getString(R.string.zm_lbl_add_reply_88133),
                                        6));
                    }
                    if (canDelete) {
                        // Delete action
                        arrayList.add(
                                new ContextMenuItem(
                                        activity.getString(R.string.zm_lbl_delete),
                                        75,
                                        getResources().getColor(R.color.zm_v2_txt_desctructive)));
                    }
                }
                // Save image depends only on an image saver being configured, not on recall state,
                // so a recalled sent message in this group can still offer it.
                if (ImageSaveConfig.INSTANCE.getModule().getFileService().getImageSaver() != null) {
                    // Save image
                    arrayList.add(
                            new ContextMenuItem(
                                    activity.getString(R.string.zm_mm_btn_save_image),
                                    27));
                }
                break;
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
                // Recalled messages in this group add nothing, so the menu ends up null.
                if (messageItem.isRecalled()) {
                    break;
                }
                // Delete Action
                if (isSendFailed || isSending || isUploading) {
                    arrayList.add(
                            new ContextMenuItem(
                                    activity.getString(R.string.zm_lbl_delete),
                                    78));
                } else {
                    // Reply action
                    if (canAddReply && messageItem.canReply) {
                        arrayList.add(
                                new ContextMenuItem(
                                        activity.getString(R.string.zm_lbl_add_reply_88133),
                                        6));
                    }
                    if (canDelete) {
                        arrayList.add(
                                new ContextMenuItem(
                                        activity.getString(R.string.zm_lbl_delete),
                                        75,
                                        getResources().getColor(R.color.zm_v2_txt_desctructive)));
                    }
                }
                break;
        }

        // An empty list here ends the method with null, so reminder, bookmark and task entries
        // never appear alone.
        if (arrayList.isEmpty()) {
            return null;
        }
        // In a restricted session without post privilege, items with codes 6, 75, 22, 39 and 42
        // are stripped; 39 and 42 never come from this method but may come from chat-app binding.
        if (getMessengerInst().isRestrictedSession(sessionId)
                && !getMessengerInst().hasPostPrivilege()) {
            arrayList.removeIf(
                    menuItem ->
                            (menuItem.getAction() == 6)
                                    || (menuItem.getAction() == 75)
                                    || (menuItem.getAction() == 22)
                                    || (menuItem.getAction() == 39)
                                    || (menuItem.getAction() == 42));
        }

        Messenger messengerVar = getMessengerInst();
        ZoomMessenger zoomMessenger2 = messengerVar.getZoomMessenger();
        // Items with code 30 are removed when chat emoji is off or selected chat emoji is on; with
        // no messenger the list is left unchanged.
        if (zoomMessenger2 != null
                && (!messengerVar.isChatEmojiEnabled() || zoomMessenger2.isSelectedChatEmojiEnabled())) {
            arrayList.removeIf(menuItem -> menuItem.getAction() == 30);
        }

        // A reminder item needs the session and the message to resolve and the message not to be
        // temporary; an existing reminder keyed by session and server time yields cancel (48),
        // otherwise remind-me (45).
        ZoomChatSession mMZoomChatSession = zoomMessenger.getSessionById(sessionId);
        if (mMZoomChatSession != null) {
            ZoomMessage zoomMessage = mMZoomChatSession.getMessageById(messageItem.messageId);
            if (reminderHelper.getManager().canSetReminder(zoomMessage) && !messageItem.isTemporary()) {
                if (reminderHelper.getManager().hasReminder(StringUtils.safeString(messageItem.sessionId), messageItem.serverSideTime)) {
                    arrayList.add(
                            reminderHelper.createMenuItem(requireContext(), R.string.zm_mm_lbl_group_reminders_cancel_285622, 48));
                } else {
                    arrayList.add(
                            reminderHelper.createMenuItem(requireContext(), R.string.zm_mm_reminders_me_title_285622, 45));
                }
            }
        }

        if (ChatPermissionUtil.canBookmark(messageItem, getMessengerInst())) {
            // Bookmarking is never offered for E2E-flagged messages; starred state selects remove
            // (54) or add (51).
            if (!messageItem.isE2E) {
                if (isStarredMessage(messageItem)) {
                    arrayList.add(new ContextMenuItem(activity.getString(
                            R.string.zm_mme_menu_bookmark_remove_274700), 54));
                } else {
                    arrayList.add(new ContextMenuItem(activity.getString(R.string.zm_mme_menu_bookmark_274700), 51));
                }
            }
        }

        if (ChatPermissionUtil.canCreateTask(messageItem.sessionId, messageItem.messageId)) {
            // TASK
            arrayList.add(
                    new ContextMenuItem(
                            activity.getString(R.string.zm_mm_lbl_create_task_1001422),
                            69));
        }

        // Sorting by action code fixes the display order, e.g. codes 75, 6 and 21 become 6, 21,
        // 75. Subtraction is safe because the codes are small positive ints.
        arrayList.sort(
                (menuItem, menuItem2) -> menuItem.getAction() - menuItem2.getAction());

        return arrayList;
    }

    /**
     * Looks up star state in the fragment's session rather than the message's sessionId; with no
     * messenger a message reads as not starred.
     */
    @Override
    public boolean isStarredMessage(MessageItem messageItem) {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.isStarMessageWithMsgId(sessionId, messageItem.messageId);
    }

    /**
     * Refreshes the input fragment only once it is attached, since it may be absent or not yet
     * added when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (chatInputFragment != null && chatInputFragment.isAdded()) {
            chatInputFragment.refreshState();
        }
    }

    /**
     * Reads the slash-command and force-deliver flags plus the input fragment's integration data
     * (null when there is no input fragment), then appends whatever the binder returns to the
     * caller's list.
     */
    private void bindChatappData(List<ContextMenuItem> menuItemList, MessageItem messageItem) {
        Logger2.debug(getLogTag(), "CHATAPP bindChatappData begin: " + menuItemList.size());
        boolean isEnableSlashA = chatAppController.isSlashCommandEnabled(new String[0]);
        boolean isChatappForceDeliver = chatAppController.isForceDeliverEnabled(new String[0]);
        String chatAppIntegrationDataJson = null;
        if (chatInputFragment != null) {
            chatAppIntegrationDataJson = chatInputFragment.getChatAppIntegrationData();
        }
        ChatappDataBinder.BindOptions bindOptions = new ChatappDataBinder.BindOptions(isEnableSlashA, isChatappForceDeliver, isGroup, chatAppIntegrationDataJson);

        List<ContextMenuItem> newItemList = ChatappDataBinder.bind(getMessengerInst(), messageItem, bindOptions);
        menuItemList.addAll(newItemList);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Tries link types 7, 4, 8 and 10 in that order; the first match picks the type passed to
     * openLinkByType. Zero means no match, so the link is reported as unhandled and false is
     * returned.
     */
    @Override
    protected boolean handleLinkClick(String input) {
        if (StringUtils.isEmptyOrNull(input)) {
            return false;
        }
        int i = 0;
        if (AppContextHolder.INSTANCE.getModule().getServices().getLinkParser().matches(7, input)) {
            i = 7;
        } else if (AppContextHolder.INSTANCE.getModule().getServices().getLinkParser().matches(4, input)) {
            i = 4;
        } else if (AppContextHolder.INSTANCE.getModule().getServices().getLinkParser().matches(8, input)) {
            i = 8;
        } else if (AppContextHolder.INSTANCE.getModule().getServices().getLinkParser().matches(10, input)) {
            i = 10;
        }
        if (i != 0) {
            return getMessengerInst().openLinkByType(i, input);
        }
        return false;
    }

    @Override
    public NavContext getNavContext() {
        return NavContextProvider.get();
    }

    @Override
    public ChatOption getChatOption() {
        return ChatOptionProvider.get();
    }

    /**
     * Builds a fixed-order list: call (1), then message (3) only when SMS is not disabled for the
     * number, then copy (2); e.g. an SMS-disabled number yields call and copy only.
     */
    protected ArrayList<MenuOption> buildCallOptions(Context context, String phoneNum) {
        ArrayList<MenuOption> arrayList = new ArrayList<>();
        arrayList.add(new MenuOption(
                context.getString(R.string.zm_btn_call), 1));
        if (!TextValidator.isSmsDisabled(phoneNum)) {
            arrayList.add(new MenuOption(
                    context.getString(R.string.zm_sip_send_message_117773), 3));
        }
        arrayList.add(new MenuOption(
                context.getString(R.string.zm_btn_copy), 2));
        return arrayList;
    }

    /**
     * A null deeplink or missing messenger is ignored; otherwise the sync request result is only
     * logged, with no navigation here.
     */
    @Override
    protected void jumpToTeamChatByDeeplink(String deeplink){
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (deeplink != null && zoomMessenger != null) {
            boolean result = zoomMessenger.pmcSyncMeetChatDeepLinkReq(deeplink);
            Logger2.info(getLogTag(), "jumpToTeamChatbyDeeplink, result: %b", result);
        }
    }

    /**
     * The suggestion handler's message action is empty, so suggestion taps trigger nothing in
     * meeting comments.
     */
    @Override
    protected MessageSuggestionHandler createMessageSuggestionHandler() {
        return new MessageHandlerBase(this) {
            @Override
            protected void onMessageAction(MessageItem messageItem) {
            }
        };
    }

    /**
     * The adapter forwards link, phone and deeplink clicks back to this fragment and reports
     * itself as meeting chat. An empty link returns false so the click falls through; any other
     * link is opened and consumed.
     */
    @Override
    protected CommentsAdapterBase createCommentsAdapter(){
        return new CommentsPresenterBase(
                this, this.getThreadId(), ContactInfoResolver.createLinkConfig(false)) {
            @Override
            protected boolean onLinkClick(MessageItem messageItem, String link) {
                if (StringUtils.isEmptyOrNull(link)) {
                    return false;
                }
                openLink(messageItem, link);
                return true;
            }
            @Override
            protected List<MenuOption> buildPhoneNumberOptions(Context context, String phoneNum) {
                return MeetingCommentsFragment.this.buildCallOptions(context, phoneNum);
            }
            @Override
            protected void onDeeplinkClick(String deeplink) {
                MeetingCommentsFragment.this.jumpToTeamChatByDeeplink(deeplink);
            }
            @Override
            protected boolean isMeetingChat() {
                return true;
            }
        };
    }

    /**
     * The title bar is never refreshed by this variant.
     */
    @Override
    protected void refreshTitleBar() {
        return;
    }

    /**
     * Supplies the meeting-specific confirm dialog for message deletion in place of the base one.
     */
    @Override
    protected DeleteMessageConfirmDialog createDeleteConfirmDialog(String sessionId, String messageId) {
        return MeetingDeleteMessageConfirmDialog.newInstance(sessionId, messageId);
    }

    /**
     * Adds the message-event, message-status and reaction listeners after the base listeners, and
     * only when a registry exists; the reaction listener gets false as its flag.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        if (listenerRegistry != null) {
            listenerRegistry.addListener(new OnMessageEventListener(this));
            listenerRegistry.addListener(new OnMessageStatusListener(this));

            listenerRegistry.addListener(new OnReactionChangeListener(this, false));
        }
    }

    @Override
    protected String getLogTag() {
        return "MeetingCommentsFragment";
    }

    /**
     * Toggles the current user's reaction: a reaction already present from this user is removed,
     * otherwise it is added. isAdded tells onReactionChanged which way it went.
     */
    @Override
    protected void onEmojiSelected(View initiator, int grid, MessageItem messageItem, String baseEmoji, CharSequence emojiItem) {
        boolean isAdded = true;

        // A null emoji, or an input fragment that reports the message cannot be reacted to, ends
        // the call before the throttle records anything.
        if (emojiItem == null
                || ((chatInputFragment != null && !chatInputFragment.canReact(messageItem)))) {
            return;
        }
        Long last = emojiClickTimes.get(emojiItem);
        // Clicks on the same emoji closer than 1000 ms apart are dropped: a click at 5000 then
        // 5600 is ignored (600 < 1000), one at 6100 is accepted. The time is stored before the
        // later checks, so a rejected attempt still starts the window.
        if (last == null || System.currentTimeMillis() - last >= 1000) {
            emojiClickTimes.put(emojiItem, System.currentTimeMillis());
            boolean isRemoveEmoji = isMyReaction(messageItem, emojiItem, baseEmoji);
            if (isRemoveEmoji) {
                isAdded = false;
            }

            // For restricted messages a tip is shown instead of sending any request.
            if (messageItem.isRestricted()) {
                showRestrictedTip();
                return;
            }

            Messenger messengerVar = getMessengerInst();
            ZoomMessenger zoomMessenger = messengerVar.getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            if (zoomMessenger.isStreamConflict()) {
                return;
            }
            ThreadDataProvider threadDataProvider2 = zoomMessenger.getThreadDataProvider();
            if (threadDataProvider2 == null) {
                return;
            }

            // Uses the sender name when it is set and has a display name, else resolves one from
            // the sender JID, else leaves it empty.
            String userName = "";
            if (!TextUtils.isEmpty(messageItem.getSenderName()) && ContactInfoResolver.hasDisplayName(messageItem)) {
                userName = messageItem.getSenderName();
            } else if (messageItem.getSenderJid() != null) {
                userName = ContactInfoResolver.getDisplayName(messageItem.getSenderJid());
            }
            // The provider's string key for the tapped emoji is used both in the info JSON and as
            // the reaction key of the request.
            String shortTag = threadDataProvider2.getEmojiStrKey(emojiItem.toString());

            String requestId;
            if (!isRemoveEmoji) {
                String strMyEmojiInfoJson = ContactInfoResolver.buildEmojiInfoJson(true, userName, shortTag, messageItem.messageType);
                requestId = threadDataProvider2.addEmojiForMessage(messageItem.sessionId, messageItem.messageGuid, shortTag, strMyEmojiInfoJson, baseEmoji);
            } else {
                String strMyEmojiInfoJson = ContactInfoResolver.buildEmojiInfoJson(false, userName, shortTag, messageItem.messageType);
                requestId = threadDataProvider2.removeEmojiForMessage(messageItem.sessionId, messageItem.messageGuid, shortTag, strMyEmojiInfoJson, baseEmoji);
            }

            // An empty request id means the request was not issued, so the row is not refreshed
            // and reactionsChanged stays as it was.
            if (StringUtils.isEmptyOrNull(requestId)) {
                return;
            }
            if (commentsRecyclerView != null) {
                commentsRecyclerView.refreshMessage(messageItem, false);
            }
            onReactionChanged(initiator, grid, isAdded);

            // Marks that reactions changed in this session of the screen, for base-class code that
            // reads the flag.
            reactionsChanged = true;
        }
    }

    /**
     * Label taps go straight to add or remove as isAdd says, with no click throttle or
     * restricted-message check, and are ignored until web sign-on.
     */
    @Override
    public void onClickReactionLabel(View view, MessageItem messageItem, ReactionEmoji emoji, boolean isAdd) {
        if (messageItem == null || emoji == null) {
            return;
        }
        Messenger messengerWrap = getMessengerInst();
        if (!messengerWrap.isWebSignedOn()) {
            Logger2.info(getLogTag(), "onClickReactionLabel before web sign on, ignore");
            return;
        }

        ZoomMessenger zoomMessenger = messengerWrap.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (zoomMessenger.isStreamConflict()) {
            return;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }
        String userName = "";
        if (!TextUtils.isEmpty(messageItem.getSenderName()) && ContactInfoResolver.hasDisplayName(messageItem)) {
            userName = messageItem.getSenderName();
        } else if (messageItem.getSenderJid() != null) {
            userName = ContactInfoResolver.getDisplayName(messageItem.getSenderJid());
        }

        String emojiKey;
        // Without a base emoji the key comes from the provider's lookup of the emoji string;
        // otherwise the label's own key is used.
        if (StringUtils.isEmptyOrNull(emoji.getBaseEmoji())) {
            emojiKey = threadDataProvider.getEmojiStrKey(emoji.getEmoji());
        } else {
            emojiKey = emoji.getEmojiKey();
        }

        String emojiInfoJson;
        String requestId;
        if (isAdd) {
            emojiInfoJson = ContactInfoResolver.buildEmojiInfoJson(true, userName, emojiKey, messageItem.messageType);
            requestId = threadDataProvider.addEmojiForMessage(messageItem.sessionId, messageItem.messageGuid, emojiKey, emojiInfoJson, emoji.getBaseEmoji());
        } else {
            emojiInfoJson = ContactInfoResolver.buildEmojiInfoJson(false, userName, emojiKey, messageItem.messageType);
            requestId = threadDataProvider.removeEmojiForMessage(messageItem.sessionId, messageItem.messageGuid, emojiKey, emojiInfoJson, emoji.getBaseEmoji());
        }

        if (!StringUtils.isEmptyOrNull(requestId)) {
            reactionsChanged = true;
        }
    }

    @Override
    protected boolean handleReactionClick(
            Fragment folder, MessageItem item, ReactionEmoji selectedEmoji) {
        return ReactionHelper.handleReactionClick(folder, item, selectedEmoji);
    }

    /**
     * Returns null when the messenger, user or session is unavailable, or the host is not a
     * ZMActivity; otherwise the executor builds file menu items for the given file.
     */
    @Override
    protected List<FileMenuItem> buildFileMenuItems(
        final MessageItem messageItem,
        final FragmentActivity activity,
        final MMZoomFile zoomFile) {

        ZoomMessenger zoomMessenger =
            MeetingMessengerInst.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        if (zoomMessenger.getMyself() == null) {
            return null;
        }
        boolean canShare = false;
        // In one-to-one chats a buddy whose account status is non-zero counts as inactive; group
        // chats always count as active.
        boolean isBuddyActive = true;
        if (!isGroup) {
            ZoomBuddy buddyByJid = zoomMessenger.getBuddyWithJID(buddyJid);
            if (buddyByJid != null && buddyByJid.getAccountStatus() != 0) {
                isBuddyActive = false;
            }
        }

        if (!MeetingMessengerInst.getInstance().isSessionAvailable(messageItem.sessionId)) {
            return null;
        }
        boolean isBlocked =
            !isGroup && zoomMessenger.blockUserIsBlocked(buddyJid);
        boolean isFileShareEnabled = getChatOption().getSessionOption(sessionId, isGroup).isFileShareEnabled();
        // Sharing needs all four: active buddy, not blocked, forwardable message and file sharing
        // enabled for this session. Example: a forwardable file in a group with sharing on gives
        // canShare true, but a blocked one-to-one peer makes it false.
        if (isBuddyActive && !isBlocked && messageItem.canForward() && isFileShareEnabled) {
            canShare = true;
        }

        MenuBuilder menuBuilder = new MenuRequestBuilder(
            sessionId, this, messageItem)
            .setGroupChat(isGroup)
            .setMenuFlag(menuFlag)
            .setStarred(isStarredMessage(messageItem))
            .setPinned(isPinnedMessage(messageItem))
            .setEditAllowed(pendingEditMessage == null)
            .setReplyChecker(this::isReplyAllowed)
            .setActionAllowed(canShare);

        if (activity instanceof ZMActivity) {
            return new MenuExecutor(
                    menuBuilder).withParams(new MenuParams.FileMenuParams(
                    messageItem, (ZMActivity) activity, zoomFile)).get();
        }
        return null;
    }

    /**
     * Buddy updates do not change anything on this screen.
     */
    @Override
    protected void onBuddyInfoUpdated() {
        return;
    }

    /**
     * Group actions, group info and group preview callbacks are ignored here.
     */
    @Override
    protected void onGroupAction(int type, GroupAction group, String statusOption) {

    }

    @Override
    protected void onGroupInfoUpdated() {
        return;
    }

    @Override
    protected void onGroupPreviewInfo(String userId, String key, IMProtos.PrevewGroupInfo info) {

    }

    /**
     * Read-receipt counts and updates are ignored, and updateReadReceipts does nothing.
     */
    @Override
    protected void Indicate_OnGetReadReceiptCount(String threadUUIDJID, long totalReceiptCount, long totalUnreadCount) {

    }

    @Override
    protected void Indicate_OnReadReceiptCountUpdate(String threadUUIDJID, String actorJID, long newReadCount, long newUnreadCount) {

    }

    @Override
    protected void updateReadReceipts() {
    }

    /**
     * Tapping the header has no effect.
     */
    @Override
    protected void onClickHeader(View view) {
    }

    /**
     * Prepares the dismissal and hides the soft keyboard before the dismiss callback and finishing
     * the fragment, so the keyboard is hidden while the view still exists.
     */
    @Override
    public void dismiss() {
        prepareDismiss();
        KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
        onDismissed();
        finishFragment(true);
    }

    @Override
    protected void showRemindMeSheet(MessageItem messageItem) {
        // Opens the sheet only while the reminder count is below the maximum, preselecting the
        // existing option for this message or 0. Example: with a maximum of 10 and 10 reminders
        // set, the limit message is shown instead.
        if (reminderHelper.getManager().getReminders().size() < reminderHelper.getManager().getMaxCount()) {
            Integer num = reminderHelper.getManager().getReminderOption(StringUtils.safeString(messageItem.sessionId), messageItem.serverSideTime);
            MeetingRemindMeSheetFragment meetingRemindMeSheetFragment = MeetingRemindMeSheetFragment.Companion.newInstance(StringUtils.safeString(messageItem.sessionId), messageItem.serverSideTime, num == null ? 0 : num);
            meetingRemindMeSheetFragment.show(requireActivity().getSupportFragmentManager(), "RemindMeSheetFragment");
        } else {
            DialogFactory2.showMessage(requireActivity(), getString(R.string.zm_mm_reminders_max_limit_txt_285622, reminderHelper.getManager().getMaxCount()));
        }
    }

}
