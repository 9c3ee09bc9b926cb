package us.zoom.bridge.core.interfaces.service.navigation

import us.zoom.proguard.ServiceHandle
import us.zoom.proguard.UriNavigationRequest

/** Opens the page a navigation uri names. */
interface UriNavigationService : ServiceHandle {
    fun navigate(request: UriNavigationRequest)
}
