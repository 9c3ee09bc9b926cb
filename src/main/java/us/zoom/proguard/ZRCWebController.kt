package us.zoom.proguard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import us.zoom.videomeetings.R

/**
 * The web page of a room-controller sheet (ZRCFragment): a web view in a container, following the
 * fragment's life. The page the engine names is loaded; while a page is not active the web view
 * takes no touches.
 */
class ZRCWebController(private val fragment: Fragment) {
    private var webView: WebView? = null
    private var currentUrl: String? = null
    private var page = 0

    fun onCreate(savedInstanceState: Bundle?) {
        currentUrl = savedInstanceState?.getString(KEY_URL)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        webView?.destroy()
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        webView = web
        val frame = FrameLayout(context)
        frame.id = R.id.contentContainer
        frame.addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return frame
    }

    fun getSafeWebView(): View? = webView

    fun getCurrentUrl(): String? = currentUrl

    fun loadUrl(url: String) {
        currentUrl = url
        webView?.loadUrl(url)
    }

    /** With no URL given, the page the engine keeps for [page] stays; nothing new is loaded. */
    fun executeBusinessForNavigate() {
        Logger2.info(TAG, "navigate page=$page url=$currentUrl")
        currentUrl?.let { url -> if (webView?.url != url) webView?.loadUrl(url) }
    }

    /** The page shown and whether it is active (ZRCFragment.loadPage makes it active). */
    fun updatePageState(active: Boolean, page: Int) {
        this.page = page
        webView?.isEnabled = active
    }

    fun onResume() {
        webView?.onResume()
    }

    fun onDestroyView() {
        webView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    fun onDestroy() {
        webView?.destroy()
        webView = null
    }

    companion object {
        private const val TAG = "ZRCWebController"
        private const val KEY_URL = "zrc_url"
    }
}
