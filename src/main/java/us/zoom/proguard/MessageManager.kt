package us.zoom.proguard

/** The adapter of a message-list page that also finds messages of the engine to add to its rows. */
interface MessageManager : MessageAdapter {
    /** The engine's message [messageId] of [sessionId] as a row item, or null when the engine has none. */
    fun findMessage(sessionId: String, messageId: String): MessageItem?
}
