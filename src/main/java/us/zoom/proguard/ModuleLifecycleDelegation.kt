package us.zoom.proguard

import us.zoom.module.api.navigation.INavBarRouterService

/** What the app's modules provide to one another at run time. */
object ModuleLifecycleDelegation {
    /** Gives the nav bar's router service, the one the app registered. */
    class NavBarRouterFactory {
        val navBarService: INavBarRouterService?
            get() = ServiceLocator3.getInstance().getService(INavBarRouterService::class.java)
    }

    private val navBarRouterFactory = NavBarRouterFactory()

    @JvmStatic
    fun getNavBarRouterFactory(): NavBarRouterFactory? = navBarRouterFactory
}
