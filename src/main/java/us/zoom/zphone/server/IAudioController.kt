package us.zoom.zphone.server

/**
 * The native phone engine's audio controller (its handle); the engine reports sounds through
 * IAudioControllerEventSinkUI.
 */
class IAudioController private constructor(private val nativeHandle: Long) {
    companion object {
        /** The engine's controller, or null while it has none. */
        @JvmStatic
        fun getInstance(): IAudioController? {
            val handle = getAudioControllerImpl()
            return if (handle == 0L) null else IAudioController(handle)
        }

        @JvmStatic
        private external fun getAudioControllerImpl(): Long
    }

    /** Push-to-talk audio: 3 speaker, 4 all devices, 5 stopped. */
    fun setPttAudioMode(mode: Int): Boolean = setPttAudioModeImpl(nativeHandle, mode)

    private external fun setPttAudioModeImpl(handle: Long, mode: Int): Boolean
}
