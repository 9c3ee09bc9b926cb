/*
 * Exception for failed RPC calls, carrying a numeric code alongside the message.
 */
package us.zoom.xbinder

/**
 * RPC 调用异常
 */
class XBinderException(
    val code: Int,
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {

    companion object {
        /**
         * 调用的类找不到
         */
        const val EXCEPTION_CLASS_NOT_FOUND = 1
    }
}
