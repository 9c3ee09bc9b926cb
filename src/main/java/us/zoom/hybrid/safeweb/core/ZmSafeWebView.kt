package us.zoom.hybrid.safeweb.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import us.zoom.proguard.JsEventMessage
import us.zoom.proguard.Logger2
import us.zoom.proguard.UnifyWebViewCallbacks

/**
 * The web view of unite pages. It loads only the URLs its url-load callback allows, tells its
 * progress listener the load progress, and sends app messages to the page's
 * window.zmNativeReceive.
 */
@SuppressLint("SetJavaScriptEnabled")
open class ZmSafeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    companion object {
        private const val TAG = "ZmSafeWebView"
        const val JS_RECEIVER = "window.zmNativeReceive"
    }

    var urlLoadCallback: UnifyWebViewCallbacks.UrlLoadCallback? = null

    /** How the web view was set up: the callback that may take its links. */
    class BuilderParams {
        private var callback: us.zoom.proguard.ZmWebViewCallback? = null

        fun setWebViewCallback(callback: us.zoom.proguard.ZmWebViewCallback?) {
            this.callback = callback
        }

        fun getWebViewCallback(): us.zoom.proguard.ZmWebViewCallback? = callback
    }

    private val builderParams = BuilderParams()

    fun getBuilderParams(): BuilderParams = builderParams
    var progressListener: ((WebView, Int) -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (builderParams.getWebViewCallback()?.onShouldOverrideUrl(view, request.url.toString()) == true) return true
                return !isUrlAllowed(request.url.toString())
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressListener?.invoke(view, newProgress)
            }
        }
    }

    /** Stops the page and frees the web view. */
    fun release() {
        stopLoading()
        destroy()
    }

    fun isUrlAllowed(url: String): Boolean = urlLoadCallback?.isUrlAllowed(this, url) ?: true

    /** Loads the URL when the url-load callback allows it; returns whether it did. */
    fun safeLoadUrl(url: String, headers: Map<String, String> = emptyMap()): Boolean {
        if (!isUrlAllowed(url)) {
            Logger2.w(TAG, "safeLoadUrl, url not allowed")
            return false
        }
        loadUrl(url, headers)
        return true
    }

    /** Adds the page's entrance interface under its JS name. */
    fun setJsInterface(jsInterface: us.zoom.proguard.JsInterfaceFactory.EntranceInterface) {
        addJavascriptInterface(jsInterface, us.zoom.proguard.JsInterfaceFactory.JS_NAME)
    }

    private var disallowInterceptOf: Class<*>? = null

    /** While set, a touch asks the nearest ancestor of [viewClass] not to take the touches (null: none). */
    fun setRequestDisallowInterceptTouchEventOfView(viewClass: Class<*>?) {
        disallowInterceptOf = viewClass
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        disallowInterceptOf?.let { viewClass ->
            var ancestor = parent
            while (ancestor != null && !viewClass.isInstance(ancestor)) ancestor = ancestor.parent
            ancestor?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    fun sendJs(message: String) {
        evaluateJavascript("$JS_RECEIVER && $JS_RECEIVER($message)", null)
    }

    fun sendMessageToJs(message: String) {
        sendJs(message)
    }

    fun dispatchEvent(event: JsEventMessage) {
        sendJs(event.json)
    }
}
