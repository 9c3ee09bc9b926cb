/*
 * Keeps one shared list of contact-group callbacks that pages add and remove while the engine's
 * events walk the list.
 */
package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.ptapp.callback.ZoomMessengerBuddyGroupUI

/** The pages' callbacks for the engine's contact-group events (ZoomMessengerBuddyGroupUI). */
class BuddyGroupUIHolder private constructor() {
    /**
     * With a copy-on-write list, a listener added or removed during a walk only shows up in later
     * walks.
     */
    private val listeners = CopyOnWriteArrayList<ZoomMessengerBuddyGroupUI.ZoomMessengerBuddyGroupUICallback>()

    fun addListener(listener: ZoomMessengerBuddyGroupUI.ZoomMessengerBuddyGroupUICallback) {
        // addIfAbsent keeps a listener from being registered twice, so it never hears one event
        // twice.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ZoomMessengerBuddyGroupUI.ZoomMessengerBuddyGroupUICallback) {
        listeners.remove(listener)
    }

    /**
     * The live list is returned, not a copy. Each iteration sees a snapshot.
     */
    fun getListeners(): List<ZoomMessengerBuddyGroupUI.ZoomMessengerBuddyGroupUICallback> = listeners

    companion object {
        /**
         * Created eagerly, once, when the companion is first used.
         */
        private val instance = BuddyGroupUIHolder()

        @JvmStatic
        fun getInstance(): BuddyGroupUIHolder = instance
    }
}
