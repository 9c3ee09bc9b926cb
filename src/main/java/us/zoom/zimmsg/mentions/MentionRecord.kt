package us.zoom.zimmsg.mentions

/** A message that @mentions the user (or a mention group the user is in, [Message.groupIds]). */
class MentionRecord(val message: Message) {
    class Message(
        val sessionId: String,
        val messageId: String,
        val serverTime: Long,
        val isUnread: Boolean,
        val groupIds: List<String>?
    )
}
