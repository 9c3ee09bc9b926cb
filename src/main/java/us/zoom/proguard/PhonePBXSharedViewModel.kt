package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.zphone.zpbx.history.PbxCallHistoryManager

/**
 * The phone tab's state shared by its container and its list pages (0: call history). The
 * container's select-mode bar and covers post their actions here as events carrying the page they
 * are meant for; a page acts only on its own index. Pages report their select mode, banner and
 * call requests back the same way.
 */
class PhonePBXSharedViewModel : ViewModel() {
    /** A page's select mode as its bar shows it. */
    class SelectModeState(val page: Int, val isSelectMode: Boolean, val isTrashMode: Boolean, val selectedItems: List<Any?>)

    /** A call a page asks the container to place. */
    class CallRequest(val page: Int, val number: String?, val displayName: String?, val lineId: String?)

    private val selectAllEvent = MutableLiveData<Event<Any>>()
    private val unselectAllEvent = MutableLiveData<Event<Any>>()
    private val deleteSelectedEvent = MutableLiveData<Event<Any>>()
    private val deleteCallLogEvent = MutableLiveData<Event<Any>>()
    private val clearAllEvent = MutableLiveData<Event<Any>>()
    private val recoverEvent = MutableLiveData<Event<Any>>()
    private val deletePermanentlyEvent = MutableLiveData<Event<Any>>()
    private val refreshEvent = MutableLiveData<Event<Any>>()
    private val exitSelectModeEvent = MutableLiveData<Event<Any>>()
    private val summaryStatusEvent = MutableLiveData<Event<Any>>()
    private val translationStateEvent = MutableLiveData<Event<Any>>()
    private val makeCallEvent = MutableLiveData<Event<CallRequest>>()
    private val selectModeState = MutableLiveData<SelectModeState>()
    private val bannerVisible = MutableLiveData(false)

    fun getSelectAllEvent(): LiveData<Event<Any>> = selectAllEvent
    fun getUnselectAllEvent(): LiveData<Event<Any>> = unselectAllEvent
    fun getDeleteSelectedEvent(): LiveData<Event<Any>> = deleteSelectedEvent
    fun getDeleteCallLogEvent(): LiveData<Event<Any>> = deleteCallLogEvent
    fun getClearAllEvent(): LiveData<Event<Any>> = clearAllEvent
    fun getRecoverEvent(): LiveData<Event<Any>> = recoverEvent
    fun getDeletePermanentlyEvent(): LiveData<Event<Any>> = deletePermanentlyEvent
    fun getRefreshEvent(): LiveData<Event<Any>> = refreshEvent
    fun getExitSelectModeEvent(): LiveData<Event<Any>> = exitSelectModeEvent
    fun getSummaryStatusEvent(): LiveData<Event<Any>> = summaryStatusEvent
    fun getTranslationStateEvent(): LiveData<Event<Any>> = translationStateEvent
    fun getMakeCallEvent(): LiveData<Event<CallRequest>> = makeCallEvent
    fun getSelectModeState(): LiveData<SelectModeState> = selectModeState
    fun getBannerVisible(): LiveData<Boolean> = bannerVisible

    // The container's bar and covers: each action goes to the page with the given index.
    fun selectAll(page: Int) = selectAllEvent.postValue(Event(page))
    fun unselectAll(page: Int) = unselectAllEvent.postValue(Event(page))
    fun deleteSelected(page: Int) = deleteSelectedEvent.postValue(Event(page))
    fun clearAll(page: Int) = clearAllEvent.postValue(Event(page))
    fun recoverSelected(page: Int) = recoverEvent.postValue(Event(page))
    fun deletePermanently(page: Int) = deletePermanentlyEvent.postValue(Event(page))
    fun refresh(page: Int) = refreshEvent.postValue(Event(page))
    fun exitSelectMode(page: Int) = exitSelectModeEvent.postValue(Event(page))
    fun deleteCallLog(callLogId: String?) = deleteCallLogEvent.postValue(Event(DeleteCallLogEvent(0, callLogId)))
    fun onSummaryStatus(callLogId: String?, status: Int) =
        summaryStatusEvent.postValue(Event(CallSummaryStatusEvent(0, callLogId, status)))
    fun setShowTranslation(callLogId: String?, show: Boolean) =
        translationStateEvent.postValue(Event(TranslationStateEvent(0, callLogId, show)))

    fun setSelectMode(page: Int, isSelectMode: Boolean, isTrashMode: Boolean, selectedItems: List<Any?>) {
        selectModeState.value = SelectModeState(page, isSelectMode, isTrashMode, selectedItems)
    }

    fun setBannerVisible(visible: Boolean) {
        bannerVisible.value = visible
    }

    fun makeCall(page: Int, number: String?, displayName: String?, lineId: String?) {
        if (number.isNullOrEmpty()) return
        makeCallEvent.value = Event(CallRequest(page, number, displayName, lineId))
    }

    /** Blocks the number from the page's row; false (and nothing blocked) when the engine refuses. */
    fun blockNumber(page: Int, info: BlockNumberInfo): Boolean {
        if (info.getNumber().isNullOrEmpty()) return false
        return PbxCallHistoryManager.getInstance()
            .blockPhoneNumber(PhoneNumberItemBean(info.getNumber(), info.getDisplayName()), null)
    }
}
