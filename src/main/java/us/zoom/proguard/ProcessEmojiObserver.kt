package us.zoom.proguard

/**
 * Listener of ZmProcessEmojiUniversalUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ProcessEmojiObserver {
    fun OnProcessEmojiReactionReceived(confInstInfo: ConfInstInfo, isMyself: Boolean, reactionType: Int, senderID: Long, senderName: String, emojiContent: String, emojiCategory: Int) {
    }
}
