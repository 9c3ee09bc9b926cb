/*
 * Keeps one list of phone-event listeners shared by the whole process: pages subclass
 * SIPCallListener, register with add, and dispatch runs one chosen callback on each registered
 * listener.
 */
package us.zoom.zphone.server

import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/** The phone service's own events (service state, calls, call history) for the phone pages. */
object CmmSIPCallListener {
    /**
     * Every callback does nothing by default, so a subclass overrides only the events it handles.
     */
    open class SIPCallListener : ZpnsListener {
        open fun onSipServiceStateChanged() {}
        open fun onCallStateUpdated() {}
        open fun onCallHistoryChanged() {}
        open fun onCallHistorySynced() {}
    }

    private val listeners = ZpnsListenerList()

    @JvmStatic
    fun add(listener: SIPCallListener?) {
        // A null listener is ignored.
        if (listener != null) listeners.add(listener)
    }

    @JvmStatic
    fun remove(listener: SIPCallListener?) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun dispatch(event: (SIPCallListener) -> Unit) {
        // Entries that are not SIPCallListener are skipped; the lambda picks the callback, e.g.
        // dispatch { it.onCallStateUpdated() }.
        listeners.getAll().filterIsInstance<SIPCallListener>().forEach(event)
    }
}
