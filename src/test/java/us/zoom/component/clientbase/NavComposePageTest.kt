/*
 * Checks the navigation page's route switching with a stub Nav whose current route is a
 * MutableStateFlow the test sets. Nav builds one RoutePage per route. Each RoutePage logs its bind
 * and release, and Nav logs each route change, all into one shared events list. Composing nav into
 * an activity opens the start route. Changing the flow's value then closes that page before
 * opening the next, with the route callback last.
 */
package us.zoom.component.clientbase

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsNavComposePage
import us.zoom.proguard.PageHost

/** A nav page keeps one route page open: the route flow closes the old page and opens the new one. */
@RunWith(RobolectricTestRunner::class)
class NavComposePageTest {

    /**
     * Shared by Nav and every RoutePage, which are inner classes so they can append to it; the
     * order of entries is what the test checks.
     */
    private val events = mutableListOf<String>()

    private inner class RoutePage(private val route: String, controller: ZmAbsComposePageController, host: PageHost, parent: ZmAbsComposePage) :
        ZmAbsComposePage(controller, host, parent) {
        override fun onBind() {
            events.add("open $route")
        }

        override fun onRelease() {
            events.add("close $route")
        }

        @Composable
        override fun MainPage() {
            Text("page $route")
        }
    }

    private inner class Nav(private val controller: ZmAbsComposePageController, private val host: PageHost) :
        ZmAbsNavComposePage(controller, host, null) {
        val route = MutableStateFlow("a")
        /**
         * The test drives navigation only through this flow: writing route.value switches the
         * page.
         */
        override val currentRouteFlow: StateFlow<String> = route
        override val startRoute = "a"
        override val routes = listOf("a", "b")

        /**
         * Each page gets the nav as its parent and the same controller and host.
         */
        override fun createPage(route: String): ZmAbsComposePage = RoutePage(route, controller, host, this)

        override fun onRouteChanged(route: String?) {
            events.add("route $route")
        }

        /**
         * Left empty, so only onRelease marks the old page going away.
         */
        override fun destroyPage(route: String) {
        }
    }

    @Test
    fun routeFlowSwitchesPages() {
        start.AppStarter.freeComposeFrames()  // a frame an earlier test left scheduled is forgotten
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val controller = object : ZmAbsComposePageController() {
            override fun getContext(): Context = activity
        }
        val host = object : PageHost {
            // Null is returned: the route pages only show text and use no fragments.
            override fun getAttachedActivity(): FragmentActivity? = null
            override fun requestClosePage(data: Any?) {}
        }
        val nav = Nav(controller, host)
        activity.setContent { nav.Content() }
        shadowOf(Looper.getMainLooper()).idle()
        // The start page is opened before the route callback fires.
        assertEquals(listOf("open a", "route a"), events)

        events.clear()
        nav.route.value = "b"
        shadowOf(Looper.getMainLooper()).idle()
        // On a switch the old page is released before the new one is bound, and the callback comes
        // last.
        assertEquals(listOf("close a", "open b", "route b"), events)
    }
}
