package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The filter of a list page, over items of type [F]: the chosen filter and order (null: none), and the menu
 * of the page's filter button, whose items carry their option as tag (tag 1: the "clear" item).
 */
abstract class FilterViewModel2<F> : ViewModel() {
    private val filter = MutableLiveData<FilterOption<F>?>(null)
    private val sort = MutableLiveData<SortOption<F>?>(null)

    fun filterState(): LiveData<FilterOption<F>?> = filter

    fun sortState(): LiveData<SortOption<F>?> = sort

    /** The menu's first group: the filters offered (null: none). */
    open fun mainMenuItems(): List<MenuItem2>? = null

    /** The menu's second group, e.g. the orders offered (null: none). */
    open fun extraMenuItems(): List<MenuItem2>? = null

    open fun selectFilter(option: FilterOption<F>?) {
        filter.value = option
    }

    open fun selectSort(option: SortOption<F>?) {
        sort.value = option
    }

    /** A click on an item of the menu: it clears the filter, or chooses the filter or order it carries. */
    @Suppress("UNCHECKED_CAST")
    open fun applyMenuItem(item: PopupMenuItem) {
        when (val tag = item.tag) {
            1 -> selectFilter(null)
            is FilterOption<*> -> selectFilter(tag as FilterOption<F>)
            is SortOption<*> -> selectSort(tag as SortOption<F>)
        }
    }
}
