package us.zoom.proguard

/** Where a tab's listeners register for back events. */
interface TabEventSource<Listener : TabListener> {
    fun addBackEventListener(listener: Listener)
    fun removeBackEventListener(listener: Listener)
}
