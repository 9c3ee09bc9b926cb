/*
 * Keeps a chip tab bar in step with the team chat tab model. Tab list emissions either rebuild
 * every chip or patch the existing chips in place. Each chip change is mirrored to tabListener as
 * a page add, remove or clear, so chip indexes and page indexes must move together. Badge streams,
 * pin and unpin events, and navigation requests are observed against the fragment's view
 * lifecycle. Pin and unpin work is queued in pendingTasks while refreshingTabs is set, and in
 * pendingPinnedTasks while the affected chip is selected; the first queue is drained after an
 * in-place refresh, the second after the next unselect. Call bindTabBarLayout before
 * attachTabLayout, because every observer captures the layout that is active when it is
 * registered.
 */
package us.zoom.zimmsg.teamchat.tab

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.proguard.BadgeChangeObserver
import us.zoom.proguard.ChatListRequest
import us.zoom.proguard.ChipItem
import us.zoom.proguard.ChipLayoutHelper
import us.zoom.proguard.Event
import us.zoom.proguard.ItemReaction
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageParameter
import us.zoom.proguard.SubPage
import us.zoom.proguard.TabIconMapper
import us.zoom.proguard.TabInfo
import us.zoom.proguard.TabListUpdate
import us.zoom.proguard.TabPagerListener
import us.zoom.proguard.TeamChatBodyCompose
import us.zoom.proguard.UnreadCountInfo
import us.zoom.videomeetings.databinding.ZmImTeamChatBinding
import us.zoom.zimmsg.teamchat.observeState
import us.zoom.zimmsg.teamchat.runIfIndexInRange
import us.zoom.zimmsg.teamchat.tab.def.getDefaultSessionIds
import us.zoom.zmsg.list.AbsMultiModeFragment

/**
 * Acts as the chip layout's select/unselect listener. It keeps currentTag and lastSelectedTag,
 * which the refresh and pin logic read to decide which chip must survive or be reselected.
 */
class IMTabBarController(
    private val mContext: Context,
    private val parentFragment: Fragment,
    private val teamChatBodyCompose: TeamChatBodyCompose
) : ZMPrismChipTabLayout.OnChipTabSelectListener {

    companion object {
        /**
         * Tag used for every log line written by the controller itself. The inner navigation task
         * uses its own tag.
         */
        private const val LOG_TAG = "IMTabBarController"
        /**
         * Bundle key written by saveState and read by restoreState to carry the selected chip's
         * tag across recreation.
         */
        private const val KEY_CUR_ITEM_TAG = "curItemTag"
    }

    /**
     * Initially the chip layout of the sub page's top bar, forced visible when it was GONE. It is
     * null if any link in the chain is null. bindTabBarLayout later replaces it, and sets it to
     * null on tablets.
     */
    private var tabLayout: ZMPrismChipTabLayout? =
        teamChatBodyCompose.subPageData?.navigationItem?.topBar?.chipTabLayout?.also {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }

    /**
     * Receives page add/remove/clear and selection callbacks. Every call is null-safe, so while it
     * is unset the chips still change but no pages follow.
     */
    var tabListener: TabPagerListener? = null

    /**
     * Tag of the most recently selected chip, or the tag restored from a saved bundle. It is typed
     * Any?, and several checks treat it as a tag only when it is a String.
     */
    private var currentTag: Any? = null

    // The Event of click TabBayItem maybe happened multiple times.
    // This value is used to record the last selected item when selected event happened.
    private var lastSelectedTag: Any? = null

    // The following two flags are used to set currentItem when selected event and unselect are triggered.
    private var selectPending = false
    /**
     * Set at the start of onUnselect and cleared on a later main-loop pass. While it is set,
     * onSelect leaves unchecking the previous chip to onUnselect.
     */
    private var unselectPending = false
    /**
     * Holds a navigation request that was deferred because no chips existed yet. It is cleared
     * when that request runs or when a main tab is selected.
     */
    private var pendingNavigation: DelayedNavigation? = null
    /**
     * True only while onTabListChanged runs. Pin and unpin handlers check it to push their work
     * into pendingTasks instead of touching chips mid-refresh.
     */
    private var refreshingTabs = false

    /**
     * Chip layout from the view binding. It is the only layout on tablets, and it is also the
     * fallback whenever the top bar layout is null.
     */
    private var tabBarLayoutFromBinding: ZMPrismChipTabLayout? = null

    /**
     * Maximum count of badges
     */
    private val maxBadgeCount = 99

    // Unpin tasks which wait for the currently selected tab to be unselected.
    private val pendingPinnedTasks: MutableList<Runnable> = ArrayList()

    // Tasks which wait until the tabs have finished refreshing.
    private val pendingTasks: MutableList<Runnable> = ArrayList()

    /**
     * Created on first use and passed only when the "All" chip is built in setTabs.
     */
    private val badgeChangeObserver: BadgeChangeObserver by lazy { createBadgeObserver() }

    /**
     * Prefers the top bar layout. Whenever that layout exists, each read also hides the binding
     * layout and zeroes its padding, so only one bar is visible. When the top bar layout is null,
     * as on tablets after bindTabBarLayout, the binding layout is returned unchanged.
     */
    val activeTabLayout: ZMPrismChipTabLayout?
        get() {
            if (tabLayout == null) {
                return tabBarLayoutFromBinding
            }
            if (tabBarLayoutFromBinding != null && (tabBarLayoutFromBinding?.visibility
                    ?: 0) != View.GONE
            ) {
                tabBarLayoutFromBinding?.visibility = View.GONE
                tabBarLayoutFromBinding?.setPadding(0, 0, 0, 0)
            }
            return tabLayout
        }

    /**
     * Removes chips and pages together, and only when a layout exists, so the two lists stay
     * aligned.
     */
    fun clearTabs() {
        activeTabLayout?.also {
            it.removeAllChips()
            tabListener?.clearPages()
        }
    }

    /**
     * Returns null when nothing is selected or when the selected chip's tag is not a String.
     */
    fun getSelectedTag(): String? {
        return activeTabLayout?.selectedChip?.tag as? String
    }

    /**
     * Runs a navigation request by posting a NavigationBackgroundTask to the tab bar, so the work
     * happens after what is already queued on the UI thread. It returns silently when no layout is
     * active.
     */
    inner class DelayedNavigation(private var pageLocator: ChatListRequest) : Runnable {
        override fun run() {
            val localTabBar = activeTabLayout ?: return
            localTabBar.post(NavigationBackgroundTask(pageLocator))
            pendingNavigation = null
        }
    }

    /**
     * Carries out a ChatListRequest. currentIndex 0 selects a main tab. An in-range index whose
     * page has a subPage opens a secondary page. Any other in-range index selects a sub tab inside
     * a nested fragment.
     */
    inner class NavigationBackgroundTask(private var pageLocator: ChatListRequest) :
        Runnable {

        private val fun_LOG_TAG = "NavigationBackgroundTask"
        override fun run() {
            val localTabBar = activeTabLayout ?: return
            // A detached bar or an empty chip list means tab positions cannot be resolved. The
            // request is logged and dropped, with no retry.
            if (localTabBar.context == null || !localTabBar.isAttachedToWindow || localTabBar.chips.isEmpty()) {
                Logger2.i(fun_LOG_TAG, "[run] tabBar is not attached to window.")
                return
            }
            when {
                pageLocator.currentIndex == 0 -> {
                    selectMainTab(pageLocator)
                }

                // Example: with 3 pages, currentIndex 2 goes down one of the two branches below,
                // while currentIndex 3 or -1 only logs an error.
                pageLocator.currentIndex > -1 && pageLocator.currentIndex < pageLocator.pages.size -> {
                    if (pageLocator.pages[pageLocator.currentIndex].subPage != null) {
                        gotoSecondaryPage(pageLocator.currentPage)
                    } else {
                        navigateToSubTab(pageLocator)
                    }
                }

                else -> Logger2.e(fun_LOG_TAG, "[run] pageLocator.currentIndex is invalid.")
            }
        }

        /**
         * Selects the chip whose tag matches the request's current page, if that tag passes
         * TabIconMapper.hasPermission. If the tag has no chip, the last chip is selected and a
         * secondary page is opened with "show_sub_topbar" set to true. After either path, this
         * same task is scheduled to run again 200 ms later.
         */
        private fun selectMainTab(pageLocator: ChatListRequest) {
            val localTabBar = activeTabLayout ?: return
            val mainTab = pageLocator.currentPage
            if (mainTab != null) {
                pendingNavigation = null
                // A null tag, or a tag without permission, selects nothing and only logs.
                if (mainTab.tag != null && TabIconMapper.hasPermission(mainTab.tag!!)) {
                    val position = localTabBar.indexOfTag(mainTab.tag)
                    if (position > -1) {
                        localTabBar.selectChipAt(position)
                        localTabBar.postDelayed(this, 200L)
                    } else {
                        localTabBar.selectChipAt(localTabBar.chips.size - 1)
                        val bundle = Bundle().apply { putBoolean("show_sub_topbar", true) }
                        val navItem = mainTab.subPage
                        if (navItem != null) {
                            navItem.putArguments(bundle)
                            gotoSecondaryPage(mainTab)
                        } else {
                            gotoSecondaryPageByTag(mainTab.tag!!, bundle)
                        }
                    }
                } else {
                    Logger2.e(fun_LOG_TAG, "[selectMainTab] current page has no permission.")
                }
            } else {
                Logger2.e(fun_LOG_TAG, "[selectMainTab] current tab is null.")
            }
        }

        /**
         * Finds the fragment that hosts the requested sub tab and selects within it. A non-blank
         * tag takes priority; otherwise tabIndex is used when it is not -1. The host must extend
         * AbsMultiModeFragment, or only an error is logged.
         */
        private fun navigateToSubTab(pageLocator: ChatListRequest) {
            findTargetParentFragment(pageLocator)?.let { targetParentFragment ->
                pageLocator.currentPage?.let { subTab ->
                    if (targetParentFragment is AbsMultiModeFragment) {
                        val subTabName = subTab.tag
                        if (subTabName != null && subTabName.isNotBlank()) {
                            targetParentFragment.selectTab(subTab.tag!!)
                        } else if (subTab.tabIndex != -1) {
                            targetParentFragment.selectTab(subTab.tabIndex)
                        } else {
                            subTab.action
                        }
                    } else {
                        Logger2.e(
                            fun_LOG_TAG,
                            "[gotoSubTab] target fragment is not inherited from AbsMultiModeFragment."
                        )
                    }
                    // Gives the inner let a non-null result, so the elvis log below fires when no
                    // parent fragment is found. When currentPage is null the inner let yields
                    // null, so the same log fires as well.
                    Unit
                }
            } ?: Logger2.e(fun_LOG_TAG, "[gotoSubTab] parent fragment is null.")
        }

        /**
         * Walks down the fragment tree. At each level it takes the resumed, visible child whose
         * tag equals pages[i].tag, then descends into that child's childFragmentManager. Trace for
         * currentIndex 2: page 0's fragment is found, i becomes 1, descend; page 1's fragment is
         * found, i becomes 2, and that fragment is returned as the parent of the target level. For
         * currentIndex 0 the loop exits and returns null.
         */
        private fun findTargetParentFragment(pageLocator: ChatListRequest): Fragment? {
            var accessor: FragmentManager = parentFragment.childFragmentManager
            var i = 0
            while (i <= pageLocator.currentIndex) {
                val tabInfo = pageLocator.pages[i]
                val currentFragment =
                    accessor.fragments.find { it.isResumed && it.isVisible && it.tag == tabInfo.tag }
                        ?: run {
                            Logger2.i(
                                fun_LOG_TAG, "[getTargetParentFragment] no tag set correctly."
                            )
                            return null
                        }
                // A fragment with no host is not attached, so its child manager cannot be searched
                // and the walk stops.
                if (currentFragment.host == null) {
                    Logger2.i(
                        fun_LOG_TAG,
                        "[getTargetParentFragment] fragment.host is null."
                    )
                    return null
                }
                i++
                if (i == pageLocator.currentIndex) {
                    return currentFragment
                }
                accessor = currentFragment.childFragmentManager
            }
            return null
        }

        /**
         * Opens a secondary page by tag with the given bundle, then schedules this task again
         * after 200 ms. Nothing happens when subPageData is null.
         */
        private fun gotoSecondaryPageByTag(tab: String, bundle: Bundle) {
            val view: ZMPrismChipTabLayout = activeTabLayout ?: return
            teamChatBodyCompose.subPageData?.let { parent ->
                parent.gotoSecondaryPage(tab, bundle)
                view.postDelayed(this, 200L)
            } ?: Logger2.e(fun_LOG_TAG, "[gotoSecondaryPage] subPageData is null.")
        }

        /**
         * Opens the secondary page described by the parameter's subPage. A null parameter or a
         * null subPage stops here, the latter with a log.
         */
        private fun gotoSecondaryPage(pageParameter: PageParameter?) {
            val view: ZMPrismChipTabLayout = activeTabLayout ?: return
            val destParams = pageParameter ?: return
            val currentSubPage: SubPage = destParams.subPage ?: run {
                Logger2.e(fun_LOG_TAG, "[gotoSecondaryPage] current page is null.")
                return
            }
            teamChatBodyCompose.subPageData?.let { parent ->
                parent.gotoSecondaryPage(currentSubPage)
                view.postDelayed(this, 200L)
            } ?: Logger2.e(fun_LOG_TAG, "[gotoSecondaryPage] subPageData is null.")
        }
    }

    /**
     * Reads the pager's current item and returns it only when it indexes the view model's tab
     * list. Example: with 4 tabs, currentItem 4 or a null pager yields null.
     */
    fun getCurrentTabIndex(): Int? {
        val tabs = teamChatBodyCompose.tabViewModel.tabs
        val curItem = teamChatBodyCompose.pager?.currentItem
        if (curItem != null && tabs.indices.contains(curItem)) {
            return curItem
        }
        Logger2.e(LOG_TAG, "[curTab] tabBar.selectedIndex is not matched with chip layout.")
        return null
    }

    /**
     * Matches chips by tag equality only, ignoring position.
     */
    private fun hasChipForTab(tab: TabInfo): Boolean {
        val existingChip = activeTabLayout?.chips?.find { it.tag == tab.item.tag }
        return existingChip != null
    }

    /**
     * Handles an unpin event by one of three routes. A selected chip is deferred until the next
     * unselect. A running refresh defers the work until the refresh ends. Otherwise the work runs
     * at once. A tab without a chip is only logged.
     */
    private fun onUnpinTab(localTabBar: ZMPrismChipTabLayout, unPinTab: TabInfo) {
        if (!hasChipForTab(unPinTab)) {
            Logger2.i(
                LOG_TAG,
                "[pinTabEvent_onSuccess] ${unPinTab.item.tag} is not existing."
            )
            return
        }
        // Build an unpinned task when unpinning tab successfully.
        val onUnpinTabSuccess = Runnable { onUnpinTabSuccess(unPinTab, localTabBar) }
        // When the unpinned tab is the selected chip, only its badge is refreshed now. Its removal
        // waits in pendingPinnedTasks until onUnselect drains the queue, so the selected chip is
        // not removed from under the selection.
        val selectedChip = localTabBar.selectedChip
        if (selectedChip?.tag == unPinTab.item.tag) {
            // If current tab is being unpinned, refresh its badge and push the task to the unprocessed queue.
            updateChipBadgeForTab(unPinTab)
            pendingPinnedTasks.add(onUnpinTabSuccess)
        } else if (refreshingTabs) {
            // If any tab is being refreshed, push the task to the unprocessed queue.
            pendingTasks.add(onUnpinTabSuccess)
        } else {
            // execute the task immediately.
            onUnpinTabSuccess.run()
        }
    }

    /**
     * Removes the chip at the index found for the tag, without checking for -1. The shown callers
     * check hasChipForTab first.
     */
    private fun removeChipForTab(tab: TabInfo) {
        activeTabLayout?.also { chipLayout ->
            val index = chipLayout.indexOfTag(tab.item.tag)
            chipLayout.removeChipAt(index)
        }
    }

    /**
     * Removes the unpinned tab's chip and page. It then asks the view model where the tab belongs
     * among the unpinned tabs. A position above 0 re-adds chip and page there on a later pass; a
     * position of 0 or below leaves the tab out.
     */
    private fun onUnpinTabSuccess(yr: TabInfo, localTabBar: ZMPrismChipTabLayout) {
        Logger2.i(LOG_TAG, "[unpinTabEvent\$onSuccess] ${yr.item.tag} has been existing.")
        removeChipForTab(yr)
        tabListener?.removePage(yr, localTabBar.indexOfTag(yr.item.tag))
        val position = teamChatBodyCompose.tabViewModel.getUnpinnedTabPosition(yr.item.tag)
        if (position > 0) {
            localTabBar.post { addPinnedTab(yr, position) }
        }
    }

    /**
     * Selects the chip whose tag is the event's content. A null result from getContentIfNotHandled
     * is logged and ignored.
     */
    private fun onGotoTab(localTabBar: ZMPrismChipTabLayout, wi: Event<*>) {
        val tab = wi.getContentIfNotHandled() as String?
        if (tab != null) {
            localTabBar.selectChipByTag(tab)
        } else {
            Logger2.i(LOG_TAG, "[gotoTabEvent\$observe] event's value is null.")
        }
    }

    /**
     * Passed to setTabs so that pages are cleared right after all chips are removed.
     */
    private fun onClearTabs() {
        tabListener?.clearPages()
    }

    /**
     * Rebuilds every chip when there are no chips, no listener, or when the chip count differs
     * from the listener's pageCount. Example: 5 chips and 4 pages triggers a rebuild. Otherwise
     * chips are patched in place and the queued pin/unpin tasks run. After a rebuild, the chip for
     * currentTag is reselected, or chip 0 when currentTag is not a String.
     */
    private fun onTabListChanged(localTabBar: ZMPrismChipTabLayout, tabDataList: List<TabInfo>) {
        refreshingTabs = true
        val listener = tabListener
        // initialize chips dynamically.
        if (localTabBar.chips.isEmpty() || listener == null || localTabBar.chips.size != listener.pageCount()) {
            // setTabs returns the reordered list, and its order is the order of the chips. Adding
            // pages by that index keeps page i paired with chip i.
            val enabledTabs = setTabs(tabDataList, ::onClearTabs)
            enabledTabs.forEachIndexed { index, tabInfo ->
                tabListener?.addPage(tabInfo, index)
            }

            if (currentTag is String) {
                localTabBar.selectChipByTag(currentTag as String)
            } else {
                localTabBar.selectChipAt(0)
            }
        } else {
            // refresh exist tabs.
            refreshChips(tabDataList)
            // Cleared before the queue is drained, so the queued pin/unpin tasks take their direct
            // path instead of queueing again.
            refreshingTabs = false
            traversalPendingTasks()
        }
        // Also clears the flag on the rebuild path. There, pendingTasks is left for a later
        // in-place refresh.
        refreshingTabs = false
    }

    private fun onFlowFailed(code: Int?, errorMsg: String?, throwable: Throwable?) {
        Logger2.e(LOG_TAG, "[flow_onFailed] code[$code], errorMsg: $errorMsg")
    }

    /**
     * Passes the session ids of the reactions to the view model. When the list is empty, or no
     * reaction has a session id, getDefaultSessionIds() is passed instead.
     */
    private fun updateChipBadgeFromSessions(itemReactions: List<ItemReaction>) {
        Logger2.e(
            LOG_TAG,
            "[updateChipBadge] receive a new session updating event, size[${itemReactions.size}]."
        )
        if (itemReactions.isEmpty()) {
            teamChatBodyCompose.tabViewModel.updateSessionBadges(getDefaultSessionIds())
            return
        }
        val sessionIds = itemReactions.mapNotNull { it.sessionId }
        if (sessionIds.isEmpty()) {
            teamChatBodyCompose.tabViewModel.updateSessionBadges(getDefaultSessionIds())
            return
        }
        teamChatBodyCompose.tabViewModel.updateSessionBadges(sessionIds)
    }

    /**
     * During a refresh the pinned tab's badge is updated now, and the chip move waits in
     * pendingTasks until refreshChips finishes.
     */
    private fun onPinTab(localTabBar: ZMPrismChipTabLayout, pinTab: TabInfo) {
        val onPinTabSuccess = Runnable {
            onPinTabSuccess(pinTab, localTabBar)
        }
        // Push the task to the unprocessed queue while tabs are being refreshed.
        if (refreshingTabs) {
            updateChipBadgeForTab(pinTab)
            pendingTasks.add(onPinTabSuccess)
        } else {
            onPinTabSuccess.run()
        }
    }

    /**
     * Moves a newly pinned tab to the front. Any existing chip and its page are removed first,
     * then the chip is inserted at index 0 and tabListener.onPinned is called. If the tab is the
     * current one, its chip is reselected on a later pass with the second argument false.
     */
    private fun onPinTabSuccess(
        yr: TabInfo,
        localTabBar: ZMPrismChipTabLayout,
    ) {
        if (hasChipForTab(yr)) {
            Logger2.i(
                LOG_TAG,
                "[pinTabEvent_onSuccess] ${yr.item.tag} has been existing."
            )
            removeChipForTab(yr)
            tabListener?.let { listener ->
                listener.removePage(yr, localTabBar.chips.indexOfFirst { it.tag == yr.item.tag })
            }
        }
        addTabChip(yr, 0)
        tabListener?.onPinned(yr)

        if (currentTag == yr.item.tag) {
            localTabBar.post {
                localTabBar.selectChipByTag(yr.item.tag, false)
            }
        }
    }

    /**
     * Inserts chip and page at the same index, so chip and page positions stay paired.
     */
    private fun addPinnedTab(yr: TabInfo, index: Int) {
        addTabChip(tab = yr, index = index)
        tabListener?.addPage(yr, index)
    }

    /**
     * Registers this controller for selection callbacks and gives the layout the fragment's view
     * lifecycle owner. That owner is what registerObservers later uses to launch the tab list flow
     * collection, so it must be set first.
     */
    fun attachTabLayout() {
        activeTabLayout?.also {
            it.setOnChipTabSelectListener(this)
            it.setViewTreeLifecycleOwner(parentFragment.viewLifecycleOwner)
        }
        registerObservers()
    }

    /**
     * On tablets, the binding layout becomes the only bar: the top bar chip layout is hidden and
     * tabLayout is nulled, so activeTabLayout returns the binding layout. Elsewhere the top bar
     * layout is re-read and shown, and the binding layout is kept as a fallback that
     * activeTabLayout hides.
     */
    fun bindTabBarLayout(binding: ZmImTeamChatBinding) {
        if (ZmDeviceUtils.isTabletNew()) {
            tabBarLayoutFromBinding = binding.tabBarLayout
            teamChatBodyCompose.subPageData?.navigationItem?.topBar?.chipTabLayout?.also {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
            tabLayout = null
            return
        }

        tabLayout = teamChatBodyCompose.subPageData?.navigationItem?.topBar?.chipTabLayout?.also {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }
        tabBarLayoutFromBinding = binding.tabBarLayout
    }

    /**
     * The cast needs currentTag to be a String; the caller at the end of refreshChips checks that
     * before posting.
     */
    private fun selectCurrentTag(localTabBar: ZMPrismChipTabLayout) {
        localTabBar.selectChipByTag(currentTag as String)
    }

    /**
     * Collects tab list update events and asks the body to refresh its tabs, unless the update
     * sets skipRefresh.
     */
    private inner class TabListFlowCollector(
        private val controller: IMTabBarController
    ) : FlowCollector<TabListUpdate> {
        override suspend fun emit(value: TabListUpdate) {
            handleTabListUpdate(value)
        }
        private suspend fun handleTabListUpdate(f: TabListUpdate) {
            Logger2.e(LOG_TAG, "[notifyTabListUpdate\$withResumed] refresh tab bar.")
            if (!f.skipRefresh) {
                controller.teamChatBodyCompose.refreshTabs()
            }
        }
    }

    /**
     * Sets the "All" chip's badge and mirrors it onto the "teamchat" navigation item's badge. With
     * showNumber, the chip shows a dot while the navigation item shows the number. Both counts are
     * at least 1: a badge count of 0 gives chip count 1 and navigation NUMBER 1.
     */
    private fun updateAllTabBadge(chip: ZMPrismChipTabLayout.TabChip, tab: TabInfo) {
        teamChatBodyCompose.navigationViewModel?.getItem("teamchat")?.badge?.let {
            Logger2.e(
                LOG_TAG,
                "[setChipBadgesForAllTab] Current Chat Badge: " + "badge count=" + it.count + ", badge type=" + it.style
            )
        } ?: Logger2.i(
            LOG_TAG,
            "[setChipBadgesForAllTab] cannot find out that teamchat item tab."
        )

        Logger2.e(
            LOG_TAG,
            "[setChipBadgesForAllTab] New Chat Badge: " + "badge count=" + tab.item.badge.count + ", badge type=" + tab.item
                .badge.style
        )

        if (tab.item.badge.showNumber) {
            // convert to dot style if too long

            chip.badgeStyle = NotifierBadgeStyle.DOT
            chip.badgeCount =
                maxOf(
                    tab.item.badge.count, 1
                )
            teamChatBodyCompose.navigationViewModel?.getItem("teamchat")?.badge?.let {
                // Writes to the navigation badge only when its style or count differs, skipping
                // redundant updates.
                if (it.style != NotifierBadgeStyle.NUMBER || it.count != chip.badgeCount) {
                    it.style = NotifierBadgeStyle.NUMBER
                    it.count = chip.badgeCount
                }
            }
        } else if (tab.item.badge.showDot) {
            chip.badgeStyle = NotifierBadgeStyle.DOT
            chip.badgeCount =
                maxOf(
                    tab.item.badge.count, 1
                )
            teamChatBodyCompose.navigationViewModel?.getItem("teamchat")?.badge?.let {
                if (it.style != NotifierBadgeStyle.DOT || it.count != chip.badgeCount) {
                    it.style = NotifierBadgeStyle.DOT
                    it.count = chip.badgeCount
                }
            }
        } else {
            // With neither number nor dot, the chip's count is zeroed and its badgeOptions are
            // dropped, and the navigation badge follows with NONE and 0.
            chip.badgeStyle = NotifierBadgeStyle.NONE
            chip.badgeCount = 0
            chip.badgeOptions = null
            teamChatBodyCompose.navigationViewModel?.getItem("teamchat")?.badge?.let {
                if (it.style != NotifierBadgeStyle.NONE || it.count != chip.badgeCount) {
                    it.style = NotifierBadgeStyle.NONE
                    it.count = chip.badgeCount
                }
            }
        }
    }

    /**
     * Removes the chip with this tag together with the page at the same index. It does nothing
     * when the tag has no chip. It is used by the deferred removal queued in refreshChips.
     */
    private fun removeTagChip(
        localTabBar: ZMPrismChipTabLayout,
        tag: Any?,
    ) {
        val index = localTabBar.indexOfTag(tag)
        if (index > -1) {
            Logger2.i(
                LOG_TAG,
                "[refreshChips\$run] remove tab[$tag]," + "position[$index]"
            )
            removeChipAt(index, ::noOpAction)
            tabListener?.removePage(null, index)
        }
    }

    private fun noOpAction() {}

    /**
     * Appends a chip at the end, with its title from titleRes and its badge from applyTabBadge. No
     * badge observer is attached.
     */
    private fun addChip(tab: TabInfo) {
        activeTabLayout?.also {
            val chip = ZMPrismChipTabLayout.TabChip(mContext.getString(tab.item.titleRes))
            applyTabBadge(chip, tab)
            chip.tag = tab.item.tag
            it.addChip(chip)
        }
    }

    private fun isTabBeforeAll(tab: String): Boolean {
        activeTabLayout?.also {
            val allTabIndex = it.chips.indexOfFirst { item ->
                item.tag == "All"
            }
            activeTabLayout?.let {
                val tabIndex = it.chips.indexOfFirst { item ->
                    item.tag == tab
                }
                return tabIndex > -1 && tabIndex < allTabIndex
            }
            return false
        }
        return false
    }

    /**
     * Refreshes one chip's badge. The "All" chip goes through updateAllTabBadge so the navigation
     * item follows; other chips use applyTabBadge. A tab without a chip is ignored.
     */
    private fun updateChipBadgeForTab(tab: TabInfo) {
        val localTab = activeTabLayout ?: return
        val index = localTab.indexOfTag(tab.item.tag)
        if (index > -1) {
            if (tab.item.tag == "All") {
                updateAllTabBadge(
                    localTab.chips[index],
                    tab
                )
            } else {
                applyTabBadge(localTab.chips[index], tab)
            }
        }
    }

    /**
     * Also returns true when tab is null and no String tag is selected.
     */
    fun isSelectedTag(tab: String?): Boolean = tab == getSelectedTag()

    /**
     * Builds a chip and inserts it through ChipLayoutHelper. An index of -1 means append: with 3
     * chips, tabIndex becomes 3. A supplied onSetBadgeStyle replaces applyTabBadge, as setTabs
     * does for "All".
     */
    private fun addTabChip(
        tab: TabInfo,
        index: Int = -1,
        onAddBlock: (() -> Unit)? = null,
        onSetBadgeStyle: ((ZMPrismChipTabLayout.TabChip, TabInfo) -> Unit)? = null,
        onBadgeChangeObserver: BadgeChangeObserver? = null
    ) {
        if (activeTabLayout == null) {
            return
        }
        val localTab = activeTabLayout!!
        val tabIndex = if (index == -1) {
            localTab.chips.size
        } else {
            index
        }
        if (tabIndex >= 0 && tabIndex < localTab.chips.size || tabIndex <= localTab.chips.size) {
            val chip = ZMPrismChipTabLayout.TabChip(mContext.getString(tab.item.titleRes))
            onSetBadgeStyle?.invoke(chip, tab) ?: applyTabBadge(chip, tab)
            chip.tag = tab.item.tag
            ChipLayoutHelper.addChip(localTab, chip, tabIndex, onBadgeChangeObserver)
        } else {
            throw IndexOutOfBoundsException("$tabIndex out of bound(${localTab.chips.indices})")
        }
    }

    /**
     * Removes the chip at the index, then runs the optional callback. Both steps are skipped when
     * no layout is active.
     */
    private fun removeChipAt(index: Int, onRemoveBlock: (() -> Unit)? = null) {
        activeTabLayout?.also {
            it.removeChipAt(index)
            onRemoveBlock?.invoke()
        }
    }

    /**
     * Updates the badge of the chip whose tag matches [unreadCountInfo].
     * */
    private fun updateUnreadBadge(unreadCountInfo: UnreadCountInfo) {
        // The "All" chip shows a dot holding the unread count whenever anything is unread, and the
        // navigation item is set to NUMBER style. Other chips show a number for unread messages.
        // With no unread count they subtract readCount, or else fall back to the hasUnread flag.
        activeTabLayout?.also { tabView ->
            val chip =
                tabView.findChipByTag(unreadCountInfo.tag) ?: run {
                    Logger2.i(
                        LOG_TAG,
                        "[updateChipBadge] there is no tab chip[${unreadCountInfo.tag}] displaying."
                    )
                    return
                }
            if (unreadCountInfo.tag == "All") {
                if (unreadCountInfo.unreadCount > 0 || unreadCountInfo.hasUnread) {
                    chip.badgeStyle = NotifierBadgeStyle.DOT
                    chip.badgeCount = unreadCountInfo.unreadCount
                    teamChatBodyCompose.navigationViewModel?.getItem("teamchat")?.badge?.let {
                        // Skips writing when the count already matches, so an equal count leaves
                        // the style as it is.
                        if (it.count != unreadCountInfo.unreadCount) {
                            it.style = NotifierBadgeStyle.NUMBER
                            it.count = unreadCountInfo.unreadCount
                        }
                    }
                } else {
                    chip.badgeStyle = NotifierBadgeStyle.NONE
                    teamChatBodyCompose.navigationViewModel?.getItem("teamchat")?.badge?.let {
                        if (it.count != unreadCountInfo.unreadCount) {
                            it.style = NotifierBadgeStyle.NUMBER
                            it.count = 0
                        }
                    }
                }
            } else {
                // Example: a chip showing 5 that receives readCount 2 drops to 3; receiving
                // readCount 5 or more clears the badge.
                if (unreadCountInfo.unreadCount > 0) {
                    chip.badgeStyle = NotifierBadgeStyle.NUMBER
                    chip.maxBadgeCount = maxBadgeCount
                    chip.badgeCount = unreadCountInfo.unreadCount
                } else {
                    if (unreadCountInfo.readCount > 0) {
                        if (chip.badgeCount > unreadCountInfo.readCount) {
                            chip.badgeStyle = NotifierBadgeStyle.NUMBER
                            chip.badgeCount = chip.badgeCount - unreadCountInfo.readCount
                        } else {
                            chip.badgeStyle = NotifierBadgeStyle.NONE
                            chip.badgeCount = 0
                        }
                    } else {
                        // Changes the chip only on a style change, so a dot already showing keeps
                        // its count.
                        if (unreadCountInfo.hasUnread && chip.badgeStyle != NotifierBadgeStyle.DOT) {
                            chip.badgeStyle = NotifierBadgeStyle.DOT
                            chip.maxBadgeCount = maxBadgeCount
                            chip.badgeCount = 1
                        }
                        if (!unreadCountInfo.hasUnread && chip.badgeStyle != NotifierBadgeStyle.NONE) {
                            chip.badgeStyle = NotifierBadgeStyle.NONE
                            chip.badgeCount = 0
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the badge on a trailing "More" chip using the given tab. When the last chip is
     * something else, the tab is appended as a new chip and page. A null tab or an empty layout
     * does nothing beyond a log.
     */
    private fun updateMoreTab(tab: TabInfo?) {
        val localTab = activeTabLayout ?: return
        tab ?: return
        val lastChip = localTab.chips.lastOrNull()
        if (lastChip == null) {
            Logger2.i(LOG_TAG, "[updateMoreTab] tab chips has no any chip.")
        } else if (lastChip.tag == "More") {
            applyTabBadge(lastChip, tab)
        } else {
            Logger2.i(LOG_TAG, "[updateMoreTab] lack of more rab, so complete the missing tab.")
            addTabChip(tab, localTab.chips.size)
            // The chip was just appended, so chips.size - 1 is its index, and the page is added at
            // the same position.
            tabListener?.addPage(tab, localTab.chips.size - 1)
        }
    }

    // Defers the navigation until the chips have been created.
    private fun onPageLocatorChanged(localTabBar: ZMPrismChipTabLayout, rp: ChatListRequest) {
        // With no chips yet, the request is kept in pendingNavigation and retried after 1500 ms.
        // Once chips exist, it is dispatched at once through a post.
        val location = DelayedNavigation(rp)
        if (localTabBar.chips.isEmpty()) {
            pendingNavigation = location
            localTabBar.removeCallbacks(location)
            localTabBar.postDelayed(location, 1500)
            return
        }
        location.run()
    }

    private fun createBadgeObserver(): BadgeChangeObserver {
        return BadgeChangeObserver { _, _, _ -> }
    }

    /**
     * Sets a chip's badge from the tab's flags. Number and dot styles cap the shown value with
     * maxBadgeCount, and a dot with count 0 is given count 1.
     */
    private fun applyTabBadge(
        chip: ZMPrismChipTabLayout.TabChip,
        tab: TabInfo,
    ) {
        if (tab.item.badge.showNumber) {
            chip.badgeStyle = NotifierBadgeStyle.NUMBER
            chip.maxBadgeCount = maxBadgeCount
            chip.badgeCount = tab.item.badge.count
        } else if (tab.item.badge.showDot) {
            chip.badgeStyle = NotifierBadgeStyle.DOT
            chip.maxBadgeCount = maxBadgeCount
            chip.badgeCount = if (tab.item.badge.count > 0) tab.item.badge.count else 1
        } else {
            chip.badgeStyle = NotifierBadgeStyle.NONE
            chip.badgeCount = 0
            chip.badgeOptions = null
        }
    }

    /**
     * Rebuilds every chip from the list, with pinned tabs moved to the front in their original
     * order. Example: [A, B(p), C, D(p)] becomes [B, A, C, D] and then [B, D, A, C]. Each move
     * only reorders items before originIndex, so removeAt(originIndex) always takes the same tab
     * as tabsList[originIndex].
     */
    private fun setTabs(
        tabsList: List<TabInfo>,
        onClearBlock: () -> Unit,
    ): List<TabInfo> {
        val localTabBar = activeTabLayout ?: return emptyList()
        val enabledTabs = tabsList.toMutableList()
        // An empty list leaves the existing chips and pages untouched.
        if (enabledTabs.isEmpty()) {
            Logger2.e(LOG_TAG, "[setTabs] enabled tabs is empty.")
            return enabledTabs
        }
        var startIndex = 0
        tabsList.forEachIndexed { originIndex, tabInfo ->
            if (tabInfo.isPinned) {
                if (originIndex != startIndex) {
                    enabledTabs.add(startIndex, enabledTabs.removeAt(originIndex))
                }
                startIndex++
            }
        }
        Logger2.i(LOG_TAG, "[setTabs] starts to set tabs: ${enabledTabs.joinToString(",") { it.item.tag }}")
        // Chips and pages are both emptied before re-adding, so the indexes of the returned list
        // match chip and page positions.
        localTabBar.removeAllChips()
        onClearBlock()
        var autoAdjustCurrentIndex = true
        // "All" is added through addTabChip with the badge path that also updates the navigation
        // item, and it gets the badge observer. Every other tab is appended through addChip.
        enabledTabs.forEachIndexed { index, yr ->
            if (yr.item.tag == "All") {
                addTabChip(
                    yr,
                    onSetBadgeStyle = { chip, tab -> updateAllTabBadge(chip, tab) },
                    onBadgeChangeObserver = badgeChangeObserver
                )
            } else {
                addChip(yr)
            }
            if (yr.shouldSelect && autoAdjustCurrentIndex) {
                localTabBar.selectChipAt(index)
                // if there is many tabs has the property "shouldSelect" is true,
                // we must set [autoAdjustCurrentIndex] to FALSE to prevent
                // the tab which is selected by last is gone.
                autoAdjustCurrentIndex = false
            }
        }
        Logger2.i(
            LOG_TAG,
            "[setTabs] now chips: ${localTabBar.chips.joinToString(",") { it.tag.toString() }}\""
        )
        // The caller adds pages in this order, so the returned list must match the chip order
        // built above.
        return enabledTabs
    }

    /**
     * Patches the existing chips instead of rebuilding them. Pinned tabs are moved to the front,
     * then "All" right after them. Chips after "All" are removed, except the current chip, "More"
     * and the last chip. The rest of the list is then re-added or badge-refreshed, and the last
     * tab goes to updateMoreTab. The selection is restored at the end.
     */
    private fun refreshChips(tabList: List<TabInfo>) {
        val localTab = activeTabLayout ?: return
        val enabledTabs = tabList.toMutableList()
        if (enabledTabs.isEmpty()) {
            Logger2.e(LOG_TAG, "[refreshChips] enabled tabs is empty.")
            return
        }
        Logger2.i(LOG_TAG, "[refreshChips] current chips: ${localTab.chips.joinToString(",") { it.tag.toString() }}")
        if (currentTag is String) {
            Logger2.i(
                LOG_TAG,
                "[refreshChips] curTag = ${currentTag as? String}"
            )
        }

        val allTabPos = localTab.indexOfTag("All")
        // Index of the current tab in the input order. It is corrected below only when a pinned
        // move changes it while "All" is at chip position 0.
        var currentTabIndex = enabledTabs.indexOfFirst { it.item.tag == currentTag }

        var startIndex = 0
        tabList.forEachIndexed { originIndex, tab ->
            if (tab.isPinned) {
                if (originIndex != startIndex) {
                    if (currentTag == tab.item.tag && allTabPos == 0) {
                        currentTabIndex = startIndex
                    }
                    enabledTabs.add(startIndex, enabledTabs.removeAt(originIndex))
                }
                startIndex++
            }
        }

        // Moves "All" to the first slot after the pinned tabs when it sits further back. Example:
        // with no pinned tabs, [X, All] becomes [All, X].
        for (originIndex in tabList.indices) {
            if (tabList[originIndex].item.tag == "All" && originIndex > startIndex) {
                enabledTabs.add(startIndex, enabledTabs.removeAt(originIndex))
                break
            }
        }

        Logger2.i(LOG_TAG, "[refreshChips] tabs = [${enabledTabs.joinToString(",") { it.item.tag }}]")

        // A current tab other than "All" or "More" that has left the list gets its chip removal
        // queued until the next unselect, so the selected chip is not removed now. For "All" or
        // "More", currentTabIndex is set to -1 so no insert is placed before it.
        val removeFirst: Boolean
        if (currentTag != "All" && currentTag != "More") {
            removeFirst = currentTabIndex < 0
        } else {
            removeFirst = false
            currentTabIndex = -1
        }

        if (removeFirst) {
            val runtime = currentTag
            pendingPinnedTasks.add(Runnable {
                removeTagChip(localTab, runtime)
            })
        }

        // Always keep "More" tab is always to the end. so skip check it.
        var noNeedRemovedIndex = allTabPos + 1
        // Trims the chips after "All" while more than one chip remains beyond the scan index.
        // "More" and the current chip are skipped, and the last chip is never examined. Example:
        // [P, All, X, Cur, Y, More] becomes [P, All, Cur, More]. Without an "All" chip, the scan
        // starts at index 0.
        while (localTab.chips.size > noNeedRemovedIndex + 1) {
            val chipTag = localTab.chips[noNeedRemovedIndex].tag
            if (chipTag == "More" || currentTag == chipTag) {
                noNeedRemovedIndex++
                continue
            }

            val yr = localTab.getChipAt(noNeedRemovedIndex)
            Logger2.i(LOG_TAG, "[refreshChips] remove tab[${yr?.tag}]")
            localTab.removeChipAt(noNeedRemovedIndex)
            // Each removed chip takes its page at the same index, keeping chip and page counts
            // equal for the next onTabListChanged check.
            tabListener?.removePage(null, noNeedRemovedIndex)
        }

        val lastTab = localTab.chips.lastOrNull()
        // The "More" tab is always the last item.
        // So set a variable to indicate if it exists and strip it from the list.
        val isMoreExisting = lastTab?.tag == "More"

        // Handles every tab except the last, which updateMoreTab handles below. With a single tab
        // the range 0..-1 is empty.
        for (index in 0..enabledTabs.size - 2) {
            val yr = enabledTabs[index]
            // The "All" chip gets a badge refresh when present. When missing, it is appended with
            // its page at the new last index, and coerceAtLeast(0) keeps that index from going
            // negative.
            if (yr.item.tag == "All") {
                Logger2.i(LOG_TAG, "[refreshChips] refresh all tab.")
                val pos = localTab.indexOfTag(yr.item.tag)
                if (pos > -1) {
                    updateAllTabBadge(
                        localTab.chips[pos],
                        yr
                    )
                } else {
                    Logger2.i(LOG_TAG, "[refreshChips] all tab's position = -1")
                    Logger2.i(
                        LOG_TAG,
                        "[refreshChips] re-add all tab, position = ${localTab.chips.size}"
                    )
                    // re-add "All" tab.
                    addChip(yr)
                    tabListener?.addPage(yr, (localTab.chips.size - 1).coerceAtLeast(0))
                }
            } else if (!yr.isPinned && yr.item.tag == currentTag) {
                Logger2.i(LOG_TAG, "[refreshChips] current tab tag[$currentTag]")
                // current tab
                val pos = localTab.indexOfTag(yr.item.tag)
                if (pos > -1) {
                    applyTabBadge(
                        localTab.chips[pos],
                        yr
                    )
                } else {
                    Logger2.i(LOG_TAG, "[refreshChips] $currentTag tab's position = -1")
                    // re-add current tab.
                    val oldTag = currentTag
                    Logger2.i(
                        LOG_TAG,
                        "[refreshChips] re-add curTag($oldTag) tab, position = ${localTab.chips.size}"
                    )
                    addChip(yr)
                    tabListener?.addPage(yr, (localTab.chips.size - 1).coerceAtLeast(0))
                }
            } else if (yr.isPinned) {
                Logger2.i(
                    LOG_TAG,
                    "[refreshChips] ready to bring tab[${yr.item.tag} to the front.]"
                )
                val pinnedTab = teamChatBodyCompose.tabViewModel.pinnedTabs.map { it.item.tag }
                // there is a feasible case that the tab which will be moved to the "Pinned" area
                // is locating before(or later) "More".
                val localPos = localTab.indexOfTag(yr.item.tag)
                if (pinnedTab.contains(yr.item.tag)) {
                    Logger2.i(
                        LOG_TAG,
                        "[refreshChips] tab[${yr.item.tag} has been pinned.]"
                    )
                    if (localPos > -1) {
                        applyTabBadge(
                            localTab.chips[localPos],
                            yr
                        )
                    } else {
                        val index = 0
                        Logger2.i(
                            LOG_TAG,
                            "[refreshChips] tab[${yr.item.tag} position = -1.]"
                        )
                        Logger2.i(
                            LOG_TAG,
                            "[refreshChips] re-pin tab[${yr.item.tag} position = $index.]"
                        )
                        addTabChip(yr, index)
                        tabListener?.addPage(yr, index)
                    }
                } else {
                    Logger2.i(
                        LOG_TAG,
                        "[refreshChips] start to pin tab[${yr.item.tag}.]",
                    )
                    if (localPos > -1) {
                        Logger2.i(
                            LOG_TAG,
                            "[refreshChips] not to pin but refresh tab[${yr.item.tag}].",
                        )
                        applyTabBadge(
                            localTab.chips[localPos],
                            yr
                        )
                    } else {
                        val index = 0
                        Logger2.i(
                            LOG_TAG,
                            "[refreshChips] pinned tab[${yr.item.tag}].",
                        )
                        addTabChip(yr, index)
                        tabListener?.addPage(yr, index)
                    }
                }
            } else {
                // Any other tab is inserted. When it comes before the current tab and the current
                // tab is after "All", it goes at chips.size - 2. Example: [All, Cur, More] gives
                // position 1, in front of Cur. Otherwise it goes before an existing "More", or at
                // the end.
                val addTabToFront = index < currentTabIndex && currentTabIndex > allTabPos
                val pos = if (addTabToFront) {
                    localTab.chips.size - 2
                } else if (isMoreExisting) {
                    localTab.chips.size - 1
                } else {
                    localTab.chips.size
                }
                Logger2.i(
                    LOG_TAG,
                    "[refreshChips] add tab[${yr.item.tag}, addedPosition = $pos.]",
                )
                addTabChip(yr, pos)
                tabListener?.addPage(yr, pos)
            }
        }

        // The last tab of the list becomes, or refreshes, the trailing "More" chip.
        updateMoreTab(enabledTabs.lastOrNull())

        // Restores the selection. A String currentTag that is not selected is reselected on a
        // later pass. Otherwise a chip index that differs from the pager's item is selected again,
        // and with no selection chip 0 is selected.
        if (currentTag is String && localTab.selectedChip?.tag != currentTag) {
            localTab.post { selectCurrentTag(localTab) }
        } else if (localTab.selectedIndex > -1 && localTab.selectedIndex != teamChatBodyCompose.pager?.currentItem) {
            Logger2.i(
                LOG_TAG,
                "[refreshChips] tab bar's selected index(${localTab.selectedIndex},${localTab.selectedChip?.tag}) is not equal to pager's index(${teamChatBodyCompose.pager?.currentItem}"
            )
            localTab.selectChipAt(localTab.selectedIndex)
        } else if (localTab.selectedIndex < 0) {
            localTab.selectChipAt(0)
        }

        Logger2.i(
            LOG_TAG,
            "[refreshChips] print chips: ${localTab.chips.joinToString(",") { it.tag.toString() }}"
        )
    }

    /**
     * TabLayout selecting listener
     * */

    override fun onSelect(chip: ZMPrismChipTabLayout.TabChip, parent: ZMPrismChipTabLayout) {
        // Records the move from the previous tag to this chip's tag. lastSelectedTag is the old
        // currentTag when that was a String, or else the new tag itself. Example: currentTag
        // "All", then X is selected, so lastSelectedTag is "All" and currentTag is X.
        val localTabBar = activeTabLayout ?: return
        if (!selectPending) {
            selectPending = true
        }
        lastSelectedTag = if (currentTag is String) currentTag else chip.tag
        currentTag = chip.tag
        // Unchecks the previous chip's view here, unless onUnselect is running and will do it
        // there.
        if (!unselectPending && lastSelectedTag != null && lastSelectedTag != currentTag) {
            val lastIndex = localTabBar.indexOfTag(lastSelectedTag)
            if (lastIndex > -1) {
                val lastChip = localTabBar.chips[lastIndex]
                (lastChip.viewReference?.get() as ChipItem?)?.setChecked(false)
            }
        }

        val indexTemp = parent.selectedIndex
        runIfIndexInRange(
            localTabBar.chips,
            indexTemp,
            { "[onSelect] out of the range of the tabsData: index=$indexTemp" },
            {
                Logger2.e(LOG_TAG, "[onSelect] pager number is not enough.")
            }) {
            // Forwarded only when the layout's selected index is within the chips. The cast
            // requires every chip tag to be a String.
            tabListener?.onTabSelected(chip, chip.tag as String, indexTemp, parent)
        }

        // The flag stays set until the queued work after this callback has run.
        localTabBar.post { selectPending = false }
    }

    /**
     * Queues the deferred pinned tasks to run after this callback. It then unchecks the chip at
     * lastSelectedTag's index, not the chip argument, and tells tabListener about that chip.
     */
    override fun onUnselect(chip: ZMPrismChipTabLayout.TabChip, parent: ZMPrismChipTabLayout) {
        val localTabBar = activeTabLayout ?: return
        if (!unselectPending) {
            unselectPending = true
        }

        localTabBar.post { traversalPendingPinnedTasks() }
        val indexTemp = localTabBar.indexOfTag(lastSelectedTag)
        val chips = localTabBar.chips
        runIfIndexInRange(chips, indexTemp, { "[onUnselect] out of the range of the tabsData: index=$indexTemp" }, {
            Logger2.e(
                LOG_TAG,
                "[onUnselect] pager number is not enough."
            )
        }) {
            val lastChip = chips[indexTemp]
            (lastChip.viewReference?.get() as ChipItem?)?.setChecked(false)
            tabListener?.onTabUnselected(lastChip, lastChip.tag as String, indexTemp, parent)
        }
        localTabBar.post { unselectPending = false }
    }

    /**
     * Saves only a String tag, so a non-String currentTag is not restored.
     */
    fun saveState(outState: Bundle) {
        Logger2.e(LOG_TAG, "[onSaveInstanceState] triggering state saving.")
        (currentTag as? String)?.also { outState.putString(KEY_CUR_ITEM_TAG, it) }
    }

    /**
     * A null bundle does nothing. Otherwise currentTag becomes the saved tag, or "" when it is
     * absent, and every chip is removed. With no chips, the next tab list emission takes the full
     * rebuild path and reselects that tag.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.also {
            currentTag = it.getString(KEY_CUR_ITEM_TAG, "")
            activeTabLayout?.removeAllChips()
            teamChatBodyCompose.subPageData?.also { subPageData ->
                subPageData.restoreTabs()
                subPageData.restorePages()
            }
        }
    }

    /**
     * Registers every stream against the layout active at this moment, and does nothing when none
     * is active. Most observers use the fragment's viewLifecycleOwner; itemReactions uses the
     * fragment itself.
     */
    private fun registerObservers() {
        val localTabBar = activeTabLayout ?: return
        teamChatBodyCompose.tabViewModel.tabListState.observeState(parentFragment.viewLifecycleOwner) {
            onSuccess { tabDataList: List<TabInfo> -> onTabListChanged(localTabBar, tabDataList) }
            onFailed { code: Int?, errorMsg: String?, throwable: Throwable? ->
                onFlowFailed(code, errorMsg, throwable)
            }
        }
        teamChatBodyCompose.tabViewModel.pinTabEvent.observeState(parentFragment.viewLifecycleOwner) {
            onSuccess { pinTab: TabInfo -> onPinTab(localTabBar, pinTab) }
        }
        teamChatBodyCompose.tabViewModel.unpinTabEvent.observeState(parentFragment.viewLifecycleOwner) {
            onSuccess { unPinTab: TabInfo -> onUnpinTab(localTabBar, unPinTab) }
        }

        // Collects on the layout's view tree lifecycle scope, which attachTabLayout sets just
        // before calling this. The launch ends without collecting when the sub page or its view
        // model has no event flow.
        localTabBar.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            (teamChatBodyCompose.subPageData?.chatSubfragmentViewModel?.tabListUpdateEvent ?: return@launch)
                .collect(TabListFlowCollector(this@IMTabBarController))
        }

        teamChatBodyCompose.subPageData?.gotoTabEvent?.observe(parentFragment.viewLifecycleOwner) { event ->
            onGotoTab(localTabBar, event)
        }
        teamChatBodyCompose.tabViewModel.tabsBadgeState.observeState(parentFragment.viewLifecycleOwner) {
            onSuccess { tabs: List<TabInfo> ->
                tabs.forEach { updateChipBadgeForTab(it) }
            }
        }
        teamChatBodyCompose.subPageData?.unreadCountInfo?.observe(parentFragment.viewLifecycleOwner) {
            updateUnreadBadge(it)
        }
        teamChatBodyCompose.subPageData?.itemReactions?.observe(parentFragment) {
            updateChipBadgeFromSessions(it)
        }
        teamChatBodyCompose.tabViewModel.tabBadgeState.observeState(parentFragment.viewLifecycleOwner) {
            onSuccess { tab: TabInfo -> updateChipBadgeForTab(tab) }
        }

        teamChatBodyCompose.subPageData?.pageLocator?.observe(parentFragment.viewLifecycleOwner) {
            onPageLocatorChanged(localTabBar, it)
        }
    }

    /**
     * Runs every queued task in insertion order, then empties the queue. It is posted from
     * onUnselect.
     */
    private fun traversalPendingPinnedTasks() {
        Logger2.i(LOG_TAG, "[traversalPendingPinnedTabTask] pending task size = ${pendingPinnedTasks.size}")
        pendingPinnedTasks.forEach(Runnable::run)
        pendingPinnedTasks.clear()
    }

    /**
     * Runs the tasks queued while tabs were refreshing, in insertion order, then empties the
     * queue. It is called after an in-place refresh.
     */
    private fun traversalPendingTasks() {
        Logger2.i(
            LOG_TAG, "[traversalPendingTask] pending task size = ${pendingTasks.size}"
        )
        pendingTasks.forEach(Runnable::run)
        pendingTasks.clear()
    }
}
