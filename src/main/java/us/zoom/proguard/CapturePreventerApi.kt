package us.zoom.proguard

/** What the meeting engine says about blocking capture. */
interface CapturePreventerApi {
    /** The feature is on for this account. */
    fun isEnabled(): Boolean

    /** The current meeting asks to block screenshots and recordings. */
    fun isCapturePrevented(): Boolean

    /** The user is sharing the screen. */
    fun isScreenShareActive(): Boolean
}
