package us.zoom.unite.logic

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.proguard.JsBridgeClient
import us.zoom.proguard.JsInterceptor
import us.zoom.proguard.Logger2
import us.zoom.proguard.NavigationLogicHook
import us.zoom.proguard.UnifyWebViewCallbacks
import us.zoom.proguard.UniteUiHost
import us.zoom.proguard.WebClient

/**
 * The logic of a unite page (a web app shown in a fragment): it builds the safe web view into the
 * page's UI, joins the page's JS bridge to its navigation handler, loads what the page navigates
 * to, and follows the fragment's lifecycle.
 */
open class UniteFragmentLogic<F : Fragment>(val fragment: F, protected val ui: UniteUi<F>) :
    NavigationLogicHook, UniteLogicController<F> {

    companion object {
        private const val TAG = "UniteFragmentLogic"

        /** The JS calls of the navigation bars, each to its NavigationHandler method. */
        private val NAVIGATION_CALLS = listOf(
            "setNavigationBarConfig", "setDetailNavigationBarConfig", "setSubNavigationConfig",
            "insertSubNavigationItem", "removeSubNavigationItem", "selectSubNavigationItem",
            "updateSubNavigationItem", "setFloatingActionButtonConfig", "activeSearch", "cancelSearch"
        )
    }

    /** Lets only https pages load; a page logic may set its own rule. */
    private class HttpsOnlyUrlLoadCallback : UnifyWebViewCallbacks.UrlLoadCallback {
        override fun isUrlAllowed(webView: WebView, url: String): Boolean =
            Uri.parse(url).scheme == "https"

        override fun isIframeUrlAllowed(webView: WebView, url: String, iframeSrc: String): Boolean =
            Uri.parse(iframeSrc).scheme == "https"
    }

    protected val hybridNavigationHandler = UniteNavigationHandler()
    protected val safeWebViewWrapper = SafeWebViewWrapper()
    @get:JvmName("uniteViewModel")
    protected val uniteViewModel = UniteViewModel(safeWebViewWrapper)
    private var jsClient: JsBridgeClient? = null
    private var pendingJumpUrl: String? = null

    val safeWebView: ZmSafeWebView?
        @JvmName("safeWebViewOrNull") get() = safeWebViewWrapper.getWebView()

    /** safeWebView, for the callers that call it as a method. */
    fun getSafeWebView(): ZmSafeWebView? = safeWebViewWrapper.getWebView()

    fun getNavigationUniteHandler(): UniteNavigationHandler = hybridNavigationHandler

    /** The page's fragment and UI under the names page logics use. */
    protected val mAttachedFragment: F
        get() = fragment
    protected open val mUi: us.zoom.proguard.UniteUi
        get() = ui

    fun getUniteViewModel(): UniteViewModel = uniteViewModel

    /** The page's own web client, if it has one (it replaces the safe web view's). */
    open fun getNewWebClient(): WebClient? = null

    /** A JS message that no bridge handler takes, for the page logic; by default not handled. */
    open fun interceptSinkJs(request: ZmJsRequest): JsInterceptor.Result = JsInterceptor.Result(false, null)

    open fun getUniteName(): String = TAG

    open fun getModuleType(): Int = 0

    open fun onCreate(savedInstanceState: Bundle?) {
        Logger2.d(TAG, "${getUniteName()} onCreate, module type ${getModuleType()}")
        hybridNavigationHandler.setLogicHook(this)
    }

    open fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ui.onCreateView(inflater, container, savedInstanceState)

    /** Builds the web view into the UI (once) before anything is loaded. */
    protected fun createAndInitWebViewLayout() {
        var webView = safeWebViewWrapper.getWebView()
        if (webView == null) {
            webView = ZmSafeWebView(fragment.requireContext())
            safeWebViewWrapper.setWebView(webView)
            webView.progressListener = { view, progress ->
                ui.onProgressChanged(view, progress)
                if (progress >= 100) ui.onPageFinished(view, view.url ?: "")
            }
            getNewWebClient()?.let { webView.webViewClient = it }
            val client = createJsClient()
            client.setInterceptor { message ->
                val result = interceptSinkJs(ZmJsRequest(message))
                result.response?.responseJs?.let { uniteViewModel.sendJsMessage(it) }
                result.intercepted
            }
            NAVIGATION_CALLS.forEach { name -> client.register(name) { onNavigationCall(name, it) } }
            webView.addJavascriptInterface(client, JsBridgeClient.JS_NAME)
            jsClient = client
            initWebSettingsPreNavigate(webView)
        }
        ui.insertWebViewLayout(webView)
    }

    fun getJsClient(): JsBridgeClient? = jsClient

    private fun onNavigationCall(name: String, params: org.json.JSONObject) {
        val navigation = hybridNavigationHandler.navigation
        when (name) {
            "setNavigationBarConfig" -> navigation.setNavigationBarConfig(params)
            "setDetailNavigationBarConfig" -> navigation.setDetailNavigationBarConfig(params)
            "setSubNavigationConfig" -> navigation.setSubNavigationConfig(params)
            "insertSubNavigationItem" -> navigation.onInsertSubNavigationItem(params)
            "removeSubNavigationItem" -> navigation.onRemoveSubNavigationItem(params)
            "selectSubNavigationItem" -> navigation.onSelectSubNavigationItem(params)
            "updateSubNavigationItem" -> navigation.updateSubNavigationItem(params)
            "setFloatingActionButtonConfig" -> navigation.setFloatingActionButtonConfig(params)
            "activeSearch" -> navigation.onActiveSearch(params)
            "cancelSearch" -> navigation.onCancelSearch()
        }
    }

    open fun createJsClient(): JsBridgeClient =
        JsBridgeClient.Builder().setSafeWebViewWrapper(safeWebViewWrapper).setFragment(fragment).build()

    /** Sets the URL rule before the first load; subclasses add their own settings after it. */
    open fun initWebSettingsPreNavigate(webView: ZmSafeWebView) {
        safeWebViewWrapper.setUrlLoadCallback(HttpsOnlyUrlLoadCallback())
    }

    /** Builds the web view and loads a jump URL given before it existed. */
    open fun executeBusinessForNavigate() {
        createAndInitWebViewLayout()
        pendingJumpUrl?.let {
            pendingJumpUrl = null
            navigateTo(it)
        }
    }

    /** Opens [url] in the page now, or when the page loads if its web view is not built yet. */
    fun handleJumpUrl(url: String) {
        if (safeWebViewWrapper.getWebView() == null) {
            pendingJumpUrl = url
        } else {
            navigateTo(url)
        }
    }

    private fun navigateTo(url: String) {
        uniteViewModel.navigate(ZmHybridProtos.NavigateParam.newBuilder().setUrl(url).build())
    }

    fun showErrorPage(param: ZmHybridProtos.ShowErrorPageParam) {
        ui.showErrorPage(param) { safeWebViewWrapper.getWebView()?.reload() }
    }

    open fun onResume() {
        safeWebViewWrapper.getWebView()?.onResume()
    }

    open fun onPause() {
        safeWebViewWrapper.getWebView()?.onPause()
    }

    fun onHiddenChanged(hidden: Boolean) {
        if (hidden) onPause() else onResume()
    }

    open fun onDestroyView() {
        val webView = safeWebViewWrapper.getWebView() ?: return
        ui.removeWebViewLayout(webView)
        webView.removeJavascriptInterface(JsBridgeClient.JS_NAME)
        webView.destroy()
        safeWebViewWrapper.setWebView(null)
        jsClient = null
    }

    open fun onDestroy() {
        hybridNavigationHandler.setLogicHook(null)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.d(TAG, "onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Logger2.d(TAG, "onRequestPermissionsResult, requestCode=$requestCode")
    }

    override fun getNavigationFragment(): Fragment = fragment

    override fun getUniteUi(): UniteUiHost = ui

    override fun getWebView(): ZmSafeWebView? = safeWebViewWrapper.getWebView()
}
