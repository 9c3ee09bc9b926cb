package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList

/** An app-wide event bus: post hands the event to every registered receiver, in order. */
class EventDispatcher {
    fun interface Receiver {
        fun onEvent(event: Any)
    }

    private val receivers = CopyOnWriteArrayList<Receiver>()

    fun register(receiver: Receiver) {
        receivers.addIfAbsent(receiver)
    }

    fun unregister(receiver: Receiver) {
        receivers.remove(receiver)
    }

    fun post(event: Any) {
        receivers.forEach { it.onEvent(event) }
    }

    companion object {
        private val DEFAULT = EventDispatcher()

        @JvmStatic
        fun getDefault(): EventDispatcher = DEFAULT
    }
}
