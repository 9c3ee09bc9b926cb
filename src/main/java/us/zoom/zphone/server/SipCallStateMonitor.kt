package us.zoom.zphone.server

import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/**
 * Tells pages when the phone goes from no call to a call and back; the call manager feeds it each
 * time the engine's call list changes. Repeated reports of the same state are not passed on.
 */
class SipCallStateMonitor {
    interface Listener : ZpnsListener {
        fun onCallStarted()

        fun onCallEnded()
    }

    private val listeners = ZpnsListenerList()
    private var inCall = false

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun isInCall(): Boolean = inCall

    fun onCallStateChanged(hasCall: Boolean) {
        if (hasCall == inCall) return
        inCall = hasCall
        for (listener in listeners.getAll()) {
            if (hasCall) (listener as Listener).onCallStarted() else (listener as Listener).onCallEnded()
        }
    }
}
