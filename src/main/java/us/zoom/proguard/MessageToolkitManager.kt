package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.notification.impl.MessageOperationManager
import com.belrozo.videobox.notification.model.MsgEmojiReactionIQ

/**
 * The notification actions' offline toolkit: sets up the network stack once, then hands replies
 * and reactions to the [MessageOperationManager] queue. Results reach the callback on the main thread.
 */
object MessageToolkitManager {
    /** Sets up the offline-message server's network stack and starts the send queue. */
    @JvmStatic
    fun startup(context: Context) {
        if (!NetworkProvider.isInitialized()) {
            NetworkProvider.init(context.applicationContext)
        }
        MessageOperationManager.resumeQueue()
    }

    @JvmStatic
    fun isStarted(): Boolean = NetworkProvider.isInitialized()

    fun sendOfflineMessage(iq: OfflineMsgIQ, context: Context, callback: ResultCallback<MessageResult>.() -> Unit) {
        MessageOperationManager.sendOfflineMsg(iq, context, MessageOperationManager.MessagePriority.HIGH, callback)
    }

    fun sendEmojiReaction(iq: MsgEmojiReactionIQ, context: Context, callback: ResultCallback<ReactionResult>.() -> Unit) {
        MessageOperationManager.opReaction(iq, context, MessageOperationManager.MessagePriority.HIGH, callback)
    }
}
