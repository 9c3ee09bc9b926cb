package us.zoom.proguard

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import us.zoom.zimmsg.teamchat.chatlist.BaseChatListAdapter
import us.zoom.zimmsg.teamchat.chatlist.MMChatListRecyclerView

/** A chat-list tab's adapter, over the tab's [dataFilter]. */
class ChatListAdapter(
    context: Context,
    commContext: ChatListCommContext,
    val dataFilter: DataFilter,
) : BaseChatListAdapter(context, commContext)

/**
 * Binds the adapter to its list view: when rows come in above the first one shown while the list is at its top,
 * the list stays at the top.
 */
fun ChatListAdapter.bindListView(listView: MMChatListRecyclerView) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0 && !listView.canScrollVertically(-1)) listView.scrollToPosition(0)
        }
    })
}

/** Scrolls [listView] back to its first row. */
fun ChatListAdapter.scrollToTop(listView: MMChatListRecyclerView?) {
    if (itemCount > 0) listView?.scrollToPosition(0)
}
