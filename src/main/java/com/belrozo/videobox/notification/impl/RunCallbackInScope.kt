/*
 * Builds an empty ResultCallback and lets the caller's function set its handlers. It then calls
 * onSuccess or onError for a message result, skipping a handler left null.
 */
package com.belrozo.videobox.notification.impl

import kotlinx.coroutines.CoroutineScope
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.ApiResult
import us.zoom.proguard.MessageResult
import us.zoom.proguard.ResultCallback

internal suspend fun CoroutineScope.runCallbackInScope(
    callback: (ResultCallback<MessageResult>) -> Unit,
    success: Boolean,
    result: MessageResult
) {
    val wrapper = ResultCallback<MessageResult>()
    callback(wrapper)
    // Success needs both the flag and a status code below 400. For example, success with status
    // 404 goes to onError with code 404.
    if (success && result.statusCode < 400) {
        wrapper.onSuccess?.invoke(ApiResult.Success(result))
    } else {
        wrapper.onError?.invoke(
            NetworkException.UnknownError(
                message = result.errorMessage ?: "Unknown error",
                code = result.statusCode
            )
        )
    }
}
