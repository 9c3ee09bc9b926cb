package us.zoom.proguard

/** Hears an app's web view going away. */
fun interface WebViewLifecycleEvent {
    fun onDestroy(webView: ZappWebView)
}
