package us.zoom.proguard

import us.zoom.zmsg.navigation2.base.ZmChatNavRouteService

/**
 * The modules' services for navigation: the route services added here register their providers
 * once, on the first prepare() (before the first navigation); services are found in ServiceLocator3.
 */
object ModuleRegistry2 {
    private val routeServices = ArrayList<ZmChatNavRouteService>()
    private var prepared = 0

    @JvmStatic
    @Synchronized
    fun addRouteService(service: ZmChatNavRouteService) {
        routeServices.add(service)
    }

    @JvmStatic
    @Synchronized
    fun prepare() {
        while (prepared < routeServices.size) {
            routeServices[prepared++].registerProviders()
        }
    }

    @JvmStatic
    fun getService(api: Class<*>): Any? = ServiceLocator3.getInstance().getService(api)
}
