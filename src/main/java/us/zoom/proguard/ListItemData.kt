package us.zoom.proguard

/** A row's data of a sectioned list. */
abstract class BaseItemData

/** The row of a chat-list item. */
class ListItemData(private val item: ChatListItem) : BaseItemData() {
    fun getItem(): ChatListItem = item

    /** The row's item (the names some lists call it by). */
    val data: ChatListItem get() = item

    fun c(): ChatListItem = item

    /** Shows the item in [holder]'s row: its title. */
    fun bindTo(holder: MMChatListItemView) {
        holder.titleView?.text = item.title
    }
}
