package us.zoom.proguard

/** The team chat's messenger module as the message-list pages name it: its instance and its jump to a message. */
class MessengerModule private constructor() {
    fun getJumpToMessageHandler(): JumpToMessageHandler = JumpToMessageHandler

    /** Opens a listed message in its chat. */
    object JumpToMessageHandler {
        /** Opens [msg]'s chat at it ([fromList]: from a list of messages of many chats). */
        fun commonMsgListItemJumpToMessage(activity: android.app.Activity, msg: MessageItem, fromList: Boolean) {
            MessageNavigator.openMessage(msg.messenger, null, activity, msg.sessionId, msg.messageId, null, msg.serverTime, 0)
        }
    }

    companion object {
        private val instance = MessengerModule()

        @JvmStatic
        fun getInstance(): MessengerModule = instance
    }
}
