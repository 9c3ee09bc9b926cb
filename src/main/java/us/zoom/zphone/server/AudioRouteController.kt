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

    /** The device has an earpiece (a phone; tablets mostly have none). */
    fun hasEarpiece(): Boolean {
        val context = us.zoom.libtools.ZmBaseApplication.getAppContext() ?: return false
        return context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY)
    }

    fun handleMeetingAudioSessionStatus(isOn: Boolean) {
        isMeetingAudioSessionOn = isOn
    }
}
