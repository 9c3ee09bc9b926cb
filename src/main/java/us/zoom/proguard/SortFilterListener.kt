package us.zoom.proguard

/** A list page that its host's top bar tells the chosen filter and order of its items ([V]). */
interface SortFilterListener<V> : ListFragmentCallbacks {
    fun onFilterChanged(filter: FilterOption<V>?)

    fun onSortChanged(option: SortOption<V>?)
}

/** The scheduled page's name for [SortFilterListener]. */
typealias SortFilterPage<V> = SortFilterListener<V>

/** What the drafts page's filter and sort options apply to: its rows. */
typealias DraftListParams = DraftItem

typealias DraftsOption = DraftItem
