package us.zoom.proguard

/** A team-chat tab: its key, name string, badge count, icon and style. */
data class ZmTab(
    val key: String,
    val nameRes: Int,
    val badgeCount: Int = 0,
    val iconResId: Int = 0,
    val style: TabStyle
) {
    val tabKey: String get() = key
}
