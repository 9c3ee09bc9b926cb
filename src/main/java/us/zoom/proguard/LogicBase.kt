package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.unite.logic.UniteFragmentLogic
import us.zoom.unite.logic.UniteLogicHandler
import us.zoom.unite.logic.UniteNavigationHandler
import us.zoom.unite.logic.UniteUi
import us.zoom.unite.logic.UniteViewModel
import us.zoom.zapp.protos.ZappProtos

/**
 * A unite page's logic that opens a web app in its page: its web client, the headers it loads with,
 * the page's JS calls it takes (interceptSinkJs) and the app-open result.
 */
@Suppress("UNCHECKED_CAST")
open class LogicBase<F : Fragment>(fragment: F, ui: UiBase) : UniteFragmentLogic<F>(fragment, ui as UniteUi<F>) {

    override val mUi: UiBase = ui

    val navigationUniteHandler: UniteNavigationHandler
        @JvmName("navigationUniteHandler") get() = hybridNavigationHandler

    fun getNullableUniteViewModel(): UniteViewModel? = if (safeWebView != null) uniteViewModel else null

    open fun getTag(): String = getUniteName()

    override fun getNewWebClient(): WebClient = UniteLogicHandler.DefaultWebClient(this, mUi)

    open fun createHeaderProvider(): HeaderProvider = HeaderProviderBase(this)

    /** A call of the page's JS that no bridge handler takes; not handled here. */
    override fun interceptSinkJs(request: ZmJsRequest): WebSinkHandler.Result = WebSinkHandler.Result(false, null)

    open fun onOpenAppResult(result: ZappProtos.OpenAppResult) {
        Logger2.i(getTag(), "onOpenAppResult, success=${result.bSuccess}, errorCode=${result.errorCode}")
    }

    /** The page an app opens in: this logic, once its web view is built. */
    fun getAppSession(): LogicBase<F>? = if (safeWebView != null) this else null

    /** Loads an app's page with the page's headers; false when there is no web view or the URL rule refuses it. */
    fun loadAppUrl(url: String): Boolean =
        safeWebView?.safeLoadUrl(url, createHeaderProvider().getExtraRequestHeaderMap()) == true

    override fun initWebSettingsPreNavigate(webView: ZmSafeWebView) {
        super.initWebSettingsPreNavigate(webView)
        webView.webViewClient = getNewWebClient()
        getJsClient()?.setInterceptor { message ->
            val result = interceptSinkJs(ZmJsRequest(message))
            result.response?.getJs()?.let { getNullableUniteViewModel()?.postJsMessage(it) }
            result.handled
        }
    }

    open class HeaderProviderBase(protected val logic: LogicBase<*>) : HeaderProvider {
        override fun getExtraRequestHeaderMap(): MutableMap<String, String> = mutableMapOf()
    }
}
