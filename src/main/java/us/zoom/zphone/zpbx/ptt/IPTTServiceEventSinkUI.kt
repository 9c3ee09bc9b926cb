/*
 * The protected On... callbacks first update CmmPttManager, then fan out to the registered
 * listeners that implement UiListenerAdapter. Most of them end with onChannelStatusChanged for the
 * same channel. Speech and caption payloads arrive as bytes and are parsed here into PttSpeechBean
 * or the caption proto. The single instance is created lazily under a lock, and its native handle
 * is made by nativeInit and freed through releaseNative.
 */
package us.zoom.zphone.zpbx.ptt

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.PttSpeakerInfo
import us.zoom.proguard.PttSpeechBean
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * Receives the native push-to-talk service's answers and events, hands them to CmmPttManager first,
 * then to the listeners (the channel page).
 */
class IPTTServiceEventSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "IPTTServiceEventSinkUI"
        private val INSTANCE: IPTTServiceEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPTTServiceEventSinkUI() }

        @JvmStatic
        fun getInstance(): IPTTServiceEventSinkUI = INSTANCE
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it uses.
     */
    interface UiListenerAdapter : ZpnsListener {
        fun onChannelLiveCaptions(sentence: PhoneProtos.CmmLiveTranscriptionSentenceProto?, channelId: String?) {}
        fun onLiveCaptionStartResult(result: Int, channelId: String?) {}
        fun onLiveCaptionStopResult(result: Int, channelId: String?) {}
        fun onChannelStatusChanged(channelId: String?) {}
        fun onSpeechUpdate(bean: PttSpeechBean?) {}
        fun onJoinChannelResult(res: Int, channelId: String?) {}
        fun onGetMicResult(res: Int, channelId: String?, speechId: Long) {}
        fun onReleaseMicResult(res: Int, channelId: String?, speechId: Long) {}
    }

    open class PTTServiceListenerAdapter : UiListenerAdapter

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Entries in mListenerList of other types are filtered out rather than cast, so they never get
     * these calls and cause no cast failure.
     */
    private fun listeners() = mListenerList.getAll().filterIsInstance<UiListenerAdapter>()

    private fun statusChanged(channelId: String?) = listeners().forEach { it.onChannelStatusChanged(channelId) }

    protected fun OnStartChannelResult(res: Int, channelId: String?) {
        Logger2.e(TAG, "OnStartChannelResult res=$res channelId=$channelId")
        CmmPttManager.onStartChannelResult(res, channelId)
        statusChanged(channelId)
    }

    protected fun OnStopChannelResult(res: Int, channelId: String?) {
        CmmPttManager.onStopChannelResult(res, channelId)
        statusChanged(channelId)
    }

    /**
     * Order is manager, then the specific result callback, then the status change, so listeners
     * run after CmmPttManager has handled the result.
     */
    protected fun OnJoinChannelResult(res: Int, channelId: String?) {
        CmmPttManager.onJoinChannelResult(res, channelId)
        listeners().forEach { it.onJoinChannelResult(res, channelId) }
        statusChanged(channelId)
    }

    protected fun OnLeaveChannelResult(res: Int, channelId: String?) {
        CmmPttManager.onLeaveChannelResult(res, channelId)
        statusChanged(channelId)
    }

    protected fun OnGetMicResult(res: Int, channelId: String?, speechId: Long) {
        CmmPttManager.onGetMicResult(res, channelId, speechId)
        listeners().forEach { it.onGetMicResult(res, channelId, speechId) }
        statusChanged(channelId)
    }

    protected fun OnReleaseMicResult(res: Int, channelId: String?, speechId: Long) {
        CmmPttManager.onReleaseMicResult(res, channelId, speechId)
        listeners().forEach { it.onReleaseMicResult(res, channelId, speechId) }
        statusChanged(channelId)
    }

    /**
     * Only CmmPttManager hears this; no listener callback or status change follows.
     */
    protected fun OnGetSpeechResult(res: Int, channelId: String?, speechId: Long) {
        CmmPttManager.onGetSpeechResult(res, channelId, speechId)
    }

    /**
     * Null or empty data gives a null bean, which still goes to the manager and listeners, and the
     * status change then carries a null channel id.
     */
    protected fun OnChannelTalkStart(data: ByteArray?) {
        val bean = toSpeech(data)
        CmmPttManager.onChannelTalkStart(bean)
        listeners().forEach { it.onSpeechUpdate(bean) }
        statusChanged(bean?.getChannelId())
    }

    protected fun OnChannelTalkEnd(data: ByteArray?) {
        val bean = toSpeech(data)
        CmmPttManager.onChannelTalkEnd(bean)
        listeners().forEach { it.onSpeechUpdate(bean) }
        statusChanged(bean?.getChannelId())
    }

    /**
     * The channel and member updates reach CmmPttManager only; listeners are not called from here.
     */
    protected fun OnChannelUpdated() {
        CmmPttManager.onChannelUpdated()
    }

    protected fun OnChannelMembersUpdated(channelId: String?, activeMemberCount: Int) {
        CmmPttManager.onChannelMembersUpdated(channelId, activeMemberCount)
    }

    /**
     * Only null data skips parsing; an empty array is handed to parseFrom, unlike in toSpeech.
     */
    protected fun OnChannelLiveCaptions(data: ByteArray?, channelId: String?) {
        val sentence = if (data == null) null else PhoneProtos.CmmLiveTranscriptionSentenceProto.parseFrom(data)
        CmmPttManager.onChannelLiveCaptions(sentence, channelId)
        listeners().forEach { it.onChannelLiveCaptions(sentence, channelId) }
    }

    /**
     * The caption start and stop results skip CmmPttManager and go to listeners only, with no
     * status change.
     */
    protected fun OnLiveCaptionStartResult(res: Int, channelId: String?) {
        listeners().forEach { it.onLiveCaptionStartResult(res, channelId) }
    }

    protected fun OnLiveCaptionStopResult(res: Int, channelId: String?) {
        listeners().forEach { it.onLiveCaptionStopResult(res, channelId) }
    }

    /**
     * Copies speechId and channelId, plus the speaker's userId, userName and jid, from the proto
     * into the bean.
     */
    private fun toSpeech(data: ByteArray?): PttSpeechBean? {
        if (data == null || data.isEmpty()) return null
        val proto = PhoneProtos.PTTSpeechProto.parseFrom(data)
        return PttSpeechBean(proto.speechId, proto.channelId, PttSpeakerInfo(proto.userId, proto.userName, proto.jid))
    }
}
