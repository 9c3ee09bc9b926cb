package us.zoom.proguard

object GroupUtils {
    /** Whether the chat takes no context menu: the engine knows no such session. */
    @JvmStatic
    fun shouldIgnoreContextMenu(sessionId: String?, messenger: Messenger): Boolean =
        messenger.zoomMessenger?.getSessionById(sessionId) == null
}
