package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView

/** Told when a web view is attached to or detached from a unified web view controller. */
interface WebViewListener {
    fun onWebViewAttached(webView: UnifyWebView) {}

    fun onWebViewDetached(webView: UnifyWebView) {}
}
