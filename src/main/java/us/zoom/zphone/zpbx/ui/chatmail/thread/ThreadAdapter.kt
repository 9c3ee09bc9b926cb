/*
 * Drives the thread message list, which mixes message beans with placeholder items. Each message
 * is bound by a regular or a shared-message delegate, chosen per item by ThreadViewTypeSelector.
 * Rows of both kinds ask this adapter for seen state and long clicks. The adapter keeps the
 * attached RecyclerView between the attach and detach callbacks, so refreshMessage can update
 * visible rows in place.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.DelegateListAdapter
import us.zoom.proguard.ItemTypeRegistry
import us.zoom.proguard.ItemViewDelegate
import us.zoom.proguard.PlaceholderItem
import us.zoom.proguard.PlaceholderItemDelegate
import us.zoom.proguard.StringUtils
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean

/** 聊天消息列表适配器，用于 thread 视图 */
class ThreadAdapter(viewModel: CmmChatMailSessionThreadViewModel) : DelegateListAdapter<Any?>(MessageDiffCallback()) {
    private var itemLongClickListener: ThreadAdapter.OnItemLongClickListener? = null
    val viewModel: CmmChatMailSessionThreadViewModel = viewModel
    /**
     * Insertion-ordered set of ids already bound once; adding an existing id does nothing, and
     * nothing here removes entries.
     */
    private val seenMessageIds: MutableSet<String> = LinkedHashSet<String>()
    private var recyclerView: RecyclerView? = null

    /** 注册消息及其他列表项的视图委托 */
    init {
        val cx: ItemTypeRegistry = getTypeRegistry()
        // The same adapter is passed as both the linker's adapter and its ThreadAdapter, and the
        // registry handed in is this adapter's own.
        register(CmmChatMailMessageBean::class.java, listOf<ItemViewDelegate<CmmChatMailMessageBean, *>>(MessageViewDelegate(), SharedMessageViewDelegate()), ThreadViewTypeSelector(this, cx, this))
        register(PlaceholderItem::class.java, PlaceholderItemDelegate())
    }

    /** 标记消息为已看 */
    fun addSeenMessage(messageId: String) {
        seenMessageIds.add(messageId)
    }

    /** 批量标记消息为已看 */
    fun addSeenMessages(messages: List<CmmChatMailMessageBean>) {
        for (message in messages) {
            seenMessageIds.add(message.messageId)
        }
    }

    public override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    public override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        this.itemLongClickListener = listener
    }

    /** 刷新指定消息的转录 UI 状态 */
    fun refreshMessage(messageId: String) {
        val rv = recyclerView
        if (rv == null) {
            return
        }

        // Only rows currently attached as children are visited. Every child whose id matches is
        // updated if it is one of the two holder types.
        val childCount = rv.getChildCount()
        for (i in 0..<childCount) {
            val child = rv.getChildAt(i)
            val holder = rv.getChildViewHolder(child)
            if (holder is PBXChatMailThreadViewHolder && holder.messageId == messageId) {
                holder.toggleTranscription()
            } else if (holder is SharedMsgViewHolder && holder.messageId == messageId) {
                holder.refreshTranscription()
            }
        }
    }

    /** 消息是否是首次展示（尚未被已看） */
    fun isUnseen(messageId: String): Boolean {
        return !seenMessageIds.contains(messageId)
    }

    /** 比较列表项差异的回调 */
    class MessageDiffCallback : DiffUtil.ItemCallback<Any?>() {
        /**
         * Only two message beans with the same id count as the same item, so placeholders are
         * never matched and DiffUtil treats them as removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return ((oldItem is CmmChatMailMessageBean)
                    && (newItem is CmmChatMailMessageBean)
                    && StringUtils.isSameString(oldItem.messageId, newItem.messageId))
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Content equality is the bean's own equals; a false result makes the row rebind.
            return ((oldItem is CmmChatMailMessageBean)
                    && (newItem is CmmChatMailMessageBean)
                    && oldItem == newItem)
        }
    }

    fun interface OnItemLongClickListener {
        /** Called when an item is long clicked. */
        fun onItemLongClick(view: View, message: CmmChatMailMessageBean)
    }

    /** 通知列表项长按，供 view 视图处理 */
    fun notifyItemLongClick(view: View, messageBean: CmmChatMailMessageBean) {
        // Does nothing when no listener is set.
        this.itemLongClickListener?.onItemLongClick(view, messageBean)
    }
}
