package us.zoom.proguard

/** Home tabs are known by the route paths of their pages, so a tab code is its page's path. */
object HomeTabCodeConverter {
    @JvmStatic
    fun convert(code: String): String = code.trim()
}
