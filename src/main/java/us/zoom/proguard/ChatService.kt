package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList

/** Hears the chat server connection: a connect begins, and its result ([errorCode] 0: connected). */
interface ConnectionListener {
    fun onConnectReturn(errorCode: Int, messengerInst: MessengerInstance)
    fun onBeginConnect()
}

/** The chat component's service: its connection and session managers. */
class ChatService {
    private val connectionManager = ConnectionManager()
    private val sessionManager = SessionManager()

    fun getConnectionManager(): ConnectionManager = connectionManager

    fun getSessionManager(): SessionManager = sessionManager

    /** Hands the engine's connection callbacks on to its listeners. */
    class ConnectionManager {
        private val listeners = CopyOnWriteArrayList<ConnectionListener>()

        init {
            MessengerUiManager.getInstance().addListener(object : MessengerUIObserver {
                override fun onBeginConnect() = listeners.forEach { it.onBeginConnect() }
                override fun onConnectReturn(errorCode: Int) =
                    listeners.forEach { it.onConnectReturn(errorCode, MessengerInstance.getInstance()) }
            })
        }

        fun addListener(listener: ConnectionListener) {
            listeners.addIfAbsent(listener)
        }

        fun removeListener(listener: ConnectionListener) {
            listeners.remove(listener)
        }
    }

    class SessionManager {
        /** Asks for a session's data again; the engine API in the tree has no such call, so it is only logged. */
        fun refreshSession(sessionId: String?, force: Boolean, notify: Boolean) {
            Logger2.info("SessionManager", "refreshSession %s", sessionId)
        }
    }
}
