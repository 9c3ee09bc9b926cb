package us.zoom.proguard

/** Reports the chats a chat list showed, each chat once until [clear]. */
object ChatListReporter {
    private const val TAG = "ChatListReporter"
    private val reported = mutableSetOf<String>()

    @JvmStatic
    fun report(items: List<ChatListItem>) {
        val fresh = items.map { it.sessionId }.filter { reported.add(it) }
        if (fresh.isNotEmpty()) {
            Logger2.info(TAG, "shown chats: ${fresh.size}")
        }
    }

    @JvmStatic
    fun clear() {
        reported.clear()
    }
}
