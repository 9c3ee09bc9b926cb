package us.zoom.proguard

/** The files sent with each message (session, message id), kept so its row shows them until they're uploaded. */
class SentItemsCache private constructor() {
    private val items = HashMap<String, List<FileItem>>()

    fun put(sessionId: String, messageId: String, sent: List<FileItem>) {
        items["$sessionId/$messageId"] = ArrayList(sent)
    }

    fun get(sessionId: String, messageId: String): List<FileItem>? = items["$sessionId/$messageId"]

    companion object {
        private val instance = SentItemsCache()

        @JvmStatic
        fun getInstance(): SentItemsCache = instance
    }
}
