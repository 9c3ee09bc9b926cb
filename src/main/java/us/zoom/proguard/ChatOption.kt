package us.zoom.proguard

/** The chat features a chat module offers its pages (the IM module's: [ChatOptionImpl]). */
interface ChatOption {
    /** What a page may do in the session [sessionId] (a group chat when [isGroup]). */
    fun getSessionOption(sessionId: String?, isGroup: Boolean): SessionOption = SessionOption(true)

    /** Whether a message with this reply policy takes replies (0: anyone may reply; others: none). */
    fun isReplyEnabled(replyPolicy: Int): Boolean = replyPolicy == 0

    /** Whether a page can show [message]; the engine gives no unsupported kinds here. */
    fun isMessageSupported(message: ChatMessage): Boolean = true
}

/** What a page may do in a session: write in it ([isInputEnabled]) and share its files. */
class SessionOption(private val inputEnabled: Boolean) {
    fun isInputEnabled(): Boolean = inputEnabled

    /** Files are shared where one may write. */
    fun isFileShareEnabled(): Boolean = inputEnabled
}

/** The team chat's chat options. */
class ChatOptionImpl private constructor() : ChatOption {
    /** The chat rules of the IM module's session [sessionId]. */
    fun getThreadCanChatDataSource(sessionId: String, isMio: Boolean): ThreadCanChatDataSource =
        ThreadCanChatDataSource(us.zoom.zimmsg.module.ZimMsgModule.getInstance(), sessionId, isMio)

    companion object {
        private val instance = ChatOptionImpl()

        @JvmStatic
        fun getInstance(): ChatOptionImpl = instance
    }
}
