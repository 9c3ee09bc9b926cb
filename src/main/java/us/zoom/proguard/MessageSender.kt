/*
 * Turns a MessageBuilder into a MessageCall. MessageSender, made through its Builder, binds each
 * call to one messenger and to a new event handler from its factory. execute then builds the
 * request, checks the engine, the connection and the text, and sends it. Each failure is reported
 * to the event handler and returned as RESULT_FAILED, while a send that gets an id returns
 * RESULT_SENT.
 */
package us.zoom.proguard

import java.io.IOException

/** Sends built messages through a chat module's messenger, reporting each send's events. */
class MessageSender private constructor(
    private val messenger: Messenger,
    private val chatInputFactory: ChatInputFactory?,
    private val eventFactory: SendEventAdapter.Factory,
) {
    /**
     * Nothing is sent here; the caller must run execute on the returned call.
     */
    fun send(builder: MessageBuilder): MessageCall = MessageCall(builder.sessionId, messenger, builder, eventFactory.create())

    class Builder {
        private var messenger: Messenger? = null
        private var chatInputFactory: ChatInputFactory? = null
        private var eventFactory = SendEventAdapter.Factory { SendEventAdapter() }

        fun setMessenger(messenger: Messenger) = apply { this.messenger = messenger }

        fun setChatInputFactory(factory: ChatInputFactory) = apply { chatInputFactory = factory }

        fun setEventFactory(factory: SendEventAdapter.Factory) = apply { eventFactory = factory }

        // A messenger is required, the chat input factory may stay null, and the event factory
        // defaults to plain SendEventAdapters.
        fun build(): MessageSender =
            MessageSender(messenger ?: throw IllegalStateException("no messenger"), chatInputFactory, eventFactory)
    }
}

/** One send: [execute] hands the message to the engine and reports to its event handler. */
open class MessageCall internal constructor(
    val sessionId: String,
    private val messenger: Messenger,
    private val builder: MessageBuilder,
    private val events: SendEventAdapter,
) {
    @Throws(IOException::class)
    fun execute(): MessageResponse {
        val request = builder.build()
        val zoomMessenger = messenger.zoomMessenger
        if (zoomMessenger == null) {
            events.onCallError(this, STATE_FAILED, 0)
            return MessageResponse(MessageResponse.RESULT_FAILED, null)
        }
        if (!zoomMessenger.isConnectionGood) {
            events.onNetworkError(this, true)
            return MessageResponse(MessageResponse.RESULT_FAILED, null)
        }
        // Blank text, or text longer than maxLength, fails before the engine is reached. For
        // example, with maxLength 10 an 11-character text fails, and STATE_SENDING is never
        // reported.
        if (request.text.isBlank() || request.text.length > request.maxLength) {
            val response = MessageResponse(MessageResponse.RESULT_FAILED, null)
            events.onSendError(this, STATE_FAILED, 0, null, response)
            return response
        }
        events.onStateChanged(this, STATE_SENDING)
        val messageId = zoomMessenger.sendText(request.sessionId, request.threadId, request.text, null)
        // The engine returning a null or empty id counts as a failed send.
        if (messageId.isNullOrEmpty()) {
            val response = MessageResponse(MessageResponse.RESULT_FAILED, null)
            events.onSendError(this, STATE_FAILED, 0, null, response)
            return response
        }
        val response = MessageResponse(MessageResponse.RESULT_SENT, messageId)
        events.onResponse(this, response, request)
        return response
    }

    companion object {
        const val STATE_SENDING = 1
        const val STATE_FAILED = 4
    }
}
