package us.zoom.proguard

import us.zoom.android.network.exception.NetworkException

/** One step of a network call seen as a flow: loading, then data or an error. */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val exception: NetworkException) : NetworkResult<Nothing>()

    object Loading : NetworkResult<Nothing>()

    /** The same step with its data changed by [transform]; errors and loading pass through. */
    fun <R> map(transform: (T) -> R): NetworkResult<R> = when (this) {
        is Success -> Success(transform(data))
        is Error -> this
        Loading -> Loading
    }
}
