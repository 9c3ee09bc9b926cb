package us.zoom.unite.navigation

import us.zoom.proguard.AvatarResult
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.PopupMenuItem

/** The main navigation bar of a unite page, set by the web page. */
interface NavigationListener {
    fun setNavigationBarVisible(visible: Boolean)
    fun setShowAic(show: Boolean)
    fun setRedDotBadge(show: Boolean)
    fun setUserContent(avatar: String?, featureTitle: String?, userStatus: AvatarResult?, axLabel: String?)
    fun setMoreMenuItems(items: List<List<MenuItem2>>)
    fun setPrimaryNavigationItem(item: PopupMenuItem?)
}
