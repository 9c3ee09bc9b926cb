package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.android.navigation.NavigationPage
import us.zoom.android.navigation.NavigationPageData
import us.zoom.android.navigation.NavigationTab
import us.zoom.android.navigation.NavigationTabData
import us.zoom.android.navigation.ZmNavigationInternalViewModel

/**
 * The navigation's state around its tabs: which tab is selected, the recent tab, the sort indexes
 * the user chose, which tabs are enabled. The tabs controller reaches it as its tab store, tab
 * registry, recent tab store, tab mover, fragment host and tab policy.
 */
class NavigationStateHolder(private val navigationContext: NavigationContext) {
    private var recentTab: NavigationTabData? = null
    private var maxTabCount: Int = -1
    private val sortIndexes = HashMap<String, Int>()

    // Tab store

    /** Opens the page of uniqueId in place of the current one. */
    fun openPage(uniqueId: String) {
        navigationContext.getPageNavigator().selectPageById(uniqueId)
    }

    fun setSelectedId(uniqueId: String) {
        navigationContext.getUser().setSelectedItemId(uniqueId)
    }

    /** The tab saved as selected that is still to be selected once it is back on the bar. */
    fun getPendingSelection(): String? = navigationContext.getUser().getSelectedItemId()

    fun updateMaxTabCount(count: Int) {
        maxTabCount = count
    }

    fun getConfiguredMaxTabCount(): Int = navigationContext.getConfig().getMaxTabCount()

    fun putSortIndex(uniqueId: String, sortIndex: Int) {
        sortIndexes[uniqueId] = sortIndex
    }

    fun getSortIndex(uniqueId: String): Int? = sortIndexes[uniqueId]

    // Tab registry

    fun findById(uniqueId: String): PageOwner? = navigationContext.getSupervisor().findItem(uniqueId)

    fun getTabCount(): Int = navigationContext.getTabsController().getAllTabs().size

    /** A new order from the reorder page rebuilds the bar in that order. */
    fun updateSortableTabs(sortableTabs: List<SortableTab>) {
        if (sortableTabs.isNotEmpty()) {
            navigationContext.getTabsController().reorderTabs(sortableTabs, emptyList())
        }
    }

    fun resetTabs() {
        ZmNavigationInternalViewModel.getInstance().getAddedTabs().clear()
        recentTab = null
    }

    // Tab and page data: nothing is registered ahead of the items, so each item builds its own.

    fun findTabData(name: Int): NavigationTabData? = null

    fun getPageData(name: Int): NavigationPageData? = null

    // Recent tab store

    fun getRecentTab(): NavigationTabData? = recentTab

    fun setRecentTab(tab: NavigationTabData?) {
        recentTab = tab
    }

    // Tab mover: a page that moves between the bar and the more sheet is shown again.

    fun moveToMore(page: NavigationPage) {
        navigationContext.getPageManager().refreshPages()
    }

    fun moveToTabBar(page: NavigationPage) {
        navigationContext.getPageManager().refreshPages()
    }

    // Fragment host

    fun notifyTabChanged(tab: INavigationTab) {
        navigationContext.getTabsController().onTabChanged(tab)
    }

    fun findFragment(tab: NavigationTab): Fragment? = tab.owner.getPage().getContentFragment()

    // Tab policy

    fun isEnabled(tab: NavigationTab): Boolean = tab.owner.isCurrentlyEnabled()

    // Item provider

    fun getTopBarConfigProvider(): NavigationTopBarConfigProvider = navigationContext.getTopBarPage()
}
