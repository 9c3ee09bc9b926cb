package us.zoom.proguard

/** Reports an in-meeting event (event, source, location) to the engine's usage tracking. */
object MeetingTracker {
    @JvmStatic
    fun track(event: Int, source: Int, location: Int) = nativeTrack(event, source, location)

    private external fun nativeTrack(event: Int, source: Int, location: Int)
}
