package us.zoom.proguard

/** Whether a session's messages may get emoji reactions: not while the account turns reactions off. */
class ReactionPolicy(private val messenger: Messenger) {
    fun isReactionAllowed(sessionId: String?, isMio: Boolean): Boolean {
        val zoomMessenger = messenger.zoomMessenger ?: return false
        return !sessionId.isNullOrEmpty() && !zoomMessenger.isDisableReaction
    }
}
