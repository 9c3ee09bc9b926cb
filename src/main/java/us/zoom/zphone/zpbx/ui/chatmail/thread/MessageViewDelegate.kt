/*
 * Creates and binds the regular message rows of the thread list. Seen state and the media manager
 * are read through the owning ThreadAdapter, and the getter's cast requires this delegate to be
 * registered with one.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.view.LayoutInflater
import android.view.ViewGroup
import us.zoom.proguard.ItemViewDelegate
import us.zoom.videomeetings.databinding.ZmPbxChatmailSessionThreadMsgItemBinding
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean

/** 列表项的视图委托 */
class MessageViewDelegate : ItemViewDelegate<CmmChatMailMessageBean, PBXChatMailThreadViewHolder>() {
    private val threadAdapter: ThreadAdapter
        get() = getAdapter() as ThreadAdapter

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PBXChatMailThreadViewHolder {
        val binding: ZmPbxChatmailSessionThreadMsgItemBinding = ZmPbxChatmailSessionThreadMsgItemBinding.inflate(inflater, parent, false)
        return PBXChatMailThreadViewHolder(binding)
    }

    public override fun onBindViewHolder(holder: PBXChatMailThreadViewHolder, position: Int, item: CmmChatMailMessageBean) {
        // Checked before marking, so the first bind of a message passes true and every later
        // rebind of the same id passes false.
        val unseen = threadAdapter.isUnseen(item.messageId)
        holder.bind(threadAdapter, item, unseen)
        if (unseen) {
            threadAdapter.addSeenMessage(item.messageId)
        }
    }

    public override fun onViewDetachedFromWindow(holder: PBXChatMailThreadViewHolder) {
        super.onViewDetachedFromWindow(holder)
        threadAdapter.viewModel.mediaManager.removeListener(holder.mediaCallback)
    }

    public override fun onViewAttachedToWindow(holder: PBXChatMailThreadViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Media callbacks are registered only while the row is on screen and removed on detach, so
        // rows that are off screen get no media events.
        threadAdapter.viewModel.mediaManager.addListener(holder.mediaCallback)
    }
}
