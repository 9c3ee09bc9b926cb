package us.zoom.proguard

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import us.zoom.unify.webview.UnifyWebView
import us.zoom.zapp.protos.ZappProtos

/** What the pages of one apps page share: the app context the engine gave and the launcher's info. */
open class CommonViewModel : ViewModel() {

    /** A page of the apps: hears its web views' progress; true from shouldOverrideUrlLoading stops a navigation. */
    interface Callback : ProgressListener {
        override fun onProgressChanged(webView: UnifyWebView, newProgress: Int) {}
        fun onZappContextChanged(zappContext: ZappProtos.ZappContext?) {}
        fun shouldOverrideUrlLoading(view: UnifyWebView, request: WebResourceRequest): Boolean = false
        fun onRenderProcessGone(view: WebView): Boolean = false
        fun reloadCurrentApp() {}
        fun reloadApp(appId: String) {}
    }

    private val callbacks = mutableListOf<Callback>()
    private val verifyUrlResult = AnnoEventLiveData<ZappVerifyUrlResult>()

    private val zappContextEvent = AnnoEventLiveData<ZappProtos.ZappContext>()
    private val authInfoEvent = AnnoEventLiveData<ZappProtos.ZappAuthInfo>()
    private val launcherInfo = ZappLauncherInfo()
    private var zappContext: ZappProtos.ZappContext? = null
    private var httpsHeaders: Map<String, String> = emptyMap()

    /** The contexts of pages to open, as the engine gives them. */
    fun zappContextEvent(): AnnoEventLiveData<ZappProtos.ZappContext> = zappContextEvent

    fun authInfoEvent(): AnnoEventLiveData<ZappProtos.ZappAuthInfo> = authInfoEvent

    fun postZappContext(zappContext: ZappProtos.ZappContext) {
        zappContextEvent.setValue(zappContext)
    }

    fun setZappContext(zappContext: ZappProtos.ZappContext?) {
        this.zappContext = zappContext
    }

    fun setHttpsHeaders(headers: Map<String, String>) {
        httpsHeaders = headers
    }

    fun getHttpsHeaders(): Map<String, String> = httpsHeaders

    fun launcherInfo(): ZappLauncherInfo = launcherInfo

    /** The page's parts that hear its context changes and reload requests. */
    fun addCallback(callback: Callback) {
        if (callback !in callbacks) callbacks.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /** The engine gives the context of an app to open. */
    fun onZappContextChanged(zappContext: ZappProtos.ZappContext?) = callbacks.toList().forEach { it.onZappContextChanged(zappContext) }

    fun reloadCurrentApp() = callbacks.toList().forEach { it.reloadCurrentApp() }

    fun reloadApp(appId: String) = callbacks.toList().forEach { it.reloadApp(appId) }

    /** The results of app URL checks. */
    fun getVerifyUrlResult(): AnnoEventLiveData<ZappVerifyUrlResult> = verifyUrlResult

    fun postVerifyUrlResult(result: ZappVerifyUrlResult) {
        verifyUrlResult.setValue(result)
    }

    /** The parameters every page of the apps loads with (the https headers). */
    fun getCommonParams(): Map<String, String>? = httpsHeaders
}
