package us.zoom.proguard

import com.belrozo.videobox.view.AvatarView
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** The avatar a contact is shown with: its picture if it has one, else its initial. */
object ZmAvatarUtils {
    @JvmStatic
    fun buildAvatarParams(buddy: ZmBuddyMetaInfo): AvatarView.AvatarParams =
        AvatarView.AvatarParams(0, true).setName(buddy.screenName, buddy.jid)

    /** The picture of a chat app's shortcut entry: chat apps have none here, so "". */
    @JvmStatic
    fun getChatAppShortCutPicture(module: Any?, chatAppInfo: Any?): String = ""
}
