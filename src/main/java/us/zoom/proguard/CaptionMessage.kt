package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One caption or transcript line: who said it, the recognised text, its translation when translation
 * is on, and when it was said.
 */
@Parcelize
data class CaptionMessage(
    val id: String = "",
    val senderId: Long = 0,
    val senderName: String? = null,
    val contentText: String? = null,
    val translationText: String? = null,
    val time: Long = 0,
) : Parcelable {
    /**
     * A line as the engine's live transcription gives it: the recognised text comes in [content] for the
     * languages that carry no original (then [specialContent] is false), else in [originalContent]. The
     * languages and the avatar path ([screenName]) are not kept: the caption pages show neither.
     */
    constructor(
        msgId: String,
        content: String?,
        speakerId: Long,
        speakerName: String,
        timestamp: Long,
        language: Int,
        audioSpokenLanguage: Int,
        specialContent: Boolean,
        originalContent: String?,
        screenName: String?,
    ) : this(msgId, speakerId, speakerName, if (specialContent) originalContent else content, null, timestamp)

    /** The id and time under the names the caption pages and the engine callback read them by. */
    val messageId: String get() = id
    val msgId: String get() = id
    val timestamp: Long get() = time

    /** A speaker's name heads only the first of their consecutive lines. */
    fun shouldShowSender(prev: CaptionMessage?): Boolean = prev == null || prev.senderId != senderId
}
