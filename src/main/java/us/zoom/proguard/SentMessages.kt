package us.zoom.proguard

/** A row of the Sent page's list, of [itemType] 1 (a sent message), 2 (a date title) or 4 (the footer). */
abstract class ListItem(val itemType: Int) {
    /** Rows of one key are one row (a list holds each once). */
    abstract val key: String
}

class TitleDataItem(val title: String) : ListItem(2) {
    override val key: String get() = "title:$title"
}

class SentMessageDataItem(val model: SentMessageModel, val messageItem: MessageItem, val displayText: CharSequence) :
    ListItem(1) {
    override val key: String get() = "message:${model.sessionId}:${model.messageId}"
}

/** The load-more row; its text says what a click does (or that all messages are shown). */
class FooterDataItem(var text: String) : ListItem(4) {
    override val key: String get() = "footer"
}

/** Where a sent message is: its chat, id and time, and the thread it replies to (none: null and 0). */
data class SentMessageModel(
    val sessionId: String,
    val messageId: String,
    val serverTime: Long,
    val threadId: String?,
    val threadServerTime: Long
) {
    val timestamp: Long get() = serverTime

    /** The message is a reply in a thread. */
    val isReply: Boolean get() = !threadId.isNullOrEmpty()
}

/** One of my sent messages as the engine's search found it, with the text to show. */
class SentMessage(
    val sessionId: String,
    val messageId: String,
    val serverTime: Long,
    val threadId: String?,
    val threadServerTime: Long,
    val messageItem: MessageItem,
    val displayText: CharSequence
)

/** The Sent page's click target: the place of a sent message. */
typealias SentMessageItem = SentMessageModel

/** The Sent page's list rows as they arrive. */
typealias SentMessageRow = SentMessage

typealias ToastUtil = ToastUtils
