package us.zoom.proguard

import java.util.UUID
import us.zoom.unify.webview.UnifyWebViewController
import us.zoom.unify.webview.UnifyWebViewData

/**
 * The state of one unified web view controller: its configuration and id, theme, download folder
 * map and error page, and the heartbeat it runs through the controller's monitor.
 */
class WebViewSession(private val controller: UnifyWebViewController) {
    private var initConfig = UnifyWebViewData.InitConfig(0)
    private var webViewId = ""
    private var theme = ""
    private val zmdfFolders = HashMap<String, Pair<String, String>>()

    fun setup(config: UnifyWebViewData.InitConfig) {
        initConfig = config
        if (webViewId.isEmpty()) {
            webViewId = UUID.randomUUID().toString()
        }
    }

    fun getInitConfig(): UnifyWebViewData.InitConfig = initConfig

    fun getWebViewId(): String = webViewId

    /** Stops the page's load in progress; the web view runs one request at a time. */
    fun cancelRequest(requestId: String?) {
        Logger2.info(TAG, "cancelRequest, requestId=%s", requestId)
        controller.getSnapshotWebViewManager().getWebView()?.stopLoading()
    }

    fun setZmdfFolderMap(domain: String, rootFolder: String, constraintFileTypes: String) {
        zmdfFolders[domain] = Pair(rootFolder, constraintFileTypes)
    }

    /** The root folder and allowed file types set for a domain, or null. */
    fun getZmdfFolder(domain: String): Pair<String, String>? = zmdfFolders[domain]

    fun notifyThemeChanged(newTheme: String) {
        theme = newTheme
    }

    fun getTheme(): String = theme

    fun getErrorCodeListener(): ErrorCodeListener? =
        controller.getCallbacksOf(ErrorCodeListener::class.java).firstOrNull()

    /** Error listeners may take the error page over; otherwise the web view shows its own. */
    fun showErrorPage(param: UnifyWebViewData.ErrorPageParam) {
        if (controller.getCallbacksOf(WebViewErrorListener::class.java).any { it.onShowErrorPage(param) }) {
            return
        }
        controller.getSnapshotWebViewManager().getWebView()?.showErrorPage(param)
    }

    fun hideErrorPage() {
        controller.getSnapshotWebViewManager().getWebView()?.hideErrorPage()
    }

    fun startHeartbeatMonitoring(heartbeatInterval: Int, timeout: Int, maxRetryTimes: Int) {
        controller.getMonitor().start(heartbeatInterval, timeout, maxRetryTimes)
    }

    fun stopHeartbeatMonitoring() {
        controller.getMonitor().stop()
    }

    fun setInMeetingState(inMeetingState: Int) {
        initConfig.inMeetingState = inMeetingState
    }

    fun destroy() {
        controller.getMonitor().stop()
        zmdfFolders.clear()
    }

    companion object {
        private const val TAG = "WebViewSession"
    }
}
