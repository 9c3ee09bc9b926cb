package us.zoom.proguard

/** What a chat module's navigation supports. */
class NavConfig(val emojiSupport: EmojiSupport) {
    /** Whether the app can show the emojis it is sent. */
    class EmojiSupport(val isSupported: Boolean)

    companion object {
        @JvmField
        val DEFAULT = NavConfig(EmojiSupport(true))
    }
}
