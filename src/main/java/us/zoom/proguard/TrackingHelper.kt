package us.zoom.proguard

/** The chat's usage events by event and location ids, written to the client log. */
object TrackingHelper {
    @JvmStatic
    fun trackEvent(messenger: Messenger, event: Int, location: Int) {
        Logger2.info("TrackingHelper", "event $event at $location")
    }

    @JvmStatic
    fun trackCancelEvent(messenger: Messenger, event: Int, location: Int) {
        Logger2.info("TrackingHelper", "cancel event $event at $location")
    }
}
