package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Loads a chat's pinned-message history a page at a time (older pages on "load more"). */
class PinHistoryViewModel(private val repository: PinHistoryRepository) : ViewModel() {
    /** A page: the pinned messages' ids and their rows. */
    class PageResult(val pinnedIds: List<String>, val messages: List<MessageItem>)

    sealed class ViewState {
        object Loading : ViewState()
        class Success(val result: PageResult) : ViewState()
        object Empty : ViewState()
        class Error(val code: Int?, val message: String?, val throwable: Throwable?) : ViewState()
    }

    private val mutableState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> get() = mutableState

    /** Where the next (older) page starts: 0 for the newest. */
    private var nextTime = 0L
    private var hasMore = true

    fun init() {
        reset()
    }

    fun reset() {
        nextTime = 0L
        hasMore = true
    }

    /** Asks for the next page ([loadMore]) or the first one; a page arrives only when more are left. */
    fun fetch(loadMore: Boolean) {
        if (!loadMore) reset()
        if (!hasMore) return
        mutableState.value = ViewState.Loading
        repository.query(nextTime) { result ->
            when (result) {
                is PinHistoryRepository.Result.Failed -> mutableState.value = ViewState.Error(result.code, result.message, null)
                is PinHistoryRepository.Result.Page -> {
                    nextTime = result.nextTime
                    hasMore = result.nextTime != 0L
                    mutableState.value = if (result.ids.isEmpty()) ViewState.Empty
                    else ViewState.Success(PageResult(result.ids, result.messages))
                }
            }
        }
    }

    override fun onCleared() {
        repository.cancel()
    }
}

class PinHistoryViewModelFactory(private val repository: PinHistoryRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PinHistoryViewModel(repository) as T
}
