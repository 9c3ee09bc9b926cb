/*
 * Keeps a list of listeners and forwards the view manager's two events to each of them, in the
 * order they registered.
 */
package us.zoom.proguard

import us.zoom.zapp.view.AppsContainerLayout

/** Who hears a view manager: the app displayed changed, an app was closed. */
class ZappViewManagerCallback {
    interface Listener {
        fun onDisplayedAppChanged(toContainer: AppsContainerLayout, fromContainer: AppsContainerLayout?) {}
        fun onAppRemoved(appId: String) {}
    }

    private val listeners = mutableListOf<Listener>()

    /**
     * A listener already in the list (by equals) is not added twice, so it hears each event once.
     */
    fun register(listener: Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Walks a copy of the list, so a listener may unregister itself during a callback; a listener
     * added meanwhile hears only later events.
     */
    fun dispatchDisplayedAppChanged(to: AppsContainerLayout, from: AppsContainerLayout?) =
        listeners.toList().forEach { it.onDisplayedAppChanged(to, from) }

    fun dispatchAppRemoved(appId: String) = listeners.toList().forEach { it.onAppRemoved(appId) }
}
