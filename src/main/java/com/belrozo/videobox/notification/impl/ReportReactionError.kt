/*
 * Hands a ready-made error result to an emoji callback through invokeEmojiCallback, always with
 * the flag false.
 */
package com.belrozo.videobox.notification.impl

import us.zoom.proguard.ReactionResult
import us.zoom.proguard.ResultCallback

internal suspend fun MessageOperationManager.reportReactionError(
    callback: (ResultCallback<ReactionResult>) -> Unit,
    errorResult: ReactionResult
) {
    invokeEmojiCallback(callback, errorResult, false)
}
