/*
 * Turns one OfflineMsgIQ into a JSON object string by copying its fields under fixed snake_case
 * keys and serializing them with Gson. Instances come only from create.
 */
package us.zoom.proguard

import com.google.gson.Gson

/** Writes an offline reply as the message the server posts: its text, thread and mention data. */
class MessageDescriber private constructor(private val iq: OfflineMsgIQ) {
    fun describe(): String {
        // A LinkedHashMap keeps keys in the order they are put, so the JSON lists them in that
        // order.
        val fields = LinkedHashMap<String, Any?>()
        fields["id"] = iq.msgId
        fields["client_msg_id"] = iq.clientMsgId
        fields["from"] = iq.senderId
        fields["to"] = iq.toJid
        fields["session"] = iq.targetSessionId
        fields["body"] = iq.body
        fields["type"] = iq.msgType
        fields["at_info"] = iq.atInfo
        fields["ext_info"] = iq.extInfo
        fields["thread_id"] = iq.threadId
        fields["thread_time"] = iq.threadTime
        fields["thread_sender"] = iq.threadSender
        fields["guid"] = iq.msgGuid
        fields["msg_time"] = iq.msgTime
        fields["options"] = iq.msgOptions
        // Null fields are dropped first, so a null threadId leaves no thread_id key.
        return Gson().toJson(fields.filterValues { it != null })
    }

    companion object {
        @JvmStatic
        fun create(iq: OfflineMsgIQ): MessageDescriber = MessageDescriber(iq)
    }
}
