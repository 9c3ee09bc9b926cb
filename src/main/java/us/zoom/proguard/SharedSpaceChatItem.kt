package us.zoom.proguard

/** A chat of the chat list that belongs to a shared space ([getSharedSpaceInfo]: null while unknown). */
open class SharedSpaceChatItem(messenger: Messenger, navContext: NavContext) : ChatListItem(messenger, navContext) {
    class SharedSpaceInfo(private val spaceId: String, private val spaceName: String, private val channelId: String) {
        fun getSpaceId(): String = spaceId
        fun getSpaceName(): String = spaceName
        fun getChannelId(): String = channelId
    }

    private var sharedSpaceInfo: SharedSpaceInfo? = null

    fun getSharedSpaceInfo(): SharedSpaceInfo? = sharedSpaceInfo

    fun setSharedSpaceInfo(info: SharedSpaceInfo?) {
        sharedSpaceInfo = info
    }
}
