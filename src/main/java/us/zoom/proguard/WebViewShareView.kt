package us.zoom.proguard

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows a shared web page. A loaded page asks for a new frame while the share-out controller is
 * active ([checkController]).
 */
class WebViewShareView private constructor(
    private val checkController: () -> Boolean,
    private val refresh: () -> Unit,
    context: Context,
    private val webView: WebView,
) : ShareOutView(context) {

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (checkController()) refresh()
            }
        }
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setWebViewUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun release() {
        webView.destroy()
    }

    companion object {
        /** Null where the device has no web view. */
        fun create(checkController: () -> Boolean, refresh: () -> Unit, context: Context): WebViewShareView? =
            try {
                WebViewShareView(checkController, refresh, context, WebView(context))
            } catch (e: Exception) {
                Logger2.error("WebViewShareView", "[create] no web view: $e")
                null
            }
    }
}
