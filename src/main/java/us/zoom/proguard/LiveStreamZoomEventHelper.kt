package us.zoom.proguard

/** The meeting's live stream to an event's lobby, as the conference engine keeps it. */
object LiveStreamZoomEventHelper {

    @JvmStatic
    fun isStreaming(): Boolean = nativeIsStreamingToEventLobby()

    /** The event whose lobby the stream goes to ("" when none). */
    @JvmStatic
    fun eventName(): String = nativeGetEventName() ?: ""

    @JvmStatic
    private external fun nativeIsStreamingToEventLobby(): Boolean

    @JvmStatic
    private external fun nativeGetEventName(): String?
}
