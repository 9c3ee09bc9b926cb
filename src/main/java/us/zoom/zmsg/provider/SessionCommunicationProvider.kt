/*
 * Implements ISessionCommunicationService by handing every emit and subscribe call, arguments
 * unchanged, to the shared SessionCommunicationLCenter instance, so all providers reach one
 * center.
 */
package us.zoom.zmsg.provider

import androidx.fragment.app.Fragment
import us.zoom.proguard.Event
import us.zoom.zmsg.sessionaction.ISessionCommunicationService
import us.zoom.zmsg.sessionaction.SessionCommunicateAction
import us.zoom.zmsg.view.action.SessionCommunicationLCenter

class SessionCommunicationProvider: ISessionCommunicationService {

    /**
     * The payload is typed Any, so nothing here checks what subscribers will read back from it.
     */
    override fun emit(action: SessionCommunicateAction, any: Any) {
        SessionCommunicationLCenter.instance.emit(action,any)
    }

    override fun subscribe(
        action: SessionCommunicateAction,
        fragment: Fragment, block: suspend (Event<Any>) -> Unit
    ) {
        SessionCommunicationLCenter.instance.subscribe(action,fragment,block)
    }
}
