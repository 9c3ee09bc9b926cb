/*
 * Wraps a native push-to-talk handle: each public method passes the stored handle to its matching
 * external function. The channel getters turn the returned bytes into PTTChannelProto through
 * parse. Requests such as start, join or get mic return only a Boolean from the native call, and
 * their results arrive later as events on IPTTServiceEventSinkUI, which forwards them to
 * CmmPttManager and the channel page.
 */
package us.zoom.zphone.zpbx.ptt

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2

/**
 * The native phone engine's push-to-talk service, a wrapper over its handle (from the PBX module).
 * The engine answers the channel and mic requests through IPTTServiceEventSinkUI.
 */
class IPTTService(private val nativeHandle: Long) {

    fun loadChannelList() = loadChannelListImpl(nativeHandle)

    fun getChannelCount(): Int = getChannelCountImpl(nativeHandle)

    /**
     * Null when the engine returns no bytes, an empty array or bytes that do not parse, as with
     * the other channel getters.
     */
    fun getChannelByIndex(index: Int): PhoneProtos.PTTChannelProto? = parse(getChannelByIndexImpl(nativeHandle, index))

    fun getChannelById(channelId: String): PhoneProtos.PTTChannelProto? = parse(getChannelByIdImpl(nativeHandle, channelId))

    fun getJoinedChannel(): PhoneProtos.PTTChannelProto? = parse(getJoinedChannelImpl(nativeHandle))

    /** 0 stopped, 1 starting, 2 started, 3 joining, 4 joined, 5 leaving (as the channel page shows them). */
    fun getChannelStatus(channelId: String): Int = getChannelStatusImpl(nativeHandle, channelId)

    /**
     * The Boolean is the native call's immediate return; the start result comes later through
     * OnStartChannelResult on the event sink, and it has the same channelId.
     */
    fun startChannel(channelId: String): Boolean = startChannelImpl(nativeHandle, channelId)

    fun stopChannel(channelId: String): Boolean = stopChannelImpl(nativeHandle, channelId)

    /**
     * Answered later by OnJoinChannelResult, which goes to CmmPttManager and then to the
     * listeners.
     */
    fun joinChannel(channelId: String): Boolean = joinChannelImpl(nativeHandle, channelId)

    fun leaveChannel(channelId: String): Boolean = leaveChannelImpl(nativeHandle, channelId)

    /**
     * The granted speechId arrives with OnGetMicResult; releaseMic and getSpeech take a speechId
     * as well.
     */
    fun getMic(channelId: String): Boolean = getMicImpl(nativeHandle, channelId)

    fun releaseMic(channelId: String, speechId: Long): Boolean = releaseMicImpl(nativeHandle, channelId, speechId)

    fun getSpeech(channelId: String, speechId: Long): Boolean = getSpeechImpl(nativeHandle, channelId, speechId)

    /** Whole seconds one talk may last. */
    fun getMaxSpeakingDuration(): Int = getMaxSpeakingDurationImpl(nativeHandle)

    fun updateLiveCaptionOption(channelId: String, isOpen: Boolean): Boolean =
        updateLiveCaptionOptionImpl(nativeHandle, channelId, isOpen)

    /**
     * lazyMode, delayMillis and invokeReason go through unchanged, and the engine's int comes back
     * as is.
     */
    fun syncPTTChannel(lazyMode: Boolean, delayMillis: Int, invokeReason: Int): Int =
        syncPTTChannelImpl(nativeHandle, lazyMode, delayMillis, invokeReason)

    /**
     * The proto is sent as its serialized bytes.
     */
    fun setPTTPushInfo(info: PhoneProtos.PTTPushInfoProto) = setPTTPushInfoImpl(nativeHandle, info.toByteArray())

    fun refresh() = refreshImpl(nativeHandle)

    fun release() = releaseImpl(nativeHandle)

    fun cleanup() = cleanupImpl(nativeHandle)

    /**
     * Null and empty arrays return null without parsing. A parse exception is logged and also
     * gives null, so callers see one outcome for all three cases.
     */
    private fun parse(data: ByteArray?): PhoneProtos.PTTChannelProto? {
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.PTTChannelProto.parseFrom(data)
        } catch (e: Exception) {
            Logger2.e("IPTTService", "channel parse failed: $e")
            null
        }
    }

    private external fun loadChannelListImpl(handle: Long)
    private external fun getChannelCountImpl(handle: Long): Int
    private external fun getChannelByIndexImpl(handle: Long, index: Int): ByteArray?
    private external fun getChannelByIdImpl(handle: Long, channelId: String): ByteArray?
    private external fun getJoinedChannelImpl(handle: Long): ByteArray?
    private external fun getChannelStatusImpl(handle: Long, channelId: String): Int
    private external fun startChannelImpl(handle: Long, channelId: String): Boolean
    private external fun stopChannelImpl(handle: Long, channelId: String): Boolean
    private external fun joinChannelImpl(handle: Long, channelId: String): Boolean
    private external fun leaveChannelImpl(handle: Long, channelId: String): Boolean
    private external fun getMicImpl(handle: Long, channelId: String): Boolean
    private external fun releaseMicImpl(handle: Long, channelId: String, speechId: Long): Boolean
    private external fun getSpeechImpl(handle: Long, channelId: String, speechId: Long): Boolean
    private external fun getMaxSpeakingDurationImpl(handle: Long): Int
    private external fun updateLiveCaptionOptionImpl(handle: Long, channelId: String, isOpen: Boolean): Boolean
    private external fun syncPTTChannelImpl(handle: Long, lazyMode: Boolean, delayMillis: Int, invokeReason: Int): Int
    private external fun setPTTPushInfoImpl(handle: Long, data: ByteArray)
    private external fun refreshImpl(handle: Long)
    private external fun releaseImpl(handle: Long)
    private external fun cleanupImpl(handle: Long)
}
