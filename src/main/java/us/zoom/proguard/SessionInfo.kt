package us.zoom.proguard

/** A chat-mail thread's header: its title and how many members it has. */
data class SessionInfo(val title: String?, val memberCount: Int)

/** The thread page applies the header under this name. */
typealias ThreadHeaderConfig = SessionInfo
