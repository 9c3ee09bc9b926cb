package us.zoom.android.navigation

import java.util.IdentityHashMap

/** The sort index the user gave a tab (0: none), kept per tab data instance. */
object TabDataUtils {
    private val sortIndexes = IdentityHashMap<NavigationTabData, Int>()

    @JvmStatic
    fun getSortIndex(tabData: NavigationTabData): Int = sortIndexes[tabData] ?: 0

    @JvmStatic
    fun setSortIndex(tabData: NavigationTabData, sortIndex: Int) {
        sortIndexes[tabData] = sortIndex
    }

    /** A new tab data with the same icon, name, badge and descriptions, and the same sort index. */
    @JvmStatic
    fun copy(tabData: NavigationTabData): NavigationTabData {
        val copy = NavigationTabData(
            tabData.getIcon(), tabData.getName(), tabData.getBadgeCount(), tabData.getBadgeStyle(),
            tabData.getContentDescription(), tabData.getBadgeContentDescription()
        )
        setSortIndex(copy, getSortIndex(tabData))
        return copy
    }
}
