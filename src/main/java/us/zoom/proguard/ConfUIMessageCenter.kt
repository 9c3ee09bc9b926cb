/*
 * Holds one process-wide Dispatcher that calls every added receiver, in the order they were added,
 * for each dispatched UI command message.
 */
package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList

/** Hands the meeting's UI commands to the screens that receive them. */
class ConfUIMessageCenter private constructor() {

    private val dispatcher = Dispatcher()

    fun getDispatcher(): Dispatcher = dispatcher

    class Dispatcher {
        /**
         * CopyOnWriteArrayList lets dispatch iterate a snapshot, so receivers added or removed
         * during a dispatch take effect from the next dispatch.
         */
        private val receivers = CopyOnWriteArrayList<(ConfUICmdMessage) -> Unit>()

        fun addReceiver(receiver: (ConfUICmdMessage) -> Unit) {
            receivers += receiver
        }

        fun removeReceiver(receiver: (ConfUICmdMessage) -> Unit) {
            // -= removes the first equal element, and lambdas compare by identity, so a caller
            // must pass the same instance it added.
            receivers -= receiver
        }

        fun dispatch(message: ConfUICmdMessage) {
            receivers.forEach { it(message) }
        }
    }

    companion object {
        private val instance = ConfUIMessageCenter()

        @JvmStatic
        fun getInstance(): ConfUIMessageCenter = instance
    }
}
