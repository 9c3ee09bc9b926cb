package us.zoom.proguard

/** Reports a UI event (event, location) to the engine's usage tracking. */
object UiTracker {
    @JvmStatic
    fun track(event: Int, location: Int) = nativeTrack(event, location)

    private external fun nativeTrack(event: Int, location: Int)
}
