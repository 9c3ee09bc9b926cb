package us.zoom.proguard

/** Unread news for the team-chat tab with [tag]: the unread count, how many were just read, and whether any is unread. */
data class UnreadCountInfo(
    val tag: String,
    val unreadCount: Int = 0,
    val readCount: Int = 0,
    val hasUnread: Boolean = false
)
