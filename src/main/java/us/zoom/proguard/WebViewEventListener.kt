package us.zoom.proguard

import us.zoom.unify.webview.UnifyWebView

/** Hears a unified web view's page events; added to the view's controller. */
interface WebViewEventListener : UnifyCallback {
    /** The page called window.close(). */
    fun onWindowClose(unifyWebView: UnifyWebView)
}
