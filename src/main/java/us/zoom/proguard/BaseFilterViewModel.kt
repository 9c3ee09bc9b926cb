package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The filter of a chat-list tab: the filter and order chosen, whether its filter bar shows (while a filter is
 * chosen), and the filter events of the engine (a filter event names the option to choose, null: none).
 */
abstract class BaseFilterViewModel : FilterViewModel<ChatListItem>() {
    private val filterBarVisible = MutableLiveData(false)

    fun selectedFilterLiveData(): LiveData<FilterOption<ChatListItem>?> = filterState()

    fun selectedSortLiveData(): LiveData<SortOption<ChatListItem>?> = sortState()

    fun filterBarVisibleLiveData(): LiveData<Boolean> = filterBarVisible

    /** Shows the filter bar while a filter is chosen. */
    open fun refresh() {
        filterBarVisible.value = filterState().value != null
    }

    override fun selectFilter(option: FilterOption<ChatListItem>?) {
        super.selectFilter(option)
        refresh()
    }

    @Suppress("UNCHECKED_CAST")
    open fun onFilterEvent(event: Any?) {
        selectFilter(event as? FilterOption<ChatListItem>)
    }
}

/** The DMs tab's filter. */
class DmFilterViewModel : BaseFilterViewModel()

/** The Channels tab's filter. */
class ChannelsFilterViewModel : BaseFilterViewModel()

/** The Apps tab's filter. */
class AppsFilterViewModel : BaseFilterViewModel()

/** The All tab's filter. */
class ChatListFilterViewModel : BaseFilterViewModel()

/** The Starred tab's filter. */
class StarredFilterViewModel : BaseFilterViewModel()
