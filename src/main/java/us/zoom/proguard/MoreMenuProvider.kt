package us.zoom.proguard

import androidx.fragment.app.Fragment

/** A page that fills the "more" popup menu of its host (the navigation's top bar) and handles its clicks. */
interface MoreMenuProvider : NavigationMoreMenuHandler {
    override fun shouldShowMoreMenu(): Boolean
    override fun onCreateMenuItems(fragment: Fragment, prismMenu: PopupMenu2): List<List<PopupMenuItem>>
    override fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem)
}
