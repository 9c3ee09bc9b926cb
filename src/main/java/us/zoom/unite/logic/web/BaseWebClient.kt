package us.zoom.unite.logic.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import us.zoom.proguard.UniteUi
import us.zoom.proguard.WebClient
import us.zoom.unite.logic.UniteLogicController

/** A unite page's web client: a page start goes to onPageStart; URLs load by the page's URL rule. */
open class BaseWebClient(
    private val logic: UniteLogicController<*>,
    ui: UniteUi,
    option: Boolean
) : WebClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        onPageStart(view, url, favicon)
    }

    open fun onPageStart(view: WebView, url: String, favicon: Bitmap?) {
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        logic.getWebView()?.isUrlAllowed(request.url.toString()) == false
}
