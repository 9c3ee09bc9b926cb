package us.zoom.proguard

import android.content.Context
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/** A chat found by a search: the chat-list item of the engine's session. */
class ChatSessionItem(messenger: Messenger, navContext: NavContext) : ChatListItem(messenger, navContext) {
    companion object {
        /** The item of [session], titled with its group's name when the engine gives one; null without a messenger. */
        @JvmStatic
        fun create(session: ZoomChatSession, zoomMessenger: ZoomMessenger, context: Context?, messenger: Messenger,
            navContext: NavContext): ChatSessionItem? {
            val item = fromSession(session, zoomMessenger, context, false, messenger, navContext) ?: return null
            return ChatSessionItem(messenger, navContext).apply {
                sessionId = item.sessionId
                title = item.title
                isGroup = item.isGroup
                isApp = item.isApp
                isStarred = item.isStarred
            }
        }
    }
}
