package us.zoom.proguard

import us.zoom.prism.badge.NotifierBadgeStyle

/** A team-chat tab: its key, name string, badge count, icon and style. */
data class ZmTab(
    val key: String,
    val nameRes: Int,
    val badgeCount: Int = 0,
    val iconResId: Int = 0,
    val style: TabStyle
) {
    val tabKey: String get() = key

    /** The tag of the tab's chip on the tab bar. */
    val tag: String get() = key

    val titleRes: Int get() = nameRes

    val title: Int get() = nameRes

    val badge: Badge get() = Badge(badgeCount)

    /** A tab's badge: a number while its count is above 0, else none. */
    class Badge(val count: Int) {
        val showNumber: Boolean get() = count > 0
        val showDot: Boolean get() = false
        val style: NotifierBadgeStyle get() = if (showNumber) NotifierBadgeStyle.NUMBER else NotifierBadgeStyle.NONE
    }
}
