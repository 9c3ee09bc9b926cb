package us.zoom.proguard

import us.zoom.zimmsg.teamchat.pager.IMPageDef

/** The team-chat page definitions by tab key (each creator's name is its tab key). */
object PageDefRegistry {
    private val defs: Map<String, Any> by lazy {
        IMPageDef.entries.associateBy { it.pageInfo.creator.name }
    }

    @JvmStatic
    fun getPageDefMap(): Map<String, Any> = defs
}
