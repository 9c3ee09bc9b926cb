/*
 * Shows one thread on a page. loadComments scans the engine session named by the chat context and
 * keeps the message whose id equals the threadId argument, plus the comments whose thread id
 * matches. Each becomes a MessageItem in the private items list, which the inner adapter draws and
 * the title counts. onViewCreated sets up listeners, loads the list, sets the title and only then
 * starts the input; a successful send reloads the list and the title. A long press builds the
 * subclass's menu and sends the chosen action to the delete dialog or the reminder sheet.
 */
package us.zoom.zmsg.view.mm;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.component.features.chat.UI.comments.MMCommentsRecyclerView;
import us.zoom.proguard.ChatOption;
import us.zoom.proguard.CommentsAdapterBase;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.FileMenuItem;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageListenerRegistry;
import us.zoom.proguard.MessageSuggestionHandler;
import us.zoom.proguard.ReactionEmoji;
import us.zoom.proguard.ReminderRepository;
import us.zoom.proguard.ReminderRepositoryProvider;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtil2;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.fragment.DeleteMessageConfirmDialog;
import us.zoom.zmsg.message.core.MMMessageListInputFragment;
import us.zoom.zmsg.model.GroupAction;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * A thread's comments page (layout zm_mm_comments_page): the thread's first message and its
 * comments, oldest first, as the engine holds them (arguments sessionId and threadId), with the
 * module's input under them. A long press on a message shows its menu (buildContextMenuItems).
 */
public abstract class MMCommentsFragment extends MMMessageListInputFragment {
    /**
     * Key of the argument that holds the thread's root message id; getThreadId reads it on every
     * call instead of caching it.
     */
    public static final String ARG_THREAD_ID = "threadId";

    @Nullable
    protected String sessionId;
    /** The session the input posts to (the thread's session). */
    @Nullable
    protected String postSessionId;
    protected boolean isGroup;
    /** The other person of a one-to-one chat. */
    @Nullable
    protected String buddyJid;
    /** Which entries the page's menus may hold. */
    protected int menuFlag;
    /** The message being edited in the input, or null. */
    @Nullable
    protected MessageItem pendingEditMessage;
    /**
     * Starts outside meeting mode; onCreate replaces it once the messenger is known.
     */
    protected DisplayOptions displayOptions = new DisplayOptions(false);
    protected final ReminderHelper reminderHelper = new ReminderHelper();
    protected final ChatAppController chatAppController = new ChatAppController();
    @Nullable
    protected MessageListenerRegistry listenerRegistry;
    /** When each emoji was last clicked, to throttle repeated clicks. */
    protected final Map<CharSequence, Long> emojiClickTimes = new HashMap<>();
    @Nullable
    protected MMCommentsRecyclerView commentsRecyclerView;
    /** A reaction of the thread changed while the page showed (the threads page redraws it). */
    protected boolean reactionsChanged;
    @Nullable
    protected CommentsAdapterBase commentsAdapter;

    private final List<MessageItem> items = new ArrayList<>();
    /**
     * This is the adapter the list actually uses, and it reads items directly, so every change to
     * items must be followed by a notify call, as loadComments does.
     */
    private final CommentsAdapter adapter = new CommentsAdapter();

    /** What the page may do in its sessions. */
    public abstract ChatOption getChatOption();

    protected abstract DeleteMessageConfirmDialog createDeleteConfirmDialog(String sessionId, String messageId);

    protected abstract CommentsAdapterBase createCommentsAdapter();

    @Nullable
    protected MessageSuggestionHandler createMessageSuggestionHandler() {
        return null;
    }

    @Override
    protected MessageSuggestionHandler createSuggestionHandler() {
        MessageSuggestionHandler handler = createMessageSuggestionHandler();
        // A subclass handler wins; the base class builds its own only when that returns null.
        return handler != null ? handler : super.createSuggestionHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat context must be set when onCreate runs, since sessionId comes from it here and
        // loadComments depends on it later.
        sessionId = getChatContext().getSessionId();
        // Replies are posted to the same session the thread lives in.
        postSessionId = sessionId;
        // Meeting mode is on only when the messenger is the meeting messenger instance.
        displayOptions = new DisplayOptions(getMessengerInst() instanceof us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst);
        commentsAdapter = createCommentsAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_comments_page, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        commentsRecyclerView = view.findViewById(R.id.commentsRecyclerView);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        commentsRecyclerView.setAdapter(adapter);
        // Registers the list with the base class so that it works on the same view the adapter
        // fills.
        setMessageList(commentsRecyclerView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: listeners exist before loading, the title comes after loadComments
        // because it counts items, and the input starts last.
        initListeners();
        loadComments();
        refreshTitleBar();
        initInputFragment();
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes getMessageListView return null once the view is gone.
        commentsRecyclerView = null;
        super.onDestroyView();
    }

    /** The page's engine-event listeners. */
    protected void initListeners() {
        listenerRegistry = new MessageListenerRegistry();
    }

    @Nullable
    protected String getThreadId() {
        Bundle args = getArguments();
        // Null when the page was opened without arguments or without a thread id, and loadComments
        // then shows an empty list.
        return args == null ? null : args.getString(ARG_THREAD_ID);
    }

    /** Reads the thread's first message and its comments from the engine's session. */
    protected void loadComments() {
        // Cleared first so that a reload after a send does not duplicate rows.
        items.clear();
        String threadId = getThreadId();
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        // With no messenger or no session id, session stays null: the scan is skipped but the
        // adapter is still notified below, so the list shows empty.
        ZoomChatSession session = zoomMessenger == null || sessionId == null ? null : zoomMessenger.getSessionById(sessionId);
        if (session != null && threadId != null) {
            // isGroup is set before any item is built because toItem copies it into canReply.
            isGroup = session.isGroup();
            int count = session.getMessageCount();
            for (int i = 0; i < count; i++) {
                ZoomMessage message = session.getMessageAt(i);
                if (message == null) {
                    continue;
                }
                boolean root = threadId.equals(message.getMessageID());
                // Rows keep the session's index order. For thread T, the message with id T is the
                // root, and any other message counts only if it is a comment whose thread id is T,
                // so plain messages and comments of other threads are skipped.
                if (root || (message.isComment() && threadId.equals(message.getThreadID()))) {
                    items.add(toItem(message, root));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private MessageItem toItem(ZoomMessage message, boolean root) {
        MessageItem item = new MessageItem();
        item.sessionId = sessionId;
        item.messenger = getMessengerInst();
        item.messageId = message.getMessageID();
        // The GUID and the server id both take the message id, so a lookup by any of the three
        // finds the same row.
        item.messageGuid = item.messageId;
        item.serverMessageId = item.messageId;
        item.messageType = message.getMessageType();
        item.messageState = message.getMessageState();
        item.senderJid = message.getSenderID();
        item.senderName = message.getSenderName();
        item.serverTime = message.getServerSideTime();
        // Server time, server-side time and message time all take the engine's server-side time.
        item.serverSideTime = item.serverTime;
        item.messageTime = item.serverTime;
        item.setMessageBody(message.getBody());
        item.isThread = root;
        item.isComment = !root;
        item.threadId = getThreadId();
        // In a group chat every row can take a reply; in a one-to-one chat no row can.
        item.canReply = isGroup;
        return item;
    }

    @Nullable
    public List<MessageItem> getAllMessageItems() {
        // Returns the live list rather than a copy, so callers see later reloads and must not
        // change it.
        return items;
    }

    @NonNull
    @Override
    protected List<MessageItem> getMessageItems() {
        return items;
    }

    /** Shows the page's title with the number of comments. */
    protected void refreshTitleBar() {
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(
                    getString(R.string.zm_mm_lbl_comments_title) + " (" + Math.max(0, items.size() - 1) + ")");
        }
    }

    @Override
    protected void showInputFragment(String sessionId, boolean isTransitContext) {
    }

    @Override
    protected void onMessageItemAction(View view, int index, MessageItem message, String sessionId, CharSequence text) {
        Logger2.info(getLogTag(), "message action " + index + " on " + message.messageId);
    }

    @Override
    protected ArrayList<ContextMenuItem> getShareOptions(FragmentActivity activity, MessageItem item) {
        ArrayList<ContextMenuItem> options = buildContextMenuItems(activity, item);
        // Never returns null: a message with no menu gets an empty list.
        return options == null ? new ArrayList<>() : options;
    }

    /** The message's menu, or null when it has none. */
    @Nullable
    protected ArrayList<ContextMenuItem> buildContextMenuItems(FragmentActivity activity, MessageItem messageItem) {
        return null;
    }

    @Nullable
    @Override
    protected RecyclerView getMessageListView() {
        return commentsRecyclerView;
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter<?> getMessageAdapter() {
        return adapter;
    }

    @Override
    protected int positionOfMessage(String messageId) {
        // Gives -1 when the message is not on the page.
        return adapter.positionOf(messageId);
    }

    @Override
    protected void jumpToMessage(String messageId, @Nullable String draft, long timestamp) {
        // The draft and the timestamp are ignored; only the message is refreshed.
        refreshMessage(messageId, true);
    }

    @Override
    public void onSendStarted() {
        Logger2.info(getLogTag(), "sending a reply to " + getThreadId());
    }

    /** A reply was sent: the comments are read again from the engine. */
    @Override
    public void onSendSucceeded(@Nullable String sessionId, @Nullable String messageId) {
        // Reloads from the engine instead of appending, so the new reply appears in session order.
        loadComments();
        refreshTitleBar();
    }

    @Override
    public void onSendSucceeded(@Nullable String sessionId, @Nullable String messageId, @Nullable String commentId) {
        loadComments();
        refreshTitleBar();
    }

    @Override
    public void onSendFailed(@Nullable String sessionId, @Nullable String messageId) {
        Logger2.warn(getLogTag(), "reply to " + sessionId + " failed");
    }

    public boolean isStarredMessage(MessageItem messageItem) {
        return false;
    }

    /** Whether the message is pinned at the top of its chat. */
    public boolean isPinnedMessage(MessageItem messageItem) {
        return false;
    }

    /** Comments take replies in a group chat, where the message itself takes them. */
    public Boolean isReplyAllowed(MessageItem messageItem) {
        // A null item or a chat that is not a group gives false; in a group, the item's canReply
        // decides, and toItem set it to true there.
        return isGroup && messageItem != null && messageItem.canReply;
    }

    /** Opens a link of a message; false when the page doesn't handle it. */
    protected boolean handleLinkClick(String link) {
        return false;
    }

    /** A link of the message was clicked: the page opens it, else the app's link handling. */
    protected void openLink(MessageItem messageItem, String link) {
        if (!handleLinkClick(link)) {
            // Reached only when no subclass handled the link.
            getMessengerInst().openLinkByType(4, link);
        }
    }

    protected void jumpToTeamChatByDeeplink(String deeplink) {
    }

    /** Whether I reacted with the emoji; the page keeps no reactions of its own. */
    protected boolean isMyReaction(MessageItem messageItem, CharSequence emoji, String baseEmoji) {
        return false;
    }

    protected void showRestrictedTip() {
        ToastUtil2.show(R.string.zm_mm_unable_access_session_639251);
    }

    protected void onEmojiSelected(View initiator, int grid, MessageItem messageItem, String baseEmoji, CharSequence emojiItem) {
    }

    public void onClickReactionLabel(View view, MessageItem messageItem, ReactionEmoji emoji, boolean isAdd) {
    }

    protected void onReactionChanged(View view, int position, boolean isAdd) {
    }

    protected boolean handleReactionClick(Fragment folder, MessageItem item, ReactionEmoji selectedEmoji) {
        return true;
    }

    @Nullable
    protected List<FileMenuItem> buildFileMenuItems(MessageItem messageItem, FragmentActivity activity, MMZoomFile zoomFile) {
        return null;
    }

    protected void showRemindMeSheet(MessageItem messageItem) {
    }

    protected void onBuddyInfoUpdated() {
    }

    protected void onGroupAction(int type, GroupAction group, String statusOption) {
    }

    protected void onGroupInfoUpdated() {
    }

    protected void onGroupPreviewInfo(String userId, String key, IMProtos.PrevewGroupInfo info) {
    }

    protected void Indicate_OnGetReadReceiptCount(String threadUUIDJID, long totalReceiptCount, long totalUnreadCount) {
    }

    protected void Indicate_OnReadReceiptCountUpdate(String threadUUIDJID, String actorJID, long newReadCount, long newUnreadCount) {
    }

    protected void updateReadReceipts() {
    }

    protected void onClickHeader(View view) {
    }

    /** Before the page closes: an edit in progress ends. */
    protected void prepareDismiss() {
        pendingEditMessage = null;
    }

    /** The page closed: the threads page learns whether reactions changed. */
    protected void onDismissed() {
        FragmentActivity activity = getActivity();
        // Nothing is set when reactions did not change, so the activity keeps whatever result it
        // already had.
        if (activity != null && reactionsChanged) {
            activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("reactionsChanged", true));
        }
    }

    /** A long press on a message shows its menu. */
    private void showMenu(MessageItem item) {
        FragmentActivity activity = getActivity();
        // With no activity, or no menu from buildContextMenuItems (null by default), no dialog
        // appears.
        ArrayList<ContextMenuItem> options = activity == null ? null : buildContextMenuItems(activity, item);
        if (options == null || options.isEmpty()) {
            return;
        }
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).label;
        }
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            // which indexes the same list the labels were taken from, so each label lines up with
            // its action.
            int action = options.get(which).action;
            // Actions 75 and 78 both ask to confirm deleting this message in the page's session;
            // 45 opens the remind-me sheet; any other action does nothing here.
            if (action == 75 || action == 78) {
                createDeleteConfirmDialog(sessionId, item.messageId).show(getParentFragmentManager(), "DeleteMessageConfirmDialog");
            } else if (action == 45) {
                showRemindMeSheet(item);
            }
        }).show();
    }

    /** What the page shows of the page's reading: how it looks in a meeting. */
    public static class DisplayOptions {
        private final boolean meetingMode;

        public DisplayOptions(boolean meetingMode) {
            this.meetingMode = meetingMode;
        }

        public boolean isMeetingMode() {
            return meetingMode;
        }
    }

    /** The reminders of the page's messenger, and their menu entries. */
    protected class ReminderHelper {
        public ReminderRepository getManager() {
            // Looks up the repository again for the current messenger on every call.
            return ReminderRepositoryProvider.provide(getMessengerInst());
        }

        public ContextMenuItem createMenuItem(Context context, int labelRes, int action) {
            // The label is resolved to text now, so the menu item holds a string rather than a
            // resource id.
            return new ContextMenuItem(context.getString(labelRes), action);
        }
    }

    /** The chat apps of the page's chat; the page's chat offers no slash commands or forced delivery of its own. */
    protected static class ChatAppController {
        public boolean isSlashCommandEnabled(String[] appIds) {
            return false;
        }

        public boolean isForceDeliverEnabled(String[] appIds) {
            return false;
        }
    }

    /** A message's row: who sent it ("You" for me) over its text. */
    private class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MMCommentsRecyclerView.MessageLookup {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_mm_thread_row, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageItem item = items.get(position);
            us.zoom.zmsg.fragment.MMThreadsFragment.bindMessageRow(holder.itemView, item, getMessengerInst().getZoomMessenger());
            // The listener is set on every bind so that a recycled row opens the menu for its
            // current item; returning true consumes the long press.
            holder.itemView.setOnLongClickListener(v -> {
                showMenu(item);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int positionOf(String messageId) {
            // Scans the list in order and returns the first match, or -1 when the message is
            // absent.
            for (int i = 0; i < items.size(); i++) {
                if (StringUtils.isSame(messageId, items.get(i).messageId)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
