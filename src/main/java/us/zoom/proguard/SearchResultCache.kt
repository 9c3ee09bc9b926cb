package us.zoom.proguard

/** The jids an async local search returned, kept under the keyword they were searched for. */
class SearchResultCache {
    private var keyword: String? = null
    private var jids: List<String> = emptyList()

    fun getKeyword(): String? = keyword

    /** A new keyword drops the jids found for the old one. */
    fun setKeyword(keyword: String?) {
        if (this.keyword != keyword) jids = emptyList()
        this.keyword = keyword
    }

    fun getJids(): List<String> = jids

    fun setJids(jids: List<String>) {
        this.jids = ArrayList(jids)
    }
}
