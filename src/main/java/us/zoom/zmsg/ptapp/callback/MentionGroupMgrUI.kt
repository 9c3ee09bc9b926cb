package us.zoom.zmsg.ptapp.callback

import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.model.MentionGroupAction

/** Hands the engine's mention-group changes to the pages that listen. */
class MentionGroupMgrUI private constructor() {
    fun interface MentionGroupUICallback {
        fun onMentionGroupAction(action: MentionGroupAction, messageID: String?)
    }

    private val listeners = CopyOnWriteArrayList<MentionGroupUICallback>()

    fun addListener(listener: MentionGroupUICallback) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: MentionGroupUICallback) {
        listeners.remove(listener)
    }

    /** The engine changed the mention group of [action] (in the message [messageID], if any). */
    fun onMentionGroupAction(action: MentionGroupAction, messageID: String?) {
        for (listener in listeners) {
            listener.onMentionGroupAction(action, messageID)
        }
    }

    companion object {
        private val instance = MentionGroupMgrUI()

        @JvmStatic
        fun getInstance(): MentionGroupMgrUI = instance
    }
}
