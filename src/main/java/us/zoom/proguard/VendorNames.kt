package us.zoom.proguard

import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef

/** The names under which the tab list is saved: a tab's key, and 1 (tab bar) or 0 (More) for its group. */
object VendorNames {
    /** The saved name of the tab [tabKey], or null for a key no tab has. */
    fun getVendorName(tabKey: String): String? = MMCLTabItemDef.findByKey(tabKey)?.tabKey()

    fun getTabBarSetting(groupId: String): Int = if (groupId == "tabBar") 1 else 0
}
