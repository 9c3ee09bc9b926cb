package us.zoom.zimmsg.view.mm

import android.content.Context
import android.util.AttributeSet
import us.zoom.proguard.ChatListItem

/** The team chat's chat row: [MMChatsListItemView] bound by [bind]. */
class MMChatsListItemViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MMChatsListItemView(context, attrs) {
    fun bind(item: ChatListItem) = a(item)
}
