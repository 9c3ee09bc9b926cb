package us.zoom.proguard

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import us.zoom.prism.button.ZMPrismButton

/*
 * What a page's content fragment tells the navigation parent fragment around it: back presses, top
 * bar buttons, floating action button, menus, search, banner and extras. A fragment is, or provides,
 * a handler; NavigationFragmentHandler is all of them at once. Every answer defaults to "nothing to
 * show".
 */

interface NavigationBackPressedHandler {
    /** True when the content consumed the back press. */
    fun onBackPressed(): Boolean = false
}

interface NavigationBackPressedProvider {
    fun getBackPressedHandler(): NavigationBackPressedHandler?
}

interface NavigationTopBarHandler {
    fun shouldShowAic(): Boolean = false
    fun onBeforeShowAicPage() {}
}

interface NavigationTopBarProvider {
    val navigationTopBarHandler: NavigationTopBarHandler?
}

interface NavigationFloatingActionButtonHandler {
    fun shouldShowFloatingActionButton(): Boolean = false
    fun fabContentDescription(): String? = null
    fun getFloatingActionButtonIcon(): Drawable? = null
    fun onFloatingActionClicked() {}
}

interface NavigationFloatingActionButtonProvider {
    val navigationFloatingActionButtonHandler: NavigationFloatingActionButtonHandler?
}

/** The top bar's menus of a page: its icon menu, or its more menu (grouped items in a [PopupMenu2]). */
interface NavigationBarMenuHandler {
    /** The item of the top bar's icon menu, or null for none. */
    fun onCreateIconMenu(iconMenu: ZMPrismButton): PopupMenuItem? = null
    fun shouldShowMoreMenu(): Boolean = false
    fun onCreateMenuItems(fragment: Fragment, prismMenu: PopupMenu2): List<List<PopupMenuItem>> = emptyList()
    fun moreMenuWindowWidth(): Int = 0
    fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem) {}
}

/** The top bar's more menu is the grouped popup menu. */
typealias NavigationPopupMenu = PopupMenu2

interface NavigationMoreMenuHandler : NavigationBarMenuHandler

interface NavigationBarMenuProvider {
    val navigationBarMenuHandler: NavigationBarMenuHandler?
}

interface NavigationMenuHandlerProvider {
    fun getNavigationMenuHandler(): NavigationBarMenuHandler?
}

interface NavigationFakeSearchHandler {
    fun shouldShowFakeSearchBar(): Boolean = false
    fun onSearch(uniqueId: String) {}
}

interface NavigationFakeSearchProvider {
    val navigationFakeSearchHandler: NavigationFakeSearchHandler?
}

interface NavigationSearchHandler {
    fun shouldShowSearchBar(): Boolean = false
    fun onSearchTextChanged(text: CharSequence) {}
    fun onSearchDone(text: CharSequence) {}
}

interface NavigationSearchProvider {
    fun getNavigationSearchHandler(): NavigationSearchHandler?
}

interface NavigationBannerHandler {
    fun shouldShowBanner(): Boolean = false
    fun getBannerConfig(): BannerConfig
}

interface NavigationBannerProvider {
    fun getNavigationBannerHandler(): NavigationBannerHandler
}

interface NavigationExtraHandler {
    fun onNewNavigationExtra(extra: Bundle)
}

interface NavigationExtraProvider {
    fun getNavigationExtraHandler(): NavigationExtraHandler?
}

interface NavigationFragmentHandler : NavigationBackPressedHandler, NavigationTopBarHandler,
    NavigationFloatingActionButtonHandler, NavigationBarMenuHandler, NavigationFakeSearchHandler,
    NavigationSearchHandler {
    fun onTabDoubleClicked() {}
}

interface NavigationFragmentHandlerProvider {
    val navigationFragmentHandler: NavigationFragmentHandler
}

interface NavigationFragmentHandlerOwner {
    fun getHandler(): NavigationFragmentHandler
}

/** Builds the content fragment of a page. */
fun interface PageFragmentFactory {
    fun create(): Fragment
}

object PageCacheDefaults {
    /** A page without a content of its own shows an empty fragment. */
    @JvmField
    val DEFAULT_FACTORY = PageFragmentFactory { Fragment() }
}

/** Announces the reorder page's moves to accessibility services. */
interface NavigationAccessibilityProvider {
    fun isEnabled(): Boolean
    fun announce(view: android.view.View?, text: String, interrupt: Boolean)
    fun requestFocusDelayed(view: android.view.View, delayMs: Long)
}

typealias PresenceStatus = AvatarResult
typealias INavigationTabData = INavigationTab
typealias NavigationTabListener = INavigationTabListener
typealias ItemFilter = NavigationItemFilter
typealias NavigationSortData = ZmNavigationItem
typealias NavigationItemProvider = NavigationStateHolder
