package us.zoom.unite.logic

import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.proguard.Logger2

/** Loads what a unite page navigates to into its safe web view, and posts messages to the page. */
class UniteViewModel(private val wrapper: SafeWebViewWrapper) {
    companion object {
        private const val TAG = "UniteViewModel"
    }

    /** Returns whether the URL was loaded (there is a web view and the URL rule allows it). */
    fun navigate(param: ZmHybridProtos.NavigateParam): Boolean {
        val webView = wrapper.getWebView()
        if (webView == null) {
            Logger2.w(TAG, "navigate, but no web view")
            return false
        }
        return webView.safeLoadUrl(param.url, param.headers.headersMap)
    }

    fun postJsMessage(js: String) {
        wrapper.getWebView()?.sendJs(js)
    }

    fun sendJsMessage(js: String) = postJsMessage(js)
}
