package us.zoom.proguard

/** The meeting toolbar's rules for its buttons that an embedding app may change. */
interface ToolbarAPI {
    fun canShowClaimHostRoleBtn(): Boolean

    fun canShowLeaveAudioBtn(): Boolean

    fun canShowQaBtn(): Boolean
}

/** My audio's state beyond connected or not: whether leaving the audio is blocked (the meeting requires it). */
class AudioStateHelper private constructor() {
    fun isLeaveAudioBlocked(): Boolean = nativeIsLeaveAudioBlocked()

    private external fun nativeIsLeaveAudioBlocked(): Boolean

    companion object {
        private val instance = AudioStateHelper()

        @JvmStatic
        fun getInstance(): AudioStateHelper = instance
    }
}
