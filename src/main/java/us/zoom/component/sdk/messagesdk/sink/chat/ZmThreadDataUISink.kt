/*
 * Forwards thread, comment and emoji callbacks to the observers registered with a single
 * ZmSinkDispatcher, logging each call before dispatch. Nothing is decoded here. The thread and
 * comment byte arrays reach observers undecoded, and every other argument, nulls included, passes
 * through unchanged. Observers take part only between their observe and unobserve calls.
 */
package us.zoom.component.sdk.messagesdk.sink.chat

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ZmThreadDataUIObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * A single object instance, so all callers share one dispatcher and the same set of observers.
 */
object ZmThreadDataUISink : ObservableSink<ZmThreadDataUIObserver> {
    private const val TAG = "ZmThreadDataUISink"

    private val dispatcher = ZmSinkDispatcher<ZmThreadDataUIObserver>(TAG)

    fun OnGetThreadData(data: ByteArray?) {
        // Only the byte count is logged, 0 for a null array, never the contents.
        Logger2.info(TAG, "OnGetThreadData called, data size: ${data?.size ?: 0}")
        // Here this is the observer receiving the lambda, so the same-named observer method is
        // called rather than this one.
        dispatchToObservers { this.OnGetThreadData(data) }
    }

    fun OnGetCommentData(data: ByteArray?) {
        Logger2.info(TAG, "OnGetCommentData called, data size: ${data?.size ?: 0}")
        dispatchToObservers { this.OnGetCommentData(data) }
    }

    /**
     * The channel, thread id and request id are passed on as given, even when null.
     */
    fun OnThreadContextSynced(channel: String?, threadId: String?, xmsReqId: String?) {
        Logger2.info(TAG, "OnThreadContextSynced called, channel: $channel, threadId: $threadId, xmsReqId: $xmsReqId")
        dispatchToObservers { this.OnThreadContextSynced(channel, threadId, xmsReqId) }
    }

    fun OnThreadContextUpdate(channel: String?, threadId: String?) {
        Logger2.info(TAG, "OnThreadContextUpdate called, channel: $channel, threadId: $threadId")
        dispatchToObservers { this.OnThreadContextUpdate(channel, threadId) }
    }

    /**
     * The success flag and the message list are forwarded as received, and the list's size is
     * logged as 0 when it is null.
     */
    fun OnFetchEmojiCountInfo(xmsReqId: String?, channel: String?, msgs: MutableList<String>?, success: Boolean) {
        Logger2.info(TAG, "OnFetchEmojiCountInfo called, xmsReqId: $xmsReqId, channel: $channel, msgs size: ${msgs?.size ?: 0}, success: $success")
        dispatchToObservers { this.OnFetchEmojiCountInfo(xmsReqId, channel, msgs, success) }
    }

    fun OnFetchEmojiDetailInfo(
        xmsReqId: String?,
        channel: String?,
        msg: String?,
        emoji: String?,
        success: Boolean
    ) {
        Logger2.info(TAG, "OnFetchEmojiDetailInfo called, xmsReqId: $xmsReqId, channel: $channel, msg: $msg, emoji: $emoji, success: $success")
        dispatchToObservers { this.OnFetchEmojiDetailInfo(xmsReqId, channel, msg, emoji, success) }
    }

    fun OnMessageEmojiInfoUpdated(channel: String?, msg: String?) {
        Logger2.info(TAG, "OnMessageEmojiInfoUpdated called, channel: $channel, msg: $msg")
        dispatchToObservers { this.OnMessageEmojiInfoUpdated(channel, msg) }
    }

    /**
     * Same shape as the emoji count callback: request id, channel, message list and a success
     * flag, all forwarded unchanged.
     */
    fun OnSyncThreadCommentCount(reqId: String?, channel: String?, msgs: MutableList<String>?, success: Boolean) {
        Logger2.info(TAG, "OnSyncThreadCommentCount called, reqId: $reqId, channel: $channel, msgs size: ${msgs?.size ?: 0}, success: $success")
        dispatchToObservers { this.OnSyncThreadCommentCount(reqId, channel, msgs, success) }
    }

    fun OnEmojiCountInfoLoadedFromDB(channel: String?) {
        Logger2.info(TAG, "OnEmojiCountInfoLoadedFromDB called, channel: $channel")
        dispatchToObservers { this.OnEmojiCountInfoLoadedFromDB(channel) }
    }

    /**
     * The exist flag is forwarded as given, together with the ids that identify the message.
     */
    fun OnMSGDBExistence(reqId: String?, channel: String?, msg: String?, exist: Boolean) {
        Logger2.info(TAG, "OnMSGDBExistence called, reqId: $reqId, channel: $channel, msg: $msg, exist: $exist")
        dispatchToObservers { this.OnMSGDBExistence(reqId, channel, msg, exist) }
    }

    /**
     * Registration is delegated to the dispatcher; this sink keeps no observer list of its own.
     */
    override fun observe(observer: ZmThreadDataUIObserver) {
        dispatcher.observe(observer)
    }

    override fun unobserve(observer: ZmThreadDataUIObserver) {
        dispatcher.unobserve(observer)
    }

    override fun dispatchToObservers(block: ZmThreadDataUIObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
