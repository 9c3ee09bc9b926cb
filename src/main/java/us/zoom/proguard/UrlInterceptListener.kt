package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView

/** Decides which page and iframe URLs a unified web view may load. */
interface UrlInterceptListener : UnifyCallback {
    fun isUrlAllowed(webView: UnifyWebView, url: String): Boolean
    fun isIframeUrlAllowed(webView: UnifyWebView, url: String, iframeSrc: String): Boolean
}
