package us.zoom.proguard

import us.zoom.android.network.exception.NetworkException

/** The handlers a caller sets for one call: success, loading and error. */
class ResultCallback<T> {
    var onSuccess: ((ApiResult.Success<T>) -> Unit)? = null

    var onLoading: ((ApiResult.Loading) -> Unit)? = null

    var onError: ((NetworkException) -> Unit)? = null
}
