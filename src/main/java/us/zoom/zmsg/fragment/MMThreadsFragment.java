/*
 * Runs a list page of one session's threads on top of the shared chat page base. onCreate wires a
 * data handler that the presenter, made in onViewCreated, calls back. Loaded threads replace the
 * shared threads list, which the adapter draws and getMessageItems exposes to the base's lookups,
 * and a changed thread redraws its row. Engine changes and scroll requests reach rows through
 * positionOf, so ids not in the list are ignored. Layout, title bar, input and event handling are
 * mostly empty hooks that subclasses fill. Long-press menu entries come from getShareOptions.
 */
package us.zoom.zmsg.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.component.features.chat.UI.thread.MMThreadsRecyclerView;
import us.zoom.proguard.ChatOption;
import us.zoom.proguard.CommentsAdapterBase;
import us.zoom.proguard.CommentsPresenterBase;
import us.zoom.proguard.ContactInfoResolver;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.DefaultMessageActionDispatcher;
import us.zoom.proguard.FileMenuItem;
import us.zoom.proguard.KeyboardDetector;
import us.zoom.proguard.LoadingStateInfo;
import us.zoom.proguard.MessageActionDispatcher;
import us.zoom.proguard.MessageActionEvent;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageListenerRegistry;
import us.zoom.proguard.MessengerSettingsProvider;
import us.zoom.proguard.PresenterContext;
import us.zoom.proguard.ReactionEmoji;
import us.zoom.proguard.ReminderRepositoryProvider;
import us.zoom.proguard.ReminderViewModel;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ThreadsBodyPresenter;
import us.zoom.proguard.ThreadsDataHandler;
import us.zoom.proguard.ToastUtil2;
import us.zoom.proguard.WindowInsetsApplier;
import us.zoom.proguard.ZoomBuddy;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.sticker.StickerTipHelper;
import us.zoom.zmsg.view.mm.thread.SessionModel;

/**
 * Base of the threads pages (layout zm_mm_threads_page unless a page names its own): a session's
 * threads, oldest first, under the page's title bar, with the input in the bottom panel. Its
 * presenter loads the threads from the engine; a tap on a thread is a message action (a meeting
 * chat opens its comments), a long press shows the thread's menu (getShareOptions).
 */
public abstract class MMThreadsFragment extends MMCommonMsgFragment implements View.OnClickListener {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    protected MessageListenerRegistry listenerRegistry;
    @Nullable
    protected ThreadsBodyPresenter threadsPresenter;
    @Nullable
    protected SessionModel sessionModel;
    @Nullable
    protected ThreadsDataHandler threadsDataHandler;
    @Nullable
    protected MMChatInputFragment chatInputFragment;
    @Nullable
    protected KeyboardDetector keyboardDetector;
    @Nullable
    protected MMThreadsRecyclerView threadsRecyclerView;
    @Nullable
    protected StickerTipHelper stickerHelper;
    /** The space the input takes under the list. */
    @Nullable
    protected View actionsSpacePanel;
    @Nullable
    protected MessageActionDispatcher messageActionDispatcher;
    /** Handles the links in the threads' texts. */
    @Nullable
    protected CommentsAdapterBase linkPresenter;

    /**
     * The shown threads in display order; the adapter, positionOf and getMessageItems all read
     * this one list, and within this class only showThreads changes its contents.
     */
    private final List<MessageItem> threads = new ArrayList<>();
    private final ThreadsAdapter adapter = new ThreadsAdapter();
    @Nullable
    private View emptyView;

    /** What the page may do in its sessions. */
    public abstract ChatOption getChatOption();

    /** The confirmation a thread's delete shows. */
    protected abstract DeleteMessageConfirmDialog createDeleteDialog(String sessionId, String msgId);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a positive height counts as the keyboard opening; a height of zero or less calls
        // nothing.
        keyboardDetector = new KeyboardDetector(height -> {
            if (height > 0) {
                onKeyboardOpen();
            }
        });
        // Bridges the presenter's callbacks to the list; it must exist before showThreadDialog,
        // which returns without loading while it is null.
        threadsDataHandler = new ThreadsDataHandler() {
            @Override
            public void onThreadsLoaded(List<MessageItem> loaded) {
                showThreads(loaded);
            }

            @Override
            public void onThreadChanged(MessageItem thread) {
                // indexOf relies on MessageItem equality; a thread that is not in the list is not
                // redrawn.
                int position = threads.indexOf(thread);
                if (position >= 0) {
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onScrollTo(String messageId) {
                jumpToMessage(messageId, null, 0);
            }
        };
        // Both are made after super.onCreate, so the base's handlers already exist;
        // createSuggestionPresenter reads the session id from the arguments at this point.
        messageActionDispatcher = createMessageActionDispatcher();
        linkPresenter = createSuggestionPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // A layout id of 0 from getLayoutResId selects the default layout; any layout used must
        // hold panelTitleBar and threadsRecyclerView, which are used without a null check.
        ViewGroup root = (ViewGroup) inflater.inflate(layoutResId != 0 ? layoutResId : R.layout.zm_mm_threads_page, container, false);
        ViewGroup titlePanel = root.findViewById(R.id.panelTitleBar);
        View titleBar = createItemView(titlePanel);
        if (titleBar != null) {
            titlePanel.addView(titleBar);
        }
        actionsSpacePanel = root.findViewById(R.id.actionsSpacePanel);
        emptyView = root.findViewById(R.id.panelEmptyView);
        View bottomBar = root.findViewById(R.id.panelBottomBar);
        threadsRecyclerView = root.findViewById(R.id.threadsRecyclerView);
        threadsRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        threadsRecyclerView.setAdapter(adapter);
        threadsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A dy below zero means an upward scroll, and canScrollVertically(-1) being false
                // means the top was reached, which asks for older threads.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    onLoadMore();
                }
            }
        });
        bindBottomBar(bottomBar);
        bindEmptyView(emptyView);
        bindTouchListenersHook(root);
        // The keyboard detector is passed as the insets listener, so with the default
        // bindTouchListeners the insets applied to the title panel drive onKeyboardOpen.
        bindTouchListeners(titlePanel, bottomBar, keyboardDetector);
        return root;
    }

    /** Sets the page's pipeline up, loads the session's threads and adds its input. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the listener registry is made, loading is shown, and then the load
        // starts; showThreads later turns loading off. The optional messageId argument picks where
        // the load opens, and the input is treated as a bot session only when the engine says so.
        initThreadPipeline();
        String sessionId = getChatSessionId();
        Bundle args = getArguments();
        updateLoadingState(new LoadingStateInfo(true));
        showThreadDialog(requireContext(), new PresenterContext(), sessionId, getMessengerInst().isAnnouncement(sessionId),
                args == null ? null : args.getString("messageId"), null, null, null);
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        showInputFragment(sessionId, zoomMessenger != null && sessionId != null && zoomMessenger.isRobotSession(sessionId));
        onSetupComplete();
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped with the view, so the fragment keeps no detached views
        // until the next onCreateView; hooks must tolerate these fields being null.
        emptyView = null;
        actionsSpacePanel = null;
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChanged(newConfig);
    }

    /** A title bar button was clicked. */
    @Override
    public void onClick(View v) {
        bindTitleBar(v);
    }

    /** The page's session: its argument, else the meeting's chat (the channel of the meeting the user is in). */
    @Nullable
    protected String getChatSessionId() {
        // For example, with a missing or empty sessionId argument the engine's meeting channel id
        // is used; with no engine messenger the result is null.
        String sessionId = getChatContext().getSessionId();
        if (!StringUtils.isEmptyOrNull(sessionId)) {
            return sessionId;
        }
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        return zoomMessenger == null ? null : zoomMessenger.getZoomMeetPMCChannelID();
    }

    /** The engine-event listeners of the page. */
    protected void initThreadPipeline() {
        listenerRegistry = new MessageListenerRegistry();
    }

    /** Loads the session's threads (opening at msgId) with a new presenter. */
    protected void showThreadDialog(Context context, PresenterContext presenterContext, String sessionId, boolean isAnnouncement,
            String msgId, String fromJid, String strSubject, String strBody) {
        // Before onCreate there is no data handler, so nothing loads.
        if (threadsDataHandler == null) {
            return;
        }
        // Each call makes a fresh session model and presenter for the page's messenger.
        sessionModel = new SessionModel(getMessengerInst());
        threadsPresenter = new ThreadsBodyPresenter(sessionModel, context, threadsDataHandler);
        threadsPresenter.loadThread(sessionId, isAnnouncement, msgId, fromJid, strSubject, strBody);
    }

    private void showThreads(List<MessageItem> loaded) {
        // The whole list is replaced, not merged, and the empty view shows only when the load
        // returned no threads. The hooks then run in order: onDataLoaded, loading off, then
        // onLoadFinished.
        threads.clear();
        threads.addAll(loaded);
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
        }
        onDataLoaded();
        updateLoadingState(new LoadingStateInfo(false));
        onLoadFinished();
    }

    @NonNull
    @Override
    protected List<MessageItem> getMessageItems() {
        // The live list is returned, so the base's findMessageItem searches exactly the shown
        // threads.
        return threads;
    }

    @Override
    protected void refreshMessage(String messageId, boolean scroll) {
        // An id not in the list is ignored; otherwise the row is redrawn and, when scroll is set,
        // brought into view.
        int position = positionOf(messageId);
        if (position < 0) {
            return;
        }
        adapter.notifyItemChanged(position);
        if (scroll) {
            jumpToMessage(messageId, null, 0);
        }
    }

    @Override
    protected void onMessageUpdated(MessageItem item, boolean isNew) {
        // A newly arrived message is scrolled to; an update to an existing message only redraws
        // its row.
        refreshMessage(item.messageId, isNew);
    }

    @Override
    protected void jumpToMessage(String messageId, @Nullable String draft, long timestamp) {
        // The draft and timestamp are not used here; only a shown message can be scrolled to, and
        // nothing happens before the list view exists.
        int position = positionOf(messageId);
        if (position >= 0 && threadsRecyclerView != null) {
            threadsRecyclerView.scrollToPosition(position);
        }
    }

    private int positionOf(@Nullable String messageId) {
        // A linear scan that returns the first matching position, or -1 when the id is not shown.
        for (int i = 0; i < threads.size(); i++) {
            if (StringUtils.isSame(messageId, threads.get(i).messageId)) {
                return i;
            }
        }
        return -1;
    }

    /** The input's height: the list ends above it. */
    protected void updateSpacerHeight(int height) {
        // The height is set in pixels on the existing layout params; before the view exists or
        // after it is destroyed, the call does nothing.
        if (actionsSpacePanel != null) {
            ViewGroup.LayoutParams params = actionsSpacePanel.getLayoutParams();
            params.height = height;
            actionsSpacePanel.setLayoutParams(params);
        }
    }

    /** A long press on a thread shows its menu; the chosen entry is carried out. */
    protected void handleLongClick(View itemView, MessageItem item) {
        itemView.setOnLongClickListener(v -> {
            // With no activity, or with no options, the long press is not consumed and other
            // handling can run; the default getShareOptions returns an empty list, so by default
            // no menu shows.
            FragmentActivity activity = getActivity();
            ArrayList<ContextMenuItem> options = activity == null ? null : getShareOptions(activity, item);
            if (options == null || options.isEmpty()) {
                return false;
            }
            // The labels keep the options' order, so the dialog's which index picks the matching
            // action.
            CharSequence[] labels = new CharSequence[options.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = options.get(i).label;
            }
            new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> onMenuAction(item, options.get(which).action)).show();
            return true;
        });
    }

    /** Carries out a thread menu's action: reply (6), copy (21), quote (22), edit (24), delete (75, 78), task (69). */
    protected void onMenuAction(MessageItem item, int action) {
        switch (action) {
            case 6:
                onMessageAction(item, new MessageActionEvent());
                break;
            case 21:
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The message text goes to the clipboard as plain text with no label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, item.getMessageText()));
                break;
            case 22:
                refreshTranslation(item);
                break;
            case 24:
                onMessageSelected(item);
                break;
            case 75:
            case 78:
                DeleteMessageConfirmDialog dialog = createDeleteDialog(item.sessionId, item.messageId);
                // A subclass may return null, and then nothing is shown.
                if (dialog != null) {
                    dialog.show(getParentFragmentManager(), "DeleteMessageConfirmDialog");
                }
                break;
            case 69:
                createServiceTask(item);
                break;
            // Any other action code is ignored.
            default:
                break;
        }
    }

    /** Makes a task of the message through the engine's service hub. */
    protected void createServiceTask(MessageItem messageItem) {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        // Without an engine messenger no task is made, and the user isn't told.
        if (zoomMessenger != null) {
            zoomMessenger.createTaskByServiceHub(messageItem.sessionId, messageItem.messageId);
        }
    }

    /** Quotes the message into the input. */
    protected void refreshTranslation(MessageItem messageItem) {
        // Nothing happens while no input fragment is set or the message has no text; for example,
        // the text "hi" appends "> hi" followed by a newline.
        if (chatInputFragment != null && messageItem.getMessageText() != null) {
            chatInputFragment.appendText("> " + messageItem.getMessageText() + "\n");
        }
    }

    /** The reminders of the page's messenger. */
    protected ReminderViewModel getReminderViewModel() {
        // A new view model is built on every call, each time for the page's current messenger.
        return new ReminderViewModel(ReminderRepositoryProvider.provide(getMessengerInst()),
                MessengerSettingsProvider.provide(getMessengerInst()));
    }

    protected MessageActionDispatcher createMessageActionDispatcher() {
        return new DefaultMessageActionDispatcher(this);
    }

    protected CommentsAdapterBase createSuggestionPresenter() {
        // This is called from onCreate, so the session id comes from the arguments, or the meeting
        // channel, as they stand at that moment.
        return new CommentsPresenterBase(this, getChatSessionId(), ContactInfoResolver.create(false));
    }

    /** Closes the page once its list is done with. */
    protected void onListRefreshed() {
        finishFragment(true);
    }

    protected void showRestrictedMessageTip() {
        ToastUtil2.show(R.string.zm_mm_unable_access_session_639251);
    }

    /** Whether I reacted with the emoji; the page keeps no reactions of its own. */
    protected boolean hasReacted(MessageItem messageItem, CharSequence emoji, String fileId) {
        return false;
    }

    @Nullable
    protected ArrayList<ContextMenuItem> getShareOptions(FragmentActivity activity, MessageItem messageItem) {
        // An empty list, the default, makes a long press do nothing; null has the same effect.
        return new ArrayList<>();
    }

    @Nullable
    protected List<FileMenuItem> buildFileMenuItems(MessageItem messageItem, FragmentActivity activity, MMZoomFile mmZoomFile) {
        return null;
    }

    protected int getLayoutResId() {
        // 0 selects the default threads layout.
        return 0;
    }

    @Nullable
    protected View createItemView(ViewGroup parentView) {
        // Null leaves the title panel empty.
        return null;
    }

    protected void showRemindMeSheet(MessageItem messageItem) {
    }

    protected void bindTitleBar(View btnClicked) {
    }

    protected void bindBottomBar(View bottomBar) {
    }

    protected void bindEmptyView(View emptyView) {
    }

    protected void bindItemView(View itemView, MessageItem msgItem) {
        // A subclass that overrides this keeps the long-press menu only by calling super; this
        // runs after the tap listener is set, so a click listener set here replaces the tap
        // action.
        handleLongClick(itemView, msgItem);
    }

    protected void bindTouchListenersHook(ViewGroup rootView) {
    }

    protected void bindTouchListeners(View titleView, View bottomView, WindowInsetsApplier.InsetsListener listener) {
        // By default only the title view gets insets; the bottom view is not used here.
        new WindowInsetsApplier().configure().setListener(listener).applyTo(titleView);
    }

    protected boolean isMessageAllowed(MessageItem messageItem, ReactionEmoji reactionEmoji) {
        return true;
    }

    protected void showInputFragment(String sessionId, boolean isBot) {
    }

    protected void onConfigChanged(Configuration newConfig) {
    }

    protected void onPreviewGroupInfo(String sessionId, String groupId, IMProtos.PrevewGroupInfo info) {
    }

    protected void onSetupComplete() {
    }

    public void onKeyboardOpen() {
    }

    public void onMessageUpdated(MessageItem messageItem) {
    }

    public void onMessageSelected(MessageItem item) {
    }

    public void jumpToTeamChatByDeeplink(String deeplink) {
    }

    /**
     * Empty by default, so row taps and the menu action that calls this do nothing until a
     * subclass handles them.
     */
    protected void onMessageAction(MessageItem msgItem, MessageActionEvent msgAction) {
    }

    protected void onClickReactionLabel(View view, MessageItem messageItem, ReactionEmoji reactionEmoji, boolean isAdd) {
    }

    public void onEmojiClicked(View view, int position, MessageItem messageItem, String fileId, CharSequence emoji) {
    }

    protected void onReactionChanged(View view, int position, boolean isAdd) {
    }

    /**
     * Called each time an upward scroll ends at the top, so it can come more than once before a
     * load finishes.
     */
    protected void onLoadMore() {
    }

    protected void onDataLoaded() {
    }

    protected void onLoadFinished() {
    }

    /**
     * Called with true before the first load and with false after each showThreads.
     */
    protected void updateLoadingState(LoadingStateInfo status) {
    }

    /** Shows a message row (zm_mm_thread_row): who sent it ("You" for me) over its text. */
    public static void bindMessageRow(@NonNull View row, @NonNull MessageItem item, @Nullable ZoomMessenger messenger) {
        // A row counts as mine only when my jid and the sender's jid are both known and equal;
        // otherwise the sender's name is shown, passed through safeString.
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        boolean mine = myself != null && item.senderJid != null && item.senderJid.equals(myself.getJid());
        ((TextView) row.findViewById(R.id.txtSender)).setText(mine
                ? row.getContext().getString(R.string.zm_mm_lbl_message_from_me) : StringUtils.safeString(item.senderName));
        ((TextView) row.findViewById(R.id.txtMessage)).setText(item.getMessageBody());
    }

    /** A thread's row: who sent it ("You" for me) over its text; a tap is the thread's message action. */
    private class ThreadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_mm_thread_row, parent, false);
            // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is
            // used.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The click listener captures this bind's item, so a recycled row acts on the thread
            // it currently shows.
            MessageItem item = threads.get(position);
            // The engine messenger is looked up on every bind; when it is null, sender names are
            // shown.
            bindMessageRow(holder.itemView, item, getMessengerInst().getZoomMessenger());
            holder.itemView.setOnClickListener(v -> onMessageAction(item, new MessageActionEvent()));
            bindItemView(holder.itemView, item);
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so every change to that list must be followed
            // by an adapter notify.
            return threads.size();
        }
    }
}
