package us.zoom.proguard

import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout

/**
 * The home navigation as the team-chat page sees it: its items by id ("teamchat" is the page's own).
 * The home (us.zoom.android.navigation) hands it to [TeamChatBodyCompose] once it hosts the page;
 * until then the page keeps its tabs in its own tab bar and its badges to itself.
 */
fun interface HomeNavigation {
    fun getItem(id: String): HomeNavigationItem?
}

/** A home navigation item: the badge of its tab, and its top bar, whose chip layout can hold the page's tabs. */
class HomeNavigationItem(val badge: Badge, val topBar: TopBar?) {
    class Badge(var style: NotifierBadgeStyle, var count: Int)

    class TopBar(val chipTabLayout: ZMPrismChipTabLayout?)
}
