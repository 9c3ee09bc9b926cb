package us.zoom.proguard

/** Records the post-meeting chat tooltip's use (shown; "go to chat" chosen) in the client's log. */
object MessageSessionHelper {
    private const val TAG = "MessageSessionHelper"

    @JvmStatic
    fun onPickUpTooltipShown(messenger: Messenger) {
        Logger2.info(TAG, "pick-up tooltip shown, messenger ready: ${messenger.zoomMessenger != null}")
    }

    @JvmStatic
    fun onPickUpGoToChat(messenger: Messenger) {
        Logger2.info(TAG, "pick-up tooltip: go to chat, messenger ready: ${messenger.zoomMessenger != null}")
    }

    @JvmStatic
    fun trackTranslateClick(messenger: Messenger, selfJid: String?, sessionId: String) {
        Logger2.info(TAG, "translate clicked in $sessionId")
    }
}
