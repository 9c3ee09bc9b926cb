package us.zoom.proguard

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The filter of a list page with a filter bar: its options (each named by a string) in the bar's menu, the
 * chosen one shown in the bar. The page tells it whether its top bar shows and whether the empty state is hidden.
 */
abstract class FilterViewModel<V> : FilterViewModel2<V>() {
    /** A filter of the list, named by its string. */
    open class Option<V>(@StringRes val optionId: Int) : FilterOption<V>

    @Suppress("UNCHECKED_CAST")
    val optionsLiveData: LiveData<Option<V>?> = filterState().map { it as? Option<V> }

    var isShowTopBar: Boolean = false
        private set

    var isEmptyHidden: Boolean = true
        private set

    /** The filters offered, one menu item each (tag: the option). */
    open val primaryOptions: List<MenuItem2>?
        get() = mainMenuItems()

    open val secondaryOptions: List<MenuItem2>?
        get() = extraMenuItems()

    val hasActiveFilter: Boolean
        get() = filterState().value != null

    fun setShowTopBar(show: Boolean) {
        isShowTopBar = show
    }

    /** False while the page's list can't be filtered (e.g. it is still loading); the bar then offers no filter. */
    var isFilterEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isFilterEnabled = enabled
    }

    fun setEmptyHidden(hidden: Boolean) {
        isEmptyHidden = hidden
    }

    fun selectOption(item: PopupMenuItem) {
        applyMenuItem(item)
    }

    fun clearFilter() {
        selectFilter(null)
    }
}
