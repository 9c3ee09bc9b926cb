/*
 * A navigating Compose page that hosts one child page per route inside a NavHost and keeps it in
 * step with currentRouteFlow. Child pages live in the inherited pages map: openRoute fills it
 * through createPage and calls create, and closeRoute calls destroy and destroyPage and then
 * removes the entry. The start route is opened before the NavHost first renders. Each route change
 * swaps the old child for the new one. The NavController's destination changes are passed to
 * onRouteChanged, and release closes every listed route.
 */
package us.zoom.component.clientbase.uicore.compose

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost

abstract class ZmAbsNavComposePage(
    private val controller: ZmAbsComposePageController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    companion object {
        private const val TAG = "ZmAbsNavComposePage"
    }

    abstract val currentRouteFlow: StateFlow<String>
    abstract val startRoute: String
    abstract val routes: List<String>

    abstract fun createPage(route: String): ZmAbsComposePage?

    abstract fun onRouteChanged(route: String?)

    abstract fun destroyPage(route: String)

    @Composable
    protected open fun BoxScope.renderFloatingContent() = Unit

    @Composable
    override fun Content() {
        super.Content()
        val navController = rememberNavController()
        // remember runs this block once while Content stays in the composition, so the start page
        // is created a single time, before NavHost renders it.
        val startRoute = remember {
            startRoute.also {
                openRoute(it)
            }
        }
        Box {
            NavHost(navController, startRoute) {
                for (route in routes) {
                    composable(route) {
                        // A route with no page in the map, for example when createPage returned
                        // null, renders nothing.
                        pages?.get(route)?.Content()
                    }
                }
            }
            renderFloatingContent()
        }
        // Keeps the nav host on the route emitted by the route flow.
        LaunchedEffect(true) {
            currentRouteFlow.collect { route ->
                val currentRoute = navController.currentDestination?.route
                // If the flow emits "b" while the destination is "a", page "a" is destroyed, "b"
                // is opened and then navigated to. A repeated "a" is ignored.
                if (currentRoute != route) {
                    currentRoute?.let { closeRoute(it) }
                    openRoute(route)
                    navController.navigate(route)
                }
            }
        }
        // Keying on navController re-registers the listener when the controller changes and
        // removes the old one on dispose.
        DisposableEffect(navController) {
            val listener = DestinationListener(this@ZmAbsNavComposePage)
            navController.addOnDestinationChangedListener(listener)
            onDispose {
                navController.removeOnDestinationChangedListener(listener)
            }
        }
    }

    protected override fun onRelease() {
        super.onRelease()
        closeAllRoutes()
    }

    private fun openRoute(route: String) {
        val pages = pages ?: mutableMapOf<String, ZmAbsComposePage>().also { pages = it }
        // An existing page is reused rather than rebuilt, but create is still called on it.
        val page = pages[route] ?: createPage(route)
        page?.also {
            pages[route] = it
            it.create()
        }
    }

    private fun closeRoute(route: String) {
        pages?.also { pages ->
            pages[route]?.also { page ->
                page.destroy()
                destroyPage(route)
                pages.remove(route)
            }
        }
    }

    private fun closeAllRoutes() {
        // Only routes listed in routes are closed, and closeRoute skips any that have no page.
        for (route in routes) {
            closeRoute(route)
        }
    }

    private class DestinationListener(private val page: ZmAbsNavComposePage) :
        NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            Logger2.info(TAG, "onDestinationChanged called, route=${destination.route}")
            // destination.route can be null, so onRouteChanged takes a nullable route.
            page.onRouteChanged(destination.route)
        }
    }

}
