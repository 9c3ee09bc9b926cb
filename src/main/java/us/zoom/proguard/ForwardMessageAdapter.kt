package us.zoom.proguard

import android.content.Context

/** The rows of the forwarded-messages page: the messages a note message forwarded, in the order given. */
class ForwardMessageAdapter(context: Context?) : IMBookmarkAdapter(context), MessageItemManager {
    fun bindFragment(fragment: ChatPanelView) {
        setHost(fragment)
    }

    /** Shows [messages] in place of the rows there. */
    fun setMessages(messages: List<MessageItem>, redrawAll: Boolean) {
        clear()
        addItems(messages, redrawAll)
    }
}
