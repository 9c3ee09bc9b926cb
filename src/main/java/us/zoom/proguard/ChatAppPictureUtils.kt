package us.zoom.proguard

import com.belrozo.videobox.view.AvatarView
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** The avatars of contacts and chat apps in lists. */
object ChatAppPictureUtils {
    /** A contact's avatar: its initial (no pictures are kept for contacts here). */
    @JvmStatic
    fun getAvatarParams(buddy: ZmBuddyMetaInfo): AvatarView.AvatarParams = ZmAvatarUtils.buildAvatarParams(buddy)

    /** A contact's avatar: their initial on a colour picked from their JID (or name). */
    @JvmStatic
    fun toAvatarParams(buddy: ZmBuddyMetaInfo): AvatarView.AvatarParams {
        val key = buddy.jid ?: buddy.screenName ?: ""
        return AvatarView.AvatarParams(Math.floorMod(key.hashCode(), 5), true).setName(buddy.screenName, key)
    }

    @JvmStatic
    fun createAvatarParams(buddy: ZmBuddyMetaInfo): AvatarView.AvatarParams = getAvatarParams(buddy)

    /** The picture of a menu entry's chat-app shortcut: the menus built here carry none, so "" (no picture). */
    /** The picture of a plain menu entry: they carry none, so null. */
    @JvmStatic
    fun getPicturePath(messenger: Messenger, item: Any?): String? = null

    @JvmStatic
    fun getChatAppShortCutPicture(module: ZimMsgModule, chatAppInfo: Any?): String = ""

    /** The picture of a menu item: only chat-app items have one. */
    @JvmStatic
    fun getPictureUrl(module: ZimMsgModule, item: Any?): String? = null

    /** The avatar of a contact: their picture (its local file) or their initial on their colour. */
    @JvmStatic
    fun toAvatarBuilder(buddy: ZmBuddyMetaInfo): us.zoom.zmsg.view.AvatarController.Builder =
        us.zoom.zmsg.view.AvatarController.Builder(buddy.accountStatus)
            .setScreenNameAndColorSeed(buddy.screenName, buddy.jid)
            .setLocalPath(buddy.avatarLocalPath)

    /** The row's description line. */
    @JvmStatic
    fun findDescriptionView(row: android.view.View?, factory: ChatViewFactory): android.widget.TextView? =
        factory.getDescriptionView(row)

    @JvmStatic
    fun createAvatarBuilder(buddy: ZmBuddyMetaInfo): us.zoom.zmsg.view.AvatarController.Builder = toAvatarBuilder(buddy)

    /** The members (up to three, not me) whose avatars make a group chat's picture. */
    @JvmStatic
    fun getMUCAvatarMembers(sessionId: String, module: ZimMsgModule): List<ZmBuddyMetaInfo> {
        val messenger = module.zoomMessenger ?: return emptyList()
        val myJid = messenger.myself?.jid
        return messenger.getGroupById(sessionId)?.memberJids.orEmpty()
            .filter { it != myJid }
            .mapNotNull { jid -> messenger.getBuddyWithJID(jid)?.let { ZmBuddyMetaInfo.fromZoomBuddy(it, module) } }
            .take(3)
    }
}
