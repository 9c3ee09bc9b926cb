package us.zoom.proguard

import android.content.Context
import android.view.View
import android.widget.TextView
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.videomeetings.R

/**
 * The present-mode panel's own view: who shares, and whether the share is paused. It is made again
 * for each panel and brought up to date on the received share's events.
 */
class PresentModeViewController {

    private var shareRenderHandler: ShareRenderHandler? = null
    private var label: TextView? = null

    fun setShareRenderHandler(handler: ShareRenderHandler) {
        shareRenderHandler = handler
    }

    fun createView(context: Context): View =
        TextView(context).also {
            label = it
            refresh()
        }

    fun onAttachedFragmentResumed() = refresh()

    fun notifyStartReceivingShareContent() = refresh()

    fun notifyShareSendingStatusChanged() = refresh()

    fun onDisplayShareSubscriptionInfoChanged() = refresh()

    private fun refresh() {
        val view = label ?: return
        val name = ServiceLocator2.getDi().getShareSizeRepository()
            .getActiveShareUserName(ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType).orEmpty()
        val paused = ShareStateHub.getDi().getShareSourceRepository().isSharePaused()
        view.text = view.context.getString(
            if (paused) R.string.zm_present_mode_share_paused_name else R.string.zm_present_mode_share_name, name)
        view.visibility = if (shareRenderHandler?.getRenderInfo() == null) View.GONE else View.VISIBLE
    }

    fun release() {
        label = null
        shareRenderHandler = null
    }
}
