package us.zoom.proguard

/** The items of a paged chat list: pages are submitted into it and it keeps their order. */
interface PagedDataSource<K, V : KeyedItem<K>> {
    fun refresh()

    /** [reset]: the page is a first page and replaces what the list held. */
    fun submitPage(items: List<V>, reset: Boolean)

    /** Whether the next request is for the first screen. */
    fun requestParams(): Boolean

    fun needsReorder(): Boolean

    fun reorder()
}
