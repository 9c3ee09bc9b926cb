package us.zoom.proguard

/** My audio in the meeting, as the conference engine keeps it: joined or not, held, muted, by phone. */
object AudioManager {

    @JvmStatic
    fun isAudioConnected(): Boolean = nativeIsAudioConnected()

    /** The host put my audio on hold (waiting room, breakout move). */
    @JvmStatic
    fun isOnHold(): Boolean = nativeIsAudioOnHold()

    @JvmStatic
    fun isMuted(): Boolean = nativeIsMuted()

    /** My audio comes over a phone call rather than the device's microphone. */
    @JvmStatic
    fun isTelephony(): Boolean = nativeIsTelephony()

    @JvmStatic
    fun setMuted(muted: Boolean) {
        nativeSetMuted(muted)
    }

    /** Joins the meeting's audio over the device's microphone. */
    @JvmStatic
    fun join() {
        nativeJoinVoip()
    }

    @JvmStatic
    fun leave() {
        nativeLeaveAudio()
    }

    @JvmStatic
    private external fun nativeIsAudioConnected(): Boolean

    @JvmStatic
    private external fun nativeIsAudioOnHold(): Boolean

    @JvmStatic
    private external fun nativeIsMuted(): Boolean

    @JvmStatic
    private external fun nativeIsTelephony(): Boolean

    @JvmStatic
    private external fun nativeSetMuted(muted: Boolean)

    @JvmStatic
    private external fun nativeJoinVoip()

    @JvmStatic
    private external fun nativeLeaveAudio()
}
