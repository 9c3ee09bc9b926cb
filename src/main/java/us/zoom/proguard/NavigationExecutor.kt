package us.zoom.proguard

import us.zoom.bridge.core.ServiceLocator
import us.zoom.module.api.navigation.IUiNavigationService

/** Navigates to a page path through the app's navigation service (home tab, SimpleActivity page or route). */
object NavigationExecutor {
    fun navigate(path: String, options: NavigationOptions) {
        val service = ServiceLocator.getService(IUiNavigationService::class.java)
        if (service == null) {
            options.routeCallback()?.onFailed("no navigation service for $path")
            return
        }
        service.navigate(path, options)
    }
}
