/*
 * Passes the native audio file player's events to listeners: the engine calls OnPlayTerminated,
 * OnPlayProgressChanged and OnPlayStatus, and each loops over the shared list and calls the
 * matching PlayerEventListener method. Each dispatch casts every listener without checking, so
 * every listener added here must implement PlayerEventListener.
 */
package us.zoom.zphone.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener

/**
 * Sink of the native audio file player: hands its terminated, progress and status events to every
 * registered listener, in registration order.
 */
class ISIPAudioFilePlayerEventSinkListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "ISIPAudioFilePlayerEventSinkListenerUI"

        @JvmStatic
        val instance: ISIPAudioFilePlayerEventSinkListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPAudioFilePlayerEventSinkListenerUI()
        }
    }

    interface PlayerEventListener : ZpnsListener {
        fun onPlayTerminated()
        fun onPlayProgressChanged(current_position: Int)
        fun onPlayStatus(status: Int, error_code: Int)
    }

    open class SimpleListener : PlayerEventListener {
        override fun onPlayTerminated() {}
        override fun onPlayProgressChanged(current_position: Int) {}
        override fun onPlayStatus(status: Int, errorCode: Int) {}
    }

    /**
     * The native counterpart is made by init, which addListener runs, and freed by nativeUninit
     * only while its handle is nonzero.
     */
    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun OnPlayTerminated() {
        Logger2.info(TAG, "OnPlayTerminated")
        for (listener in mListenerList.getAll()) {
            (listener as PlayerEventListener).onPlayTerminated()
        }
    }

    /**
     * Progress is not logged; terminated and status events are.
     */
    protected fun OnPlayProgressChanged(current_position: Int) {
        for (listener in mListenerList.getAll()) {
            (listener as PlayerEventListener).onPlayProgressChanged(current_position)
        }
    }

    protected fun OnPlayStatus(status: Int, error_code: Int) {
        Logger2.info(TAG, "OnPlayStatus %d, %d", status, error_code)
        for (listener in mListenerList.getAll()) {
            (listener as PlayerEventListener).onPlayStatus(status, error_code)
        }
    }
}
