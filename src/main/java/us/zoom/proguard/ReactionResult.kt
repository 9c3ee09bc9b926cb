package us.zoom.proguard

/** The outcome of one emoji reaction: the server's result code ("0" for success) and the HTTP code. */
data class ReactionResult(
    val resultCode: String,
    val message: String,
    val status: String,
    val httpCode: Int = -1,
) {
    val errorMessage: String
        get() = message

    val errorCode: Int
        get() = httpCode
}
