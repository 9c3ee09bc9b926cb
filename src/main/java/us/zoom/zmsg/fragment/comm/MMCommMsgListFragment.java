package us.zoom.zmsg.fragment.comm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.proguard.BaseMessageListCallbacks;
import us.zoom.proguard.ChatOption;
import us.zoom.proguard.E2EOnlineFeature;
import us.zoom.proguard.EmptyStateProvider;
import us.zoom.proguard.FilterOption;
import us.zoom.proguard.FilterViewModel;
import us.zoom.proguard.ListBinding;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageAdapter;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageListCallbacks;
import us.zoom.proguard.MessageListSessionModel;
import us.zoom.proguard.MessageManager;
import us.zoom.proguard.MessageMenuProvider;
import us.zoom.proguard.MessageNavigator;
import us.zoom.proguard.MessageTypeHolder;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.SessionHelper;
import us.zoom.proguard.TrackConfig;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.zmsg.list.TopBarConfig;
import us.zoom.zmsg.util.FragmentFlowsKt;

/**
 * Base of the pages that list messages from many chats (mentions, bookmarks, reminders, pin history,
 * forwarded messages): the list under a top bar, pull to refresh, and an empty state shown while the
 * list is empty ({@link #getFilterActiveFlow()}) and nothing loads ({@link #getLoadingFlow()}).
 * A page gives its adapter, messenger and texts; the hooks tell it of loading and of the engine's changes.
 */
public abstract class MMCommMsgListFragment extends ZMDialogFragment {
    private static final String TAG = "MMCommMsgListFragment";

    private final MutableStateFlow<Boolean> loadingFlow = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> filterActiveFlow = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> announcementFlow = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> emptyFlow = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> loadingMoreFlow = StateFlowKt.MutableStateFlow(false);
    private final MessageUiController messageUiController = new MessageUiController();
    private final List<Object> components = new ArrayList<>();
    @Nullable
    private String chatSessionId;
    private final MessageTypeHolder messageTypeHolder = new MessageTypeHolder();
    private final ViewHolder viewHolder = new ViewHolder();
    private final MessageListSessionModel sessionModel = new MessageListSessionModel();
    private final E2EOnlineFeature featureFlags = new E2EOnlineFeature(this::getMessengerInst);
    private final MessageMenuProvider menuProvider = new MessageMenuProvider();

    @Nullable
    private ListBinding listBinding;
    @Nullable
    private ZMPrismDefaultTopBar topBar;
    @Nullable
    private View emptyView;
    @Nullable
    private TextView emptyTextView;
    @Nullable
    private TextView emptySubtitleView;
    @Nullable
    private IMProtos.PinMessageInfo topPinMsgInfo;
    private boolean hasMoreData = true;
    private final PicPreviewHandler picPreviewHandler = new PicPreviewHandler();
    /** Hears the engine's downloads of the files and pictures of the rows. */
    private final us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener downloadListener = new us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener() {
        @Override
        public void Confirm_FileDownloaded(@NonNull String sessionId, @NonNull String messageId, long fileIndex, int result) {
            onConfirmFileDownloaded(sessionId, messageId, fileIndex, result);
        }

        @Override
        public void Confirm_PreviewPicFileDownloaded(@NonNull String sessionId, @NonNull String messageId, long fileIndex, int result) {
            onConfirmPreviewPicFileDownloaded(sessionId, messageId, fileIndex, result);
        }
    };

    /** Redraws a row whose picture preview finished downloading. */
    public class PicPreviewHandler {
        public void onPreviewPicDownloaded(@Nullable String sessionId, @Nullable String messageId, int result) {
            if (result == 0 && listBinding != null) {
                getMessageManager().updateMessage(sessionId, messageId, false);
            }
        }
    }

    /** The views of the page: the list's container, for the pull-to-refresh state. */
    public class ViewHolder {
        @Nullable
        public View getContentView() {
            return listBinding == null ? null : listBinding.getRefreshLayout();
        }

        /** The page's list; only while the page has its view. */
        @NonNull
        public androidx.recyclerview.widget.RecyclerView getRecyclerView() {
            return getListBinding().getRecyclerView();
        }
    }

    @NonNull
    public abstract List<MessageItem> getMessageList();

    @NonNull
    public abstract MessageAdapter getMessageManager();

    @NonNull
    public abstract ChatOption getChatOption();

    @NonNull
    public abstract Messenger getMessengerInst();

    @NonNull
    public abstract NavContext getNavContext();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListBinding binding = ListBinding.inflate(inflater, container);
        listBinding = binding;
        configureMessageTypes();
        SessionHelper sessionHelper = getSessionHelper();
        if (sessionHelper != null) {
            components.add(sessionHelper);
        }
        initViews(binding);
        bindTopBar();
        Integer emptyLayout = getEmptyLayoutId();
        if (emptyLayout != null) {
            emptyView = inflater.inflate(emptyLayout, binding.getEmptyContainer(), false);
            binding.getEmptyContainer().addView(emptyView);
            bindEmptyTextView(emptyView);
        } else {
            TextView text = new TextView(inflater.getContext());
            emptyView = text;
            binding.getEmptyContainer().addView(text);
            setEmptyTextView(text);
        }
        Integer emptyText = getEmptyTextRes();
        if (emptyText != null && emptyTextView != null) {
            emptyTextView.setText(emptyText);
        }
        binding.getRefreshLayout().setEnabled(isRefreshEnabled());
        binding.getRefreshLayout().setOnRefreshListener(() -> {
            onRefreshRequested();
            if (!loadingFlow.getValue()) {
                stopRefreshing();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentFlowsKt.collectInFragment(this, filterActiveFlow, (value, continuation) -> {
            updateEmptyState();
            return Unit.INSTANCE;
        });
        FragmentFlowsKt.collectInFragment(this, loadingFlow, (value, continuation) -> {
            updateEmptyState();
            return Unit.INSTANCE;
        });
        FragmentFlowsKt.collectInFragment(this, emptyFlow, (value, continuation) -> {
            updateEmptyState();
            return Unit.INSTANCE;
        });
        getMessengerInst().getMessengerUIListenerMgr().addListener(downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listBinding = null;
        emptyView = null;
        emptyTextView = null;
        emptySubtitleView = null;
        topBar = null;
        components.clear();
        getMessengerInst().getMessengerUIListenerMgr().removeListener(downloadListener);
    }

    /** Shows the empty state while the list is empty and nothing is loading. */
    private void updateEmptyState() {
        if (listBinding == null || emptyView == null) {
            return;
        }
        // The bookmarks page tells the list's emptiness through the loading flow, and that it waits for the
        // server's answer through the empty flow.
        boolean empty = isBookmarkList()
                ? loadingFlow.getValue() && !emptyFlow.getValue()
                : (filterActiveFlow.getValue() || emptyFlow.getValue()) && !loadingFlow.getValue();
        listBinding.getEmptyContainer().setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            onViewReady(emptyView);
        }
    }

    private void bindTopBar() {
        if (topBar == null) {
            return;
        }
        TopBarConfig config = createListFilter();
        if (config.getTitleRes() != 0) {
            topBar.setTitle(getString(config.getTitleRes()));
        } else if (config.getTitle() != null) {
            topBar.setTitle(config.getTitle());
        }
        bindButton(us.zoom.videomeetings.R.id.btnShortcutOne, config.getShortcutOne());
        bindButton(us.zoom.videomeetings.R.id.btnShortcutTwo, config.getShortcutTwo());
        bindButton(us.zoom.videomeetings.R.id.btnText, config.getTextButton());
        topBar.setActionListener(new ZMPrismDefaultTopBar.DefaultTopBarActionListener() {
            @Override
            public void onBack() {
                onTopBarBackClick();
            }
        });
    }

    private void bindButton(int id, @Nullable TopBarConfig.ButtonConfig config) {
        View button = topBar == null ? null : topBar.findViewById(id);
        if (button == null) {
            return;
        }
        if (config == null || !config.isEnabled()) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        if (config.getTextRes() != 0 && button instanceof TextView) {
            ((TextView) button).setText(config.getTextRes());
        }
        if (config.getContentDescRes() != 0) {
            button.setContentDescription(getString(config.getContentDescRes()));
        }
        button.setOnClickListener(config.getClickListener());
    }

    /** The top bar's back: closes the page (its dialog, or its activity when the page fills one). */
    protected void onTopBarBackClick() {
        if (getShowsDialog()) {
            dismiss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @NonNull
    public MutableStateFlow<Boolean> getLoadingFlow() {
        return loadingFlow;
    }

    /** True while the page's list is empty. */
    @NonNull
    public MutableStateFlow<Boolean> getFilterActiveFlow() {
        return filterActiveFlow;
    }

    @NonNull
    public MutableStateFlow<Boolean> getAnnouncementFlow() {
        return announcementFlow;
    }

    /** The loading flow, as the forwarded-messages page names it. */
    @NonNull
    public MutableStateFlow<Boolean> getLoadingStateFlow() {
        return loadingFlow;
    }

    /** True while a further page of the list loads. */
    @NonNull
    public MutableStateFlow<Boolean> getLoadingMoreStateFlow() {
        return loadingMoreFlow;
    }

    /** The view of the empty state; only while the page has its view. */
    public View getEmptyView() {
        return emptyView;
    }

    @NonNull
    public MessageUiController getMessageUiController() {
        return messageUiController;
    }

    /** Closes the page, as its top bar's back does. */
    public void closeFragment() {
        onTopBarBackClick();
    }

    /** The page the message events go to: attached while the page is resumed. */
    public static class MessageUiController {
        @Nullable
        private MMCommMsgListFragment page;

        public void attach(@NonNull MMCommMsgListFragment page) {
            this.page = page;
        }

        public void detach() {
            page = null;
        }

        /** Redraws the row of the message in the attached page; false when no page is attached. */
        public boolean updateMessage(@Nullable String sessionId, @Nullable String messageId) {
            MMCommMsgListFragment attached = page;
            if (attached == null || attached.listBinding == null) {
                return false;
            }
            attached.getMessageManager().updateMessage(sessionId, messageId, false);
            return true;
        }
    }

    /** The page's views, as some pages name them. */
    @NonNull
    public ListBinding getBinding() {
        return getListBinding();
    }

    @NonNull
    public MessageTypeHolder getListConfigProvider() {
        return messageTypeHolder;
    }

    @NonNull
    public PicPreviewHandler getPicPreviewHandler() {
        return picPreviewHandler;
    }

    /** The part of the page of [type], as some pages name it (see getComponent). */
    @Nullable
    public Object findHolder(@NonNull Class<?> type) {
        return getComponent(type);
    }

    /** The shown row of the message [messageId] of [sessionId], or null. */
    @Nullable
    public androidx.recyclerview.widget.RecyclerView.ViewHolder getViewHolderFor(@Nullable String sessionId, @Nullable String messageId) {
        if (listBinding == null) {
            return null;
        }
        List<MessageItem> items = getMessageManager().getItems();
        for (int i = 0; i < items.size(); i++) {
            MessageItem item = items.get(i);
            if (messageId != null && messageId.equals(item.messageId) && (sessionId == null || sessionId.equals(item.sessionId))) {
                return listBinding.getRecyclerView().findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    /** A file of a row finished downloading ([result] 0: done). */
    public void onConfirmFileDownloaded(@Nullable String sessionId, @Nullable String messageId, long fileIndex, int result) {
    }

    /** A picture preview of a row finished downloading. */
    public void onConfirmPreviewPicFileDownloaded(@Nullable String sessionId, @Nullable String messageId, long fileIndex, int result) {
        picPreviewHandler.onPreviewPicDownloaded(sessionId, messageId, result);
    }

    @NonNull
    public String getFragmentTagName() {
        return getLogTag();
    }

    @NonNull
    public MutableStateFlow<Boolean> getEmptyFlow() {
        return emptyFlow;
    }

    /** The chat whose messages the page lists (null: every chat). */
    @Nullable
    public String getChatSessionId() {
        return chatSessionId;
    }

    public void setChatSessionId(@Nullable String sessionId) {
        chatSessionId = sessionId;
    }

    /** The part of the page of [type] (e.g. its session helper), or null. */
    @Nullable
    public Object getComponent(@NonNull Class<?> type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return component;
            }
        }
        return null;
    }

    /** Hands [block] the message pinned at the top of the page's chat, when one is known. */
    public void withTopPinMessage(@NonNull Function1<IMProtos.PinMessageInfo, Unit> block) {
        if (topPinMsgInfo != null) {
            block.invoke(topPinMsgInfo);
        }
    }

    /** The message pinned at the top of the page's chat, or null. */
    @Nullable
    public IMProtos.PinMessageInfo getTopPinMessage() {
        return topPinMsgInfo;
    }

    @NonNull
    public String getFragmentTag() {
        return getLogTag();
    }

    /** The chat the page is bound to, and whether the page is started. */
    @NonNull
    public MessageListSessionModel getSessionModel() {
        return sessionModel;
    }

    /** Whether the page follows its chat's encrypted members coming online. */
    @NonNull
    public E2EOnlineFeature getFeatureFlags() {
        return featureFlags;
    }

    /** The menus of the page's rows. */
    @NonNull
    public MessageMenuProvider getMenuProvider() {
        return menuProvider;
    }

    /** What the page's rows ask of it. */
    @NonNull
    public MessageListCallbacks createItemCallbacks() {
        return new BaseMessageListCallbacks(this);
    }

    /** Opens [msg] in its chat. */
    public void jumpToMessage(@NonNull MessageItem msg) {
        MessageNavigator.openMessage(getMessengerInst(), getNavContext(), getActivity(), msg.sessionId, msg.messageId, null, msg.serverTime, 0);
    }

    /** Redraws the row of message [guid] of [sessionId] in [manager] (every row when [all]). */
    public void refreshMessage(@NonNull MessageManager manager, @Nullable String sessionId, @Nullable String guid, boolean all) {
        onMessageUpdate(manager, sessionId, guid, all);
    }

    @NonNull
    public ViewHolder getListViewHolder() {
        return viewHolder;
    }

    @NonNull
    public MessageTypeHolder getMessageTypeHolder() {
        return messageTypeHolder;
    }

    @NonNull
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /** The page's views; only between onCreateView and onDestroyView. */
    @NonNull
    public ListBinding getListBinding() {
        if (listBinding == null) {
            throw new IllegalStateException("the page has no view");
        }
        return listBinding;
    }

    @Nullable
    public ZMPrismDefaultTopBar getTopBar() {
        return topBar;
    }

    public void setTopBar(@Nullable ZMPrismDefaultTopBar topBar) {
        this.topBar = topBar;
    }

    @Nullable
    public TextView getEmptyTextView() {
        return emptyTextView;
    }

    public void setEmptyTextView(@Nullable TextView view) {
        emptyTextView = view;
    }

    @Nullable
    public TextView getEmptySubtitleView() {
        return emptySubtitleView;
    }

    public void setEmptySubtitleView(@Nullable TextView view) {
        emptySubtitleView = view;
    }

    @Nullable
    public IMProtos.PinMessageInfo getTopPinMsgInfo() {
        return topPinMsgInfo;
    }

    public void setTopPinMsgInfo(@Nullable IMProtos.PinMessageInfo info) {
        topPinMsgInfo = info;
    }

    /** Whether [item] is the message pinned at the top of its chat. */
    public boolean isTopPinMessage(@NonNull MessageItem item) {
        IMProtos.PinMessageInfo info = topPinMsgInfo;
        return info != null && info.hasMessage() && item.messageId != null
                && item.messageId.equals(info.getMessage().getGuid());
    }

    @Nullable
    public FilterViewModel<MessageItem> getFilterViewModel() {
        return null;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void stopRefreshing() {
        if (listBinding != null) {
            listBinding.getRefreshLayout().setRefreshing(false);
        }
    }

    /** Redraws the message [messageId] of [sessionId] in [adapter] (every row when [all]). */
    protected void onMessageUpdate(@NonNull MessageAdapter adapter, @Nullable String sessionId, @Nullable String messageId, boolean all) {
        adapter.updateMessage(sessionId, messageId, all);
    }

    /** Whether the list shows [item]: its type is one the page configured. */
    public boolean isItemAllowed(@NonNull MessageItem item) {
        return messageTypeHolder.getConfig().allows(item.messageType);
    }

    // Hooks a page overrides.

    @Nullable
    public SessionHelper getSessionHelper() {
        return null;
    }

    @Nullable
    public Integer getEmptyTextRes() {
        return null;
    }

    @Nullable
    public Integer getEmptyLayoutId() {
        return null;
    }

    /** Finds the texts of the page's own empty layout. */
    public void bindEmptyTextView(@NonNull View emptyView) {
    }

    /** The empty state is shown. */
    public void onViewReady(@NonNull View emptyView) {
    }

    /** Sets up the page's views (e.g. inflates its top bar into the stub). */
    public void initViews(@NonNull ListBinding binding) {
    }

    public boolean isFilterEnabled() {
        return false;
    }

    /** The page lists bookmarked messages. */
    public boolean isBookmarkList() {
        return false;
    }

    /** The page lists the messages a search or filter found, not one chat's. */
    public boolean isSearchModeActive() {
        return false;
    }

    /** A group chat or channel of the list changed ([action]). */
    public void onGroupAction(@NonNull us.zoom.zmsg.model.GroupAction action) {
    }

    public void onNetworkError(int reason) {
        Logger2.info(getLogTag(), "network error " + reason);
    }

    @Nullable
    public String getFilterKey() {
        return null;
    }

    public int getTitleResId() {
        return 0;
    }

    /** The top bar's title and buttons. */
    @NonNull
    public TopBarConfig createListFilter() {
        return createTopBarConfig();
    }

    @NonNull
    public TopBarConfig createTopBarConfig() {
        TopBarConfig config = new TopBarConfig();
        config.applyTitleRes(getTitleResId());
        return config;
    }

    @NonNull
    public TrackConfig getTrackConfig() {
        return new TrackConfig();
    }

    public void onMessageStateChanged(@Nullable String sessionId, @Nullable String messageId, int newState) {
    }

    /** Which message types the list shows: all, unless a page narrows them. */
    public void configureMessageTypes() {
        messageTypeHolder.getConfig().setAllowAll(true);
    }

    public void onFilterUpdated(@Nullable FilterOption<MessageItem> filter) {
    }

    public int getPageState() {
        return getMessageList().size();
    }

    @Nullable
    public EmptyStateProvider getFilterController() {
        return null;
    }

    /** The user pulled the list to refresh it. */
    public void onRefreshRequested() {
    }

    public boolean shouldShowHeader() {
        return false;
    }

    @NonNull
    public String getLogTag() {
        return TAG;
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public void onSessionsMarkedRead(@NonNull List<String> sessionIds) {
    }

    public void onChatSessionUnreadReset(@NonNull String sessionId) {
    }

    public void onMessagesRead(@NonNull List<String> messageIds) {
    }

    public void onDataLoadStart() {
        hasMoreData = true;
    }

    /** A load starts (pages that name it so). */
    public void onDataStart() {
        onDataLoadStart();
    }

    /** A load ended. */
    public void onDataEnd(boolean success) {
        onDataLoadFinished(success);
    }

    public void onLocalDataLoaded(boolean success) {
    }

    /** The load ended; after a successful one no more pages remain. */
    public void onDataLoadFinished(boolean success) {
        if (success) {
            hasMoreData = false;
        }
    }
}
