package us.zoom.proguard

/**
 * One chat of a chat list: a session of the engine's messenger (its id, title, whether it is a group or channel,
 * an app's chat, starred) in the team chat's navigation [navContext].
 */
open class ChatListItem(
    val messenger: Messenger,
    val navContext: NavContext,
) : KeyedItem<String>, ChatItem {
    var sessionId: String = ""
    override var title: String? = null
    var isGroup: Boolean = false
    var isApp: Boolean = false
    var isStarred: Boolean = false

    override fun getKey(): String = sessionId

    fun getId(): String = sessionId

    private var unreadCount = 0
    private var totalUnreadCount = 0
    private var fromSharedSpace = false
    private var muted = false
    private var mutedUnreadCount = 0

    /** Whether the chat's notifications are muted. */
    val isMuted: Boolean
        get() = muted

    fun setMuted(value: Boolean) {
        muted = value
    }

    /** The muted chat's unread messages. */
    fun getMutedUnreadCount(): Int = mutedUnreadCount

    fun setMutedUnreadCount(count: Int) {
        mutedUnreadCount = count
    }

    /** A channel (a group chat others may join); the engine of this build tells none apart from group chats. */
    open fun isChannel(): Boolean = false

    /** A very large group chat (a large MUC). */
    open fun isLargeMuc(): Boolean = false

    /** The chat of a shared space itself. */
    open fun isSharedSpace(): Boolean = false

    /** A whiteboard's chat. */
    open fun isWhiteboard(): Boolean = false

    /** A chat whose messages are restricted (no read state, star or groups). */
    open fun isRestricted(): Boolean = false

    /** The other person of a one-to-one chat; null for a group. */
    fun getBuddyMetaInfo(): us.zoom.zmsg.model.ZmBuddyMetaInfo? =
        if (isGroup) null else messenger.getBuddyMetaInfoProvider().getBuddyMetaInfo(sessionId, false)

    /** The chat's unread messages, and those with its threads' unread replies. */
    fun getUnreadCount(): Int = unreadCount

    fun setUnreadCount(count: Int) {
        unreadCount = count
    }

    fun getTotalUnreadCount(): Int = totalUnreadCount

    fun setTotalUnreadCount(count: Int) {
        totalUnreadCount = count
    }

    /** Whether the item shows in a shared space's channel list. */
    fun isFromSharedSpace(): Boolean = fromSharedSpace

    fun setFromSharedSpace(value: Boolean) {
        fromSharedSpace = value
    }

    /** The chat was renamed. */
    fun updateName(name: String) {
        title = name
    }

    /** The session id (the name some lists call it by). */
    fun A(): String = sessionId

    /** Same as [setFromSharedSpace]. */
    fun f(value: Boolean) = setFromSharedSpace(value)

    /** Same as [updateName]. */
    fun f(name: String) = updateName(name)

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
                setMuted(MessageInputAppender.getNotificationSettingMgr()?.isMutedSession(sessionId) ?: false)
                title = sessionId
            }
        }

        @JvmStatic
        fun fromSession(
            session: us.zoom.zmsg.ptapp.jnibean.ZoomChatSession,
            zoomMessenger: us.zoom.zmsg.ptapp.trigger.ZoomMessenger,
            context: android.content.Context?,
            messenger: Messenger,
            navContext: NavContext,
        ): ChatListItem? = fromSession(session, zoomMessenger, context, false, messenger, navContext)

        /**
         * The item of the engine's [session], titled with its group's name when the engine gives one;
         * [fromSharedSpace] marks an item of a shared space's list.
         */
        @JvmStatic
        fun fromSession(
            session: us.zoom.zmsg.ptapp.jnibean.ZoomChatSession,
            zoomMessenger: us.zoom.zmsg.ptapp.trigger.ZoomMessenger,
            context: android.content.Context?,
            fromSharedSpace: Boolean,
            messenger: Messenger,
            navContext: NavContext,
        ): ChatListItem? = fromSession(messenger, navContext, session.sessionId)?.apply {
            setFromSharedSpace(fromSharedSpace)
            val groupName = zoomMessenger.getGroupById(sessionId)?.groupName
            if (!groupName.isNullOrEmpty()) title = groupName
        }
    }
}

/** A chat as a list shows it: its title. */
interface ChatItem {
    val title: String?
}

/** A row of the chat list that is no plain chat (it takes no long click). */
open class SpecialChatListItem(messenger: Messenger, navContext: NavContext) : ChatListItem(messenger, navContext)
