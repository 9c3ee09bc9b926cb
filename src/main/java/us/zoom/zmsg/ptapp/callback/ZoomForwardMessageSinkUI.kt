/*
 * Keeps the chat pages' forward-message listeners and registers one observer with
 * ZmForwardMessageUISink only while at least one listener exists. The first addListener calls
 * observe, and the removeListener that empties the list calls unobserve. The observer hands each
 * fetch result to a copy of the listener list.
 */
package us.zoom.zmsg.ptapp.callback

import us.zoom.component.sdk.messagesdk.sink.message.ZmForwardMessageUISink
import us.zoom.proguard.ForwardMessageUIObserver

/** Hands the engine's forward-message callbacks (from [ZmForwardMessageUISink]) to the chat pages that listen. */
class ZoomForwardMessageSinkUI private constructor() {

    interface IZoomForwardMessageSinkUIListener {
        fun OnFetchForwardedMessages(sessionId: String, noteMsgId: String, reqId: String, forwardedMsgIds: Array<String>)

        fun OnFetchOriginalMessages(sessionId: String, noteMsgId: String, forwardedMsgIds: Array<out String>)
    }

    open class SimpleZoomForwardMessageSinkUIListener : IZoomForwardMessageSinkUIListener {
        override fun OnFetchForwardedMessages(sessionId: String, noteMsgId: String, reqId: String, forwardedMsgIds: Array<String>) {
        }

        override fun OnFetchOriginalMessages(sessionId: String, noteMsgId: String, forwardedMsgIds: Array<out String>) {
        }
    }

    /**
     * Add order is kept, and addListener's check keeps each listener in the list once.
     */
    private val listeners = ArrayList<IZoomForwardMessageSinkUIListener>()

    /**
     * A single observer object is held, so unobserve is passed the same instance that observe was.
     */
    private val observer = object : ForwardMessageUIObserver {
        override fun OnFetchForwardedMessages(sessionId: String, noteMsgId: String, reqId: String, forwardedMsgIds: Array<String>) {
            for (listener in listeners.toList()) {
                listener.OnFetchForwardedMessages(sessionId, noteMsgId, reqId, forwardedMsgIds)
            }
        }

        // The Array<String> goes to the listeners' Array<out String> parameter as the same array,
        // not a copy.
        override fun OnFetchOriginalMessages(sessionId: String, noteMsgId: String, forwardedMsgIds: Array<String>) {
            for (listener in listeners.toList()) {
                listener.OnFetchOriginalMessages(sessionId, noteMsgId, forwardedMsgIds)
            }
        }
    }

    /** The sink is heard while a page listens. */
    fun addListener(listener: IZoomForwardMessageSinkUIListener) {
        // The duplicate check comes first, so re-adding the only listener doesn't observe the sink
        // a second time.
        if (listener in listeners) {
            return
        }
        if (listeners.isEmpty()) {
            ZmForwardMessageUISink.observe(observer)
        }
        listeners.add(listener)
    }

    fun removeListener(listener: IZoomForwardMessageSinkUIListener) {
        // remove returns false for an unknown listener, so removing one from an empty list never
        // calls unobserve. With A and B added, removing A keeps observing and removing B
        // unobserves.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            ZmForwardMessageUISink.unobserve(observer)
        }
    }

    companion object {
        private val instance = ZoomForwardMessageSinkUI()

        @JvmStatic
        fun getInstance(): ZoomForwardMessageSinkUI = instance
    }
}
