/*
 * Logs the outcome of each offline reply at info level: its target session, tag, success flag,
 * code and message.
 */
package us.zoom.proguard

/** Usage log of offline replies. */
class MessageTelemetryManager : TelemetryManager<OfflineMsgIQ, String, String>() {
    /**
     * Records nothing beyond this single log line.
     */
    override fun sendMessageEvent(payload: OfflineMsgIQ, isSuccess: Boolean, code: String, message: String) {
        Logger2.info("MessageTelemetry", "offline reply session=${payload.targetSessionId} tag=${payload.tag} success=$isSuccess code=$code msg=$message")
    }
}
