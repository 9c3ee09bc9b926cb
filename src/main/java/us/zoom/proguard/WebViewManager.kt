/*
 * Holds the web view a controller drives, registering it in WebViewInstanceManager on attach and
 * unregistering it on detach, under the controller's web view id.
 */
package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView
import us.zoom.unify.webview.UnifyWebViewController

/** Holds the one web view a unified web view controller drives. */
class WebViewManager(private val controller: UnifyWebViewController) {
    private var webView: UnifyWebView? = null

    fun attachWebView(unifyWebView: UnifyWebView) {
        webView = unifyWebView
        WebViewInstanceManager.getInstance().register(controller.getWebViewId(), unifyWebView)
    }

    fun detachWebView() {
        webView = null
        // Removes whatever view is listed under that id.
        WebViewInstanceManager.getInstance().unregister(controller.getWebViewId())
    }

    fun getWebView(): UnifyWebView? = webView
}
