package us.zoom.android.navigation

/** How a page's fragment is kept once the user leaves the page. */
enum class PageCacheStrategy {
    /** Kept among the recently shown pages. */
    LRU_CACHE,

    /** Released as soon as the page is left. */
    RELEASE_AFTER_LEFT
}
