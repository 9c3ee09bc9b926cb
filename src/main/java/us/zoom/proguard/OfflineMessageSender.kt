package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.notification.impl.MessageOperationManager.MessagePriority

/** Sends a chat reply while the chat engine is offline; the result reaches the callback. */
internal interface OfflineMessageSender {
    val messageTelemetry: MessageTelemetryManager

    fun sendOfflineMsg(data: OfflineMsgIQ, context: Context, priority: MessagePriority, callback: (ResultCallback<MessageResult>) -> Unit)
}
