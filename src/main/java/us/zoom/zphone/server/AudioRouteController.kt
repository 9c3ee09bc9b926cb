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

    /** Hears when a phone call becomes active and when none is left. */
    interface CallStateListener {
        fun onCallActive()
        fun onCallIdle()
    }

    private val callStateListeners = HashMap<CallStateListener, SipCallStateMonitor.Listener>()

    fun addListener(listener: CallStateListener) {
        if (callStateListeners.containsKey(listener)) return
        val monitorListener = object : SipCallStateMonitor.Listener {
            override fun onCallStarted() = listener.onCallActive()
            override fun onCallEnded() = listener.onCallIdle()
        }
        callStateListeners[listener] = monitorListener
        CmmSIPCallManager.getInstance().addCallStateListener(monitorListener)
    }

    fun removeListener(listener: CallStateListener) {
        callStateListeners.remove(listener)?.let { CmmSIPCallManager.getInstance().removeCallStateListener(it) }
    }

    private fun audioManager(): android.media.AudioManager? =
        us.zoom.libtools.ZmBaseApplication.getAppContext()?.getSystemService(android.content.Context.AUDIO_SERVICE)
            as? android.media.AudioManager

    fun setSpeakerphoneOn(on: Boolean) {
        audioManager()?.isSpeakerphoneOn = on
    }

    /** The audio can go elsewhere than the speaker: an earpiece or a headset is there. */
    fun isRouteAvailable(): Boolean = hasEarpiece() || audioroute.device.HeadsetUtil.getInstance().isWiredHeadsetOn() ||
        audioroute.device.HeadsetUtil.getInstance().isBluetoothHeadsetOn()

    fun isBTStarted(): Boolean = audioManager()?.isBluetoothScoOn == true

    fun isBluetoothHeadsetOn(): Boolean = audioroute.device.HeadsetUtil.getInstance().isBluetoothHeadsetOn()
}
