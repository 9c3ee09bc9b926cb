package com.belrozo.videobox.confapp

/** A conference instance's video session, as the engine keeps it. */
class VideoSessionMgr(private val confInstType: Int) {

    /** Whether joining no longer asks to confirm the video privacy (the preview is not shown again). */
    fun setNeverConfirmVideoPrivacyWhenJoinMeeting(never: Boolean) =
        nativeSetNeverConfirmVideoPrivacyWhenJoinMeeting(confInstType, never)

    private external fun nativeSetNeverConfirmVideoPrivacyWhenJoinMeeting(confInstType: Int, never: Boolean)
}
