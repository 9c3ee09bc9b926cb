/*
 * Wraps one UnifyWebView and its UnifyWebViewController for a single app: init creates the view
 * and binds the controller, loadUrl and refresh drive the page, and release tears both down. The
 * internal page listener is put on the controller in init and answers each URL check by asking
 * every callback added through addCallback. Handlers and callbacks are kept in local lists as well
 * as on the controller, and release clears both. The loaded flag drops on each load or reload and
 * rises when a navigation finishes.
 */
package us.zoom.proguard

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.fragment.app.Fragment
import us.zoom.unify.webview.UnifyWebView
import us.zoom.unify.webview.UnifyWebViewController
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.view.AppsContainerLayout

/**
 * One app's page: its web view, the app it shows and the handlers the page may call. The page
 * callbacks (addCallback) hear its progress and may stop a navigation.
 */
class ZappWebView(private val context: Context) {
    private var webView: UnifyWebView? = null
    private val controller = UnifyWebViewController()
    private var container: AppsContainerLayout? = null
    private var appId: String? = null
    private var appInst: ZappAppInst? = null
    private var commonViewModel: CommonViewModel? = null
    private var configClass: Any? = null
    private var navigationHost: Fragment? = null
    private var loaded = false
    private val launchInfo = ZappLauncherInfo()
    private val handlers = mutableListOf<UnifyCallback>()
    private val callbacks = mutableListOf<CommonViewModel.Callback>()
    private var startArguments: ZappStartArguments? = null

    /**
     * One object serves as both the URL gate and the navigation listener; init registers it on the
     * controller.
     */
    private val pageListener = object : UrlInterceptListener, WebNavigationListener {
        override fun isUrlAllowed(webView: UnifyWebView, url: String): Boolean {
            // The callbacks take a WebResourceRequest but only the URL string is at hand, so a
            // main-frame GET with no headers, no gesture and no redirect is built around it.
            val request = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders(): Map<String, String> = emptyMap()
            }
            // A URL is allowed only if no callback overrides it; with no callbacks registered,
            // every URL passes. The copy lets a callback remove itself while being asked.
            return callbacks.toList().none { it.shouldOverrideUrlLoading(webView, request) }
        }

        // Iframe sources are allowed without asking the callbacks.
        override fun isIframeUrlAllowed(webView: UnifyWebView, url: String, iframeSrc: String) = true

        // Set here and cleared by loadUrl and refresh, so isLoaded is true only after the latest
        // navigation has finished.
        override fun onNavigateFinished(webView: UnifyWebView, url: String) {
            loaded = true
        }
    }

    fun init() {
        // Until this runs, webView is null: loadUrl, refresh and onUploadEvent do nothing,
        // currentUrl returns null and getWebView throws.
        webView = UnifyWebView(context).also { it.bind(controller) }
        controller.addCallback(pageListener)
    }

    /**
     * Throws before init and after release; getSafeWebView returns null in those states instead.
     */
    fun getWebView(): UnifyWebView = webView ?: throw IllegalStateException("init() was not called")

    fun getSafeWebView(): UnifyWebView? = webView

    fun isReady(): Boolean = webView != null

    fun isLoaded(): Boolean = loaded

    fun bindContainer(layout: AppsContainerLayout) {
        container = layout
    }

    fun bindNavigationHost(host: Fragment?) {
        navigationHost = host
    }

    /** Loads the app's page; the container's error tips go away. */
    fun loadUrl(appId: String, url: String, headers: Map<String, String>) {
        this.appId = appId
        // The launch info is updated before loading, with this URL and the controller's web view
        // id.
        launchInfo.update(appId, null, getWebviewId(), null, url, 0, 0)
        // Cleared before the load starts, so isLoaded stays false until onNavigateFinished for
        // this page.
        loaded = false
        container?.hideErrorTips()
        webView?.loadUrl(url, headers)
    }

    fun currentUrl(): String? = webView?.url

    fun refresh() {
        loaded = false
        container?.hideErrorTips()
        webView?.reload()
    }

    fun release() {
        // Controller callbacks are cleared before the web view is released; afterwards isReady is
        // false and getWebView throws.
        controller.clearCallbacks()
        webView?.release()
        webView = null
        handlers.clear()
        callbacks.clear()
    }

    fun getAppId(): String? = appId

    /** What the app page that shows this app started with. */
    fun bindArguments(arguments: ZappStartArguments) {
        startArguments = arguments
    }

    /** The files chosen for the page's file input; the page's pending chooser gets them. */
    fun onUploadEvent(uploadEvent: ZappUploadEvent) {
        webView?.onFileChosen(uploadEvent.uris)
    }

    fun appId(): String? = appId

    fun launchInfo(): ZappLauncherInfo = launchInfo

    fun setZappAppInst(data: ZappAppInst?) {
        appInst = data
    }

    fun getZappAppInst(): ZappAppInst? = appInst

    fun getWebviewId(): String = controller.getWebViewId()

    fun webViewId(): String = getWebviewId()

    fun setCommonViewModel(viewModel: CommonViewModel?) {
        commonViewModel = viewModel
    }

    fun getCommonViewModel(): CommonViewModel? = commonViewModel

    fun setConfigClass(config: Any?) {
        configClass = config
    }

    fun addHandler(handler: UnifyCallback) {
        handlers.add(handler)
        controller.addCallback(handler)
    }

    fun removeHandler(handler: UnifyCallback) {
        handlers.remove(handler)
        controller.removeCallback(handler)
    }

    /** The page's progress goes to callback, which may also stop its navigations. */
    fun addCallback(callback: CommonViewModel.Callback) {
        // Besides the controller's events, every callback added here is asked by isUrlAllowed
        // whether to stop a main-frame URL.
        callbacks.add(callback)
        controller.addCallback(callback)
    }

    fun removeCallback(callback: CommonViewModel.Callback) {
        callbacks.remove(callback)
        controller.removeCallback(callback)
    }
}
