package us.zoom.proguard

/** My video in the meeting, as the conference engine keeps it. */
object VideoStatusMgr {

    /** Whether my video is on. */
    @JvmStatic
    fun isVideoStarted(): Boolean = nativeIsVideoStarted()

    /** Starts (true) or stops my video. */
    @JvmStatic
    fun switchVideo(start: Boolean) {
        nativeSwitchVideo(start)
    }

    @JvmStatic
    private external fun nativeIsVideoStarted(): Boolean

    @JvmStatic
    private external fun nativeSwitchVideo(start: Boolean)
}
