package us.zoom.proguard

/** The meeting chat's chat options. */
class ChatOptionProvider private constructor() : ChatOption {
    /** The meeting chat takes input where I may post. */
    override fun getSessionOption(sessionId: String?, isGroup: Boolean): SessionOption =
        SessionOption(us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst.getInstance().isCanPost(sessionId))

    companion object {
        private val instance = ChatOptionProvider()

        @JvmStatic
        fun getInstance(): ChatOptionProvider = instance

        @JvmStatic
        fun get(): ChatOptionProvider = instance
    }
}
