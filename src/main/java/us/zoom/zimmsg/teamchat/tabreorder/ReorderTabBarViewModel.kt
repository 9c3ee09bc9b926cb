/*
 * Turns tab configuration lists from a TabService into a list of TabGroup for a tab-reorder
 * screen, putting each tab in either the first group (tab bar) or the last group (more category),
 * and writes edited orders back. Remote lists arrive through a collector that loadTabs starts once
 * and are emitted on remoteTabs. Customized or default lists are read by getCustomizeTabList,
 * which sidebar notifications also trigger, and by resetToDefault, and are emitted on tabUpdates.
 * Writes from saveTabOrder and updateTabList pass through normalizeTabOrder, and all paths share
 * one lazily built TabService.
 */
package us.zoom.zimmsg.teamchat.tabreorder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.IMProtos
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerUiManager
import us.zoom.proguard.TabConfig
import us.zoom.proguard.TabGroup
import us.zoom.proguard.TabIconMapper
import us.zoom.proguard.TabInfo
import us.zoom.proguard.TabListChecks
import us.zoom.proguard.TabListUtils
import us.zoom.proguard.TabService
import us.zoom.proguard.TabServiceFactory
import us.zoom.proguard.VendorNames
import us.zoom.proguard.ZmTab
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zimmsg.teamchat.tab.def.TabGroups
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener

class ReorderTabBarViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The service is built on first use and is handed viewModelScope, whose lifetime ends when the
     * ViewModel is cleared.
     */
    private val tabServiceLazy: Lazy<TabService> = lazy { TabServiceFactory().create(viewModelScope) }
    /**
     * Both accessors return the same lazy instance, so every read and write in this class goes to
     * one TabService.
     */
    private fun resolveTabService(): TabService = getTabService()

    private fun getTabService(): TabService {
        return tabServiceLazy.value
    }


    /**
     * Default MutableSharedFlow has no replay, so groups emitted while nothing collects are
     * dropped rather than kept for a later subscriber; tabUpdates is fed by getCustomizeTabList
     * and resetToDefault, remoteTabs by the collector in registerObservers.
     */
    val tabUpdates = MutableSharedFlow<List<TabGroup>>()
    val remoteTabs = MutableSharedFlow<List<TabGroup>>()

    /**
     * Used only by getCustomizeTabList: updating covers a refresh in progress, delaying the
     * one-second cool-down after a refresh emits.
     */
    private var updating = AtomicBoolean(false)
    private var delaying = AtomicBoolean(false)

    /**
     * Set after the collector is launched, not after it first receives data, so a second loadTabs
     * call never starts a second collector.
     */
    private var hasListenerRegistered = false

    private val sidebarListener = object : SimpleZoomMessengerUIListener() {

        // Receive the changed tab bar information
        override fun Notify_SidebarOptionUpdate(param: IMProtos.SidebarSettingInfoPara) {
            handleSidebarUpdate(param)
        }
    }

    /**
     * Paired with removal in onCleared so the listener does not outlive the ViewModel.
     */
    init {
        MessengerUiManager.getInstance().addListener(sidebarListener)
    }

    override fun onCleared() {
        MessengerUiManager.getInstance().removeListener(sidebarListener)
    }

    /**
     * Collection is launched before the fetch is requested; later calls only repeat the fetch.
     */
    fun loadTabs() {
        registerObservers()

        resolveTabService().fetchRemoteTabList()
    }

    /**
     * Used to register any necessary observers for the ViewModel.
     */
    private fun registerObservers() {

        if (hasListenerRegistered) return

        Logger2.e(TAG, "[registerObservers] starts to register observers.")
        viewModelScope.launch {
            resolveTabService().getRemoteTabList().collect { remoteTabs ->
                val result: List<TabConfig>? = remoteTabs

                // A null or empty remote list emits nothing, so remoteTabs collectors keep their
                // previous groups.
                if (result.isNullOrEmpty()) {
                    Logger2.e(TAG, "[tabService_remoteTabList] remote tab is null.")
                    return@collect
                }

                val sortedResult = TabListUtils.sortTabs(result.toMutableList())

                // Each refresh builds its TabInfo objects against fresh copies of the two category
                // groups.
                val moreTabCategory = TabGroups.getMoreCategory().copy()
                val tabBarCategory = TabGroups.getTabBarGroup().copy()

                val tabBarList = sortedResult.map { tabConfig ->
                    val tabEnum: MMCLTabItemDef? = MMCLTabItemDef.fromKey(tabConfig.key)
                    val tab: ZmTab? = tabEnum?.tab

                    // The "All" tab and keys with no known tab are dropped here; "All" is added
                    // back only on save, by normalizeTabOrder.
                    if (tabConfig.key == "All" || tab == null) {
                        return@map null
                    }

                    // tabBarSetting 1 goes to the tab bar and 0 to the more category; any other
                    // value drops the tab from both lists. Example: A(ordinal 2, setting 1),
                    // B(ordinal 1, setting 0) gives tab bar [A] and more [B].
                    if (tabConfig.tabBarSetting == 1)
                        TabInfo(
                            group = tabBarCategory,
                            tab = tab,
                            rank = tabConfig.ordinal.toInt(),
                            false,
                            false,
                            icon = TabIconMapper.getIcon(tabConfig.key)
                        ) else {
                        return@map null
                    }

                }.filterNotNull().sortedBy {
                    it.rank
                }

                val moreCategoryList = sortedResult.map { tabConfig ->
                    val tabEnum = MMCLTabItemDef.fromKey(tabConfig.key)
                    val tab: ZmTab? = tabEnum?.tab

                    if (tabConfig.key == "All" || tab == null) {
                        return@map null
                    }

                    if (tabConfig.tabBarSetting == 0) {
                        TabInfo(
                            group = moreTabCategory,
                            tab = tab,
                            rank = tabConfig.ordinal.toInt(),
                            false,
                            false,
                            icon = TabIconMapper.getIcon(tabConfig.key),
                        )
                    } else {
                        return@map null
                    }
                }.filterNotNull().sortedBy {
                    it.rank
                }

                val tabGroups = TabGroups.createDefaultTabGroups()

                TabGroups.apply {
                    // Only tabGroups itself is emitted below, not the value these helpers return.
                    addTabsToLastGroup(addTabsToFirstGroup(tabGroups, tabBarList), moreCategoryList)
                }

                this@ReorderTabBarViewModel.remoteTabs.emit(tabGroups)
            }
        }

        hasListenerRegistered = true
    }

    fun saveTabOrder(tabList: List<TabInfo>) {

        // An empty list is logged and nothing is written.
        if (tabList.isEmpty()) {
            Logger2.e(TAG, "[reorderTabBar] result list is empty.")
            return
        }

        viewModelScope.launch {

            resolveTabService().updateTabList(normalizeTabOrder(tabList.map {
                // A tab key with no vendor name makes error() throw inside the launched coroutine,
                // and no update for the list is sent.
                val key = VendorNames.getVendorName(it.tab.key)
                    ?: error("There is no any vendor name matched with ${it.tab.key}.")

                // Rank becomes the ordinal and the group id decides the tabBarSetting, so moving a
                // tab between groups changes where it is stored.
                TabConfig(
                    key = key,
                    ordinal = it.rank.toLong(),
                    tabBarSetting = VendorNames.getTabBarSetting(it.group.id)
                )
            }.toMutableList()))
        }
    }

    /**
     * Unlike saveTabOrder, runs synchronously and stores raw tab keys without vendor-name mapping;
     * groups whose id is neither "tabBar" nor "moreCategory" contribute no configs.
     */
    fun updateTabList(tabs: List<TabGroup>) {

        Logger2.e(TAG, "[updateTabList] starts.")

        val res = tabs.flatMap { tabGroup ->
            if (tabGroup.id == "tabBar") {
                tabGroup.tabs.mapNotNull {
                    TabConfig(
                        key = it.tab.key,
                        ordinal = it.rank.toLong(),
                        tabBarSetting = 1
                    )
                }
            } else if (tabGroup.id == "moreCategory") {
                tabGroup.tabs.mapNotNull {
                    TabConfig(
                        key = it.tab.key,
                        ordinal = it.rank.toLong(),
                        tabBarSetting = 0
                    )
                }
            } else {
                emptyList()
            }
        }.toMutableList()

        // With no tabs in either known group, the service is not called.
        if (res.isEmpty()) return

        // The update call is made inside the log message, so removing this log line would also
        // remove the write.
        Logger2.e(TAG, "[updateTabList] update result=${resolveTabService().updateTabList(normalizeTabOrder(res))}")
    }

    private fun handleSidebarUpdate(param: IMProtos.SidebarSettingInfoPara) {

        Logger2.e(TAG, "[notify_SidebarOptionUpdate] try to update the list.")

        // Only update types 0 and 1 trigger a refresh; every other type is ignored after logging.
        if (param.updateType != 0 &&
            param.updateType != 1
        ) {
            return
        }

        getCustomizeTabList()
    }

    /**
     * countForGettingData is only logged.
     */
    fun getCustomizeTabList(countForGettingData: Int = 0) {
        Logger2.e(TAG, "[getCustomizeTabList] starts $countForGettingData count.")

        viewModelScope.launch {

            // Wait once if a previous refresh is still in progress.
            if (delaying.get() || updating.get()) {
                delay(DELAY_MILLIS)
            }

            updating.set(true)

            // Prepare the data
            val customizedList = resolveTabService().getCustomizedTabList()
            // An empty or missing customized list falls back to the default list.
            val tabList = if (TabListChecks.hasItems(customizedList)) {
                customizedList!!.also {
                    Logger2.e(
                        TAG,
                        "[getCustomizeTabList] list=${
                            it.joinToString(",") {
                                "${it.key}:${it.tabBarSetting}"
                            }
                        }"
                    )
                }
            } else {
                resolveTabService().getDefaultTabList()
            }

            // "All" is removed after sorting, so the per-tab checks below only need to skip keys
            // with no known tab.
            val sortedResult = TabListUtils.sortTabs(tabList.toMutableList()).also {
                // Remove the "All" tab.
                it.removeIf {
                    it.key == "All"
                }
            }

            val moreTabCategory = TabGroups.getMoreCategory().copy()
            val tabBarCategory = TabGroups.getTabBarGroup().copy()

            val tabBarList = sortedResult.map { tabConfig ->
                val model: MMCLTabItemDef? = MMCLTabItemDef.fromKey(tabConfig.key)
                val tab: ZmTab? = model?.tab

                if (tab == null) {
                    return@map null
                }

                if (tabConfig.tabBarSetting == 1) {
                    TabInfo(
                        group = tabBarCategory,
                        tab = tab,
                        rank = tabConfig.ordinal.toInt(),
                        false,
                        false,
                        icon = TabIconMapper.getIcon(tabConfig.key)
                    )
                } else {
                    return@map null
                }
            }.filterNotNull().sortedBy {
                it.rank
            }

            val moreCategoryList = sortedResult.map { tabConfig ->

                val model: MMCLTabItemDef? = MMCLTabItemDef.fromKey(tabConfig.key)
                val tab: ZmTab? = model?.tab

                if (tab == null) {
                    return@map null
                }

                if (tabConfig.tabBarSetting == 0) {
                    TabInfo(
                        group = moreTabCategory,
                        tab = tab,
                        rank = tabConfig.ordinal.toInt(),
                        false,
                        false,
                        icon = TabIconMapper.getIcon(tabConfig.key),
                    )
                } else {
                    return@map null
                }
            }.filterNotNull().sortedBy {
                it.rank
            }

            val tabGroups = TabGroups.createDefaultTabGroups()

            TabGroups.apply {
                addTabsToLastGroup(addTabsToFirstGroup(tabGroups, tabBarList), moreCategoryList)
            }

            // Returning here skips the reset below, leaving updating true so later refreshes take
            // the one-off wait.
            if (tabGroups.isEmpty()) return@launch
            tabUpdates.emit(tabGroups)

            updating.set(false)

            // Keeps delaying true for one second after emitting, so a notification arriving in
            // that window waits before refreshing.
            delaying.set(true)
            delay(DELAY_MILLIS)
            delaying.set(false)
        }
    }

    /**
     * Rebuilds groups from the default list and emits them on tabUpdates without saving; it does
     * not touch the refresh flags.
     */
    fun resetToDefault() {
        Logger2.e(TAG, "[resetToDefault] starts.")
        viewModelScope.launch {

            // Remove the "All" tab.
            val sortedResult = TabListUtils.sortTabs(resolveTabService().getDefaultTabList().toMutableList()).also {
                it.removeIf {
                    it.key == "All"
                }
            }

            val moreTabCategory = TabGroups.getMoreCategory().copy()
            val tabBarCategory = TabGroups.getTabBarGroup().copy()

            val tabBarList = sortedResult.map { tabConfig ->
                val model: MMCLTabItemDef? = MMCLTabItemDef.fromKey(tabConfig.key)
                val tab: ZmTab? = model?.tab

                if (tab == null) {
                    return@map null
                }

                if (tabConfig.tabBarSetting == 1) {
                    TabInfo(
                        group = tabBarCategory,
                        tab = tab,
                        rank = tabConfig.ordinal.toInt(),
                        false,
                        false,
                        icon = TabIconMapper.getIcon(tabConfig.key),
                    )
                } else {
                    return@map null
                }
            }.filterNotNull().sortedBy {
                it.rank
            }

            val moreCategoryList = sortedResult.map { tabConfig ->
                val model: MMCLTabItemDef? = MMCLTabItemDef.fromKey(tabConfig.key)
                val tab: ZmTab? = model?.tab

                if (tab == null) {
                    return@map null
                }

                if (tabConfig.tabBarSetting == 0) {
                    TabInfo(
                        group = moreTabCategory,
                        tab = tab,
                        rank = tabConfig.ordinal.toInt(),
                        false,
                        false,
                        icon = TabIconMapper.getIcon(tabConfig.key),
                    )
                } else {
                    return@map null
                }
            }.filterNotNull().sortedBy {
                it.rank
            }

            val tabGroups = TabGroups.createDefaultTabGroups()

            TabGroups.apply {
                addTabsToLastGroup(addTabsToFirstGroup(tabGroups, tabBarList), moreCategoryList)
            }

            // Empty groups are logged and not emitted, so collectors keep the current layout.
            if (tabGroups.isEmpty()) {
                Logger2.e(TAG, "[resetToDefault] tab list is null.")
                return@launch
            }
            tabUpdates.emit(tabGroups)
        }
    }

    /**
     * Makes sure that "All" is in the first place and stays in the tab bar.
     * If "All" is missing, it is added and all tabs are renumbered by their positions.
     */
    private fun normalizeTabOrder(tabList: MutableList<TabConfig>): List<TabConfig> {

        // Example with "All" present: [A(0), B(1), All(2)] sets All to the tab bar, gives A
        // ordinal 2, moves All to index 0 with ordinal 0, and returns [All(0), A(2), B(1)]; B
        // keeps its ordinal.
        if (TabListUtils.containsKey(tabList, "All")) {

            val indexOfTheFormerAllTab = tabList.indexOfFirst { it.key == "All" }

            // Keep the "All" tab in the tab bar.
            if (indexOfTheFormerAllTab > -1) {
                // Mutates the config in place, so the caller's TabConfig objects change too.
                tabList[indexOfTheFormerAllTab].tabBarSetting = 1
            }

            // When "All" is already first, every ordinal is left as passed in.
            if (indexOfTheFormerAllTab > -1 && indexOfTheFormerAllTab != 0) {
                // Swap the "All" tab with the first tab.
                val formerAllTab = tabList.first().apply {
                    ordinal = indexOfTheFormerAllTab.toLong()
                }

                // Always 0, since formerAllTab is the first element.
                val indexOfTheFirstTab = tabList.indexOf(formerAllTab)
                val allTab = tabList.removeAt(indexOfTheFormerAllTab).apply {
                    ordinal = 0
                }

                tabList.add(indexOfTheFirstTab, allTab)
            }
        } else {
            // Example with "All" missing: [A(5), B(7)] becomes [All(0), A(1), B(2)], replacing
            // every ordinal with its list position.
            tabList.add(0, TabConfig("All", 0, 1))

            // Refresh their orders
            tabList.forEachIndexed { index, wr ->
                wr.ordinal = index.toLong()
            }
        }

        return tabList
    }

    companion object {
        private const val TAG = "ReorderTabBarViewModel"

        /**
         * Serves both as the one-off wait before a refresh and as the cool-down after one.
         */
        private const val DELAY_MILLIS = 1000L
    }
}
