package us.zoom.proguard

import us.zoom.prism.button.ZMPrismButton

/** What the navigation page around a web (unite) page asks of it: bars, search, menu and button. */
interface HybridNavigationHandler : MenuProvider<MenuItem2>, NavigationFakeSearchHandler,
    NavigationSearchHandler, NavigationFloatingActionButtonHandler {
    fun shouldShowNavigationBar(): Boolean = true
    override fun shouldShowSearchBar(): Boolean
    override fun shouldShowFakeSearchBar(): Boolean
    override fun shouldShowFloatingActionButton(): Boolean
    override fun onSearch(uniqueId: String)
    fun onSearchBegin()
    fun onSearchCancel()
    override fun onSearchTextChanged(searchText: CharSequence)
    override fun onSearchDone(searchText: CharSequence)
    override fun onFloatingActionClicked()
    override fun fabContentDescription(): String = ""
    fun onAvatarViewClick() {}
    fun onCreateIconMenu(iconMenuView: ZMPrismButton): PopupMenuItem? = null

    /** Names the module whose tab hosts the page (a handler without bars ignores it). */
    fun setModuleName(module: String) {}
}
