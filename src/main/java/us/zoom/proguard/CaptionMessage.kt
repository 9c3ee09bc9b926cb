package us.zoom.proguard

/**
 * One caption or transcript line: who said it, the recognised text, its translation when translation
 * is on, and when it was said.
 */
data class CaptionMessage(
    val id: String = "",
    val senderId: Long = 0,
    val senderName: String? = null,
    val contentText: String? = null,
    val translationText: String? = null,
    val time: Long = 0,
) {
    /** A speaker's name heads only the first of their consecutive lines. */
    fun shouldShowSender(prev: CaptionMessage?): Boolean = prev == null || prev.senderId != senderId
}
