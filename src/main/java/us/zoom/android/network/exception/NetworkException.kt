package us.zoom.android.network.exception

/**
 * Network Exception
 * Defines all exceptions that may occur during network requests
 */
sealed class NetworkException(
    message: String,
    val code: Int = -1,
    cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * Network connection exception
     * Connection failed, unknown host, other IO errors
     */
    class NetworkError(
        message: String,
        code: Int,
        cause: Throwable? = null
    ) : NetworkException(message, code, cause)

    /**
     * Timeout exception
     */
    class TimeoutError(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause = cause)

    /**
     * Server exception
     */
    class ServerError(
        message: String,
        code: Int = 500
    ) : NetworkException(message, code)

    /**
     * Parsing exception
     * JSON parsing failed
     */
    class ParseError(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause = cause)

    /**
     * Authentication/Authorization exception
     */
    class AuthError(
        message: String,
        code: Int = 401
    ) : NetworkException(message, code)

    /**
     * Business logic exception
     */
    class BusinessError(
        message: String,
        code: Int,
        val data: Any? = null
    ) : NetworkException(message, code)

    /**
     * Upload exception
     */
    class UploadError(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause = cause)

    /**
     * Unknown exception
     */
    class UnknownError(
        message: String,
        code: Int = -1,
        cause: Throwable? = null
    ) : NetworkException(message, code, cause)

    override fun toString(): String {
        return "${this::class.java}[$message;$code]@${hashCode()}"
    }
}
