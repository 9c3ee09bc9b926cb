package us.zoom.unite.logic.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.UniteUi
import us.zoom.proguard.WebClient
import us.zoom.unite.logic.UniteLogicController

/** A unite page's web client: URLs load in the page by its URL rule. */
open class BaseWebClient(
    logic: UniteLogicController<*>,
    ui: UniteUi,
    option: Boolean
) : WebClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        (view as? ZmSafeWebView)?.isUrlAllowed(request.url.toString()) == false
}
