/*
 * Decodes a serialized mention-message result and hands the parsed IMProtos.MentionMsgResult to
 * registered MentionMessageUIObserver instances. Unlike the normal-message sink, the payload is
 * parsed here rather than forwarded as bytes.
 */
package us.zoom.component.sdk.messagesdk.sink.message

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.Logger2
import us.zoom.proguard.MentionMessageUIObserver
import us.zoom.proguard.ObservableSink

/**
 * Sink for mention message ui.
 */
object ZmMentionMessageUISink : ObservableSink<MentionMessageUIObserver> {

    private const val TAG = "ZmMentionMessageUISink"

    private val dispatcher = ZmSinkDispatcher<MentionMessageUIObserver>(TAG)

    fun OnLoadMentionMessages(data: ByteArray) {
        Logger2.info(TAG, "OnLoadMentionMessages called, data=$data")
        // A parse failure from the protobuf parseFrom is caught, logged as an error and turned
        // into an early return, so observers are never called with a partial or null result.
        val result: IMProtos.MentionMsgResult = runCatching {
            IMProtos.MentionMsgResult.parseFrom(data)
        }.onFailure {
            Logger2.error(TAG, "failed to parse result: $it")
        }.getOrNull() ?: return

        dispatchToObservers {
            onMentionMessagesLoaded(result)
        }
    }

    override fun observe(observer: MentionMessageUIObserver) = dispatcher.observe(observer)

    override fun unobserve(observer: MentionMessageUIObserver) = dispatcher.unobserve(observer)

    override fun dispatchToObservers(block: MentionMessageUIObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
