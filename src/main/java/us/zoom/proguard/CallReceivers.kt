package us.zoom.proguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.ViewModel
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/** Handles the engine's chat-list events (the chats changed) for one receiver. */
interface CallReceiverHandler {
    fun onSessionsChanged()
}

/** A receiver that hands out its handler. */
interface StoreProvider {
    fun getHelper(): CallReceiverHandler
}

/** Reloads a provider's store when the chats change. */
class StoreHelper(private val provider: BaseCallReceiver) : CallReceiverHandler {
    override fun onSessionsChanged() {
        provider.dataStore.refresh()
    }
}

/**
 * The handlers that hear the engine's chat-list events, each while its page is up: the engine's messenger sink
 * calls [dispatchSessionsChanged].
 */
object CallReceiverRegistry {
    private val handlers = mutableListOf<CallReceiverHandler>()

    /** Adds [handler] until [owner] is destroyed. */
    @JvmStatic
    fun register(owner: LifecycleOwner, handler: CallReceiverHandler) {
        add(handler)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                remove(handler)
            }
        })
    }

    @JvmStatic
    fun add(handler: CallReceiverHandler) {
        if (handler !in handlers) handlers.add(handler)
    }

    @JvmStatic
    fun remove(handler: CallReceiverHandler) {
        handlers.remove(handler)
    }

    @JvmStatic
    fun dispatchSessionsChanged() {
        handlers.toList().forEach { it.onSessionsChanged() }
    }
}

/**
 * A chat list's receiver of the engine's events over its [dataStore]: registered with the messenger, its
 * handler ([getCallHelper]) hears the events.
 */
open class BaseCallReceiver(val dataStore: DataStore) : ViewModel(), SubUICallReceiver {
    open fun getCallHelper(): CallReceiverHandler? = null

    fun getMessengerInst(): ZimMsgModule = ZimMsgModule.getInstance()

    fun getZoomMessenger(): ZoomMessenger? = getMessengerInst().zoomMessenger

    /** What the items this receiver makes belong to: the team chat's navigation. */
    fun getItemContext(): NavContext = ChatInputFactory.getInstance()

    /** The chats are now [items]: they replace the store's. */
    fun updateItems(items: List<ChatListItem>) {
        dataStore.submitPage(items, true)
    }

    /** The chat [sessionId] changed (or was [removed]): the store's chats are redrawn or that one dropped. */
    fun updateSession(sessionId: String, changed: Boolean, removed: Boolean) {
        if (removed) {
            dataStore.submitPage(dataStore.getItems().filter { it.sessionId != sessionId }, true)
        } else if (changed) {
            dataStore.refresh()
        }
    }

    /** Whether the store holds no chat of [sessionId] (any more). */
    fun isSessionRemoved(sessionId: String?): Boolean = dataStore.getItems().none { it.sessionId == sessionId }

    override fun register(messenger: Messenger) {
        eventHandler()?.let { CallReceiverRegistry.add(it) }
    }

    override fun unregister(messenger: Messenger) {
        eventHandler()?.let { CallReceiverRegistry.remove(it) }
    }

    /** The handler of the engine's events: the call helper, or a store provider's helper. */
    private fun eventHandler(): CallReceiverHandler? = getCallHelper() ?: (this as? StoreProvider)?.getHelper()
}

/** The shared-spaces receiver of a chat list (none of the tabs here makes one). */
open class SharedSpaceCallReceiver(dataStore: DataStore) : BaseCallReceiver(dataStore)

/**
 * A chat-list tab's receiver: when the engine's chats change it asks its page to reload (while the page's
 * condition, given to [bindLifecycle], holds).
 */
abstract class ChatListCallReceiver(
    dataStore: DataStore,
    private val callbacks: ChatListCallbacks,
) : BaseCallReceiver(dataStore) {
    abstract val isForThreadDataProvider: Boolean
    abstract val tabKey: String
    abstract val logTag: String

    private var active: () -> Boolean = { true }
    private val reload = MutableSharedFlow<ListLoadArg>(extraBufferCapacity = 8)
    private val filterChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    private val filter = MutableSharedFlow<Any?>(extraBufferCapacity = 8)
    private val refreshVisible = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    private val uiCallback = object : CallReceiverHandler {
        override fun onSessionsChanged() {
            if (!active()) return
            Logger2.info(logTag, "sessions changed, reload $tabKey")
            reload.tryEmit(ListLoadArg("SessionsChanged", LoadType.Mode.forRefresh()))
        }
    }

    fun getUICallback(): CallReceiverHandler = uiCallback

    override fun getCallHelper(): CallReceiverHandler = uiCallback

    /** Events are passed on only while [condition] holds and [owner] is not destroyed. */
    fun bindLifecycle(owner: LifecycleOwner, condition: () -> Boolean) {
        active = condition
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                active = { false }
            }
        })
    }

    fun reloadEvent(): Flow<ListLoadArg> = reload

    fun filterChangedEvent(): Flow<Unit> = filterChanged

    fun filterEvent(): Flow<Any?> = filter

    fun refreshVisibleEvent(): Flow<Unit> = refreshVisible
}
