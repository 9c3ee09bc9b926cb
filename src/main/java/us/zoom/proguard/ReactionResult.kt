package us.zoom.proguard

/** The outcome of one emoji reaction: the server's result code ("0" for success) and the HTTP code. */
data class ReactionResult(
    val resultCode: String,
    val message: String,
    val status: String,
    val httpCode: Int = -1,
) {
    /** The server's result code ("0": set). */
    val code: String
        get() = resultCode

    val msg: String
        get() = message

    /** The server's reason for the result. */
    val reason: String
        get() = status

    val errorMessage: String
        get() = message

    val errorCode: Int
        get() = httpCode
}
