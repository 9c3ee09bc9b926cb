package us.zoom.proguard

/** My video in the meeting and the meeting's focus mode, as the conference engine keeps them. */
object VideoManager {

    @JvmStatic
    fun isVideoOn(): Boolean = VideoStatusMgr.isVideoStarted()

    @JvmStatic
    fun setVideoOn(on: Boolean) {
        VideoStatusMgr.switchVideo(on)
    }

    /** In focus mode only the host sees everyone's video. */
    @JvmStatic
    fun isFocusModeOn(confInstInfo: ConfInstInfo): Boolean = nativeIsFocusModeOn(confInstInfo.confInstType)

    @JvmStatic
    private external fun nativeIsFocusModeOn(confInstType: Int): Boolean
}
