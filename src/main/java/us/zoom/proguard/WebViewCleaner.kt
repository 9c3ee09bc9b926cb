package us.zoom.proguard

import android.webkit.WebView

object WebViewCleaner {
    /** Stops the web view's page and forgets its history. */
    @JvmStatic
    fun clean(webView: WebView) {
        webView.stopLoading()
        webView.clearHistory()
    }
}
