package us.zoom.proguard

/** A list page's receiver of the messenger's UI callbacks, registered while the page's data is up. */
interface SubUICallReceiver {
    fun register(messenger: Messenger)

    fun unregister(messenger: Messenger)
}
