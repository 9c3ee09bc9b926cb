package us.zoom.proguard

/** Answers the emoji-status queries of ZmProcessEmojiUniversalUISink. */
interface ProcessEmojiImpl {
    fun OnQueryEmojiStatus(confInstInfo: ConfInstInfo, emojiContent: String, emojiCategory: Int)
}
