package us.zoom.proguard

/** What a session's chat rules say about posting in it: an announcement session, or a PMC group I may not post in. */
class ThreadCanChatDataSource(private val messenger: Messenger, private val sessionId: String, val isMio: Boolean) {
    val isAnnouncement: Boolean
        get() = messenger.zoomMessenger?.broadcasts?.contains(sessionId) == true

    val isChannelRestricted: Boolean
        get() {
            val zoomMessenger = messenger.zoomMessenger ?: return false
            return zoomMessenger.isPMCGroup(sessionId) && !zoomMessenger.isPMCCanSendMessage(sessionId)
        }
}
