package us.zoom.proguard

/** One entry of the team-chat tab list as saved: the tab's key, its order, and 1 on the tab bar or 0 under More. */
data class TabConfig(
    val key: String,
    var ordinal: Long,
    var tabBarSetting: Int
)
