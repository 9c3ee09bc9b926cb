/*
 * Shows bookmarked (starred) chat messages for the session passed as "sessionID" in a RecyclerView
 * backed by IMBookmarkAdapter. BookmarkRepository.loadBookmarks fills items, and loadInBatches
 * splits that list into MessageBatchTask runnables posted to a main-looper handler. Each task
 * sends MSG_SET_DATA with its loaded messages, and the last one also sends MSG_SYNC_MESSAGES,
 * which asks the messenger to sync the items grouped by session. Replies arrive through
 * messengerUIListener and are appended to the adapter, while update callbacks reload or prune the
 * list and schedule a debounced redraw. The listener is added in onCreateView, loadData runs from
 * onViewCreated, and onDestroyView removes the listener and all pending handler work.
 */
package us.zoom.zimmsg.teamchat.bookmarks

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.BookmarkItem
import us.zoom.proguard.BookmarkRepository
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatPanelView
import us.zoom.proguard.DisposableComponent
import us.zoom.proguard.IMBookmarkAdapter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MMCommMsgListBinding
import us.zoom.proguard.MessageItem
import us.zoom.proguard.MessageManager
import us.zoom.proguard.Messenger
import us.zoom.proguard.MessengerUtils
import us.zoom.proguard.NavContext
import us.zoom.proguard.PageTrackConfig
import us.zoom.proguard.SessionHelper
import us.zoom.proguard.SessionHelperImpl
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TextValidator
import us.zoom.proguard.TrackConfig
import us.zoom.videomeetings.R
import us.zoom.zimmsg.model.IMPage
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import kotlin.jvm.JvmStatic

class IMBookmarkFragment : MMCommMsgListFragment(), ChatPanelView {

    companion object {
        private const val TAG = "IMBookmarkFragment"

        private const val MSG_SET_DATA = 1
        private const val MSG_SYNC_MESSAGES = 2
        private const val MSG_CLEAR_DATA = 3

        /**
         * Number of bookmarks each MessageBatchTask covers; with 120 bookmarks, loadInBatches
         * posts tasks starting at 0, 50 and 100.
         */
        private const val BATCH_SIZE = 50

        /**
         * Used as the platform event for both the start trace in onDataStart and the matching end
         * trace in onDataEnd, so the two are paired by perfTraceId.
         */
        private const val PERF_PLATFORM_EVENT_BOOKMARK_START = 11

        @JvmStatic
        fun launch(fragment: Fragment, sessionId: String?) {
            // The fragment reads back "sessionID" in onCreate, loadData and onDestroyView, so the
            // key must stay in sync with those reads.
            SimpleActivity.show(
                fragment, IMBookmarkFragment::class.java.name,
                Bundle().apply {
                    putString("sessionID", sessionId)
                    putBoolean("show_sub_topbar", true)
                }, 0, 0, false, 1
            )
        }
    }

    /**
     * Lazy so that context is read on first use, after the fragment is attached; the same instance
     * also serves as the MessageManager.
     */
    private val adapter by lazy { IMBookmarkAdapter(context) }

    /**
     * Latest result of loadBookmarks, replaced on each reload; notify_StarMessageDataUpdate
     * compares displayed messages against it.
     */
    private var items: List<BookmarkItem> = ArrayList()

    /**
     * Shared with the batch tasks that were posted with it; MSG_SYNC_MESSAGES reads whatever this
     * field holds when it runs, and a reload replaces it with a fresh list instead of clearing the
     * old one.
     */
    private var synchedItems: MutableList<BookmarkItem> = ArrayList()

    /**
     * One map instance is handed to loadBookmarks, to the adapter through setRemovedMessageIds and
     * to isItemAllowed, so all three work from the same state.
     */
    private val pendingRemovedMessageIds = HashMap<String, Set<Long>>()

    /**
     * Set by onDataStart and read by onDataEnd; a second onDataStart before the end replaces the
     * id, and the earlier trace is then never closed.
     */
    private var perfTraceId = ""

    // Loads one chunk of bookmarks and hands the result to the handler
    inner class MessageBatchTask(
        private val messageItems: List<BookmarkItem>,
        private val synchedItems: List<BookmarkItem>,
        private val startIndex: Int,
        private val chunkSize: Int
    ) : Runnable {
        override fun run() {
            // The end index may run past the list size on the last chunk; for 120 items the last
            // task asks for 100 to 150.
            val endIndex = startIndex + chunkSize
            handler
                .obtainMessage(
                    MSG_SET_DATA,
                    BookmarkRepository.loadMessageBatch(
                        messageItems,
                        synchedItems,
                        startIndex,
                        endIndex,
                        context,
                        chatSessionId,
                        getMessageManager()
                    )
                )
                .sendToTarget()
            // the last chunk triggers the sync with the server
            if (messageItems.isNotEmpty() && startIndex + chunkSize >= messageItems.size) {
                // With 100 items, only the task starting at 50 reaches 100 and sends this, so the
                // sync is requested once per loadInBatches run.
                handler.obtainMessage(MSG_SYNC_MESSAGES).sendToTarget()
            }
        }
    }

    /**
     * Batch tasks are posted to this same main-looper queue, so each task's MSG_SET_DATA lands
     * after every task already queued; data messages keep task order, and the sync message follows
     * its own chunk's data.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SET_DATA -> {
                    @Suppress("UNCHECKED_CAST")
                    val messages = msg.obj as List<MessageItem>
                    // Set from this chunk alone: an empty chunk turns loadingFlow on even if
                    // earlier chunks filled the adapter.
                    loadingFlow.value = messages.isEmpty()
                    adapter.addItems(messages, false)
                }

                MSG_SYNC_MESSAGES -> {
                    // If no messenger is available, the sync step is skipped and onDataEnd is not
                    // called here.
                    getMessengerInst().zoomMessenger?.let {
                        if (synchedItems.isEmpty()) {
                            emptyFlow.value = false
                            onDataEnd(true)
                            // This returns from handleMessage entirely, so the perf trace ends
                            // here without any sync request.
                            return
                        }
                        // Groups server times by session; items (s1,100), (s1,200), (s2,50) become
                        // {s1: [100, 200], s2: [50]}.
                        val map = HashMap<String, MutableList<Long>>()
                        for (item in synchedItems) {
                            if (map.containsKey(item.sessionId)) {
                                map[item.sessionId]?.add(item.serverSideTime)
                            } else {
                                map[item.sessionId] = mutableListOf(item.serverSideTime)
                            }
                        }
                        val reqID = it.starMessageSyncMessages(map)
                        Logger2.log(TAG, "starMessageSyncMessages, reqId$reqID")
                        if (reqID != null) {
                            // When a request was issued but nothing has been shown yet, emptyFlow
                            // is turned on; a null reqID leaves both flows unchanged.
                            if (adapter.itemCount <= 0) {
                                emptyFlow.value = true
                            }
                        }
                    }
                }

                MSG_CLEAR_DATA -> {
                    adapter.clear()
                    loadingFlow.value = true
                    emptyFlow.value = false
                }
            }
        }
    }

    /**
     * Runs only while the fragment is resumed, so a refresh posted before pausing is dropped
     * rather than deferred.
     */
    private val refreshRunnable = Runnable {
        if (isResumed) {
            adapter.setLoading(false)
            adapter.notifyDataSetChanged()
        }
    }

    private val messengerUIListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_RemovePinMessage(
            callBackInfo: IMProtos.PinMessageCallBackInfo?,
            messageId: String?
        ) {
            onPinMessageChanged(callBackInfo)
        }

        override fun Indicate_TopPinMessage(
            callBackInfo: IMProtos.PinMessageCallBackInfo?,
            messageId: String?
        ) {
            onPinMessageChanged(callBackInfo)
        }

        override fun Indicate_UnTopPinMessage(
            callBackInfo: IMProtos.PinMessageCallBackInfo?,
            messageId: String?
        ) {
            onPinMessageChanged(callBackInfo)
        }

        // Reloads bookmarks and first removes displayed messages whose session and server time no
        // longer match an entry in items; batches are reloaded only when nothing was removed.
        override fun notify_StarMessageDataUpdate() {
            items = BookmarkRepository.loadBookmarks(
                chatSessionId,
                pendingRemovedMessageIds,
                this@IMBookmarkFragment::onDataStart
            )
            if (items.isEmpty()) {
                // An empty reload clears the adapter through the handler queue, so it runs after
                // any batch work already posted.
                handler.sendEmptyMessage(MSG_CLEAR_DATA)
                return
            }
            // messages shown in the list that are no longer bookmarked
            val removedItems = getMessageList()
                .filter { item: MessageItem ->
                    item.messageType != 95 && !items.contains(
                        BookmarkItem(
                            item.sessionId,
                            item.serverSideTime
                        )
                    )
                }
                .toList()
            for (item in removedItems) {
                adapter.removeMessage(StringUtils.safeString(item.sessionId), item.messageId ?: "")
            }
            // A new list is created so that tasks from earlier loads keep writing to their own
            // list, not to the one the new batches use.
            synchedItems = ArrayList()
            if (removedItems.isEmpty()) {
                loadInBatches(items, synchedItems)
            }
        }

        override fun Notify_RemovedSessionForOutdatedMsgCheck(
            sessionId: String?,
            checkType: Int
        ) {
            // Only check type 1 is handled, the same type that onCreate registers for this
            // session.
            if (checkType == 1) {
                // The returned list is not stored, so items keeps its previous value; the call
                // still passes onDataStart to the repository.
                BookmarkRepository.loadBookmarks(
                    chatSessionId,
                    pendingRemovedMessageIds,
                    this@IMBookmarkFragment::onDataStart
                )
                // Removing the pending refresh before posting debounces bursts of callbacks into
                // one redraw 500 ms after the last one.
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 500)
            }
        }

        override fun onNotify_ChatSessionUpdate(sessionId: String?) {
            if (!sessionId.isNullOrEmpty()) {
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 500)
            }
        }

        override fun notify_StarMessagesData(
            reqID: String?,
            result: Int,
            content: ByteArray?
        ) {
            Logger2.log(
                TAG,
                "notify_StarMessagesData: reqID = [" + reqID
                        + "], result = [" + result + "]"
            )
            // A non-zero result skips parsing, but emptyFlow and the telemetry below still run.
            if (result == 0) {
                try {
                    // The elvis return leaves the whole callback, so emptyFlow and the telemetry
                    // event are skipped in that case.
                    val starredGuidList = IMProtos.StarredGuidList.parseFrom(content) ?: return
                    val items = mutableListOf<MessageItem>()
                    for (sub in starredGuidList.starredGuidInfoList) {
                        for (guid in sub.valueList) {
                            // Looked up through getMessageManager, which is the adapter; guids it
                            // cannot resolve are skipped.
                            val item = getMessageManager().findMessage(sub.key, guid) ?: continue
                            TextValidator.validate(
                                context,
                                getMessengerInst(),
                                item.sessionId,
                                item.messageId,
                                item.contentInfo,
                                item.getContentType(),
                                item.getContentFlags()
                            )
                            items.add(item)
                        }
                    }
                    // Loading stays on only when the adapter is empty and this reply added
                    // nothing.
                    loadingFlow.value = adapter.itemCount == 0 && items.isEmpty()
                    adapter.addItems(items, false)
                } catch (e: Exception) {
                    // On any parse or lookup failure, loadingFlow shows whether the adapter is
                    // still empty and no items are added.
                    loadingFlow.value = adapter.itemCount == 0
                }
            }
            emptyFlow.value = false
            ZoomPerfTelemetry.addPerfTelemetry(
                PTAppProtos.PerfMetricsEvents.newBuilder()
                    .setPlatformEvent(12)
                    .build()
            )
        }
    }

    private fun subscribePinMessages() {
        // Each call registers another withTopPinMessage subscription, and onPinMessageChanged
        // calls this again for every pin change in this session.
        withTopPinMessage {
            adapter.updateTopPinMessage(it)
        }
    }

    private fun initListView() {
        getListViewHolder().getRecyclerView().apply {
            adapter = this@IMBookmarkFragment.adapter
            setHasFixedSize(true)
            // A plain LinearLayoutManager subclass in vertical orientation; setHasFixedSize tells
            // the RecyclerView that item changes do not resize it.
            layoutManager = object : LinearLayoutManager(context) {}
        }
    }

    private fun loadData() {
        // Must run before loadBookmarks and the adapter setup, which both read chatSessionId.
        chatSessionId = arguments?.getString("sessionID")
        items = BookmarkRepository.loadBookmarks(
            chatSessionId,
            pendingRemovedMessageIds,
            ::onDataStart
        )
        synchedItems = ArrayList()
        adapter.apply {
            setHost(this@IMBookmarkFragment)
            setSessionId(chatSessionId)
            setNavContext(getNavContext())
            setMessengerInst(getMessengerInst())
            setRemovedMessageIds(pendingRemovedMessageIds)
        }
        // loadingFlow is on and emptyFlow is off when there are no bookmarks; in that case
        // loadInBatches posts nothing, so no sync or onDataEnd follows from here.
        loadingFlow.value = items.isEmpty()
        emptyFlow.value = !items.isEmpty()
        loadInBatches(items, synchedItems)
        // Pin updates are subscribed only when the messenger reports pin messages as enabled; a
        // missing messenger counts as disabled.
        if (MessengerUtils.getZoomMessenger()?.isPinMessageEnabled == true) {
            subscribePinMessages()
        }
    }

    override fun getSessionHelper(): SessionHelper {
        // A new helper is built on each call from the adapter's current link preview request ids.
        return SessionHelperImpl(adapter.getLinkPreviewReqIds(), getMessengerInst())
    }

    override fun getEmptyLayoutId(): Int? = R.layout.zm_bookmark_empty_view

    // message type 95 is left out of the list
    override fun getMessageList(): List<MessageItem> {
        return adapter.data.filter { it.messageType != 95 }.toList()
    }

    override fun getMessageManager(): MessageManager {
        return adapter
    }

    override fun onDataStart() {
        super.onDataStart()
        // A fresh UUID per load ties this start event to the end event sent from onDataEnd(true).
        perfTraceId = UUID.randomUUID().toString()
        ZoomPerfTelemetry.addPerfTelemetryStartWStack(
            PTAppProtos.PerfMetricsEvents.newBuilder()
                .setPlatformEvent(PERF_PLATFORM_EVENT_BOOKMARK_START)
                .build(),
            perfTraceId
        )
    }

    override fun getFilterKey(): String = MMCLTabItemDef.BOOKMARKS.tabKey()

    override fun getTitleResId(): Int = MMCLTabItemDef.BOOKMARKS.tabNameRes()
    override fun createListFilter(): TopBarConfig {
        val config = TopBarConfig()
        config.setTitleRes(getTitleResId())
        return config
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

    override fun isBookmarkList(): Boolean = true

    override fun isSearchModeActive(): Boolean = true

    override fun getTrackConfig(): TrackConfig {
        return PageTrackConfig(IMPage.BOOKMARK, true)
    }

    override fun getLogTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = false
        // Paired with removeSessionForOutdatedMsgCheck in onDestroyView using the same session and
        // type 1.
        MessengerUtils.getZoomMessenger()?.addSessionForOutdatedMsgCheck(
            arguments?.getString("sessionID"),
            1
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Registered before onViewCreated calls loadData, so callbacks caused by that load are
        // received.
        getMessengerInst().messengerUIListenerMgr.addListener(messengerUIListener)
        initListView()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The is-check also guards against getComponent returning null or another type.
        val component = getComponent(DisposableComponent::class.java)
        if (component is DisposableComponent) {
            component.dispose()
        }
        MessengerUtils.getZoomMessenger()
            ?.removeSessionForOutdatedMsgCheck(arguments?.getString("sessionID"), 1)
        getMessengerInst().messengerUIListenerMgr.removeListener(messengerUIListener)
        // Drops queued batch tasks, data and sync messages and pending refreshes so none touch the
        // adapter after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    // posts the bookmarks to the handler in chunks of BATCH_SIZE
    private fun loadInBatches(messageItems: List<BookmarkItem>, synchedItems: List<BookmarkItem>) {
        var startIndex = 0
        val listSize = messageItems.size
        // An empty list posts no tasks, so neither MSG_SET_DATA nor MSG_SYNC_MESSAGES is sent.
        while (startIndex < listSize) {
            handler.post(
                MessageBatchTask(
                    messageItems,
                    synchedItems,
                    startIndex,
                    BATCH_SIZE
                )
            )
            startIndex += BATCH_SIZE
        }
    }

    override fun isItemAllowed(item: MessageItem): Boolean =
        BookmarkRepository.isBookmarkVisible(item, pendingRemovedMessageIds)

    override fun initViews(binding: MMCommMsgListBinding) {
        binding.getTopBarStub().apply {
            layoutResource = R.layout.layout_zm_comm_topbar
            val view = this.inflate()
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The cast throws if the inflated layout's root is not a ZMPrismDefaultTopBar.
            setTopBar(view as ZMPrismDefaultTopBar)
        }
    }

    override fun onDataEnd(success: Boolean) {
        super.onDataEnd(success)
        // Only a successful load ends the trace started in onDataStart; on failure the trace is
        // left open.
        if (success) {
            ZoomPerfTelemetry.addPerfTelemetryEndWStack(
                PTAppProtos.PerfMetricsEvents.newBuilder()
                    .setPlatformEvent(PERF_PLATFORM_EVENT_BOOKMARK_START)
                    .build(),
                perfTraceId
            )
        }
    }

    private fun onPinMessageChanged(info: IMProtos.PinMessageCallBackInfo?) {
        // Updates from other sessions are ignored; a null info is also ignored.
        if (info != null && StringUtils.isEqual(chatSessionId, info.sessionID)) {
            subscribePinMessages()
        }
    }

    override fun onGroupAction(action: GroupAction) {
        logGroupAction(action)
        // Like Notify_RemovedSessionForOutdatedMsgCheck, the reloaded list is not stored in items,
        // and only a debounced redraw follows.
        if (action.actionType == 4 && action.isMeInBuddies) {
            BookmarkRepository.loadBookmarks(
                chatSessionId,
                pendingRemovedMessageIds,
                ::onDataStart
            )
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 500)
        }
    }

    private fun logGroupAction(action: GroupAction) {
        Logger2.logFormat(
            getLogTag(),
            "onGroupAction: %s, isMeInBuddies: %s",
            action.actionType,
            action.isMeInBuddies
        )
    }

}
