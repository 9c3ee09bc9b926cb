/*
 * Binds thread rows for shared messages and reaches the owning ThreadAdapter through getAdapter.
 * Each bind asks the adapter whether the message is unseen, passes that to the holder and then
 * marks the message as seen, so it appears as unseen only on its first bind. Holders listen to the
 * view model's media manager only while they are attached to the window.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.view.LayoutInflater
import android.view.ViewGroup
import us.zoom.proguard.ItemViewDelegate
import us.zoom.videomeetings.databinding.ZmPbxChatmailSharedMsgDetailViewBinding
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean

/** Rows of messages shared into the thread from another group; the counterpart of [MessageViewDelegate]. */
class SharedMessageViewDelegate : ItemViewDelegate<CmmChatMailMessageBean, SharedMsgViewHolder>() {
    /**
     * Cast on every access; if the delegate is registered with another adapter type, this throws
     * ClassCastException.
     */
    private val threadAdapter: ThreadAdapter
        get() = getAdapter() as ThreadAdapter

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SharedMsgViewHolder =
        SharedMsgViewHolder(ZmPbxChatmailSharedMsgDetailViewBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: SharedMsgViewHolder, position: Int, item: CmmChatMailMessageBean) {
        // Read before addSeenMessage, so the holder gets true the first time; a later rebind of
        // the same message gets false.
        val unseen = threadAdapter.isUnseen(item.messageId)
        holder.bind(threadAdapter, item, unseen)
        if (unseen) {
            threadAdapter.addSeenMessage(item.messageId)
        }
    }

    override fun onViewAttachedToWindow(holder: SharedMsgViewHolder) {
        // Paired with the removal on detach, so only rows on screen receive media updates.
        threadAdapter.viewModel.mediaManager.addListener(holder.mediaListener)
    }

    override fun onViewDetachedFromWindow(holder: SharedMsgViewHolder) {
        threadAdapter.viewModel.mediaManager.removeListener(holder.mediaListener)
    }
}
