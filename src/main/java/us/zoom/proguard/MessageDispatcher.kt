/*
 * Holds one shared dispatcher that maps each int message code to its receivers. post calls the
 * receivers for its code in registration order.
 */
package us.zoom.proguard

/** Carries messages (an IZmPTAwareMessage ordinal and its arguments) to the receivers registered for them. */
class MessageDispatcher private constructor() {

    private val receivers = HashMap<Int, MutableList<(MessageParams) -> Unit>>()

    fun register(what: Int, receiver: (MessageParams) -> Unit) {
        // A receiver registered twice is called twice per post.
        receivers.getOrPut(what) { mutableListOf() } += receiver
    }

    fun unregister(what: Int, receiver: (MessageParams) -> Unit) {
        receivers[what]?.remove(receiver)
    }

    fun post(what: Int, params: MessageParams) {
        // Iterates over a copy, so a receiver may register or unregister during a post. A code
        // with no receivers does nothing.
        receivers[what]?.toList()?.forEach { it(params) }
    }

    companion object {
        private val instance = MessageDispatcher()

        @JvmStatic
        fun instance(): MessageDispatcher = instance
    }
}
