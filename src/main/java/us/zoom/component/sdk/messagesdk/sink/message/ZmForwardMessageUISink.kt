/*
 * Relays forwarded-message results to ForwardMessageUIObserver instances registered through
 * observe. Each of the three entry points logs its arguments, then passes them unchanged to the
 * matching observer method through the shared dispatcher. Unlike the speech-recognition sink,
 * nothing here is posted to a Handler.
 */
package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ForwardMessageUIObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * Sink for forward message ui.
 */
object ZmForwardMessageUISink : ObservableSink<ForwardMessageUIObserver> {

    private const val TAG = "ZmForwardMessageUISink"

    private val dispatcher = ZmSinkDispatcher<ForwardMessageUIObserver>(TAG)

    fun Notify_ForwardMessagesStatus(
        isRobot: Boolean,
        sessionId: String,
        msgId: String,
        status: Int
    ) {
        Logger2.info(
            TAG,
            "Notify_ForwardMessagesStatus called, isRobot=" +
                    "$isRobot, sessionId=$sessionId, msgId=$msgId, status=$status"
        )
        // The lambda receiver is the observer, so this call resolves to the observer's
        // Notify_ForwardMessagesStatus rather than recursing into this object's method of the same
        // name.
        dispatchToObservers {
            Notify_ForwardMessagesStatus(isRobot, sessionId, msgId, status)
        }
    }

    fun OnFetchForwardedMessages(
        sessionId: String,
        noteMsgId: String,
        reqId: String,
        forwardedMsgIds: Array<String>
    ) {
        // contentToString prints the array elements, whereas plain string templating of an Array
        // would print only its identity.
        Logger2.info(
            TAG,
            "OnFetchForwardedMessages called, sessionId=" +
                    "$sessionId, noteMsgId=$noteMsgId, reqId=$reqId, " +
                    "forwardedMsgIds=${forwardedMsgIds.contentToString()}"
        )
        dispatchToObservers {
            OnFetchForwardedMessages(sessionId, noteMsgId, reqId, forwardedMsgIds)
        }
    }

    /**
     * Works the same as OnFetchForwardedMessages, but without a request id.
     */
    fun OnFetchOriginalMessages(
        sessionId: String,
        noteMsgId: String,
        forwardedMsgIds: Array<String>
    ) {
        Logger2.info(
            TAG,
            "OnFetchOriginalMessages called, sessionId=" +
                    "$sessionId, noteMsgId=$noteMsgId, " +
                    "forwardedMsgIds=${forwardedMsgIds.contentToString()}"
        )
        dispatchToObservers {
            OnFetchOriginalMessages(sessionId, noteMsgId, forwardedMsgIds)
        }
    }

    override fun observe(observer: ForwardMessageUIObserver) = dispatcher.observe(observer)

    override fun unobserve(observer: ForwardMessageUIObserver) = dispatcher.unobserve(observer)

    override fun dispatchToObservers(block: ForwardMessageUIObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
