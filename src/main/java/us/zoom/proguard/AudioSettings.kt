package us.zoom.proguard

import us.zoom.hybridsdk.host.internal.audio.ZMAudioSessionNative

/** The meeting's audio settings, as the engine's audio session reports them. */
class AudioSettings(private val session: AudioSessionBase) {

    /** Whether the user may switch original sound on or off now. */
    val isOriginalSoundSupported: Boolean
        get() = session.isOriginalSoundChangable()

    companion object {
        val instance = AudioSettings(ZMAudioSessionNative())
    }
}
