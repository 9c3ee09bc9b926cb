package us.zoom.proguard

/**
 * Hears how a chat input's send goes, under the scheduled page's names: started, then succeeded (a message or
 * a comment) or failed. The input hears it as a [DraftSendCallbackBase] ([asDraftSendCallback]).
 */
interface ChatInputSendListener {
    /** Whether the input sends without telling the user. */
    fun isSilent(): Boolean

    fun onSendStart()

    fun onSendSuccess(sessionId: String, messageId: String)

    fun onSendFailed(sessionId: String, messageId: String)

    fun onSendSuccessWithComment(sessionId: String, messageId: String, commentId: String)

    fun asDraftSendCallback(): DraftSendCallbackBase = object : DraftSendCallbackBase {
        override fun onSendStarted() = onSendStart()

        override fun onSendSucceeded(sessionId: String?, messageId: String?) =
            onSendSuccess(sessionId.orEmpty(), messageId.orEmpty())

        override fun onSendFailed(sessionId: String?, messageId: String?) =
            this@ChatInputSendListener.onSendFailed(sessionId.orEmpty(), messageId.orEmpty())

        override fun onSendSucceeded(sessionId: String?, messageId: String?, commentId: String?) =
            onSendSuccessWithComment(sessionId.orEmpty(), messageId.orEmpty(), commentId.orEmpty())
    }
}
