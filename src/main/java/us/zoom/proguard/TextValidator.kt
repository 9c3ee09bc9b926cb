package us.zoom.proguard

import android.content.Context

/** Checks of the messages a list shows. */
object TextValidator {
    /**
     * Asks the engine to decode the end-to-end encrypted message [messageId] of [sessionId] before a
     * list shows it (the engine decodes only a message it could not decode before). False when
     * there is no engine or no message.
     */
    @JvmStatic
    fun validate(
        context: Context?,
        messenger: Messenger,
        sessionId: String?,
        messageId: String?,
        vararg content: Any?
    ): Boolean {
        val zoomMessenger = messenger.zoomMessenger ?: return false
        if (sessionId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            return false
        }
        zoomMessenger.e2eTryDecodeMessage(sessionId, messageId)
        return true
    }

    /** Whether text messages (SMS) can't be sent to [number]: it holds no digit, or anything but digits, spaces, + - ( ). */
    @JvmStatic
    fun isSmsUnsupported(number: String?): Boolean =
        number.isNullOrBlank() || !number.any { it.isDigit() } || number.any { !it.isDigit() && it !in " +-()" }

    /** Whether text messages (SMS) can't be sent to [number]. */
    @JvmStatic
    fun isSmsDisabled(number: String?): Boolean = isSmsUnsupported(number)
}
