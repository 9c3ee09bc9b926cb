package us.zoom.proguard

/** After a send, the chat lists read the sessions' send and read states again. */
object ReadStatusHelper {
    @JvmStatic
    fun updateSendStatus(messenger: Messenger, isSingleChat: Boolean, sessionId: String?) {
        if (messenger.zoomMessenger != null && sessionId != null) {
            CallReceiverRegistry.dispatchSessionsChanged()
        }
    }

    @JvmStatic
    fun updateMessageStatus(messenger: Messenger, sessionId: String?, messageId: String?) {
        if (messenger.zoomMessenger?.getSessionById(sessionId)?.getMessageById(messageId) != null) {
            CallReceiverRegistry.dispatchSessionsChanged()
        }
    }
}

/** The chat's owner as the engine knows it now. */
object ChatSessionHelper {
    @JvmStatic
    fun refreshChatOwner(messenger: Messenger, chatOwner: us.zoom.zmsg.model.ZmBuddyMetaInfo?) {
        if (chatOwner != null && messenger.zoomMessenger?.getBuddyWithJID(chatOwner.jid) != null) {
            CallReceiverRegistry.dispatchSessionsChanged()
        }
    }
}

/** The unread counts the chat lists show: after a send they read the session's again. */
class UnreadCountManager {
    fun updateUnreadCount(chatTarget: String?, sessionId: String?) {
        if (sessionId != null) {
            CallReceiverRegistry.dispatchSessionsChanged()
        }
    }
}
