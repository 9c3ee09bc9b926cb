package us.zoom.proguard

/**
 * One chat of a chat list: a session of the engine's messenger (its id, title, whether it is a group or channel,
 * an app's chat, starred) in the team chat's navigation [navContext].
 */
open class ChatListItem(
    val messenger: Messenger,
    val navContext: NavContext,
) : KeyedItem<String> {
    var sessionId: String = ""
    var title: CharSequence? = null
    var isGroup: Boolean = false
    var isApp: Boolean = false
    var isStarred: Boolean = false

    override fun getKey(): String = sessionId

    fun getId(): String = sessionId

    fun setTitle(title: String?) {
        this.title = title
    }

    companion object {
        /** The item of the engine's session [sessionId]; null without a messenger or for an empty id. */
        @JvmStatic
        fun fromSession(messenger: Messenger, navContext: NavContext, sessionId: String?): ChatListItem? {
            val zoomMessenger = messenger.zoomMessenger ?: return null
            if (sessionId.isNullOrEmpty()) return null
            return ChatListItem(messenger, navContext).apply {
                this.sessionId = sessionId
                isGroup = zoomMessenger.isGroupSession(sessionId)
                isApp = zoomMessenger.isRobotSession(sessionId)
                isStarred = zoomMessenger.isStarSession(sessionId)
                title = sessionId
            }
        }
    }
}

/** A row of the chat list that is no plain chat (it takes no long click). */
open class SpecialChatListItem(messenger: Messenger, navContext: NavContext) : ChatListItem(messenger, navContext)
