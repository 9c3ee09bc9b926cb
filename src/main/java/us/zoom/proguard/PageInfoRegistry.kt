package us.zoom.proguard

import java.util.concurrent.ConcurrentHashMap

/** Extra facts about pages (a tag per page id) that page-flow records carry. */
class PageInfoRegistry private constructor() {

    class PageInfo(val tag: String?)

    private val infos = ConcurrentHashMap<String, PageInfo>()

    fun register(pageId: String, info: PageInfo) {
        infos[pageId] = info
    }

    fun unregister(pageId: String) {
        infos.remove(pageId)
    }

    fun findInfo(pageId: String): PageInfo? = infos[pageId]

    companion object {
        private val registry by lazy { PageInfoRegistry() }

        @JvmStatic
        fun getInstance(): PageInfoRegistry = registry
    }
}
