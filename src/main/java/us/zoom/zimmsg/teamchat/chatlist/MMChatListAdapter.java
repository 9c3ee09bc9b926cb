/*
 * Adapts chat-list entries from a ChatListRepository into RecyclerView rows of three view types:
 * normal rows, special rows, and an empty-state row whose text comes from the active filter's hint
 * string. Rows are ordered by a SortComparator that wraps TitleComparator, and
 * updateComparatorIfSettingChanged installs a new one only when a freshly built instance differs
 * from the current one. Refreshing uses a DelayedRefreshStrategy built with 3500 ms, and after
 * restartRefresh it switches to an IdleRefreshStrategy 15 s later. Taps and long-presses on rows,
 * the action view and the check button go to one optional ItemClickListener, and the session ID of
 * each bound non-empty row goes into a seen set that callers can copy or clear.
 */
package us.zoom.zimmsg.teamchat.chatlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismSwipeLayout;
import us.zoom.proguard.TitleComparator;
import us.zoom.proguard.ChatListCommContext;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.BaseItemData;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ListItemData;
import us.zoom.proguard.ChatListRepository;
import us.zoom.proguard.SpecialChatListItem;
import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.MMChatListItemView;
import us.zoom.proguard.MMListAdapter;
import us.zoom.proguard.FilterOption;
import us.zoom.proguard.LayoutInflaterCache;
import us.zoom.proguard.ChatListItem;
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter;
import us.zoom.uicommon.widget.recyclerview.ZMSectionAdapter;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.dataflow.DataFlowAdapter;
import us.zoom.zmsg.dataflow.DataFlowRepository;

public class MMChatListAdapter extends DataFlowAdapter<String, ChatListItem, ListItemData> implements MMListAdapter<ChatListItem> {
    private static final String TAG = "MMChatListAdapter";
    private static final boolean DEBUG = false;
    /**
     * Passed to the DelayedRefreshStrategy that the constructor installs and that every
     * restartRefresh installs again.
     */
    private static final long SORT_REFRESH_MS = 3500L;
    /**
     * Time from a restartRefresh call until the adapter switches to the idle refresh policy:
     * 15,000 ms, or 15 s.
     */
    private static final long IDLE_REFRESH_DELAY_MS = 15_000L;
    /**
     * Values returned by getDataViewType. Only VIEW_TYPE_EMPTY gets its own holder; special and
     * normal rows share the same inflated layout and holder class.
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_SPECIAL = 1;
    public static final int VIEW_TYPE_EMPTY = 2;
    private final RefreshStrategy sortRefreshPolicy = new DelayedRefreshStrategy(SORT_REFRESH_MS);
    private final RefreshStrategy idleRefreshPolicy = new IdleRefreshStrategy();
    /**
     * Session IDs of rows bound since the last clearSeenIds. Being a set, a row bound many times
     * while scrolling is stored once.
     */
    private final Set<String> seenIds = new HashSet<>();
    @Nullable
    private ItemClickListener itemClickListener;

    /**
     * Every method has a no-op default, so implementers override only what they need. A long-press
     * returns false, meaning not consumed, unless overridden.
     */
    public interface ItemClickListener {

        default void onItemClick(@NonNull ChatListItem item) {
        }

        default boolean onItemLongClick(@NonNull ChatListItem item) {
            return false;
        }

        default void onActionClick(@NonNull ChatListItem item) {

        }

        default void onCheckClick(@NonNull ChatListItem item,boolean isCheck) {

        }
    }

    /**
     * Holder for the empty-state row. emptyNotes is null when the layout lacks that id, and
     * bindEmptyView checks for that.
     */
    private static class EmptyViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        private final TextView emptyNotes;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyNotes = itemView.findViewById(R.id.tv_list_empty_notes);
        }
    }

    public MMChatListAdapter(@Nullable Context ctx, @Nullable ChatListCommContext provider) {
        super(ctx, provider);

        // Starts on the sort policy. restartRefresh later sets this policy again before switching
        // to the idle one.
        setRefreshStrategy(sortRefreshPolicy);
        setOnDataClickListener(new ZMSectionAdapter.OnDataClickListener<ListItemData>() {

            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, View view, int position, ListItemData itemData) {
                handleItemClick(view, position, itemData);
            }

            @Override
            public boolean onItemLongClick(BaseRecyclerViewAdapter.ViewHolder holder, View view, int position, ListItemData itemData) {
                // A long-press on a special row is never consumed, and the listener is never told
                // about it.
                if (itemData != null && getDataViewType(itemData, position) == VIEW_TYPE_SPECIAL) {
                    return false;
                }
                return handleItemLongClick(view, position, itemData);
            }
        });

        setComparator(new SortComparator());
    }

    /**
     * Called once for each created holder. Each click looks up the item through getItemForHolder
     * at click time, so a recycled holder reports the item it currently shows.
     */
    private void bindClickListeners(@NonNull MMChatListItemView holder) {
        View clickableView = holder.actionView;
        if (clickableView != null) {
            clickableView.setOnClickListener(view -> {
                // Folds the swipe row back before the listener runs, so the revealed buttons do
                // not stay open.
                closeSwipeLayout(holder);
                ChatListItem item = getItemForHolder(holder);
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(item);
                }
            });
        }

        View bundleView = holder.checkButton;
        if (bundleView != null) {
            bundleView.setOnClickListener(view -> {
                closeSwipeLayout(holder);
                ChatListItem item = getItemForHolder(holder);
                // The checked state is sent only when the clicked view is a ZMPrismButton; a click
                // on any other view type is dropped.
                if (view instanceof ZMPrismButton) {
                    if (itemClickListener != null) {
                        itemClickListener.onCheckClick(item,((ZMPrismButton)view).isChecked());
                    }
                }
            });
        }
    }

    private void closeSwipeLayout(@NonNull MMChatListItemView holder) {
        View itemView = holder.itemView;
        if (itemView instanceof ZMPrismSwipeLayout) {
            ((ZMPrismSwipeLayout) itemView).close();
        }
    }

    @NonNull
    @Override
    protected ListItemData createEmptyData(@NonNull FilterOption<ChatListItem>option) {
        return new ListItemData(new ChatListEmptyItem(option.getEmptyHintResId()));
    }

    private int getItemLayoutRes() {
        return R.layout.zm_mm_chat_session_list_new_sidebar_item;
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            return new EmptyViewHolder(createEmptyView());
        }

        // Inflated through the shared LayoutInflaterCache, then forced to full width and content
        // height, whatever the layout declares.
        View view = LayoutInflaterCache.Companion.getInstance().inflate(LayoutInflater.from(parent.getContext()), parent, getItemLayoutRes());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MMChatListItemView chatListItemView = new MMChatListItemView(view);
        bindClickListeners(chatListItemView);
        return chatListItemView;
    }

    /**
     * Returns false (not consumed) when there is no data or no listener; otherwise it returns the
     * listener's answer.
     */
    private boolean handleItemLongClick(View view, int position, ListItemData markableChatListItemData) {
        if (markableChatListItemData == null) {
            return false;
        }

        if (itemClickListener != null) {
            return itemClickListener.onItemLongClick(markableChatListItemData.getItem());
        }
        return false;
    }

    private void bindEmptyView(BaseRecyclerViewAdapter.ViewHolder holder, ListItemData data) {
        // The cast holds because onBindItemViewHolder calls this only after an instanceof
        // EmptyViewHolder check.
        EmptyViewHolder vh = (EmptyViewHolder) holder;
        if (vh.emptyNotes != null) {
            ChatListItem chatListItem = data.getItem();
            vh.emptyNotes.setText(chatListItem.getTitle());
        }
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position, ListItemData data) {
        if (holder instanceof EmptyViewHolder) {
            bindEmptyView(holder, data);
            // Returning here keeps the empty placeholder out of seenIds.
            return;
        }
        if (holder instanceof MMChatListItemView) {
            data.bindTo((MMChatListItemView)holder);
        } else {
            Logger2.e(TAG, "onBindItemViewHolder is not instance of MMChatListItemView: " + holder.itemView);
        }

        // Runs even when the holder type did not match and nothing was bound, so the session is
        // still counted as seen.
        seenIds.add(data.getItem().getSessionId());
    }

    private void handleItemClick(View itemView, int position, ListItemData data) {
        if (data == null) {
            return;
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(data.getItem());
        }
    }

    private View createEmptyView() {
        // Inflated with no parent, so no layout params come from a parent; the next line sets them
        // explicitly.
        @SuppressLint("InflateParams") View emptyView = View.inflate(getContext(), R.layout.zm_mm_chats_list_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return emptyView;
    }

    /**
     * Both arguments must be ListItemData, or the casts in compare throw ClassCastException.
     */
    private static class SortComparator implements Comparator<BaseItemData> {

        /**
         * Built once for each SortComparator from the ChatInputFactory singleton. Equality of two
         * SortComparators rests entirely on this field.
         */
        private final TitleComparator titleComparator = new TitleComparator(ChatInputFactory.getInstance());

        @Override
        public int compare(BaseItemData o1, BaseItemData o2) {
            ListItemData chatListItem1 = (ListItemData) o1;
            ListItemData chatListItem2 = (ListItemData) o2;
            return titleComparator.compare(chatListItem1.getItem(), chatListItem2.getItem());
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            SortComparator that = (SortComparator) obj;
            return titleComparator.equals(that.titleComparator);
        }

        @Override
        public int hashCode() {
            return Objects.hash(titleComparator);
        }
    }

    /**
     * Placeholder item used only for the empty-state row. Its title is resolved once, in the
     * constructor, from the given string resource id.
     */
    public static class ChatListEmptyItem extends ChatListItem {

        public ChatListEmptyItem(int filterId) {
            super(ZimMsgModule.getInstance(), ChatInputFactory.getInstance());
            setTitle(AppContextHolder.getString(filterId));
        }
    }

    @Override
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    @NonNull
    @Override
    protected DataFlowRepository<String, ChatListItem, ListItemData> createRepository() {
        return new ChatListRepository(ZimMsgModule.getInstance());
    }

    @Override
    public void restartRefresh() {
        super.restartRefresh();
        setRefreshStrategy(sortRefreshPolicy);
        getScheduler().schedule(() -> setRefreshStrategy(idleRefreshPolicy), IDLE_REFRESH_DELAY_MS);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected ListItemData findEmptyData() {
        // Finds the placeholder by its type, not by position, and returns null when no empty row
        // is present.
        ZMSectionAdapter.IndexedData<ListItemData> itemDataWrapper =
            findFirst(data -> data.getItem() instanceof ChatListEmptyItem);
        return itemDataWrapper != null ? itemDataWrapper.getData() : null;
    }

    public void clearSeenIds() {
        seenIds.clear();
    }

    public List<String> getSeenIds() {
        // Returns a copy, so the caller can keep or change it without touching the adapter's set.
        return new ArrayList<>(seenIds);
    }

    public void setOnItemClickListener(@Nullable ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds a new SortComparator and installs it only when it differs from the current one. It
     * returns true only in that case, and callers can use that result to decide whether to
     * re-sort.
     */
    public boolean updateComparatorIfSettingChanged() {
        SortComparator comparator = new SortComparator();
        if (comparator.equals(getComparator())) {
            return false;
        }
        Logger2.i(TAG, "updateComparatorIfSettingChanged");
        setComparator(comparator);
        return true;
    }

    @Override
    public boolean isDataEmpty() {
        return getDataCount() == 0;
    }

    @Override
    public int getDataViewType(@NonNull ListItemData data, int position) {
        // The special check runs first, so an item that matched both types would be shown as
        // special.
        if (data.getItem() instanceof SpecialChatListItem) {
            return VIEW_TYPE_SPECIAL;
        }
        if (data.getItem() instanceof ChatListEmptyItem) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_NORMAL;
    }
}
