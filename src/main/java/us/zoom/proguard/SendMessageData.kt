package us.zoom.proguard

/** A chat message to send: its text, session and thread, and an optional attachment. */
interface SendMessageData {
    val text: String
    val sessionId: String
    val threadId: String?
    val isPmc: Boolean
        get() = false
    val messageFlags: Int
        get() = 0
    val attachmentTitle: String?
        get() = null
    val attachmentId: String?
        get() = null
    val attachmentType: Int
        get() = 0

    /** Whether the session's chat rules are checked before sending. */
    val isValidationRequired: Boolean
        get() = false
}

/** A reply from a chat notification: a comment on the thread of the message it answers. */
data class SendMessageParam(
    override val text: String,
    override val sessionId: String,
    override val isPmc: Boolean,
    override val threadId: String?,
    val threadTime: Long,
    val threadSender: String?,
) : SendMessageData

/** A reply from a meeting reminder notification. */
data class SendMessageParams(
    override val text: String,
    override val sessionId: String,
    val isNotBroadcast: Boolean,
    override val threadId: String?,
    val sticker: Boolean,
) : SendMessageData
