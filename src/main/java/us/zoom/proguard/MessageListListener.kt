package us.zoom.proguard

/** The engine's news a message-list page hears about its messages; each does nothing until a page overrides it. */
interface MessageListListener {
    /** Older messages of [sessionId] arrived from the server ([msgIdList]). */
    fun onFetchHistoryMessages(sessionId: String?, msgIdList: MutableList<String>?) {}

    /** A message was recalled ([guid]; [threadSvr]: its thread's server time). */
    fun onMessageRevoked(sessionId: String?, guid: String?, threadSvr: Long) {}

    /** [sendJid] sent an emoji this app version can't show. */
    fun onUnSupportEmojiReceived(sendJid: String?) {}

    /** A message arrived or changed; true when the page took it. */
    fun onIndicateMessage(sessionId: String?, messageId: String?): Boolean = false
}
