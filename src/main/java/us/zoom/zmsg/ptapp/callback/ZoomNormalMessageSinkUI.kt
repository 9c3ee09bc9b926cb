package us.zoom.zmsg.ptapp.callback

/** The engine's callbacks about plain messages (an original message fetched for a reply), handed to the listeners. */
class ZoomNormalMessageSinkUI private constructor() {
    interface IZoomNormalMessageSinkUIListener {
        fun Indicate_OnFetchOriginalMessage(errorCode: Int, timeStamp: Long, sessionId: String?, messageId: String?)

        fun NotifySendMessageForCMCResult(xmppCode: Int, sessionId: String, messageId: String)
    }

    /** A listener that does nothing until overridden. */
    open class SimpleZoomNormalMessageSinkUIListener : IZoomNormalMessageSinkUIListener {
        override fun Indicate_OnFetchOriginalMessage(errorCode: Int, timeStamp: Long, sessionId: String?, messageId: String?) {}
        override fun NotifySendMessageForCMCResult(xmppCode: Int, sessionId: String, messageId: String) {}
    }

    private val listeners = LinkedHashSet<IZoomNormalMessageSinkUIListener>()

    fun addListener(listener: IZoomNormalMessageSinkUIListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IZoomNormalMessageSinkUIListener) {
        listeners.remove(listener)
    }

    /** The engine fetched the original of [messageId] ([errorCode] 0: done). */
    fun Indicate_OnFetchOriginalMessage(errorCode: Int, timeStamp: Long, sessionId: String?, messageId: String?) {
        listeners.toList().forEach { it.Indicate_OnFetchOriginalMessage(errorCode, timeStamp, sessionId, messageId) }
    }

    /** The server's answer ([xmppCode]) to a message sent to a meeting's continuous chat, with the message's id. */
    fun NotifySendMessageForCMCResult(xmppCode: Int, sessionId: String, messageId: String) {
        listeners.toList().forEach { it.NotifySendMessageForCMCResult(xmppCode, sessionId, messageId) }
    }

    companion object {
        private val instance = ZoomNormalMessageSinkUI()

        @JvmStatic
        fun getInstance(): ZoomNormalMessageSinkUI = instance
    }
}
