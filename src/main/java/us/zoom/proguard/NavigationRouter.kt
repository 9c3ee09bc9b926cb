package us.zoom.proguard

import android.content.Context
import androidx.fragment.app.Fragment
import us.zoom.bridge.core.ServiceLocator

/**
 * Tells where a path opens: the routes of the home's tabs open as tabs in the home activity, the
 * other routes bound to a fragment open as a page in SimpleActivity. A path is first replaced by
 * the route it stands for.
 */
object NavigationRouter {
    private val homeTabs = HashSet<String>()

    @JvmStatic
    fun registerHomeTab(route: String) {
        synchronized(homeTabs) { homeTabs.add(route) }
    }

    @JvmStatic
    fun isTabInHomePage(path: String, param: NavigationOptions): Boolean =
        synchronized(homeTabs) { ServiceLocator.replacePath(path) in homeTabs }

    @JvmStatic
    fun isSimpleActivityPage(path: String, param: NavigationOptions, context: Context): Boolean {
        val target = ServiceLocator.findRoute(ServiceLocator.replacePath(path)) ?: return false
        return Fragment::class.java.isAssignableFrom(target) && !isTabInHomePage(path, param)
    }
}
