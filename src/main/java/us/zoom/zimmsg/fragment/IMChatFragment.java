/*
 * Shows one chat session's page: a title, a back button, a pin-history button shown where pinning
 * is enabled, a RecyclerView of the session's messages and the chat input fragment below it.
 * onCreateView loads the messages the engine's session holds into the messages list. The adapter,
 * positionOfMessage, the visible-item report and onSendSucceeded all share that list, and
 * onSendSucceeded appends each newly sent message to it. A ListFileStatusHelper, tied to the
 * view's lifetime, reports the visible rows to the engine and redraws rows whose file information
 * changes. A long press opens a reaction menu with copy and delete, and tapping a file opens it in
 * another app.
 */
package us.zoom.zimmsg.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import kotlin.Pair;

import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.ChatMessageActions;
import us.zoom.proguard.ChatPermissionUtil;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.proguard.MessageAreaCss;
import us.zoom.proguard.MessageClickData;
import us.zoom.proguard.MessageItemData;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageLayoutPolicy;
import us.zoom.proguard.MessageListHelper;
import us.zoom.proguard.MessageNavigator;
import us.zoom.proguard.MessageTextProcessor;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZoomBuddy;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zimmsg.pinhistory.IMPinHistoryFragment;
import us.zoom.zimmsg.view.IMReactionContextMenuDialog;
import us.zoom.zmsg.message.core.MMMessageListInputFragment;
import us.zoom.zmsg.util.ListFileStatusHelper;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.videomeetings.databinding.AreaMessageViewBodyMessageLayoutRichBinding;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;
import us.zoom.zmsg.view.mm.message.area.impl.body.rich.RichFileAreaPresenter;
import us.zoom.zmsg.view.mm.message.area.impl.body.rich.RichLinkPreviewPresenter;
import us.zoom.zmsg.view.mm.message.ReactionContextMenuDialog;

/**
 * The team chat's page of one session (layout zm_mm_chat_page): its title, its messages (oldest first, the
 * list's empty state while there are none) and the input under them. A message the input sent is added to the
 * list at once under the id the engine gave it.
 */
public class IMChatFragment extends MMMessageListInputFragment {
    /**
     * Argument key of the message to scroll to; the session id uses the inherited ARG_SESSION_ID.
     */
    private static final String ARG_MESSAGE_ID = "messageId";
    /** The menu's actions (the message menus' numbers). */
    static final int ACTION_COPY_TEXT = 21;
    static final int ACTION_DELETE = 75;

    /**
     * The rows in display order. The adapter reads this list by position and the parent receives
     * it through getMessageItems.
     */
    private final List<MessageItem> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    @Nullable
    private RecyclerView listView;
    @Nullable
    private View emptyView;
    @Nullable
    private ListFileStatusHelper fileStatusHelper;

    /**
     * messageId may be null; onViewCreated then scrolls to no message.
     */
    @NonNull
    public static IMChatFragment newInstance(@NonNull String sessionId, @Nullable String messageId) {
        IMChatFragment fragment = new IMChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putString(ARG_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Messenger getMessengerInst() {
        return ZimMsgModule.getInstance();
    }

    @Override
    public NavContext getNavContext() {
        return ChatInputFactory.getNavContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_page, container, false);
        TextView title = view.findViewById(R.id.txtTitle);
        title.setText(sessionTitle());
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        View pinHistory = view.findViewById(R.id.btnPinHistory);
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        // Without a messenger the pin-history button stays hidden.
        pinHistory.setVisibility(zoomMessenger != null && zoomMessenger.isPinMessageEnabled() ? View.VISIBLE : View.GONE);
        pinHistory.setOnClickListener(v -> IMPinHistoryFragment.show(requireContext(), StringUtils.safeString(getSessionId()),
                MessageNavigator.isGroupSession(StringUtils.safeString(getSessionId()))));
        listView = view.findViewById(R.id.messageList);
        emptyView = view.findViewById(R.id.txtEmptyMessages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        MessageLayoutPolicy policy = getMessageLayoutPolicy();
        // With no layout policy the list lays out from the top; with stackFromEnd it starts at the
        // bottom, by the newest messages.
        layoutManager.setStackFromEnd(policy != null && policy.stackFromEnd);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        loadMessages();
        setMessageList(listView);
        // The helper is created for each view and undone in onDestroyView: there its sink is
        // unregistered, then it is detached from the list.
        fileStatusHelper = new ListFileStatusHelper(getMessengerInst(), new FileStateListener(), ListFileStatusHelper.DEFAULT_DELAY_MS, getLogTag());
        fileStatusHelper.attachRecyclerView(listView);
        fileStatusHelper.registerSink();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager has restored the input fragment, so only its
        // send listener needs setting again; otherwise initInputFragment sets up the input.
        chatInputFragment = (ZmIMChatInputFragment) getChildFragmentManager().findFragmentById(R.id.chat_input_fragment_layout);
        if (chatInputFragment != null) {
            chatInputFragment.setSendListener(this);
        } else {
            initInputFragment();
        }
        // Runs after loadMessages, so a session that has messages hides the empty text at once.
        updateEmptyView();
        Bundle args = getArguments();
        String messageId = args == null ? null : args.getString(ARG_MESSAGE_ID);
        // The arguments outlive the view, so each recreated view scrolls to this message again.
        if (messageId != null) {
            updateListSelection(messageId);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered and detached while listView is still set, since detachRecyclerView is
        // handed the list.
        if (fileStatusHelper != null) {
            fileStatusHelper.unregisterSink();
            fileStatusHelper.detachRecyclerView(listView);
            fileStatusHelper = null;
        }
        // Only view references are dropped; messages and adapter stay with the fragment.
        listView = null;
        emptyView = null;
        super.onDestroyView();
    }

    /** A channel's title, else who the chat is with (its session id). */
    @NonNull
    private String sessionTitle() {
        String sessionId = StringUtils.safeString(getSessionId());
        if (MessageNavigator.isGroupSession(sessionId)) {
            String title = ZimMsgModule.getInstance().getGroupTitle(getContext(), sessionId);
            // A group whose title is empty or null falls back to the session id, as a one-to-one
            // chat always does.
            if (!StringUtils.isEmptyOrNull(title)) {
                return title;
            }
        }
        return sessionId;
    }

    /** The session's messages as the engine holds them. */
    private void loadMessages() {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(StringUtils.safeString(getSessionId()));
        // messages outlives the view, so it is cleared first; otherwise a recreated view would
        // list each message twice.
        messages.clear();
        int count = session == null ? 0 : session.getMessageCount();
        // No messenger or no session gives zero messages. Null entries are skipped, so a position
        // here can differ from the engine's index.
        for (int i = 0; i < count; i++) {
            ZoomMessage message = session.getMessageAt(i);
            if (message != null) {
                messages.add(toItem(message));
            }
        }
    }

    /** The item of the engine's message: its sender, text, files and link previews. */
    @NonNull
    private MessageItem toItem(@NonNull ZoomMessage message) {
        MessageItem item = MessageItem.create(getMessengerInst(), getNavContext(), message, StringUtils.safeString(getSessionId()),
                getMessengerInst().getZoomMessenger(), MessageNavigator.isGroupSession(StringUtils.safeString(getSessionId())), message.getMessageState(), getContext(), null, null, false, false);
        item.senderName = message.getSenderName();
        item.setMessageBody(message.getBody());
        return item;
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    protected List<MessageItem> getMessageItems() {
        // The live list, not a copy, so whatever the parent changes in it changes what the adapter
        // shows.
        return messages;
    }

    @Override
    protected void showInputFragment(String sessionId, boolean isTransitContext) {
        if (StringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        ZmIMChatInputFragment input = ZmIMChatInputFragment.newInstance(sessionId);
        input.setSendListener(this);
        // commitNow adds the input before chatInputFragment points at it.
        getChildFragmentManager().beginTransaction().replace(R.id.chat_input_fragment_layout, input).commitNow();
        chatInputFragment = input;
    }

    /** A menu entry was chosen: copy puts the text on the clipboard, delete asks first. */
    @Override
    protected void onMessageItemAction(View view, int index, MessageItem message, String sessionId, CharSequence text) {
        Logger2.info(getLogTag(), "message action " + index + " on " + message.messageId);
        Context context = getContext();
        // Copying needs a context for the clipboard service; without one the tap does nothing.
        if (index == ACTION_COPY_TEXT && context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        } else if (index == ACTION_DELETE) {
            // Delete only shows the confirmation dialog for this message; nothing is removed from
            // messages here.
            IMDeleteMessageConfirmDialog.newInstance(sessionId, message.messageId).show(getParentFragmentManager(), "DeleteMessageConfirmDialog");
        }
    }

    /** The entries of a message's menu: copy its text, and delete it when it is mine. */
    @NonNull
    private ArrayList<ContextMenuItem> buildMenuItems(@NonNull FragmentActivity activity, @NonNull MessageItem item) {
        ArrayList<ContextMenuItem> items = new ArrayList<>();
        // A message with an empty body gets no copy entry.
        if (!StringUtils.isEmpty(item.getMessageBody())) {
            items.add(new ContextMenuItem(activity.getString(R.string.zm_mm_lbl_copy_text_137127), ACTION_COPY_TEXT));
        }
        if (ChatPermissionUtil.canDeleteMessage(item, getMessengerInst())) {
            items.add(new ContextMenuItem(activity.getString(R.string.zm_lbl_delete), ACTION_DELETE,
                    activity.getResources().getColor(R.color.zm_v2_txt_desctructive)));
        }
        // getShareOptions returns an empty list here, so the menu holds copy and delete at most.
        items.addAll(getShareOptions(activity, item));
        return items;
    }

    /** A long press on a message opens its menu (the message, reactions, its actions) where its row is. */
    private boolean showContextMenu(@NonNull View row, @NonNull MessageItem item) {
        FragmentActivity activity = getActivity();
        // Without an activity, or while the fragment is not added, no dialog can be shown;
        // returning false leaves the long press unconsumed.
        if (activity == null || !isAdded()) {
            return false;
        }
        ChatMessageActions<ContextMenuItem> actions = new ChatMessageActions<>(activity, getMessengerInst(), item);
        ArrayList<ContextMenuItem> items = buildMenuItems(activity, item);
        actions.setData(items);
        Rect bounds = getMessageBounds(item);
        IMReactionContextMenuDialog menu = IMReactionContextMenuDialog.create(ReactionContextMenuDialog.builder(activity)
                .setAdapter(actions, new ReactionContextMenuDialog.ReactionMenuListener() {
                    @Override
                    public void onContextMenuClick(View view, int position) {
                        // The position indexes items, the same list given to actions, so the
                        // entry's action number is what onMessageItemAction compares with
                        // ACTION_COPY_TEXT and ACTION_DELETE.
                        ContextMenuItem entry = items.get(position);
                        // Copy takes the message's stored body, not the text shown in the row.
                        onMessageItemAction(view, entry.getAction(), item, getSessionId(), item.getMessageBody());
                    }

                    @Override
                    public void onMoreEmojiClick(View view, MessageItem messageItem) {
                    }

                    @Override
                    public void onEmojiSelected(View view, int action, CharSequence packageId, String emojiId, Object extraData) {
                        Logger2.info(getLogTag(), "reaction " + emojiId + " to " + item.messageId);
                    }

                    @Override
                    public void onHeaderOffsetChanged(int offset) {
                    }
                })
                .setMessageItem(item)
                .setAnchor(bounds.left, bounds.top, bounds.height())
                .setAnchorView(row));
        menu.show(getChildFragmentManager());
        return true;
    }

    @Override
    protected ArrayList<ContextMenuItem> getShareOptions(FragmentActivity activity, MessageItem item) {
        // No share entries are offered from this page.
        return new ArrayList<>();
    }

    @Nullable
    @Override
    protected RecyclerView getMessageListView() {
        return listView;
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter<?> getMessageAdapter() {
        return adapter;
    }

    @Override
    protected int positionOfMessage(String messageId) {
        // Returns -1 when the id is not in the list.
        return adapter.positionOf(messageId);
    }

    @Override
    protected void jumpToMessage(String messageId, @Nullable String draft, long timestamp) {
        // When a draft is given, it is put into the input after the list scrolls.
        updateListSelection(messageId);
        if (draft != null) {
            setInputDraft(draft, false);
        }
    }

    @Override
    public void onSendStarted() {
        Logger2.info(getLogTag(), "sending to " + getSessionId());
    }

    /** The sent message joins the list (once): a file message as the engine holds it (its files), else with the text the input held, from me. */
    @Override
    public void onSendSucceeded(@Nullable String sessionId, @Nullable String messageId) {
        // Nothing can be added without an id. When findMessageItem already finds the message, as
        // when the same send is reported again, it is skipped, so each message shows once.
        if (messageId == null || findMessageItem(sessionId, messageId) != null) {
            return;
        }
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(StringUtils.safeString(sessionId));
        ZoomMessage sent = session == null ? null : session.getMessageById(messageId);
        // When the engine has no message under this id, sent is null and the text path below
        // builds the row, even for a file message.
        boolean fileMessage = sent != null && !sent.getAllFiles().isEmpty();
        MessageTextProcessor editor = editorHandler;
        MessageItem item = fileMessage ? toItem(sent) : new MessageItem();
        if (!fileMessage) {
            item.sessionId = sessionId;
            item.messageId = messageId;
            item.messenger = getMessengerInst();
            // The time is the device clock when the callback runs, not the server's.
            item.serverTime = System.currentTimeMillis();
            item.senderJid = getChatContext().getSelfJid();
            // The text is whatever the input holds when the callback runs; with no editor it is
            // the empty body.
            item.setMessageBody(editor != null ? editor.getInputText() : "");
            item.chatContext = getNavContext();
        }
        messages.add(item);
        // Appended last, matching oldest-first order: with 5 messages, the new one is inserted at
        // position 5.
        adapter.notifyItemInserted(messages.size() - 1);
        updateEmptyView();
        refreshMessage(messageId, true);
    }

    @Override
    public void onSendFailed(@Nullable String sessionId, @Nullable String messageId) {
        Logger2.warn(getLogTag(), "send to " + sessionId + " failed");
    }

    /**
     * A comment id is ignored, so the message is handled like a plain send of messageId.
     */
    @Override
    public void onSendSucceeded(@Nullable String sessionId, @Nullable String messageId, @Nullable String commentId) {
        onSendSucceeded(sessionId, messageId);
    }

    /** Tells the engine which messages the list shows once it settles; rows whose files changed are redrawn. */
    private class FileStateListener implements ListFileStatusHelper.OnTriggerRequestFileStateListener {
        @Override
        public void onFileInfoUpdated(@Nullable List<ZMsgProtos.MsgFileInfo> items, boolean result) {
            if (items != null) {
                for (ZMsgProtos.MsgFileInfo info : items) {
                    // File updates for other sessions are ignored; each matching message is
                    // redrawn by its id.
                    if (StringUtils.isSameString(info.getSessionId(), getSessionId())) {
                        refreshMessage(info.getMsgId(), false);
                    }
                }
            }
        }

        @NonNull
        @Override
        public Pair<Boolean, List<ZMsgProtos.ZVisibleMsgItem>> getVisibleItems(int firstPos, int lastPos, boolean needCheckHasAnyFilesInVisibleItems) {
            List<ZMsgProtos.ZVisibleMsgItem> items = new ArrayList<>();
            // The range is clamped to the list: with 4 messages, firstPos -1 and lastPos 9 report
            // items 0 to 3.
            for (int i = Math.max(firstPos, 0); i <= lastPos && i < messages.size(); i++) {
                MessageItem item = messages.get(i);
                items.add(ZMsgProtos.ZVisibleMsgItem.newBuilder().setSessionId(StringUtils.safeString(item.sessionId))
                        .setMsgId(StringUtils.safeString(item.messageId)).build());
            }
            // The first value is always false, whatever needCheckHasAnyFilesInVisibleItems asks.
            return new Pair<>(false, items);
        }
    }

    /** A message row: who sent it ("You" for me) over its text, its files and its link previews. */
    static class MessageRowView extends AbsMessageView {
        private final TextView sender;
        private final TextView body;
        private final View richBody;
        private final RichFileAreaPresenter filePresenter = new RichFileAreaPresenter(this);
        private final RichLinkPreviewPresenter linkPresenter = new RichLinkPreviewPresenter(this);

        MessageRowView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.zm_mm_chat_message_row, this, true);
            sender = findViewById(R.id.txtSender);
            body = findViewById(R.id.txtMessage);
            // The rich area for files and link previews is inflated into the text's parent, so it
            // sits beside the text.
            richBody = AreaMessageViewBodyMessageLayoutRichBinding.inflate(LayoutInflater.from(context), (ViewGroup) body.getParent(), true).getRoot();
        }

        @Override
        protected void onBind(@NonNull MessageItem item) {
            ZoomMessenger messenger = item.messenger == null ? null : item.messenger.getZoomMessenger();
            ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
            // A null sender jid counts as mine; without a messenger, only such messages do.
            boolean mine = item.senderJid == null || (myself != null && item.senderJid.equals(myself.getJid()));
            sender.setText(mine ? getContext().getString(R.string.zm_mm_lbl_message_from_me)
                    : StringUtils.safeString(item.senderName));
            body.setText(item.getMessageBody());
            linkLinks(body);
            // Link previews of an end-to-end encrypted message show only where the account allows them.
            boolean previewsOff = item.isE2E && (messenger == null || !messenger.isHyperlinkPreviewEnabledInE2E());
            // Example: an end-to-end encrypted message with no messenger binds the link area with
            // previewsOff true, while the file area is bound with false.
            filePresenter.bind(richBody, item, new MessageAreaCss(false, item.isForwarded));
            linkPresenter.bind(richBody, item, new MessageAreaCss(previewsOff, item.isForwarded));
        }
    }

    /** The web links of a message's text open on a tap: the revenue accelerator's own in its page, others in a browser. */
    static void linkLinks(@NonNull TextView body) {
        // addLinks returns false when the text has no web URL, and the text is then left as it is.
        if (!android.text.util.Linkify.addLinks(body, android.text.util.Linkify.WEB_URLS)) {
            return;
        }
        android.text.Spannable text = (android.text.Spannable) body.getText();
        // Each URLSpan is replaced by a ClickableSpan with the same range and flags, so a tap goes
        // through openLink instead of the span's default view intent.
        for (android.text.style.URLSpan span : text.getSpans(0, text.length(), android.text.style.URLSpan.class)) {
            String url = span.getURL();
            text.setSpan(new android.text.style.ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openLink(widget.getContext(), url);
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            text.removeSpan(span);
        }
    }

    /**
     * Static so the spans need only the tapped view's context.
     */
    static void openLink(@NonNull Context context, @NonNull String url) {
        us.zoom.module.api.zra.IZRAService zra =
                us.zoom.proguard.ServiceLocator3.getInstance().getService(us.zoom.module.api.zra.IZRAService.class);
        // A link the ZRA service claims opens in its page; without the service every link goes to
        // a browser.
        if (zra != null && zra.isZRAUrlLink(url)) {
            zra.jumpToZRAFragmentWithUrl(url);
            return;
        }
        // When no app can view the link, the tap is only logged.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.warn("IMChatFragment", "no app opens " + url);
        }
    }

    /** A tap on a file of a message opens it (where it is kept on the device) in an app that shows its kind. */
    private boolean onRowAction(@NonNull MessageItemAction action, @Nullable MessageItemData data) {
        // Only a single-element click carrying MessageClickData can name a file; any other action
        // returns false.
        MMZoomFile file = action == MessageItemAction.MessageItemClickSingleElement && data instanceof MessageClickData
                ? ((MessageClickData) data).getZoomFile() : null;
        // A file with no local path, or a fragment with no context, opens nothing and leaves the
        // action unhandled.
        if (file == null || file.getLocalPath() == null || getContext() == null) {
            return false;
        }
        // A path on the device reaches the other app through the app's file provider.
        android.net.Uri uri = file.getLocalPath().startsWith("/") ? androidx.core.content.FileProvider.getUriForFile(getContext(),
                us.zoom.proguard.FileProviderHelper.getAuthority(getContext()), new java.io.File(file.getLocalPath()))
                : android.net.Uri.parse(file.getLocalPath());
        // The read grant lets the receiving app open this uri only.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri,
                ZmMimeTypeUtils.getMimeTypeFromPath(file.getFileName())).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.warn(getLogTag(), "no app opens " + file.getFileName());
            return false;
        }
    }

    /**
     * Adapts messages to MessageRowView rows and answers MessageListHelper's position lookup by
     * message id.
     */
    private class MessageAdapter extends RecyclerView.Adapter<AbsMessageView.ViewHolder> implements MessageListHelper.PositionLookup {
        @NonNull
        @Override
        public AbsMessageView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MessageRowView row = new MessageRowView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AbsMessageView.ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull AbsMessageView.ViewHolder holder, int position) {
            MessageItem item = messages.get(position);
            // Rows are reused, so every listener is set again on each bind, capturing this
            // position's item; a null click listener clears one left by a forwarded message.
            holder.getMessageView().setOnMessageActionListener(IMChatFragment.this::onRowAction);
            holder.getMessageView().setMessageItem(item);
            holder.itemView.setOnLongClickListener(v -> showContextMenu(v, item));
            // The row of forwarded messages opens them.
            holder.itemView.setOnClickListener(item.isForwarded
                    ? v -> IMMultipleForwardMsgListFragment.show(IMChatFragment.this, getSessionId(), item.messageId) : null);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int positionOf(String id) {
            // Linear scan from the top, and the first match wins: with ids a, b and c,
            // positionOf("b") is 1.
            for (int i = 0; i < messages.size(); i++) {
                if (StringUtils.isSameString(id, messages.get(i).messageId)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
