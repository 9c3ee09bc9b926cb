package us.zoom.proguard

import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment

/** What a message-list page's rows ask of it: its messages, and whether it lists history (not live chat). */
interface MessageListCallbacks {
    fun getMessages(): List<MessageItem>

    fun isHistoryList(): Boolean
}

/** The rows' callbacks over [page]: its list, not a history. */
open class BaseMessageListCallbacks(private val page: MMCommMsgListFragment) : MessageListCallbacks {
    override fun getMessages(): List<MessageItem> = page.getMessageList()

    override fun isHistoryList(): Boolean = false
}
