/*
 * Shows share status labels for a meeting: a waiting-for-share panel, a paused-share message and
 * the sharing title. While the view is attached, it collects four flows from
 * ShareLabelManager.uiState and routes each value to its own update method. A null value clears
 * and hides the matching view, and a non-null value sets its text and content description and
 * shows it. The title's bottom margin follows the toolbar height. That margin is recomputed when a
 * title arrives, and on toolbar visibility changes while the title is visible.
 */
package us.zoom.component.businessline.meeting.feature.share.label_panel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareLabelManager
import us.zoom.uicommon.widget.view.ZMCommonTextView
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ShareInfoLabelPanelViewLayoutBinding

class ShareInfoLabelPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ShareInfoLabelPanelView"
    }

    /**
     * Inflating with this view as the parent attaches the layout's children directly under this
     * ConstraintLayout.
     */
    private val binding: ShareInfoLabelPanelViewLayoutBinding =
        ShareInfoLabelPanelViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val panelWaitingShare: Group = binding.panelWaitingShare
    private val txtMsgWaitingShare: ZMCommonTextView = binding.txtMsgWaitingShare
    private val txtMsgPauseShare: ZMCommonTextView = binding.txtMsgPauseShare
    private val txtSharingTitle: ZMCommonTextView = binding.txtSharingTitle

    /**
     * Non-null only between attach and detach, so collectors run only while the view is in a
     * window.
     */
    private var scope: CoroutineScope? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // SupervisorJob keeps one failing collector from cancelling the other three.
        // Main.immediate runs view updates on the main thread without re-dispatching when already
        // there.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).apply {
            launch { ShareLabelManager.uiState.waitingShareMessage().collect { updateWaitingInfoView(it) } }
            launch { ShareLabelManager.uiState.pausedShareMessage().collect { updatePausedInfoView(it) } }
            launch { ShareLabelManager.uiState.sharingTitle().collect { updateShareUserInfoView(it) } }
            launch {
                ShareLabelManager.uiState.toolbarVisibility()
                    .collect { onToolbarVisibilityChanged(it) }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops all four collectors so no update reaches views after detach. A later
        // attach builds a fresh scope.
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    private var shareUserInfo: String? = null


    private fun updateShareUserInfoView(content: String?) {
        Logger2.e(TAG, "[updateShareUserInfoView] content:$content")

        shareUserInfo = content

        if (content == null) {
            txtSharingTitle.run {
                text = ""
                contentDescription = ""
                visibility = View.GONE
            }
            return
        }

        // The margin is set before the title is shown, so it appears already placed above the
        // toolbar.
        updateUserInfoViewLayout()

        txtSharingTitle.run {
            text = content
            contentDescription = content
            visibility = View.VISIBLE
        }

    }

    private fun updateWaitingInfoView(content: String?) {
        Logger2.e(TAG, "[updateWaitingInfoView] content:$content")

        if (content == null) {
            txtMsgWaitingShare.run {
                text = ""
                contentDescription = ""
            }
            // Hiding the Group hides every view it references in one step.
            panelWaitingShare.visibility = View.GONE
            return
        }

        txtMsgWaitingShare.run {
            text = content
            contentDescription = content
        }

        panelWaitingShare.visibility = View.VISIBLE
    }


    private fun updatePausedInfoView(content: String?) {
        Logger2.e(TAG, "[updatePausedInfoView] content:$content")

        if (content == null) {
            txtMsgPauseShare.run {
                text = ""
                contentDescription = ""
                visibility = View.GONE
            }
            // Clearing the pause message announces the started-share text, so accessibility users
            // hear that sharing resumed.
            updateShareStateText(false)
            return
        }

        txtMsgPauseShare.run {
            text = content
            contentDescription = content
            visibility = View.VISIBLE
        }
        updateShareStateText(true)
    }

    private fun updateShareStateText(isPause: Boolean) {
        // Announces nothing when accessibility is off or the active share user has no display
        // name.
        if (AccessibilityHelper.isAccessibilityEnabled(context)) {
            val activeShareUser = ShareLabelManager.di.activeShareUser()
            val shareUserName = activeShareUser.displayName()
            if (shareUserName != null) {
                val tips = if (isPause) {
                    context.getString(R.string.zm_msg_pause_share_866192, shareUserName)
                } else {
                    context.getString(R.string.zm_msg_started_share_866192, shareUserName)
                }
                AccessibilityHelper.announceForAccessibility(txtMsgPauseShare, tips)
            }
        }
    }

    private fun onToolbarVisibilityChanged(isVisible: Boolean) {
        Logger2.e(TAG, "[onToolbarVisibilityChanged] isVisible:$isVisible")
        // A hidden title is skipped here. Its margin is refreshed at the next non-null title,
        // before it is shown.
        if (txtSharingTitle.visibility == View.VISIBLE)
            updateUserInfoViewLayout()
    }

    // Keeps the sharing title above the toolbar by using its height as bottom margin.
    private fun updateUserInfoViewLayout() {
        // With no api, the height falls back to 0 and the title sits at the bottom edge. With a
        // toolbar height of 120, bottomMargin becomes 120.
        val toolbarHeight = ShareLabelManager.api?.getToolbarHeight() ?: 0
        Logger2.e(TAG, "[updateUserInfoViewLayout] toolbarHeight:$toolbarHeight")
        txtSharingTitle.run {
            val params = layoutParams as? ConstraintLayout.LayoutParams
            // Reassigning layoutParams requests a new layout, so it only happens when the margin
            // actually changes.
            if (params != null && params.bottomMargin != toolbarHeight) {
                params.bottomMargin = toolbarHeight
                layoutParams = params
            }
        }
    }
}
