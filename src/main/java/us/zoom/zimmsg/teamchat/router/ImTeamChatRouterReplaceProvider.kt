/*
 * Registers an interceptor, keyed by the chats-list page's UI value, that redirects that page path
 * to the team chat fragment route; it overwrites any interceptor already stored under that key.
 */
package us.zoom.zimmsg.teamchat.router

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.PathInterceptor

class ImTeamChatRouterReplaceProvider : PathReplaceInterceptorRegisterService {
    override fun registerPathReplaceInterceptor(pathReplaceInterceptorMap: MutableMap<String, PathInterceptor>) {
        pathReplaceInterceptorMap[ExportablePageEnum.CHATS_LIST.uiVal] =
            object : PathInterceptor() {
                override fun replace(path: String): String {
                    // Returns the same route whatever path is passed in.
                    return "/zimmsg/fragment/imTeamChat"
                }

                override fun watch(path: String): Boolean {
                    return ExportablePageEnum.CHATS_LIST.uiVal == path
                }
            }
    }
}
