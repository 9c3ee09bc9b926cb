package us.zoom.proguard

import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef

/** Icons of the team-chat tabs by key, and which keys the tab bar offers. */
object TabIconMapper {
    @JvmStatic
    fun getIcon(tabKey: String): Int = MMCLTabItemDef.findByKey(tabKey)?.tab?.iconResId ?: 0

    @JvmStatic
    fun hasIcon(tabKey: String): Boolean = getIcon(tabKey) != 0

    /**
     * A key is enabled when a tab definition with an icon stands for it; Shared spaces only while the engine has
     * shared spaces on (its page closes otherwise).
     */
    @JvmStatic
    fun isTabEnabled(tabKey: String): Boolean = hasIcon(tabKey) &&
        (tabKey != MMCLTabItemDef.SHARED_SPACES.tabKey() ||
            ScheduleSourceFactory.createRepository(us.zoom.zimmsg.module.ZimMsgModule.getInstance()).isSharedSpacesEnabled())

    /** All and More are always reachable; the other tabs when enabled. */
    @JvmStatic
    fun hasPermission(tabKey: String): Boolean =
        tabKey == MMCLTabItemDef.ALL.tabKey() || tabKey == MMCLTabItemDef.MORE.tabKey() || isTabEnabled(tabKey)
}
