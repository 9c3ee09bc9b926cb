package us.zoom.proguard

/** The team chat's navigation (the IM module's [NavContext]): the one the IM pages open chats and profiles in. */
class ChatInputFactory private constructor() : NavContext {
    private val notificationSettingMgr = us.zoom.zmsg.ptapp.mm.NotificationSettingMgr()

    /** The chat notification settings. */
    fun getNotificationSettingMgr(): us.zoom.zmsg.ptapp.mm.NotificationSettingMgr? = notificationSettingMgr

    companion object {
        private val instance = ChatInputFactory()

        @JvmStatic
        fun getInstance(): ChatInputFactory = instance

        @JvmStatic
        fun getNavContext(): NavContext = instance

        /** The team chat's navigation (the names the shared-space lists call it by). */
        @JvmStatic
        fun create(): NavContext = instance

        @JvmStatic
        fun b(): NavContext = instance
    }
}
