/*
 * Gives the chat-app menu adapter its per-item shortcut picture, looked up through
 * ChatAppPictureUtils with the messaging module instance, while ChatAppAdapterBase handles
 * everything else.
 */
package us.zoom.zimmsg.teamchat.biz

import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.proguard.ActionMenuItem
import us.zoom.proguard.ChatAppPictureUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zimmsg.module.ZimMsgModule

class ChatAppMenuAdapter internal constructor(context: ZMActivity) : ChatAppAdapterBase<ActionMenuItem>(context) {

    override fun getChatAppPicture(chatAppInfo: Any?): String {
        return ChatAppPictureUtils.getChatAppShortCutPicture(ZimMsgModule.getInstance(), chatAppInfo)
    }
}
