package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink

/**
 * The shares the engine lets me view (ZmShareUISink): the newest viewable one is shown. It publishes
 * the shown one, the number of shares and the shown share's events on ShareStateHub while the
 * meeting screen listens (start to stop).
 */
class ReceivedShareRepository : ShareUIObserver {

    private val sources = LinkedHashSet<ShareSourceRequest>()

    private var current: ShareSourceRequest? = null

    private var paused = false

    fun getCurrentShareSource(): ShareSourceRequest? = current

    /** Whether the sharer paused the shown share. */
    fun isSharePaused(): Boolean = paused

    fun start() {
        ZmShareUISink.observe(this)
    }

    /** Stops listening; the shares heard so far are gone with the meeting screen. */
    fun stop() {
        ZmShareUISink.unobserve(this)
        sources.clear()
        show(null)
    }

    private fun isCurrent(c: ConfInstInfo, shareSourceId: Long): Boolean =
        current?.let { it.getConfInstType() == c.confInstType && it.getShareSourceId() == shareSourceId } == true

    private fun show(source: ShareSourceRequest?) {
        current = source
        paused = false
        ShareStateHub.states.setShareSubscriptionInfo(source?.let { ShareNotificationEvent(it) })
        // A share whose doc page the docs bridge knows is a shared doc (the engine names no presenter here).
        ShareStateHub.states.setDisplayDocInfo(source?.takeIf {
            ConfZoomDocsProvider.getShareDocUrl(it.getShareSourceId()).isNotEmpty()
        }?.let { ShareSourceRequest.DisplayDocInfo(it.getConfInstType(), it.getShareSourceId(), 0L) })
        ShareStateHub.notifications.notifyNormalShareContentSizeChanged(null)
        ShareSourceHolder.getInstance().updateShareSourceCount(sources.size)
    }

    override fun onNewShareSourceViewable(c: ConfInstInfo, shareSourceId: Long) {
        val source = ShareSourceRequest.View(c.confInstType, shareSourceId)
        sources.remove(source)
        sources.add(source)
        show(source)
    }

    override fun OnShareSourceClosed(c: ConfInstInfo, shareSourceId: Long) {
        if (!sources.remove(ShareSourceRequest.View(c.confInstType, shareSourceId))) return
        if (isCurrent(c, shareSourceId)) show(sources.lastOrNull()) else ShareSourceHolder.getInstance().updateShareSourceCount(sources.size)
    }

    override fun onShareSessionCompleted(c: ConfInstInfo) {
        sources.removeAll { it.getConfInstType() == c.confInstType }
        if (current?.let { it in sources } == true) ShareSourceHolder.getInstance().updateShareSourceCount(sources.size) else show(sources.lastOrNull())
    }

    override fun OnStartReceivingShareContent(c: ConfInstInfo, shareSourceId: Long) {
        if (isCurrent(c, shareSourceId)) ShareStateHub.notifications.notifyNormalShareStartReceiving()
    }

    override fun OnShareSourceSendStatusChanged(c: ConfInstInfo, shareSourceId: Long, paused: Boolean) {
        if (!isCurrent(c, shareSourceId)) return
        this.paused = paused
        ShareStateHub.notifications.notifyNormalShareSendingStatusChanged(paused)
    }

    override fun onFirstFrameReceived(c: ConfInstInfo, shareSourceId: Long) = onShareContentSizeChanged(c, shareSourceId)

    override fun onShareContentSizeChanged(c: ConfInstInfo, shareSourceId: Long) {
        if (!isCurrent(c, shareSourceId)) return
        val (width, height) = ServiceLocator2.getDi().getShareSizeRepository().getShareContentSize(c.confInstType, shareSourceId)
        ShareStateHub.notifications.notifyNormalShareContentSizeChanged(ShareContentSize(c.confInstType, shareSourceId, width, height))
    }
}
