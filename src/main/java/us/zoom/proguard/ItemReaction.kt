package us.zoom.proguard

/** News of a chat session that changed (a message came or was read): the team-chat tab bar refreshes its badges for it. */
class ItemReaction(val sessionId: String?)
