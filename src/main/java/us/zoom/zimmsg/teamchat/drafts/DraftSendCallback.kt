/*
 * Keeps the drafts fragment in step with a draft being sent through a chat input in draft mode. A
 * start refreshes the chat input. Either success overload shows a toast and deletes the draft by
 * its draft, session and thread ids. Failure stops the refresh spinner. Every outcome except start
 * clears isMessageSending so another send can begin.
 */
package us.zoom.zimmsg.teamchat.drafts

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.proguard.DraftSendCallbackBase
import us.zoom.proguard.ToastUtil
import us.zoom.videomeetings.R
import us.zoom.zmsg.fragment.MMChatInputFragment

internal class DraftSendCallback(
    private val fragment: IMDraftsSubDraftFragment,
    private val info: ZMsgProtos.DraftItemInfo,
    private val chatInput: MMChatInputFragment
) : DraftSendCallbackBase {

    override fun onSendStarted() {
        fragment.isMessageSending = true
        val safeDraft = chatInput
        // Posting runs refreshInput in a later main-thread message rather than inside this call.
        Handler(Looper.getMainLooper()).post {
            postRefresh(safeDraft)
        }
    }

    override fun onSendSucceeded(sessionId: String?, messageId: String?) {
        ToastUtil.show(R.string.zm_draft_tab_sent_message_478534, Toast.LENGTH_LONG)
        // delete draft
        fragment.draftsViewModel.deleteDraft(info.draftId, info.sessionId, info.threadId)
        fragment.isMessageSending = false
    }

    override fun onSendFailed(sessionId: String?, messageId: String?) {
        // binding throws once the view is destroyed, so the spinner is reset only while a view
        // exists.
        if (fragment.view != null) fragment.binding.swipeRefreshLayout.isRefreshing = false
        fragment.isMessageSending = false
    }

    /**
     * This overload also takes a comment id but acts the same as the two-argument one.
     */
    override fun onSendSucceeded(sessionId: String?, messageId: String?, commentId: String?) {
        ToastUtil.show(R.string.zm_draft_tab_sent_message_478534, Toast.LENGTH_LONG)
        fragment.draftsViewModel.deleteDraft(info.draftId, info.sessionId, info.threadId)
        fragment.isMessageSending = false
    }

    companion object {
        private fun postRefresh(mmChatInput: MMChatInputFragment) {
            mmChatInput.refreshInput()
        }
    }
}
