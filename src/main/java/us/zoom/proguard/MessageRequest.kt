package us.zoom.proguard

/** One chat message as it goes to the engine: where, what text, and the limits it was built under. */
class MessageRequest(
    val sessionId: String,
    val threadId: String?,
    val text: String,
    val attachment: Attachment?,
    val isPmc: Boolean,
    val messageFlags: Int,
    val maxLength: Int,
    val sessionDataPath: String?,
) {
    /** A file sent with the message: its title, type and the file's id. */
    class Attachment(val title: String?, val type: Int, val id: String?)
}
