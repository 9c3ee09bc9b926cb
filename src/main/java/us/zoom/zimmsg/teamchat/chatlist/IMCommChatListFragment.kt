/*
 * Runs a chat-list tab. A fragment-scoped ChatListViewModel owns the data store, and a
 * ChatListAdapter shows that store in an MMChatListRecyclerView. Subclasses supply the tab
 * definition, data filter, page loader and empty text. onViewCreated runs its init steps in a
 * fixed order, and onDestroyView removes the adapter's store listener and drops the view
 * references. Reload events from the call receiver pass through scheduleReloadingList and a
 * delayed task cache before reaching reloadList. Filter and sort choices, and the initial load,
 * call reloadList directly, and reloadList turns the selected options into a ListLoadRequest for
 * the view model.
 */
package us.zoom.zimmsg.teamchat.chatlist

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlin.time.TimeSource
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ChatListCommContext
import us.zoom.proguard.ChatListBizMenu
import us.zoom.proguard.ChatListCallReceiver
import us.zoom.proguard.BaseFilterViewModel
import us.zoom.proguard.ChatListViewModel
import us.zoom.proguard.ViewModelFactory
import us.zoom.proguard.CommBizModule
import us.zoom.proguard.Logger2
import us.zoom.proguard.ListLoadArg
import us.zoom.proguard.DividerItemConfig
import us.zoom.proguard.ListLoadRequest
import us.zoom.proguard.LazyStoreProvider
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.DividerDataConfig
import us.zoom.proguard.bindListView
import us.zoom.proguard.scrollToTop
import us.zoom.proguard.EmptyConfig
import us.zoom.proguard.ActivityResultHandler
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.SubUICallReceiver
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.LoadType
import us.zoom.proguard.NavContext
import us.zoom.proguard.SharedSpaceCallReceiver
import us.zoom.proguard.CallReceiverRegistry
import us.zoom.proguard.Messenger
import us.zoom.proguard.TaskCacheBinder
import us.zoom.proguard.PagingFilterOption
import us.zoom.proguard.FilterOption
import us.zoom.proguard.SortOption
import us.zoom.proguard.TeamChatViewModel
import us.zoom.proguard.DataFilter
import us.zoom.proguard.ChatListAdapter
import us.zoom.proguard.ChatListCallbacks
import us.zoom.proguard.ChatListState
import us.zoom.proguard.DataStore
import us.zoom.proguard.MioWarningBiz
import us.zoom.proguard.ChatListItem
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmImCommChatsListBinding
import us.zoom.zimmsg.comm.IMTaskCache
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.AbsMMListFragment
import us.zoom.zmsg.list.DataLoadStrategy
import us.zoom.zmsg.list.DataScopeGuard
import us.zoom.zmsg.list.PageLoader
import us.zoom.zmsg.list.MMListFilterBar
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.list.unread.MergedUnreadViewModel
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zmsg.util.collectFlow
import us.zoom.zmsg.util.collectFlowIn
import us.zoom.zmsg.util.messengerViewModels

abstract class IMCommChatListFragment : AbsMMListFragment<String, ChatListItem>(),
    ChatListCallbacks {

    protected var binding: ZmImCommChatsListBinding? = null

    protected var listView: MMChatListRecyclerView? = null

    /**
     * Built on first use with a delay of 3000 ms from getReloadDelayMills. When a cached task
     * runs, it merges its argument through listViewModel.mergeLoadArgs and calls reloadList with
     * loadMore false. It is bound to the data scope with the same REPEAT check the chat-list
     * receiver uses.
     */
    private val reloadTaskCache: IMTaskCache<ListLoadArg> by lazy {
        IMTaskCache<ListLoadArg>(getReloadDelayMills()) { loadArg ->
            reloadList(listViewModel.mergeLoadArgs(loadArg), false)
        }.also {
            TaskCacheBinder.bind(it, this, dataLifecycleScope) {
                dataLoadStrategy == DataLoadStrategy.REPEAT
            }
        }
    }

    override val unreadViewModel: MergedUnreadViewModel by messengerViewModels()

    /**
     * createListAdapter calls requireContext and viewLifecycleOwner, so the first read must come
     * while a view exists. Here the first read is in initListAdapter, during onViewCreated.
     */
    override val listAdapter: ChatListAdapter by lazy {
        createListAdapter()
    }

    override val listViewModel: ChatListViewModel by lazy {
        createListViewModel()
    }

    protected val teamChatViewModel: TeamChatViewModel by activityViewModels()

    private val zoomMessenger: ZoomMessenger? = ZimMsgModule.getInstance().zoomMessenger
    /**
     * Filled by initCommBiz. The membership check keeps each module in the list once, even when
     * onViewCreated runs again for a new view. onActivityResult forwards every result to each
     * entry.
     */
    private val resultHandlers = mutableListOf<ActivityResultHandler>()

    /**
     * Reading dataStore here goes through listViewModel, so the first use of bizMenu also creates
     * the view model if it does not exist yet.
     */
    private val bizMenu by lazy {
        ChatListBizMenu(this, dataStore, deepLinkViewModel, teamChatViewModel)
    }
    private val bizMioWarning by lazy { MioWarningBiz() }

    protected abstract val logTag: String

    protected abstract fun getTabDef(): MMCLTabItemDef

    protected abstract fun getDataFilter(): DataFilter

    abstract override val filterViewModel: BaseFilterViewModel?

    protected abstract fun getEmptyConfigNoFilter(): EmptyConfig

    protected open val isMainTab: Boolean = false

    protected open val showHideMenu: Boolean = true

    protected abstract val dataSource: PageLoader<String, ChatListItem>

    override val messengerInst: Messenger
        get() = ZimMsgModule.getInstance()

    protected val dataStore: DataStore
        get() = listViewModel.getDataStore()

    protected val dataLifecycleScope: LifecycleCoroutineScope
        get() = dataLifecycleOwner.lifecycleScope

    /**
     * isActive hands back a fresh lambda on each read. The lambda asks teamChatViewModel, at call
     * time, whether this tab's key is the current tab.
     */
    override val state: ChatListState = object : ChatListState() {
        override val isActive: () -> Boolean
            get() = { teamChatViewModel.isCurrentTab(getTabKey()) }
    }

    /** What the page reports of its visits (nothing by default). */
    protected open fun getTrackConfig(): us.zoom.proguard.TrackConfig? = null

    /** Whether the page shows it is loading: from [startDefaultLoaderUi] until a load ends. */
    protected var isLoaderUiShown = false
        /**
         * Only startDefaultLoaderUi and stopDefaultLoaderUi change this flag. stopLocalLoadUi
         * reaches it through stopDefaultLoaderUi.
         */
        private set

    protected fun startDefaultLoaderUi() {
        isLoaderUiShown = true
    }

    /** The load from the server ended ([success] or not): the loader goes. */
    protected fun stopDefaultLoaderUi(success: Boolean) {
        isLoaderUiShown = false
        Logger2.info(logTag, "load ended, success: $success")
    }

    /** The load of the local chats (while not signed on to the web) ended. */
    protected fun stopLocalLoadUi(success: Boolean) {
        // The local load takes the same path as the server load: it clears the flag and logs the
        // same message.
        stopDefaultLoaderUi(success)
    }

    override fun getTabKey(): String =
        getTabDef().tabKey()

    override fun getTopBarConfig(): TopBarConfig =
        TopBarConfig().apply {
            tabTitle = getTabDef().tabNameRes()

            shortcutOne = TopBarConfig.CheckableMenuConfig()
            shortcutTwo = TopBarConfig.ButtonConfig(false)
        }

    override val delayLoading: Boolean
        get() = true

    override val useViewLifecycleForData: Boolean
        get() = true

    /**
     * Data work is tied to viewLifecycleOwner, so dataLifecycleScope and every collector started
     * in it end at each onDestroyView. Outside the span from onCreateView to onDestroyView,
     * reading this property throws IllegalStateException.
     */
    @DataScopeGuard
    override val dataLifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override val dataLoadStrategy: DataLoadStrategy
        get() = DataLoadStrategy.REPEAT

    /**
     * If a filter is selected, the empty view shows the chat-list empty icon with that filter's
     * text. If filterViewModel is null or has no selected value, the subclass's
     * getEmptyConfigNoFilter is used.
     */
    override val emptyConfig: EmptyConfig
        get() {
            val optionData: FilterOption<ChatListItem>? = filterViewModel?.selectedFilterLiveData()?.value
            if (optionData != null) {
                return EmptyConfig(
                    R.drawable.zm_icon_chatlist_empty,
                    optionData.getEmptyTextRes()
                )
            }
            return getEmptyConfigNoFilter()
        }

    override val emptyViewStub: ViewStub?
        get() = binding?.vsEmpty

    override fun getTopBar(): ZMPrismDefaultTopBar? =
        binding?.root?.findViewById(R.id.viewTopBar)

    override val filterBar: MMListFilterBar?
        get() = binding?.filterBar

    @DataScopeGuard
    protected open fun createSubUICallReceivers(): List<SubUICallReceiver>{
        return emptyList()
    }

    /**
     * listOfNotNull drops the folder and shared-space receivers while they return their default
     * null. With no overrides, the result is just the chat-list receiver plus whatever
     * createSubUICallReceivers adds.
     */
    override fun createUICallReceivers(): List<SubUICallReceiver> {
        return listOfNotNull(
            createChatListCallReceiver(),
            createFolderCallReceiver(),
            createSharedSpaceCallReceiver(),
        ) + createSubUICallReceivers()
    }

    @DataScopeGuard
    protected open fun createChatListCallReceiver(): ChatListCallReceiver {
        return object : ChatListCallReceiver(
            dataStore,
            this,
        ) {
            override val isForThreadDataProvider: Boolean
                get() = this@IMCommChatListFragment.isMainTab

            override val tabKey: String
                get() = this@IMCommChatListFragment.getTabKey()

            override val logTag: String
                get() = "${this@IMCommChatListFragment.logTag}_Receiver"
        }.also { receiver ->
            CallReceiverRegistry.register(this, receiver.getUICallback())
            // The receiver's UI callback is registered under this fragment. The receiver is bound
            // to the fragment's lifecycle with the same REPEAT check used by the reload task
            // cache.
            receiver.bindLifecycle(this) {
                dataLoadStrategy == DataLoadStrategy.REPEAT
            }

            // Reload events are not sent straight to reloadList. They pass through
            // scheduleReloadingList, so a burst of them is collected in reloadTaskCache.
            collectFlowIn(dataLifecycleScope, receiver.reloadEvent(), true) { loadArg ->
                scheduleReloadingList(loadArg)
            }
            collectFlowIn(dataLifecycleScope, receiver.filterChangedEvent(), true) {
                filterViewModel?.refresh()
            }
            collectFlowIn(dataLifecycleScope, receiver.filterEvent(), true) { event ->
                filterViewModel?.onFilterEvent(event)
            }
            // The visible items are mapped to their ids and refreshed. When listView is null or
            // reports no visible items, the let block is skipped.
            collectFlowIn(dataLifecycleScope, receiver.refreshVisibleEvent()) {
                val viewModel = listViewModel
                // Only refreshes when the list view and its visible items are available
                listView?.visibleItems?.let { items ->
                    viewModel.refreshItems(items.map { it.getId() })
                }
            }
        }
    }

    @DataScopeGuard
    protected open fun createFolderCallReceiver(): LazyStoreProvider? {
        return null
    }

    @DataScopeGuard
    protected open fun createSharedSpaceCallReceiver(): SharedSpaceCallReceiver? {
        return null
    }

    /**
     * The ViewModel is scoped to the fragment, and requestLiveData is observed with the
     * fragment's own lifecycle, so the observer outlives each view. The lazy is first read in
     * onViewCreated, by initListAdapter through dataStore.
     */
    @DataScopeGuard
    private fun createListViewModel(): ChatListViewModel {
        // The provider is scoped to this fragment. The factory, built with getDataFilter, creates
        // the view model through the createSubViewModel hook and sets its log tag and main-tab
        // flag on it. When the store already holds a ChatListViewModel, that instance is returned
        // instead.
        return ViewModelProvider(
            this,
            object : ViewModelFactory(getDataFilter()) {
                override fun createSubViewModel(dataFilter: DataFilter): ChatListViewModel {
                    return this@IMCommChatListFragment.createSubViewModel(dataFilter).apply {
                        setLogTag("${this@IMCommChatListFragment.logTag}_VM")
                        setMainTab(this@IMCommChatListFragment.isMainTab)
                    }
                }
            },
        ).get(ChatListViewModel::class.java).apply {
            // These two collectors use the fragment itself, not dataLifecycleScope, so they are
            // not tied to a single view. While no view exists, listView is null and the scroll is
            // skipped.
            this@IMCommChatListFragment.collectFlow(scrollToItemEvent()) { itemId ->
                listView?.scrollToItem(itemId)
            }
            this@IMCommChatListFragment.collectFlow(countEvent()) { count ->
                ZimMsgModule.getInstance().getCountDispatcher().dispatch(this@IMCommChatListFragment, count)
            }

            requestLiveData()?.observe(
                this@IMCommChatListFragment,
                Observer {
                    teamChatViewModel.onRequest(it!!)
                }
            )
        }
    }

    /**
     * Hook for subclasses that need their own ChatListViewModel. By default it builds a plain one
     * from the filter.
     */
    protected open fun createSubViewModel(filter: DataFilter) : ChatListViewModel{
        return ChatListViewModel(filter)
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }

    protected open fun createListAdapter(): ChatListAdapter {
        val context = requireContext()
        // The adapter's context wraps viewLifecycleOwner, while initCommBiz builds its
        // ChatListCommContext from the fragment itself.
        val av = ChatListCommContext(viewLifecycleOwner)
        val dataFilter = getDataFilter()
        return ChatListAdapter(context, av, dataFilter)
    }

    override fun initPageData() {
        // The first load: tag "Init", the forInit mode, and loadMore false.
        reloadList(ListLoadArg("Init", LoadType.Mode.forInit()), false)
    }

    private fun initListAdapter() {
        listAdapter.apply {
            // This listener pairs with the removeListener call in onDestroyView, so each view adds
            // exactly one listener to the store and removes it again.
            dataStore.addListener(listAdapter.getDataListener())

            setOnItemClickListener(object : BaseChatListAdapter.ItemClickListener {
                override fun onItemMenuClick(item: ChatListItem?) {
                    item ?: return

                    // The menu is told to include its hide option only when showHideMenu is true
                    // and no filter is set. The long-press path passes the same flag.
                    bizMenu.showItemMenu(
                        this@IMCommChatListFragment,
                        messengerInst,
                        item,
                        showHideMenu && !isFilterSet()
                    )
                }

                override fun onItemClick(item: ChatListItem) {
                    this@IMCommChatListFragment.onItemClick(item)
                }

                override fun onItemLongClick(item: ChatListItem): Boolean {
                    return this@IMCommChatListFragment.onItemLongClick(item)
                }

                override fun onMarkRead(item: ChatListItem?, markRead: Boolean) {
                    item ?: return

                    bizMenu.markItemRead(messengerInst, item, markRead)
                }
            })
        }
    }

    private fun initListView() {
        val binding = binding
        val listView = binding?.chatsListView
        // Nothing is wired unless both the binding and chatsListView exist. Even then, the field
        // assignment after this block still runs and stores null.
        if (binding != null && listView != null) {

            listViewModel.visibleLiveData().observe(
                viewLifecycleOwner,
                Observer { visible ->
                    listView.isVisible = visible
                }
            )

            listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    this@IMCommChatListFragment.onListScrolled(newState)
                }
            })

            // Both divider entries use the same drawable with a left inset of 56 dp converted to
            // pixels. Only the second entry also sets includeLast. If the drawable is missing, an
            // empty map is still passed to setDataDividerConfig.
            val dividerA = listView.context.getDrawable(R.drawable.zm_divider_0_3)
            val left = ActivityUtils.dip2px(56f)
            val rightA = Rect(left, 0, 0, 0)
            val configMap = mutableMapOf<Int, DividerItemConfig>()
            if (dividerA != null) {
                configMap[0] = DividerItemConfig(dividerA, insets = rightA)
                configMap[1] = DividerItemConfig(dividerA, insets = rightA, includeLast = true)
            }
            listView.setDataDividerConfig(DividerDataConfig(true, configMap))
            // The adapter is set on the view before bindListView links the adapter back to the
            // view.
            listView.setAdapter(listAdapter)

            listAdapter.bindListView(listView)
        }
        this.listView = listView
    }

    private fun initDataSource() {
        // Binding to dataLifecycleOwner ties the page loader to the current view's lifecycle.
        listViewModel.bindDataSource(dataLifecycleOwner, dataSource)
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }

    private fun initFilterBar() {
        // When the filter view model reports the bar as hidden, the bar is set to GONE rather than
        // INVISIBLE, so it gives up its layout space.
        filterViewModel?.filterBarVisibleLiveData()?.observe(
            viewLifecycleOwner,
            Observer { visible ->
                filterBar?.visibility = if (visible) View.VISIBLE else View.GONE
            }
        )
    }

    private fun initCommBiz() {
        val commContext = ChatListCommContext(this)
        // Both modules are attached with a context built on the fragment. Any module that is also
        // an ActivityResultHandler is added to resultHandlers.
        listOfNotNull<CommBizModule>(
            bizMenu,
            bizMioWarning
        ).forEach { module ->
            module.attach(
                this,
                commContext
            )
            if (module is ActivityResultHandler && module !in resultHandlers) {
                resultHandlers.add(module)
            }
        }

        // Any emission from the menu's refresh LiveData redraws every row of the adapter.
        bizMenu.refreshLiveData().observe(
            viewLifecycleOwner,
            Observer {
                listAdapter.refreshAll()
            }
        )
    }

    /**
     * Work happens only when applyFilter reports a change. The store is cleared, the rows are
     * redrawn, a refresh load is started with loadMore true, and the list scrolls to the top. For
     * example, a filter tagged "X" produces the tag "Filter[X]", and a null filter produces
     * "Filter[null]".
     */
    override fun onSelectedFilter(filter: FilterOption<ChatListItem>?) {
        val adapter = listAdapter
        if (adapter.applyFilter(filter)) {
            dataStore.clear()
            adapter.refreshAll()
            reloadList(ListLoadArg("Filter[${filter?.tag}]", LoadType.Mode.forRefresh()), true)
            adapter.scrollToTop(listView)
        }
    }

    /**
     * If the store can still fetch more data, the new sort triggers a refresh load from the
     * source. Otherwise everything is already loaded, so the view model sorts the items in memory.
     */
    override fun onSelectedSort(sort: SortOption<ChatListItem>?) {
        if (listAdapter.applySort(sort)) {
            listAdapter.refreshAll()
            if (dataStore.hasMoreData()) {
                reloadList(ListLoadArg("Sort[${sort?.tag}]", LoadType.Mode.forRefresh()), false)
            } else {
                listViewModel.sortItems(sort)
            }
        }
    }

    private fun onItemClick(item: ChatListItem) {
        listViewModel.handleItemClick(item)
    }

    private fun onItemLongClick(item: ChatListItem): Boolean {
        return bizMenu.showItemMenu(
            this,
            messengerInst,
            item, showHideMenu && !isFilterSet()
        )
    }

    /**
     * Only SCROLL_STATE_IDLE does work. It refreshes every loaded item, logs the elapsed time
     * measured with the monotonic clock, and then tells the adapter that scrolling has stopped.
     */
    private fun onListScrolled(newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val adapter = listAdapter
                val mark = TimeSource.Monotonic.markNow()
                listViewModel.refreshItems(adapter.getLoadedItems())
                val duration = mark.elapsedNow()
                Logger2.debug(logTag, "onListScrolled time cost: ${duration}")

                adapter.notifyScrollIdle()
            }

            else -> {
                // Do nothing.
            }
        }
    }

    override fun notifyScrollToTheTop() {
        binding?.chatsListView?.scrollToIndex(0)
    }

    /**
     * While the store is loading, the argument is only added to the cache. Otherwise the cache
     * schedules it in the data scope, and the task runs after the delay.
     */
    private fun scheduleReloadingList(loadArg: ListLoadArg) {
        val taskCache = reloadTaskCache
        if (dataStore.isLoading()) {
            taskCache.add(loadArg)
        } else {
            taskCache.schedule(dataLifecycleScope, loadArg)
        }
    }

    /**
     * 拉取指定条件的数据
     */
    fun reloadList(loadArg: ListLoadArg, loadMore: Boolean) {
        // Missing values fall back to defaults. The filter type defaults to 0. The page index
        // comes from the selected filter only if it is a PagingFilterOption, otherwise 0. The page
        // size comes from the selected sort only if it is a PagingFilterOption, otherwise 1. With
        // no filterViewModel, the request is (loadArg, 0, 0, 1).
        val filterType = filterViewModel?.selectedFilterLiveData()?.value?.getType() ?: 0
        val pageIndex: Int = {
            val pagingOption = filterViewModel?.selectedFilterLiveData()?.value as? PagingFilterOption
            pagingOption?.getOptionValue() ?: 0
        }()
        val pageSize: Int = {
            val sortOption = filterViewModel?.selectedSortLiveData()?.value
            (sortOption as? PagingFilterOption)?.getOptionValue() ?: 1
        }()
        listViewModel.loadData(
            loadMore,
            ListLoadRequest(
                loadArg,
                filterType,
                pageIndex,
                pageSize
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handlers get the result after super has handled it, in the order initCommBiz added them.
        resultHandlers.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container. The binding is kept until
        // onDestroyView clears it.
        return ZmImCommChatsListBinding.inflate(
            inflater,
            container,
            false
        ).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(logTag, "onViewCreated")

        // initListAdapter runs first: its read of dataStore creates the view model, and it
        // registers the store listener before initDataSource binds the loader. initListView needs
        // the adapter to be ready.
        initListAdapter()
        initListView()
        initDataSource()
        initFilterBar()
        initCommBiz()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after super, and dataStore still resolves, because the view model is scoped to
        // the fragment and not to the view.
        dataStore.removeListener(listAdapter.getDataListener())
        binding = null
        listView = null
    }

    override fun onStart() {
        super.onStart()
        Logger2.info(logTag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        Logger2.info(logTag, "onStop")
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(logTag, "onResume")
        // The adapter is resumed and paused in step with the fragment's onResume and onPause.
        listAdapter.resume()
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(logTag, "onPause")
        listAdapter.pause()
    }

    private fun getReloadDelayMills(): Long {
        // 3 × 1000 = 3000 ms, the delay reloadTaskCache is built with.
        return 3 * 1000L
    }
}
