package us.zoom.proguard

/** The views of a message-list page, as the reminders page names them. */
typealias CommMsgListBinding = ListBinding
