/*
 * Shows the messages bundled inside one forwarded note message as a chat-style list. show() opens
 * it in a SimpleActivity with the session and note IDs in the arguments, and onCreate reads them
 * back. onViewCreated registers a forward-message sink listener and starts loading, and
 * onDestroyView removes that listener. Loading fetches the forwarded message IDs, looks each one
 * up through the adapter (which also serves as the message manager), groups the results by thread,
 * sorts them and gives them to the adapter. Sink callbacks for the same session and note run that
 * same lookup again. filterActiveFlow becomes true whenever nothing can be shown, and
 * loadingStateFlow becomes false once each load attempt ends.
 */
package us.zoom.zimmsg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.SimpleActivity
import kotlin.jvm.JvmStatic
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.MessageItem
import us.zoom.proguard.ChatPanelView
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.proguard.TextValidator
import us.zoom.proguard.Logger2
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.StringUtils
import us.zoom.proguard.FileDownloadHandler
import us.zoom.proguard.ForwardMessageAdapter
import us.zoom.proguard.MessageItemManager
import us.zoom.proguard.MsgListFragmentBinding
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.IMMessengerModule
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.ptapp.callback.ZoomForwardMessageSinkUI

/**
 * Multiple forwarded messages list fragment
 */
class IMMultipleForwardMsgListFragment : MMCommMsgListFragment(), ChatPanelView {

    /**
     * Created lazily on first use. The same instance backs the RecyclerView and is returned by
     * getMessageManager, so message lookups and display share one data set.
     */
    private val adapter by lazy { ForwardMessageAdapter(context) }

    // Message ID of the note message that holds the forwarded messages
    private var messageId: String? = null

    companion object {
        private const val TAG = "IMMultipleForwardMsgListFragment"

        @JvmStatic
        fun show(fragment: Fragment?, sessionID: String?, noteMsgId: String?) {
            // These keys must match the ones onCreate reads; a missing session or note ID ends in
            // the empty state in startLoading.
            val args = Bundle().apply {
                putString("sessionID", sessionID)
                putString("messageID", noteMsgId)
                putBoolean("show_sub_topbar", true)
            }

            SimpleActivity.show(
                fragment,
                IMMultipleForwardMsgListFragment::class.java.name,
                args,
                0,
                0,
                false,
                1
            )
        }
    }

    //region Lifecycle and View Initialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values come from the arguments and may be null; startLoading checks them before any
        // fetch.
        setChatSessionId(arguments?.getString("sessionID"))
        messageId = arguments?.getString("messageID")
        // As with a DialogFragment, this makes the fragment show inline instead of in a dialog
        // window.
        showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super.onCreateView so that the binding used by initListView already exists.
        initListView()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the addListener in onViewCreated so that sink callbacks no longer reach this
        // fragment once its view is gone.
        messengerInst.forwardMessageSink.removeListener(forwardSinkListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added before loading starts, so results delivered during or after the
        // fetch are still handled.
        messengerInst.forwardMessageSink.addListener(forwardSinkListener)
        startLoading()
    }

    override fun dismiss() {
        finishFragment(true)
    }

    override fun onTopBarBackClick() {
        dismiss()
    }

    override fun initViews(binding: MsgListFragmentBinding) {
        val stub = binding.topBarStub.apply {
            layoutResource = R.layout.layout_zm_comm_topbar
        }

        val topBar = stub.inflate()
        // The inflated top bar is sized to its content instead of the height set in the stub
        // layout.
        topBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        setTopBar(topBar as ZMPrismDefaultTopBar)
    }

    override fun getEmptyLayoutId(): Int? = R.layout.zm_default_empty_view

    override fun getTitleResId(): Int {
        return R.string.zm_mm_lbl_forward_messages_title_1092500
    }

    override fun createTopBarConfig(): TopBarConfig {
        return TopBarConfig().apply {
            setTitleRes(getTitleResId())
        }
    }

    override fun configureMessageTypes() {
        // Enables type filtering for this list and registers groups of message type codes with
        // related types, plus three extra types. The meaning of the codes belongs to the config.
        val config = listConfigProvider.messageTypeConfig
        config.setEnabled(true)
        // Each list of message types is mapped to a set of related types
        config.addTypeMapping(listOf(0, 1, 35, 34), setOf(18, 21))
        config.addTypeMapping(listOf(60, 59), setOf(18, 21))
        config.addTypeMapping(listOf(10, 11), setOf(9, 19, 57))
        config.addTypeMapping(listOf(4, 5, 27, 28), setOf(9, 27, 30))
        config.addTypeMapping(listOf(2, 57, 3, 56), setOf(9))
        config.addTypeMapping(listOf(33, 32), setOf(27, 30))
        config.extraTypes.add(51)
        config.extraTypes.add(54)
        config.extraTypes.add(75)
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }

    override fun getMessengerInst(): Messenger {
        return IMMessengerModule.getInstance()
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }
    //endregion

    //region Data Loading

    private fun startLoading() {
        val sessionId = chatSessionId
        val msgId = messageId

        // If either ID is missing, the adapter is never bound and the screen goes straight to the
        // empty, not-loading state.
        if (StringUtils.isEmptyOrNull(sessionId) || StringUtils.isEmptyOrNull(msgId)) {
            Logger2.error(TAG, "loadData: invalid sessionId or noteMsgId")
            filterActiveFlow.value = true
            loadingStateFlow.value = false
            return
        }
        // The adapter gets its fragment, session, navigation and messenger before any messages are
        // set, because loadMessagesByIds looks messages up through it.
        adapter.bindFragment(this)
        adapter.setSessionId(chatSessionId)
        adapter.setNavContext(navContext)
        adapter.setMessengerInst(messengerInst)
        loadingStateFlow.value = true
        filterActiveFlow.value = false
        loadForwardedMessages()
    }

    private fun loadForwardedMessages() {
        val zoomMessenger = messengerInst.zoomMessenger
        if (zoomMessenger == null) {
            adapter.clear()
            filterActiveFlow.value = true
            loadingStateFlow.value = false
            return
        }

        // A null forward manager also gives a null result here, so it takes the same empty path as
        // a failed fetch.
        val result =
            zoomMessenger.zoomForwardMessageMgr?.fetchForwardedMessages(chatSessionId, messageId)
        if (result == null) {
            Logger2.error(TAG, "fetchForwardedMessages: result is null")
            adapter.clear()
            filterActiveFlow.value = true
            loadingStateFlow.value = false
            return
        }

        // Get forwarded message IDs
        val forwardedMsgIds = result.forwardedMsgIdsList
        // An empty ID list is logged at info level rather than as an error, but the screen ends in
        // the same empty state.
        if (CollectionUtils.isEmpty(forwardedMsgIds)) {
            Logger2.info(TAG, "fetchForwardedMessages: no forwarded messages")
            adapter.clear()
            filterActiveFlow.value = true
            loadingStateFlow.value = false
            return
        }

        Logger2.info(
            TAG,
            "fetchForwardedMessages: found ${forwardedMsgIds.size} forwarded messages"
        )

        // Get complete message information from local messenger through message ID and session ID
        loadMessagesByIds(forwardedMsgIds)
    }

    //endregion

    /**
     * Load messages by message ID list, display sorted for thread structure
     */
    private fun loadMessagesByIds(msgIds: List<String?>) {
        // IDs are resolved in order, and IDs with no stored message are skipped. A null session or
        // message ID is looked up as an empty string.
        val messages = mutableListOf<MessageItem>()
        for (msgId in msgIds) {
            val ds = messageManager.findMessage(chatSessionId ?: "", msgId ?: "") ?: continue
            // Each found message is passed to the validator before it is added to the list.
            TextValidator.validate(
                context, messengerInst, ds.sessionId, ds.messageId, ds.contentInfo, ds.getContentType(), ds.getContentFlags()
            )
            messages.add(ds)
        }
        // Each call replaces the adapter contents. loadingStateFlow is cleared in both branches,
        // so the spinner always stops.
        if (messages.isNotEmpty()) {
            filterActiveFlow.value = false
            // Sort messages to support thread structure
            val sortedMessages = sortMessagesForDisplay(messages)
            adapter.setMessages(sortedMessages, false)
        } else {
            filterActiveFlow.value = true
        }
        loadingStateFlow.value = false
    }

    /**
     * Sort messages for display
     * Logic:
     * 1. First divide messages into multiple thread groups based on isThreadRoot (thread root message identifier)
     * 2. Sort messages within each group by timestamp
     * 3. Sort all groups by timestamp of the first message in each group from old to new
     */
    private fun sortMessagesForDisplay(syncedMessages: List<MessageItem>): List<MessageItem> {
        // Step 1: Collect all thread IDs that have a root message in the current list
        val rootThreadIds = mutableSetOf<String>()
        // Only the thread IDs of root messages present in this list are collected. Step 2 uses
        // them to decide whether a reply can join its root's group.
        syncedMessages.filter { it.isThreadRoot }.mapNotNullTo(rootThreadIds) { it.threadId }

        // Step 2: Group messages — only create new groups for root messages or
        // reply messages whose root is ALSO in the list (legitimate thread pairs).
        // Reply messages whose root is NOT in the list get their own standalone group
        // to prevent mixing orphaned replies with unrelated messages.
        val messageGroups = mutableMapOf<String, MutableList<MessageItem>>()
        val groupOrder = mutableListOf<MutableList<MessageItem>>()
        for (ds in syncedMessages) {
            // For example, a root with threadId "t1" and a reply with parentThreadId "t1" share
            // group "t1". A reply whose parent "t9" is absent groups under its own threadId. A
            // message with no threadId gets a unique key from its identity hash, so it stands
            // alone. A root with no threadId groups under "".
            val groupId = when {
                ds.isThreadRoot -> ds.threadId ?: ""
                ds.parentThreadId.isNullOrEmpty() -> ds.threadId ?: System.identityHashCode(ds).toString()
                ds.parentThreadId!! in rootThreadIds -> ds.parentThreadId!!
                else -> ds.threadId ?: System.identityHashCode(ds).toString()
            }
            // New groups go into groupOrder as they are first seen, and they are the same list
            // objects stored in the map. Every group holds at least one message.
            val group = messageGroups.getOrPut(groupId) {
                mutableListOf<MessageItem>().also { groupOrder.add(it) }
            }
            group.add(ds)
        }
        // This is the same list as groupOrder, not a copy, so sorting it reorders groupOrder too.
        val sortedGroups = groupOrder

        // Step 3: Sort messages within each group by timestamp (chronological order)
        for (group in sortedGroups) {
            // After this sort, each group's first element is its earliest message, or the root
            // when timestamps tie. Step 4 depends on that.
            group.sortWith { o1: MessageItem, o2: MessageItem -> compareMessages(o1, o2) }
        }

        // Step 4: Sort groups by timestamp of the first message in each group
        sortedGroups.sortWith { o1: MutableList<MessageItem>, o2: MutableList<MessageItem> ->
            compareByTimeThenSender(o1, o2)
        }

        // Step 5: Flatten all groups into single list
        val result = mutableListOf<MessageItem>()
        for (group in sortedGroups) {
            result.addAll(group)
        }

        return result
    }

    /**
     * Orders by timestamp, then thread roots first, then by thread ID
     */
    private fun compareMessages(o1: MessageItem, o2: MessageItem): Int {
        val time1 = o1.timestamp
        val time2 = o2.timestamp
        if (time1 < time2) {
            return -1
        }
        if (time1 > time2) {
            return 1
        }
        // When timestamps are equal, a thread root comes before a non-root. For example, a root
        // and a reply that both have timestamp 500 are placed root first.
        if (o1.isThreadRoot != o2.isThreadRoot) {
            return if (o1.isThreadRoot) -1 else 1
        }
        // The final tie-break is a string comparison of thread IDs, with null treated as "".
        return (o1.threadId ?: "").compareTo(o2.threadId ?: "")
    }

    /**
     * Orders groups by the timestamp of their first message, then by its thread ID
     */
    private fun compareByTimeThenSender(o1: List<MessageItem>, o2: List<MessageItem>): Int {
        // An empty group compares as equal. Groups built in sortMessagesForDisplay are never
        // empty, so this case does not arise there.
        val first1 = o1.firstOrNull() ?: return 0
        val first2 = o2.firstOrNull() ?: return 0
        val time1 = first1.timestamp
        val time2 = first2.timestamp
        if (time1 < time2) {
            return -1
        }
        if (time1 > time2) {
            return 1
        }
        return (first1.threadId ?: "").compareTo(first2.threadId ?: "")
    }

    //region Layout Initialization

    private fun initListView() {
        val rv = binding.recyclerView

        rv.adapter = adapter
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, so it
        // can skip some layout passes.
        rv.setHasFixedSize(true)
        // The anonymous LinearLayoutManager exists only to turn off predictive item animations.
        rv.layoutManager =
            object : LinearLayoutManager(rv.context) {
                // Disable predictive animations
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }
    }

    //endregion

    //region Event Listeners and Callbacks

    private val forwardSinkListener: ZoomForwardMessageSinkUI.IZoomForwardMessageSinkUIListener =
        object : ZoomForwardMessageSinkUI.SimpleZoomForwardMessageSinkUIListener() {

            override fun OnFetchForwardedMessages(
                sessionId: String,
                noteMsgId: String,
                reqId: String,
                forwardedMsgIds: Array<String>,
            ) {
                // Both callbacks run on whatever thread the sink uses and only pass through to
                // handlers that check IDs before reloading.
                handleForwardedMessages(sessionId, noteMsgId, reqId, forwardedMsgIds)
            }

            override fun OnFetchOriginalMessages(
                sessionId: String,
                noteMsgId: String,
                forwardedMsgIds: Array<out String>
            ) {
                handleOriginalMessages(sessionId, noteMsgId, forwardedMsgIds)
            }
        }

    override fun onConfirmFileDownloaded(
        sessionId: String?,
        messageId: String?,
        fileIndex: Long,
        result: Int,
    ) {
        val fileDownloadHandler = findHolder(FileDownloadHandler::class.java)
        // The is-check guards against null and also smart-casts the result, so the download result
        // is passed on only when that handler is registered.
        if (fileDownloadHandler is FileDownloadHandler) {
            val viewHolderForMessage =
                getViewHolderFor(sessionId, messageId)
            fileDownloadHandler.onFileDownloaded(
                viewHolderForMessage,
                sessionId,
                messageId,
                fileIndex,
                result
            )
        }
    }

    override fun onConfirmPreviewPicFileDownloaded(
        sessionId: String?,
        messageId: String?,
        fileIndex: Long,
        result: Int,
    ) {
        // The file index is not passed on; the preview handler only gets the session, message and
        // result.
        picPreviewHandler.onPreviewPicDownloaded(sessionId, messageId, result)
    }

    private fun handleForwardedMessages(
        sessionId: String?,
        noteMsgId: String?,
        reqId: String?,
        forwardedMsgIds: Array<String>,
    ) {
        // Callbacks for other sessions or notes are ignored. A match replaces the list with the
        // delivered IDs through the same lookup used at start. reqId is not checked.
        if (!StringUtils.isSameString(sessionId, chatSessionId) || !StringUtils.isSameString(noteMsgId, messageId)) {
            return
        }
        loadMessagesByIds(forwardedMsgIds.asList())
    }

    private fun handleOriginalMessages(
        sessionId: String?,
        noteMsgId: String?,
        forwardedMsgIds: Array<out String>,
    ) {
        // The same session and note check as handleForwardedMessages, for callbacks that deliver
        // the original messages.
        if (!StringUtils.isSameString(sessionId, chatSessionId) || !StringUtils.isSameString(noteMsgId, messageId)) {
            return
        }

        loadMessagesByIds(forwardedMsgIds.asList())
    }

    //endregion

    //region getters of abs methods of parent

    override fun getFragmentTagName(): String = TAG

    /**
     * A null key means this list has no filter key.
     */
    override fun getFilterKey(): String? = null

    override fun shouldShowHeader(): Boolean = true

    override fun getMessageList(): List<MessageItem> {
        // Messages of type 95 are left out of the list given to the parent class. The adapter
        // still holds them.
        return adapter.data.filter { it.messageType != 95 }
    }

    override fun getMessageManager(): MessageItemManager {
        return adapter
    }

    //endregion
}
