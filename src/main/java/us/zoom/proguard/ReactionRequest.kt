package us.zoom.proguard

/** The body of an emoji reaction request. */
data class ReactionRequest(
    val fromId: String,
    val sessionId: String,
    val chatType: String,
    val msgTimestamp: Long,
    val messageId: String,
    val emojiText: String,
    val action: String,
    val isCustom: Boolean,
) {
    @Transient
    var tag: String? = null
}
