package us.zoom.zimmsg.view.mm

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.proguard.ChatListItem
import us.zoom.videomeetings.R

/** A chat's row in a list of chats (a shared space's channels): its title and its unread count. */
open class MMChatsListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleView: TextView
    private val unreadView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = (56 * resources.displayMetrics.density).toInt()
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        View.inflate(context, R.layout.zm_mm_chats_list_item_view, this)
        titleView = findViewById(R.id.txtTitle)
        unreadView = findViewById(R.id.txtNoteBubble)
    }

    /** Shows [item]: its title, and its unread count when it has unread messages. */
    fun a(item: ChatListItem) {
        titleView.text = item.title
        val unread = item.getUnreadCount()
        unreadView.visibility = if (unread > 0) VISIBLE else GONE
        unreadView.text = if (unread > 99) "99+" else unread.toString()
    }
}
