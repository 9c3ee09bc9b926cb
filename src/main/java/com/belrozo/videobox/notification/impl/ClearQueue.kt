/*
 * Cancels all pending work on the manager. It drains the channel without processing its items and
 * fails each tracked offline message or emoji reaction with a "-4" "Queue cleared" error. It then
 * empties the tracking maps and resets the counter to zero.
 */
package com.belrozo.videobox.notification.impl

import com.belrozo.videobox.notification.impl.MessageOperationManager.QueuedMessage
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageResult
import us.zoom.proguard.ReactionResult
import us.zoom.proguard.ResultCallback

internal suspend fun MessageOperationManager.clearQueueMessages() {
    while (!queue.isEmpty) {
        queue.tryReceive()
    }

    // This runs after draining but before the maps are cleared, so each callback can still be
    // looked up by its message id. Entries with no stored callback are skipped.
    queuedMessages.values.forEach { message ->
        when (message.messageType) {
            QueuedMessage.MessageType.OFFLINE_MESSAGE -> {
                val callback: ((ResultCallback<MessageResult>) -> Unit)? = messageCallbacks[message.messageId]
                callback?.let { invokeCallback(it, createOfflineError("-4", "Queue cleared"), false) }
            }
            QueuedMessage.MessageType.EMOJI_REACTION -> {
                val callback: ((ResultCallback<ReactionResult>) -> Unit)? = emojiCallbacks[message.messageId]
                callback?.let { invokeEmojiCallback(it, createReactionError("-4", "Queue cleared"), false) }
            }
        }
    }
    queuedMessages.clear()
    messageCallbacks.clear()
    emojiCallbacks.clear()
    queuedCount.set(0)

    Logger2.e("MessageOperationManager", "Message queue cleared")
}
