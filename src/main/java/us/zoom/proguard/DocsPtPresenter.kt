package us.zoom.proguard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import us.zoom.unite.logic.UniteUi

/**
 * The logic of the docs page: a unite page that opens its launcher's URL, later URLs given to
 * loadUrl, and goes back in the page's history before leaving it.
 */
class DocsPtPresenter(fragment: Fragment, private val launcher: DocsLauncher) :
    us.zoom.unite.logic.UniteFragmentLogic<Fragment>(fragment, UniteUi(fragment)) {

    companion object {
        private const val FROM_MAIN_TAB_KEY = "is_from_main_tab"

        @JvmStatic
        fun isFromMainTab(args: Bundle?): Boolean = args?.getBoolean(FROM_MAIN_TAB_KEY, false) == true
    }

    override fun getUniteName(): String = "ZoomDocs"

    override fun executeBusinessForNavigate() {
        super.executeBusinessForNavigate()
        launcher.getLaunchUrl()?.let { handleJumpUrl(it) }
    }

    fun loadUrl(url: String) {
        handleJumpUrl(url)
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.d("DocsPtPresenter", "onViewCreated")
    }

    /** Goes back in the page's own history first; true when it did. */
    fun onbackpressed(): Boolean {
        val webView = safeWebView ?: return false
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }
}
