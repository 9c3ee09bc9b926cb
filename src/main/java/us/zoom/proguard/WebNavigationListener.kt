package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView

/** Hears a unified web view finish loading a page. */
interface WebNavigationListener : UnifyCallback {
    fun onNavigateFinished(webView: UnifyWebView, url: String)
}
