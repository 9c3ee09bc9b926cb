package us.zoom.zmsg.list

import androidx.lifecycle.LiveData
import us.zoom.proguard.KeyedItem
import us.zoom.proguard.ListLoadRequest
import us.zoom.proguard.UiState

/**
 * Base class for paged list data loading
 */
abstract class PageLoader<K, V: KeyedItem<K>> {

    /**
     * Both flags travel with the request; their meaning is left to subclasses.
     */
    abstract fun load(firstScreen: Boolean, loadMore: Boolean, loadArg: ListLoadRequest?)

    /** State of data load */
    abstract fun getResults(): LiveData<UiState<PageResult>>

    /**
     * This is an inner class, so a result can only be created through a loader instance.
     */
    inner class PageResult(
        val items: List<V>,
        val isLoadMore: Boolean
    )
}
