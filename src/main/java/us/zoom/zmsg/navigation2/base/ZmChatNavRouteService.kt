package us.zoom.zmsg.navigation2.base

/** A module's chat navigation routes: registerProviders() sets them up before the first navigation. */
interface ZmChatNavRouteService {
    fun registerProviders()
}
