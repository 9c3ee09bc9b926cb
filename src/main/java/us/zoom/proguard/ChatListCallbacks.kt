package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import us.zoom.zmsg.list.unread.MergedUnreadViewModel

/** What a chat-list tab offers its receivers and menus: its tab, state, unread counts and chat options. */
interface ChatListCallbacks {
    val unreadViewModel: MergedUnreadViewModel
    val state: ChatListState
    val dataLifecycleOwner: LifecycleOwner

    fun getTabKey(): String?

    fun getChatOption(): ChatOption
}
