/*
 * Carries emoji events from conference-instance bytes to two kinds of receivers. Status queries go
 * to the single ProcessEmojiImpl held by the impl delegator. Received reactions are sent to every
 * registered ProcessEmojiObserver. A query reaches only whatever impl is injected at that moment,
 * and a reaction reaches only the observers registered when it arrives. Both paths decode the
 * bytes first and drop the event when decoding yields null.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ProcessEmojiImpl
import us.zoom.proguard.ProcessEmojiObserver

object ZmProcessEmojiUniversalUISink : ObservableSink<ProcessEmojiObserver>, EventSink<ProcessEmojiImpl> {
    private const val TAG = "ZmRaiseHandUniversalUISink"

    // ---------- Observer management ----------

    private val delegate = ZmSinkDispatcher<ProcessEmojiObserver>("ZmProcessEmojiUniversalUISink")

    override fun observe(observer: ProcessEmojiObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: ProcessEmojiObserver) {
        delegate.unobserve(observer)
    }

    override fun dispatchToObservers(block: ProcessEmojiObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    // ---------- Impl injection ----------

    private val implDelegate = ImplDelegator<ProcessEmojiImpl>("IZmProcessEmojiUniversalUIImpl")

    override fun inject(impl: ProcessEmojiImpl) {
        implDelegate.inject(impl)
    }

    override fun uninject() {
        implDelegate.uninject()
    }

    /**
     * Generic over R so a block can return a value; the result is nullable, and OnQueryEmojiStatus
     * discards it.
     */
    override fun <R> delegateToImpl(block: ProcessEmojiImpl.() -> R): R? {
        return implDelegate.delegateToImpl(block)
    }

    // ---------- Private helpers ----------

    private fun decode(bytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.decode(bytes)
    }

    // ---------- Callbacks ----------

    fun OnQueryEmojiStatus(confInstBytes: ByteArray, emojiContent: String, emojiCategory: Int) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "OnQueryEmojiStatus called, confInstInfo=$confInstInfo, "
                + "emojiContent=$emojiContent, emojiCategory=$emojiCategory"
        )
        // A query goes to one impl and is not sent to all observers, so a registered
        // ProcessEmojiObserver does not receive status queries.
        delegateToImpl {
            OnQueryEmojiStatus(confInstInfo, emojiContent, emojiCategory)
        }
    }

    fun OnProcessEmojiReactionReceived(
        confInstBytes: ByteArray,
        isMyself: Boolean,
        reactionType: Int,
        senderID: Long,
        senderName: String,
        emojiContent: String,
        emojiCategory: Int
    ) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "OnProcessEmojiReactionReceived called, "
                + "confInstInfo=$confInstInfo, "
                + "isMyself=$isMyself, "
                + "reactionType=$reactionType, "
                + "senderID=$senderID, "
                + "senderName=$senderName, "
                + "emojiContent=$emojiContent, "
                + "emojiCategory=$emojiCategory"
        )
        // All seven inputs reach observers in the same order, with the bytes replaced by the
        // decoded ConfInstInfo; isMyself is passed on as given and is not worked out here.
        dispatchToObservers {
            OnProcessEmojiReactionReceived(
                confInstInfo,
                isMyself,
                reactionType,
                senderID,
                senderName,
                emojiContent,
                emojiCategory
            )
        }
    }
}
