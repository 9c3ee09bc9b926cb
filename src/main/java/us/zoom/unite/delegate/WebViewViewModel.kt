/*
 * Keeps the controller of a web view registered in WebViewInstanceManager under one id, and tears
 * the web view down when the ViewModel is cleared.
 */
package us.zoom.unite.delegate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.WebViewInstanceManager
import us.zoom.unify.webview.UnifyWebView
import us.zoom.unify.webview.UnifyWebViewController

class WebViewViewModel(
    private val webViewId: String
) : ViewModel() {

    /**
     * Read once at construction, so a web view registered under the id later never gives this
     * model a handle.
     */
    private val webViewHandle = getWebView()?.getController()

    private fun getWebView(): UnifyWebView? =
        WebViewInstanceManager.getInstance().getWebView(webViewId)

    val hasWebView: Boolean
        get() {
            return getWebView()?.isAlive() ?: false
        }

    /**
     * Throws NullPointerException if no controller existed at construction; check hasWebViewHandle
     * first.
     */
    val requireWebViewHandle: UnifyWebViewController
        get() = webViewHandle!!

    fun reloadWebView() {
        getWebView()?.reload()
    }

    fun hasWebViewHandle(): Boolean {
        return webViewHandle != null
    }

    fun requireWebView(): UnifyWebView {
        return WebViewInstanceManager.getInstance().getWebView(webViewId)!!
    }

    /**
     * Releases the web view, drops its controller callbacks, then cleans this id's event channel.
     */
    override fun onCleared() {
        super.onCleared()
        getWebView()?.release()
        webViewHandle?.clearCallbacks()
        ZmUniteEventChannels.cleanChannel(webViewId)
    }

    /**
     * Needed because the default provider cannot pass the web view id to the constructor.
     */
    class WebViewViewModelFactory(private val webViewId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WebViewViewModel(webViewId) as T
        }
    }
}
