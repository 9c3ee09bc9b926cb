package us.zoom.proguard

/**
 * The expanded (1) or collapsed (2) state a person chose for an AI answer's thought process, by stream.
 * Without a choice the thought process shows while the answer is being thought out (status 1-2).
 */
object ExternalUserUtils {
    private val expandStates = HashMap<String, Int>()

    @JvmStatic
    fun getInstance(): ExternalUserUtils = this

    fun shouldExpand(streamId: String?, status: Int): Boolean {
        val saved = streamId?.let { synchronized(expandStates) { expandStates[it] } }
        return if (saved != null) saved == 1 else status == 1 || status == 2
    }

    fun saveExpandState(streamId: String, state: Int) {
        synchronized(expandStates) { expandStates[streamId] = state }
    }

    /**
     * The target's user level for pages that need one (the whiteboard): -1 when the messenger is not
     * up or the target is no known contact, else 0.
     */
    /** Hides the chat [sessionId] from the chat list ([hidden] false: shows it); false when it could not. */
    @JvmStatic
    fun setSessionHidden(messenger: Messenger, sessionId: String?, hidden: Boolean): Boolean {
        if (sessionId.isNullOrEmpty()) return false
        return messenger.zoomMessenger?.setSessionHidden(sessionId, hidden) ?: false
    }

    fun getUserLevel(module: us.zoom.zimmsg.module.ZimMsgModule, targetId: String?): Int {
        val messenger = module.zoomMessenger ?: return -1
        if (targetId.isNullOrEmpty()) return -1
        return if (messenger.getBuddyWithJID(targetId) == null) -1 else 0
    }
}
