package us.zoom.proguard

import us.zoom.uicommon.activity.ZMActivity

/**
 * Opens the chat of a contact or group from a page: the engine is told the chat is opened; the chat page itself
 * is not in this build.
 */
object BuddyProfileLauncher {
    @JvmStatic
    fun launch(activity: ZMActivity, sessionId: String?, messageId: String?, isGroupBuddy: Boolean, fromProfile: Boolean) {
        if (sessionId.isNullOrEmpty()) return
        us.zoom.zimmsg.module.ZimMsgModule.getInstance().zoomMessenger?.notifyOpenChatSession(sessionId)
        Logger2.info("BuddyProfileLauncher", "open chat $sessionId")
    }

    /** Opens the chat with the contact (its JID). */
    @JvmStatic
    fun launchChat(activity: ZMActivity, buddy: us.zoom.zmsg.model.ZmBuddyMetaInfo?, jid: String?, fromProfile: Boolean) {
        launch(activity, jid ?: buddy?.jid, null, false, fromProfile)
    }

    /** Whether the chat of a message may be opened at it: not while the account may not chat. */
    @JvmStatic
    fun isAllowed(messageId: String?): Boolean =
        !messageId.isNullOrEmpty() && !us.zoom.zimmsg.module.ZimMsgModule.getInstance().isChatRestricted()

    /** Why the message can't be opened, to tell the user; null when nothing needs saying. */
    @JvmStatic
    fun getLimitReason(messageId: String?): String? =
        if (us.zoom.zimmsg.module.ZimMsgModule.getInstance().isChatRestricted())
            AppContextHolder.getString(us.zoom.videomeetings.R.string.zm_sent_jump_restricted_975936)
        else null
}
