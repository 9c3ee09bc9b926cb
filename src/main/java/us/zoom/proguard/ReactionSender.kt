package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.notification.impl.MessageOperationManager.MessagePriority
import com.belrozo.videobox.notification.model.MsgEmojiReactionIQ

/** Adds or removes an emoji reaction while the chat engine is offline; the result reaches the callback. */
internal interface ReactionSender {
    val reactionTelemetry: MessageReactionTelemetryManager

    fun opReaction(data: MsgEmojiReactionIQ, context: Context, priority: MessagePriority, callback: (ResultCallback<ReactionResult>) -> Unit)
}
