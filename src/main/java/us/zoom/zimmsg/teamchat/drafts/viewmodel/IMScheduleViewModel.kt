package us.zoom.zimmsg.teamchat.drafts.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.proguard.DraftConfigStore
import us.zoom.proguard.DraftItem
import us.zoom.proguard.DraftSessionRepository
import us.zoom.proguard.DraftsRepository
import us.zoom.proguard.Messenger
import us.zoom.zimmsg.teamchat.drafts.model.IMScheduleSortType

/**
 * The scheduled-messages page's state: the engine's scheduled messages as rows in the chosen order, and the
 * page's events (copy, context menu, opening a chat, cancelled, errors). Each refresh reads them anew.
 */
class IMScheduleViewModel(
    private val draftsRepository: DraftsRepository,
    private val sessionRepository: DraftSessionRepository,
    private val chatRepository: DraftConfigStore,
    private val messenger: Messenger,
) : ViewModel() {

    /** The long-pressed message at its row, and whether it may be edited/sent (drafts on, chatting allowed). */
    class ContextMenuEvent(val anchorView: View?, val draftInfo: ZMsgProtos.DraftItemInfo?, val isDraftEnabled: Boolean, val isCanChat: Boolean)

    private var sortType = IMScheduleSortType.SEND_TIME_ASC

    private val _refreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = _refreshing
    private val _drafts = MutableLiveData<List<DraftItem>>()
    val drafts: LiveData<List<DraftItem>> = _drafts
    /** Rows the engine changed since the list was read. */
    val updatedDrafts: LiveData<List<DraftItem>> = MutableLiveData()
    private val _emptyState = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = _emptyState
    /** A scheduled message was sent. */
    val sentEvent: LiveData<Boolean> = EventLiveData()
    private val _cancelledEvent = EventLiveData<Boolean>()
    val cancelledEvent: LiveData<Boolean> = _cancelledEvent
    private val _copyEvent = EventLiveData<ZMsgProtos.DraftItemInfo?>()
    val copyEvent: LiveData<ZMsgProtos.DraftItemInfo?> = _copyEvent
    private val _contextMenuEvent = EventLiveData<ContextMenuEvent>()
    val contextMenuEvent: LiveData<ContextMenuEvent> = _contextMenuEvent
    /** The chat to open: its session, thread and the message's draft id. */
    private val _navigationEvent = EventLiveData<Triple<String, String?, String?>>()
    val navigationEvent: LiveData<Triple<String, String?, String?>> = _navigationEvent
    private val _errorEvent = EventLiveData<IMDraftsViewModel.DraftsErrorType>()
    val errorEvent: LiveData<IMDraftsViewModel.DraftsErrorType> = _errorEvent

    fun refresh() {
        _refreshing.value = true
        val rows = draftsRepository.getScheduledMessages()
            .map { DraftItem.from(it, sessionRepository.getSessionName(it.sessionId), true) }
        _drafts.value = sorted(rows)
        _emptyState.value = rows.isEmpty()
        _refreshing.value = false
    }

    fun sort(type: IMScheduleSortType) {
        sortType = type
        _drafts.value?.let { _drafts.value = sorted(it) }
    }

    private fun sorted(rows: List<DraftItem>): List<DraftItem> = when (sortType) {
        IMScheduleSortType.SEND_TIME_ASC -> rows.sortedBy { it.time }
        IMScheduleSortType.SEND_TIME_DESC -> rows.sortedByDescending { it.time }
    }

    fun onDraftLongClick(draftId: String?, view: View) {
        val info = draftsRepository.getDraft(draftId)
        val canChat = info != null && messenger.isWebSignedOn && chatRepository.canChat(info.sessionId)
        _contextMenuEvent.value = ContextMenuEvent(view, info, info != null, canChat)
    }

    /** Opens the message's chat to edit it; tells why not when the chat or thread is gone. */
    fun editDraft(draftId: String) {
        val info = draftsRepository.getDraft(draftId) ?: return
        when {
            !sessionRepository.hasSession(info.sessionId) -> _errorEvent.value = IMDraftsViewModel.DraftsErrorType.NoSessionToEdit
            !sessionRepository.hasThread(info.sessionId, info.threadId) ->
                _errorEvent.value = IMDraftsViewModel.DraftsErrorType.NoThreadToEdit
            else -> _navigationEvent.value = Triple(info.sessionId, info.threadId.ifEmpty { null }, draftId)
        }
    }

    fun copyDraft(draftId: String?) {
        _copyEvent.value = draftsRepository.getDraft(draftId)
    }

    /** Makes the message a draft again (it leaves this list). */
    fun cancelSchedule(draftId: String?) {
        if (draftsRepository.cancelSchedule(draftId)) {
            _cancelledEvent.value = true
        }
        refresh()
    }

    fun deleteDraft(draftId: String?) {
        draftsRepository.deleteScheduledMessage(draftId)
        refresh()
    }
}
