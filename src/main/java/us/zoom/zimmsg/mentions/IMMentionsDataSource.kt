package us.zoom.zimmsg.mentions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.MentionMessageUIObserver
import us.zoom.proguard.UiState
import us.zoom.zmsg.ptapp.mgr.ZmMentionMessageMgr

/**
 * The user's mentions, paged from the engine: loadMentions asks for a page, the engine answers through the
 * mention sink, and each answer reaches [resultFlow] as start (progress), success or failure, then reset
 * (the load is complete).
 */
object IMMentionsDataSource : MentionMessageUIObserver {

    /** A page of mentions: [isLoadMore] for a next page, [isEnd] when no page follows, [isLocal] for the engine's cache. */
    class MentionResult(
        val list: List<MentionRecord>?,
        val isLoadMore: Boolean,
        val isEnd: Boolean,
        val isLocal: Boolean
    ) {
        fun hasMore(): Boolean = !isEnd

        override fun toString(): String =
            "MentionResult(size=${list?.size}, loadMore=$isLoadMore, end=$isEnd, local=$isLocal)"
    }

    /** The engine refused a page request (a first page, or a next one when [loadMore]). */
    class MentionFail(val loadMore: Boolean) : Exception("loading mentions failed")

    private val state = MutableLiveData<UiState<MentionResult>>()
    val resultFlow: LiveData<UiState<MentionResult>> = state

    /** The mentions known so far, by message id. */
    private val mentions = LinkedHashMap<String, MentionRecord>()
    private var unreadOnly = false
    private var started = false
    private var pendingReqId: String? = null
    private var pendingLoadMore = false

    /** Starts hearing the engine's answers (once). */
    fun start() {
        if (started) {
            return
        }
        started = true
        ZmMentionMessageMgr.registerMentionMessageUICallback(this)
        ZmMentionMessageMgr.registerMentionMessageUISink()
    }

    /** Forgets the pending request and ends any load in progress. */
    fun reset() {
        pendingReqId = null
        state.value = UiState.reset()
    }

    /** Asks the engine for the first page, or the next one when [loadMore]; [firstLoad] first shows the mentions already known. */
    fun loadMentions(loadMore: Boolean, firstLoad: Boolean = false) {
        state.value = UiState.progress(0f)
        if (firstLoad && mentions.isNotEmpty()) {
            state.value = UiState.success(MentionResult(filtered(mentions.values), false, false, true))
        }
        val request = ZmMentionMessageMgr.loadMentionMessages(!loadMore)
        if (request == null) {
            state.value = UiState.failed(null, null, MentionFail(loadMore))
            state.value = UiState.reset()
            return
        }
        pendingReqId = request.reqId
        pendingLoadMore = loadMore
    }

    /** How many known mentions lie in the sessions [sessionIds] (all known mentions for null). */
    fun loadMentions(sessionIds: Collection<String>?): Int =
        mentions.values.count { sessionIds == null || it.message.sessionId in sessionIds }

    fun updateMentions(list: List<MentionRecord>) {
        for (record in list) {
            mentions[record.message.messageId] = record
        }
    }

    /** Shows only unread mentions when [unread]; [reload] asks the engine for the first page again. */
    fun applyFilter(unread: Boolean, reload: Boolean) {
        unreadOnly = unread
        if (reload) {
            loadMentions(false)
        }
    }

    override fun onMentionMessagesLoaded(result: IMProtos.MentionMsgResult) {
        if (pendingReqId == null || result.reqId != pendingReqId) {
            return
        }
        pendingReqId = null
        val records = result.mentionsList.map {
            MentionRecord(
                MentionRecord.Message(it.sessionId, it.messageId, it.svrTime, it.isUnread, it.groupIdsList)
            )
        }
        updateMentions(records)
        state.value = UiState.success(MentionResult(filtered(records), pendingLoadMore, !result.hasMore, result.isLocal))
        state.value = UiState.reset()
    }

    private fun filtered(records: Collection<MentionRecord>): List<MentionRecord> =
        records.filter { !unreadOnly || it.message.isUnread }
}
