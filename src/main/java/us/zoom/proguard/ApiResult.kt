package us.zoom.proguard

import us.zoom.android.network.exception.NetworkException

/** The outcome of a network call: its value, its error, or still loading. */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T
            get() = value
    }

    data class Failure(val exception: NetworkException) : ApiResult<Nothing>() {
        val error: NetworkException
            get() = exception
    }

    object Loading : ApiResult<Nothing>()

    val isSuccess: Boolean
        get() = this is Success

    val isLoading: Boolean
        get() = this is Loading

    val isFailure: Boolean
        get() = this is Failure
}
