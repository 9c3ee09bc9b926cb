package us.zoom.proguard

import android.content.Context

/** The application context and pixel sizes for code outside an activity. */
object AppContextHolder4 {

    @JvmStatic
    fun getAppContext(): Context = AppContextHolder.getAppContext()

    @JvmStatic
    fun getContext(): Context = getAppContext()

    /** [dp] density-independent pixels in pixels on this screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = AppContextHolder.dpi(dp)

    @JvmStatic
    fun dip2px(dp: Int): Int = dpToPx(dp)

    /** Runs block with the navigation that owner (a fragment, or a navigation part) belongs to. */
    fun <T> workWithNavigation(owner: Any, name: String, block: NavigationContext.() -> T): T? = when (owner) {
        is us.zoom.android.navigation.ZmNavigationTabsController -> owner.navigationContext.block()
        is androidx.fragment.app.Fragment -> owner.workWithNavigation(name, block)
        is NavigationContext -> owner.block()
        else -> null
    }

    /**
     * Runs block with the navigation item that the fragment's page belongs to (the nearest of it and
     * its parents that is a page's content); nothing when it is in none.
     */
    @JvmStatic
    fun runWithNavigationScope(owner: androidx.fragment.app.Fragment, name: String, block: (NavigationScope) -> Unit) {
        var page: androidx.fragment.app.Fragment? = owner
        while (page != null && page.arguments?.getString(us.zoom.android.navigation.ZmNavigationParentFragment.UNIQUE_ID_ARG) == null) {
            page = page.parentFragment
        }
        page?.workWithNavigationItem(name) { block(NavigationScope(this)) }
    }

    /** The page of a tab. */
    fun pageOf(tab: INavigationTab): us.zoom.android.navigation.NavigationPage =
        (tab as us.zoom.android.navigation.NavigationTab).owner.getPage() as us.zoom.android.navigation.NavigationPage

    /** The tab of a page. */
    fun tabOf(page: us.zoom.android.navigation.NavigationPage): us.zoom.android.navigation.NavigationTab? =
        page.getOwner().getTab() as? us.zoom.android.navigation.NavigationTab

    /** Refreshes what the page's fragment shows around its content. */
    fun forPage(page: us.zoom.android.navigation.NavigationPage): PageRefresher = PageRefresher(page)

    class PageRefresher(private val page: us.zoom.android.navigation.NavigationPage) {
        fun refresh() {
            val fragment = page.getFragment() ?: return
            fragment.refreshFloatingActionButton()
            fragment.refreshMoreMenu()
            fragment.refreshSearchBar()
            fragment.refreshAic()
        }
    }
}
