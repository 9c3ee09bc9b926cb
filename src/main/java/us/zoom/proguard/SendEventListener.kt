package us.zoom.proguard

/**
 * Hears the stages of one send request (interceptors, processing, the engine's answer). A chat input's
 * [Factory] makes one listener for each request; every stage is a no-op unless overridden.
 */
abstract class SendEventListener {
    fun interface Factory {
        fun create(request: SendRequest): SendEventListener
    }

    open fun onBuzzStart(request: SendRequest) {}
    open fun onInterceptStart(request: SendRequest) {}
    open fun onIntercepted(request: SendRequest, intercepted: Boolean) {}
    open fun onInterceptEnd(request: SendRequest) {}
    open fun onProcessStart(request: SendRequest) {}
    open fun onProcessEnd(request: SendRequest) {}
    open fun onStateChanged(request: SendRequest, state: Int) {}

    /** The engine took the message (state 9). */
    open fun onSendEnd(request: SendRequest, result: SendResult, message: OutgoingMessage) {}

    /** A send event: type 8 a failed send, 9 one to show again, 10 a failed sticker; [error] its code (0 none). */
    open fun onSendEvent(request: SendRequest, eventType: Int, error: Int) {}

    open fun onSendFailed(request: SendRequest, state: Int, error: Int, e: Exception?, result: SendResult) {}
}

/** One message to send: its chat and text. */
class SendRequest(val sessionId: String, val text: String)

/** The engine's answer to a send: its state (9 sent), the message id, the send type and the error. */
class SendResult @JvmOverloads constructor(
    val state: Int,
    val messageId: String?,
    val sendType: Int = 0,
    val errorCode: Int = 0,
    val restrictionType: Long = 0,
)

/** What a send put out: the picked files and the attachments (none for a text). */
class OutgoingMessage @JvmOverloads constructor(
    val fileItems: List<FileItem> = emptyList(),
    val attachmentItems: List<FileItem> = emptyList(),
)

/** A file sent with a message. */
class FileItem(val fileName: String, val fileSize: Long)
