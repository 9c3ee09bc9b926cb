package us.zoom.module.api.navigation

import us.zoom.proguard.ServiceHandle

/** Swaps a page alias for the real page path before the router navigates. */
fun interface IUiRouterPageReplaceService : ServiceHandle {
    fun replacePage(pathAlias: String): String
}
