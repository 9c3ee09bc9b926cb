package us.zoom.zphone.zpbx.ptt

/** The channel's audio modes, set through CmmPttAudioMgr as talks start and end. */
object PttAudioHelper {
    /** Someone talks to us: play on the speaker route. */
    fun enableSpeaker() {
        CmmPttAudioMgr.enablePttAudioSpeaker()
    }

    /** We got the mic: audio on all devices. */
    fun onMicAcquired() {
        CmmPttAudioMgr.enablePttAudioDeviceAll()
    }

    /** Nobody talks any more: the PTT audio stops (unless a call or compliance recording needs it). */
    fun restoreAudio() {
        CmmPttAudioMgr.stopPttAudioDeviceAll()
    }

    fun release() {
        CmmPttAudioMgr.resetAudioDevice()
    }

    fun onChannelJoined() {
        CmmPttAudioMgr.updateAudioDevice()
    }

    fun onChannelUpdated() {
        CmmPttAudioMgr.updateAudioDevice()
    }
}
