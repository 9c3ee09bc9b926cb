/*
 * Builds the MessageItem for a mention and keeps it with its session and message ids.
 * createMessageItem finds the session and message through the Messenger's zoomMessenger and
 * applies the caller's filter. It then follows a link message (type 16) to its target and builds
 * the item by one of two factory paths, chosen by whether the message is forwarded.
 * getLinkedMessageId gives the target id for forwarded or link messages.
 */
package us.zoom.zmsg.fragment.comm

import android.content.Context
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageItem
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage

/**
 * Holder that pairs a built MessageItem with the session and message ids it came from.
 */
class MentionItem(
    private val sessionId: String,
    private val msgId: String,
    private val item: MessageItem
) {
    companion object {
        private const val TAG = "Mention_MMMentionItem"

        /**
         * Returns null on any failed lookup or when condition rejects the message. By default
         * every message is accepted.
         */
        @JvmStatic
        fun createMessageItem(
            context: Context,
            inst: Messenger,
            navContext: NavContext,
            sessionId: String,
            msgId: String,
            msgSrvTime: Long = 0L,
            skipDecodeE2EMsg: Boolean = false,
            condition: (ZoomMessage) -> Boolean = { true }
        ): MessageItem? {
            var outputMessageItem: MessageItem? = null
            val messenger = inst.zoomMessenger ?: return outputMessageItem
            val session = messenger.getSessionById(sessionId) ?: return null

            // A blank msgId falls back to lookup by server time, but only when the time is
            // positive. For example, a blank msgId with msgSrvTime 0 finds no message.
            val messageById = when {
                msgId.isBlank() -> {
                    if (msgSrvTime > 0) {
                        session.getMessageByServerTime(msgSrvTime, true)
                    } else {
                        null
                    }
                }
                else -> session.getMessageById(msgId)
            }
            // A miss from either lookup ends here and is logged before null is returned.
            if (messageById == null) {
                Logger2.error(TAG, "can not get message from native: $msgId svrTime: $msgSrvTime")
                return outputMessageItem
            }

            // condition sees the message as it was looked up, before any link is followed, so it
            // judges the link itself.
            if (!condition(messageById)) {
                return null
            }

            val realMessage = when (messageById.messageType) {
                // link message: resolve the message it points to
                16 -> {
                    val linkMsgID = messageById.linkMsgID
                    val realMessage = session.getMessageByXMPPGuid(linkMsgID)
                    if (realMessage == null) {
                        Logger2.error(TAG, "can not get link message: $linkMsgID")
                        return outputMessageItem
                    }
                    realMessage
                }
                else -> messageById
            }

            // Both paths pass the same session id, group flag, message state, buddy info,
            // messenger context and skip flag.
            outputMessageItem = if (realMessage.isForwardedMessage) {
                MessageItem.create(inst,
                    navContext,
                    realMessage,
                    sessionId,
                    messenger,
                    session.isGroup,
                    inst.getMessageHelper().getMessageState(realMessage),
                    context,
                    ZmBuddyMetaInfo.fromZoomBuddy(session.sessionBuddy, inst),
                    inst.getMessengerContext(),
                    true,
                    skipDecodeE2EMsg
                )
            } else {
                MessageItem.createWithParams(
                    inst, navContext, context, messenger, realMessage,
                    MessageItem.Builder()
                        .setSessionId(sessionId)
                        .setSkipDecodeE2EMsg(skipDecodeE2EMsg)
                        .setIsGroup(session.isGroup)
                        .setMessageState(inst.getMessageHelper().getMessageState(realMessage))
                        .setBuddyMetaInfo(ZmBuddyMetaInfo.fromZoomBuddy(session.sessionBuddy, inst))
                        .setMessengerContext(inst.getMessengerContext())
                        .setFromMention(true)
                )
            }

            return outputMessageItem
        }

        /**
         * Returns linkMsgID for a forwarded or type 16 message. Otherwise it returns messageId
         * unchanged, including when the messenger, session or message can't be found.
         */
        @JvmStatic
        fun getLinkedMessageId(inst: Messenger, sessionId: String, messageId: String): String {
            val messenger = inst.zoomMessenger
            if (messenger != null) {
                val session = messenger.getSessionById(sessionId)
                if (session != null) {
                    val msg = session.getMessageById(messageId)
                    if (msg != null && (msg.isForwardedMessage || msg.messageType == 16)) {
                        return msg.linkMsgID
                    }
                }
            }
            return messageId
        }
    }

    fun getSessionId() = sessionId

    fun getMsgId() = msgId

    fun getItem() = item
}
