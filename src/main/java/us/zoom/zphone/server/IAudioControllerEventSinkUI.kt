/*
 * Passes the native audio controller's sound events on: the engine calls the protected On*
 * methods, and each hands the event to every listed listener that implements
 * AudioControllerListener. The native side comes into being when the first listener is added,
 * because addListener runs init first; nativeUninit frees it only while its handle is nonzero.
 */
package us.zoom.zphone.server

import us.zoom.proguard.ZpnsListener

/** Receives the native audio controller's sound events (a sound started or not, a sound ended). */
class IAudioControllerEventSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        /**
         * Built once, under a lock, on first use, so every caller shares one listener list and one
         * native handle.
         */
        private val INSTANCE: IAudioControllerEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IAudioControllerEventSinkUI() }

        @JvmStatic
        fun getInstance(): IAudioControllerEventSinkUI = INSTANCE
    }

    interface AudioControllerListener : ZpnsListener {
        fun OnSoundPlayResult(vType: Int, handle: Int, res: Boolean)
        fun OnSoundPlayEnd(handle: Int)
    }

    open class AudioControllerListenerAdapter : AudioControllerListener {
        override fun OnSoundPlayResult(vType: Int, handle: Int, res: Boolean) {}
        override fun OnSoundPlayEnd(handle: Int) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Listeners of other types in the list are skipped rather than cast.
     */
    protected fun OnSoundPlayResult(vType: Int, handle: Int, res: Boolean) {
        mListenerList.getAll().filterIsInstance<AudioControllerListener>().forEach { it.OnSoundPlayResult(vType, handle, res) }
    }

    protected fun OnSoundPlayEnd(handle: Int) {
        mListenerList.getAll().filterIsInstance<AudioControllerListener>().forEach { it.OnSoundPlayEnd(handle) }
    }
}
