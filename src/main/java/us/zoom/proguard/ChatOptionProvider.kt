package us.zoom.proguard

/** The meeting chat's chat options. */
class ChatOptionProvider private constructor() : ChatOption {
    companion object {
        private val instance = ChatOptionProvider()

        @JvmStatic
        fun getInstance(): ChatOptionProvider = instance
    }
}
