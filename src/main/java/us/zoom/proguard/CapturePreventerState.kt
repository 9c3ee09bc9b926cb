package us.zoom.proguard

/** Whether screenshots and recordings of the app's windows are blocked right now. */
sealed class CapturePreventerState {
    /** Capture is allowed. */
    object Allowed : CapturePreventerState()

    /** The user shares the screen, so capture must stay allowed. */
    object ScreenShare : CapturePreventerState()

    /** Windows are marked secure: capture shows nothing. */
    object Prevented : CapturePreventerState()

    /** The preventer is not running; windows are left as they are. */
    object Stopped : CapturePreventerState()
}
