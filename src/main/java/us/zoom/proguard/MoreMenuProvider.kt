package us.zoom.proguard

import androidx.fragment.app.Fragment

/** A page that fills the "more" popup menu of its host and handles its clicks. */
interface MoreMenuProvider {
    fun shouldShowMoreMenu(): Boolean
    fun onCreateMenuItems(fragment: Fragment, prismMenu: PopupMenu2): List<List<PopupMenuItem>>
    fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem)
}
