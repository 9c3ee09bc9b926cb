package us.zoom.proguard

/**
 * Listener of ZmNormalMessageUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface NormalMessageUIObserver {
    fun onFetchHistoryFromAllSessionsResult(progressInfoBytes: ByteArray) {
    }

    fun Indicate_OnFetchOriginalMessage(errorCode: Int, timeStamp: Long, sessionId: String?, messageId: String?) {
    }

    fun NotifySendMessageForCMCResult(xmppCode: Int, sessionId: String, messageId: String) {
    }
}
