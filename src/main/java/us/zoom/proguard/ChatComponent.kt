package us.zoom.proguard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.component.features.chat.UI.model.MMThreadsFragmentViewModel
import us.zoom.zimmsg.module.ZimMsgModule

/** The chat component: its messenger instance, UI provider and chat options. */
class ChatComponent {
    private val uiProvider = ChatUiProvider()

    fun getMessengerInstance(): MessengerInstance = MessengerInstance.getInstance()

    fun getChatUiProvider(): ChatUiProvider = uiProvider

    fun getChatOption(): ChatOption = ChatOptionImpl.getInstance()
}

/** Opens the chat component's other pages for its view models. */
class ChatUiProvider : INavigator

/** Makes the threads page's view model over a messenger instance and its navigator. */
class ThreadsViewModelFactory(private val inst: MessengerInstance, private val navigator: INavigator) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MMThreadsFragmentViewModel(inst, navigator) as T
}

/** The chat component's messenger module: the engine's messenger as the component reads it. */
class ChatMessengerModule {
    private val messenger = ChatMessenger()

    fun getZoomMessenger(): ChatMessenger = messenger
}

/** The engine's messenger (the IM module's) for the chat component. */
class ChatMessenger {
    private fun messenger() = ZimMsgModule.getInstance().getZoomMessenger()

    fun getSessionById(sessionId: String?): ChatSession? = messenger()?.getSessionById(sessionId)?.let { ChatSession(it) }

    fun getMyself(): us.zoom.zmsg.ptapp.jnibean.ZoomBuddy? = messenger()?.getMyself()

    fun isConnectionGood(): Boolean = messenger()?.isConnectionGood() == true
}

/** A session of the engine as the chat component reads it. */
class ChatSession(private val session: us.zoom.zmsg.ptapp.jnibean.ZoomChatSession) {
    fun isGroup(): Boolean = session.isGroup()

    /** The message [messageId] (no file count: the engine API in the tree gives none). */
    fun getMessageById(messageId: String?): ChatMessage? = session.getMessageById(messageId)?.let {
        val myJid = ZoomAppContext.instance.getMessengerModule().getZoomMessenger().getMyself()?.jid
        ChatMessage(it.getMessageID() ?: "", 0, it.getSenderName() ?: "", 0, "", it.getBody() ?: "", it.getServerSideTime(), myJid != null && myJid == it.getSenderID())
    }

    fun deleteMessage(messageId: String?): Boolean = session.deleteMessage(messageId)
}

/** A message of a session as the chat component's pages hold it. */
class MessageItem2 private constructor(val messageId: String, val sessionId: String, val isGroup: Boolean) {
    /** Deletes the message from its session in the engine. */
    fun deleteMessage(context: Context?) {
        ZoomAppContext.instance.getMessengerModule().getZoomMessenger().getSessionById(sessionId)?.deleteMessage(messageId)
    }

    companion object {
        @JvmStatic
        fun create(message: ChatMessage, sessionId: String, isGroup: Boolean, isSupported: Boolean, context: Context?, extra: Any?): MessageItem2 =
            MessageItem2(message.msgId, sessionId, isGroup)
    }
}
