package us.zoom.proguard

/** A page that gives the navigation handler of its web content. */
interface HybridNavigationHandlerProvider {
    fun getHybridNavigationHandler(): HybridNavigationHandler
}
