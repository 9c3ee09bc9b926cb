package us.zoom.proguard

/** Which of the engine's chats a chat-list tab shows. */
interface DataFilter {
    fun accept(item: ChatListItem): Boolean
}

/** All chats (the All tab). */
class DefaultDataFilter : DataFilter {
    override fun accept(item: ChatListItem): Boolean = true
}

/** One-to-one chats with people (the DMs tab): no groups, no apps. */
class DmDataFilter : DataFilter {
    override fun accept(item: ChatListItem): Boolean = !item.isGroup && !item.isApp
}

/** Group chats and channels (the Channels tab). */
class ChannelsDataFilter : DataFilter {
    override fun accept(item: ChatListItem): Boolean = item.isGroup
}

/** Chats with apps (the Apps tab). */
class AppsDataFilter : DataFilter {
    override fun accept(item: ChatListItem): Boolean = item.isApp
}

/** No filter of its own (the Starred tab, whose source keeps the starred chats). */
class DataFilterImpl : DataFilter {
    override fun accept(item: ChatListItem): Boolean = true
}
