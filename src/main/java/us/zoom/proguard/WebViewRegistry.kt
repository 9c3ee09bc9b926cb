package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView

/** Looks up the live web views (those WebViewInstanceManager lists) by id. */
class WebViewRegistry {
    fun getWebView(webViewId: String): UnifyWebView? = WebViewInstanceManager.getInstance().getWebView(webViewId)
}
