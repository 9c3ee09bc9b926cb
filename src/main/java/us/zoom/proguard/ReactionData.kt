package us.zoom.proguard

/** An emoji reaction to a message: which message, which emoji, and "add" or "remove". */
interface ReactionData {
    val sessionId: String
    val messageId: String
    val emojiId: String
    val action: String
}

/** A reaction from a notification's action; the like button's is a thumbs-up. */
data class ReactionParam(
    override val sessionId: String,
    override val messageId: String,
    override val emojiId: String = "\ud83d\udc4d",
    val operation: String,
) : ReactionData {
    override val action: String
        get() = operation
}
