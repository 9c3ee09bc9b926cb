package us.zoom.proguard

/** Whether the meeting sends animated (dynamic) reactions rather than plain ones, as the engine says. */
object DynamicEmojiConfig {

    @JvmStatic
    fun isEnabled(): Boolean = nativeIsDynamicEmojiEnabled()

    @JvmStatic
    private external fun nativeIsDynamicEmojiEnabled(): Boolean
}
