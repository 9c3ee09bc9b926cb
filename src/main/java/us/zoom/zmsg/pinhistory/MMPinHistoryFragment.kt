/*
 * Shows one chat session's pin history as a paged list and keeps it in step with live messenger
 * events. A view model built on a repository pages results into a state stream, and the
 * companion's observeViewState routes its success, empty, error, loading and complete signals into
 * the adapter and the emptyFlow and loadingFlow values. Three listeners are registered in
 * onCreateView and removed in onDestroyView; most of their handlers first filter on chatSessionId,
 * then update pinnedMsgIds, the adapter and the cached top pin. Delete and file-action events are
 * debounced into one adapter retry two seconds after the last such event.
 */
package us.zoom.zmsg.pinhistory

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import kotlinx.coroutines.launch
import us.zoom.proguard.BaseMessageListCallbacks
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageItem
import us.zoom.proguard.MessageListCallbacks
import us.zoom.proguard.MessageListListener
import us.zoom.proguard.MessageManager
import us.zoom.proguard.MessageMenuItem
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.MessengerModule
import us.zoom.proguard.PinHistoryAdapter
import us.zoom.proguard.PinHistoryRepository
import us.zoom.proguard.PinHistoryViewModel
import us.zoom.proguard.PinHistoryViewModelFactory
import us.zoom.proguard.StateObserverScope
import us.zoom.proguard.StringUtils
import us.zoom.proguard.observeState
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.CrawlerLinkPreviewUI
import us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI
import us.zoom.zmsg.util.describeError

/**
 * Abstract, so a subclass is what gets created. The companion functions take the fragment as a
 * parameter and reach its private fields, so every handler works on the instance passed in rather
 * than on shared state.
 */
abstract class MMPinHistoryFragment : MMCommMsgListFragment(), MessageListListener {
    companion object {
        /**
         * emptyFlow becomes true only when the adapter holds no rows, so an empty later page
         * leaves rows that are already loaded on screen.
         */
        private fun onListEmpty(fragment: MMPinHistoryFragment) {
            Logger2.d(fragment.fragmentTag, "request pin history list returned empty")
            fragment.emptyFlow.value = fragment.listAdapter.data.isEmpty()
            fragment.listAdapter.setLoading(false)
        }

        private fun onLoadStarted(fragment: MMPinHistoryFragment) {
            // loadingFlow is raised only while the adapter is still empty, so fetching a later
            // page after rows exist keeps it false.
            fragment.loadingFlow.value = fragment.listAdapter.data.isEmpty()
            fragment.listAdapter.setEmptyVisible(true)
        }

        private fun onLoadFinished(fragment: MMPinHistoryFragment) {
            fragment.loadingFlow.value = false
            fragment.listAdapter.setEmptyVisible(false)
        }

        /**
         * A failure is only logged; this path changes neither the flows nor the adapter.
         */
        private fun onLoadFailed(fragment: MMPinHistoryFragment, i: Int?, s: String?, t: Throwable?) {
            Logger2.d(fragment.fragmentTag, "request pin history list failed${describeError(i, s, t)}")
        }

        /**
         * Each state signal maps to exactly one companion handler; success carries a PageResult
         * into applyListState.
         */
        private fun observeViewState(fragment: MMPinHistoryFragment, state: StateObserverScope) {
            with(state) {
                onSuccess { applyListState(fragment, it) }
                onEmpty { onListEmpty(fragment) }
                onError { code: Int?, message: String?, throwable: Throwable? ->
                    onLoadFailed(fragment, code, message, throwable)
                }
                onLoading { onLoadStarted(fragment) }
                onComplete { onLoadFinished(fragment) }
            }
        }

        private fun onLoadMoreClicked(fragment: MMPinHistoryFragment, view: View?) {
            // Passes true, whereas the first-page fetch in initViewModel passes false.
            fragment.viewModel.fetch(true)
        }

        /**
         * Both menu factories ignore the message and build a fixed label and id;
         * configureMessageTypes registers them for every configured type.
         */
        private fun createRemoveMenuItem(fragment: MMPinHistoryFragment, item: MessageItem) = MessageMenuItem(
            fragment.getString(R.string.zm_lbl_remove_from_history_196619),
            43
        )

        private fun createJumpMenuItem(fragment: MMPinHistoryFragment, message: MessageItem) = MessageMenuItem(
            fragment.getString(R.string.zm_mm_jump_to_message_210513),
            297
        )

        private fun applyFetchedPin(fragment: MMPinHistoryFragment, info: IMProtos.PinMessageInfo) {
            fragment.pinnedInfo = info
            fragment.listAdapter.setPinInfo(info)
        }

        /**
         * pinnedInfo is cleared first, so getTopPinMessage returns null until withTopPinMessage
         * hands back a value; if that callback never fires, it stays null.
         */
        private fun reloadPinHistory(fragment: MMPinHistoryFragment) {
            fragment.pinnedInfo = null
            fragment.withTopPinMessage { applyFetchedPin(fragment, it) }
        }

        private fun navigateToActivity(fragment: MMPinHistoryFragment) {
            fragment.navContext.navigator.navigateTo(fragment.activity as ZMActivity?)
        }

        private fun retryLoad(fragment: MMPinHistoryFragment) {
            fragment.listAdapter.retry()
        }

        /**
         * A page counts as the first one when pinnedMsgIds is empty before this page's ids are
         * added. Example: a first page with ids [a, b] finds the set empty and scrolls to row 0;
         * the next page finds {a, b} and keeps the scroll position. A first page with no ids
         * leaves the set empty, so the following page also scrolls.
         */
        private fun applyListState(fragment: MMPinHistoryFragment, state: PinHistoryViewModel.PageResult) {
            fragment.emptyFlow.value = false
            val initial = fragment.pinnedMsgIds.isEmpty()
            fragment.pinnedMsgIds.addAll(state.pinnedIds)
            fragment.listAdapter.setItems(state.pinnedIds)
            fragment.listAdapter.addMessages(state.messages, false)
            if (initial) {
                fragment.binding.recyclerView.scrollToPosition(0)
            }
        }

        private fun onLinkCrawled(fragment: MMPinHistoryFragment, resp: IMProtos.CrawlLinkResponse?) {
            // A null response, null or empty guid, or a guid not pinned in this session returns
            // without touching the adapter.
            fragment.listAdapter.addPin(resp?.msgGuid?.takeUnless { it.isEmpty() || !fragment.pinnedMsgIds.contains(it) } ?: return)
        }

        /**
         * Only events for this session with action type 1 count. Removing the pending runnable
         * before posting it means a burst of such events leads to a single retry, two seconds
         * after the last one.
         */
        private fun onFileActionStatus(fragment: MMPinHistoryFragment, sessionID: String?, actionType: Int) {
            if (StringUtils.isSameString(sessionID, fragment.chatSessionId) && actionType == 1) {
                fragment.mainHandler.removeCallbacks(fragment.retryRunnable)
                fragment.mainHandler.postDelayed(fragment.retryRunnable, 2000L)
            }
        }

        /**
         * Handles both pin and unpin callbacks. The top pin is reloaded for any event from this
         * session, but the guid is added only when the result is 0, at least one pin is present
         * and the first pin's svrTime is non-zero; an unpin that reports svrTime 0 therefore adds
         * nothing.
         */
        private fun applyTopPinInfo(fragment: MMPinHistoryFragment, info: IMProtos.PinMessageCallBackInfo?) {
            if (info == null) {
                return
            }

            if (!StringUtils.isSameString(fragment.chatSessionId, info.sessionID)) {
                return
            }

            reloadPinHistory(fragment)
            if (info.result == 0 && info.pinMsgs.pinMessageInfoCount > 0 && info.pinMsgs.getPinMessageInfo(0).message.svrTime != 0L) {
                val id = info.pinMsgs.getPinMessageInfo(0).message.guid
                fragment.pinnedMsgIds.add(id)
                fragment.listAdapter.addPin(id)
                fragment.emptyFlow.value = fragment.listAdapter.data.isEmpty()
            }
        }

        /**
         * pinMsgs is keyed by session id, so only this session's entry is read. A null, empty or
         * missing guid reloads the top pin but does not add a row.
         */
        private fun applyPinMessages(fragment: MMPinHistoryFragment, result: Int, pinMsgs: MutableMap<String, IMProtos.PinMessageInfo>?) {
            if (result != 0) {
                return
            }

            if (pinMsgs.isNullOrEmpty() || !pinMsgs.containsKey(fragment.chatSessionId)) {
                return
            }

            reloadPinHistory(fragment)

            pinMsgs[fragment.chatSessionId]?.message?.guid?.takeUnless { it.isEmpty() }?.let {
                fragment.pinnedMsgIds.add(it)
                fragment.listAdapter.addPin(it)
                fragment.emptyFlow.value = fragment.listAdapter.data.isEmpty()
            }
        }

        /**
         * hasOnlineE2EMember latches: once true, later presence events return at once, and nothing
         * here sets it back to false. The feature flag must also be enabled.
         */
        private fun onBuddiesOnline(fragment: MMPinHistoryFragment, buddies: MutableList<String>?) {
            if (!fragment.featureFlags.isEnabled() || fragment.hasOnlineE2EMember) {
                return
            }

            if (buddies.isNullOrEmpty()) {
                return
            }

            // Refresh once the first E2E member of this group comes online.
            val session = fragment.messengerInst.zoomMessenger?.getGroupById(fragment.chatSessionId) ?: return
            // Needs at least one reported jid to be among the group's E2E online members; a
            // missing group or no overlap returns without a refresh.
            session.e2EOnLineMembers?.firstOrNull { buddies.contains(it) } ?: return
            fragment.hasOnlineE2EMember = true
            fragment.listAdapter.refresh()
        }

        /**
         * Two branches. If the event removed the top pin, that id is dropped and the top pin is
         * reloaded only when the adapter reports it actually removed a row. Otherwise the first
         * pin in the event is removed, unless its svrTime is 0, which returns early and skips the
         * emptyFlow update.
         */
        private fun applyRemovePinInfo(fragment: MMPinHistoryFragment, info: IMProtos.PinMessageCallBackInfo?) {
            if (info == null) {
                return
            }

            if (!StringUtils.isSameString(fragment.chatSessionId, info.sessionID)) {
                return
            }

            if (info.hasRemovedTop) {
                fragment.pinnedMsgIds.remove(info.removedTopMsgID)
                if (fragment.listAdapter.removePin(info.removedTopMsgID)) {
                    reloadPinHistory(fragment)
                }
            } else if (info.result == 0 && info.pinMsgs.pinMessageInfoCount > 0) {
                if (info.pinMsgs.getPinMessageInfo(0).message.svrTime == 0L) {
                    return
                }

                val id = info.pinMsgs.getPinMessageInfo(0).message.guid
                fragment.pinnedMsgIds.remove(id)
                fragment.listAdapter.removePin(id)
            }

            // Recomputed after either branch, so removing the last row turns emptyFlow true.
            fragment.emptyFlow.value = fragment.listAdapter.data.isEmpty()
        }

        /**
         * Events from other sessions are ignored, and a null or empty msgID is only logged. Valid
         * deletions share retryRunnable and the two-second debounce with onFileActionStatus.
         */
        private fun onMessageDeleted(fragment: MMPinHistoryFragment, sessionID: String?, msgID: String?) {
            if (!StringUtils.isSameString(fragment.chatSessionId, sessionID)) {
                return
            }

            if (msgID.isNullOrEmpty()) {
                Logger2.e(fragment.fragmentTag, "Indicate_MessageDeleted sessionID:%s msgID:%s  ", sessionID, msgID)
                return
            }

            fragment.mainHandler.removeCallbacks(fragment.retryRunnable)
            fragment.mainHandler.postDelayed(fragment.retryRunnable, 2000L)
        }

        private fun applyE2EState(fragment: MMPinHistoryFragment, sessionID: String?, e2eSessionState: Int, changeMsgID: String?) {
            // The log runs before the session check, so updates for other sessions are logged too
            // but not applied.
            Logger2.e(fragment.fragmentTag, "E2E_MessageStateUpdate sessionID:%s e2eSessionState:%s  ", sessionID, e2eSessionState)
            if (!StringUtils.isSameString(sessionID, fragment.chatSessionId)) {
                return
            }

            fragment.listAdapter.updateE2EState(sessionID, changeMsgID, e2eSessionState)
            reloadPinHistory(fragment)
        }

        private fun createListAdapter(fragment: MMPinHistoryFragment) = PinHistoryAdapter(fragment.context)
    }

    /**
     * Set in initViewModel, which runs in onCreateView; reading it earlier throws.
     */
    private lateinit var viewModel: PinHistoryViewModel
    /**
     * Cached top pin returned by getTopPinMessage; null between a reload and its callback.
     */
    private var pinnedInfo: IMProtos.PinMessageInfo? = null
    private var hasOnlineE2EMember = false
    /**
     * Built on first access, using the fragment's context at that moment.
     */
    private val listAdapter by lazy { createListAdapter(this) }
    /**
     * Bound to the main looper, so the retry and navigation runnables run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Ids known to be pinned in this view. Cleared before each first-page fetch and in
     * onDestroyView, and handed to the adapter through setPinnedIds.
     */
    private val pinnedMsgIds = HashSet<String>()

    private val normalMessageListener = object :
        ZoomNormalMessageSinkUI.SimpleZoomNormalMessageSinkUIListener() {
        override fun Indicate_OnFetchOriginalMessage(
            errorCode: Int,
            timeStamp: Long,
            sessionId: String?,
            messageId: String?
        ) {
            // Unlike onIndicateMessage, no chatSessionId check: any message the manager finds that
            // still needs its original content is refreshed.
            if (errorCode == 0 && !sessionId.isNullOrEmpty() && !messageId.isNullOrEmpty()) {
                val message = messageManager.findMessage(sessionId, messageId)
                if (message != null && message.needsOriginalFetch) {
                    refreshMessage(messageManager, sessionId, message.msgGuid, true)
                }
            }
        }
    }

    private val crawlerLinkListener = object : CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {
        // Favicon and image results both go to the same adapter method, keyed by req_id.
        override fun OnDownloadFavicon(result: Int, req_id: String?) {
            listAdapter.onDownloadResult(result, req_id)
        }

        override fun OnDownloadImage(result: Int, req_id: String?) {
            listAdapter.onDownloadResult(result, req_id)
        }

        override fun OnLinkCrawlResult(resp: IMProtos.CrawlLinkResponse?) {
            onLinkCrawled(this@MMPinHistoryFragment, resp)
        }
    }

    private val messengerListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_SyncTopPinMessages(
            reqID: String?,
            result: Int,
            pinMsgs: Map<String, ByteArray>
        ) {
            // Every entry is parsed, including other sessions' entries, before applyPinMessages
            // filters on this session.
            applyPinMessages(this@MMPinHistoryFragment, result, pinMsgs.mapValues { IMProtos.PinMessageInfo.parseFrom(it.value) }.toMutableMap())
        }

        override fun Indicate_GetContactsPresence(onLines: List<String>, offlines: List<String>) {
            // Only the online list is used; offline contacts are ignored.
            onBuddiesOnline(this@MMPinHistoryFragment, onLines.toMutableList())
        }

        override fun Indicate_BuddyPresenceChanged(jid: String?) {
            if (jid == null) {
                return
            }
            // A single changed jid is wrapped in a list so it takes the same path as bulk presence
            // results.
            onBuddiesOnline(this@MMPinHistoryFragment, mutableListOf(jid))
        }

        override fun Indicate_OnlineBuddies(jidList: List<String>?) {
            onBuddiesOnline(this@MMPinHistoryFragment, jidList?.toMutableList())
        }

        override fun Indicate_TopPinMessage(info: IMProtos.PinMessageCallBackInfo?, messageId: String?) {
            applyTopPinInfo(this@MMPinHistoryFragment, info)
        }

        override fun Indicate_RemovePinMessage(info: IMProtos.PinMessageCallBackInfo?, messageId: String?) {
            applyRemovePinInfo(this@MMPinHistoryFragment, info)
        }

        // Unpinning goes through applyTopPinInfo too; its svrTime check decides whether an id is
        // added.
        override fun Indicate_UnTopPinMessage(info: IMProtos.PinMessageCallBackInfo?, messageId: String?) {
            applyTopPinInfo(this@MMPinHistoryFragment, info)
        }

        override fun Indicate_FileMessageDeleted(sessionID: String?, msgID: String?, messengerInst: MessengerInstance) {
            onMessageDeleted(this@MMPinHistoryFragment, sessionID, msgID)
        }

        override fun Indicate_FileActionStatus(
            actionType: Int,
            fileId: String?,
            actionOwner: String?,
            fileName: String?,
            sessionId: String?,
            msgId: String?
        ) {
            onFileActionStatus(this@MMPinHistoryFragment, sessionId, actionType)
        }

        override fun E2E_MessageStateUpdate(sessionID: String, messageID: String, newState: Int) {
            applyE2EState(this@MMPinHistoryFragment, sessionID, newState, messageID)
        }
    }

    /**
     * Sets the adapter, a fixed-size hint and a linear layout manager.
     */
    private fun initListView() {
        binding.recyclerView.apply {
            adapter = listAdapter
            setHasFixedSize(true)
            this.layoutManager = object : LinearLayoutManager(context) {}

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Rows refresh once scrolling stops, and only while the session model is
                    // enabled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && sessionModel.isEnabled()) {
                        listAdapter.refresh()
                    }
                }
            })
        }
    }

    /**
     * Posted after a failed tryNavigateTo; this retry calls navigateTo directly.
     */
    private val navigateRunnable = Runnable {
        navigateToActivity(this)
    }

    /**
     * Shared by the delete and file-action handlers, so removeCallbacks on one event also cancels
     * a retry the other scheduled.
     */
    private val retryRunnable = Runnable {
        retryLoad(this)
    }

    /**
     * chatSessionId is set before the session model is bound and before the repository in
     * initViewModel reads it. initListView and initViewModel run after super.onCreateView returns,
     * and the messenger listener is added last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setChatSessionId(arguments?.getString("sessionID"))
        // A missing isGroup argument defaults to false.
        val isGroup = arguments?.getBoolean("isGroup") ?: false
        sessionModel.bind(messengerInst, navContext, StringUtils.safeString(chatSessionId), isGroup)
        sessionModel.bindLifecycle(lifecycle)
        CrawlerLinkPreviewUI.getInstance().addListener(crawlerLinkListener)
        messengerInst.normalMessageSink.addListener(normalMessageListener)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initListView()
        initViewModel()
        messengerInst.messengerUIListenerMgr.addListener(messengerListener)
        return view
    }

    /**
     * Removes every pending runnable and all three listeners, so no retry or navigation fires
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pinnedMsgIds.clear()
        mainHandler.removeCallbacksAndMessages(null)
        messengerInst.messengerUIListenerMgr.removeListener(messengerListener)
        CrawlerLinkPreviewUI.getInstance().removeListener(crawlerLinkListener)
        messengerInst.normalMessageSink.removeListener(normalMessageListener)
    }

    /**
     * The view model belongs to the fragment, while state is observed with viewLifecycleOwner, so
     * observation stops when the view is destroyed.
     */
    private fun initViewModel() {
        val repository = PinHistoryRepository(messengerInst, StringUtils.safeString(chatSessionId), requireContext())
        val factory = PinHistoryViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(PinHistoryViewModel::class.java)
        viewModel.init()
        observeState(viewModel.state, viewLifecycleOwner) {
            observeViewState(this@MMPinHistoryFragment, this)
        }

        // withStarted waits until the view lifecycle reaches STARTED and then runs the block once.
        // Clearing pinnedMsgIds before reset and fetch(false) makes applyListState treat the next
        // page as the first and scroll to the top.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.withStarted {
                pinnedMsgIds.clear()
                viewModel.reset()
                viewModel.fetch(false)
            }
        }
    }

    /**
     * Wires the adapter to this fragment's session, messenger, navigation context and id set, then
     * loads the top pin.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(listAdapter) {
            attach(this@MMPinHistoryFragment)
            setOnLoadMoreClickListener { onLoadMoreClicked(this@MMPinHistoryFragment, it) }
            setSessionId(chatSessionId)
            setMessenger(messengerInst)
            setNavContext(navContext)
            setPinnedIds(pinnedMsgIds)
        }
        reloadPinHistory(this)
    }

    /**
     * After history messages arrive, the top pin is reloaded so pinnedInfo reflects the new data.
     */
    override fun onFetchHistoryMessages(sessionId: String?, msgIdList: MutableList<String>?) {
        super.onFetchHistoryMessages(sessionId, msgIdList)
        reloadPinHistory(this)
    }

    override fun getEmptyTextRes(): Int? = R.string.zm_mm_pin_history_empty_196619

    /**
     * Both the message list and the message manager are the adapter itself.
     */
    override fun getMessageList(): MutableList<MessageItem> = listAdapter.data

    override fun getMessageManager(): MessageManager = listAdapter

    override fun getTitleResId(): Int = R.string.zm_mm_lbl_group_pin_history_196619

    override fun createItemCallbacks(): MessageListCallbacks {
        return object : BaseMessageListCallbacks(this) {
            override fun getMessages(): List<MessageItem> = this@MMPinHistoryFragment.getMessageList()

            /**
             * Marks these callbacks as serving a history list.
             */
            override fun isHistoryList() = true
        }
    }

    /**
     * Enables the menu for two message types and adds the jump and remove item factories.
     */
    override fun configureMessageTypes() {
        with(menuProvider.createConfig()) {
            isEnabled = true
            types.add(39)
            types.add(42)
            factories.add { createJumpMenuItem(this@MMPinHistoryFragment, it) }
            factories.add { createRemoveMenuItem(this@MMPinHistoryFragment, it) }
        }
    }

    /**
     * Returns null between reloadPinHistory and its callback.
     */
    override fun getTopPinMessage() = pinnedInfo

    override fun jumpToMessage(msg: MessageItem) {
        val jumpToMessageHandler = MessengerModule.getInstance().getJumpToMessageHandler()
        jumpToMessageHandler.commonMsgListItemJumpToMessage(requireActivity(), msg, true)
    }

    /**
     * Only items from this session are allowed in the list.
     */
    override fun isItemAllowed(messageItem: MessageItem): Boolean =
        StringUtils.isSameString(chatSessionId, messageItem.sessionId)

    /**
     * The row is located by threadSvr rather than by guid.
     */
    override fun onMessageRevoked(sessionId: String?, guid: String?, threadSvr: Long) {
        super.onMessageRevoked(sessionId, guid, threadSvr)
        val adapter = listAdapter
        adapter.updateItem(adapter.findPosition(threadSvr))
    }

    /**
     * Runs only for a non-empty sender when emoji support is off. A host activity that is not a
     * ZMActivity is reported and nothing else happens. If tryNavigateTo fails, navigation is tried
     * once more 100 ms later, replacing any retry still pending.
     */
    override fun onUnSupportEmojiReceived(sendJid: String?) {
        if (!sendJid.isNullOrEmpty()) {
            if (!navContext.config.emojiSupport.isSupported) {
                with(activity) {
                    if (this !is ZMActivity) {
                        ErrorReporter.report(ClassCastException(fragmentTag + "-> onUnSupportEmojiReceived: $activity"))
                        return
                    }
                    if (!navContext.navigator.tryNavigateTo(this)) {
                        mainHandler.removeCallbacks(navigateRunnable)
                        mainHandler.postDelayed(navigateRunnable, 100)
                    }
                }
            }
        }
    }

    /**
     * Refreshes a matching message of this session that still needs its original content, and
     * always returns false.
     */
    override fun onIndicateMessage(sessionId: String?, messageId: String?): Boolean {
        if (!sessionId.isNullOrEmpty() && sessionId == chatSessionId && !messageId.isNullOrEmpty()) {
            val message = messageManager.findMessage(sessionId, messageId)
            if (message != null && message.needsOriginalFetch) {
                refreshMessage(messageManager, sessionId, message.msgGuid, true)
            }
        }
        return false
    }
}
