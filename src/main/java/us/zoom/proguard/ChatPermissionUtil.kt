package us.zoom.proguard

import us.zoom.videomeetings.R

/** The labels of the meeting chat's permissions. */
object ChatPermissionUtil {

    /** Everyone, in a webinar everyone of the panelists and attendees. */
    @JvmStatic
    fun getEveryoneTextRes(): Int =
        if (AppPreferences.isWebinar()) R.string.zm_webinar_txt_everyone_245295 else R.string.zm_mi_everyone_122046

    /** Everyone, publicly and directly. */
    @JvmStatic
    fun getEveryoneAndDirectTextRes(): Int = R.string.zm_mi_everyone_and_direct_122046

    /** The meeting chat's legal notices by their key (1-20), in the app's language. */
    private val legalNotices = HashMap<Int, String>()

    @JvmStatic
    fun setLegalNotices(notices: Map<Int, String>) {
        legalNotices.clear()
        legalNotices.putAll(notices)
    }

    @JvmStatic
    fun getLegalNotice(key: Int): String? = legalNotices[key]

    /** A restricted message takes no click: its tip shows instead. */
    @JvmStatic
    fun interceptMessageClick(context: android.content.Context?, item: MessageItem?): Boolean {
        if (item == null || !item.isRestricted()) return false
        ToastUtil2.show(R.string.zm_mm_unable_access_session_639251)
        return true
    }

    /** Opens the team chat the meeting chat belongs to. */
    @JvmStatic
    fun jumpToTeamChat(messenger: Messenger?) {
        val groupId = ConfInstHolder.get().getConfState().getTeamChatGroupId()
        if (canJumpToTeamChat()) MessageNavigator.openSession(us.zoom.zimmsg.module.ZimMsgModule.getInstance(), null, groupId)
    }

    /** I belong to the meeting chat's team chat. */
    @JvmStatic
    fun canJumpToTeamChat(): Boolean = ConfInstHolder.get().getConfState().let {
        it.isBelongToTeamChat() && !it.getTeamChatGroupId().isNullOrEmpty()
    }

    @JvmStatic
    fun canSeeTeamChatHistory(): Boolean = nativeCanSeeTeamChatHistory()

    /** A message that changed is no longer being edited. */
    @JvmStatic
    fun handleMessageUpdate(item: MessageItem?) {
        item?.isEditing = false
    }

    /** My own message, sent, that the meeting lets me edit. */
    @JvmStatic
    fun canEditMessage(item: MessageItem?): Boolean =
        item != null && isMine(item) && !item.isSystemMessage() && nativeIsEditMessageEnabled()

    /** My own message (not a system one) may be deleted. */
    @JvmStatic
    fun canDeleteMessage(item: MessageItem?, messenger: Messenger?): Boolean =
        item != null && messenger != null && isMine(item) && !item.isSystemMessage()

    /** A sent message may be bookmarked while I am signed on. */
    @JvmStatic
    fun canBookmark(item: MessageItem?, messenger: Messenger?): Boolean =
        item != null && messenger != null && messenger.isWebSignedOn() && !item.isSystemMessage() &&
            !item.serverMessageId.isNullOrEmpty()

    @JvmStatic
    fun canCreateTask(sessionId: String?, messageId: String?): Boolean =
        !sessionId.isNullOrEmpty() && !messageId.isNullOrEmpty() && nativeCanCreateTask()

    private fun isMine(item: MessageItem): Boolean {
        val myJid = item.messenger?.zoomMessenger?.myself?.jid
        return myJid != null && myJid == item.senderJid
    }

    @JvmStatic
    fun isChatAppMessage(item: MessageItem?): Boolean = item != null && nativeIsChatAppMessage(item.messageType)

    @JvmStatic
    fun isChatAppEnabled(item: MessageItem?): Boolean = item != null && isChatAppMessage(item) && nativeIsChatAppEnabled()

    @JvmStatic
    fun isChatDisabled(): Boolean = nativeIsChatDisabled()

    @JvmStatic
    fun isGuest(): Boolean = nativeIsGuest()

    @JvmStatic
    fun isTeamChatDeepLinkEnabled(): Boolean = nativeIsTeamChatDeepLinkEnabled()

    @JvmStatic
    fun isInWaitingRoom(): Boolean = nativeIsInWaitingRoom()

    @JvmStatic
    fun isQuoteEnabled(): Boolean = nativeIsQuoteEnabled()

    @JvmStatic
    fun isCopyEnabled(): Boolean = nativeIsCopyEnabled()

    @JvmStatic
    fun isMessageMenuEnabled(): Boolean = nativeIsMessageMenuEnabled()

    @JvmStatic
    fun isContextMenuEnabled(): Boolean = isMessageMenuEnabled()

    private external fun nativeCanSeeTeamChatHistory(): Boolean
    private external fun nativeIsEditMessageEnabled(): Boolean
    private external fun nativeCanCreateTask(): Boolean
    private external fun nativeIsChatAppMessage(messageType: Int): Boolean
    private external fun nativeIsChatAppEnabled(): Boolean
    private external fun nativeIsChatDisabled(): Boolean
    private external fun nativeIsGuest(): Boolean
    private external fun nativeIsTeamChatDeepLinkEnabled(): Boolean
    private external fun nativeIsInWaitingRoom(): Boolean
    private external fun nativeIsQuoteEnabled(): Boolean
    private external fun nativeIsCopyEnabled(): Boolean
    private external fun nativeIsMessageMenuEnabled(): Boolean
}
