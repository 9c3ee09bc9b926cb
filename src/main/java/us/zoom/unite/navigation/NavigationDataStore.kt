/*
 * Holds the bar state a web page sets through the navigation listeners and callbacks, so later
 * readers get the latest value. Fields are plain and have no listeners, and each setter replaces
 * the stored value outright: lists are kept as given, never merged. The defaults describe a page
 * that has set nothing: main bar shown, global search and floating button off, empty menus and
 * item lists, and no icon menu.
 */
package us.zoom.unite.navigation

import us.zoom.proguard.AvatarResult
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.PopupMenuItem

/** What a web page has set on its bars, kept for the navigation page to read back. */
class NavigationDataStore {
    private var navigationBarShown = true
    private var globalSearchSupported = false
    /**
     * Default config: search hidden, empty source type, not local search.
     */
    private var searchConfig = NavigationModels.SearchConfig(false, "", false)
    /**
     * The main bar's more menu, which TopBarNavigationListener sets. It is kept apart from
     * detailMoreMenuContent, so setting one list never changes the other.
     */
    private var moreMenuItems: List<List<MenuItem2>> = emptyList()
    private var detailMoreMenuContent: List<List<MenuItem2>> = emptyList()
    private var navBarRightItems: List<NavigationModels.NavBarItem> = emptyList()
    private var fabShown = false
    private var fabContentDescription = ""
    private var primaryNavigationItem: PopupMenuItem? = null
    /**
     * TopBarNavigationListener writes these public fields directly. Each holds null, or false,
     * until the page passes a value, and holds null again if the page later passes null.
     */
    var showAic = false
    var redDotBadge = false
    var avatar: String? = null
    var featureTitle: String? = null
    var userStatus: AvatarResult? = null
    var axLabel: String? = null

    fun isNavigationBarShown(): Boolean = navigationBarShown
    fun setNavigationBarShown(shown: Boolean) {
        navigationBarShown = shown
    }

    fun setGlobalSearchEnabled(enabled: Boolean) {
        globalSearchSupported = enabled
    }

    fun isGlobalSearchSupported(): Boolean = globalSearchSupported

    /**
     * Does the same as updateSearchConfig: both replace the whole config.
     */
    fun setSearchConfigData(config: NavigationModels.SearchConfig) {
        searchConfig = config
    }

    fun updateSearchConfig(config: NavigationModels.SearchConfig) {
        searchConfig = config
    }

    fun currentSearchConfig(): NavigationModels.SearchConfig = searchConfig

    fun getMoreMenuItems(): List<List<MenuItem2>> = moreMenuItems
    fun setMoreMenuItems(items: List<List<MenuItem2>>) {
        moreMenuItems = items
    }

    fun moreMenuContent(): List<List<MenuItem2>> = detailMoreMenuContent
    fun updateMoreMenuContent(content: List<List<MenuItem2>>) {
        detailMoreMenuContent = content
    }

    fun navBarRightItems(): List<NavigationModels.NavBarItem> = navBarRightItems
    fun updateNavBarRightItems(items: List<NavigationModels.NavBarItem>) {
        navBarRightItems = items
    }

    fun isFloatingActionButtonShown(): Boolean = fabShown
    fun setFloatingActionButtonShown(shown: Boolean) {
        fabShown = shown
    }

    fun getFabContentDescription(): String = fabContentDescription
    fun setFabContentDescription(description: String) {
        fabContentDescription = description
    }

    /** The primary navigation item shows as the top bar's icon menu. */
    fun getIconMenu(): PopupMenuItem? = primaryNavigationItem
    fun setIconMenu(item: PopupMenuItem?) {
        primaryNavigationItem = item
    }
}
