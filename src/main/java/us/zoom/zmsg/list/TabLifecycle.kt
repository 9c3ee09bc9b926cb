/*
 * A base tab event source whose State values are ordered DESTROYED, CREATED, VISIBLE for lifecycle
 * comparisons.
 */
package us.zoom.zmsg.list

import us.zoom.proguard.TabEventSource
import us.zoom.proguard.TabListener

abstract class TabLifecycle<Listener : TabListener>: TabEventSource<Listener> {

    enum class State {
        DESTROYED,
        CREATED,
        VISIBLE;

        /**
         * Compares by declaration order: VISIBLE.atLeast(CREATED) is true, while
         * CREATED.atLeast(VISIBLE) is false.
         */
        fun atLeast(state: State): Boolean {
            return ordinal >= state.ordinal
        }
    }

}
