/*
 * Loads my sent messages a page at a time. search() asks the messenger for history sent by my jid
 * before a time cursor and stores the request id. The sink observer sends only the matching
 * asynchronous answer to onResponse, which turns the results into SentMessage rows. The cursor,
 * page count and noMore flag are shared by these two halves, so a load-more continues from the
 * oldest message seen. Each load posts a run of MessageListState values that ends in LoadCancelled
 * or LoadFinished. The observer is added at construction and removed in onCleared.
 */
package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.component.sdk.messagesdk.sink.chat.ZmImUISink
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.util.MessageListState

/**
 * My sent messages, newest first, a page at a time: the engine searches the messages whose sender is me and
 * answers through the IM sink (Indicate_SearchMessageBySenderResponse).
 */
class SentMessagesViewModel : ViewModel() {
    private val messages = MutableLiveData<MessageListState<Pair<List<SentMessage>, Boolean>>>()
    /**
     * Starts true, so a load-more before any answer has come posts LoadCancelled instead of
     * searching.
     */
    private val noMore = MutableLiveData(true)

    /** The steps of the current load; a page's pair holds its messages and whether they replace the list. */
    val messageList: LiveData<MessageListState<Pair<List<SentMessage>, Boolean>>> get() = messages

    val hasNoMoreMessages: LiveData<Boolean> get() = noMore

    /**
     * Only one request is tracked at a time; a newer search overwrites the id, so a late answer to
     * an older request fails the check in the observer and is dropped.
     */
    private var requestId: String? = null
    private var requestIsFirstPage = true
    private var pages = 0
    private var oldestTime = 0L

    private val observer = object : ZmImUIObserver {
        override fun Indicate_SearchMessageBySenderResponse(
            reqID: String?,
            result: Int,
            response: IMProtos.SearchMessageBySenderResponse?
        ) {
            if (reqID == null || reqID != requestId) return
            // Clearing the id makes a repeated answer to the same request a no-op.
            requestId = null
            onResponse(result, response)
        }
    }

    init {
        ZmImUISink.observe(observer)
    }

    /** Whether the account has the Sent page (the engine's dedicated sent messages option). */
    fun isSdkOpEnabled(): Boolean = ZimMsgModule.getInstance().zoomMessenger?.isEnableDedicatedSentMessage() == true

    /** Loads the newest page again; it replaces the list. */
    fun loadMessages(owner: LifecycleOwner) {
        search(0L, true)
    }

    /** Loads the page before the oldest message shown. */
    fun loadMoreMessages(owner: LifecycleOwner) {
        if (noMore.value == true) {
            messages.value = MessageListState.LoadCancelled()
            return
        }
        search(oldestTime, false)
    }

    private fun search(before: Long, firstPage: Boolean) {
        val messenger = ZimMsgModule.getInstance().zoomMessenger
        val myJid = messenger?.myself?.jid
        val filter = IMProtos.MessageSearchFilter.newBuilder()
            .setSenderJid(myJid.orEmpty())
            .setSearchBefore(before)
            .setPageSize(PAGE_SIZE)
            .build()
        // With no messenger, reqId is null and the call takes the error path below.
        val reqId = messenger?.searchHistoryMessage(filter)
        if (reqId.isNullOrEmpty()) {
            messages.value = MessageListState.Error(-1, "[search] the engine took no search", null)
            // The failure is set first and the end of the load second, so observers see why the
            // load stopped before it stops.
            messages.value = MessageListState.LoadCancelled()
            return
        }
        requestId = reqId
        requestIsFirstPage = firstPage
        messages.value = MessageListState.DataLoaded(reqId)
    }

    private fun onResponse(result: Int, response: IMProtos.SearchMessageBySenderResponse?) {
        if (result != 0 || response == null) {
            messages.value = MessageListState.Error(result, "[onResponse] search failed", null)
            messages.value = MessageListState.LoadCancelled()
            return
        }
        val page = response.resultsList.map { toSentMessage(it) }
        // A first page resets the count. For example, after two load-more pages the count is 3,
        // and the next loadMessages answer sets it back to 1.
        pages = if (requestIsFirstPage) 1 else pages + 1
        // An empty page leaves the cursor as it was, so the next load-more asks for the same range
        // again.
        page.minOfOrNull { it.serverTime }?.let { oldestTime = it }
        noMore.value = !response.hasMore
        if (page.isEmpty()) {
            messages.value = MessageListState.Empty()
        } else {
            messages.value = MessageListState.Messages(page to requestIsFirstPage, pages)
        }
        // Set after Empty or Messages, so every successful answer ends its load in the same way.
        messages.value = MessageListState.LoadFinished()
    }

    private fun toSentMessage(result: IMProtos.MessageSearchResult): SentMessage {
        val item = MessageItem()
        item.messenger = ZimMsgModule.getInstance()
        item.sessionId = result.sessionId
        item.messageId = result.msgId
        item.serverTime = result.svrTime
        // The engine gives an empty string for a message with no thread; mapping it to null keeps
        // isComment true only for replies.
        item.threadId = result.threadId.ifEmpty { null }
        item.isComment = item.threadId != null
        item.isOutgoing = true
        item.editTime = result.editTime
        item.setMessageBody(result.text)
        return SentMessage(
            result.sessionId, result.msgId, result.svrTime, item.threadId, result.threadSvrTime, item, result.text
        )
    }

    override fun onCleared() {
        // Without this, the sink would still hold the observer, and with it this ViewModel, after
        // the ViewModel is cleared.
        ZmImUISink.unobserve(observer)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
