package us.zoom.proguard

/**
 * Listener of ZmForwardMessageUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ForwardMessageUIObserver {
    fun Notify_ForwardMessagesStatus(isRobot: Boolean, sessionId: String, msgId: String, status: Int) {
    }

    fun OnFetchForwardedMessages(sessionId: String, noteMsgId: String, reqId: String, forwardedMsgIds: Array<String>) {
    }

    fun OnFetchOriginalMessages(sessionId: String, noteMsgId: String, forwardedMsgIds: Array<String>) {
    }
}
