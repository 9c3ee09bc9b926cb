package us.zoom.zimmsg.teamchat.drafts.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.proguard.ChatNavigator
import us.zoom.proguard.DraftConfigStore
import us.zoom.proguard.DraftItem
import us.zoom.proguard.DraftSessionRepository
import us.zoom.proguard.DraftsRepository
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zimmsg.teamchat.drafts.model.IMDraftSortType

/**
 * The drafts page's state: the engine's drafts as rows in the chosen order, and the page's events (copy, context
 * menu, schedule, errors). Each refresh reads the drafts anew.
 */
class IMDraftsViewModel(
    private val sessionStore: DraftSessionRepository,
    private val configStore: DraftConfigStore,
    private val draftsRepository: DraftsRepository,
) : ViewModel() {

    /** Why a draft can't be edited or sent: its chat or thread is gone, or the chat is archived. */
    enum class DraftsErrorType { NoSession, NoThread, NoSessionToEdit, NoThreadToEdit, Archived }

    /** The long-pressed draft at its row, and whether it may be edited/sent and scheduled. */
    class ContextMenuEvent(val view: View?, val info: ZMsgProtos.DraftItemInfo?, val draftEnabled: Boolean, val scheduleEnabled: Boolean)

    private var sortType = IMDraftSortType.LAST_EDITED

    private val _refreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean?> = _refreshing
    private val _drafts = MutableLiveData<List<DraftItem>>()
    val drafts: LiveData<List<DraftItem>> = _drafts
    /** A title and message to show in a dialog. */
    val dialogMessages: LiveData<Pair<String, String>> = MutableLiveData()
    /** Drafts the engine added since the list was read. */
    val addedDraftIds: LiveData<List<String>> = MutableLiveData()
    /** A draft the engine changed since the list was read. */
    val updatedDraft: LiveData<DraftItem> = MutableLiveData()
    /** A data-loss-prevention check's answer for a draft to schedule: 2 asks to confirm, 3 blocks. */
    val dlpPrompts: LiveData<Pair<Int, String>> = MutableLiveData()
    private val _copyEvents = EventLiveData<ZMsgProtos.DraftItemInfo?>()
    val copyEvents: LiveData<ZMsgProtos.DraftItemInfo?> = _copyEvents
    private val _contextMenuEvents = EventLiveData<ContextMenuEvent>()
    val contextMenuEvents: LiveData<ContextMenuEvent> = _contextMenuEvents
    private val _scheduleEvents = EventLiveData<String>()
    val scheduleEvents: LiveData<String> = _scheduleEvents
    private val _emptyState = MutableLiveData<Boolean?>()
    val emptyState: LiveData<Boolean?> = _emptyState
    private val _errors = EventLiveData<DraftsErrorType>()
    val errors: LiveData<DraftsErrorType> = _errors

    /** Reads the engine's drafts again. */
    fun refresh() {
        _refreshing.value = true
        val rows = draftsRepository.getDrafts().map { DraftItem.from(it, sessionStore.getSessionName(it.sessionId), false) }
        _drafts.value = sorted(rows)
        _emptyState.value = rows.isEmpty()
        _refreshing.value = false
    }

    fun sortDrafts(type: IMDraftSortType) {
        sortType = type
        _drafts.value?.let { _drafts.value = sorted(it) }
    }

    private fun sorted(rows: List<DraftItem>): List<DraftItem> = when (sortType) {
        IMDraftSortType.LAST_EDITED -> rows.sortedByDescending { it.time }
        IMDraftSortType.FIRST_EDITED -> rows.sortedBy { it.time }
    }

    /** Opens the draft's chat (at its thread) to go on writing it; tells why not when the chat or thread is gone. */
    fun editDraft(draftId: String) {
        val info = draftsRepository.getDraft(draftId) ?: return
        if (!sessionStore.hasSession(info.sessionId)) {
            _errors.value = DraftsErrorType.NoSessionToEdit
            return
        }
        if (!sessionStore.hasThread(info.sessionId, info.threadId)) {
            _errors.value = DraftsErrorType.NoThreadToEdit
            return
        }
        val activity = ZMActivity.getFrontActivity() ?: return
        ChatNavigator.navigate(activity, info.sessionId, info.threadId.ifEmpty { null }, draftId)
    }

    fun requestContextMenu(draftId: String, view: View?) {
        val info = draftsRepository.getDraft(draftId)
        val enabled = info != null && configStore.canChat(info.sessionId)
        _contextMenuEvents.value = ContextMenuEvent(view, info, enabled, enabled && configStore.isScheduleEnabled())
    }

    fun copyDraft(draftId: String?) {
        _copyEvents.value = draftsRepository.getDraft(draftId)
    }

    /** Opens the time picker for the draft, unless its chat or thread is gone. */
    fun scheduleDraft(draftId: String?) {
        val info = draftsRepository.getDraft(draftId) ?: return
        when {
            !sessionStore.hasSession(info.sessionId) -> _errors.value = DraftsErrorType.NoSession
            !sessionStore.hasThread(info.sessionId, info.threadId) -> _errors.value = DraftsErrorType.NoThread
            else -> _scheduleEvents.value = info.draftId
        }
    }

    fun onDlpSendConfirmed(draftId: String) {
        _scheduleEvents.value = draftId
    }

    fun onDlpSendCancelled(draftId: String) {
    }

    fun deleteDraft(draftId: String?, sessionId: String?, threadId: String?) {
        draftsRepository.deleteDraft(draftId)
        refresh()
    }

    fun deleteDrafts(draftIds: List<String>) {
        draftIds.forEach { draftsRepository.deleteDraft(it) }
        refresh()
    }

    fun deleteAllDrafts() {
        draftsRepository.getDrafts().forEach { draftsRepository.deleteDraft(it.draftId) }
        refresh()
    }
}
