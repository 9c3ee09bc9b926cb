package us.zoom.proguard

import java.util.concurrent.ConcurrentHashMap

/** The pages whose feature can be off, by path; the modules that own the pages register them. */
object PageFeatureRegistry {
    private val pages = ConcurrentHashMap<String, PageFeatureEntry>()

    @JvmStatic
    fun register(path: String, entry: PageFeatureEntry) {
        pages[path] = entry
    }

    @JvmStatic
    fun pageMap(): Map<String, PageFeatureEntry> = pages
}
