/*
 * Reports each emoji reaction's outcome only as one info line in the client log, with its session,
 * tag, success flag, code and message.
 */
package us.zoom.proguard

import com.belrozo.videobox.notification.model.MsgEmojiReactionIQ

/** Usage log of emoji reactions. */
class MessageReactionTelemetryManager : TelemetryManager<MsgEmojiReactionIQ, String, String>() {
    override fun sendMessageEvent(payload: MsgEmojiReactionIQ, isSuccess: Boolean, code: String, message: String) {
        Logger2.info("ReactionTelemetry", "reaction session=${payload.sessionId} tag=${payload.getTag()} success=$isSuccess code=$code msg=$message")
    }
}
