package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zimmsg.teamchat.tab.def.addTabByKeyToFirstGroup
import us.zoom.zimmsg.teamchat.tab.def.createDefaultTabGroups
import us.zoom.zimmsg.teamchat.tab.def.createMoreTab
import us.zoom.zimmsg.teamchat.tab.def.getDefaultTabKeys

/**
 * The tabs of the team-chat tab bar: All, the default tabs, then More; pinned tabs stand first. Its flows
 * tell the tab bar the tab list, pins and badges.
 */
class TeamChatTabViewModel : ViewModel() {
    private val _tabListState = MutableSharedFlow<UiState<List<TabInfo>>>(replay = 1)
    private val _pinTabEvent = MutableSharedFlow<UiState<TabInfo>>(extraBufferCapacity = 8)
    private val _unpinTabEvent = MutableSharedFlow<UiState<TabInfo>>(extraBufferCapacity = 8)
    private val _tabsBadgeState = MutableSharedFlow<UiState<List<TabInfo>>>(extraBufferCapacity = 8)
    private val _tabBadgeState = MutableSharedFlow<UiState<TabInfo>>(extraBufferCapacity = 8)

    val tabListState: SharedFlow<UiState<List<TabInfo>>> get() = _tabListState
    val pinTabEvent: SharedFlow<UiState<TabInfo>> get() = _pinTabEvent
    val unpinTabEvent: SharedFlow<UiState<TabInfo>> get() = _unpinTabEvent
    val tabsBadgeState: SharedFlow<UiState<List<TabInfo>>> get() = _tabsBadgeState
    val tabBadgeState: SharedFlow<UiState<TabInfo>> get() = _tabBadgeState

    var tabs: List<TabInfo> = emptyList()
        private set

    val pinnedTabs: List<TabInfo> get() = tabs.filter { it.isPinned }

    /** Builds the tab list (keeping pins; the tab bar's tabs in the saved order, if one was saved) and hands it to the tab bar. */
    fun loadTabs() {
        val pinned = pinnedTabs.map { it.item.tag }.toSet()
        val groups = createDefaultTabGroups()
        groups.addTabByKeyToFirstGroup(MMCLTabItemDef.ALL.tabKey())
        val saved = TabServiceFactory().create(viewModelScope).getCustomizedTabList()
            ?.let { TabListUtils.sortTabs(it.toMutableList()) }
            ?.filter { it.tabBarSetting == 1 && it.key != MMCLTabItemDef.ALL.tabKey() }?.map { it.key }
        (saved ?: getDefaultTabKeys(false)).forEach { groups.addTabByKeyToFirstGroup(it) }
        val list = groups.first().tabs.toMutableList()
        list.add(createMoreTab())
        list.forEach { it.isPinned = it.item.tag in pinned }
        tabs = list
        _tabListState.tryEmit(UiState.success(list))
    }

    /** Pins the tab [tag] to the front of the tab bar; All and More can't be pinned. */
    fun pinTab(tag: String) {
        val tab = tabs.find { it.item.tag == tag } ?: return
        if (tab.isPinned || tag == MMCLTabItemDef.ALL.tabKey() || tag == MMCLTabItemDef.MORE.tabKey()) return
        tab.isPinned = true
        _pinTabEvent.tryEmit(UiState.success(tab))
    }

    fun unpinTab(tag: String) {
        val tab = tabs.find { it.item.tag == tag && it.isPinned } ?: return
        tab.isPinned = false
        _unpinTabEvent.tryEmit(UiState.success(tab))
    }

    /** Where an unpinned tab goes back to: after the pinned tabs, in its own order among the others; -1 if unknown. */
    fun getUnpinnedTabPosition(tag: String): Int {
        val unpinned = tabs.filter { !it.isPinned }.sortedBy { it.index }
        val position = unpinned.indexOfFirst { it.item.tag == tag }
        return if (position < 0) -1 else pinnedTabs.size + position
    }

    /** Hands the tab bar the tabs named by [sessionIds] so it redraws their badges. */
    fun updateSessionBadges(sessionIds: List<String>) {
        val changed = tabs.filter { it.item.tag in sessionIds }
        if (changed.isNotEmpty()) {
            _tabsBadgeState.tryEmit(UiState.success(changed))
        }
    }
}
