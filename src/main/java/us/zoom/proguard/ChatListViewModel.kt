package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import us.zoom.zmsg.list.MMListViewModel
import us.zoom.zmsg.list.PageLoader

/**
 * A chat-list tab's view model: loads the tab's chats (those its [dataFilter] accepts) into its [DataStore] and
 * counts them; its page's list shows while it has chats.
 */
open class ChatListViewModel(val dataFilter: DataFilter) : MMListViewModel<String, ChatListItem>() {
    private val store = DataStore()
    private var tag = "ChatListViewModel"
    private var mainTab = false
    private val scrollToItem = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val count = MutableStateFlow<Int?>(null)
    private val request = MutableLiveData<ChatListRequest?>()
    private val visible = MutableLiveData(true)

    override val dataSource: PagedDataSource<String, ChatListItem>
        get() = store

    override val logTag: String
        get() = tag

    init {
        store.addListener(object : DataStore.Listener {
            override fun onDataChanged(items: List<ChatListItem>) {
                count.value = items.size
            }
        })
    }

    fun setLogTag(tag: String) {
        this.tag = tag
    }

    fun setMainTab(mainTab: Boolean) {
        this.mainTab = mainTab
    }

    fun isMainTab(): Boolean = mainTab

    fun getDataStore(): DataStore = store

    fun scrollToItemEvent(): Flow<String> = scrollToItem

    /** The number of chats loaded, each time it changes. */
    fun countEvent(): Flow<Int> = count.filterNotNull()

    /** Paths into the team-chat page this tab asks for. */
    fun requestLiveData(): LiveData<ChatListRequest?>? = request

    fun visibleLiveData(): LiveData<Boolean> = visible

    @us.zoom.zmsg.list.DataScopeGuard
    fun bindDataSource(owner: LifecycleOwner, loader: PageLoader<String, ChatListItem>) {
        attach(owner, loader)
    }

    /** The reload to run for queued reload requests: the last one (a refresh wins over an init). */
    fun mergeLoadArgs(args: List<ListLoadArg>): ListLoadArg =
        args.lastOrNull { it.mode == LoadType.Mode.REFRESH } ?: args.lastOrNull() ?: ListLoadArg("Merged", LoadType.Mode.forRefresh())

    /** Redraws the chats [ids] from what the store holds. */
    fun refreshItems(ids: List<String>) {
        if (ids.isNotEmpty()) store.refresh()
    }

    fun sortItems(sort: SortOption<ChatListItem>?) {
        @Suppress("UNCHECKED_CAST")
        store.sortWith(sort as? Comparator<ChatListItem> ?: TitleComparator(ChatInputFactory.getInstance()) as Comparator<ChatListItem>)
    }

    fun scrollToItem(itemId: String) {
        scrollToItem.tryEmit(itemId)
    }

    /** Opening a chat: its chat page opens (the engine is told the chat's session was opened). */
    fun handleItemClick(item: ChatListItem) {
        Logger2.info(tag, "open chat ${item.sessionId}")
        MessageNavigator.openSession(item.messenger, null, item.sessionId)
    }
}
