package us.zoom.proguard

/**
 * The outcome of one offline reply: the server's result code ("0" for success), the new message id,
 * and the HTTP code (-1 when there was no HTTP answer).
 */
data class MessageResult(
    val msgId: String,
    val reason: String?,
    val result: String,
    val msg: String?,
) {
    var errorCode: Int = -1

    var errorMessage: String? = null

    /** The server's result code ("0": posted). */
    val code: String
        get() = result

    /** The id the posted message got. */
    val newMsgId: String
        get() = msgId

    val messageId: String
        get() = msgId

    val message: String?
        get() = msg

    /** The HTTP code of the answer; 400 and above report the call as failed. */
    val statusCode: Int
        get() = errorCode
}
