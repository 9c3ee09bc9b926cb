package us.zoom.proguard

/** The answer to an RPC: its result and the time the remote side spent, or an error code and message. */
class RpcResult private constructor(
    private val success: Boolean,
    private val result: Any?,
    private val remoteSpent: Long,
    private val errorCode: Int,
    private val errorMessage: String?,
) {
    fun isSuccess(): Boolean = success
    fun result(): Any? = result
    fun remoteSpent(): Long = remoteSpent
    fun errorCode(): Int = errorCode
    fun errorMessage(): String? = errorMessage

    companion object {
        fun success(result: Any?, remoteSpent: Long) = RpcResult(true, result, remoteSpent, 0, null)
        fun failure(errorCode: Int, errorMessage: String?) = RpcResult(false, null, 0, errorCode, errorMessage)
    }
}
