/*
 * Displays a list of ChatListItem rows in a RecyclerView, binding each one into an
 * MMChatsListItemView that fills the parent's width. The adapter works directly on the ArrayList
 * handed to its constructor. replaceItems loads or appends items, sorts them with a
 * ChannelSortComparator chosen by the current sort type, and refreshes everything. The update and
 * remove methods find rows by comparing A() values through StringUtils.b and notify only the
 * positions they touch. Row clicks are forwarded to the registered OnItemClickListener.
 */
package us.zoom.zimmsg.sharedspaces

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.Comparator
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.ListItemData
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TitleComparator
import us.zoom.zimmsg.view.mm.MMChatsListItemView

class ChannelsListAdapter(data: ArrayList<ChatListItem>) :
    RecyclerView.Adapter<ChannelsListAdapter.ChannelViewHolder>() {
    /**
     * This is the same instance as the constructor argument, so the caller's list and the adapter
     * change together.
     */
    private val items = data
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Starts at 0, which ChannelSortComparator treats as keeping the current order; changing it
     * does not resort, so it only takes effect on the next sortItems or replaceItems.
     */
    private var sortType: Int? = 0

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun getSortType(): Int? {
        return sortType
    }

    fun setSortType(sortType: Int?) {
        this.sortType = sortType
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val itemView = holder.itemView as? MMChatsListItemView ?: return
        val item = items[position]
        item.f(true)
        itemView.a(item)
        // The listener reads the holder's current position at click time and skips clicks while
        // the row has no valid position.
        itemView.setOnClickListener { view: View? ->
            val pos = holder.adapterPosition
            // The size check drops a click that arrives after the list has shrunk below the row's
            // position.
            if (pos != RecyclerView.NO_POSITION && pos < itemCount) {
                onItemClickListener?.onItemClick(items[pos])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = MMChatsListItemView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ChannelViewHolder(view)
    }

    fun getItem(index: Int): ChatListItem? {
        return items.getOrNull(index)
    }

    /**
     * With loadList true the new items replace the old ones, otherwise they are appended; either
     * way the whole list is resorted and fully rebound, for example 3 rows plus 2 new ones with
     * loadList false gives 5 sorted rows.
     */
    fun replaceItems(channelsBySharedIdList: ArrayList<ChatListItem>, loadList: Boolean) {
        if (loadList) {
            items.clear()
        }
        items.addAll(channelsBySharedIdList)
        sortItems()
        notifyDataSetChanged()
    }

    /**
     * Null arguments are ignored, and only the first matching row is renamed, unlike
     * updateGeneralChannelName, which renames every match.
     */
    fun updateChannelName(channelId: String?, channelName: String?) {
        if (channelId == null || channelName == null) return
        items.forEachIndexed { index, item ->
            if (StringUtils.b(item.A(), channelId)) {
                item.f(channelName)
                notifyItemChanged(index)
                return
            }
        }
    }

    fun updateGeneralChannelName(generalChannelId: String, generalChannelName: String) {
        items.forEachIndexed { index, item ->
            if (StringUtils.b(item.A(), generalChannelId)) {
                item.f(generalChannelName)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Only the first matching row is removed, and notifyItemRemoved lets the rows after it shift
     * up by one.
     */
    fun removeChannel(channelId: String) {
        val index = items.indexOfFirst { StringUtils.b(it.A(), channelId) }
        if (index > -1) {
            items.remove(items[index])
            notifyItemRemoved(index)
        }
    }

    fun sortItems() {
        if (CollectionUtils.a(items)) return

        val comparator = sortType?.let { ChannelSortComparator(it) }
        // a null comparator falls back to the natural ordering
        Collections.sort(items, comparator)
    }

    private fun handleItemClick(view: View, position: Int, listItemData: ListItemData?) {
        if (listItemData == null) {
            return
        }
        val item = onItemClickListener
        if (item != null) {
            item.onItemClick(listItemData.c() as ChatListItem)
        }
    }

    /**
     * Returning 0 for null items or titles makes them tie, and because Collections.sort is stable,
     * tied rows keep their relative order; for example, with sortType 2 the titles "beta" and
     * "Alpha" compare ignoring case, so "Alpha" sorts first.
     */
    class ChannelSortComparator(val sortType: Int) : Comparator<ChatListItem?> {

        // sortType 1 uses the chat list comparator, 2 sorts by title ignoring case, others keep the order
        override fun compare(o1: ChatListItem?, o2: ChatListItem?): Int {
            return if (sortType == 1) {
                if (o1 == null || o2 == null) {
                    0
                } else createTitleComparator().compare(o1, o2)
            } else if (sortType == 2) {
                if (o1?.title == null || o2?.title == null) {
                    0
                } else o1.title!!.compareTo(o2.title!!, true)
            } else {
                0
            }
        }

        /**
         * A new TitleComparator is built for every comparison made under sort type 1.
         */
        private fun createTitleComparator(): TitleComparator {
            val zoomMessenger = ChatInputFactory.b()
            return TitleComparator(zoomMessenger, true)
        }
    }

    /**
     * Both methods have default bodies, so implementers override only what they need; this adapter
     * calls only onItemClick.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ChatListItem) {}
        fun onItemLongClick(item: ChatListItem) = false
    }

    /**
     * Every row whose A() matches the argument's A() is replaced by that same instance and
     * rebound, and the list is not resorted.
     */
    fun updateItem(chatsListItem: ChatListItem) {
        items.forEachIndexed { index, item ->
            if (StringUtils.b(item.A(), chatsListItem.A())) {
                items[index] = chatsListItem
                notifyItemChanged(index)
            }
        }
    }

    open class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
