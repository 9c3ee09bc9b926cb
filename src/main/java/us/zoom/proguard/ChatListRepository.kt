package us.zoom.proguard

import us.zoom.zmsg.dataflow.DataFlowRepository

/** The chat list's rows: one [ListItemData] an item, of the [messenger]'s chats. */
class ChatListRepository(private val messenger: Messenger) : DataFlowRepository<String, ChatListItem, ListItemData>() {
    override fun toItemData(item: ChatListItem): ListItemData = ListItemData(item)
}
