/*
 * Drives a bottom-tab navigation UI for a FragmentActivity. Items registered through addItem are
 * wrapped in PageOwner objects and kept in a sorted TreeSet. Only items that are currently enabled
 * and pass every enabled filter get a tab and a page, added through the NavigationManager's tabs
 * and pages controllers. Login events re-check each item's enabled state and sort group, and
 * remove and re-add its tab when the group flips. Window layout info marks the device as foldable
 * and tracks which screen is in use, and refreshIfStale re-checks tab states on each resume.
 */
package us.zoom.android.navigation

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import unnamed.ConfigurationChangeDetector
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.proguard.INavigationItem
import us.zoom.proguard.INavigationSupervisor
import us.zoom.proguard.INavigationTabData
import us.zoom.proguard.NavigationConfig
import us.zoom.proguard.NavigationItemComparator
import us.zoom.proguard.NavigationItemFilter
import us.zoom.proguard.NavigationLog
import us.zoom.proguard.NavigationManager
import us.zoom.proguard.NavigationPageStatus
import us.zoom.proguard.NavigationSortData
import us.zoom.proguard.NavigationSortDataFactory
import us.zoom.proguard.PageOwner
import us.zoom.proguard.canAddImmediately
import us.zoom.proguard.initNavigation
import us.zoom.proguard.logDebug
import us.zoom.proguard.logInfo
import us.zoom.proguard.logWarn
import us.zoom.proguard.navigationInternalViewModel
import us.zoom.proguard.navigationViewModel
import us.zoom.proguard.workWithNavigation
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.NavigationContainerBinding
import java.util.Collections
import java.util.TreeSet

/**
 * Must be built after the activity's content view holds R.id.navigation_container, because the
 * NavigationManager field binds to that view during construction, before the init block runs.
 */
class ZmNavigationSupervisor(
    fragmentActivity: FragmentActivity,
    configure: (NavigationManager) -> NavigationConfig,
) : INavigationSupervisor {

    companion object {
        /**
         * Milliseconds, so 30 * 1000 = 30000. refreshIfStale compares it against a difference of
         * System.currentTimeMillis values.
         */
        private const val refreshIntervalMs = 30 * 1000
    }

    private val activity: FragmentActivity = fragmentActivity

    /**
     * TreeSet add and remove go by the comparator, not equals, so two items the comparator ranks
     * equal count as one. updateItem relies on remove-then-add to move an item to its new sorted
     * position.
     */
    private val navigationItems = TreeSet<PageOwner>(NavigationItemComparator())

    private val navigationManager: NavigationManager = NavigationManager(
        fragmentActivity,
        this,
        NavigationContainerBinding.bind(fragmentActivity.findViewById<View>(R.id.navigation_container)),
        configure,
    )

    private val viewModel: NavigationViewModel by navigationViewModel(fragmentActivity)

    private val internalViewModel: ZmNavigationInternalViewModel by navigationInternalViewModel()

    /**
     * An item is shown only if every enabled filter lists its name. Disabled filters are skipped
     * by both addFilter and updateItemList.
     */
    private val filters: HashSet<NavigationItemFilter> = hashSetOf()

    /**
     * -1 means never refreshed. With any real clock value, currentTime minus -1 exceeds 30000, so
     * the first logged-in refreshIfStale always forces a refresh.
     */
    private var lastRefreshTime: Long = -1L
    /**
     * Set inside the init block's workWithNavigation body from the configuration at that moment.
     * onConfigurationChanged compares later configurations against it.
     */
    private lateinit var configDetector: ConfigurationChangeDetector
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // The observer removes itself on destroy, so the activity lifecycle drops its reference to
        // this supervisor.
        override fun onDestroy(owner: LifecycleOwner) {
            activity.lifecycle.removeObserver(this)
        }

        override fun onResume(owner: LifecycleOwner) {
            refreshIfStale()
        }
    }

    init {
        // Attaches the navigation context to the shared view model before any navigation setup.
        viewModel.attachContext(getNavigationManager().getNavigationContext())

        initNavigation(activity.applicationContext)
        workWithNavigation("ZmNavigationSupervisor.init") {
            val context = activity
            val currentConfiguration = context.resources.configuration
            configDetector = ConfigurationChangeDetector(currentConfiguration)
            context.lifecycle.addObserver(lifecycleObserver)

            val userManager = this.getNavigationManager().getUserManager()
            // The starting foldable flag comes from the value the user manager stored. The first
            // collector below can only raise it to true.
            getPageStatus().setFoldable(userManager.isFoldableDevice())

            val windowInfoTracker = WindowInfoTracker.getOrCreate(context)
            // Runs for the lifetime of lifecycleScope. Any FoldingFeature in a layout update marks
            // the page status foldable and persists it through markFoldableDevice, so later runs
            // start out foldable.
            context.lifecycleScope.launch {
                windowInfoTracker.windowLayoutInfo(context).collect { info ->
                    NavigationLog.logInfo("windowInfo: ${info.displayFeatures}")
                    if (info.displayFeatures.filterIsInstance<FoldingFeature>().any()) {
                        getPageStatus().setFoldable(true)
                        userManager.markFoldableDevice()
                    }
                }
            }
            context.lifecycleScope.launch {
                // repeatOnLifecycle restarts this collection each time the activity reaches
                // RESUMED and cancels it when it drops below. takeWhile ends the flow at the first
                // emission where the device is not foldable, so on such devices nothing is
                // collected for that resume.
                context.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    WindowInfoTracker.getOrCreate(context).windowLayoutInfo(context).takeWhile {
                        userManager.isFoldableDevice()
                    }.collect { info ->
                        // 1: main screen (display features present), 2: cover screen
                        val screen = if (info.displayFeatures.isNotEmpty()) 1 else 2
                        NavigationLog.logInfo("[foldable] displayFeatures changed: ${info.displayFeatures}")
                        // isScreenChanged only decides whether to log. setScreen is applied on
                        // every emission, even when the screen value is unchanged.
                        if (getPageStatus().isScreenChanged(screen)) {
                            NavigationLog.logInfo("[foldable] enter the ${if (screen == 1) "main" else "cover"} screen")
                        }
                        getPageStatus().setScreen(screen)
                    }
                }
            }
        }
        // Set up outside the workWithNavigation block, after the window trackers are launched.
        getNavigationManager().getPagesController().setupPager()
    }

    fun removeItemPage(itemPage: NavigationPage) {
        // If the removed item's tab is the checked one, selection moves to index 0 first so it
        // does not stay on a tab that is going away.
        val navigationPageManager = itemPage.getOwner().getTab() as INavigationTabData
        if (navigationPageManager.isChecked()) {
            getNavigationManager().getTabsController().scrollToIndex(0)
        }
        getNavigationManager().getPagesController().removePage(itemPage)
    }

    private fun getPageStatus(): NavigationPageStatus {
        return internalViewModel.getPageStatus()
    }

    private fun isTabsControllerReady(): Boolean {
        return getNavigationManager().getTabsController().isReady()
    }

    private fun forceRefreshAllTabs() {
        NavigationLog.logDebug("force refresh all tabs status")
        // The time is stamped before refreshing, so refreshIfStale calls within the next 30
        // seconds skip the loop.
        lastRefreshTime = System.currentTimeMillis()
        for (item in navigationItems) {
            item.refreshEnabledState()
        }
    }

    fun getActivity(): FragmentActivity {
        return activity
    }

    private fun attachTab(item: PageOwner) {
        val tab = item.getTab() as NavigationTab
        getNavigationManager().getTabsController().addTabToNavigation(tab)
        getNavigationManager().getPagesController().addPage(item.getPage() as NavigationPage)
        NavigationLog.logInfo("add ${item.getUniqueId()} ${item.getLabel()} tab successfully")
    }

    override fun findItem(uniqueId: String): PageOwner? {
        return navigationItems.find { it.getUniqueId() == uniqueId }
    }

    override fun getNavigationManager(): NavigationManager {
        return navigationManager
    }

    /**
     * Indexes enabled items in comparator order, building a new list on each call; an index out of
     * range throws IndexOutOfBoundsException. Example: sorted A (enabled), B (disabled), C
     * (enabled): getItemAt(1) returns C.
     */
    fun getItemAt(index: Int): INavigationItem {
        return navigationItems.filter { it.isCurrentlyEnabled() }[index]
    }

    fun getEnabledItemCount(): Int {
        return navigationItems.filter { it.isCurrentlyEnabled() }.size
    }

    fun getNavigationItems(): Set<PageOwner> {
        // A read-only view backed by the live set, so it reflects later inserts and removals.
        return Collections.unmodifiableSet(navigationItems)
    }

    /**
     * The more item is never put in navigationItems, so it takes no part in sorting, filtering or
     * enabled counts. Its sort-group lambda is always false, its page hosts an empty Fragment, and
     * a separate tab with the icon and a dot badge is what the tabs controller shows.
     */
    override fun addMoreItem(moreTitle: Int, moreIcon: Int) {
        val moreItem = NavigationItemData(
            "more",
            moreTitle,
            PackedSegmentId.MutableSegmentBuilder(0).build(),
        )
        val pageOwner = PageOwner({ false }, moreItem, getNavigationManager())
        moreItem.itemTab = NavigationTab.NavigationTabBuilder(pageOwner).build()
        moreItem.itemPage = NavigationPage.Builder(pageOwner).build { Fragment() }
        getNavigationManager().getTabsController().showMoreTab(
            NavigationTab.NavigationTabBuilder(pageOwner).setIcon(moreIcon).setBadgeStyle(
                NotifierBadgeStyle.DOT,
            ).build() as NavigationTab,
        )
    }

    fun addItem(
        uniqueId: String,
        name: Int,
        sortStrategy: PackedSegmentId = PackedSegmentId.createDefaultSegment(),
        sortGroupEnabled: () -> Boolean = { false },
        configure: (PageOwner, NavigationItemData) -> Unit,
    ) {
        val userManager = getNavigationManager().getUserManager()
        // Restores the saved priority for this uniqueId before the item is built, so the item's
        // sort position carries over from the stored priority.
        sortStrategy.setPriority(userManager.getSavedPriority(uniqueId))
        // When logged in, the caller's lambda decides; otherwise the stored per-item flag is used.
        // Only a true result switches the group on and persists it; false leaves the strategy as
        // passed in.
        val groupEnabled = if (userManager.isLoggedIn()) {
            sortGroupEnabled()
        } else {
            userManager.isSortGroupEnabled(uniqueId)
        }
        if (groupEnabled) {
            sortStrategy.setEnabled(true)
            userManager.setSortGroupEnabled(uniqueId, true)
        }
        val itemData = NavigationItemData(uniqueId, name, sortStrategy)
        val item = PageOwner(sortGroupEnabled, itemData, getNavigationManager())
        configure(item, itemData)
        // Items without a configured title bar get a default one
        if (itemData.itemTopBar == NavigationTopBarPage.getDefaultTopBarData()) {
            itemData.itemTopBar =
                NavigationTopBarPage.NavigationTopBarBuilder(item).withTitle(item.getTitle()).build()
        }
        // May attach the tab at once if the item is enabled, before the enabled state below is
        // stored.
        insertItem(item)
        if (userManager.isLoggedIn()) {
            userManager.setItemEnabled(item.getUniqueId(), item.isEnabled().invoke())
        }
        val loginUserManager = getNavigationManager().getUserManager()
        // Each addItem call registers its own login observer, scoped to the manager's lifecycle
        // owner. On login, if the item is enabled and the sort-group result differs from the
        // strategy, the tab is removed, the strategy and stored flag updated, and the tab re-added
        // through updateItemList.
        loginUserManager.observeLogin(getNavigationManager().getLifecycleOwner()) {
            NavigationLog.logInfo(
                "configureItem after login: ${item.getUniqueId()}, enabled: ${item.isCurrentlyEnabled()}",
            )
            item.refreshEnabledState()
            loginUserManager.setItemEnabled(uniqueId, item.isCurrentlyEnabled())
            if (item.isCurrentlyEnabled()) {
                val enabled = sortGroupEnabled()
                if (enabled != sortStrategy.isEnabled) {
                    removeTab(item)
                    sortStrategy.setEnabled(enabled)
                    userManager.setSortGroupEnabled(uniqueId, enabled)
                    updateItemList(item)
                }
            }
        }
    }

    fun addObserver(observer: NavigationUser.LoginObserver) {
        getNavigationManager().getUserManager().observeLogin(
            getNavigationManager().getLifecycleOwner(),
            observer,
        )
    }

    fun addFilter(filter: NavigationItemFilter) {
        // Tabs of enabled items that the new filter rejects are removed at once. Items shown later
        // are checked in updateItemList.
        filters.add(filter)
        val enabledItems = navigationItems.filter { it.isCurrentlyEnabled() }
        enabledItems.forEach { item ->
            if (filter.isEnabled() && !filter.getAllowedNames().contains(item.getName())) {
                removeTab(item)
            }
        }
    }

    fun handleItemEnableStatusChanged(item: PageOwner, newValue: Boolean) {
        // Compares against the tab's actual visibility, not a stored flag, so repeated calls with
        // the same value do nothing.
        val lastEnabledState =
            getNavigationManager().getTabsController().isTabVisible(item.getTab() as NavigationTab)
        if (lastEnabledState == newValue) {
            NavigationLog.logDebug("handleItemEnableStatusChanged: item status is not changed.")
            return
        }
        if (newValue) {
            updateItemList(item)
        } else {
            removeTab(item)
        }
    }

    fun addAllItems() {
        navigationItems.forEach {
            if (it.isCurrentlyEnabled()) {
                updateItemList(it)
            }
        }
    }

    fun reorderItems(sortDataList: List<NavigationSortData>) {
        NavigationLog.logInfo("reorderItems: $sortDataList")
        for (item in navigationItems) {
            // Priorities are saved only for items found in sortDataList; items not listed keep
            // their stored priority. The tabs controller still receives the full list.
            val sortDataItem = sortDataList.find { it.getUniqueId() == item.getUniqueId() } ?: continue
            getNavigationManager().getUserManager().savePriority(item.getUniqueId(), sortDataItem.getPriority())
        }
        getNavigationManager().getTabsController().reorderTabs(sortDataList, emptyList())
    }

    fun updateItem(item: PageOwner) {
        // Tab and page are detached only if the item was in the set, and attached only if the add
        // succeeds under the comparator.
        if (navigationItems.remove(item)) {
            getNavigationManager().getTabsController().onTabRemoved(item.getTab() as NavigationTab)
            getNavigationManager().getPagesController().detachPage(item.getPage() as NavigationPage)
        }
        if (navigationItems.add(item)) {
            getNavigationManager().getTabsController().addTabToNavigation(item.getTab() as NavigationTab)
            getNavigationManager().getPagesController().attachPage(item.getPage() as NavigationPage)
        }
    }

    private fun insertItem(item: PageOwner) {
        // A uniqueId scan catches duplicates that the comparator might rank as distinct. Such
        // duplicates return before setAttached. Items rejected by the comparator-based add are
        // still marked attached.
        if (navigationItems.any { it.getUniqueId() == item.getUniqueId() }) {
            NavigationLog.logWarn("add navigation item: $item is already exists")
            return
        }
        if (navigationItems.add(item)) {
            if (item.isCurrentlyEnabled()) {
                updateItemList(item)
                val pos = getNavigationManager().getTabsController().indexOfNavTab(item.getTab() as NavigationTab)
                NavigationLog.logInfo("add navigation item: $pos -> $item")
            } else {
                NavigationLog.logInfo("add navigation item: $item is not enabled")
            }
        } else {
            NavigationLog.logWarn("add navigation item: $item is already exists")
        }
        item.setAttached(true)
    }

    fun saveState(outState: Bundle) {
        // Saves user-manager state before tab state; restoreState reads them back in the same
        // order.
        getNavigationManager().getUserManager().saveInstanceState(outState)
        getNavigationManager().getTabsController().onSaveInstanceState(outState)
    }

    fun restoreState(savedInstanceState: Bundle) {
        getNavigationManager().getUserManager().restoreInstanceState(savedInstanceState)
        getNavigationManager().getTabsController().onRestoreInstanceState(savedInstanceState)
    }

    private fun removeTab(item: PageOwner) {
        // The page is removed only when the tabs controller reports that it actually removed the
        // tab.
        if (getNavigationManager().getTabsController().onTabRemoved(item.getTab() as NavigationTab)) {
            getNavigationManager().getPagesController().removePage(item.getPage() as NavigationPage)
            NavigationLog.logInfo("remove ${item.getUniqueId()} tab successfully")
        }
    }

    fun isBottomBarVisible(): Boolean {
        return getNavigationManager().getTabsController().isTabBarVisible()
    }

    private fun updateItemList(item: PageOwner) {
        val allowedTabIdList =
            filters.filter { it.isEnabled() }
        if (allowedTabIdList.isNotEmpty()) {
            val rejected = allowedTabIdList.any {
                !it.getAllowedNames().contains(item.getName())
            }
            if (rejected) {
                NavigationLog.logInfo(
                    "add navigation item: $item is not allow by filters ${filters.filter { it.isEnabled() }}",
                )
                return
            }
        }
        // The tab is attached later through the login observer
        if (isTabsControllerReady() && !canAddImmediately(item)) {
            addObserver { attachTab(item) }
            return
        }

        // The page is added only when the tab was newly added. Selection is still restored below
        // even if the tab was already present.
        if (getNavigationManager().getTabsController().addTabToNavigation(item.getTab() as NavigationTab)) {
            NavigationLog.logInfo("add ${item.getUniqueId()} ${item.getLabel()} tab successfully")
            getNavigationManager().getPagesController().addPage(item.getPage() as NavigationPage)
        }

        val selectedId = getNavigationManager().getUserManager().getSelectedItemId()
        // Re-selects the tab whose id the user manager stored as selected.
        if (selectedId != null && item.getUniqueId() == selectedId) {
            getNavigationManager().getTabsController().onTabSelected(item.getTab() as NavigationTab)
        }
    }

    /**
     * Listed ids come first in the given order, unknown ids are dropped, and the rest follow in
     * set order. Priorities then fall from BYTE_MAX. Example: ids [C, A] and set order A, B, C
     * give C=BYTE_MAX, A=BYTE_MAX-1, B=BYTE_MAX-2. The raised count is the list size, including
     * unknown ids.
     */
    fun raiseItemsPriority(itemUniqueIds: List<String>) {
        NavigationLog.logInfo("raiseItemsPriority: ${itemUniqueIds.joinToString("|")}")
        val maxCount = itemUniqueIds.size
        internalViewModel.setRaisedItemCount(maxCount)
        getNavigationManager().getUserManager().setRaisedItemCount(maxCount)
        val newItems = ArrayList<PageOwner>()
        itemUniqueIds.mapNotNull { uniqueId ->
            navigationItems.find { item ->
                item.getUniqueId() == uniqueId
            }
        }.forEach { item ->
            newItems.add(item)
        }
        for (item in navigationItems) {
            if (!newItems.contains(item)) {
                newItems.add(item)
            }
        }
        var maxPriority = PackedSegmentId.BYTE_MAX
        val sortDataList = newItems.map {
            NavigationSortDataFactory.create(it)
        }
        for (sortData in sortDataList) {
            sortData.setPriority(maxPriority)
            maxPriority--
        }
        NavigationLog.logInfo("raiseItemsPriority: ${sortDataList.joinToString("|")}")
        reorderItems(sortDataList)
    }

    fun addBottomView(
        layoutRes: Int,
        shouldShow: () -> Boolean,
        clickListener: View.OnClickListener,
    ) {
        getNavigationManager().getBottomViewController().addView(layoutRes, shouldShow, clickListener)
    }

    fun setCustomBottomView(view: View?, updateTabBarStatus: Boolean) {
        val container = getNavigationManager().getBinding().navigationCustomBottomContainer
        // Old views are cleared at once, while the new view is added later through
        // postOnLifecycle.
        container.removeAllViews()
        view?.let {
            getNavigationManager().postOnLifecycle(getNavigationManager().getLifecycleOwner()) {
                container.addView(view)
            }
        }
        // Only when asked: a null view shows the navigation bar again, and a non-null view resets
        // the tabs.
        if (updateTabBarStatus) {
            if (view == null) {
                viewModel.showNavigationBar()
            } else {
                viewModel.resetTabs()
            }
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // Only on foldable devices does a SCREEN_LAYOUT change recreate the activity. refreshPages
        // still runs afterwards in either case.
        if (getPageStatus().isFoldable()) {
            val changes = configDetector.detectChanges(newConfig)
            if (changes.contains(ConfigurationChangeDetector.ChangeType.SCREEN_LAYOUT)) {
                activity.recreate()
            }
        }
        workWithNavigation("supervisor.onConfigurationChanged") {
            getLayoutController().refreshPages()
        }
    }

    fun refreshIfStale() {
        // Does nothing while logged out, so lastRefreshTime is not updated then.
        if (getNavigationManager().getUserManager().isLoggedIn()) {
            NavigationLog.logDebug("try to force refresh all tabs status")
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastRefreshTime > refreshIntervalMs) {
                forceRefreshAllTabs()
            }
        }
    }
}
