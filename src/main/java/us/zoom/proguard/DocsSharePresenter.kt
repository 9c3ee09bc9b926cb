package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.unite.logic.UniteFragmentLogic
import us.zoom.unite.logic.UniteUi

/** The logic of the in-meeting doc viewer: a unite page that shows the shared doc's page. */
class DocsSharePresenter(fragment: Fragment) : UniteFragmentLogic<Fragment>(fragment, UniteUi(fragment)) {

    private var currentUrl: String? = null

    override fun getUniteName(): String = "ZoomDocsShare"

    /** The shared doc's page the viewer shows now. */
    fun getCurrentUrl(): String? = currentUrl

    fun loadUrl(url: String) {
        handleJumpUrl(url)
    }

    /** Keeps [url] as the doc shown, so the same share is not loaded again. */
    fun loadUrlWithDocsUrl(url: String) {
        currentUrl = url
    }
}
