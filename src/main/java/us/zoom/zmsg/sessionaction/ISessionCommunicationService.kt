package us.zoom.zmsg.sessionaction

import androidx.fragment.app.Fragment
import us.zoom.proguard.Event

/** Lets the pages of a chat session tell each other of an action: one emits, the subscribed fragments receive it. */
interface ISessionCommunicationService {
    fun emit(action: SessionCommunicateAction, any: Any)

    /** [block] runs for each later emit of [action] while [fragment]'s lifecycle lasts. */
    fun subscribe(action: SessionCommunicateAction, fragment: Fragment, block: suspend (Event<Any>) -> Unit)
}
