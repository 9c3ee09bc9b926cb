package us.zoom.proguard

/** One step of a [ChatListRequest]: the tab tag, or the index of a sub tab. */
class PageParameter(var tag: String?, var tabIndex: Int = -1)
