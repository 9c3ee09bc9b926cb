package us.zoom.proguard

/** The meeting's captions, as the conference engine offers them. */
class CaptionManager private constructor() {

    /** Whether this meeting can show captions at all. */
    fun isCaptionSupported(): Boolean = nativeIsCaptionSupported()

    private external fun nativeIsCaptionSupported(): Boolean

    companion object {
        val instance = CaptionManager()
    }
}
