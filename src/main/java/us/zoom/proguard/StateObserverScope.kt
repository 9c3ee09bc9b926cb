package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The handlers a pin-history page sets for the steps of loading a page of pinned messages: it loads, a page
 * arrived, nothing is pinned, it failed, it ended. Unset handlers do nothing.
 */
class StateObserverScope {
    private var success: (PinHistoryViewModel.PageResult) -> Unit = {}
    private var empty: () -> Unit = {}
    private var error: (Int?, String?, Throwable?) -> Unit = { _, _, _ -> }
    private var loading: () -> Unit = {}
    private var complete: () -> Unit = {}

    fun onSuccess(block: (PinHistoryViewModel.PageResult) -> Unit) {
        success = block
    }

    fun onEmpty(block: () -> Unit) {
        empty = block
    }

    fun onError(block: (Int?, String?, Throwable?) -> Unit) {
        error = block
    }

    fun onLoading(block: () -> Unit) {
        loading = block
    }

    fun onComplete(block: () -> Unit) {
        complete = block
    }

    fun dispatch(state: PinHistoryViewModel.ViewState) {
        when (state) {
            is PinHistoryViewModel.ViewState.Loading -> loading()
            is PinHistoryViewModel.ViewState.Success -> { success(state.result); complete() }
            is PinHistoryViewModel.ViewState.Empty -> { empty(); complete() }
            is PinHistoryViewModel.ViewState.Error -> { error(state.code, state.message, state.throwable); complete() }
        }
    }
}

/** Hands each step [state] delivers, while [owner] lives, to the handlers [block] sets. */
fun observeState(state: LiveData<PinHistoryViewModel.ViewState>, owner: LifecycleOwner, block: StateObserverScope.() -> Unit) {
    val scope = StateObserverScope().apply(block)
    state.observe(owner) { scope.dispatch(it) }
}
