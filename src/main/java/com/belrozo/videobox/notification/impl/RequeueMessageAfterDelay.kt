/*
 * Retries an offline message after a wait. Once the delay passes, the message goes back on the
 * channel only if it is still tracked, so a message removed in the meantime, for example by
 * clearing the queue, is dropped.
 */
package com.belrozo.videobox.notification.impl

import com.belrozo.videobox.notification.impl.MessageOperationManager.MessageStatus
import com.belrozo.videobox.notification.impl.MessageOperationManager.QueuedMessage
import kotlinx.coroutines.delay
import us.zoom.proguard.Logger2

internal suspend fun MessageOperationManager.requeueMessageAfterDelay(
    retryDelay: Long,
    queuedMessage: QueuedMessage
) {
    delay(retryDelay)
    if (queuedMessages.containsKey(queuedMessage.messageId)) {
        // The status is set to QUEUED before sending so that a consumer receiving the message sees
        // it as queued.
        queuedMessage.status = MessageStatus.QUEUED
        // getOrNull() is null when the channel did not accept the message
        if (queue.trySend(queuedMessage).getOrNull() == null) {
            // A refused send is final: the message is marked FAILED and removed from both maps
            // without invoking its callback.
            queuedMessage.status = MessageStatus.FAILED
            queuedMessages.remove(queuedMessage.messageId)
            messageCallbacks.remove(queuedMessage.messageId)
            Logger2.e(
                "MessageOperationManager",
                "[handleMessageFailure] message queue has been fulfilled[id=${queuedMessage.messageId}]."
            )
        }
    }
}
