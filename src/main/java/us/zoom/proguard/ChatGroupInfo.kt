package us.zoom.proguard

/** A group chat or channel of the chat component. */
class ChatGroupInfo(private val groupId: String?) {
    fun getGroupId(): String? = groupId
}
