package us.zoom.zimmsg.teamchat.mention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry
import java.util.UUID
import kotlinx.coroutines.launch
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ChangeObserver
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatListCommContext
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.EmptyStateProvider
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.FilterOption
import us.zoom.proguard.ListBinding
import us.zoom.proguard.Logger
import us.zoom.proguard.MentionListAdapter
import us.zoom.proguard.MentionPresenter
import us.zoom.proguard.MentionPresenterImpl
import us.zoom.proguard.MentionResultCallback
import us.zoom.proguard.MessageAdapter
import us.zoom.proguard.MessageItem
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext
import us.zoom.proguard.PageTrackConfig
import us.zoom.proguard.SettingsHolder
import us.zoom.proguard.SettingsProvider
import us.zoom.proguard.StateObserver
import us.zoom.proguard.TrackConfig
import us.zoom.proguard.endPageLog
import us.zoom.proguard.observeState
import us.zoom.proguard.startPageLog
import us.zoom.proguard.trackEvent
import us.zoom.proguard.trackStep
import us.zoom.uicommon.widget.view.ZMTextView
import us.zoom.videomeetings.R
import us.zoom.zimmsg.mentions.IMMentionsDataSource
import us.zoom.zimmsg.mentions.IMMentionsDataSource.MentionFail
import us.zoom.zimmsg.mentions.IMMentionsDataSource.MentionResult
import us.zoom.zimmsg.mentions.MentionRecord
import us.zoom.zimmsg.model.IMPage
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.model.MentionGroupAction
import us.zoom.zmsg.ptapp.callback.MentionGroupMgrUI
import us.zoom.zmsg.ptapp.mgr.ZmPTrackingMgr
import us.zoom.zmsg.util.buildErrorMessage

@Suppress("NAME_SHADOWING")
class IMMentionFragment : MMCommMsgListFragment() {

    private val mSessionHelper: MentionPresenter = MentionPresenterImpl(messengerInst)

    private val emptyStateProvider: EmptyStateProvider by lazy { UnreadFilterProvider(this) }

    /**
     * The callback reads dataSource, which is declared below; this is safe because it only runs
     * after construction has finished.
     */
    private val mMentionAdapter = MentionListAdapter(this, object : MentionResultCallback {

        override fun onResult(mentions: List<MentionRecord>) {
            this@IMMentionFragment.dataSource.updateMentions(mentions)
        }
    })

    private val dataSource = IMMentionsDataSource

    private val settingsProvider: SettingsProvider = SettingsHolder.getSettingsProvider()
    private var unreadByDefault = false
    /**
     * One id per fragment instance ties together the page log opened in init, every step and
     * event, and the perf telemetry start and end pair.
     */
    private val requestId: String = UUID.randomUUID().toString()

    private val mentionGroupCallback = object : MentionGroupMgrUI.MentionGroupUICallback {



        private fun isGroupMention(action: MentionGroupAction, it: MentionRecord): Boolean {
            // This is true only when groupIds is non-null and contains the action's group.
            return it.message.groupIds?.contains(action.groupId) == true
        }

        override fun onMentionGroupAction(
            action: MentionGroupAction,
            messageID: String?
        ) {
            // If there is no messenger, no current user or no jid, the action is ignored.
            val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger ?: return
            val myself = zoomMessenger.getMyself() ?: return
            val jid = myself.jid ?: return
            // If the current user is removed from the group, or the action type is 2, every
            // mention that carries that group id is dropped. Otherwise only the affected message
            // is refreshed.
            if (action.membersToRemove.contains(jid) || action.actionType == 2) {
                mMentionAdapter.removeMentionsIf { isGroupMention(action, it) }
            } else {
                onMessageUpdate(
                    mMentionAdapter,
                    action.groupId,
                    messageID,
                    false
                )
            }
        }
    }

    /**
     * The page log starts at construction, so the steps recorded in onCreate and onViewCreated
     * fall inside it.
     */
    init {
        ZmPTrackingMgr.startPageLog(requestId, "open_mentions")
    }

    /**
     * The reload runs only while more pages remain.
     */
    fun onSessionsChanged(sessionIDs: List<String>? = null) {
        mMentionAdapter.removeSessions(sessionIDs)
        if (hasMoreData()) {
            dataSource.loadMentions(false)
        }
    }

    private fun onLoadStart() {
        Logger.d(TAG, "onLoadStart")
        loadingFlow.value = true
        onDataLoadStart()
    }

    private fun onLoadComplete() {
        Logger.d(TAG, "onLoadComplete")
        loadingFlow.value = false
    }

    private fun registerDataObserver() {
        mMentionAdapter.registerAdapterDataObserver(object : ChangeObserver() {
            override fun onChanged() {
                // The flag is set from adapter emptiness on every data change.
                val flow = filterActiveFlow
                flow.value = mMentionAdapter.isEmpty
            }
        })
    }

    private fun scrollToTop() {
        listBinding.recyclerView.scrollToPosition(0)
    }

    private fun reportVisibleItems(newState: Int) {
        // Zero is RecyclerView.SCROLL_STATE_IDLE, so visible items are reported only after
        // scrolling stops, not on every frame.
        if (newState == 0) {
            val layoutManager = listBinding.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val manager = layoutManager
                val startIndex = manager.findFirstVisibleItemPosition()
                val endIndex = manager.findLastVisibleItemPosition()

                // NO_POSITION is returned when nothing is laid out.
                if (startIndex == RecyclerView.NO_POSITION || endIndex == RecyclerView.NO_POSITION || startIndex > endIndex) {
                    // No items to report
                    return
                }

                // The range is inclusive. For example, first 3 and last 7 report five items.
                for (i in startIndex..endIndex) {
                    val item = mMentionAdapter.getItemAt(i)
                    sessionHelper.selectMessage(item?.item)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZmPTrackingMgr.trackStep(requestId, "page_create")
        // The fragment is shown embedded, not as a dialog.
        setShowsDialog(false)
        val setting = settingsProvider.getSetting("Mentions")
        // If the setting is missing, the list opens unfiltered.
        unreadByDefault = setting?.isEnabled ?: false
        dataSource.start()
        // The listener added here is removed in onDestroy, not when the view is destroyed, so it
        // lives as long as the fragment.
        messengerInst.mentionGroupMgr.addListener(mentionGroupCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Order matters: the empty-state observer is registered before the adapter is attached,
        // and the data source is observed before the default unread filter is applied, so the
        // filter's results reach this view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        registerDataObserver()
        initListView()
        initViewModel()
        applyUnreadFilterIfNeeded()
        return view
    }

    private fun applyUnreadFilterIfNeeded() {
        if (unreadByDefault) {
            applyFilter(true, false)
        }
    }

    private fun initListView() {
        val recyclerView = listBinding.recyclerView
        recyclerView.adapter = mMentionAdapter
        val layoutManager = object : LinearLayoutManager(recyclerView.context) {}
        recyclerView.layoutManager = layoutManager
        // No item animations run when mentions are added, removed or changed.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                reportVisibleItems(newState)
            }
        })
    }

    private fun initViewModel() {
        // The data source is a single shared instance, so it is reset before observing to keep
        // results from an earlier view or fragment from being replayed into this adapter.
        dataSource.reset()
        dataSource.resultFlow.observeState(viewLifecycleOwner) {
            observeViewState(this)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // This block is cancelled below RESUMED and restarts on every resume, so the list is
            // refreshed each time the page comes back to the front.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mMentionAdapter.refresh()
                onSessionsChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        messengerInst.mentionGroupMgr.removeListener(mentionGroupCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ZmPTrackingMgr.trackEvent(requestId, "page_create")
        sessionHelper.attach(this, ChatListCommContext(this))
        // This first load runs after sessionHelper is attached, because visible-item reporting
        // goes through it.
        dataSource.loadMentions(false, true)
    }

    private fun observeViewState(observer: StateObserver<MentionResult>) {
        observer.observeResult {
            handleMentionResult(it)
        }
        observer.observeEmpty {
            // Do nothing
        }
        observer.observeError { code, msg, e ->
            Logger.d(TAG, "request mention list failed${buildErrorMessage(code, msg, e)}")
            onDataLoadFinished(false)
            handleLoadError(e)
        }
        observer.observeStart { onLoadStart() }
        observer.observeComplete { onLoadComplete() }
    }

    private fun handleLoadError(e: Throwable?) {
        // Only a failed load-more stops the refresh indicator. A failed first load leaves it as it
        // is.
        if (e is MentionFail && e.loadMore) {
            stopRefreshing()
        }
    }

    private fun scrollToTopIfNeeded(result: MentionResult, fragment: IMMentionFragment) {
        // An end-of-list result never moves the scroll position.
        if (result.isEnd) {
            return
        }
        fragment.scrollToTop()
    }

    override fun onSessionsMarkedRead(sessionIds: List<String>) {
        onSessionsChanged(sessionIds)
    }

    override fun onChatSessionUnreadReset(sessionId: String) {
        onSessionsChanged(listOf(sessionId))
    }

    override fun onMessagesRead(messageIds: List<String>) {
        onSessionsChanged()
    }

    private fun handleMentionResult(result: MentionResult) {
        val mentions = result.list
        // Empty first-page results are ignored, and observeEmpty does nothing. Only an empty
        // load-more updates the empty state and can stop refreshing.
        if (mentions.isNullOrEmpty()) {
            if (result.isLoadMore) {
                showEmptyResult(result)
            }
        } else {
            Logger.i(TAG, "request mention list success: $result")
            // Arriving items clear the empty flag before they are added.
            filterActiveFlow.value = false
            dataSource.updateMentions(mentions)
            // The flag is true for load-more pages and for the final page.
            mMentionAdapter.addMentions(mentions, result.isLoadMore || result.isEnd) {
                scrollToTopIfNeeded(result, this)
            }
            // A local or partial result only marks local data as loaded. The load is finished only
            // when the server reports no more pages.
            if (result.hasMore() || result.isLocal) {
                onLocalDataLoaded(true)
            } else {
                onDataLoadFinished(true)
                handleLoadMoreResult(result)
            }
        }
    }

    private fun showEmptyResult(result: MentionResult) {
        Logger.d(TAG, "request mention list returned empty")
        filterActiveFlow.value = mMentionAdapter.isEmpty
        onDataLoadFinished(true)
        handleLoadMoreResult(result)
    }

    private fun handleLoadMoreResult(result: MentionResult) {
        if (result.isEnd) {
            stopRefreshing()
        }
    }

    override fun getSessionHelper(): MentionPresenter {
        return mSessionHelper
    }

    override fun getEmptyTextRes(): Int? {
        return R.string.zm_im_mention_empty_tip_552428
    }

    override fun getEmptyLayoutId(): Int? {
        return R.layout.zm_mention_list_empty_view
    }

    override fun bindEmptyTextView(emptyView: View) {
        setEmptyTextView(emptyView.findViewById<TextView>(R.id.ml_tv_empty_tips))
        setEmptySubtitleView(emptyView.findViewById<TextView>(R.id.ml_tv_empty_tips_desc))
    }

    override fun initViews(binding: ListBinding) {
        val stub = binding.topBarStub
        stub.layoutResource = R.layout.layout_zm_comm_topbar
        val view = stub.inflate()
        // This forces wrap-content height, overriding the height in the inflated layout.
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The stub layout's root must be a ZMPrismDefaultTopBar, or this cast throws.
        topBar = view as ZMPrismDefaultTopBar
    }

    class UnreadFilterProvider(private val fragment: IMMentionFragment) : EmptyStateProvider() {

        /**
         * 6 matches the unread filter type checked in onFilterUpdated. -1 is returned when unread
         * is not the default.
         */
        override val emptyStateType: Int
            get() = if (fragment.unreadByDefault) 6 else -1
    }

    override fun onViewReady(view: View) {
        // Unread mode hides the subtitle and uses its own icon and text. All mode shows the
        // subtitle again.
        if (filterController.isUnread) {
            view.findViewById<ImageView>(R.id.ml_tv_empty_icon)
                .setImageResource(R.drawable.zm_ic_mention_unread_empty)
            view.findViewById<ZMTextView>(R.id.ml_tv_empty_tips)
                .setText(R.string.zm_im_mention_unead_empty_tip_967604)
            val desc = view.findViewById<ZMTextView>(R.id.ml_tv_empty_tips_desc)
            desc.visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.ml_tv_empty_icon).setImageResource(R.drawable.zm_ic_mention_all_empty)
            view.findViewById<ZMTextView>(R.id.ml_tv_empty_tips).setText(R.string.zm_im_mention_empty_tip_552428)
            val desc = view.findViewById<ZMTextView>(R.id.ml_tv_empty_tips_desc)
            desc.visibility = View.VISIBLE
        }
    }

    override fun getMessageList(): List<MessageItem> {
        return mMentionAdapter.getItems()
    }

    override fun getMessageManager(): MessageAdapter {
        return mMentionAdapter
    }

    override fun onLocalDataLoaded(success: Boolean) {
        super.onLocalDataLoaded(success)
        ZmPTrackingMgr.trackEvent(requestId, "page_data_local")
    }

    override fun onDataLoadStart() {
        super.onDataLoadStart()
        val trackingMgr = ZmPTrackingMgr
        trackingMgr.trackStep(requestId, "page_data")
        trackingMgr.trackStep(requestId, "page_data_local")
        ZoomPerfTelemetry.addPerfTelemetryStartWStack(
            PTAppProtos.PerfMetricsEvents.newBuilder()
                .setPlatformEvent(8)
                .build(),
            requestId
        )
    }

    override fun onDataLoadFinished(success: Boolean) {
        super.onDataLoadFinished(success)
        if (success) {
            // Telemetry is closed only on success, with the same event and requestId as the start
            // in onDataLoadStart.
            ZoomPerfTelemetry.addPerfTelemetryEndWStack(
                PTAppProtos.PerfMetricsEvents.newBuilder()
                    .setPlatformEvent(8)
                    .build(),
                requestId
            )
        }
        // Step and page logs are closed whether the load succeeded or failed.
        ZmPTrackingMgr.apply {
            endStepLog(requestId, "page_data", "unreadByDefault=$unreadByDefault")
            trackEvent(requestId, "page_data_local")
            endPageLog(requestId)
        }
    }

    override fun isFilterEnabled(): Boolean {
        return FeatureFlags.isFilterEnabled
    }

    override fun onNetworkError(reason: Int) {
        super.onNetworkError(reason)
        // A retry happens only when nothing is displayed, so a network error never reloads a list
        // that already has items.
        if (mMentionAdapter.isEmpty) {
            dataSource.loadMentions(false)
        }
    }

    override fun getFilterKey(): String {
        return MMCLTabItemDef.Mention.tabKey()
    }

    override fun getTitleResId(): Int {
        return MMCLTabItemDef.Mention.tabNameRes()
    }

    override fun createListFilter(): TopBarConfig {
        return TopBarConfig().apply {
            setTitleRes(titleResId)
            // A checkable filter menu is offered only when the filter feature flag is on.
            shortcutOne = if (isFilterEnabled) {
                TopBarConfig.CheckableMenuConfig()
            } else {
                TopBarConfig.DefaultButtonConfig()
            }
            shortcutTwo = TopBarConfig.DefaultButtonConfig()
        }
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }

    override fun getMessengerInst(): Messenger {
        return ZimMsgModule.getInstance()
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }

    override fun getTrackConfig(): TrackConfig {
        return PageTrackConfig(IMPage.MENTION)
    }

    override fun onMessageStateChanged(
        sessionId: String?,
        messageId: String?,
        newState: Int
    ) {
        if (sessionId != null && messageId != null) {
            mMentionAdapter.updateMessageState(sessionId, messageId, newState)
        }
    }

    override fun configureMessageTypes() {
        // When the flag is off, the base message types are used unchanged.
        if (!FeatureFlags.isCustomMessageTypesEnabled) {
            super.configureMessageTypes()
            return
        }
        val config = messageTypeHolder.config
        config.isAllowAll = true
        config.types.apply {
            add(36)
            add(33)
            add(51)
            add(54)
            add(45)
            add(48)
            add(15)
        }
    }

    override fun onFilterUpdated(filterNew: FilterOption<MessageItem>?) {
        // A null filter, or any type other than 6, means all mentions.
        applyFilter(filterNew?.getType() == 6, true)
    }

    /**
     * The adapter is updated before the data source, so incoming results are matched against the
     * new filter.
     */
    private fun applyFilter(unread: Boolean, reload: Boolean = false) {
        Logger.d(TAG, "apply filter change, unread: $unread, reload: $reload")
        mMentionAdapter.setFilter(unread, reload)
        dataSource.applyFilter(unread, reload)
    }

    override fun getPageState(): Int {
        return dataSource.loadMentions(mMentionAdapter.filterSessionIds)
    }

    override fun getFilterController(): EmptyStateProvider {
        return emptyStateProvider
    }

    override fun onRefreshRequested() {
        val view = emptyTextView
        if (view != null) {
            // The empty text becomes its own content description before focus is requested, so
            // accessibility services read it.
            view.contentDescription = view.text
            view.importantForAccessibility
            view.requestFocus()
            AccessibilityHelper.setImportance(view, 8)
        }
    }

    override fun shouldShowHeader(): Boolean {
        return true
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    companion object {

        private const val TAG = "Mention_IMMentionFragment"
    }
}
