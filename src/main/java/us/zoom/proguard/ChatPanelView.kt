package us.zoom.proguard

/** A page that shows messages of chats (bookmarks, forwarded messages); its rows open their chats. */
interface ChatPanelView
