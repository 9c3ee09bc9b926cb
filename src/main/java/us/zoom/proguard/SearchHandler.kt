package us.zoom.proguard

/**
 * The search of a unite page's top bar. The second group of calls is the form NavigationHandler
 * uses; each goes to the first group.
 */
interface SearchHandler {
    fun onSearchBegin()
    fun onSearchCancel()
    fun onSearchDone(text: CharSequence)
    fun onSearchTextChanged(text: CharSequence)
    fun onSetSearchConfig(show: Boolean, sourceType: String, isLocalSearch: Boolean)
    fun isGlobalSearchEnabled(): Boolean
    fun isLocalSearchEnabled(): Boolean
    fun activeSearch(searchText: String)
    fun onGlobalSearch(uid: String)
    fun cancelSearch(notNotifyWeb: Boolean)

    /** A local search types in the page's own search bar. */
    fun isSearchBarShown(): Boolean = isLocalSearchEnabled()

    /** A global search shows the fake bar that opens the app's search. */
    fun isFakeSearchShown(): Boolean = isGlobalSearchEnabled()

    fun performSearch(uid: String) = onGlobalSearch(uid)

    fun applySearchConfig(show: Boolean, sourceType: String, isLocalSearch: Boolean) =
        onSetSearchConfig(show, sourceType, isLocalSearch)

    fun setSearchText(text: String) = activeSearch(text)

    /** Leaves the search; true keeps the web page from hearing that cancel. */
    fun setDetailSearchMode(notNotifyWeb: Boolean = false) = cancelSearch(notNotifyWeb)
}
