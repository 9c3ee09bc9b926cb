package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.zimmsg.teamchat.tab.def.getAllowedTabKeys
import us.zoom.zimmsg.teamchat.tab.def.getDefaultTabKeys

/**
 * The team-chat tab list of the account: the default list, the list the user saved (customized), and the
 * account's list as the server keeps it (remote: the list last saved from any device, here this one).
 */
class TabService(private val scope: CoroutineScope) {
    private val remoteTabList = MutableSharedFlow<List<TabConfig>?>()

    fun getRemoteTabList(): SharedFlow<List<TabConfig>?> = remoteTabList

    /** Asks for the account's list; it arrives through [getRemoteTabList]. */
    fun fetchRemoteTabList() {
        scope.launch { remoteTabList.emit(getCustomizedTabList()) }
    }

    fun getCustomizedTabList(): List<TabConfig>? = savedTabList?.map { it.copy() }

    /** All first, the default tabs on the tab bar, the other allowed tabs under More. */
    fun getDefaultTabList(): List<TabConfig> {
        val tabBar = listOf("All") + getDefaultTabKeys(false)
        val more = getAllowedTabKeys(false).filter { it !in tabBar }
        return (tabBar.map { TabConfig(it, 0, 1) } + more.map { TabConfig(it, 0, 0) })
            .onEachIndexed { index, tab -> tab.ordinal = index.toLong() }
    }

    /** Saves [tabs] as the account's list; false for an empty one. */
    fun updateTabList(tabs: List<TabConfig>): Boolean {
        if (tabs.isEmpty()) return false
        savedTabList = tabs.map { it.copy() }
        return true
    }

    companion object {
        @Volatile
        private var savedTabList: List<TabConfig>? = null
    }
}
