package us.zoom.proguard

/** The team chat's navigation (the IM module's [NavContext]): the one the IM pages open chats and profiles in. */
class ChatInputFactory private constructor() : NavContext {
    private val notificationSettingMgr = us.zoom.zmsg.ptapp.mm.NotificationSettingMgr()

    /** Makes the chat inputs that send drafts and scheduled messages. */
    val chatInputProvider = ChatInputProvider()

    fun provider(): ChatInputProvider = chatInputProvider

    /** The chat notification settings. */
    fun getNotificationSettingMgr(): us.zoom.zmsg.ptapp.mm.NotificationSettingMgr? = notificationSettingMgr

    companion object {
        private val instance = ChatInputFactory()

        @JvmStatic
        fun getInstance(): ChatInputFactory = instance

        @JvmStatic
        fun get(): ChatInputFactory = instance

        @JvmStatic
        fun getNavContext(): NavContext = instance

        /** The team chat's navigation (the names the shared-space lists call it by). */
        @JvmStatic
        fun create(): NavContext = instance

        @JvmStatic
        fun b(): NavContext = instance
    }
}

/**
 * Makes a team-chat input for a chat (and thread): the drafts pages put one into their page to send a draft,
 * or a scheduled message (the intent's "arg_scheduled_draft_id") now.
 */
class ChatInputProvider {
    fun createFragment(
        intent: android.content.Intent?,
        sessionId: String?,
        threadId: String?,
        extras: android.os.Bundle?,
    ): us.zoom.zmsg.fragment.MMChatInputFragment? {
        if (sessionId.isNullOrEmpty()) {
            return null
        }
        val fragment = us.zoom.zimmsg.fragment.ZmIMChatInputFragment.newInstance(sessionId)
        val args = fragment.requireArguments()
        extras?.let { args.putAll(it) }
        args.putString(us.zoom.zmsg.fragment.MMChatInputFragment.ARG_THREAD_ID, threadId)
        intent?.getStringExtra(us.zoom.zmsg.fragment.MMChatInputFragment.ARG_SCHEDULED_DRAFT_ID)?.let {
            args.putString(us.zoom.zmsg.fragment.MMChatInputFragment.ARG_SCHEDULED_DRAFT_ID, it)
        }
        return fragment
    }

    fun createChatInputFragment(
        intent: android.content.Intent?,
        sessionId: String?,
        threadId: String?,
        extras: android.os.Bundle?,
    ): us.zoom.zmsg.fragment.MMChatInputFragment? = createFragment(intent, sessionId, threadId, extras)
}
