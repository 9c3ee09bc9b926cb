/*
 * Builds and fills a two-group tab layout made of a bar group and a More group, kept both as
 * shared templates and as fresh copies. The add functions expect a list shaped like the one
 * createDefaultTabGroups returns. They treat its first element as the bar and its last as More,
 * and they create TabInfo rows from MMCLTabItemDef entries with indices that run on across both
 * groups. Two functions list the default keys and the allowed keys, both limited by
 * TabIconMapper.isTabEnabled. The TabGroups object exposes the same calls for the reorder page.
 */
package us.zoom.zimmsg.teamchat.tab.def

import us.zoom.proguard.TabGroup
import us.zoom.proguard.TabIconMapper
import us.zoom.proguard.TabInfo

/**
 * Template for the bar group, at index 0. getTabBarGroup hands out this same object, while
 * createDefaultTabGroups copies it.
 */
private val tabBarGroup =
    TabGroup(
        key = "tabBar",
        info = MMCLCustomTabGroupInfoDef.TAB_BAR.tabGroupInfo,
        tabs = mutableListOf(),
        index = 0
    )

/**
 * Template for the More group, at index 1. createMoreTab ties its row to this object rather than
 * to a copy.
 */
private val moreCategoryGroup =
    TabGroup(
        key = "moreCategory",
        info = MMCLCustomTabGroupInfoDef.MORE.tabGroupInfo,
        tabs = mutableListOf(),
        index = 1
    )

/**
 * Holds the keys of the REMINDERS and EXTERNAL entries, which are in getAllowedTabKeys but not in
 * getDefaultTabKeys.
 */
private val defaultHiddenKeys = listOf("Reminders", "External")

/**
 * Returns a new list of the two templates, each given a new empty tabs list, so tabs added to the
 * result do not land in the templates' lists. The bar comes first and More last, which the add
 * functions rely on.
 */
fun createDefaultTabGroups(): MutableList<TabGroup> {
    return mutableListOf(
        tabBarGroup.copy(tabs = mutableListOf()),
        moreCategoryGroup.copy(tabs = mutableListOf())
    )
}

/**
 * Appends tab to the first group as given, without setting its index or group. The list must not
 * be empty, because a null group fails the cast and throws.
 */
fun MutableList<TabGroup>.addTabToFirstGroup(tab: TabInfo) {
    val tabBarGroup = this.firstOrNull()
    (tabBarGroup?.tabs as MutableList<TabInfo>).add(tab)
}

/**
 * Builds a visible, selected row from the entry for tabKey and appends it to the first group. An
 * empty list or an unknown key leaves the groups unchanged.
 */
fun MutableList<TabGroup>.addTabByKeyToFirstGroup(tabKey: String) {
    val tabBarGroup = this.firstOrNull() ?: return
    val tabs = tabBarGroup.tabs as MutableList<TabInfo>
    val tabDef = MMCLTabItemDef.findByKey(tabKey) ?: return
    // The index is the group's size before adding, so with 3 tabs already present the new row gets
    // index 3.
    val tabInfo =
        TabInfo(
            tabGroup = tabBarGroup,
            tab = tabDef.tab.copy(),
            index = tabs.size,
            isHiddenInGroup = false,
            isHidden = false,
            isSelected = true
        )
    tabs.add(tabInfo)
}

/**
 * Appends all tabs as given and returns the same list for chaining. Like addTabToFirstGroup, it
 * throws on an empty list.
 */
fun MutableList<TabGroup>.addTabsToFirstGroup(tabs: List<TabInfo>): MutableList<TabGroup> {
    (this.firstOrNull()?.tabs as MutableList<TabInfo>).addAll(tabs)
    return this
}

/**
 * Appends tab to the last group, which is More in the default layout. The list must not be empty,
 * or the cast throws.
 */
fun MutableList<TabGroup>.addTabToLastGroup(tab: TabInfo) {
    val moreCategoryGroup = this.lastOrNull()
    (moreCategoryGroup?.tabs as MutableList<TabInfo>).add(tab)
}

/**
 * Builds a visible, selected row for tabKey and adds it to the last group. An empty list or an
 * unknown key leaves the groups unchanged.
 */
fun MutableList<TabGroup>.addTabByKeyToLastGroup(tabKey: String) {
    val tabBarGroup = this.firstOrNull() ?: return
    val moreGroup = this.lastOrNull() ?: return
    val tabs = moreGroup.tabs as MutableList<TabInfo>
    val tabDef = MMCLTabItemDef.findByKey(tabKey) ?: return

    // Indices continue after the tabs of the first group
    val index = tabBarGroup.tabs.size + tabs.size
    val tabInfo =
        TabInfo(
            tabGroup = moreGroup,
            tab = tabDef.tab.copy(),
            index = index,
            isHiddenInGroup = false,
            isHidden = false,
            isSelected = true
        )
    tabs.add(tabInfo)
}

/**
 * Appends all tabs to the last group and returns the same list. It throws on an empty list.
 */
fun MutableList<TabGroup>.addTabsToLastGroup(tabs: List<TabInfo>): MutableList<TabGroup> {
    (this.lastOrNull()?.tabs as MutableList<TabInfo>).addAll(tabs)
    return this
}

/**
 * These return the shared template objects themselves, not copies.
 */
fun getTabBarGroup(): TabGroup = tabBarGroup
fun getMoreCategory(): TabGroup = moreCategoryGroup
fun getDefaultHiddenKeys(): List<String> = defaultHiddenKeys

/**
 * Builds a visible, selected row for the MORE entry, tied to the More template. Its index is
 * Int.MAX_VALUE, above any index the add functions assign.
 */
fun createMoreTab(): TabInfo {
    return TabInfo(
        tabGroup = moreCategoryGroup,
        tab = MMCLTabItemDef.MORE.tab.copy(),
        index = Int.MAX_VALUE,
        isHiddenInGroup = false,
        isHidden = false,
        isSelected = true,
        needReversed = false
    )
}

/**
 * Lists the default keys in this order, keeping only tabs that TabIconMapper.isTabEnabled accepts.
 * ALL and MORE are appended afterwards without that check. With all eight enabled and the default
 * argument, this gives 10 keys ending in "All" and "More". With false and none enabled, it gives
 * an empty list.
 */
fun getDefaultTabKeys(includeDefaultItems: Boolean = true): List<String> {
    val defaultItems = listOf(
        MMCLTabItemDef.DIRECTION_MESSAGES,
        MMCLTabItemDef.CHANNELS,
        MMCLTabItemDef.MEETING_CHATS,
        MMCLTabItemDef.SHARED_SPACES,
        MMCLTabItemDef.STARRED,
        MMCLTabItemDef.APPS,
        MMCLTabItemDef.Mention,
        MMCLTabItemDef.FOLDERS
    )
        .filter {
            TabIconMapper.isTabEnabled(it.tabKey())
        }
        .toMutableList()
    if (includeDefaultItems) {
        defaultItems.add(MMCLTabItemDef.ALL)
        defaultItems.add(MMCLTabItemDef.MORE)
    }
    return defaultItems.map { it.tabKey() }
}

/**
 * Works like getDefaultTabKeys but also offers DRAFTS, REMINDERS and EXTERNAL, so it returns at
 * most 11 filtered keys plus "All" and "More".
 */
fun getAllowedTabKeys(includeDefaultItems: Boolean = true): List<String> {
    var allAvailableTabs = listOf(
        MMCLTabItemDef.DIRECTION_MESSAGES,
        MMCLTabItemDef.CHANNELS,
        MMCLTabItemDef.MEETING_CHATS,
        MMCLTabItemDef.SHARED_SPACES,
        MMCLTabItemDef.STARRED,
        MMCLTabItemDef.APPS,
        MMCLTabItemDef.Mention,
        MMCLTabItemDef.DRAFTS,
        MMCLTabItemDef.REMINDERS,
        MMCLTabItemDef.EXTERNAL,
        MMCLTabItemDef.FOLDERS,
    ).filter {
        TabIconMapper.isTabEnabled(it.tabKey())
    }

    if (includeDefaultItems) {
        allAvailableTabs = allAvailableTabs + MMCLTabItemDef.ALL + MMCLTabItemDef.MORE
    }

    return allAvailableTabs.map { it.tabKey() }
}

/** The tab groups' functions as the reorder page calls them. */
object TabGroups {
    /**
     * Calls the top-level function by its full name, because inside this object the unqualified
     * name would resolve to this member and call itself.
     */
    fun createDefaultTabGroups(): MutableList<TabGroup> = us.zoom.zimmsg.teamchat.tab.def.createDefaultTabGroups()

    /**
     * Returns the same template objects as the top-level getters, not copies.
     */
    fun getTabBarGroup(): TabGroup = tabBarGroup

    fun getMoreCategory(): TabGroup = moreCategoryGroup

    /**
     * These forward to the extension functions, keeping their empty-list behaviour and returning
     * the same list.
     */
    fun addTabsToFirstGroup(groups: MutableList<TabGroup>, tabs: List<TabInfo>): MutableList<TabGroup> =
        groups.addTabsToFirstGroup(tabs)

    fun addTabsToLastGroup(groups: MutableList<TabGroup>, tabs: List<TabInfo>): MutableList<TabGroup> =
        groups.addTabsToLastGroup(tabs)

    /**
     * These forward to the key-based adders, so an unknown key or an empty list changes nothing.
     */
    fun addTabByKeyToFirstGroup(groups: MutableList<TabGroup>, tabKey: String) = groups.addTabByKeyToFirstGroup(tabKey)

    fun addTabByKeyToLastGroup(groups: MutableList<TabGroup>, tabKey: String) = groups.addTabByKeyToLastGroup(tabKey)
}
