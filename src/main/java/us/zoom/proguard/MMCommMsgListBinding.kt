package us.zoom.proguard

/** The views of a message-list page, as the bookmarks page names them. */
typealias MMCommMsgListBinding = ListBinding
