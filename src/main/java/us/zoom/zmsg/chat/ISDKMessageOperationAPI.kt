package us.zoom.zmsg.chat

import us.zoom.proguard.MessageCallback
import us.zoom.proguard.ReactionData
import us.zoom.proguard.SendMessageData

/** Chat operations that run through the engine's messenger: reacting to a message and sending one. */
interface ISDKMessageOperationAPI {
    /** Adds or removes an emoji on a message; the engine's request id, or null/"" when nothing was sent. */
    fun reactToMsg(data: ReactionData, callback: MessageCallback? = null): String?

    /** Sends a message; the send's result code (8: refused here). */
    fun sendMessage(data: SendMessageData, callback: MessageCallback?): Int
}
