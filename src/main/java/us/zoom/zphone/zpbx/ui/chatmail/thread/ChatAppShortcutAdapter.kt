/*
 * Supplies a menu adapter over ChatMailMenuItem entries whose pictures are resolved as chat app
 * shortcut pictures through the single ZimMsgModule instance.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.content.Context
import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.proguard.ChatAppPictureUtils
import us.zoom.proguard.ChatMailMenuItem
import us.zoom.zimmsg.module.ZimMsgModule

class ChatAppShortcutAdapter(context: Context) : ChatAppAdapterBase<ChatMailMenuItem>(context) {
    override fun getChatAppPicture(chatAppInfo: Any?): String {
        return ChatAppPictureUtils.getChatAppShortCutPicture(
            ZimMsgModule.getInstance(),
            chatAppInfo
        )
    }
}
