package us.zoom.proguard

/** A send's callback whose state change means the message is on its way ([onSending]). */
abstract class SendMessageCallback : MessageCallback {
    open fun onSending() {
    }

    override fun onStateUpdate() {
        onSending()
    }
}
