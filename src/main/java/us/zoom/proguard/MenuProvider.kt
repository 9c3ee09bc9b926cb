package us.zoom.proguard

import androidx.fragment.app.Fragment

/** The more menu of a page: whether it shows, its groups and a click on an item. */
interface MenuProvider<T : MenuItem2> {
    fun shouldShowMoreMenu(): Boolean
    fun onCreateMenuItems(fragment: Fragment, prismMenu: PopupMenu2): List<List<T>>
    fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem)
}
