package us.zoom.proguard

/** A bookmarked (starred) message: its session and its server time, as the engine keeps bookmarks. */
data class BookmarkItem(val sessionId: String, val serverSideTime: Long)
