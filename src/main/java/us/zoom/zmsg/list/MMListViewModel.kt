/*
 * A base ViewModel for paged lists. attach stores a PageLoader and observes its result state for
 * the given lifecycle owner, sending each outcome to an overridable hook, and a loaded page is
 * handed to dataSource. loadData asks the stored loader for data using dataSource.requestParams(),
 * so it does nothing until attach has run. Loading is shown in two independent ways: loadingState
 * is set true on a data source switch and false on a reset, while loadingLiveDataReadOnly changes
 * only through setLoading.
 */
package us.zoom.zmsg.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.KeyedItem
import us.zoom.proguard.ListLoadRequest
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuAction
import us.zoom.proguard.PagedDataSource
import us.zoom.proguard.SortOption
import us.zoom.proguard.observeState
import us.zoom.zmsg.dataflow.IZMViewModel
import us.zoom.zmsg.util.formatRequestError

@Suppress("unused")
abstract class MMListViewModel<K, V : KeyedItem<K>> : ViewModel(), IZMViewModel {
    /**
     * Stays null until attach, and each later attach replaces it.
     */
    protected var pageLoader: PageLoader<K, V>? = null
    abstract val dataSource: PagedDataSource<K, V>

    protected abstract val logTag: String

    /**
     * Starts true, so the list counts as loading until the first data source reset emits false.
     */
    private val loadingStateFlow = MutableStateFlow(true)

    val loadingState: StateFlow<Boolean> = loadingStateFlow


    /**
     * Created without replay, so events emitted while no collector is subscribed are not kept for
     * later collectors.
     */
    protected val eventFlow = MutableSharedFlow<MenuAction>()
    override val events: SharedFlow<MenuAction> = eventFlow


    private val loadingLiveData = MutableLiveData(true)

    val loadingLiveDataReadOnly: LiveData<Boolean> = loadingLiveData

    /**
     * Uses postValue, so callers may be off the main thread. The value lands later on the main
     * thread, and quick successive calls may leave only the last value.
     */
    fun setLoading(show: Boolean) {
        loadingLiveData.postValue(show)
    }
    private val emptyHiddenLiveData = MutableLiveData(true)

    /** Whether the page's empty state is hidden (false: the list shows "no messages"). */
    val emptyHidden: LiveData<Boolean> = emptyHiddenLiveData

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun updateNoMessages(emptyHidden: Boolean) {
        emptyHiddenLiveData.value = emptyHidden
    }

    open fun refresh() {
        dataSource.refresh()
    }


    @DataScopeGuard
    open fun attach(lifecycleOwner: LifecycleOwner, value: PageLoader<K, V>) {
        pageLoader = value
        value.getResults().observeState(lifecycleOwner) {
            onPageLoaded { result ->
                onDataLoaded(result.items, result.isLoadMore)
            }
            onEmptyResult {
                this@MMListViewModel.onEmptyResult()
            }
            onRequestFailed { code, msg, e ->
                reportRequestFailure(code, msg, e)
            }
            onDataSourceSwitched {
                viewModelScope.launch {
                    loadingStateFlow.emit(true)
                }
                this@MMListViewModel.onDataSourceSwitched()
            }
            onProgressChanged { progress ->
                reportProgress(progress)
            }
            onDataSourceReset {
                viewModelScope.launch {
                    loadingStateFlow.emit(false)
                }
                this@MMListViewModel.onDataSourceReset()
            }
        }
    }

    protected open fun onDataSourceReset() {

    }

    protected open fun onDataSourceSwitched() {

    }

    protected open fun onEmptyResult() {
        Logger2.info(logTag, "data request return empty")
    }

    protected open fun onDataLoaded(list: List<V>, loadMore: Boolean) {
        Logger2.info(logTag,
            "data request return success, count: ${list.size}, load more: $loadMore")
        // A first page (loadMore false) is submitted with true and a load-more page with false.
        // For example, a first load of 20 items calls submitPage(list, true).
        dataSource.submitPage(list, !loadMore)
    }

    protected open fun reportRequestFailure(code: Int?, msg: String?, e: Throwable?) {
        Logger2.info(logTag, "data request return failed" + formatRequestError(code, msg, e))
    }

    protected open fun reportProgress(progress: Float) {
        Logger2.info(logTag, "data request progress $progress")
    }


    fun loadData(loadMore: Boolean = false, loadArg: ListLoadRequest? = null) {
        pageLoader?.load(dataSource.requestParams(), loadMore, loadArg)
    }

    /**
     * The sort argument is only logged. The list is reordered only when the data source reports
     * that it needs it.
     */
    open fun onSortChanged(sort: SortOption<V>?) {
        Logger2.debug(logTag, "onSortChange: $sort, update list order")
        if (dataSource.needsReorder()) {
            dataSource.reorder()
        }
    }
}
