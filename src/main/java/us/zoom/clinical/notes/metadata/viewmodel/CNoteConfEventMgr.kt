/*
 * Relays conference note events between CNoteConfViewModel instances and activity callbacks. The
 * dispatch methods call into every CNoteConfViewModel that ViewModelHub returns, while the collect
 * methods feed one activity's view model flow to a callback.
 */
package us.zoom.clinical.notes.metadata.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.proguard.ViewModelHub

object CNoteConfEventMgr {

    /**
     * If ViewModelHub holds no CNoteConfViewModel, the loop does nothing.
     */
    fun dispatchShowState(show: Boolean) {
        ViewModelHub.instance.getViewModelsOf(CNoteConfViewModel::class.java).forEach {
            it.showOrHideCNoteMetadataUI(show)
        }
    }

    fun dispatchSaveResult(suc: Boolean) {
        ViewModelHub.instance.getViewModelsOf(CNoteConfViewModel::class.java).forEach {
            it.showSaveResultToast(suc)
        }
    }

    /**
     * repeatOnLifecycle cancels the collection when the activity falls below STARTED and restarts
     * it on return, fetching the view model again, so block is never called while the activity is
     * stopped.
     */
    fun collectShowSaveResultToast(activity: FragmentActivity, block: (Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val saveResultFlow =
                    ViewModelHub.instance.getViewModel(activity, CNoteConfViewModel::class.java)
                        .saveResultSharedFlow
                saveResultFlow.collect(SaveResultCollector(block))
            }
        }
    }

    fun collectShowOrHideCNoteMetadataUI(
        activity: FragmentActivity,
        block: (Boolean) -> Unit,
    ) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val metadataUiState =
                    ViewModelHub.instance.getViewModel(activity, CNoteConfViewModel::class.java)
                        .metadataUiSharedFlow
                metadataUiState.collect(ShowStateCollector(block))
            }
        }
    }

    /**
     * Adapts the lambda to FlowCollector, passing each emitted value to callback on the collecting
     * coroutine.
     */
    private class SaveResultCollector(private val callback: (Boolean) -> Unit) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            callback(value)
        }
    }

    private class ShowStateCollector(private val callback: (Boolean) -> Unit) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            callback(value)
        }
    }
}
