/*
 * Connects ConfUIMessageCenter's dispatcher to ConfUIProxyListener instances. Each (owner,
 * listener) pair gets one lambda that forwards only messages whose command type is in the set
 * given at registration, wrapped as a ConfUICommand.
 */
package us.zoom.proguard

import com.belrozo.videobox.conference.context.ZmUISessionType
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType

/**
 * Hands the conference's UI commands (ConfUIMessageCenter) of the registered types to a screen's
 * listener while it is registered. One registration per owner and listener.
 */
class ConfUIListenerManager private constructor() {
    /**
     * Keeps each registered lambda so that removal can hand the dispatcher the very same function
     * object.
     */
    private val receivers = HashMap<Pair<Any, ConfUIProxyListener<*>>, (ConfUICmdMessage) -> Unit>()

    fun addConfUIListener(owner: Any, sessionType: ZmUISessionType, listener: ConfUIProxyListener<*>, types: Set<ZmConfUICmdType>) {
        val key = owner to listener
        // An existing pair is ignored, so a second call with a different type set keeps the first
        // set.
        if (receivers.containsKey(key)) return
        val receiver: (ConfUICmdMessage) -> Unit = { message ->
            if (message.cmd.type in types) listener.handleUICommand(ConfUICommand<Any?>(message.cmd, message.data))
        }
        receivers[key] = receiver
        ConfUIMessageCenter.getInstance().getDispatcher().addReceiver(receiver)
    }

    fun removeConfUIListener(owner: Any, sessionType: ZmUISessionType, listener: ConfUIProxyListener<*>, types: Set<ZmConfUICmdType>, removeAll: Boolean) {
        // Removes the stored lambda from both the map and the dispatcher; a pair that was never
        // added leaves both unchanged.
        receivers.remove(owner to listener)?.let { ConfUIMessageCenter.getInstance().getDispatcher().removeReceiver(it) }
    }

    companion object {
        @JvmStatic
        val instance = ConfUIListenerManager()
    }
}
