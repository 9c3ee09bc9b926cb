package us.zoom.proguard

import us.zoom.prism.badge.BadgeContent
import us.zoom.prism.badge.NotifierBadgeStyle

/** The badge of a tab: count, style and its accessibility description. */
interface NavigationTabDataSource {

    fun getBadgeCount(): Int

    fun setBadgeCount(value: Int)

    fun getBadgeStyle(): NotifierBadgeStyle

    fun setBadgeStyle(value: NotifierBadgeStyle)

    fun getBadgeContentDescription(): BadgeContent.Description?
}
