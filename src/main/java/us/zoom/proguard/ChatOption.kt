package us.zoom.proguard

/** The chat features a chat module offers its pages (the IM module's: [ChatOptionImpl]). */
interface ChatOption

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
