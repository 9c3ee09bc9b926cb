package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView

/**
 * The live unified web views by web view id; a web view is listed while attached to its
 * controller, and the one attached last is the active one.
 */
class WebViewInstanceManager private constructor() {
    private val webViews = LinkedHashMap<String, UnifyWebView>()

    fun register(webViewId: String, webView: UnifyWebView) {
        webViews.remove(webViewId)
        webViews[webViewId] = webView
    }

    fun unregister(webViewId: String) {
        webViews.remove(webViewId)
    }

    fun getWebView(webViewId: String): UnifyWebView? = webViews[webViewId]

    companion object {
        private val INSTANCE = WebViewInstanceManager()

        @JvmStatic
        fun getInstance(): WebViewInstanceManager = INSTANCE

        /** The web view attached last, or null. */
        @JvmStatic
        fun getActiveDelegate(): UnifyWebView? = INSTANCE.webViews.values.lastOrNull()
    }
}
