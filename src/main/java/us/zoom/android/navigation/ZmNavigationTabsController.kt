/*
 * Drives a bottom navigation bar whose items mirror a TreeSet of tabs ordered by
 * NavigationTabComparator. At most getMaxTabCount of those tabs get bar items; the rest spill into
 * the MoreController sheet, which is reached through a separate more tab item. Bar taps arrive
 * through onNavigationItemSelected, and calls from code arrive through onTabSelected. Both end in
 * selectTabInternal, which syncs checked flags, the sheet, the page navigator and the tab store,
 * then notifies listeners later on the main scope. reorderTabs tears every tab down and adds them
 * back, with isReordering muting bar callbacks and first-tab auto-selection. TabSelectionState can
 * keep one overflowing "recent" tab on the bar and persist it. Every bar item carries its
 * NavigationTab as its tag, and all item lookups depend on that.
 */
package us.zoom.android.navigation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.HashSet
import java.util.TreeSet
import kotlinx.coroutines.launch
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.navigationbar.ZMPrismNavigationBar
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.AppLogger
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.INavigationTab
import us.zoom.proguard.INavigationTabListener
import us.zoom.proguard.INavigationTabsController
import us.zoom.proguard.InsetsApplier
import us.zoom.proguard.LogUtil2
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.NavigationFragmentHandler
import us.zoom.proguard.NavigationFragmentHandlerOwner
import us.zoom.proguard.NavigationFragmentHandlerProvider
import us.zoom.proguard.NavigationInternalFactory
import us.zoom.proguard.NavigationItemClickListener
import us.zoom.proguard.NavigationPageLifecycle
import us.zoom.proguard.NavigationTabComparator
import us.zoom.proguard.SortableTab
import us.zoom.proguard.TabReorderHelper
import us.zoom.proguard.ViewInsetsUtils

/**
 * Registers itself as the bar's select listener during init, so every user tap on an item reaches
 * onNavigationItemSelected or onNavigationItemReselected; moreController owns the overflow tabs
 * and the sheet that shows them.
 */
class ZmNavigationTabsController(
    val navigationContext: NavigationContext,
    private val moreController: MoreController,
    private val navigationBar: ZMPrismNavigationBar
) : INavigationTabsController, ZMPrismNavigationBar.OnNavigationItemSelectListener
{
    // View-model state shared with sortedTabs: addSortedTab and removeSortedTab keep its added-tab
    // set in step, the moreTab setter pushes the more tab's data, and it supplies the max-count
    // override and the hasSelection flag.
    private val internalViewModel: ZmNavigationInternalViewModel by NavigationInternalFactory.createDelegate()
    // Gates the recent-tab behaviour: tryRecordLastTab, selectTabAndReorder, onRemovedTab and
    // onRestoreInstanceState return early while it is false, and refreshMoreTab reads it to pick
    // its threshold.
    private var recentTabEnabled = false

    // Indicates that the navigation tab bar is being reordered
    // In this state, item selection callbacks of the bar are ignored
    private var isReordering = false

    // Every assignment is mirrored into the view model; showMoreTab assigns it only while it is
    // still null.
    private var moreTab: NavigationTab? = null
        set(value) {
            field = value
            internalViewModel.setMoreTab(value?.tabData)
        }

    // Bar tabs in comparator order; a tab the comparator ranks equal to an existing one is
    // rejected by add, and addTabToNavigation keeps the size at most getMaxTabCount by popping the
    // last element into the sheet.
    private val sortedTabs =
        TreeSet<NavigationTab>(NavigationTabComparator())
    // Listeners are told the unique id of a tab on select, reselect and unselect; being a HashSet,
    // registering the same listener twice keeps one entry.
    private val listeners = HashSet<INavigationTabListener>()
    private val hiddenTabs = HashSet<INavigationTab>()

    // Tracks the recent tab shown on the bar
    private val tabSelectionState =
        TabSelectionState()

    init {
        navigationBar.setOnNavigationItemSelectListener(this)
        navigationBar.setBadgeStyle(NotifierBadgeStyle.NUMBER)

        // Bottom insets go on the root binding in large layouts and on the bar itself otherwise,
        // so only one of the two views is padded.
        AppContextHolder4.workWithNavigation(this, "ZmNavigationTabsController") {
            if (getConfig().isLargeLayout()) {
                ViewInsetsUtils.applyBottomInset(getRootBinding().root)
            } else {
                InsetsApplier().withListener().applyTo(navigationBar, bottom = true)
            }
        }

        // After the sheet closes, the bar selection is pointed back at the selected page's tab
        // (see onMoreSheetDismiss).
        moreController.setOnMoreSheetDismissListener {
            onMoreSheetDismiss()
        }
        // A tab picked inside the sheet takes the same path as a selection made from code.
        moreController.setOnMoreTabSelectListener { navigationTab ->
            onTabSelected(navigationTab)
        }

        AppContextHolder4.workWithNavigation(this, "ZmNavigationTabsController.init") {
            getScope().launch {
                // On each emission the tab store's max count is updated first, then the registry
                // gets the new sortable tabs, and in large layouts the sheet is rebuilt
                // afterwards.
                getTabsViewModel().getSortableTabs().collect { sortableTabs ->
                    getNavigationContext().getTabStore().updateMaxTabCount(getMaxTabCount())
                    getNavigationContext().getTabRegistry().updateSortableTabs(sortableTabs)

                    // update more sheets
                    if (getConfig().isLargeLayout()) {
                        moreController.refreshMoreSheet()
                    }
                }
            }

            getScope().launch {
                LogUtil2.info(AppLogger, "[tab bar top]ZmNavigationTabsController.init collect...")
                // Each app-bar bottom value becomes the top margin of the tab container; the
                // params object is changed at once, but setLayoutParams is posted to the view's
                // queue so the layout pass happens there.
                getScreenState().appBarBottom.collect { topMargin ->
                    val navigationTabs = getNavigationContext().getViewBinding().navigationTabs
                    LogUtil2.info(AppLogger, "[tab bar top] change to $topMargin")
                    val params = (navigationTabs.layoutParams as ViewGroup.MarginLayoutParams)
                    params.topMargin = topMargin
                    navigationTabs.post { navigationTabs.setLayoutParams(params) }
                }
            }
        }
    }

    // Central selection path. Pages that open in a new activity are only handed to the tab store,
    // and the sheet is hidden; checked flags and listeners stay untouched.
    private fun selectTabInternal(navTab: NavigationTab) {
        if (AppContextHolder4.pageOf(navTab).isOpenPageByNewActivity()) {
            navigationContext.getHostContext().getTabStore().openPage(navTab.owner.getUniqueId())
            moreController.hideMoreSheet()
        } else {
            LogUtil2.info(AppLogger, "onSelect: ${navTab.owner.getUniqueId()}")
            // Read before everything is unchecked so notifySelected can tell a reselect from a
            // first selection.
            val wasChecked = navTab.isChecked()
            // Unselect all tabs, the more sheet's too
            getAllTabs().forEach { it.setChecked(false) }

            navTab.setChecked(true)

            // Tapping the more tab only opens or closes the sheet; the page, stored selection and
            // listeners are not touched.
            if (navTab == moreTab) {
                moreController.toggleMoreSheet()
            } else {
                moreController.hideMoreSheet()
                navigationContext.getPageNavigator().selectPage(AppContextHolder4.pageOf(navTab))
                navigationContext.getTabStore().setSelectedId(navTab.owner.getUniqueId())
                // A sheet tab that gets selected is promoted to the bar as the recent tab when
                // that feature is enabled.
                if (moreController.containsTab(navTab)) {
                    tabSelectionState.selectTabAndReorder(navTab)
                }

                // Listener calls are deferred through launchDelayed on the main scope, so they run
                // after this method has returned.
                navigationContext.launchDelayed(navigationContext.getMainScope()) {
                    notifySelected(wasChecked, navTab)
                }
            }
        }
    }

    // Does nothing while the set is empty or a reorder runs, because reorderTabs restores the
    // previous selection itself; otherwise it checks the first sorted tab, selects bar index 0 and
    // selects its page directly.
    private fun resetToFirstTab() {
        LogUtil2.info(AppLogger, "resetToFirstTab")
        if (sortedTabs.size > 0 && !isReordering) {
            // Reset to select first tab
            val first = CollectionUtils.getAt(sortedTabs, 0)
            first.setChecked(true)
            navigationBar.selectIndex(0)
            first.navigationContext.getPageNavigator().selectPage(AppContextHolder4.pageOf(first))
        }
    }

    private fun updateMoreTabBadge() {
        // The badge is binary: sheet tabs with counts 3 and 5 still give the more tab a count of
        // 1.
        moreTab?.setBadgeCount(if (moreController.hasBadge()) 1 else 0)
    }

    // Syncs only the checked state of tabs and item views, with no page navigation or listener
    // calls. Everything is cleared, then navTab is checked and a view is marked: the more item if
    // the sheet is selected, navTab's own item if it is on the bar, otherwise the more item, since
    // the tab lives in the sheet.
    fun onRelativePageSelected(navTab: NavigationTab) {
        LogUtil2.info(AppLogger, "onRelativePageSelected: ${navTab.owner.getUniqueId()}")
        sortedTabs.forEach {
            it.setChecked(false)
            val item = findNavigationItemFor(it)
            item?.getViewRef()?.get()?.setChecked(false)
        }

        findNavigationItemFor(moreTab)?.getViewRef()?.get()?.setChecked(false)

        moreController.getTabs().forEach {
            it.setChecked(false)
        }

        navTab.setChecked(true)

        if (moreController.isMoreSelected()) {
            findNavigationItemFor(moreTab)?.getViewRef()?.get()?.setChecked(true)
        } else {
            val item = findNavigationItemFor(navTab)
            if (item != null) {
                item.getViewRef()?.get()?.setChecked(true)
            } else {
                findNavigationItemFor(moreTab)?.getViewRef()?.get()?.setChecked(true)
            }
        }
    }

    fun isMoreSheetShowing(): Boolean {
        return moreController.isSheetShowing()
    }

    // Removes only the bar item; moreTab stays set, so refreshMoreTab can insert it again after
    // other tabs have been added.
    fun hideMoreTab() {
        findNavigationItemFor(moreTab)?.let {
            navigationBar.removeItem(it)
        }
    }

    /** The controller is ready once its bar is on screen. */
    fun isReady(): Boolean = navigationBar.isAttachedToWindow

    // hideNavigationBar uses INVISIBLE, so this turns false while the bar still takes up layout
    // space.
    fun isTabBarVisible(): Boolean = navigationBar.visibility == View.VISIBLE

    fun showNavigationBar() {
        navigationBar.visibility = View.VISIBLE
    }

    // One sheet tab is enough to show the more item, but with the recent-tab feature on it takes
    // two. An overflowing tab is both added to the sheet and may be shown on the bar as the recent
    // tab, so a lone sheet tab may already be reachable from the bar.
    private fun refreshMoreTab() {
        val minMoreTabs = if (recentTabEnabled) 1 else 0
        if (moreController.getTabs().size > minMoreTabs) {
            moreTab?.let {
                addTabToBar(navigationBar, it)
            }
            if (moreController.getCheckedTab() != null) {
                findNavigationItemFor(moreTab)?.getViewRef()?.get()?.setChecked(true)
            }
        }
    }

    fun getAllTabs(): List<NavigationTab> {
        // Bar tabs in sorted order followed by sheet tabs; Set plus Iterable yields a set, so a
        // tab held in both places appears once, and indexes from indexOfNavTab follow this order.
        return (sortedTabs + moreController.getTabs()).toList()
    }

    // Matches an item when its tag is the tab itself or when the tag's tabData is the argument, so
    // passing a tab's data object finds its bar item too.
    private fun findNavigationItemFor(tab: INavigationTab?): ZMPrismNavigationBar.NavigationItem? {
        return navigationBar.getNavigationItems().find {
            val navigationTab = it.getTag() as NavigationTab
            navigationTab == tab || navigationTab.tabData == tab
        }
    }

    val currentTab: INavigationTab?
        get() = getAllTabs().find { it.isChecked() } ?: moreController.getCheckedTab()

    // True as soon as one bar tab has a non-zero sort index; for example, three bar tabs all with
    // index 0, or an empty set, give false.
    fun hasVisibleTabs(): Boolean {
        val n = sortedTabs.size
        if (n == 0) {
            return false
        }

        val iterator = sortedTabs.iterator()
        while (iterator.hasNext()) {
            val tab = iterator.next()
            val tabData = tab.tabData
            if (TabDataUtils.getSortIndex(tabData) != 0) {
                return true
            }
        }

        return false
    }

    // Resolves the id through the tab registry and hands the page to the tab mover; an unknown id
    // or an owner without a page only logs a warning.
    private fun onMovedToMore(uniqueId: String) {
        LogUtil2.info(AppLogger, "$uniqueId is moved to more sheet")
        val owner = navigationContext.getTabRegistry().findById(uniqueId)
        val page = owner?.getPage() as NavigationPage?

        if (page == null) {
            LogUtil2.warn(AppLogger, "onMovedToMore: $uniqueId is not found!")
            return
        }

        navigationContext.getTabMover().moveToMore(page)
    }

    // Works out the new order over all tabs, bar and sheet alike, and rebuilds with itemTab as a
    // candidate so it is matched by id even if getAllTabs has changed.
    fun moveTabTo(itemTab: NavigationTab, targetIndex: Int) {
        reorderTabs(
            TabReorderHelper.reorder(
                (sortedTabs + moreController.getTabs()).toList(), itemTab, targetIndex
            ), listOf(itemTab)
        )
    }

    fun scrollToIndex(index: Int) {
        navigationBar.selectIndex(index)
    }

    // Counterpart of onMovedToMore for tabs that left the sheet for the bar.
    private fun onMovedToTabBar(uniqueId: String) {
        LogUtil2.info(AppLogger, "$uniqueId is moved to tab bar")
        val owner = navigationContext.getTabRegistry().findById(uniqueId)
        val page = owner?.getPage() as NavigationPage?

        if (page == null) {
            LogUtil2.warn(AppLogger, "onMovedToTabBar: $uniqueId is not found!")
            return
        }

        navigationContext.getTabMover().moveToTabBar(page)
    }

    // Rebuilds bar and sheet from sortableTabs. isReordering stays true throughout, so bar select
    // callbacks, resetToFirstTab and the auto-select in addTabToNavigation are all skipped until
    // the end.
    fun reorderTabs(sortableTabs: List<SortableTab>, candidateTabs: List<NavigationTab>) {
        isReordering = true
        // Removing in reverse clears every sheet tab before any bar tab. When the bar tabs are
        // then removed, the sheet is empty, so onTabRemoved finds no candidate to pull onto the
        // bar.
        val prevAllTabs = getAllTabs().reversed()
        // Maps each unique id to whether the tab sat in the sheet before the rebuild; steps 4 and
        // 5 compare against it.
        val previousTabsList =
            prevAllTabs.associate { it.owner.getUniqueId() to moreController.containsTab(it) }

        // Backup for current selected tab
        val currentSelectedTab =
            navigationContext.getPageNavigator().getSelectedPage()?.let { AppContextHolder4.tabOf(it) }
        val rebuiltTabs = mutableListOf<NavigationPage>()

        // 1. Remove the current lists
        prevAllTabs.forEach {
            onTabRemoved(it)
            val oldUniqueId = it.owner.getUniqueId()
            LogUtil2.debug(
                AppLogger,
                "reorderToItems after remove tab($oldUniqueId): -> ${sortedTabs.map { it.owner.getUniqueId() }}|${moreController.getTabs().map { it.owner.getUniqueId() }}"
            )
            // Only pages the navigator really detached are collected, and only those are attached
            // again after the tabs are re-added.
            if (navigationContext.getPageNavigator().detachPage(it.owner.getPage() as NavigationPage)) {
                rebuiltTabs.add(it.owner.getPage() as NavigationPage)
            }
        }

        // 2. Reorder the lists
        val newPrevAllTabs = mutableListOf<NavigationTab>()
        sortableTabs.forEach {
            // Matched by unique id, with the old tabs searched before the candidates;
            // findTabForItem also writes the sortable position into the tab's sort index, and
            // items with no matching tab are dropped.
            val tab = findTabForItem(it, prevAllTabs + candidateTabs)
            if (tab != null) {
                newPrevAllTabs.add(tab)
            }
        }

        // 3. Add all items again
        newPrevAllTabs.forEach {
            // Adding applies the overflow rule again: with a max of 4 and six tabs, the fifth and
            // sixth additions each pop the last-sorting tab into the sheet.
            addTabToNavigation(it)
            val newUniqueId = it.owner.getUniqueId()
            val title = it.tabData.getName()
            LogUtil2.debug(
                AppLogger,
                "reorderToItems after add tab($newUniqueId($title) -> ${sortedTabs.map { it.owner.getUniqueId() }}|${moreController.getTabs().map { it.owner.getUniqueId() }}"
            )
            // Store the sort index of the tab
            navigationContext.getTabStore().putSortIndex(it.owner.getUniqueId(), TabDataUtils.getSortIndex(it.tabData))
        }

        rebuiltTabs.forEach {
            navigationContext.getPageNavigator().attachPage(it)
        }

        // Re-selects the page that was selected before the teardown, passing true as the second
        // argument.
        currentSelectedTab?.let { AppContextHolder4.pageOf(it) }?.let {
            navigationContext.getPageNavigator().selectPage(it, true)
        }
        navigationContext.getPageNavigator().refreshPages()

        val currentTabsList =
            getAllTabs().associate { it.owner.getUniqueId() to moreController.containsTab(it) }

        // 4. Collect all difference
        currentTabsList.forEach { (key, isFloating) ->
            val wasFloating = previousTabsList[key]
            if (wasFloating != null) {
                if (!isFloating && wasFloating) {
                    this.onMovedToTabBar(key)
                }
            }
        }

        // 5. Collect all difference
        currentTabsList.forEach { (key, isFloating) ->
            val wasFloating = previousTabsList[key]
            if (wasFloating != null) {
                if (isFloating && !wasFloating) {
                    this.onMovedToMore(key)
                }
            }
        }

        (moreController.getTabs()
            .find { it.owner.getUniqueId() == currentSelectedTab?.owner?.getUniqueId() }?.let { moreTab ->
                // Now select again!
                moreTab.setChecked(true)
            })

        moreController.refreshTabs()

        // Points the bar at the previous selection's item, falling back to the more item when that
        // tab is in the sheet or nothing was selected; this step is skipped when no more tab
        // exists.
        moreTab?.let { tab ->
            (currentSelectedTab?.let { findNavigationItemFor(it) } ?: findNavigationItemFor(tab))?.let {
                navigationBar.selectItem(it)
            }
        }

        updateMoreTabBadge()

        isReordering = false
    }

    // Keeps the view model's added-tab set matched with sortedTabs, removing the data only when
    // the set really held the tab.
    private fun removeSortedTab(tab: NavigationTab): Boolean {
        val result = sortedTabs.remove(tab)
        if (result) {
            internalViewModel.getAddedTabs().remove(tab.tabData)
        }
        return result
    }

    // Shows the more tab on the bar
    fun showMoreTab(tab: INavigationTab) {
        // The first call wins and adds the more item if the sheet is big enough; later calls only
        // log a warning.
        if (moreTab == null) {
            moreTab = tab as NavigationTab
            refreshMoreTab()
        } else {
            LogUtil2.warn(AppLogger, "more tab is already exists")
        }
    }

    fun indexOfNavTab(navTab: INavigationTab): Int {
        // Position in getAllTabs order, or -1 when the tab is neither on the bar nor in the sheet.
        return getAllTabs().indexOf(navTab)
    }

    // A non-negative override wins, then a non-negative configured value, then 4. For example,
    // override -1 with configured 5 gives 5, and both -1 gives 4; an override of 0 is honoured, so
    // every added tab overflows.
    fun getMaxTabCount(): Int {
        return if (internalViewModel.getMaxTabCountOverride() >= 0) {
            internalViewModel.getMaxTabCountOverride()
        } else if (navigationContext.getTabStore().getConfiguredMaxTabCount() >= 0) {
            navigationContext.getTabStore().getConfiguredMaxTabCount()
        } else {
            DEFAULT_MAX_TAB_COUNT
        }
    }

    // A bar tab returns its own item view, a sheet tab returns the more item's view, and any other
    // tab returns null.
    fun getTabView(navTab: NavigationTab): View? {
        var item = findNavigationItemFor(navTab)
        if (item == null) {
            item = if (moreController.findTab(navTab.getTabId()) != null) {
                findNavigationItemFor(moreTab)
            } else {
                null
            }
        }

        return item?.getViewRef()?.get()
    }

    // Works on copies, so live tabs keep their sort indices; the tab's own data is added with its
    // real index, and the result is where that data lands in the comparator order.
    fun indexOfSortedTab(tab: NavigationTab): Int {
        // Sort copies of all tabs with their sort index reset to 0, together with the tab's own data
        val copies = getAllTabs().map {
            TabDataUtils.copy(it.tabData)
        }

        copies.forEach {
            TabDataUtils.setSortIndex(it, 0)
        }

        val sorted = copies.toSortedSet(NavigationTabComparator())
        sorted.add(tab.tabData)
        return sorted.indexOf(tab.tabData)
    }

    // Name and icon are resource ids resolved against the app context; the tag set here is what
    // findNavigationItemFor and getNavTabFromItem read back.
    fun toNavigationItem(navTab: INavigationTab): ZMPrismNavigationBar.NavigationItem {
        val barItem = ZMPrismNavigationBar.NavigationItem()
        barItem.setText(
            AppContextHolder4.getContext().getString(navTab.getName())
        )
        barItem.setIcon(
            ContextCompat.getDrawable(
                AppContextHolder4.getContext(), navTab.getIcon()
            )
        )
        barItem.setBadgeStyle(navTab.getBadgeStyle())
        barItem.setBadgeCount(navTab.getBadgeCount())
        barItem.setTag(navTab)
        return barItem
    }

    fun hideNavigationBar() {
        navigationBar.visibility = View.INVISIBLE
    }

    // Clears all items from the bar
    override fun clearTabs() {
        // Empties the bar items and resets the tab registry.
        navigationBar.clearItems()
        navigationContext.getTabRegistry().resetTabs()
    }

    private fun isTabSelected(tab: INavigationTab): Boolean {
        return navigationBar.getSelectedTab() == findNavigationItemFor(tab)
    }

    // Forwards a double click on the tab item to the fragment shown for the tab
    private fun handleDoubleClick(tab: NavigationTab): Unit? {
        val fragment = AppContextHolder4.pageOf(tab).getFragment() ?: return null
        val child = fragment.childFragmentManager.findFragmentByTag(tab.owner.getUniqueId()) ?: return null
        val handler = when (child) {
            is NavigationFragmentHandlerProvider -> child.navigationFragmentHandler
            is NavigationFragmentHandlerOwner -> child.getHandler()
            is NavigationFragmentHandler -> child
            else -> null
        }
        return handler?.onTabDoubleClicked()
    }

    fun hasFragmentView(itemTab: NavigationTab): Boolean {
        return navigationContext.getFragmentHost().findFragment(itemTab) != null
    }

    fun isTabVisible(navTab: NavigationTab): Boolean {
        // Counts a tab as visible if it has a bar item or sits in the sheet.
        return findNavigationItemFor(navTab) != null || moreController.findTab(navTab.getTabId()) != null
    }

    // If the selected page's tab has no bar item, for instance because it lives in the sheet, the
    // bar selection is left as it was.
    private fun onMoreSheetDismiss() {
        LogUtil2.debug(AppLogger, "onMoreSheetDismiss")
        navigationContext.getPageNavigator().getSelectedPage()?.let { selectedPage ->
            AppContextHolder4.tabOf(selectedPage)?.let { navTab ->
                findNavigationItemFor(navTab)?.let { item ->
                    navigationBar.selectItem(item)
                }
            }
        }
    }

    // Only tabs that have a bar item get their badge style and count refreshed.
    override fun onTabChanged(tab: INavigationTab) {
        findNavigationItemFor(tab)?.let { item ->
            item.setBadgeStyle(tab.getBadgeStyle())
            item.setBadgeCount(tab.getBadgeCount())
        }
    }

    private fun isItemSelected(item: ZMPrismNavigationBar.NavigationItem): Boolean {
        return navigationBar.getSelectedTab() == item
    }

    private fun removeItemFromBar(bar: ZMPrismNavigationBar, tab: INavigationTab) {
        findNavigationItemFor(tab)?.let {
            bar.removeItem(it)
        }
    }

    // The default index -1 goes straight to insertItem. The badge is set again after insertion,
    // and the click listener that routes double taps to handleDoubleClick is only attached if the
    // item already has a view.
    private fun addTabToBar(bar: ZMPrismNavigationBar, tab: NavigationTab, index: Int = -1) {
        val barItem = toNavigationItem(tab)
        bar.insertItem(barItem, index)

        barItem.setBadgeCount(tab.getBadgeCount())
        barItem.setBadgeStyle(tab.getBadgeStyle())
        tab.getBadgeContentDescription()?.let { desc ->
            barItem.setCustomBadgeDesc(desc)
        }
        tab.getContentDescription()?.let { desc ->
            barItem.setContentDescription(desc)
        }

        // double click on the item
        barItem.getViewRef()?.get()?.let { view ->
            view.setOnClickListener(NavigationItemClickListener(bar, barItem) {
                handleDoubleClick(tab)
            })
        }
    }

    private fun hasMoreTabOnBar(bar: ZMPrismNavigationBar): Boolean {
        return findNavigationItemFor(moreTab) != null
    }

    // Unchecked cast; callers pass tabs popped from sortedTabs.
    private fun toNavTab(item: NavigationPageLifecycle): INavigationTab {
        return item as INavigationTab
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Stores the recent tab's id, or -1 when there is none.
        val recentTab = tabSelectionState.getStoredRecentTab()
        outState.putInt(KEY_TABID, recentTab?.getTabId() ?: -1)
    }

    // Bundle.getInt gives 0 for a missing key. A matching sheet tab gets its page attached and is
    // promoted to the bar, and then the first checked tab among the bar tabs and the recent tab
    // has its item selected.
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (!recentTabEnabled) return

        val id = savedInstanceState.getInt(KEY_TABID)
        moreController.findTab(id)?.let { navTab ->
            navigationContext.getPageNavigator().attachPage(
                AppContextHolder4.pageOf(navTab)
            )
            tabSelectionState.selectTabAndReorder(navTab)
        }
        (sortedTabs + tabSelectionState.getLastTab()).firstOrNull { it != null && it.isChecked() }
            ?.let { checked ->
                findNavigationItemFor(checked)?.let { item ->
                    navigationBar.selectItem(item)
                }
            }
    }

    // A badge change on a sheet tab refreshes the more badge and is forwarded to the context's
    // more controller if that one holds the tab; the fragment host is always told, even for the
    // more tab itself.
    fun onTabBadgeCountChanged(tab: NavigationTab, oldValue: Int, value: Int) {
        if (tab != moreTab) {
            if (moreController.containsTab(tab)) {
                updateMoreTabBadge()
            }
            val contextMoreController = navigationContext.getMoreController()
            if (contextMoreController.containsTab(tab)) {
                contextMoreController.onBadgeCountChanged(tab, oldValue, value)
            }
        }
        navigationContext.getFragmentHost().notifyTabChanged(tab)
    }

    // Holds the single recent tab, a sheet tab shown on the bar as well, and mirrors it into the
    // recent tab store; isUpdating keeps tryRecordLastTab from acting while selectTabAndReorder is
    // rearranging the bar.
    private inner class TabSelectionState {
        private var lastTab: NavigationTab? = null
        private var isUpdating = false
        private val tabComparator = NavigationTabComparator()

        fun getLastTab() = lastTab

        fun getStoredRecentTab() = navigationContext.getRecentTabStore().getRecentTab()

        fun setLastTab(value: NavigationTab?) {
            lastTab = value
            navigationContext.getRecentTabStore().setRecentTab(value?.tabData)
        }

        /**
         * Records a tab that no longer fits on the bar as the recent tab and shows it on the bar.
         * @return true if the tab was placed on the bar
         */
        fun tryRecordLastTab(lastTabItem: NavigationTab): Boolean {
            if (!recentTabEnabled) {
                return false
            }

            // Prevent self triggered.
            if (isUpdating) {
                return false
            }

            // If the recorded tab sorts after the new overflow tab, its item is swapped for the
            // new one; otherwise the current record stays and false is returned.
            val lastTab = lastTab
            if (lastTab == null) {
                setLastTab(lastTabItem)
                addTabToBar(navigationBar, lastTabItem)
                return true
            } else {
                // The recorded tab is replaced when the new one sorts before it
                if (tabComparator.compare(lastTab, lastTabItem) > 0) {
                    val old = this.lastTab as NavigationTab
                    this.setLastTab(lastTabItem)

                    removeItemFromBar(navigationBar, old)
                    addTabToBar(navigationBar, lastTabItem)
                    return true
                }
                return false
            }
        }

        /**
         * Takes the more item off first so the recent tab is appended before refreshMoreTab puts
         * the more item back after it; the previous recent tab's item is removed, so the bar shows
         * one recent tab at a time.
         */
        fun selectTabAndReorder(tabItem: NavigationTab) {
            if (!recentTabEnabled) return
            isUpdating = true

            hideMoreTab()

            // Now we select this tab, and insert this item
            val lastTab = lastTab
            setLastTab(tabItem)
            if (lastTab != null) {
                removeItemFromBar(navigationBar, lastTab)
            }
            addTabToBar(navigationBar, tabItem)
            (findNavigationItemFor(tabItem))?.let {
                navigationBar.selectItem(it)
            }
            refreshMoreTab()
            isUpdating = false
        }

        /**
         * Acts only when the removed tab is the recent one. Its item goes, and the candidate
         * becomes the new recent tab, or null clears the store. For example, four bar tabs plus
         * the more item give five items, so the candidate is inserted at index 4, just before the
         * more item.
         */
        fun onRemovedTab(removedTab: INavigationTab, candidateTab: NavigationTab?): Boolean {
            if (!recentTabEnabled) {
                return false
            }

            if (removedTab == lastTab) {
                removeItemFromBar(navigationBar, removedTab)
                setLastTab(candidateTab)

                if (candidateTab != null) {
                    // Place the candidate before the more tab when the more tab is on the bar
                    if (hasMoreTabOnBar(navigationBar)) {
                        addTabToBar(
                            navigationBar,
                            candidateTab,
                            navigationBar.getNavigationItems().size - 1
                        )
                    } else {
                        addTabToBar(navigationBar, candidateTab)
                    }
                    navigationContext.getPageNavigator().attachPage(
                        AppContextHolder4.pageOf(candidateTab)
                    )
                }
                return true
            } else {
                return false
            }
        }
    }

    override fun onTabSelected(navTab: INavigationTab) {
        val navigationTab = navTab as NavigationTab
        LogUtil2.info(AppLogger, "selectTab: ${navigationTab.owner.getUniqueId()}")
        val item = findNavigationItemFor(navTab)
        val wasChecked = navigationTab.isChecked()
        if (item != null) {
            // Selects the bar item only when the tab was not already checked. Outside a reorder
            // the bar's select callback runs selectTabInternal for it.
            if (!wasChecked) {
                navigationBar.selectItem(item)
            }
            item.getViewRef()?.get()?.setChecked(true)
        }
        // A tab with no bar item, a tab that is already checked, or a selection during a reorder
        // (when the bar callback is muted) goes through selectTabInternal directly; an already
        // checked tab makes listeners get onReSelect.
        if (item == null || wasChecked || isReordering) {
            selectTabInternal(navigationTab)
        }
        if (item != null) {
            navigationTab.setChecked(true)
        }
    }

    fun addListener(listener: INavigationTabListener) {
        listeners += listener
    }

    // The listener is dropped again when the owner's lifecycle reaches onDestroy.
    fun addLifecycleListener(lifecycleOwner: LifecycleOwner, listener: INavigationTabListener) {
        listeners.add(listener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(listener)
            }
        })
    }

    fun removeListener(listener: INavigationTabListener) {
        listeners -= listener
    }

    fun setTabBadgeStyle(navTab: NavigationTab, value: NotifierBadgeStyle) {
        findNavigationItemFor(navTab)?.let { item ->
            item.setBadgeStyle(value)
        }
    }

    // Items with a null tag are skipped; each listener otherwise gets the tab's unique id.
    private fun notifyUnselect(item: ZMPrismNavigationBar.NavigationItem) {
        listeners.forEach { listener ->
            if (item.getTag() != null) {
                listener.onUnSelect(getNavTabFromItem(item).owner.getUniqueId())
            }
        }
    }

    private fun notifySelected(wasChecked: Boolean, navTab: NavigationTab) {
        if (wasChecked) {
            listeners.forEach { listener ->
                listener.onReSelect(navTab.owner.getUniqueId())
            }
        } else {
            listeners.forEach { listener ->
                listener.onSelected(navTab.owner.getUniqueId())
            }
        }
    }

    // Has a side effect: the matched tab's sort index is overwritten with the item's position.
    private fun findTabForItem(item: SortableTab, newItemTabs: List<NavigationTab> = getAllTabs()): NavigationTab? {
        return newItemTabs.find { it.owner.getUniqueId() == item.getTabUniqueId() }?.also {
            TabDataUtils.setSortIndex(it.tabData, item.getPosition())
        }
    }

    // Example with a max of 4 and bar A,B,C,D: adding E that sorts between B and C pops D into the
    // sheet and inserts E at index 2. If E sorts last, E itself is popped, indexOf gives -1 and it
    // only reaches the sheet. Returns true if the tab was inserted on the bar or recorded as the
    // recent tab.
    override fun addTabToNavigation(tab: NavigationTab): Boolean {
        hideMoreTab()
        val addedToRecent: Boolean
        val index: Int
        if (addSortedTab(tab)) {
            // Can we fit it in the tab bar?
            if (sortedTabs.size > getMaxTabCount()) {
                // Pop overflowing tab
                val replaceTab = sortedTabs.pollLast()
                removeItemFromBar(navigationBar, toNavTab(replaceTab!!))
                addedToRecent = tabSelectionState.tryRecordLastTab(replaceTab)
                moreController.addTab(replaceTab)
            } else {
                addedToRecent = false
            }
            // Add this new tab at its sorted position
            index = sortedTabs.indexOf(tab)
            if (index >= 0) {
                addTabToBar(navigationBar, tab, index)
            }
        } else {
            index = -1
            addedToRecent = false
        }
        refreshMoreTab()
        // The only bar tab is auto-selected after a delay, but only when nothing is selected yet,
        // no reorder runs and the tab store has no pending selection.
        if (sortedTabs.size == 1 && !internalViewModel.hasSelection() && !isReordering) {
            if (navigationContext.getTabStore().getPendingSelection() == null) {
                navigationContext.launchDelayed(navigationContext.getMainScope()) {
                    navigationBar.selectIndex(0)
                }
            }
        }

        updateMoreTabBadge()
        return index >= 0 || addedToRecent
    }

    // Rejects a tab that already has a bar item and any tab the TreeSet treats as a duplicate.
    private fun addSortedTab(tab: NavigationTab): Boolean {
        if (navigationBar.getNavigationItems().any { getNavTabFromItem(it) == tab }) {
            return false
        }
        if (sortedTabs.add(tab)) {
            internalViewModel.getAddedTabs().add(tab.tabData)
            return true
        }
        return false
    }

    override fun onNavigationItemSelected(
        item: ZMPrismNavigationBar.NavigationItem,
        parent: ZMPrismNavigationBar
    ) {
        // Muted during a reorder, which drives selection itself.
        if (isReordering) {
            return
        }
        val navTab = getNavTabFromItem(item)
        selectTabInternal(navTab)
    }

    override fun onNavigationItemReselected(
        item: ZMPrismNavigationBar.NavigationItem,
        parent: ZMPrismNavigationBar
    ) {
        // A repeat tap on the selected item sends onUnSelect for that item's tab, deferred to the
        // main scope.
        navigationContext.launchDelayed(navigationContext.getMainScope()) {
            notifyUnselect(item)
        }
    }

    fun getMoreTabView(): View? {
        return findNavigationItemFor(moreTab)?.getViewRef()?.get()
    }

    fun getNavigationNavTab(): INavigationTab? {
        return moreTab
    }

    private fun getNavTabFromItem(item: ZMPrismNavigationBar.NavigationItem): NavigationTab {
        return item.getTag() as NavigationTab
    }

    // Removal order matters. A tab removed from the sheet takes its selected flag from its checked
    // state. The candidate is the first remaining sheet tab that is not the recent tab. If the
    // recent-tab state handled the removal, the method returns early after any reset.
    override fun onTabRemoved(tab: NavigationTab): Boolean {
        val item = findNavigationItemFor(tab)
        var wasSelected = if (item != null) isItemSelected(item) else false
        val inTabBar = findNavigationItemFor(tab) != null
        var removed: Boolean
        if (moreController.removeTab(tab)) {
            wasSelected = tab.isChecked()
            removed = true
        } else {
            removed = false
        }

        val candidateTab = moreController.getTabs().firstOrNull { it != tabSelectionState.getLastTab() }
        if (tabSelectionState.onRemovedTab(tab, candidateTab)) {
            if (wasSelected) {
                resetToFirstTab()
            }
            return true
        }

        if (removeSortedTab(tab)) {
            removed = true
        }

        // A tab that had a bar item frees a slot, so the candidate leaves the sheet and is added
        // again through addTabToNavigation; its page is attached only if it was placed.
        if (inTabBar) {
            if (candidateTab != null) {
                // Move the first remaining more tab onto the bar
                moreController.removeTab(candidateTab)
                removeItemFromBar(navigationBar, tab)
                if (addTabToNavigation(candidateTab)) {
                    navigationContext.getPageNavigator().attachPage(AppContextHolder4.pageOf(candidateTab))
                }
            } else {
                removeItemFromBar(navigationBar, tab)
            }
        }

        // Example: five registered tabs and four on the bar give 5 <= 5, so the more item is
        // removed and the sheet hidden.
        if (navigationContext.getTabRegistry().getTabCount() <= sortedTabs.size + 1) {
            moreTab?.let {
                removeItemFromBar(navigationBar, it)
                moreController.hideMoreSheet()
            }
        }

        if (wasSelected) {
            resetToFirstTab()
        }

        if (removed) {
            tab.setChecked(false)
        }
        return removed
    }

    companion object {
        private const val DEBUG_ENABLED = false
        private const val DEFAULT_MAX_TAB_COUNT = 4
        /**
         * Bundle key used by onSaveInstanceState and onRestoreInstanceState for the recent tab id.
         */
        private const val KEY_TABID = "recentTabId"
    }
}
