package us.zoom.proguard

/** The engine's answer to one send: [RESULT_SENT] with the new message's id, or a failure code. */
class MessageResponse(val resultCode: Int, val messageId: String?) {
    companion object {
        const val RESULT_FAILED = 8
        const val RESULT_SENT = 9
    }
}
