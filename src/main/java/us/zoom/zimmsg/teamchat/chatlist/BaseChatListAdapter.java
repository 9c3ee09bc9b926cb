package us.zoom.zimmsg.teamchat.chatlist;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ChatListCommContext;
import us.zoom.proguard.ChatListItem;

/** The chat-list adapter of the team chat's tabs: a row's action button opens its menu, its check marks it read. */
public class BaseChatListAdapter extends MMChatListAdapter {
    /** The tab's listener: menu and read marks besides clicks. */
    public interface ItemClickListener extends MMChatListAdapter.ItemClickListener {
        void onItemMenuClick(@Nullable ChatListItem item);

        void onMarkRead(@Nullable ChatListItem item, boolean markRead);

        @Override
        default void onActionClick(@NonNull ChatListItem item) {
            onItemMenuClick(item);
        }

        @Override
        default void onCheckClick(@NonNull ChatListItem item, boolean isCheck) {
            onMarkRead(item, isCheck);
        }
    }

    public BaseChatListAdapter(@Nullable Context ctx, @Nullable ChatListCommContext provider) {
        super(ctx, provider);
    }
}
