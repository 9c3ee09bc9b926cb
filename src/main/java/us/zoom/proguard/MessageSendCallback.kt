package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner

/**
 * Hears how one send went: after the engine's first answer a state signal, then the final response (the send
 * pipeline); or simply sent, waiting or failed (the chat service's sends).
 */
interface MessageSendCallback {
    fun onSignal(call: MessageCall, signal: Int) {}

    fun onResponse(call: MessageCall, response: MessageSendResponse, request: MessageSendRequest) {}

    fun onSuccess() {}

    fun onPending() {}

    fun onFailure() {}

    companion object {
        /** Logs only: for calls made without a callback. */
        @JvmField
        val DEFAULT: MessageSendCallback = object : MessageSendCallback {
            override fun onSignal(call: MessageCall, signal: Int) {
                Logger2.i("MessageSendCallback", "[onSignal] session=" + call.sessionId + ", signal=" + signal)
            }

            override fun onResponse(call: MessageCall, response: MessageSendResponse, request: MessageSendRequest) {
                Logger2.i("MessageSendCallback", "[onResponse] session=" + call.sessionId + ", code=" + response.code)
            }
        }
    }
}

/** A send as the page that made it: the send's waits end with the page ([lifecycleOwner]). */
class MessageSendRequest(val lifecycleOwner: LifecycleOwner)

/** The answer to a send: the message's chat and id, and its code (9 sent, 8 failed). */
data class MessageSendResponse(val sessionId: String?, val messageId: String?, val code: Int)

/** A send whose later answers go to [callback]. */
class CallbackMessageCall(
    sessionId: String,
    messenger: Messenger,
    builder: MessageBuilder,
    val callback: MessageSendCallback,
) : MessageCall(sessionId, messenger, builder, SendEventAdapter())
