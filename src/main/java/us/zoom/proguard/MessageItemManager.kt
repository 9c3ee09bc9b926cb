package us.zoom.proguard

/** The adapter of a message-list page that finds the engine's messages by id (the forwarded-messages page's). */
interface MessageItemManager : MessageManager
