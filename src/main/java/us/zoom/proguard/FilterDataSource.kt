package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.list.PageLoader

/**
 * Loads a chat-list tab's chats: the engine's chat sessions that its [dataFilter] accepts, one page (the whole
 * list) a load. While it loads, [dataStore] reports loading.
 */
open class FilterDataSource(
    private val dataFilter: DataFilter,
    private val dataStore: DataStore,
    private val messenger: Messenger = ZimMsgModule.getInstance(),
) : PageLoader<String, ChatListItem>() {
    private val results = MutableLiveData<UiState<PageResult>>()

    override fun getResults(): LiveData<UiState<PageResult>> = results

    /** The loader's states (the same as [getResults]). */
    fun getLoadState(): LiveData<UiState<PageResult>> = results

    override fun load(firstScreen: Boolean, loadMore: Boolean, loadArg: ListLoadRequest?) {
        dataStore.setLoading(true)
        results.value = UiState.progress(0f)
        val zoomMessenger = messenger.zoomMessenger
        if (zoomMessenger == null) {
            dataStore.setLoading(false)
            results.value = UiState.failed(null, "no messenger", null)
            results.value = UiState.reset()
            return
        }
        val navContext = ChatInputFactory.getInstance()
        val items = (0 until zoomMessenger.chatSessionCount).mapNotNull { index ->
            ChatListItem.fromSession(messenger, navContext, zoomMessenger.getSessionAt(index))
        }.filter { dataFilter.accept(it) }
        dataStore.setHasMoreData(false)
        dataStore.setLoading(false)
        results.value = UiState.success(PageResult(items, loadMore))
        // The load is over: the page stops showing it as loading.
        results.value = UiState.reset()
    }
}

/** The Channels tab's chats. */
class ChannelsDataSource(dataFilter: DataFilter, dataStore: DataStore) : FilterDataSource(dataFilter, dataStore)

/** The Apps tab's chats. */
class AppsDataSource(dataFilter: DataFilter, dataStore: DataStore) : FilterDataSource(dataFilter, dataStore)

/** The All tab's chats. */
class ChatListDataSource(dataFilter: DataFilter, dataStore: DataStore) : FilterDataSource(dataFilter, dataStore)

/** The Starred tab's chats: the starred ones that [dataFilter] accepts. */
class StarredDataSource(dataFilter: DataFilter, dataStore: DataStore) : FilterDataSource(
    object : DataFilter {
        override fun accept(item: ChatListItem): Boolean = item.isStarred && dataFilter.accept(item)
    },
    dataStore,
)
