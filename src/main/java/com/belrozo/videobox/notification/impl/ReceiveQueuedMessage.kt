/*
 * Suspends until the manager's channel yields the next queued message.
 */
package com.belrozo.videobox.notification.impl

import com.belrozo.videobox.notification.impl.MessageOperationManager.QueuedMessage

internal suspend fun MessageOperationManager.receiveQueuedMessage(): QueuedMessage =
    queue.receive()
