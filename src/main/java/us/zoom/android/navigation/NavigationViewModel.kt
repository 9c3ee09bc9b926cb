/*
 * A ViewModel that fronts a navigation context and forwards tab selection, page lookup, banner and
 * listener calls to collaborators that it reads from that context on every access. Most public
 * calls go through runIfReady. Until attachContext has run, runIfReady returns null, so callers
 * get null, false or an empty result. Banner, listener, device and configuration calls skip that
 * gate and use the context directly. To navigate to an id, the view model resolves the item
 * through the supervisor, checks that the item's tab is enabled, and then has the tabs controller
 * select it.
 */
package us.zoom.android.navigation

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import us.zoom.proguard.AppLogger
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.ItemFilter
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.NavigationInternalFactory
import us.zoom.proguard.NavigationItemHolder
import us.zoom.proguard.NavigationItemProvider
import us.zoom.proguard.NavigationListener
import us.zoom.proguard.NavigationPageBase
import us.zoom.proguard.NavigationPageHost
import us.zoom.proguard.NavigationTabItem
import us.zoom.proguard.NavigationTabListener
import us.zoom.proguard.NavigationTopBarConfigProvider
import us.zoom.proguard.NavigationUserData
import us.zoom.proguard.log
import us.zoom.proguard.workWithNavigation

class NavigationViewModel(
    private val stateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Source of every collaborator below. Each getter reads this field again on every call, so
     * replacing the context redirects all of them at once.
     */
    private var navigationContext: NavigationContext? = null
    /**
     * Set only by attachContext and never cleared in this class. It is the flag that runIfReady
     * checks.
     */
    private var initialized = false

    /**
     * Must run before any runIfReady-based method does work. Until then those methods return null,
     * false or an empty result.
     */
    fun attachContext(context: NavigationContext) {
        navigationContext = context
        initialized = true
    }

    /**
     * Replaces the context, including with null, but leaves initialized untouched. After
     * attachContext followed by a null here, gated actions still run, but every collaborator
     * resolves to null.
     */
    fun setNavigationContext(contextProvider: NavigationContext?) {
        navigationContext = contextProvider
    }

    fun getNavigationContext(): NavigationContext? {
        return navigationContext
    }

    /**
     * These getters yield null whenever no context is set, so each call site uses ?. and quietly
     * does nothing.
     */
    private val router: MoreController?
        get() = navigationContext?.getMoreController()

    private val supervisor: ZmNavigationSupervisor?
        get() = navigationContext?.getSupervisor()

    private val pageAdapter: NavigationPageManager?
        get() = navigationContext?.getPageManager()

    private val tabManager: ZmNavigationTabsController?
        get() = navigationContext?.getTabsController()

    private val tabController: NavigationItemProvider?
        get() = navigationContext?.getItemProvider()

    private val userState: NavigationUser?
        get() = navigationContext?.getNavigationUser()

    /**
     * Null when not ready or when there is no current tab. The missing tab is logged under this
     * tag.
     */
    val currentTabUniqueId: String?
        get() = withCurrentTab("getCurrentUniqueId") { it.owner.getUniqueId() }

    fun getResumingFragment(): Fragment? =
        withCurrentTab("getResumingFragment") { it.owner.getPage().getFragment() }

    val currentTabPage: NavigationTabItem?
        get() = tabManager?.currentTab

    /**
     * False when there is no context or no navigation user.
     */
    val isCurrentTabEnabled: Boolean
        get() = userState?.isCurrentTabEnabled() ?: false

    fun resetTabs(): Unit? {
        return runIfReady { tabManager?.hideNavigationBar() }
    }

    fun refreshPages() {
        pageAdapter?.refreshPages()
    }

    fun getNavigationItems(): Set<NavigationItemHolder> {
        // An empty set stands in both for "not ready" and for "no supervisor".
        return runIfReady { supervisor?.getNavigationItems() } ?: emptySet()
    }

    /**
     * Returns false without a context. Otherwise it returns whatever workWithNavigation yields for
     * the block, tagged "isTablet".
     */
    fun isTablet(): Boolean {
        val contextProvider = navigationContext
        if (contextProvider == null) {
            return false
        }
        return contextProvider.workWithNavigation("isTablet") {
            getDeviceInfo().isTablet()
        }
    }

    fun isTabletLandscape(): Boolean {
        val contextProvider = navigationContext
        if (contextProvider == null) {
            return false
        }
        return contextProvider.workWithNavigation("isTabletLandscape") {
            getDeviceInfo().isTablet() && getDeviceInfo().isLandscape()
        }
    }

    /**
     * Same check and same log tag as isTabletLandscape.
     */
    fun isTabletInLandscape(): Boolean {
        val contextProvider = navigationContext
        if (contextProvider == null) {
            return false
        }
        return contextProvider.workWithNavigation("isTabletLandscape") {
            getDeviceInfo().isTablet() && getDeviceInfo().isLandscape()
        }
    }

    /**
     * True as soon as the supervisor reports a visible bottom bar. Otherwise the answer comes from
     * whether the current page's fragment is active. It is false with no current page or before
     * attachContext.
     */
    fun isNavigationActive(): Boolean {
        return runIfReady {
            val supervisorItem = supervisor
            if (supervisorItem != null) {
                if (supervisorItem.isBottomBarVisible()) {
                    return@runIfReady true
                }
            }
            val currentItem = getCurrentPage2() as NavigationPage? ?: return@runIfReady false
            currentItem.isFragmentActive()
        } ?: false
    }

    /**
     * Null when not ready or when no context is set. Otherwise it returns the enabled flag from
     * the context's navigation settings.
     */
    fun isNavigationEnabled(): Boolean? {
        return executeAction { it.getConfig().getNavigationSettings().isEnabled() }
    }

    fun clearTabState(): Unit? {
        return runIfReady { userState?.clearTabState() }
    }

    fun removeNavigationListener(listener: NavigationListener) {
        router?.removeListener(listener)
    }

    fun addNavigationListener(listener: NavigationListener) {
        router?.addListener(listener)
    }

    /**
     * Only when ready: a fragment without an arguments bundle throws here. A bundle lacking the
     * "unique.id" string yields null.
     */
    fun getItemForFragment(fragment: Fragment): NavigationItemHolder? {
        return runIfReady {
            val arguments = fragment.arguments
                ?: throw IllegalArgumentException("fragment should never be null.")
            val uniqueId = arguments.getString("unique.id")
            uniqueId?.let { supervisor?.findItem(it) }
        }
    }

    fun removeTabListener(listener: NavigationTabListener): Unit? {
        return runIfReady { tabManager?.removeListener(listener) }
    }

    /**
     * Only checks that the fragment carries a "unique.id" argument. It does not check that the
     * supervisor knows that id.
     */
    fun isFragmentInNavigation(fragment: Fragment): Boolean {
        return runIfReady { fragment.arguments?.getString("unique.id", null) != null } ?: false
    }

    fun navigateTo(uniqueId: String) {
        navigateToWithExtras(uniqueId, emptyExtras)
    }

    /**
     * The identity check means only bundles other than the shared emptyExtras are stored as
     * pending extras. A fresh empty Bundle from a caller is still stored. Extras are stored before
     * the tab is selected. The log fires only when not ready. An unknown id or a disabled tab
     * makes trySelectTab return false, which is not logged here.
     */
    fun navigateToWithExtras(uniqueId: String, extras: Bundle = emptyExtras) {
        if (runIfReady {
                if (extras !== emptyExtras) {
                    pageAdapter?.setPendingExtra(uniqueId, extras, true)
                }
                trySelectTab(uniqueId)
            } == null) {
            AppLogger.log("navigateTo $uniqueId, but navigation is not ready")
        }
    }

    /**
     * True if the tab was selected, false if the item is unknown, disabled or has no tabs
     * controller, and null before attachContext.
     */
    fun trySelectTab(uniqueId: String): Boolean? =
        runIfReady { selectTab(uniqueId) }

    fun getCurrentTabItem(): NavigationTabItem? {
        return runIfReady { tabManager?.currentTab }
    }

    fun getFragments(): List<Fragment> {
        return runIfReady { pageAdapter?.getFragments() } ?: emptyList()
    }

    fun <T> executeAction(action: (NavigationContext) -> T): T? {
        return runIfReady { navigationContext?.let(action) }
    }

    fun updateBannerById(uniqueId: String): Unit? {
        return runIfReady { pageAdapter?.findPage(uniqueId)?.getFragment()?.updateBanner() }
    }

    fun getFragmentById(uniqueId: String): Fragment? {
        return runIfReady {
            uniqueId?.let { getItem(it)?.getPage()?.getFragment() }
        }
    }

    fun addTabListener(listener: NavigationTabListener): Unit? {
        return runIfReady { tabManager?.addListener(listener) }
    }

    /**
     * The default owner is evaluated at call time: the context's lifecycle owner, or else the one
     * from the factory's environment. This happens even if the listener is then dropped because
     * the view model is not ready.
     */
    fun addTabListenerForOwner(
        listener: NavigationTabListener,
        owner: LifecycleOwner = navigationContext?.getLifecycleOwner()
            ?: NavigationInternalFactory.getInstance().getEnvironment().getLifecycleOwner()
    ): Unit? {
        return runIfReady { tabManager?.addLifecycleListener(owner, listener) }
    }

    fun getCurrentPage(): NavigationPageHost? {
        return withCurrentTab("getCurrentPage") { it.owner.getPageHost() }
    }

    /**
     * Logs under the same "getCurrentPage" tag as getCurrentPage.
     */
    fun getCurrentPage2(): NavigationPageBase? {
        return withCurrentTab("getCurrentPage") { it.owner.getPage() }
    }

    fun selectTabByIndex(index: Int): Unit? {
        return runIfReady { tabManager?.scrollToIndex(index) }
    }

    fun saveState(outState: Bundle): Unit? {
        return runIfReady { supervisor?.saveState(outState) }
    }

    fun setBannerStatus(status: Int) {
        pageAdapter?.setBannerStatus(status)
    }

    fun showBanner(bannerConfig: BannerConfig) {
        pageAdapter?.setBanner(bannerConfig)
    }

    /** Takes the banner off every page. */
    fun resetBanner() {
        pageAdapter?.clearBanner()
    }

    /**
     * Does nothing without a page manager. Otherwise it builds a fresh BannerConfig, lets block
     * fill it in, and passes it to showBanner. So two calls never share a config.
     */
    fun configureBanner(block: BannerConfig.() -> Unit) {
        if (pageAdapter == null) {
            return
        }
        val bannerConfig = BannerConfig()
        bannerConfig.block()
        showBanner(bannerConfig)
    }

    fun applyUserData(userData: NavigationUserData): Unit? {
        return runIfReady { userState?.applyUserData(userData) }
    }

    fun setItemFilter(itemFilter: ItemFilter): Unit? {
        return runIfReady { supervisor?.addFilter(itemFilter) }
    }

    fun restoreState(savedInstanceState: Bundle): Unit? {
        return runIfReady { supervisor?.restoreState(savedInstanceState) }
    }

    /** Runs [action] only once a navigation context has been attached. */
    fun <T> runIfReady(action: () -> T): T? {
        // Null is returned both when not ready and when action itself returns null, so callers
        // cannot tell the two apart.
        if (initialized) {
            return action()
        }
        return null
    }

    /**
     * Not gated by initialized. The action is handed to the navigation user together with the
     * context's lifecycle owner. Without a context the action is silently dropped.
     */
    fun runWhenReady(action: () -> Unit) {
        val navigationContext = navigationContext ?: return
        navigationContext.getNavigationUser().runWhenReady(navigationContext.getLifecycleOwner()) { action() }
    }

    fun migrateSupervisor(migrator: (ZmNavigationSupervisor) -> Unit) {
        // The supervisor is captured now, so the deferred migrator gets the current one even if
        // the context changes before it runs.
        val supervisor = supervisor ?: return
        runWhenReady { migrator(supervisor) }
    }

    /**
     * Forwards the change first to the context's configuration handler and then to only the first
     * resumed fragment in the activity's fragment manager. Nothing happens without a context.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        val contextProvider = navigationContext ?: return
        contextProvider.workWithNavigation("NavigationViewModel.onConfigurationChanged") {
            getConfigurationHandler().onConfigurationChanged(newConfig)
            val resumedFragment = getActivity()
                .supportFragmentManager.getFragments().firstOrNull { it.isResumed }
            resumedFragment?.onConfigurationChanged(newConfig)
        }
    }

    fun showNavigationBar(): Unit? {
        return runIfReady { tabManager?.showNavigationBar() }
    }

    fun getItem(str: String): NavigationItemHolder? {
        return runIfReady { supervisor?.findItem(str) }
    }

    /**
     * An unknown id is logged and returns false. A known id passes its tab to activateTab.
     */
    private fun selectTab(uniqueId: String): Boolean? {
        val page = getItem(uniqueId)
        if (page == null) {
            AppLogger.log("NavigationViewModel.setCurrentTab: navigation item is not found. $uniqueId")
            return false
        }
        return activateTab(page.getTab())
    }

    /**
     * The tab is cast to NavigationTab. A disabled owner is logged and returns false. Otherwise
     * the tabs controller is told to select the tab, and the result is true only if a tabs
     * controller exists.
     */
    private fun activateTab(itemTab: NavigationTabItem?): Boolean? {
        return runIfReady {
            val pageItem = itemTab as NavigationTab
            if (pageItem.owner.isCurrentlyEnabled()) {
                tabManager?.onTabSelected(pageItem)
                tabManager != null
            } else {
                AppLogger.log(pageItem.owner.getUniqueId() + " tab is not enabled")
                false
            }
        }
    }

    /** Applies [callback] to the current tab, logging under [method] when there is none. */
    private fun <T> withCurrentTab(method: String, callback: (NavigationTab) -> T): T? {
        return runIfReady {
            // Goes through getCurrentTabItem, which is also gated. A null from either the tabs
            // controller or the current tab ends in the log line below.
            val currentTab = getCurrentTabItem() as NavigationTab?
            if (currentTab == null) {
                AppLogger.log("$method: current tab is null.")
                null
            } else {
                callback(currentTab)
            }
        }
    }

    companion object {

        /**
         * A single shared instance that navigateToWithExtras compares by identity to mean "no
         * extras supplied".
         */
        val emptyExtras: Bundle = Bundle()
    }

    /**
     * Not gated by initialized. Null when there is no context or no item provider.
     */
    fun getTopBarItems(): NavigationTopBarConfigProvider? {
        val tabController = tabController ?: return null
        return tabController.getTopBarConfigProvider()
    }
}
