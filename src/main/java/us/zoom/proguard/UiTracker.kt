package us.zoom.proguard

/** Reports a UI event (event, location) to the engine's usage tracking. */
object UiTracker {
    @JvmStatic
    fun track(event: Int, location: Int) = nativeTrack(event, location)

    /** A click (event, location, the clicked item). */
    @JvmStatic
    fun trackClick(event: Int, location: Int, item: Int) = nativeTrackClick(event, location, item)

    @JvmStatic
    fun trackEvent(event: Int, location: Int) = nativeTrack(event, location)

    private external fun nativeTrack(event: Int, location: Int)

    private external fun nativeTrackClick(event: Int, location: Int, item: Int)
}
