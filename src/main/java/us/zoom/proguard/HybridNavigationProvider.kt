package us.zoom.proguard

import us.zoom.prism.button.ZMPrismButton

import androidx.fragment.app.Fragment

/**
 * A container page of web content: its handler, what serves its more menu, and (through the
 * handler) the more menu itself.
 */
interface HybridNavigationProvider : HybridNavigationHandlerProvider, MoreMenuProvider {
    fun asHybridContainer(): MenuProvider<MenuItem2> = getHybridNavigationHandler()

    override fun shouldShowMoreMenu(): Boolean = asHybridContainer().shouldShowMoreMenu()

    override fun onCreateMenuItems(fragment: Fragment, prismMenu: PopupMenu2): List<List<PopupMenuItem>> =
        asHybridContainer().onCreateMenuItems(fragment, prismMenu).map { it.filterIsInstance<PopupMenuItem>() }

    override fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem) =
        asHybridContainer().onMenuItemClick(fragment, menuItem)

    /** The icon menu of the page's bar (see [HybridNavigationHandler.onCreateIconMenu]). */
    override fun onCreateIconMenu(iconMenu: ZMPrismButton): PopupMenuItem? = getHybridNavigationHandler().onCreateIconMenu(iconMenu)

    /** What serves the page's more menu. */
    fun getMenuProvider(): MenuProvider<MenuItem2> = asHybridContainer()
}
