package us.zoom.proguard

/**
 * The default use case of a unified web view controller: while it is registered the session's
 * heartbeat may run; removing it stops the heartbeat.
 */
class UseCaseSet(
    private val session: WebViewSession,
    private val webViewManager: WebViewManager,
    private val monitor: HeartbeatMonitor
) : UseCase {
    override fun onAdded() {
        Logger2.debug(TAG, "added, webViewId=%s", session.getWebViewId())
    }

    override fun onRemoved() {
        monitor.stop()
    }

    companion object {
        private const val TAG = "UseCaseSet"
    }
}
