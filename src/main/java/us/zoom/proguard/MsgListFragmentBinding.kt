package us.zoom.proguard

/** The views of a message-list page, as the forwarded-messages page names them. */
typealias MsgListFragmentBinding = ListBinding
