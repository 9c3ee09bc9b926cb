/*
 * Hands a ready-made error result to a message callback through invokeCallback, always with the
 * flag false.
 */
package com.belrozo.videobox.notification.impl

import us.zoom.proguard.MessageResult
import us.zoom.proguard.ResultCallback

internal suspend fun MessageOperationManager.reportOfflineError(
    callback: (ResultCallback<MessageResult>) -> Unit,
    errorResult: MessageResult
) {
    invokeCallback(callback, errorResult, false)
}
