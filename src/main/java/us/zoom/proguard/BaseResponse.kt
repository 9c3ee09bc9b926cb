package us.zoom.proguard

/**
 * The wrapper a server puts around a reply: a code (0 for success), a message, and the data.
 * Server replies extend it with their own success rule where needed.
 */
open class BaseResponse<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null
) {
    open val isSuccess: Boolean
        get() = code == 0
}
