package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners of one kind, each held once, told in the order they were added. A listener may
 * remove itself while being told.
 */
class ListenerSet<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun addListener(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: T) {
        listeners.remove(listener)
    }

    fun forEachListener(action: (T) -> Unit) {
        listeners.forEach(action)
    }
}
