package us.zoom.zimmsg.teamchat.chatlist.folders

import us.zoom.proguard.BaseFilterViewModel
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.DataFilter
import us.zoom.proguard.DataFilterImpl
import us.zoom.proguard.EmptyConfig
import us.zoom.proguard.FilterDataSource
import us.zoom.proguard.LazyStoreProvider
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.chatlist.IMCommChatListFragment
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.PageLoader

/**
 * The Folders tab: the engine's chats in the page's store, which the folder receiver ([LazyStoreProvider]) reloads
 * when the engine's chats change. The engine API in the tree has no call that lists a folder's own chats.
 */
class CLFoldersFragment : IMCommChatListFragment() {
    override val logTag: String get() = TAG

    override val filterViewModel: BaseFilterViewModel? get() = null

    private val dataFilter: DataFilter = DataFilterImpl()

    override val dataSource: PageLoader<String, ChatListItem> by lazy { FilterDataSource(dataFilter, dataStore) }

    override fun getTabDef(): MMCLTabItemDef = MMCLTabItemDef.FOLDERS

    override fun getDataFilter(): DataFilter = dataFilter

    override fun createFolderCallReceiver(): LazyStoreProvider = LazyStoreProvider(dataStore)

    override fun getEmptyConfigNoFilter(): EmptyConfig =
        EmptyConfig(R.drawable.ic_im_chat_list_empty_all, R.string.zm_im_tab_empty_tips_all_902560)

    companion object {
        private const val TAG = "CLFoldersFragment"
    }
}
