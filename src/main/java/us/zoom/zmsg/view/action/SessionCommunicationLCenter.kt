package us.zoom.zmsg.view.action

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.Event
import us.zoom.zmsg.sessionaction.SessionCommunicateAction

/**
 * The process-wide centre of session actions: an emit reaches every fragment subscribed to that action, each
 * subscription lasting as long as its fragment's lifecycle. Every receiver gets the same [Event], so the first
 * to take its content handles it.
 */
class SessionCommunicationLCenter private constructor() {
    private val actions = MutableSharedFlow<Pair<SessionCommunicateAction, Event<Any>>>(extraBufferCapacity = 64)

    fun emit(action: SessionCommunicateAction, any: Any) {
        actions.tryEmit(action to Event(any))
    }

    fun subscribe(action: SessionCommunicateAction, fragment: Fragment, block: suspend (Event<Any>) -> Unit) {
        fragment.lifecycleScope.launch {
            actions.collect { (emitted, event) ->
                if (emitted == action) {
                    block(event)
                }
            }
        }
    }

    companion object {
        val instance: SessionCommunicationLCenter by lazy { SessionCommunicationLCenter() }
    }
}
