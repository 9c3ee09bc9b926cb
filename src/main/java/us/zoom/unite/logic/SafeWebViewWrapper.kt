package us.zoom.unite.logic

import java.util.UUID
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.UnifyWebViewCallbacks

/** Holds the safe web view of one unite page, its id and the URL rule it loads by. */
class SafeWebViewWrapper {
    private val webViewId: String = UUID.randomUUID().toString()
    private var webView: ZmSafeWebView? = null
    private var urlLoadCallback: UnifyWebViewCallbacks.UrlLoadCallback? = null

    fun getWebViewId(): String = webViewId

    fun getWebView(): ZmSafeWebView? = webView

    val safeWebView: ZmSafeWebView?
        get() = webView

    fun setWebView(webView: ZmSafeWebView?) {
        this.webView = webView
        webView?.urlLoadCallback = urlLoadCallback
    }

    fun setUrlLoadCallback(callback: UnifyWebViewCallbacks.UrlLoadCallback?) {
        urlLoadCallback = callback
        webView?.urlLoadCallback = callback
    }
}
