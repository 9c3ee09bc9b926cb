package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView

/** Hears the load progress (0..100) of a unified web view. */
interface ProgressListener : UnifyCallback {
    fun onProgressChanged(webView: UnifyWebView, newProgress: Int)
}
