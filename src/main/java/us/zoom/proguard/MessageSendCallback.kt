package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner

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
