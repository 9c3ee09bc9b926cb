package us.zoom.zimmsg.teamchat.chatlist.comm.menu

import us.zoom.proguard.ChatListItem

/** The menu asks [ChatListItem.isGroup] in call form. */
internal fun ChatListItem.isGroup(): Boolean = isGroup
