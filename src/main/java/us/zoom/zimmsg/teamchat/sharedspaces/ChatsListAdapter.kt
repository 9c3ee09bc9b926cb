/*
 * Shows shared-space chat list items in a RecyclerView, each rendered by an MMChatsListItemViewV2
 * and flagged as coming from a shared space. The adapter keeps the list passed to its constructor
 * rather than a copy, so the caller's list sees every clear, add, sort and removal. Updates find
 * items by session id and notify only the rows that changed, while setChannels rebuilds and
 * re-sorts the list and refreshes everything. Item taps go to the optional ItemClickListener.
 */
package us.zoom.zimmsg.teamchat.sharedspaces

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.ListItemData
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TitleComparator
import us.zoom.zimmsg.view.mm.MMChatsListItemViewV2

class ChatsListAdapter(data: ArrayList<ChatListItem>) : RecyclerView.Adapter<ChatsListAdapter.ChatsViewHolder>() {

    private var chatsList: ArrayList<ChatListItem> = data

    private var itemClickListener: ItemClickListener? = null

    /**
     * Selects the SortComparator mode; the default 0 matches no case, so every pair compares equal
     * and sorting keeps the current order.
     */
    private var sortType: Int? = 0

    class SortComparator(
        val sortType: Int,

        ) : Comparator<ChatListItem> {
        /**
         * Returns 0 when sortType is neither 1 nor 2, or when an item (or, in mode 2, a title) is
         * null. Mode 1 delegates to a TitleComparator; mode 2 compares titles case-insensitively,
         * so "alpha" sorts before "Beta".
         */
        override fun compare(left: ChatListItem?, right: ChatListItem?): Int {
            when (sortType) {
                1 -> {
                    if (left != null && right != null) {
                        val collator = createCollator()
                        return collator.compare(left, right)
                    }
                }

                // sort by title, ignoring case
                2 -> {
                    if (left != null && left.title != null && right != null && right.title != null) {
                        return left.title!!.compareTo(right.title!!, ignoreCase = true)
                    }
                }
            }
            return 0
        }

        private fun createCollator(): TitleComparator {
            return TitleComparator(ChatInputFactory.create(), true)
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    interface ItemClickListener {
        fun onItemClick(item: ChatListItem) {}
        fun onItemLongClick(item: ChatListItem): Boolean = false
    }

    open class ChatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getItem(index: Int) = chatsList.getOrNull(index)
    fun getSortType(): Int? {
        return sortType
    }

    fun setSortType(type: Int?) {
        sortType = type
    }

    /**
     * Renames every item whose session id matches, not just the first, refreshing each changed
     * row.
     */
    fun renameGeneralChannel(generalChannelId: String, generalChannelName: String) {
        for (i in chatsList.indices) {
            val sp = chatsList[i]
            if (StringUtils.isEqual(sp.sessionId, generalChannelId)) {
                sp.updateName(generalChannelName)
                notifyItemChanged(i)
            }
        }
    }

    fun setChannels(channelsBySharedIdList: ArrayList<ChatListItem>, loadList: Boolean) {
        // With loadList true the new items replace the current ones; otherwise they are appended.
        // The whole list is then re-sorted, so positions can shift, hence the full refresh.
        if (loadList) {
            chatsList.clear()
        }
        chatsList.addAll(channelsBySharedIdList)
        sortChannels()
        notifyDataSetChanged()
    }

    fun updateChannelName(channelId: String?, channelName: String?) {
        if (channelId == null || channelName == null) {
            return
        }
        // Unlike renameGeneralChannel, this stops after the first matching session id.
        for (i in 0..<chatsList.size) {
            if (!StringUtils.isEqual(chatsList[i].sessionId, channelId)) {
                continue
            }
            chatsList[i].updateName(channelName)
            notifyItemChanged(i)
            return
        }
    }

    fun removeChannel(channelId: String) {
        // Stays -1 when no item has the id, in which case nothing is removed or notified.
        var removePosition = -1
        for (position in chatsList.indices) {
            if (StringUtils.isEqual(chatsList[position].sessionId, channelId)) {
                removePosition = position
                break
            }
        }
        if (removePosition > -1) {
            chatsList.remove(chatsList[removePosition])
            notifyItemRemoved(removePosition)
        }
    }

    fun sortChannels() {
        if (CollectionUtils.isEmpty(chatsList)) {
            return
        }
        // A null sortType passes a null comparator, which makes Collections.sort use the items'
        // natural ordering; the sort is stable, so equal items keep their order.
        Collections.sort(chatsList, sortType?.let { SortComparator(it) })
    }

    private fun handleItemClick(view: View, position: Int, data: ListItemData?) {
        val itemListener = itemClickListener ?: return
        if (data != null) {
            itemListener.onItemClick(data.data as ChatListItem)
        }
    }

    fun updateChannel(chatsListItem: ChatListItem) {
        for (i in chatsList.indices) {
            if (StringUtils.isEqual(chatsList[i].sessionId, chatsListItem.sessionId)) {
                // Replaces the stored object itself for every item with the same session id.
                chatsList[i] = chatsListItem
                notifyItemChanged(i)
            }
        }
    }

    fun updateUnreadCount(sessionId: String, count: Int) {
        for (i in chatsList.indices) {
            val sp = chatsList[i]
            if (StringUtils.isEqual(sp.sessionId, sessionId)) {

                // Unread and total unread counts are both set to the same value.
                sp.setUnreadCount(count)
                sp.setTotalUnreadCount(count)
                notifyItemChanged(i)
            }
        }
    }

    override fun getItemCount() = chatsList.size

    override fun onBindViewHolder(holder: ChatsViewHolder, position: Int) {
        // Rows whose view is not an MMChatsListItemViewV2 stay unbound; onCreateViewHolder only
        // creates that view type.
        val mMChatsListItemView = (holder.itemView as? MMChatsListItemViewV2) ?: return
        val zp = chatsList[position]
        // Sets the shared-space flag on the item itself each time its row is bound.
        zp.setFromSharedSpace(true)
        mMChatsListItemView.bind(zp)

        // The click handler captures the item from bind time and reads the holder's current
        // position. The check skips clicks once the item is no longer in the adapter.
        mMChatsListItemView.setOnClickListener { v ->
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < itemCount)
                itemClickListener?.onItemClick(zp)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatsViewHolder {
        val mMChatsListItemView =
            MMChatsListItemViewV2(parent.context).apply {
                // Each row fills the parent's width and takes the height its content needs.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

        return ChatsViewHolder(mMChatsListItemView)
    }
}
