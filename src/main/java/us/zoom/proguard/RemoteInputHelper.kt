package us.zoom.proguard

/** The key a chat notification's reply box puts its text under. */
object RemoteInputHelper {
    private const val REPLY_KEY = "key_text_reply"

    @JvmStatic
    fun getReplyKey(): String = REPLY_KEY
}
