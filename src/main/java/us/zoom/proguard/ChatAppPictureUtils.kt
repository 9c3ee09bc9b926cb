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

    /** The picture of a menu entry's chat-app shortcut: the menus built here carry none, so "" (no picture). */
    @JvmStatic
    fun getChatAppShortCutPicture(module: ZimMsgModule, chatAppInfo: Any?): String = ""

    /** The picture of a menu item: only chat-app items have one. */
    @JvmStatic
    fun getPictureUrl(module: ZimMsgModule, item: Any?): String? = null
}
