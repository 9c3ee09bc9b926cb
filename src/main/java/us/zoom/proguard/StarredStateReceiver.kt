package us.zoom.proguard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A chat was starred ([isStarred]) or unstarred. */
class StarEvent(val sessionId: String, val isStarred: Boolean)

/** The Starred tab's receiver: when the engine's chats change (a star among them) its page reloads. */
class StarredStateReceiver(dataStore: DataStore) : BaseCallReceiver(dataStore) {
    private val refresh = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    private val handler = object : CallReceiverHandler {
        override fun onSessionsChanged() {
            refresh.tryEmit(Unit)
        }
    }

    override fun getCallHelper(): CallReceiverHandler = handler

    fun refreshFlow(): Flow<Unit> = refresh
}

/** The Starred tab's list: a star event adds the starred chat or drops the unstarred one. */
class CLStarredListViewModel(dataFilter: DataFilter) : ChatListViewModel(dataFilter) {
    fun handleStarEvent(event: StarEvent) {
        val store = getDataStore()
        val others = store.getItems().filter { it.sessionId != event.sessionId }
        val item = if (event.isStarred) {
            ChatListItem.fromSession(us.zoom.zimmsg.module.ZimMsgModule.getInstance(), ChatInputFactory.getInstance(), event.sessionId)
                ?.takeIf { dataFilter.accept(it) }
        } else {
            null
        }
        store.submitPage(if (item != null) others + item else others, true)
    }
}
