package us.zoom.proguard

/** A meeting chat message, as the engine reports it. */
data class ChatMessage(
    val msgId: String,
    val sender: Long,
    val senderName: String,
    val receiver: Long,
    val receiverName: String,
    val content: String,
    val time: Long,
    val isSelfSend: Boolean,
    val fileCount: Int = 0,
)
