/*
 * Defines routes into chat-list pages; SCHEDULED locates the drafts tab key followed by
 * "page_scheduled".
 */
package us.zoom.zimmsg.teamchat.router

import us.zoom.proguard.ChatListRequest
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef

enum class IAUiRouter(@Transient val pageLocator: ChatListRequest) {
    SCHEDULED(
        ChatListRequest()
            .addPath(MMCLTabItemDef.DRAFTS.tabKey())
            .addPath("page_scheduled")
    )
}
