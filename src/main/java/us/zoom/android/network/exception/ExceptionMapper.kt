/*
 * Maps any Throwable raised during a request onto the sealed NetworkException hierarchy, then
 * answers two questions about the mapped value: whether a retry makes sense, and what text to show
 * the user. Callers run toNetworkException first and pass its result to isRetryable and
 * getErrorMessage. Matching is by runtime type, so the order of branches decides which subclass
 * wins when one exception type extends another.
 */
package us.zoom.android.network.exception

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Exception Mapper
 * Converts various raw exceptions to NetworkException
 */
object ExceptionMapper {

    /**
     * Convert Throwable to NetworkException
     */
    fun toNetworkException(throwable: Throwable): NetworkException {
        // Branches are tried from top to bottom and the first matching type wins. An existing
        // NetworkException is returned unchanged, so mapping an already mapped error again has no
        // effect.
        return when (throwable) {
            is NetworkException -> throwable

            // Connection timeout
            is SocketTimeoutException -> {
                NetworkException.TimeoutError(
                    message = "Connection timeout",
                    cause = throwable
                )
            }

            // Connection failed
            is ConnectException -> {
                // Connection-level failures carry code -1 because no response status exists. The
                // original message is kept in the text, and the throwable is kept as the cause.
                NetworkException.NetworkError(
                    message = "Connection failed: ${throwable.message}",
                    code = -1,
                    cause = throwable
                )
            }

            // Unknown host
            is UnknownHostException -> {
                NetworkException.NetworkError(
                    message = "Unknown host: ${throwable.message}",
                    code = -1,
                    cause = throwable
                )
            }

            // IO exception (network related)
            is IOException -> {
                // SocketTimeoutException, ConnectException and UnknownHostException all extend
                // IOException, so this catch-all branch must stay below them or they would lose
                // their specific mapping.
                NetworkException.NetworkError(
                    message = "Network error: ${throwable.message}",
                    code = -1,
                    cause = throwable
                )
            }

            is JsonSyntaxException -> {
                // In Gson, JsonSyntaxException is a subclass of JsonParseException, so it must be
                // checked first to get its own message.
                NetworkException.ParseError("Json Syntax issue: ${throwable.message}", throwable)
            }

            // JSON parsing exception
            is JsonParseException -> {
                NetworkException.ParseError(
                    message = "JSON parse error: ${throwable.message}",
                    cause = throwable
                )
            }

            // Other exceptions
            else -> {
                NetworkException.UnknownError(
                    message = "Unknown error: ${throwable.message}",
                    cause = throwable
                )
            }
        }
    }

    /**
     * Check if exception is retryable
     * Timeout, network error, server error (5xx) and upload error can be retried
     */
    fun isRetryable(exception: NetworkException): Boolean {
        // Only transport-level failures, 5xx server errors and upload failures count as retryable.
        // AuthError, ParseError, BusinessError and UnknownError fall to else and return false.
        return when (exception) {
            is NetworkException.TimeoutError,
            is NetworkException.NetworkError -> true

            is NetworkException.ServerError -> {
                // For example, a ServerError with code 503 is retryable and one built with code
                // 404 is not. The constructor's default code of 500 is retryable.
                exception.code in 500..599
            }

            is NetworkException.UploadError -> true

            else -> false
        }
    }

    /**
     * Get friendly error message
     */
    fun getErrorMessage(exception: NetworkException): String {
        // This when has no else, so the compiler requires a branch for every subclass of the
        // sealed class, and adding a subclass means adding a message here. Only BusinessError
        // passes its own message through, with a fixed fallback when that message is null.
        return when (exception) {
            is NetworkException.NetworkError -> "Network connection error, please check your network"
            is NetworkException.TimeoutError -> "Request timeout, please try again"
            is NetworkException.ParseError -> "Data parsing error"
            is NetworkException.AuthError -> "Authentication failed, please login again"
            is NetworkException.ServerError -> "Server error, please try again later"
            is NetworkException.BusinessError -> exception.message ?: "Business logic error"
            is NetworkException.UploadError -> "Upload failed, please try again"
            is NetworkException.UnknownError -> "Unknown error, please try again"
        }
    }
}
