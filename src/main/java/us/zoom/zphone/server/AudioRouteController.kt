package us.zoom.zphone.server

/**
 * Keeps the phone call's audio route. While a meeting holds the audio session the call's route is
 * the meeting's, so the controller only records that the session is on.
 */
class AudioRouteController private constructor() {
    companion object {
        private val INSTANCE: AudioRouteController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioRouteController() }

        @JvmStatic
        fun getInstance(): AudioRouteController = INSTANCE
    }

    var isMeetingAudioSessionOn: Boolean = false
        private set

    fun handleMeetingAudioSessionStatus(isOn: Boolean) {
        isMeetingAudioSessionOn = isOn
    }
}
