package us.zoom.proguard

import us.zoom.zphone.server.ISIPAudioFilePlayerEventSinkListenerUI

/**
 * The phone engine's audio file player (greetings, recordings): a native player, created on demand,
 * whose events come through ISIPAudioFilePlayerEventSinkListenerUI. Without a native player every
 * call does nothing and the queries answer false or 0.
 */
class SipAudioFilePlayer private constructor() {
    companion object {
        private val INSTANCE: SipAudioFilePlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SipAudioFilePlayer() }

        @JvmStatic
        fun getInstance(): SipAudioFilePlayer = INSTANCE
    }

    private var nativeHandle: Long = 0L

    /** Creates the native event sink the player reports to. */
    fun initialize() {
        ISIPAudioFilePlayerEventSinkListenerUI.instance.init()
    }

    fun createPlayer() {
        if (nativeHandle == 0L) {
            nativeHandle = createPlayerImpl(ISIPAudioFilePlayerEventSinkListenerUI.instance.getMNativeHandler())
        }
    }

    fun isInitialized(): Boolean = nativeHandle != 0L

    fun isPlaying(): Boolean = nativeHandle != 0L && isPlayingImpl(nativeHandle)

    fun playUrl(url: String, startPosition: Int, encryptionMetadata: String, escroweeUid: String): Boolean =
        nativeHandle != 0L && playUrlImpl(nativeHandle, url, startPosition, encryptionMetadata, escroweeUid)

    fun playFile(filePath: String): Boolean = nativeHandle != 0L && playFileImpl(nativeHandle, filePath)

    fun pause() {
        if (nativeHandle != 0L) pauseImpl(nativeHandle)
        isPaused = isPrepared
    }

    fun resume() {
        if (nativeHandle != 0L) resumeImpl(nativeHandle)
        isPaused = false
    }

    fun stop() {
        if (nativeHandle != 0L) stopImpl(nativeHandle)
        isPrepared = false
        isPaused = false
    }

    /** True from a started [play] until [stop] or [release]: the player holds a source it can resume. */
    var isPrepared = false
        private set

    /** True while a prepared source is paused. */
    var isPaused = false
        private set

    /** The playing position in seconds. */
    val position: Int
        get() = getCurrentPosition() / 1000

    /** Streams [url] from its start, creating the player first when needed. */
    fun play(url: String, encryptionMetadata: String, escroweeUid: String): Boolean {
        createPlayer()
        isPrepared = playUrl(url, 0, encryptionMetadata, escroweeUid)
        isPaused = false
        return isPrepared
    }

    fun seekTo(position: Int) {
        if (nativeHandle != 0L) seekToImpl(nativeHandle, position)
    }

    fun getCurrentPosition(): Int = if (nativeHandle == 0L) 0 else getCurrentPositionImpl(nativeHandle)

    fun getDuration(): Long = if (nativeHandle == 0L) 0L else getDurationImpl(nativeHandle)

    fun release() {
        if (nativeHandle != 0L) {
            releaseImpl(nativeHandle)
            nativeHandle = 0L
        }
        isPrepared = false
        isPaused = false
    }

    fun addListener(listener: ISIPAudioFilePlayerEventSinkListenerUI.PlayerEventListener?) {
        ISIPAudioFilePlayerEventSinkListenerUI.instance.addListener(listener)
    }

    fun removeListener(listener: ISIPAudioFilePlayerEventSinkListenerUI.PlayerEventListener?) {
        ISIPAudioFilePlayerEventSinkListenerUI.instance.removeListener(listener)
    }

    private external fun createPlayerImpl(sinkHandle: Long): Long
    private external fun isPlayingImpl(nativeHandle: Long): Boolean
    private external fun playUrlImpl(nativeHandle: Long, url: String, startPosition: Int, encryptionMetadata: String, escroweeUid: String): Boolean
    private external fun playFileImpl(nativeHandle: Long, filePath: String): Boolean
    private external fun pauseImpl(nativeHandle: Long)
    private external fun resumeImpl(nativeHandle: Long)
    private external fun stopImpl(nativeHandle: Long)
    private external fun seekToImpl(nativeHandle: Long, position: Int)
    private external fun getCurrentPositionImpl(nativeHandle: Long): Int
    private external fun getDurationImpl(nativeHandle: Long): Long
    private external fun releaseImpl(nativeHandle: Long)
}
