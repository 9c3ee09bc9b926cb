package us.zoom.proguard

import android.webkit.WebView

/** Callbacks a unite page gives its safe web view. */
interface UnifyWebViewCallbacks {
    /** Decides which page and iframe URLs the web view may load. */
    interface UrlLoadCallback {
        fun isUrlAllowed(webView: WebView, url: String): Boolean
        fun isIframeUrlAllowed(webView: WebView, url: String, iframeSrc: String): Boolean
    }
}
