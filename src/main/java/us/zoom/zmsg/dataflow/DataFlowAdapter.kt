package us.zoom.zmsg.dataflow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import us.zoom.proguard.ChatListCommContext
import us.zoom.proguard.DataStore
import us.zoom.proguard.FilterOption
import us.zoom.proguard.KeyedItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.SortOption
import us.zoom.uicommon.widget.recyclerview.ZMSectionAdapter

/**
 * A list adapter fed by a data store: the store's items come in through [getDataListener], its repository turns
 * them into rows, and the rows show when its refresh strategy lets them (the first ones at once). With no rows
 * and a filter chosen, it shows the filter's empty row, where [isEmptyViewEnabled].
 */
abstract class DataFlowAdapter<K, V : KeyedItem<K>, D : Any>(
    context: Context?,
    protected val commContext: ChatListCommContext?,
) : ZMSectionAdapter<D>(context) {
    /** When a change of the store's items shows: after [delayMillis] from the change. */
    abstract class RefreshStrategy {
        abstract fun delayMillis(): Long
    }

    /** Changes show [delay] ms after they come, gathered into one redraw. */
    class DelayedRefreshStrategy(private val delay: Long) : RefreshStrategy() {
        override fun delayMillis(): Long = delay
    }

    /** Changes show at once (the list is at rest). */
    class IdleRefreshStrategy : RefreshStrategy() {
        override fun delayMillis(): Long = 0L
    }

    /** Runs tasks on the main thread after a delay. */
    class Scheduler {
        private val handler = Handler(Looper.getMainLooper())

        fun schedule(task: Runnable, delayMillis: Long) {
            handler.postDelayed(task, delayMillis)
        }

        fun cancel(task: Runnable) {
            handler.removeCallbacks(task)
        }
    }

    private val repository: DataFlowRepository<K, V, D> by lazy { createRepository() }
    private val scheduler = Scheduler()
    private var refreshStrategy: RefreshStrategy? = null
    private var pendingItems: List<V>? = null
    private var loadedItems: List<V> = emptyList()
    private var postponedUntil = 0L
    private var paused = false
    private var hasShownData = false
    private var filter: FilterOption<V>? = null
    private var sort: SortOption<V>? = null
    private var emptyCheckListener: (() -> Unit)? = null
    private val refreshTask = Runnable { applyPending() }
    private val rowItems = java.util.IdentityHashMap<D, V>()

    private val dataListener = object : DataStore.Listener {
        @Suppress("UNCHECKED_CAST")
        override fun onDataChanged(items: List<us.zoom.proguard.ChatListItem>) {
            onItemsChanged(items as List<V>)
        }
    }

    protected abstract fun createRepository(): DataFlowRepository<K, V, D>

    protected abstract fun createEmptyData(option: FilterOption<V>): D

    protected abstract fun findEmptyData(): D?

    protected open fun isEmptyViewEnabled(): Boolean = false

    protected open fun getLogTag(): String = "DataFlowAdapter"

    open fun isDataEmpty(): Boolean = getDataCount() == 0

    /** Whether the list shows no items (the filter's empty row counts as none): the page then shows its empty state. */
    val isEmpty: Boolean
        get() = isDataEmpty() || (getDataCount() == 1 && findEmptyData() != null)

    fun setEmptyCheckListener(listener: () -> Unit) {
        emptyCheckListener = listener
    }

    fun getDataListener(): DataStore.Listener = dataListener

    fun getScheduler(): Scheduler = scheduler

    fun setRefreshStrategy(strategy: RefreshStrategy?) {
        refreshStrategy = strategy
    }

    /** Starts the refreshes again from the first strategy (subclasses set it). */
    open fun restartRefresh() {
        hasShownData = false
    }

    /** Holds back the next redraw for [millis] (the user touches the list). */
    fun postponeRefresh(millis: Long) {
        postponedUntil = SystemClock.uptimeMillis() + millis
        if (pendingItems != null) {
            scheduler.cancel(refreshTask)
            scheduler.schedule(refreshTask, millis)
        }
    }

    private fun onItemsChanged(items: List<V>) {
        pendingItems = items
        if (!hasShownData) {
            applyPending()
            return
        }
        val delay = maxOf(refreshStrategy?.delayMillis() ?: 0L, postponedUntil - SystemClock.uptimeMillis())
        scheduler.cancel(refreshTask)
        if (delay <= 0L && !paused) applyPending() else scheduler.schedule(refreshTask, delay)
    }

    private fun applyPending() {
        if (paused && hasShownData) return
        val items = pendingItems ?: return
        pendingItems = null
        loadedItems = items
        hasShownData = true
        val rows = repository.toItemDataList(items)
        rowItems.clear()
        rows.forEachIndexed { index, row -> rowItems[row] = items[index] }
        val option = filter
        Logger2.debug(getLogTag(), "refresh rows: ${rows.size}")
        setData(if (rows.isEmpty() && option != null && isEmptyViewEnabled()) listOf(createEmptyData(option)) else rows)
        emptyCheckListener?.invoke()
    }

    /** The item the row of [holder] shows now; null for none (or the empty row). */
    protected fun getItemForHolder(holder: ViewHolder): V? =
        getDataAt(holder.bindingAdapterPosition)?.let { rowItems[it] }

    /** Redraws all rows from the items last loaded. */
    fun refreshAll() {
        pendingItems = loadedItems
        applyPending()
    }

    /** The keys of the items loaded into the list. */
    fun getLoadedItems(): List<K> = loadedItems.map { it.getKey() }

    /** The list came to rest: changes held back show now. */
    fun notifyScrollIdle() {
        if (pendingItems != null) {
            scheduler.cancel(refreshTask)
            applyPending()
        }
    }

    fun resume() {
        paused = false
        notifyScrollIdle()
    }

    fun pause() {
        paused = true
    }

    /** Chooses [option] as the list's filter; false when it was the one chosen already. */
    fun applyFilter(option: FilterOption<V>?): Boolean {
        if (option == filter) return false
        filter = option
        return true
    }

    /** Chooses [option] as the list's order; false when it was the one chosen already. */
    fun applySort(option: SortOption<V>?): Boolean {
        if (option == sort) return false
        sort = option
        return true
    }
}
