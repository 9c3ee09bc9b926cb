package us.zoom.unite.logic

import android.webkit.WebResourceRequest
import android.webkit.WebView
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.UiBase
import us.zoom.proguard.WebClient

object UniteLogicHandler {

    /** A unite page's web client: a link loads in the page only where the page's URL rule allows it. */
    open class DefaultWebClient(protected val mLogic: UniteLogicController<*>, protected val mUi: UiBase) : WebClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            (view as? ZmSafeWebView)?.isUrlAllowed(request.url.toString()) == false
    }
}
