package us.zoom.unite.logic

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * A unite page's UI that builds its own views: the page's fragment, what the page gave it
 * (its extensions) and the container its web view goes in, under the names such UIs use.
 */
open class ZmEasyUi<F : Fragment>(fragment: F, protected val mBuilder: UniteUi.Extensions<F>) :
    UniteUi<F>(fragment) {

    protected val mAttachedFragment: F
        get() = fragment

    protected var mWebViewContainer: ViewGroup?
        get() = safeWebViewContainer
        set(value) {
            safeWebViewContainer = value
        }

    /** The web view started loading url. */
    open fun onPageStart(view: WebView, url: String, favicon: Bitmap?) {
    }

    /** The web view's render process died; true when the page handled it. */
    open fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean = false
}
