package us.zoom.proguard

/** A conference instance's state as the conference engine keeps it. */
object ConfInstStatus {

    /** Whether emoji reactions are on in the instance: 1 on, 0 off. */
    fun getEmojiReactionStatus(confInstInfo: ConfInstInfo): Int = nativeGetEmojiReactionStatus(confInstInfo.confInstType)

    @JvmStatic
    private external fun nativeGetEmojiReactionStatus(confInstType: Int): Int
}
