package us.zoom.proguard

/** The adapter of a message-list page, as the reminders page names it. */
typealias MessageListManager = MessageAdapter
