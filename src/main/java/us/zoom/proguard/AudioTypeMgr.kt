package us.zoom.proguard

/** The audio type I chose for meetings (0 none, 1 internet audio, 2 call me, 3 chosen by the network), as the engine keeps it. */
object AudioTypeMgr {
    @JvmStatic
    fun currentAudioType(): Int = nativeGetAudioType()

    private external fun nativeGetAudioType(): Int
}
