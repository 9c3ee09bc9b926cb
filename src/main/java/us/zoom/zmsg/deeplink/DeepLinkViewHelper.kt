package us.zoom.zmsg.deeplink

import android.content.Context
import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.Logger2
import us.zoom.proguard.ChatContextMenuItem
import us.zoom.proguard.Messenger

/** Chat links of the chat list's menu. */
object DeepLinkViewHelper {
    /** The menu's "copy link" entry; none, as this build's engine makes no chat links. */
    @JvmStatic
    fun createCopyLinkMenuItem(labelRes: Int, activity: FragmentActivity?, viewModel: DeepLinkViewModel): ChatContextMenuItem? = null

    /** Opens the chat [sessionId] (at message [messageId], [serverTime]) from [context]. */
    @JvmStatic
    fun openChat(context: Context, sessionId: String, messageId: String, serverTime: Long, messenger: Messenger) {
        messenger.zoomMessenger?.notifyOpenChatSession(sessionId)
        Logger2.info("DeepLinkViewHelper", "open chat $sessionId")
    }
}
