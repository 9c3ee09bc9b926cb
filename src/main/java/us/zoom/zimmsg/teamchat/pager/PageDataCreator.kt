/*
 * Builds PageData for a top-level tab. createPageData looks up the IMPageDef for the tab key and
 * wraps that page's creator in a SubpageData tied to the tab. When no page matches, it logs an
 * error and returns null.
 */
package us.zoom.zimmsg.teamchat.pager

import us.zoom.proguard.Logger2
import us.zoom.proguard.PageData
import us.zoom.proguard.TabInfo

object PageDataCreator {
    private const val TAG = "IMPageDataCreator"

    fun createPageData(tabItem: TabInfo): PageData? {
        return IMPageDef.findPageDef(tabItem.config.tabKey)?.let {
            SubpageData(
                name = it.pageInfo.creator.name,
                parentTabKey = tabItem.config.tabKey,
                factory = it.pageInfo.creator,
                fragmentClassName = it.pageInfo.creator.labelFunction
            )
        }?.let {
            PageData(tabItem, it, tabItem.config.tabKey)
        } ?: run {
            Logger2.e(TAG, "[createPageData] no IMPageDef matched with tab[${tabItem.config.tabKey}.")
            null
        }
    }

    /**
     * Skips the page lookup, so it never returns null.
     */
    fun createPageDataWithSubpage(tabItem: TabInfo, subpageData: SubpageData) : PageData {
        return PageData(tabItem, subpageData, tabItem.config.tabKey)
    }
}
