/*
 * Builds an empty ResultCallback and lets the caller's function set its handlers. It then calls
 * onSuccess or onError for a reaction result, skipping a handler left null.
 */
package com.belrozo.videobox.notification.impl

import kotlinx.coroutines.CoroutineScope
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.ApiResult
import us.zoom.proguard.ReactionResult
import us.zoom.proguard.ResultCallback

internal suspend fun CoroutineScope.runEmojiCallbackInScope(
    callback: (ResultCallback<ReactionResult>) -> Unit,
    success: Boolean,
    result: ReactionResult
) {
    val wrapper = ResultCallback<ReactionResult>()
    callback(wrapper)
    // Only the flag decides here, with no status check. The result's error message and code go
    // into the exception as they are.
    if (success) {
        wrapper.onSuccess?.invoke(ApiResult.Success(result))
    } else {
        wrapper.onError?.invoke(
            NetworkException.UnknownError(
                message = result.errorMessage,
                code = result.errorCode
            )
        )
    }
}
