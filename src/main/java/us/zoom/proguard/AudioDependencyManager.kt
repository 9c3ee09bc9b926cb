package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's audio, as the engine runs it. */
class AudioDependencyManager private constructor() {
    private val audioApi = AudioApi()

    fun getAudioApi(): AudioApi = audioApi

    companion object {
        private val instance = AudioDependencyManager()

        @JvmStatic
        fun getInstance(): AudioDependencyManager = instance
    }
}

/** The meeting's audio output. */
class AudioApi {
    /** 0 speaker, 1 earpiece, 2 wired headset, 3 bluetooth. */
    fun getAudioSourceType(): Int =
        nativeGetAudioSourceType(ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType)

    companion object {
        @JvmStatic
        private external fun nativeGetAudioSourceType(confInstType: Int): Int
    }
}
