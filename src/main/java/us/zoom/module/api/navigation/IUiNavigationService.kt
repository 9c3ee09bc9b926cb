package us.zoom.module.api.navigation

import us.zoom.proguard.NavigationOptions

/** Navigates to the page at a path: a home tab, a page in SimpleActivity or another route. */
interface IUiNavigationService {
    fun navigate(path: String, param: NavigationOptions)
}
