package us.zoom.unite.navigation

import us.zoom.proguard.MenuItem2

/**
 * The detail bar of a unite page, set by the web page. The second group is the form
 * NavigationHandler calls; each goes to the first.
 */
interface DetailNavigationConfig {
    fun onSetIsNavigatingToNewPage(isNavigatingToNewPage: Boolean)
    fun onShowDetailNavigationBar(show: Boolean)
    fun onSetBackButtonStyle(style: Int)
    fun onSetNavBarTitle(title: String)
    fun onSetMoreMenuContentOrNavBarRightItems(
        moreMenuContent: List<List<MenuItem2>>?,
        navBarRightItems: List<NavigationModels.NavBarItem>?
    )

    fun setNavigatingToNewPage(isNavigatingToNewPage: Boolean) =
        onSetIsNavigatingToNewPage(isNavigatingToNewPage)

    fun setNavigationBarVisible(visible: Boolean) = onShowDetailNavigationBar(visible)

    fun setBackButtonStyle(style: Int) = onSetBackButtonStyle(style)

    fun setNavBarTitle(title: String) = onSetNavBarTitle(title)

    fun setNavBarItems(moreMenuContent: List<List<MenuItem2>>?, navBarRightItems: List<MenuItem2>?) =
        onSetMoreMenuContentOrNavBarRightItems(
            moreMenuContent,
            navBarRightItems?.filterIsInstance<NavigationModels.NavBarItem>()
        )
}
