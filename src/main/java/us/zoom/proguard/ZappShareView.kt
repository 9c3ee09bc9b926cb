package us.zoom.proguard

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows a shared app's page; a loaded page asks for a new frame while the share-out controller is active. */
class ZappShareView(
    private val checkController: () -> Boolean,
    private val refresh: () -> Unit,
    context: Context,
) : ShareOutView(context) {

    private val webView = WebView(context)
    var zappId: String? = null
        private set

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (checkController()) refresh()
            }
        }
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun openZapp(zappId: String, zappUrl: String) {
        this.zappId = zappId
        webView.loadUrl(zappUrl)
    }

    override fun release() {
        webView.destroy()
    }
}
