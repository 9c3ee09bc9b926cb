package us.zoom.proguard

/** One-shot requests of the bottom toolbar to the screen that hosts it. */
sealed class ToolbarEvent {
    /** The user ends or leaves the meeting. */
    class RequestEndMeeting : ToolbarEvent()

    /** The microphone permission is needed; the grant comes back with [requestCode]. */
    class RequestMicPermission(val requestCode: Int) : ToolbarEvent()

    /** The camera permission is needed; the grant comes back with [requestCode]. */
    class RequestCamPermission(val requestCode: Int) : ToolbarEvent()

    /** The video effects page opens. */
    class LaunchVideoEffects : ToolbarEvent()
}
