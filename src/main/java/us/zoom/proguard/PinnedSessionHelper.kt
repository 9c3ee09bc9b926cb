package us.zoom.proguard

/** Pins chats to the top of the chat list; this build's engine offers no pinning, so no chat gets the entry. */
class PinnedSessionHelper private constructor() {
    fun isSupported(item: ChatListItem): Boolean = false

    fun getMenuText(item: ChatListItem): String = ""

    companion object {
        private val instance = PinnedSessionHelper()

        @JvmStatic
        fun getInstance(): PinnedSessionHelper = instance
    }
}
