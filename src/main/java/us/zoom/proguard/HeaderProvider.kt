package us.zoom.proguard

/** The request headers a unite page sends with the pages it loads. */
interface HeaderProvider {
    fun getExtraRequestHeaderMap(): MutableMap<String, String>
}
