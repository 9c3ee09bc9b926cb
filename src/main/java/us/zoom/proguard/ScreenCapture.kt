package us.zoom.proguard

/** A screen capture over a media projection, run on the screen share's work thread. */
interface ScreenCapture {
    /** Builds the virtual display that feeds the capture. */
    fun constructVirtualDisplay()

    /** The work thread stops: its readers are closed. */
    fun onWorkThreadStop()

    /** The share stops: the display and the readers go. */
    fun stop()

    /** Starts capturing, on the work thread. */
    fun start() = constructVirtualDisplay()

    /** The work thread's loop ended. */
    fun release() = onWorkThreadStop()
}
