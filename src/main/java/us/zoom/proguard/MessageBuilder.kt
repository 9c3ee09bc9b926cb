/*
 * Gathers a message's send options through chained setters that each return the builder, then
 * packs them into one MessageRequest. A later call to a setter overwrites the earlier value.
 */
package us.zoom.proguard

import android.content.Context

/** Collects one message's text and options for [MessageSender]. */
class MessageBuilder(
    val sessionId: String,
    val context: Context,
    val threadId: String?,
    val messenger: Messenger,
) {
    private var sessionDataPath: String? = null
    /**
     * With no setter called, the request gets a 4000 limit, no flags, no pmc, empty text and no
     * attachment.
     */
    private var maxLength = 4000
    private var pmc = false
    private var messageFlags = 0
    private var text: CharSequence = ""
    private var attachment: MessageRequest.Attachment? = null

    fun setSessionDataPath(path: String?) = apply { sessionDataPath = path }

    fun setMaxLength(length: Int) = apply { maxLength = length }

    fun setPmc(isPmc: Boolean) = apply { pmc = isPmc }

    fun setMessageFlags(flags: Int) = apply { messageFlags = flags }

    fun setText(text: CharSequence) = apply { this.text = text }

    fun setAttachment(attachment: MessageRequest.Attachment) = apply { this.attachment = attachment }

    /**
     * The text becomes a plain String here, so any spans on it are not carried.
     */
    fun build(): MessageRequest =
        MessageRequest(sessionId, threadId, text.toString(), attachment, pmc, messageFlags, maxLength, sessionDataPath)
}
