package us.zoom.proguard

/** The audio type I chose for meetings, as [AudioTypeMgr] reads it. */
class AudioTypeHelper private constructor() {

    fun currentType(): Int = AudioTypeMgr.currentAudioType()

    companion object {
        val instance = AudioTypeHelper()
    }
}
