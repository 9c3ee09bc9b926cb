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

    /** Whether I may chat in the session (the drafts pages edit a draft only then). */
    @JvmStatic
    fun isSessionLimited(sessionId: String?): Boolean = isAllowed(sessionId)

    @JvmStatic
    fun canChat(sessionId: String?): Boolean = isAllowed(sessionId)

    /** Why the message can't be opened, to tell the user; null when nothing needs saying. */
    @JvmStatic
    fun getLimitReason(messageId: String?): String? =
        if (us.zoom.zimmsg.module.ZimMsgModule.getInstance().isChatRestricted())
            AppContextHolder.getString(us.zoom.videomeetings.R.string.zm_sent_jump_restricted_975936)
        else null

    /** Opens the chat of the group [groupId], or else of [buddy], from [fragment]'s page. */
    @JvmStatic
    fun openChat(fragment: androidx.fragment.app.Fragment, groupId: String?, buddy: us.zoom.zmsg.ptapp.jnibean.ZoomBuddy?, fromProfile: Boolean) {
        val activity = fragment.activity as? ZMActivity ?: return
        launch(activity, groupId ?: buddy?.jid, null, groupId != null, fromProfile)
    }

    /** Opens the chat of the engine's session [sessionId]; an unknown session is an IllegalArgumentException. */
    @JvmStatic
    fun openSession(fragment: androidx.fragment.app.Fragment, zoomMessenger: us.zoom.zmsg.ptapp.trigger.ZoomMessenger?, sessionId: String) {
        val session = zoomMessenger?.getSessionById(sessionId) ?: throw IllegalArgumentException("no session $sessionId")
        openChat(fragment, if (session.isGroup) sessionId else null, session.sessionBuddy, false)
    }
}
