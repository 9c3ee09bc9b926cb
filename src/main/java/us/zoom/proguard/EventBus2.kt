package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The meeting's component-level event bus. A poster names its owner (a scope or the meeting it
 * belongs to) and the event; every subscriber receives every event posted after it subscribed, in
 * post order, until its scope ends.
 */
class EventBus2 {

    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    fun post(owner: Any?, event: Any) {
        if (!events.tryEmit(event)) {
            Logger2.warn(TAG, "event dropped, owner=$owner, event=$event")
        }
    }

    fun subscribe(scope: CoroutineScope, onEvent: (Any) -> Unit): Job =
        scope.launch { events.collect { onEvent(it) } }

    fun collect(scope: CoroutineScope, onEvent: (Any) -> Unit): Job = subscribe(scope, onEvent)

    private companion object {
        const val TAG = "EventBus2"
    }
}
