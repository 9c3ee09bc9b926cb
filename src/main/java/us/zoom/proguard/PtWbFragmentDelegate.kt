package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.Fragment
import us.zoom.prism.button.ZMPrismButton
import us.zoom.unite.logic.UniteFragmentLogic
import us.zoom.unite.logic.UniteNavigationHandler
import us.zoom.unite.logic.UniteUi

/**
 * The whiteboard page's presenter: a web page (the whiteboards' root, or the URL under
 * "ARG_ROOT_URL") in the page's web view, its navigation bar and more menu from the page's
 * navigation handler. Back goes back in the page's history, then closes the page.
 */
class PtWbFragmentDelegate(fragment: Fragment, private val callback: PtWbFragmentCallback) :
    UniteFragmentLogic<Fragment>(fragment, UniteUi(fragment)) {

    override fun getUniteName(): String = "PtWhiteboard"

    /** The page's navigation handler (its bar and more menu). */
    val navigationUniteHandler: UniteNavigationHandler
        @JvmName("navigationUniteHandler") get() = hybridNavigationHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = fragment.arguments?.getString("ARG_ROOT_URL") ?: PtWbUrlHelper.getRootUrl()
        if (url != null) {
            handleJumpUrl(url)
        }
    }

    fun onBackPress() {
        val webView = safeWebView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            callback.closePage()
        }
    }

    /** Ends the whiteboard: the page stops loading and closes. */
    fun stopWhiteboard() {
        safeWebView?.stopLoading()
        callback.closePage()
    }

    fun createIconMenu(iconMenuView: ZMPrismButton): PopupMenuItem? = navigationUniteHandler.onCreateIconMenu(iconMenuView)

    fun createMenuItems(fragment: Fragment, prismMenu: PopupMenu2): List<List<PopupMenuItem>> =
        navigationUniteHandler.onCreateMenuItems(fragment, prismMenu).map { it.filterIsInstance<PopupMenuItem>() }

    fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem) = navigationUniteHandler.onMenuItemClick(fragment, menuItem)

    fun shouldShowMoreMenu(): Boolean = navigationUniteHandler.shouldShowMoreMenu()
}
