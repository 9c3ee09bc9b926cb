package us.zoom.proguard

/** The chat features a chat module offers its pages (the IM module's: [ChatOptionImpl]). */
interface ChatOption

/** The team chat's chat options. */
class ChatOptionImpl private constructor() : ChatOption {
    companion object {
        private val instance = ChatOptionImpl()

        @JvmStatic
        fun getInstance(): ChatOptionImpl = instance
    }
}
