package us.zoom.module.api.navigation

import us.zoom.bridge.core.interfaces.service.navigation.NavigationUri
import us.zoom.proguard.NavigationParam

/** The router other modules navigate through: by a page alias, or by a navigation uri. */
interface IUiRouterService {
    fun go(pathAlias: String, param: NavigationParam)

    fun go(navigationUri: NavigationUri, param: NavigationParam)
}
