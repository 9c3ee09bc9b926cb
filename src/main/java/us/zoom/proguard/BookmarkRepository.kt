package us.zoom.proguard

import android.content.Context
import us.zoom.zimmsg.module.ZimMsgModule

/** The bookmarks (starred messages) of the engine's messenger, and the messages they point to. */
object BookmarkRepository {

    /**
     * The bookmarks of [sessionId] (of every session when it is null or empty), newest first, less
     * those the user removed and the engine still lists ([pendingRemoved]: server times by session).
     * [onDataStart] is told that a load starts.
     */
    @JvmStatic
    fun loadBookmarks(
        sessionId: String?,
        pendingRemoved: Map<String, Set<Long>>,
        onDataStart: () -> Unit
    ): List<BookmarkItem> {
        onDataStart()
        val all = MessengerUtils.getZoomMessenger()?.getStarMessageAll() ?: return emptyList()
        val items = ArrayList<BookmarkItem>()
        for ((session, times) in all) {
            if (!sessionId.isNullOrEmpty() && session != sessionId) {
                continue
            }
            val removed = pendingRemoved[session]
            for (time in times) {
                if (removed == null || time !in removed) {
                    items.add(BookmarkItem(session, time))
                }
            }
        }
        items.sortByDescending { it.serverSideTime }
        return items
    }

    /**
     * The messages of [items] from [startIndex] up to [endIndex] (past the end: to the end) that the
     * engine holds; the others go to [synchedItems], to be asked of the server.
     */
    @JvmStatic
    fun loadMessageBatch(
        items: List<BookmarkItem>,
        synchedItems: List<BookmarkItem>,
        startIndex: Int,
        endIndex: Int,
        context: Context?,
        sessionId: String?,
        messageManager: MessageManager
    ): List<MessageItem> {
        val messages = ArrayList<MessageItem>()
        if (context == null) {
            return messages
        }
        for (index in startIndex until minOf(endIndex, items.size)) {
            val bookmark = items[index]
            val message = MentionItemLoader.load(context, bookmark.sessionId, bookmark.serverSideTime)
            if (message != null) {
                messages.add(message)
            } else if (synchedItems is MutableList<BookmarkItem>) {
                synchedItems.add(bookmark)
            }
        }
        return messages
    }

    /** Whether [item] stays on the bookmarks page: the user has not removed its bookmark. */
    @JvmStatic
    fun isBookmarkVisible(item: MessageItem, pendingRemoved: Map<String, Set<Long>>): Boolean =
        pendingRemoved[item.sessionId]?.contains(item.serverTime) != true

    /** Loads a message of the team chat by session and server time. */
    private object MentionItemLoader {
        fun load(context: Context, sessionId: String, serverTime: Long): MessageItem? =
            us.zoom.zmsg.fragment.comm.MentionItem.createMessageItem(
                context, ZimMsgModule.getInstance(), ChatInputFactory.getInstance(), sessionId, "", serverTime
            )
    }
}
