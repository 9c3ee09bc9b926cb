package us.zoom.zmsg.list

import java.util.LinkedHashSet

/**
 * BackEventDispatcher: dispatch back to listeners according to their lifecycle.
 */
class BackEventDispatcher : TabLifecycle<BackEventListener>() {
    /**
     * Insertion order sets dispatch priority, and re-adding a listener keeps its original
     * position.
     */
    private val listeners = LinkedHashSet<BackEventListener>()

    override fun addBackEventListener(listener: BackEventListener) {
        listeners.add(listener)
    }

    /**
     * Returns true if a back is handled.
     */
    fun dispatchBack(): Boolean {
        for (listener in listeners) {
            // Only listeners at least VISIBLE are asked. The first one that returns true stops
            // dispatch.
            if (listener.currentState.atLeast(State.VISIBLE) && listener.onBack()) {
                return true
            }
        }
        return false
    }

    /**
     * Clears all listeners.
     */
    fun clearListeners() {
        listeners.clear()
    }

    override fun removeBackEventListener(listener: BackEventListener) {
        listeners.remove(listener)
    }
}
