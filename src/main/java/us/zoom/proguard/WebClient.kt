package us.zoom.proguard

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/** The web view client of a unite page; onPageStart is its onPageStarted. */
abstract class WebClient : WebViewClient() {

    open fun onPageStart(webView: WebView, url: String, favicon: Bitmap?) {
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStart(view, url ?: "", favicon)
    }
}
