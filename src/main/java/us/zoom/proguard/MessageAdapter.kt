package us.zoom.proguard

/** The adapter of a message-list page: the messages it shows, and redrawing one of them. */
interface MessageAdapter {
    fun getItems(): List<MessageItem>

    /** Redraws the row of message [messageId] of [sessionId]; [all] redraws every row. */
    fun updateMessage(sessionId: String?, messageId: String?, all: Boolean)
}
